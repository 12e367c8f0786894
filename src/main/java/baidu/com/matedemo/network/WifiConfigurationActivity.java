/*
 * Sends the phone's Wi-Fi credentials to a nearby device hotspot and then, depending on the chosen
 * oauth type, authorizes that device. Once the content view exists, it fills in the SSID from the
 * current connection and walks a permission chain before starting hotspot discovery: location
 * permission, the system location switch, and on Android 6.0 the write-settings grant. Results
 * from the system settings screens re-enter that chain through onActivityResult. Hotspots whose
 * SSID starts with "DuerOS_" fill one list, and tapping a row validates the entered credentials
 * and starts configuration, whose progress fills a second list. On success the device is stored in
 * the app singleton, either directly or after pairing, and onStop halts discovery, configuration
 * and pairing.
 */
package baidu.com.matedemo.network;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.libcore.view.DuAlertDialog;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigManager;
import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigState;
import com.baidu.duer.smartmate.duerlink.config.IDuerlinkConfigListener;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkApDiscoveryError;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkApDiscoveryListener;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * wifi配网
 *
 */
public class WifiConfigurationActivity extends BaseActivity {

    /**
     * Codes 1 and 3 are matched in onActivityResult to tell which settings screen returned; code 2
     * is only handed to PermissionHelper.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 1;//启动android系统的设置，并开启位置信息
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 2;//granted location permission 权限
    private static final int REQUEST_CODE_WRITE_SETTINGS = 3;//WRITE_SETTINGS permission

    /**
     * duerlink发现AP设备
     * 在搜索到AP热点之后，开始配网配置
     */
    private DuerlinkDiscoveryManager duerlinkDiscoveryManager = null;

    /**
     * duerlink设备AP配网控制器
     * 当用户选定要配网的手机wifi和要配网的设备AP之后，通过该类执行配网操作，将配网数据传送给AP设备。
     * 最终，AP设备成功配网之后，IDuerlinkConfigListener的onSuccess方法将被调用
     */
    private DuerlinkConfigManager duerlinkConfigManager = null;

    /**
     * 输入WiFi信息的编辑框
     */
    private EditText ssidEditText = null;
    private EditText passwordEditText = null;

    /**
     * 配网日志
     * 每一次配网的进度信息，将显示在此列表当中
     */
    private ArrayList<String> logList = null;
    private CommonAdapter<String> logAdapter = null;
    private ListView logListView = null;

    /**
     * 发现AP设备
     * duerlinkDiscoveryManager成功之后，通过IDuerlinkApDiscoveryListener的onDiscovery方法通知，
     * 则AP热点列表将显示在此列表当中
     */
    private ArrayList<DuerApDevice> apDeviceList = null;
    /**
     * apDeviceList is created before this adapter and passed to it, so the adapter wraps the same
     * list instance that onDiscovery appends to.
     */
    private CommonAdapter<DuerApDevice> apDeviceAdapter = null;
    private ListView apDeviceListView = null;

    /**
     * 设备授权控制器
     * 选择了授权方式时，配网成功之后通过该模块完成设备授权
     */
    private DevicePairWrapper pairWrapper = null;

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot set to false, the view is returned unattached and the container only
        // supplies layout parameters.
        return inflater.inflate(R.layout.wifi_configuration, container, false);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        /**
         * 选择的授权方式提示
         */
        TextView oauthView = (TextView) findViewById(R.id.oauth_view);
        // The prefix is set first and one of three suffixes is appended; if the oauth type is null
        // or any other value, only the prefix is shown.
        oauthView.setText("当前选择为");
        OauthType oauthType = DemoApp.getInstance().getOauthType();
        if(OauthType.AUTHORIZATION_CODE.equals(oauthType)) {
            oauthView.append("合作对接产品，采用oauth标准授权方式，请确定已向度秘团队申请开通授权");
        }
        else if(OauthType.PRIVILEGE_OAUTH.equals(oauthType)) {
            oauthView.append("百度自有产品，采用privilege授权方式，请确定已向度秘团队申请开通授权");
        }
        else if(OauthType.DEVICE_CODE.equals(oauthType)) {
            oauthView.append("普通开发者产品，采用device code授权方式");
        }

