/*
 * Lists the device's alarms and timers, refreshes timer countdowns once a second, and deletes
 * entries by swipe. refreshData requests both lists, and each RenderPayload reply replaces
 * alarmList or timerList. updateDataList then rebuilds dataList as all alarms followed by all
 * timers and notifies the adapter. The first time dataList is non-empty, a background thread
 * starts posting a redraw to the main thread every second, skipped while a swipe menu is open;
 * each timer row computes its remaining time when drawn. Alert start and stop events adjust a
 * timer or re-request both lists, observers are dropped in onDestroyView, and the thread is
 * stopped in onDestroy.
 */
package baidu.com.matedemo.dlp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.ListBaseFragment;

import com.baidu.duer.libcore.adapter.CommonAdapter;
import com.baidu.duer.libcore.adapter.ViewHolder;
import com.baidu.duer.libcore.util.DisplayUtil;
import com.baidu.duer.libcore.view.swipe.SwipeMenu;
import com.baidu.duer.libcore.view.swipe.SwipeMenuCreator;
import com.baidu.duer.libcore.view.swipe.SwipeMenuItem;
import com.baidu.duer.libcore.view.swipe.SwipeMenuListView;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.BaseRenderAlertBean;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderAlarmListPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderTimerListPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderType;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.bean.AlertMessage;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.controller.DCSDataObserver;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RenderAlertDemo extends ListBaseFragment implements DCSDataObserver<RenderPayload> {

    /**
     * Pattern for hours:minutes:seconds; format pads each part before filling it in.
     */
    private static final String FORMAT_TIME = "%s:%s:%s";
    CommonAdapter<BaseRenderAlertBean> adapter;

    ControllerManager controllerManager;
    /**
     * What the adapter shows: alarmList then timerList, rebuilt in updateDataList. The two source
     * lists are kept apart so one reply can replace its list without losing the other.
     */
    List<BaseRenderAlertBean> dataList = new ArrayList<>();
    List<RenderAlarmListPayload.Alarm> alarmList = new ArrayList<>();
    List<RenderTimerListPayload.Timer> timerList = new ArrayList<>();
    /**
     * Guards against starting mThread twice, since a Java Thread can be started only once.
     */
    private boolean isThreadStarted = false;
    /**
     * Loop condition for mThread; onDestroy clears it to end the loop.
     */
    private boolean isLooping = true;
    /**
     * True while a swipe menu is open; the periodic redraw is skipped during that time.
     */
    private boolean isSwiping = false;
    /**
     * Carries adapter updates from mThread onto the UI thread, where Android requires adapter
     * notifications to happen.
     */
    private Handler mainLoopHandler = new Handler(Looper.getMainLooper());

    /**
     * On AlertStarted, the timer whose token matches gets its scheduled time set to now, so its
     * row shows 00:00:00 at once. On AlertStopped, both lists are requested again from the device.
     */
    private DCSDataObserver<AlertMessage> alertDCSDataObserver = new DCSDataObserver<AlertMessage>() {
        @Override
        public void onDataChanaged(String event, AlertMessage message) {
            if ("AlertStarted".equals(event)) {
                for (RenderTimerListPayload.Timer item : timerList) {
                    // Tokens are compared only when non-empty, and the loop stops at the first
                    // match.
                    if(!TextUtils.isEmpty(item.getToken()) && item.getToken().equals(message.getToken())) {
                        item.setScheduledTimeInMillisecond(System.currentTimeMillis());
                        break;
                    }
                }
                updateDataList();
            } else if ("AlertStopped".equals(event)) {
                refreshData();
            }
        }
    };

    /**
     * Deletes the swiped alarm or timer on the device and removes it locally only after the send
     * reports SUCCESS; the adapter is notified either way.
     */
    private SwipeMenuListView.OnMenuItemClickListener swipeListener = new SwipeMenuListView.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

            if (controllerManager != null) {
                // baseBean is final so the asynchronous callbacks below can remove that exact
                // object.
                final BaseRenderAlertBean baseBean = dataList.get(position);
                if (baseBean == null) {
                    return false;
                }
                if (baseBean instanceof RenderAlarmListPayload.Alarm) {
                    controllerManager.deleteRenderAlarm(baseBean.getToken(), new ISendMessageHandler() {
                        @Override
                        public void onStatus(SendMessageStatus sendMessageStatus, String message) {
                            if (sendMessageStatus == SendMessageStatus.SUCCESS) {
                                // Removed from both dataList and its source list, so a later
                                // updateDataList does not bring it back.
                                dataList.remove(baseBean);
                                alarmList.remove(baseBean);
                            }
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                } else if (baseBean instanceof RenderTimerListPayload.Timer) {
                    controllerManager.deleteRenderTimer(baseBean.getToken(), new ISendMessageHandler() {
                        @Override
                        public void onStatus(SendMessageStatus sendMessageStatus, String message) {
                            if (sendMessageStatus == SendMessageStatus.SUCCESS) {
                                dataList.remove(baseBean);
                                timerList.remove(baseBean);
                            }
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
            // Clears the swipe flag after a menu click, which lets the periodic redraw run again.
            isSwiping = false;
            return false;
        }
    };

    // refreshes the list once a second so timer countdowns stay current
    private Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            isThreadStarted = true;
            while (isLooping) {
                // Posts only when there is something to redraw; the loop still sleeps on every
                // pass.
                if (!dataList.isEmpty()) {
                    mainLoopHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSwiping) {
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
                try {
                    // The one-second sleep sets the refresh period. An interrupt from onDestroy
                    // ends the sleep early, and the loop then finds isLooping false.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    //ignore
                }
            }
        }
    });

    @Override
    public void onViewCreated(View view) {

        // Added before setAdapter, which older Android list views require for header views.
        getListView().addHeaderView(LayoutInflater.from(getMActivity()).inflate(R.layout.render_alert_header, null));

        controllerManager = DemoApp.getInstance().getCurreDuerDevice().getControllerManager();
        // Both observers are registered before refreshData requests the lists, so the replies have
        // a listener.
        controllerManager.registerRenderObserver(this);
        controllerManager.registerAlertObserver(alertDCSDataObserver);
        adapter = new CommonAdapter<BaseRenderAlertBean>(getMActivity(), R.layout.item_alert, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, BaseRenderAlertBean baseBean, int position) {
                if (baseBean instanceof RenderAlarmListPayload.Alarm) {
                    RenderAlarmListPayload.Alarm item = (RenderAlarmListPayload.Alarm) baseBean;
                    viewHolder.setText(R.id.alert_time, item.getFormattedTime());
                    viewHolder.setText(R.id.alert_date, item.getFormattedDate());
                    viewHolder.setText(R.id.alert_type, item.getMessage());
                } else if (baseBean instanceof RenderTimerListPayload.Timer) {
                    RenderTimerListPayload.Timer item = (RenderTimerListPayload.Timer) baseBean;
                    // Remaining time is computed when the row is drawn, so each periodic notify
                    // advances the countdown, and a past time clamps to zero. Example: a timer
                    // scheduled 90,500 ms ahead gives remains 90,500, shown as 00:01:30.
                    long curTimeInMillisecond = System.currentTimeMillis();
                    long remains = item.getScheduledTimeInMillisecond() - curTimeInMillisecond;
                    if (remains < 0) {
                        remains = 0;
                    }
                    String formatRemains = format(remains);
                    viewHolder.setText(R.id.alert_time, formatRemains);
                    viewHolder.setText(R.id.alert_date, "剩余时间");
                    viewHolder.setText(R.id.alert_type, "计时器");
                }
            }
        };

        setAdapter(adapter);

        if (getListView() != null) {
            getListView().setSelector(new ColorDrawable(Color.TRANSPARENT)); //设置点击后的背景透明
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                    deleteItem.setBackground(R.color._ff3b30);
                    // set item width
                    deleteItem.setWidth(DisplayUtil.dip2px(getContext(), 90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(16);
                    // set item margin top
                    deleteItem.setMarginTop(DisplayUtil.dip2px(getContext(), 10));
                    // set item title font color
                    deleteItem.setTitleColor(getResources().getColor(R.color.vpi_white));
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // Swipe-to-delete is set up only when the list view is a SwipeMenuListView; otherwise
            // rows have no delete menu.
            if (getListView() instanceof SwipeMenuListView) {
                ((SwipeMenuListView) getListView()).setMenuCreator(creator);
                ((SwipeMenuListView) getListView()).setOnMenuItemClickListener(swipeListener);
                ((SwipeMenuListView) getListView()).setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
                    @Override
                    public void onMenuOpen(int position) {
                        isSwiping = true;
                    }

                    @Override
                    public void onMenuClose(int position) {
                        isSwiping = false;
                    }
                });
            }
        }

        // Called last, after the observers and adapter exist, so the replies can be shown.
        refreshData();
    }

    private BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Requests both lists asynchronously; the results arrive in onDataChanaged as one payload per
     * list.
     */
    public void refreshData() {
        if (controllerManager != null) {
            controllerManager.getRenderAlarmList();
            controllerManager.getRenderTimerList();
        }
    }

    @Override
    public void onDataChanaged(String event, RenderPayload message) {
        // Null payloads and render types other than the alarm and timer lists are ignored.
        if (message == null) {
            return;
        }
        if (message.getRenderType() == RenderType.REDNER_ALARM_LIST
                || message.getRenderType() == RenderType.RENDER_TIMER_LIST) {

            // Each reply replaces only its own list, so an alarm reply keeps the current timers
            // and a timer reply keeps the current alarms.
            if (message instanceof RenderAlarmListPayload) {
                alarmList.clear();
                List<RenderAlarmListPayload.Alarm> alarms = ((RenderAlarmListPayload) message).getAlarms();
                alarmList.addAll(alarms);
                updateDataList();
            } else if (message instanceof RenderTimerListPayload) {
                timerList.clear();
                List<RenderTimerListPayload.Timer> timers = ((RenderTimerListPayload) message).getTimers();
                for (RenderTimerListPayload.Timer item : timers) {
                    try {
                        // Converts the ISO 8601 scheduled time to epoch milliseconds for the
                        // countdown. A timer whose time fails to parse keeps whatever millisecond
                        // value it already had.
                        Date date = ISO8601Utils.parse(item.getScheduledTime(), new ParsePosition(0));
                        item.setScheduledTimeInMillisecond(date.getTime());
                    } catch (Exception e) {

                    }
                }
                timerList.addAll(timers);
                updateDataList();
            }
        }
    }

    /**
     * Rebuilds dataList as alarms then timers and always notifies the adapter. The first time the
     * result is non-empty it starts mThread, and isThreadStarted prevents a second start.
     */
    private synchronized void updateDataList() {
        dataList.clear();
        dataList.addAll(alarmList);
        dataList.addAll(timerList);
        if (!dataList.isEmpty() && mThread != null && !isThreadStarted) {
            isThreadStarted = true;
            mThread.start();
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated.
        controllerManager.unregisterRenderObserver(this);
        controllerManager.unregisterAlertObserver(alertDCSDataObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop. The interrupt wakes the thread from its sleep, and nulling
        // mThread keeps updateDataList from starting it again.
        isLooping = false;
        isThreadStarted = false;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Formats a millisecond duration as zero-padded HH:MM:SS, dropping partial seconds. Example:
     * 3,725,900 ms gives 3725 s, hour 1, minute 62 % 60 = 2 and second 5, so the result is
     * 01:02:05. Hours do not wrap, so 100 or more hours print three digits.
     */
    public static String format(long timeInMillisecond) {
        long totalSeconds = timeInMillisecond / 1000;
        long hour = totalSeconds / 3600;
        long minute = (totalSeconds / 60) % 60;
        long second = (totalSeconds % 60) % 60;
        String hourval = "";
        String minuteval = "";
        String secondval = "";
        if (hour < 10) {
            hourval = "0" + hour;
        } else {
            hourval = String.valueOf(hour);
        }
        if (minute < 10) {
            minuteval = "0" + minute;
        } else {
            minuteval = String.valueOf(minute);
        }
        if (second < 10) {
            secondval = "0" + second;
        } else {
            secondval = String.valueOf(second);
        }
        return String.format(FORMAT_TIME, hourval, minuteval, secondval);
    }

}
