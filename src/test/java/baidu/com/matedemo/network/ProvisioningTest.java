/*
 * Robolectric tests of the provisioning flows started from the home screen: BLE setup,
 * speaker-hotspot (AP) setup and LAN discovery. Each flow opens through a home button and then an
 * item of the OAuth dialog. setUp calls TestSupport.reset() and turns on GPS location, Bluetooth
 * and Wi-Fi, so each test switches off only the precondition it covers. The tests check the
 * input-check toasts, the rows of the config log and whether the screen finishes. They also check
 * which device DemoApp holds as current and in its device list.
 */
package baidu.com.matedemo.network;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import baidu.com.matedemo.DemoApp;
import baidu.com.matedemo.Launch;
import baidu.com.matedemo.R;
import baidu.com.matedemo.TestSupport;
import baidu.com.matedemo.base.BaseActivity;
import baidu.com.matedemo.pair.OauthType;

import com.baidu.duer.smartmate.duerlink.config.DuerlinkConfigState;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.standin.StandInSpeaker;
import com.baidu.duer.smartmate.standin.Surroundings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static baidu.com.matedemo.TestSupport.assertRows;
import static baidu.com.matedemo.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {

    /**
     * The first three log rows of every provisioning attempt, in this order, as the text of the
     * DuerlinkConfigState values. The BLE test expects them ahead of each attempt's result row.
     */
    private static final String[] CONFIG_STATES = {DuerlinkConfigState.CONNECTING_DEVICE.toString(),
            DuerlinkConfigState.SENDING_WIFI_INFO.toString(), DuerlinkConfigState.WAITING_DEVICE_ONLINE.toString()};

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TestSupport.setWifiConnected(true);
    }

    /**
     * From the home screen through the OAuth dialog: the chosen entry, then the screen it opens.
     */
    private static <T extends Activity> T open(int button, int oauthChoice) throws Exception {
        // The explicit type witness is needed: without it, openController's T would be inferred as
        // Activity, and get() would not return this method's T.
        return ProvisioningTest.<T>openController(button, oauthChoice).get();
    }

    /**
     * The button must open the OAuth dialog, since the latest alert dialog is the one clicked. The
     * item index picks the choice; in the AP test, index 1 yields OauthType.DEVICE_CODE. The
     * controller is returned so a test can drive the lifecycle of the screen that the home screen
     * started.
     */
    private static <T extends Activity> ActivityController<T> openController(int button, int oauthChoice) throws Exception {
        Activity main = Launch.launch().get();
        click(main, button);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(oauthChoice);
        return TestSupport.nextController(main);
    }

    /**
     * The BLE and AP screens share these field ids, so one helper fills both.
     */
    private static void enter(Activity activity, String ssid, String password) {
        ((EditText) activity.findViewById(R.id.ssid_edit_text)).setText(ssid);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
    }

    @Test
    public void bleScanAfterThePermissionThenAPickWithTheRouterWifiStoresTheDevice() throws Exception {
        BLEConfigurationActivity ble = open(R.id.ble_config, 3);
        assertEquals("蓝牙设备配网", ble.getTitle().toString());
        assertEquals("当前选择为", TestSupport.text(ble, R.id.oauth_view));
        ListView devices = (ListView) ble.findViewById(R.id.device_list_view);
        // The device list stays empty until the location permission is answered.
        assertRows(devices);

        // The permission's answer comes through BaseActivity to PermissionHelper, then the scan starts.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(ble).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is taken from the recorded request because the permission listener is
        // looked up by that code. Any other code would find no listener, and the scan would never
        // start.
        ble.onRequestPermissionsResult(shadowOf(ble).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Idling lets the scan's posted results reach the list.
        TestSupport.idle();
        assertRows(devices, "DuerOS_BLE_3F10");

        // The SSID is checked before the password: an empty name is refused even though the
        // password is valid.
        enter(ble, "", "home12345");
        TestSupport.click(devices, 0);
        assertEquals("请填写wifi名称", ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused like an empty one.
        enter(ble, "HomeWiFi", " ");
        TestSupport.click(devices, 0);
        assertEquals("请填写wifi密码", ShadowToast.getTextOfLatestToast());

        // A rejected Wi-Fi password writes the three states and then the failure row, and the
        // screen stays open for another try.
        enter(ble, "HomeWiFi", "wrong-pass");
        TestSupport.click(devices, 0);
        ListView log = (ListView) ble.findViewById(R.id.log_list_view);
        assertRows(log, CONFIG_STATES[0], CONFIG_STATES[1], CONFIG_STATES[2], "config fail WIFI_CONNECT_FAILED");
        assertFalse(ble.isFinishing());

        enter(ble, "HomeWiFi", "home12345");
        TestSupport.click(devices, 0);
        // The log keeps the first attempt's four rows (0 to 3), and the second attempt adds three
        // states (4 to 6), so its result lands at row 7.
        assertEquals("wifi  config success", ((TextView) log.getAdapter().getView(7, null, log)).getText().toString());
        assertTrue(ble.isFinishing());
        // A new DuerDevice is compared with the stored one, so these checks rely on DuerDevice
        // equality by id.
        assertEquals(new DuerDevice("speaker-bedroom"), DemoApp.getInstance().getCurreDuerDevice());
        assertTrue(DemoApp.getInstance().getDuerDeviceList().contains(new DuerDevice("speaker-bedroom")));
    }

    @Test
    public void bleWithBluetoothOffWarnsAndCloses() throws Exception {
        // Bluetooth is switched off before the screen opens, so the check runs on start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BLEConfigurationActivity ble = open(R.id.ble_config, 3);
        assertEquals("请先打开蓝牙，才能使用", ShadowToast.getTextOfLatestToast());
        assertTrue(ble.isFinishing());
    }

    @Test
    public void apListsSpeakerHotspotsChecksThePasswordAndPairsAfterProvisioning() throws Exception {
        // The permission is granted up front, so no request is shown and the hotspot scan runs on
        // open. Signing in here is what lets pairing succeed later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TestSupport.signIn();
        WifiConfigurationActivity ap = open(R.id.wifi_config, 1);
        assertEquals(OauthType.DEVICE_CODE, DemoApp.getInstance().getOauthType());
        assertEquals("当前选择为普通开发者产品，采用device code授权方式", TestSupport.text(ap, R.id.oauth_view));
        ListView hotspots = (ListView) ap.findViewById(R.id.device_list_view);
        assertRows(hotspots, "DuerOS_A7C2");

        // The five-character password "short" fails a check the BLE screen does not make, with its
        // own toast.
        enter(ap, "HomeWiFi", "short");
        TestSupport.click(hotspots, 0);
        assertEquals("请正确填写WIFI密码", ShadowToast.getTextOfLatestToast());

        // The nine-character password passes, pairing succeeds and the screen finishes. The
        // current device becomes speaker-study, which is not the id shown as the hotspot name.
        enter(ap, "HomeWiFi", "home12345");
        TestSupport.click(hotspots, 0);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ap.isFinishing());
        assertEquals(new DuerDevice("speaker-study"), DemoApp.getInstance().getCurreDuerDevice());
    }

    @Test
    public void withLocationOffTheSettingsOpenAndTheScanStartsOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, opening the screen starts the location settings screen for a result
        // instead of scanning.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WifiConfigurationActivity ap = open(R.id.wifi_config, 3);
        Intent settings = shadowOf(ap).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        ListView hotspots = (ListView) ap.findViewById(R.id.device_list_view);

        // Both returns carry RESULT_CANCELED, so the outcome depends only on whether the provider
        // is on. The first return, with location still off, lists nothing.
        shadowOf(ap).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertRows(hotspots);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(ap).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        // On the second return location is on, and the hotspot is listed.
        assertRows(hotspots, "DuerOS_A7C2");
    }

    @Test
    public void lanListsSpeakersOnTheLanAndAPairingErrorKeepsTheScreen() throws Exception {
        ActivityController<BaseActivity> controller = openController(R.id.lan_discovery_btn, 2);
        BaseActivity lan = controller.get();
        ListView speakers = (ListView) lan.findViewById(R.id.listview);
        assertRows(speakers, "speaker-livingroom");

        // Away and back while the speaker is off the LAN: the list shows no row, then the speaker again.
        StandInSpeaker speaker = Surroundings.get().speaker("speaker-livingroom");
        speaker.onLan = false;
        // A full pause-to-resume cycle through restart makes the list refresh; idling lets the new
        // results arrive.
        controller.pause().stop().restart().start().resume();
        TestSupport.idle();
        assertEquals(0, speakers.getCount());
        speaker.onLan = true;
        controller.pause().stop().restart().start().resume();
        TestSupport.idle();
        assertEquals(1, speakers.getCount());

        TestSupport.click(speakers, 0);
        // Without a signed-in account, pairing fails with a toast. The screen stays open and no
        // device is stored.
        assertEquals("授权失败：未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(lan.isFinishing());
        assertTrue(DemoApp.getInstance().getDuerDeviceList().isEmpty());

        // After signing in, the same row binds the speaker, closes the screen and makes it the
        // current device.
        TestSupport.signIn();
        TestSupport.click(speakers, 0);
        assertEquals("帐号绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lan.isFinishing());
        assertEquals(new DuerDevice("speaker-livingroom"), DemoApp.getInstance().getCurreDuerDevice());
    }
}
