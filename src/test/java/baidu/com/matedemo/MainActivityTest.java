/*
 * Robolectric tests of the home screen. They cover the device list refreshing on resume, a tap
 * opening the function list, the four-item pairing-choice dialog behind the LAN discovery button,
 * and the Wi-Fi check that comes before either provisioning screen. Each test starts from
 * TestSupport.reset, so devices, the current device and the OauthType left by an earlier test
 * cannot carry over.
 */
package baidu.com.matedemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import baidu.com.matedemo.base.BaseActivity;
import baidu.com.matedemo.dlp.FunctionFragment;
import baidu.com.matedemo.network.LanDiscoveryFragment;
import baidu.com.matedemo.network.WifiConfigurationActivity;
import baidu.com.matedemo.pair.OauthType;

import com.baidu.duer.smartmate.out.DuerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static baidu.com.matedemo.TestSupport.click;
import static baidu.com.matedemo.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void devicesShowAfterResumeAndATapOpensTheFunctionList() throws Exception {
        ActivityController<? extends Activity> controller = Launch.launch();
        Activity main = controller.get();
        assertEquals("小度之家SDK1.0.0", main.getTitle().toString());
        ListView list = (ListView) main.findViewById(R.id.listview);
        // No rows are expected, because reset emptied the device list before launch.
        TestSupport.assertRows(list);

        DemoApp.getInstance().addDuerDevice(new DuerDevice("speaker-livingroom"));
        // The device is added after launch, so the list is expected to show it only once the
        // activity has passed through onResume.
        controller.pause().resume();
        TestSupport.assertRows(list, "speaker-livingroom");

        click(list, 0);
        // A fresh DuerDevice with the same id must equal the stored one for this check to pass.
        assertEquals(new DuerDevice("speaker-livingroom"), DemoApp.getInstance().getCurreDuerDevice());
        BaseActivity host = next(main);
        assertEquals("功能列表", host.getTitle().toString());
        assertTrue(TestSupport.fragment(host) instanceof FunctionFragment);
    }

    @Test
    public void eachOauthChoiceSetsItsTypeAndOpensTheNextScreen() throws Exception {
        Activity main = Launch.launch().get();
        OauthType[] expected = {OauthType.AUTHORIZATION_CODE, OauthType.DEVICE_CODE, OauthType.PRIVILEGE_OAUTH, null};
        for (int which = 0; which < expected.length; which++) {
            // DEVICE_CODE is set before every round, so the fourth choice, which is expected to
            // give null, proves the dialog clears the type instead of leaving the old value in
            // place.
            DemoApp.getInstance().setOauthType(OauthType.DEVICE_CODE);
            click(main, R.id.lan_discovery_btn);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The three OauthType values plus one more item; that fourth item maps to null.
            assertEquals(4, dialog.getListView().getAdapter().getCount());
            shadowOf(dialog).clickOnItem(which);
            assertEquals(expected[which], DemoApp.getInstance().getOauthType());
            // next consumes the started intent, so each round reads only the activity started in
            // that round.
            BaseActivity host = next(main);
            assertEquals("局域网设备发现", host.getTitle().toString());
            assertTrue(TestSupport.fragment(host) instanceof LanDiscoveryFragment);
        }
    }

    @Test
    public void provisioningNeedsAConnectedWifi() throws Exception {
        Activity main = Launch.launch().get();
        TestSupport.setWifiConnected(false);
        for (int button : new int[] {R.id.ble_config, R.id.wifi_config}) {
            // The toast record is cleared before each click, so the expected toast must come from
            // that click.
            ShadowToast.reset();
            click(main, button);
            assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        TestSupport.setWifiConnected(true);
        click(main, R.id.wifi_config);
        // Item 3 is the fourth choice, which gives a null type; the Wi-Fi button then starts
        // WifiConfigurationActivity itself, not a BaseActivity fragment host.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(WifiConfigurationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
