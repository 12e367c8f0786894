/*
 * Drives the account login screen, reached through the home screen's OAuth button, and checks that
 * each inner button answers with a toast. Signing in and logging out are each bracketed by a check
 * of the login state, so the state is seen to change both ways.
 */
package baidu.com.matedemo.login;

import android.app.Activity;

import baidu.com.matedemo.Launch;
import baidu.com.matedemo.R;
import baidu.com.matedemo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static baidu.com.matedemo.TestSupport.click;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void logInAskAndLogOutEachAnswerWithAToast() throws Exception {
        Activity main = Launch.launch().get();
        click(main, R.id.bt_oauth);
        LoginActivity login = TestSupport.next(main);
        assertEquals("账号登录", login.getTitle().toString());

        // The two arrays are read in step by the same index, so they must stay the same length.
        // For example, i = 3 clicks bt_logout_inner and expects 注销成功.
        String[] expected = {"未登录", "登录成功", "已登录", "注销成功", "未登录"};
        int[] buttons = {R.id.bt_isLogin_inner, R.id.bt_oauth_inner, R.id.bt_isLogin_inner, R.id.bt_logout_inner, R.id.bt_isLogin_inner};
        for (int i = 0; i < buttons.length; i++) {
            click(login, buttons[i]);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
