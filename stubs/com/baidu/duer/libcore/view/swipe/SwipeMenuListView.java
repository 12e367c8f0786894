/*
 * Stand-in for the UI helper library's swipe list, which no registry serves: a ListView whose rows
 * open their menu, built by the creator, on a left swipe, and close it on a right swipe. Tapping a
 * menu item calls the listener with the row's index in the adapter given to setAdapter (headers
 * not counted); opening and closing go to the state listener.
 */
package com.baidu.duer.libcore.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Returns true to keep the menu open.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private MenuAdapter menuAdapter;
    private int openPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    /**
     * In this stub a swipe acts only when the finger lifts: a move wider than three touch slops
     * and more horizontal than vertical opens or closes the menu at once, with no row following
     * the finger and no slide animation, unlike the library's swipe list, whose row is dragged
     * open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && menuAdapter != null) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                closeMenu();
                if (dx < 0 && downPosition >= 0 && downPosition < menuAdapter.getCount() && menuCreator != null) {
                    openPosition = downPosition;
                    menuAdapter.notifyDataSetChanged();
                    if (onMenuStateChangeListener != null) {
                        onMenuStateChangeListener.onMenuOpen(openPosition);
                    }
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void closeMenu() {
        if (openPosition == INVALID_POSITION) {
            return;
        }
        int closed = openPosition;
        openPosition = INVALID_POSITION;
        menuAdapter.notifyDataSetChanged();
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuClose(closed);
        }
    }

    /**
     * Puts each row of the given adapter beside its menu, which shows only on the open row.
     */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View oldRow = convertView == null ? null : ((ViewGroup) convertView).getChildAt(0);
            LinearLayout layout = new LinearLayout(getContext());
            View row = adapter.getView(position, oldRow, layout);
            if (row.getParent() != null) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            layout.addView(row, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (position == openPosition) {
                final SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                List<SwipeMenuItem> items = menu.getMenuItems();
                for (int i = 0; i < items.size(); i++) {
                    final int index = i;
                    View itemView = items.get(i).createView();
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onMenuItemClickListener == null
                                    || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                                closeMenu();
                            }
                        }
                    });
                    layout.addView(itemView);
                }
            }
            return layout;
        }
    }
}
