/*
 * Fragment base that inflates a layout holding one ListView, hands that list to the subclass's
 * onViewCreated, then registers itself as the item-click listener. Subclasses override
 * onItemClick, which does nothing by default.
 */
package baidu.com.matedemo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import baidu.com.matedemo.R;

import com.baidu.duer.libcore.adapter.CommonAdapter;

public abstract class ListBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listview;


    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_listview, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {

        listview = (ListView) view.findViewById(R.id.listview);
        // Called before the click listener is set, so the subclass can configure the list first.
        // setAdapter works only from this point on, because listview is null until
        // onContentViewCreated runs.
        onViewCreated(listview);
        listview.setOnItemClickListener(this);

    }

    public void setAdapter(CommonAdapter adapter) {
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listview;
    }


    /**
     * 创建界面之后的处理,与界面相关的方法都在这个中进行，view已经生成
     *
     */
    public abstract void onViewCreated(View view);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