        /**
         * 输入WiFi信息，配网时需要往设备AP发送此Wifi信息
         */
        ssidEditText = (EditText) findViewById(R.id.ssid_edit_text);
        passwordEditText = (EditText) findViewById(R.id.password_edit_text);
        apDeviceListView = (ListView) findViewById(R.id.device_list_view);
        logListView = (ListView) findViewById(R.id.log_list_view);

        /**
         * 创建配网相关操作模块
         * AP热点发现
         * 配网操作
         */
        duerlinkDiscoveryManager = new DuerlinkDiscoveryManager(getApplicationContext());
        // Both managers must exist before the permission chain below runs, because when every
        // permission is already held, onGotWriteSettingsPermission runs from inside this method
        // and starts discovery on duerlinkDiscoveryManager.
        duerlinkConfigManager = new DuerlinkConfigManager(getApplicationContext());
        // The list must exist before discovery starts, because onDiscovery appends to it.
        apDeviceList = new ArrayList<>();

        /**
         * 首先获取手机当前连接的WiFi SSID，并填充在编辑框里
         */
        WifiManager wifiManager = (WifiManager) contentView.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android reports the SSID wrapped in double quotes, so the quotes are stripped before it
        // is shown and later sent to the device.
        ssidEditText.setText(Utils.removeQuote(wifiInfo.getSSID()));

