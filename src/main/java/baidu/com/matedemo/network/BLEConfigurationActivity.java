/*
 * Puts a nearby device onto Wi-Fi over Bluetooth LE. The SSID field is prefilled from the phone's
 * current connection, and once coarse location permission and the system location setting are both
 * on, a BLE scan fills the device list. Tapping a device sends the entered SSID and password
 * through DuerlinkConfigManager, and each state change is appended to a second log list. After
 * configuration succeeds, the device is either registered with DemoApp directly when no OauthType
 * is chosen, or first authorized through DevicePairWrapper. onStop halts scanning, configuration
 * and any pairing that is running.
 */
package baidu.com.matedemo.network;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.R;
import baidu.com.matedemo.base.BaseActivity;
import baidu.com.matedemo.base.Utils;
import baidu.com.matedemo.pair.DevicePairWrapper;
import baidu.com.matedemo.pair.OauthType;
import baidu.com.matedemo.util.DemoUtils;

import com.baidu.android.common.logging.Log;
import com.baidu.duer.libcore.adapter.CommonAdapter;
import com.baidu.duer.libcore.adapter.ViewHolder;
import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigManager;
import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigState;
import com.baidu.duer.smartmate.duerlink.config.IDuerlinkConfigListener;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkBleDiscoveryError;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkBleDiscoveryListener;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BLEConfigurationActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the return from the system location settings
     * screen.
     */
    private final static int REQUEST_CODE_LOCATION_SETTINGS = 1;

    private final static int REQUEST_CODE_ACCESS_COARSE_LOCATION = 2;

    private DuerlinkDiscoveryManager duerlinkDiscoveryManager = null;

    private DuerlinkConfigManager duerlinkConfigManager = null;

    private EditText ssidEditText = null;

    private EditText passwordEditText = null;

    /**
     * Backs logAdapter; every callback that appends to it must call notifyDataSetChanged so the
     * list view refreshes.
     */
    private ArrayList<String> logList = null;

    private CommonAdapter<String> logAdapter = null;

    private ListView logListView = null;

    /**
     * Filled by the scan callback in arrival order; a row position in bleDeviceListView is used
     * directly as an index into this list.
     */
    private ArrayList<DuerBleDevice> bleDeviceList = null;

    private CommonAdapter<DuerBleDevice> bleDeviceAdapter = null;

    private ListView bleDeviceListView = null;
    /**
     * Created only after a successful configuration with an OauthType selected, and kept in a
     * field so onStop can stop pairing that is still running.
     */
    private DevicePairWrapper pairWrapper = null;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wifi_configuration, viewGroup, false);
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        TextView oauthView = (TextView) findViewById(R.id.oauth_view);
        // The label starts with a fixed prefix and one of three descriptions is appended for the
        // selected OauthType; a null or any other type leaves only the prefix.
        oauthView.setText("当前选择为");
        OauthType oauthType = DemoApp.getInstance().getOauthType();
        if(OauthType.AUTHORIZATION_CODE.equals(oauthType)) {
            oauthView.append(
                    "合作对接产品，采用oauth标准授权方式，请确定已向度秘团队申请开通授权");
        } else if(OauthType.PRIVILEGE_OAUTH.equals(oauthType)) {
            oauthView.append(
                    "百度自有产品，采用privilege授权方式，请确定已向度秘团队申请开通授权");
        } else if(OauthType.DEVICE_CODE.equals(oauthType)) {
            oauthView.append(
                    "普通开发者产品，采用device code授权方式");
        }

        ssidEditText = (EditText) findViewById(R.id.ssid_edit_text);
        passwordEditText = (EditText) findViewById(R.id.password_edit_text);

        bleDeviceListView = (ListView) findViewById(R.id.device_list_view);

        logListView = (ListView) findViewById(R.id.log_list_view);

        // Both managers take the application context rather than the activity.
        duerlinkDiscoveryManager = new DuerlinkDiscoveryManager(getApplicationContext());
        duerlinkConfigManager = new DuerlinkConfigManager(getApplicationContext());

        // The list is created before the permission step below, because that step can start
        // discovery immediately and the discovery callback appends here.
        bleDeviceList = new ArrayList<>();
        WifiManager wifiService = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiService.getConnectionInfo();
        // WifiInfo normally reports the SSID inside double quotes, which is why it passes through
        // Utils.removeQuote before filling the field.
        ssidEditText.setText(Utils.removeQuote(wifiInfo.getSSID()));

        // With no Bluetooth adapter or Bluetooth off, the activity warns and closes; finish() only
        // schedules closing, so the rest of this method still runs.
        if (BluetoothAdapter.getDefaultAdapter() == null
                || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.toastWarnning(this, "请先打开蓝牙，才能使用");
            this.finish();
        }

        // Scanning needs coarse location; with the permission already granted discovery proceeds
        // at once, otherwise it waits for the request, and a denial leaves the scan never started.
        if (!PermissionHelper.hasPermission(
                BLEConfigurationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            PermissionHelper.requestPermission(BLEConfigurationActivity.this,
                    REQUEST_CODE_ACCESS_COARSE_LOCATION, new String[] {
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                            R.string.request_location_permission, new PermissionHelper.Listener() {
                        @Override
                        public void onSucceed() {
                            Log.i(BLEConfigurationActivity.class.getSimpleName(), "got location permission");
                            onGotLocationPermission();
                        }

                        @Override
                        public void onFailed() {
                            // do nothing
                        }
                    });
        } else {
            Log.i(BLEConfigurationActivity.class.getSimpleName(), "already has location permission");
            onGotLocationPermission();
        }

        // Each row shows only the device's BLE name.
        bleDeviceAdapter = new CommonAdapter<DuerBleDevice>(BLEConfigurationActivity.this,
                R.layout.item_function, bleDeviceList) {
            @Override
            protected void convert(ViewHolder viewHolder, DuerBleDevice item,
                                   int position) {
                viewHolder.setText(R.id.text_view, item.getBleDeviceName());
            }
        };
        bleDeviceListView.setAdapter(bleDeviceAdapter);
        bleDeviceAdapter.notifyDataSetChanged();
        // A tap on a scanned device starts configuration through getBleListener.
        bleDeviceListView.setOnItemClickListener(getBleListener());

        logList = new ArrayList<String>();
        logAdapter = new CommonAdapter<String>(BLEConfigurationActivity.this,
                R.layout.item_function, logList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item,
                                   int position) {
                viewHolder.setText(R.id.text_view, item);
            }
        };
        logListView.setAdapter(logAdapter);
    }

    @Override
    protected void onStop() {
        // The null checks matter mostly for pairWrapper, which stays null unless configuration
        // succeeded with an OauthType.
        super.onStop();
        if (duerlinkDiscoveryManager != null) {
            // 停止发现蓝牙设备
            duerlinkDiscoveryManager.stopBleDiscovery();
        }
        if (duerlinkConfigManager != null) {
            // 停止设备配网
            duerlinkConfigManager.stopConfig();
        }
        if(pairWrapper != null){
            pairWrapper.stopPair();
        }
    }

    /**
     * Each reported device is appended as is, with no check for one already in the list, and the
     * adapter is refreshed at once.
     */
    private IDuerlinkBleDiscoveryListener getBleDiscoveryListener() {
        return new IDuerlinkBleDiscoveryListener() {

            @Override
            public void onDiscovery(DuerBleDevice device) {
                Log.i(BLEConfigurationActivity.class.getSimpleName(), "onDiscovery:" + device.getBleDeviceName());
                bleDeviceList.add(device);
                bleDeviceAdapter.notifyDataSetChanged();
            }

            // Scan failure and completion are ignored, so the list keeps whatever was found up to
            // then.
            @Override
            public void onDiscoveryFail(DuerlinkBleDiscoveryError error) {

            }

            @Override
            public void onDiscoveryComplete(List<DuerBleDevice> mBleDeviceList) {

            }
        };
    }

    private AdapterView.OnItemClickListener getBleListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Both fields are trimmed only for the emptiness checks; an empty SSID or password
                // shows a prompt and nothing is configured.
                String ssid = ssidEditText.getText().toString().trim();
                if (TextUtils.isEmpty(ssid)) {
                    Toast.makeText(BLEConfigurationActivity.this, "请填写wifi名称", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    final String pwd = passwordEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(BLEConfigurationActivity.this,
                                "请填写wifi密码", Toast.LENGTH_SHORT).show();
                    } else {
                        showProgressBar();
                        // The tapped row position indexes bleDeviceList, which holds the same
                        // order the adapter displays.
                        DuerBleDevice duerBleDevice = bleDeviceList.get(position);
                        // Scanning is stopped before configuration starts, so no new devices
                        // arrive once one has been chosen.
                        if (duerlinkDiscoveryManager != null) {
                            // 停止发现蓝牙设备
                            duerlinkDiscoveryManager.stopBleDiscovery();
                        }
                        // The untrimmed field text is sent here, so spaces around the SSID or
                        // password reach the device unchanged.
                        duerlinkConfigManager.startConfig(duerBleDevice,
                                ssidEditText.getText().toString(),
                                passwordEditText.getText().toString(),
                                new IDuerlinkConfigListener() {
                                    @Override
                                    public void onSuccess(final DuerDevice duerDevice) {
                                        logList.add("wifi  config success");
                                        logAdapter.notifyDataSetChanged();
                                        ToastUtil.toastSuccess(BLEConfigurationActivity.this,"配网成功");
                                        // No OauthType means no authorization step: the configured
                                        // device is registered, made current and the activity
                                        // closes straight away.
                                        if(DemoApp.getInstance().getOauthType() == null){
                                            DemoApp.getInstance().addDuerDevice(duerDevice);
                                            DemoApp.getInstance().setCurrentDevice(duerDevice);
                                            BLEConfigurationActivity.this.finish();
                                        }else {
                                            // On success the device is registered, made current
                                            // and the activity closes; on error the progress bar
                                            // is dismissed and the screen stays open for another
                                            // attempt.
                                            IResponseCallback responseCallback = new IResponseCallback() {

                                                @Override
                                                public void onSuccess() {
                                                    BLEConfigurationActivity.this.dismissProgressBar();
                                                    DemoApp.getInstance().addDuerDevice(duerDevice);
                                                    DemoApp.getInstance().setCurrentDevice(duerDevice);
                                                    ToastUtil.toastSuccess(BLEConfigurationActivity.this,"授权成功");
                                                    BLEConfigurationActivity.this.finish();
                                                }

                                                @Override
                                                public void onError(long status, String msg) {
                                                    BLEConfigurationActivity.this.dismissProgressBar();
                                                    ToastUtil.toastWarnning(BLEConfigurationActivity.this,"授权失败");
                                                }
                                            };
                                            pairWrapper = new DevicePairWrapper();
                                            pairWrapper.startPair(BLEConfigurationActivity.this, DemoApp.getInstance().getOauthType(), duerDevice, responseCallback);
                                        }

                                    }

                                    @Override
                                    public void onFail(DuerlinkError error) {
                                        // A failed configuration dismisses the progress bar and
                                        // logs the error, leaving the device list available for a
                                        // retry.
                                        dismissProgressBar();
                                        logList.add("config fail " + error);
                                        logAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onStateChanged(DuerlinkConfigState state) {
                                        // Every state reported during configuration is appended to
                                        // the log list in the order it arrives.
                                        logList.add(state.toString());
                                        logAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                }
            }
        };
    }

    private void onGotLocationPermission() {
        // Location permission alone is not enough here; the system location setting must also be
        // on before the scan begins.
        if (!DemoUtils.isLocationEnabled(BLEConfigurationActivity.this)) {
            enableLocationSetting();
        } else {
            onLocationSettingEnabled();
        }
    }

    private void enableLocationSetting() {
        // The request code lets onActivityResult recheck the setting when the user returns from
        // this screen.
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    private void onLocationSettingEnabled() {
        if (duerlinkDiscoveryManager != null) {
            // 找到附近设备
            duerlinkDiscoveryManager.startBleDiscovery(getBleDiscoveryListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Discovery starts only when returning from the settings screen with location now enabled;
        // otherwise nothing happens and the scan stays off.
        if ((requestCode == REQUEST_CODE_LOCATION_SETTINGS)
                && DemoUtils.isLocationEnabled(BLEConfigurationActivity.this)) {
            onLocationSettingEnabled();
        }
    }
}
