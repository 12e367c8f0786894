/*
 * Robolectric tests of the H5 menu reached from the home screen. Without a current device, the
 * chat-flow button only shows a toast. With one, each of seven buttons opens a SinglePageActivity
 * whose WebViewFragment loads HTML naming the page type, and the back key first steps through web
 * history before finishing. A second test checks that the API page loads a bundled asset whose
 * content is read straight from the assets.
 */
package baidu.com.matedemo;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import baidu.com.matedemo.base.BaseActivity;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static baidu.com.matedemo.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static BaseActivity openMenu() throws Exception {
        Activity main = Launch.launch().get();
        click(main, R.id.single_page_btn);
        BaseActivity menu = TestSupport.next(main);
        assertEquals("H5页面", menu.getTitle().toString());
        return menu;
    }

    @Test
    public void eachButtonOpensItsPageAndBackStepsThroughTheHistoryFirst() throws Exception {
        BaseActivity menu = openMenu();
        click(menu, R.id.btn_chat_flow);
        assertEquals("请先选定当前设备", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect; no activity is started.
        assertNull(shadowOf(menu).getNextStartedActivity());

        DemoApp.getInstance().setCurrentDevice(new DuerDevice("speaker-livingroom"));
        int[] buttons = {R.id.btn_skillstore, R.id.btn_smarthome, R.id.btn_resource, R.id.btn_unicast,
                R.id.btn_order_center, R.id.btn_chat_flow, R.id.btn_xiaodu_whisper};
        String[] titles = {"技能商店", "智能家居", "资源账号", "娱乐广场", "订单中心", "对话流H5页面", "小度密语"};
        // The page types expected inside each loaded HTML, in the same order as the buttons and
        // titles.
        String[] types = {"SKILLSTORE", "SMARTHOME", "RESOURCE_ACCOUNT", "UNICAST", "ORDER_CENTER", "CHAT_FLOW", "XIAODU_WHISPER"};
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            SinglePageActivity page = TestSupport.next(menu);
            assertEquals(titles[i], page.getTitle().toString());
            WebViewFragment fragment = TestSupport.fragment(page);
            WebView web = (WebView) fragment.getView();
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(types[i]));
            // Only the fourth to sixth pages, UNICAST, ORDER_CENTER and CHAT_FLOW, carry the
            // device id in their HTML; the other pages must not contain it.
            assertEquals(i >= 3 && i <= 5, html.contains("speaker-livingroom"));
        }

        click(menu, R.id.btn_chat_flow);
        SinglePageActivity page = TestSupport.next(menu);
        WebView web = (WebView) TestSupport.<WebViewFragment>fragment(page).getView();
        // The page is loaded through loadDataWithBaseURL, so its base URL serves as the first
        // page's address.
        String first = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
        String more = first + "/more";
        // A tap on the page's link; the shadow keeps no history of its own, so each load is recorded as a WebView would.
        shadowOf(web).pushEntryToHistory(first);
        // A true return means the fragment takes the link itself and loads it, and the shadow
        // records the new address as the historyUrl of that load.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, more));
        assertEquals(more, shadowOf(web).getLastLoadDataWithBaseURL().historyUrl);
        shadowOf(web).pushEntryToHistory(more);
        // With two history entries, back calls goBack once and the activity stays open.
        pressBack(page);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // goBack on the shadow drops the last entry, so the second back finds no history and
        // finishes the activity.
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both key down and key up are sent, because the activity acts on back only once a tracked
        // press is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
    }

    @Test
    public void theApiPageShowsTheBundledHtml() throws Exception {
        BaseActivity menu = openMenu();
        click(menu, R.id.btn_duersdk_api);
        BaseActivity api = TestSupport.next(menu);
        assertEquals("DuerSDK接口", api.getTitle().toString());
        WebView web = (WebView) api.findViewById(R.id.duersdk_api_web);
        assertEquals("file:///android_asset/duersdk.html", web.getUrl());
        // The "\\A" delimiter makes the Scanner return the whole asset as one token.
        assertTrue(new java.util.Scanner(api.getAssets().open("duersdk.html"), "UTF-8").useDelimiter("\\A").next()
                .contains("ControllerManager"));
    }
}
