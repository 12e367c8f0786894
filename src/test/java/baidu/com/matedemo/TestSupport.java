/*
 * Shared Robolectric helpers that move through the app the way a user would. reset returns the
 * Surroundings state, the DemoApp device state, sign-in and the double-tap guard to a known start.
 * next and nextController take the intent an activity last started and build that activity;
 * openFunctionList and openDemo chain launch, list taps and next. Every click helper idles the
 * main looper afterwards, so posted work and fragment transactions have run before a test inspects
 * the screen.
 */
package baidu.com.matedemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import baidu.com.matedemo.base.BaseActivity;

import com.baidu.duer.libcore.util.ClickUtil;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;
import com.baidu.duer.smartmate.standin.Surroundings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as a user would: from the launcher, through the activities each screen starts.
 */
public class TestSupport {

    /**
     * Each test starts from a fresh speaker world, nobody signed in and no devices held.
     */
    public static void reset() throws Exception {
        Surroundings.reload();
        // The DemoApp instance outlives each test's activities, so its device list, current device
        // and OauthType are cleared here by hand.
        DemoApp.getInstance().getDuerDeviceList().clear();
        DemoApp.getInstance().setCurrentDevice(null);
        DemoApp.getInstance().setOauthType(null);
        // The logout callback does nothing; the idle call at the end of reset lets any work posted
        // by logout run.
        DuerSDK.logout(RuntimeEnvironment.getApplication(), new LogoutAccountCallback() {
            @Override
            public void onComplete() {
            }
        });
        // Robolectric sets the clock back for every test; the double-tap guard must forget the last tap.
        Field lastClickTime = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Halving Long.MIN_VALUE keeps the value far in the past while avoiding overflow. now
        // minus Long.MIN_VALUE would wrap to a negative number and look like a recent tap, whereas
        // now minus MIN_VALUE/2 stays a huge positive gap.
        lastClickTime.setLong(null, Long.MIN_VALUE / 2);
        idle();
    }

    public static void setWifiConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // DetailedState.valueOf(state.name()) works because CONNECTED and DISCONNECTED exist under
        // the same names in both enums; the other arguments are type Wi-Fi, subtype 0 and
        // available.
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    public static void signIn() {
        // Signs in with a null activity and empty callbacks; the idle call lets the sign-in finish
        // before the caller continues.
        DuerSDK.login(null, new ILoginCallback() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the activity that the given one asked for last.
     */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // T is inferred from the caller's variable, so a wrong type shows up as a
        // ClassCastException at that assignment.
        return TestSupport.<T>nextController(from).get();
    }

    /**
     * The same, with the activity's later lifecycle in the caller's hands.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> nextController(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts; if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The activity is built from that very intent, so extras such as the title and fragment
        // type reach BaseActivity.onCreate.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /**
     * The home screen with the current device in its list, tapped: the function list.
     */
    public static BaseActivity openFunctionList(String deviceId) throws Exception {
        // The device is added before launch, so the home list contains it without a resume.
        DemoApp.getInstance().addDuerDevice(new DuerDevice(deviceId));
        Activity main = Launch.launch().get();
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The row is found by indexOf with an equal DuerDevice; it would be -1 if the device were
        // missing.
        click(list, DemoApp.getInstance().getDuerDeviceList().indexOf(new DuerDevice(deviceId)));
        return next(main);
    }

    /**
     * Opens the demo on the given row of the function list.
     */
    public static BaseActivity openDemo(String deviceId, int row) throws Exception {
        BaseActivity functions = openFunctionList(deviceId);
        click((ListView) functions.findViewById(R.id.listview), row);
        return next(functions);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.common_layout);
    }

    public static void click(ListView list, int position) {
        // performItemClick expects the adapter position, which includes header views, so position
        // 0 means the first real row below the headers; the id passed is the same number.
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void assertRows(ListView list, String... rows) {
        // Header rows are left out of both the count and the comparison; getView positions are
        // shifted past them.
        assertEquals(rows.length, list.getAdapter().getCount() - list.getHeaderViewsCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], Launch.texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)));
        }
    }
}
