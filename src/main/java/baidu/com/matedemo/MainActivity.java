/*
 * Home screen of the demo: it lists known devices, and its buttons lead to login, Bluetooth and AP
 * network setup, LAN discovery and the H5 page menu. The list is refilled from DemoApp on each
 * resume, and tapping a row makes that device current in DemoApp before the function list opens.
 * Setup and discovery first show a dialog that stores an OAuth type in DemoApp and then runs a
 * callback that opens the screen, so the next screen can read the choice.
 */
package baidu.com.matedemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import baidu.com.matedemo.base.BaseActivity;
import baidu.com.matedemo.login.LoginActivity;
import baidu.com.matedemo.network.BLEConfigurationActivity;
import baidu.com.matedemo.network.WifiConfigurationActivity;
import baidu.com.matedemo.pair.OauthType;

import com.baidu.duer.libcore.adapter.CommonAdapter;
import com.baidu.duer.libcore.adapter.ViewHolder;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button btBleConfig;
    private Button btWifiConfig;
    private Button btLandiscovery;
    private Button btOauth;
    private Button btSinglePage;

    private ListView listView;
    private CommonAdapter<DuerDevice> commonAdapter = null;
    /**
     * The rows the adapter shows; it is a separate list, so clearing it in onResume never empties
     * DemoApp's shared list.
     */
    private List<DuerDevice> dataList = new ArrayList<>();

    @Override
    public View onCreateContentViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_activity, container, false);
    }

    @Override
    public void onContentViewCreated(View rootView) {
        super.onContentViewCreated(rootView);
        // The window title carries the SDK version string after the fixed text.
        setTitle("小度之家SDK" + DuerSDK.getDuerSDKVersion());
        btOauth = (Button) findViewById(R.id.bt_oauth);
        btOauth.setOnClickListener(this);
        btSinglePage = (Button) findViewById(R.id.single_page_btn);
        btSinglePage.setOnClickListener(this);
        btBleConfig = (Button) findViewById(R.id.ble_config);
        btBleConfig.setOnClickListener(this);
        btWifiConfig = (Button) findViewById(R.id.wifi_config);
        btWifiConfig.setOnClickListener(this);
        btLandiscovery = (Button) findViewById(R.id.lan_discovery_btn);
        btLandiscovery.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        // Each row shows only the device id.
        commonAdapter = new CommonAdapter<DuerDevice>(this, R.layout.item_function, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, DuerDevice item, int position) {
                viewHolder.setText(R.id.text_view, item.getDeviceId());
            }
        };
        listView.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes devices added by other screens appear when the user
        // comes back here.
        List<DuerDevice> duerDevices = DemoApp.getInstance().getDuerDeviceList();
        dataList.clear();
        dataList.addAll(duerDevices);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by comparing with the stored buttons; Bluetooth and AP setup also
        // need Wi-Fi, while LAN discovery shows the dialog without that check.
        if (v.equals(btOauth)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra(DemoConstant.EXTRA_TITLE, "账号登录");
            startActivity(intent);
        } else if (v.equals(btBleConfig)) {
            // Only a Wi-Fi link counts, so a phone on mobile data gets the warning toast and no
            // dialog.
            if (!isNetworkConnect()) {
                ToastUtil.toastWarnning(this, "网络未连接");
            } else {
                choiceOauthTypeDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, BLEConfigurationActivity.class);
                        intent.putExtra(DemoConstant.EXTRA_TITLE, "蓝牙设备配网");
                        startActivity(intent);
                    }
                });
            }
        } else if (v.equals(btWifiConfig)) {
            if (!isNetworkConnect()) {
                ToastUtil.toastWarnning(this, "网络未连接");
            } else {
                choiceOauthTypeDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, WifiConfigurationActivity.class);
                        intent.putExtra(DemoConstant.EXTRA_TITLE, "AP设备配网");
                        startActivity(intent);
                    }
                });
            }
        } else if (v.equals(btLandiscovery)) {
            choiceOauthTypeDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reached only after an OAuth type has been picked in the dialog.
                    DemoIntent.intentToLanDiscoveryFragment(MainActivity.this);
                }
            });
        } else if (v.equals(btSinglePage)) {
            DemoIntent.intentToSinglePageFragment(this, "H5页面");
        }
    }

    /**
     * Returns true only when Wi-Fi reports connected; it returns false when the
     * ConnectivityManager or the Wi-Fi NetworkInfo is null.
     */
    public boolean isNetworkConnect() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            //获取WIFI连接的信息
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("ping -c 2 -w 50 www.baidu.com");
            int exitValue = ipProcess.waitFor();
            Log.d("Avalible", "Process:" + exitValue);
            return exitValue == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The device is stored in DemoApp first, because screens such as SinglePageActivity read
        // the current device from there, not from the intent.
        DuerDevice duerDevice = (DuerDevice) parent.getItemAtPosition(position);
        DemoApp.getInstance().setCurrentDevice(duerDevice);
        DemoIntent.intentToMainFragment(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows one item per entry of R.array.oauthArray; choosing an item stores its OAuth type and
     * only then runs listener, so the screen it opens sees the new type. Closing the dialog
     * without a choice runs nothing and leaves the old type in place.
     */
    private void choiceOauthTypeDialog(final View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogStyle);
        builder.setTitle(R.string.oauth_title);
        builder.setItems(R.array.oauthArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Index maps to type: 0 authorization code, 1 device code, 2 privilege OAuth, 3
                // clears the type to null; any other index keeps the earlier type but still runs
                // listener.
                switch (which) {
                    case 0:
                        DemoApp.getInstance().setOauthType(OauthType.AUTHORIZATION_CODE);
                        break;
                    case 1:
                        DemoApp.getInstance().setOauthType(OauthType.DEVICE_CODE);
                        break;
                    case 2:
                        DemoApp.getInstance().setOauthType(OauthType.PRIVILEGE_OAUTH);
                        break;
                    case 3:
                        // Picking item 1 and later item 3 leaves null in DemoApp, not DEVICE_CODE.
                        DemoApp.getInstance().setOauthType(null);
                        break;
                    default:
                        break;
                }

                if (listener != null) {
                    // Passed a null view; the callbacks given here ignore their argument.
                    listener.onClick(null);
                }
            }
        });
        builder.show();
    }
}