        /**
         * 查找设备时 需要位置权限，所以需要申请定位权限
         */
        if (!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionHelper.requestPermission(this, REQUEST_CODE_ACCESS_COARSE_LOCATION,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, R.string.request_location_permission,
                    new PermissionHelper.Listener() {
                        @Override
                        public void onSucceed() {
                            Log.i(WifiConfigurationActivity.class.getSimpleName(), "got location permission");
                            onGotLocationPermission();
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
        } else {
            Log.i(WifiConfigurationActivity.class.getSimpleName(), "already has location permission");
            onGotLocationPermission();
        }

        apDeviceAdapter = new CommonAdapter<DuerApDevice>(this, R.layout.item_function, apDeviceList) {
            @Override
            protected void convert(ViewHolder holder, DuerApDevice duerApDevice, int position) {
                // Each row shows only the hotspot's SSID.
                holder.setText(R.id.text_view, duerApDevice.getSsid());
            }
        };
        apDeviceListView.setAdapter(apDeviceAdapter);
        apDeviceAdapter.notifyDataSetChanged();

        apDeviceListView.setOnItemClickListener(getApListener());

        // The log list is only written by configuration callbacks, and those can only start from a
        // row tap after this setup has finished.
        logList = new ArrayList<String>();
        logAdapter = new CommonAdapter<String>(this, R.layout.item_function, logList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.text_view, s);
            }
        };
        logListView.setAdapter(logAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup is done in onStop, so leaving the screen even briefly ends discovery,
        // configuration and pairing. Nothing in this class restarts discovery afterwards, because
        // the chain only runs from onContentViewCreated and onActivityResult.
        if (duerlinkDiscoveryManager != null) {
            //停止发现设备
            duerlinkDiscoveryManager.stopApDiscovery();
        }
        if (duerlinkConfigManager != null) {
            //停止配网
            duerlinkConfigManager.stopConfig();
        }
        // pairWrapper is only set after a configuration succeeds while an oauth type is chosen.
        if (pairWrapper != null) {
            pairWrapper.stopPair();
        }
    }

    /**
     * AP设备发现回调
     * 找到新设备，将调用onDiscovery方法
     * 名称以DuerOS_开头的AP设备加入列表
     */
    private IDuerlinkApDiscoveryListener getApDiscoveryListener() {
        return new IDuerlinkApDiscoveryListener() {
            @Override
            public void onDiscovery(DuerApDevice device) {
                Log.i(WifiConfigurationActivity.class.getSimpleName(), "onDiscovery:" + device.getSsid());
                // For example, "DuerOS_1A2B" is listed, while "HomeWiFi" is only logged. Each call
                // appends, so a hotspot reported twice appears twice.
                if(device.getSsid().startsWith("DuerOS_")) {
                    apDeviceList.add(device);//将此AP设备添加到列表里
                    apDeviceAdapter.notifyDataSetChanged();
                }
            }

            // Completion and failure are not acted on; the list keeps whatever onDiscovery added.
            @Override
            public void onDiscoveryComplete(List<DuerApDevice> devices) {
            }

            @Override
            public void onDiscoveryFail(DuerlinkApDiscoveryError error) {
            }
        };
    }

    /**
     * 当用户在AP列表点击了对应的AP之后，开始配网流程，将调用该Listener
     */
    private AdapterView.OnItemClickListener getApListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The checks run in this order: SSID not empty, password not empty, then
                // Utils.verifyWifiPwd. The first check that fails shows a warning and ends the tap
                // with nothing else done. A network without a password is therefore rejected by
                // the emptiness check.
                String ssid = ssidEditText.getText().toString().trim();
                if(TextUtils.isEmpty(ssid)) {
                    ToastUtil.toastWarnning(WifiConfigurationActivity.this, "请填写WIFI名称");
                }
                else  {
                    String pwd = passwordEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(pwd)) {
                        ToastUtil.toastWarnning(WifiConfigurationActivity.this, "请填写WIFI密码");
                    }
                    else if(!Utils.verifyWifiPwd(pwd)) {
                        ToastUtil.toastWarnning(WifiConfigurationActivity.this, "请正确填写WIFI密码");
                    }
                    else {
                        /**
                         * 往选中的AP设备发送配网信息，启动配网流程
                         */
                        showProgressBar();
                        // The position indexes apDeviceList directly. This works because
                        // apDeviceAdapter is built on that same list, so list rows and list
                        // entries stay in step.
                        final DuerApDevice duerApDevice = apDeviceList.get(position);
                        // The listener's callbacks drive the rest of the flow. State changes and
                        // failures append to the log, and success leads either to storing the
                        // device or to pairing it.
                        duerlinkConfigManager.startConfig(duerApDevice, ssidEditText.getText().toString(), passwordEditText.getText().toString(), new IDuerlinkConfigListener() {
                            /**
                             * 配网成功之后，会回调onSuccess方法
                             */
                            @Override
                            public void onSuccess(final DuerDevice device) {
                                // Success is logged before branching, so it appears in both the
                                // direct path and the pairing path.
                                logList.add("wifi config success");
                                logAdapter.notifyDataSetChanged();

                                ToastUtil.toastSuccess(WifiConfigurationActivity.this, "配网成功");

                                // A null oauth type means there is no authorization step. The
                                // device is registered and made current at once, and the screen
                                // closes.
                                if(DemoApp.getInstance().getOauthType() == null) {
                                    DemoApp.getInstance().addDuerDevice(device);
                                    DemoApp.getInstance().setCurrentDevice(device);
                                    finish();
                                }
                                else {
                                    //进入设备授权流程
                                    IResponseCallback responseCallback = new IResponseCallback() {
                                        @Override
                                        public void onSuccess() {
                                            dismissProgressBar();
                                            DemoApp.getInstance().addDuerDevice(device);
                                            DemoApp.getInstance().setCurrentDevice(device);
                                            ToastUtil.toastSuccess(WifiConfigurationActivity.this, "授权成功");
                                            finish();
                                        }

                                        @Override
                                        public void onError(long status, String msg) {
                                            dismissProgressBar();
                                            ToastUtil.toastWarnning(WifiConfigurationActivity.this, "授权失败");
                                        }
                                    };

                                    // A new wrapper is made on each success and replaces the
                                    // field, so onStop stops the most recent pairing.
                                    pairWrapper = new DevicePairWrapper();
                                    pairWrapper.startPair(WifiConfigurationActivity.this, DemoApp.getInstance().getOauthType(), device, responseCallback);
                                }
                            }

                            /**
                             * 配网过程当中，产生错误，将调用onFail和回调错误原因
                             */
                            @Override
                            public void onFail(DuerlinkError error) {
                                // A failure hides the progress bar and logs the error's string
                                // form; the user can tap a hotspot again to retry.
                                dismissProgressBar();
                                logList.add("wifi config fail: " + error);
                                Log.d(WifiConfigurationActivity.class.getSimpleName(), "配网失败");
                                logAdapter.notifyDataSetChanged();
                            }

                            /**
                             * 配网过程的状态变化，会通过onStateChanged回调变化后的配网进度状态
                             */
                            @Override
                            public void onStateChanged(DuerlinkConfigState state) {
                                // Each state is appended in arrival order, so the log reads as a
                                // history of the configuration progress.
                                logList.add(state.toString());
                                logAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * 在打开了定位权限时，开始启动设备的发现过程
     */
    private void onGotLocationPermission() {
        // Both branches lead to discovery. When location is on, the chain continues now; otherwise
        // the settings screen opens and the chain resumes from onActivityResult with code 1.
        if (DemoUtils.isLocationEnabled(this)) {
            onLocationSettingEnabled();
        } else {
            enableLocationSetting();
        }
    }

    /**
     * 位置信息未开启时，打开系统的位置信息设置
     */
    private void enableLocationSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result code from the settings screen is not used; onActivityResult checks the actual
        // location state instead.
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    /**
     * Android6.0需要申请“修改系统设置权限”
     */
    private void onLocationSettingEnabled() {
        // Only API 23 with a release string of exactly "6.0" asks for the grant. For example,
        // "6.0.1" (also API 23) and every other version go straight to discovery.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "6.0".equals(Build.VERSION.RELEASE)) {//仅6.0版本需要
            if(!Settings.System.canWrite(this)) {//无修改系统权限
                requestWriteSettingsPermission();
            }
            else {
                onGotWriteSettingsPermission();
            }
        }
        else {
            onGotWriteSettingsPermission();
        }
    }

    private void requestWriteSettingsPermission() {
        // The dialog comes from the DuAlertDialog builder, and its message and buttons are then
        // set directly on the resulting AlertDialog.
        DuAlertDialog.Builder dialogBuilder = new DuAlertDialog().createBuilder(this);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setMessage("请为应用授权修改系统设置权限");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The package URI opens this app's own write-settings page. If no activity can
                    // handle it, the exception is only logged, and the chain stops here.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
                } catch (ActivityNotFoundException e) {
                    ConsoleLogger.printException(getClass(), e);
                }
            }
        });

        // Cancelling only closes the dialog, so discovery does not start.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.permission_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void onGotWriteSettingsPermission() {
        if(duerlinkDiscoveryManager != null) {
            // Each start gets a new listener, which adds hotspots to the shared apDeviceList.
            duerlinkDiscoveryManager.startApDiscovery(getApDiscoveryListener());
        }
    }

    /**
     * 从系统的位置信息设置或修改系统设置权限页面返回时，在该函数中通知
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If location is still off when the user returns, nothing happens, and discovery stays
        // stopped.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (DemoUtils.isLocationEnabled(this)) {
                onLocationSettingEnabled();
            }
        }
        else if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            // Settings.System.canWrite exists only from API 23, so lower versions return before
            // calling it. resultCode and data are not read in either branch.
            if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                return;
            }
            else if(Settings.System.canWrite(this)) {
                onGotWriteSettingsPermission();
            }
        }
    }
}
