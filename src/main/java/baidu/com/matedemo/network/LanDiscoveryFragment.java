/*
 * Lists devices found on the local network and registers the one the user taps with DemoApp.
 * Discovery restarts on every onStart with an emptied list and stops in onStop, together with any
 * pairing that is running. When an OauthType is selected, the tap first runs DevicePairWrapper and
 * only registers the device and closes the host activity once pairing reports success.
 */
package baidu.com.matedemo.network;

import android.view.View;
import android.widget.AdapterView;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.ListBaseFragment;
import baidu.com.matedemo.pair.DevicePairWrapper;

import com.baidu.duer.libcore.adapter.CommonAdapter;
import com.baidu.duer.libcore.adapter.ViewHolder;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkLanDiscoveryListener;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class LanDiscoveryFragment extends ListBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set to null in onDestroy, after which the null checks in onStart and onStop skip discovery.
     */
    private DuerlinkDiscoveryManager mDiscoveryManager = null;

    private List<DuerDevice> mDuerDeviceList = new ArrayList<>();

    private CommonAdapter<DuerDevice> mAdapter = null;
    private DevicePairWrapper pairWrapper = null;

    @Override
    public void onViewCreated(View contentView) {
        mDiscoveryManager = new DuerlinkDiscoveryManager(getMActivity());
        // Each row shows the device ID.
        mAdapter = new CommonAdapter<DuerDevice>(getMActivity(), R.layout.item_function, mDuerDeviceList) {
            @Override
            protected void convert(ViewHolder viewHolder, DuerDevice item, int position) {
                viewHolder.setText(R.id.text_view, item.getDeviceId());
            }
        };

        setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDiscoveryManager = null;
    }

    /**
     * Each found device is appended and the list refreshed; discovery failure and completion are
     * ignored.
     */
    private IDuerlinkLanDiscoveryListener mDiscoveryListener = new IDuerlinkLanDiscoveryListener() {
        @Override
        public void onDiscovery(DuerDevice device) {
            mDuerDeviceList.add(device);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDiscoveryFail(DuerlinkError error) {

        }

        @Override
        public void onDiscoveryComplete(List<DuerDevice> deviceList) {

        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int position, long id) {
        // The device comes from the adapter at the tapped position; a null item produces a warning
        // and the tap is dropped.
        final DuerDevice duerDevice = (DuerDevice) adapterView.getItemAtPosition(position);
        if (duerDevice == null) {
            ToastUtil.toastWarnning(getMActivity(), "device is null");
            return;
        }
        // With no OauthType the device is registered and made current without pairing, and the
        // host activity closes at once.
        if(DemoApp.getInstance().getOauthType() == null){
            DemoApp.getInstance().addDuerDevice(duerDevice);
            DemoApp.getInstance().setCurrentDevice(duerDevice);
            getMActivity().finish();
        }else{
            showProgressBar();
            // On error the progress bar goes away and the SDK message is appended to the warning,
            // leaving the list open for another try.
            IResponseCallback callback = new IResponseCallback() {

                @Override
                public void onSuccess() {
                    LanDiscoveryFragment.this.dismissProgressBar();
                    DemoApp.getInstance().addDuerDevice(duerDevice);
                    DemoApp.getInstance().setCurrentDevice(duerDevice);
                    ToastUtil.toastSuccess(getMActivity(),"帐号绑定成功");
                    getMActivity().finish();
                }

                @Override
                public void onError(long status, String msg) {
                    LanDiscoveryFragment.this.dismissProgressBar();
                    ToastUtil.toastWarnning(getMActivity(),"授权失败：" + msg);
                }
            };
            pairWrapper = new DevicePairWrapper();
            pairWrapper.startPair(getMActivity(), DemoApp.getInstance().getOauthType(), duerDevice, callback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing first means a return to this screen shows only devices found by the new scan;
        // this relies on onViewCreated having already created mAdapter.
        mDuerDeviceList.clear();
        mAdapter.notifyDataSetChanged();
        if (mDiscoveryManager != null) {
            mDiscoveryManager.startLanDiscovery(mDiscoveryListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDiscoveryManager != null) {
            // Discovery and pairing are both stopped when the fragment leaves the screen, so no
            // results arrive while it is not visible.
            mDiscoveryManager.stopLanDiscovery();
        }
        if(pairWrapper != null){
            pairWrapper.stopPair();
        }
    }

}
