/*
 * Shows a fixed menu of device feature demos and keeps a connection listener on the current device
 * while the view exists. onViewCreated builds the adapter and then lets refreshData fill the
 * shared dataList. It then starts a connection that allows three reconnect attempts, with this
 * fragment as the listener. The connection callbacks toast and log, and onConnected also marks the
 * device verified. onItemClick maps each entry's numeric id to a DemoIntent launcher, and
 * onDestroyView unregisters the listener.
 */
package baidu.com.matedemo.dlp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.DemoIntent;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.DemoApplication;
import baidu.com.matedemo.base.ListBaseFragment;

import com.baidu.duer.libcore.adapter.CommonAdapter;
import com.baidu.duer.libcore.adapter.ViewHolder;
import com.baidu.duer.libcore.util.ClickUtil;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.proxy.IConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends ListBaseFragment implements AdapterView.OnItemClickListener, IConnectionListener {

    /**
     * Backing list handed to the adapter by reference; refreshData changes it in place and then
     * notifies, so it must not be reassigned.
     */
    private List<ItemInfo> dataList = new ArrayList<>();

    CommonAdapter<ItemInfo> adapter = null;

    @Override
    public void onViewCreated(View view) {

        // Each row shows only the item's name; the id is kept for dispatch in onItemClick.
        adapter = new CommonAdapter<ItemInfo>(getActivity(), R.layout.item_function, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, ItemInfo item, int position) {
                viewHolder.setText(R.id.text_view, item.getName());
            }
        };

        setAdapter(adapter);
        // Must run after the adapter is assigned, because refreshData ends with
        // adapter.notifyDataSetChanged().
        refreshData();
        DuerDevice currDevice = DemoApp.getInstance().getCurreDuerDevice();
        // Configured before connect is called, so the value is in place when the connection
        // starts.
        currDevice.setMaxReconnectTimes(3);
        // This fragment becomes the connection listener, and onDestroyView unregisters it.
        currDevice.connect(getContext(), this);
    }

    /**
     * Rebuilds the menu from scratch, so repeated calls never duplicate entries. Entry 0 shows the
     * current device id and has no case in onItemClick, so tapping it does nothing; ids 1 to 12
     * each open one demo.
     */
    public void refreshData() {
        dataList.clear();
        dataList.add(new ItemInfo(0, "设备id: " + DemoApp.getInstance().getCurreDuerDevice().getDeviceId()));
        dataList.add(new ItemInfo(1, "播放器"));
        dataList.add(new ItemInfo(2, "音量控制"));
        dataList.add(new ItemInfo(3, "设备信息"));
        dataList.add(new ItemInfo(4, "地理位置"));
        dataList.add(new ItemInfo(5, "闹钟提醒"));
        dataList.add(new ItemInfo(6, "协议支持信息"));
        dataList.add(new ItemInfo(7, "授权信息"));
        dataList.add(new ItemInfo(8, "电视互动"));
        dataList.add(new ItemInfo(9, "语音卡片上屏"));
        dataList.add(new ItemInfo(10, "音色设置"));
        dataList.add(new ItemInfo(11, "提醒功能"));
        dataList.add(new ItemInfo(12, "三方自定义协议"));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops taps that come too soon after the previous one, so a quick double tap cannot open
        // the same demo twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // Reads the row through the AdapterView rather than indexing dataList, so the position is
        // resolved by the view's own adapter.
        ItemInfo item = (ItemInfo) parent.getItemAtPosition(position);
        // Dispatch is by item id, not list position, so reordering the entries in refreshData
        // keeps each label tied to its demo; ids 10 to 12 pass getMActivity() instead of
        // getActivity().
        switch (item.getId()) {
            case 1:
                DemoIntent.intentToAudioPlayerDemo(getActivity(), item.getName());
                break;
            case 2:
                DemoIntent.intentToSpeakerDemo(getActivity(), item.getName());
                break;
            case 5:
                DemoIntent.intentToAlertDemo(getActivity(), item.getName());
                break;
            case 3:
                DemoIntent.intentToDeviceInfoDemo(getActivity(), item.getName());
                break;
            case 4:
                DemoIntent.intentToLocationDemo(getActivity(), item.getName());
                break;
            case 6:
                DemoIntent.intentToProtocolDemo(getActivity(), item.getName());
                break;
            case 7:
                DemoIntent.intentToAuthenticationDemo(getActivity(), item.getName());
                break;
            case 8:
                DemoIntent.intentToTvDemo(getActivity(), item.getName());
                break;
            case 9:
                DemoIntent.intentToSpeechCardDemo(getActivity(), item.getName());
                break;
            case 10:
                DemoIntent.intentToTTSInfoDemo(getMActivity(), item.getName());
                break;
            case 11:
                DemoIntent.intentToRenderAlertDemo(getMActivity(), item.getName());
                break;
            case 12:
                DemoIntent.intentToThirdPartDemo(getMActivity(), item.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected() {
        Toast.makeText(DemoApplication.getAppContext(), "onConnected", Toast.LENGTH_SHORT).show();
        ConsoleLogger.printDebugInfo(FunctionFragment.class, "onConnected");
        // Marks the device verified only after the connection callback reports success.
        DemoApp.getInstance().getCurreDuerDevice().setVerifySucc();
    }

    /**
     * Local connection events are ignored here.
     */
    @Override
    public void onLocalConnected() {

    }

    @Override
    public void onConnectionFailed() {
        ConsoleLogger.printDebugInfo(FunctionFragment.class, "onConnectionFailed");
        Toast.makeText(DemoApplication.getAppContext(), "onConnectionFailed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisconnected() {
        ConsoleLogger.printDebugInfo(FunctionFragment.class, "onDisconnected");
        Toast.makeText(DemoApplication.getAppContext(), "onDisconnected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with connect(getContext(), this) in onViewCreated, so the device stops calling
        // back into a fragment whose view is gone.
        DemoApp.getInstance().getCurreDuerDevice().unregisterConnectionListener(this);
    }
}
