/*
 * Robolectric tests of the function list that opens for a chosen speaker id. The first test checks
 * the list's rows and the connection toast, that rows open their screens, and that a second tap
 * made too soon is refused. The second test checks that a speaker off the LAN is reported as
 * failed only after retrying. Each test first calls TestSupport.reset().
 */
package baidu.com.matedemo.dlp;

import android.widget.ListView;

import baidu.com.matedemo.R;
import baidu.com.matedemo.TestSupport;
import baidu.com.matedemo.base.BaseActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunctionFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listsTheDemosConnectsAndIgnoresAFastSecondTap() throws Exception {
        BaseActivity functions = TestSupport.openFunctionList("speaker-livingroom");
        ListView list = (ListView) functions.findViewById(R.id.listview);
        TestSupport.assertRows(list, "设备id: speaker-livingroom", "播放器", "音量控制", "设备信息", "地理位置", "闹钟提醒",
                "协议支持信息", "授权信息", "电视互动", "语音卡片上屏", "音色设置", "提醒功能", "三方自定义协议");
        assertEquals("onConnected", ShadowToast.getTextOfLatestToast());

        // Row 0 is the device-id header, so index 2 is 音量控制 and index 1 is 播放器, by the order
        // checked above.
        TestSupport.click(list, 2);
        assertEquals("音量控制", TestSupport.next(functions).getTitle().toString());
        // This tap comes right after the last one that went through, so the fast-tap guard refuses
        // it and no screen starts.
        TestSupport.click(list, 1);
        assertNull(shadowOf(functions).getNextStartedActivity());
        // After 600 ms of idle time the guard lets the same tap through, so row 1 now opens 播放器.
        TestSupport.idleFor(600);
        TestSupport.click(list, 1);
        assertEquals("播放器", TestSupport.next(functions).getTitle().toString());
    }

    @Test
    public void aSpeakerOffTheLanFailsAfterTheRetries() throws Exception {
        TestSupport.openFunctionList("speaker-bedroom");
        // No toast after 2000 ms but the failure toast by 3000 ms: the failure is reported between
        // two and three seconds after opening.
        TestSupport.idleFor(2000);
        assertNull(ShadowToast.getTextOfLatestToast());
        TestSupport.idleFor(1000);
        assertEquals("onConnectionFailed", ShadowToast.getTextOfLatestToast());
    }
}
