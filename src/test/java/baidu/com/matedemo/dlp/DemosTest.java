package baidu.com.matedemo.dlp;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import baidu.com.matedemo.Launch;
import baidu.com.matedemo.R;
import baidu.com.matedemo.TestSupport;
import baidu.com.matedemo.base.BaseActivity;

import com.baidu.duer.smartmate.standin.StandInSpeaker;
import com.baidu.duer.smartmate.standin.Surroundings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static baidu.com.matedemo.TestSupport.click;
import static baidu.com.matedemo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each demo, opened from its row of the function list, against the living room speaker.
 */
@RunWith(RobolectricTestRunner.class)
public class DemosTest {

    private static final String SPEAKER = "speaker-livingroom";

    /**
     * The line the speech demo appends after each card response; the text is compared exactly.
     */
    private static final String SEPARATOR = "---------------------------------------------------------------------";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static StandInSpeaker speaker() {
        return Surroundings.get().speaker(SPEAKER);
    }

    /**
     * Substring checks only, so each named part must appear somewhere; on failure the message
     * shows the whole text.
     */
    private static void assertHas(Activity activity, int id, String... parts) {
        String text = text(activity, id);
        for (String part : parts) {
            assertTrue(text + " lacks " + part, text.contains(part));
        }
    }

    @Test
    public void player() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 1);
        click(demo, R.id.next);
        // Next before any status request leaves the playback field empty.
        assertEquals("", text(demo, R.id.onPlaybackChanaged));
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.onDataChanaged, "track-1", "STOPPED");
        assertHas(demo, R.id.onRenderPlayInfoDataChanged, "晴天");
        click(demo, R.id.next);
        // After the status request, next starts track 2.
        assertEquals("PlaybackStarted", text(demo, R.id.onPlaybackChanaged));
        assertHas(demo, R.id.onRenderPlayInfoDataChanged, "track-2", "稻香");
        click(demo, R.id.play);
        // Pressed while playing, the play button pauses.
        assertEquals("PlaybackPaused", text(demo, R.id.onPlaybackChanaged));
        click(demo, R.id.showList);
        assertHas(demo, R.id.onRenderPlayListDataChanged, "track-2", "晴天", "夜曲");
        click(demo, R.id.previous_no_screen);
        assertHas(demo, R.id.onRenderPlayInfoDataChanged, "晴天");
        click(demo, R.id.stop_no_screen);
        assertEquals("PlaybackStopped", text(demo, R.id.onPlaybackChanaged));
    }

    @Test
    public void volume() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 2);
        click(demo, R.id.getstatus);
        // The speaker starts at volume 30, not muted.
        assertHas(demo, R.id.edittext, "\"volume\": 30", "\"mute\": false");
        click(demo, R.id.setAdjustVolume_sub);
        // One step down takes the volume from 30 to 20.
        assertHas(demo, R.id.edittext, "\"volume\": 20");
        click(demo, R.id.setVolume);
        for (int i = 0; i < 6; i++) {
            click(demo, R.id.setAdjustVolume_plus);
        }
        // Only the end value after setVolume and six steps up is fixed; the steps in between are
        // not checked.
        assertHas(demo, R.id.edittext, "\"volume\": 100");
        click(demo, R.id.mute);
        assertHas(demo, R.id.edittext, "\"mute\": true");
        click(demo, R.id.cancel_mute);
        assertHas(demo, R.id.edittext, "\"mute\": false");
    }

    @Test
    public void deviceInfoNameAndUnbind() throws Exception {
        // The bound user is set on the speaker before the demo opens, so the device info shows it.
        speaker().boundUser = "demo_user";
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 3);
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, SPEAKER, "客厅音箱", "demo_user");
        click(demo, R.id.setname);
        assertEquals("设置名字成功！！！！", text(demo, R.id.edittext));
        click(demo, R.id.getname);
        // The name arrives off the main thread, so the loop polls for up to 500 × 20 ms, which is
        // 10 s, idling the looper each time to run the posted update.
        for (int i = 0; i < 500 && !text(demo, R.id.edittext).startsWith("音箱名称"); i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertEquals("音箱名称：小度之家测试", text(demo, R.id.edittext));
        click(demo, R.id.unbind_button);
        assertEquals("解绑成功", text(demo, R.id.edittext));
        click(demo, R.id.unbind_button);
        // The speaker is already unbound, so a second unbind fails.
        assertEquals("解绑失败", text(demo, R.id.edittext));
    }

    @Test
    public void location() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 4);
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, "121.4737");
        click(demo, R.id.setlocation);
        ((EditText) demo.findViewById(R.id.edittext)).setText("");
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, "116.4136103013", "39.9110666857", "WGS84");
    }

    @Test
    public void alertsAndDeleteByToken() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 5);
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, "alarm-1", "alarm-2", "timer-1");
        click(demo, R.id.deleteAlert);
        // Deleting with an empty token field only shows a toast.
        assertEquals("请输入要删除的alert的token值", ShadowToast.getTextOfLatestToast());
        ((EditText) demo.findViewById(R.id.delete_alert_token)).setText("alarm-1");
        click(demo, R.id.deleteAlert);
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, "alarm-2", "timer-1");
        assertFalse(text(demo, R.id.edittext).contains("alarm-1"));
    }

    @Test
    public void protocols() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 6);
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, "ai.dueros.device_interface.audio_player", "ai.dueros.device_interface.alerts");
    }

    @Test
    public void authentication() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 7);
        click(demo, R.id.btn_verify);
        assertHas(demo, R.id.edittext, "\"success\": false");
        click(demo, R.id.btn_bduss);
        // Before sign-in, both requests report failure.
        assertHas(demo, R.id.edittext, "\"success\": false");
        TestSupport.signIn();
        // After signIn, the bduss request and then verify succeed, and the result names the bound
        // user.
        click(demo, R.id.btn_bduss);
        click(demo, R.id.btn_verify);
        assertHas(demo, R.id.edittext, "\"boundUser\": \"demo_user\"", "\"success\": true");
        click(demo, R.id.btn_thirdkey);
        assertHas(demo, R.id.edittext, "\"thirdPartyKey\": \"Your third login key\"");
    }

    @Test
    public void tvLink() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 8);
        click(demo, R.id.start_link_button);
        assertHas(demo, R.id.edittext, "客厅电视", "\"linked\": true");
        click(demo, R.id.start_unlink_button);
        assertHas(demo, R.id.edittext, "\"linked\": false");
    }

    @Test
    public void speechAndCards() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 9);
        speaker().send("RenderVoiceInputText", "{\"text\":\"今天天气怎么样\",\"type\":\"FINAL\"}");
        speaker().send("TextCard", "{\"content\":\"今天晴\"}");
        speaker().send("ListCard", "{\"title\":\"一周天气\",\"items\":[\"周一晴\"]}");
        TestSupport.idle();
        // The query line shows the type in parentheses. Each card response is followed by
        // SEPARATOR, and the list card shows its title but not its items.
        assertEquals("\nquery::(FINAL)今天天气怎么样\nresponse:\n今天晴\n" + SEPARATOR + "\nresponse:\n一周天气\n" + SEPARATOR,
                text(demo, R.id.text_view));
    }

    @Test
    public void voiceSettingsGetEditUpdate() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 10);
        click(demo, R.id.updateTts);
        // Updating before any status request is refused, because the box is still empty.
        assertEquals("内容不能为空，请先获取音色信息", ShadowToast.getTextOfLatestToast());
        click(demo, R.id.getstatus);
        EditText box = (EditText) demo.findViewById(R.id.edittext);
        assertHas(demo, R.id.edittext, "度小美");
        box.setText(box.getText().toString().replace("度小美", "度逍遥"));
        click(demo, R.id.updateTts);
        box.setText("{\"speaker\":");
        click(demo, R.id.updateTts);
        // Truncated JSON is refused with a toast, so the earlier update to 度逍遥 stands, as the next
        // status request shows.
        assertEquals("内容不是有效的JSON，请检查后再更新", ShadowToast.getTextOfLatestToast());
        box.setText("");
        click(demo, R.id.getstatus);
        assertHas(demo, R.id.edittext, "度逍遥");
    }

    @Test
    public void alarmsAndTimersSwipeToDeleteAndAlertEvents() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 11);
        ListView list = (ListView) demo.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // getView positions include the header, so with three rows the timer sits at position 3.
        String timer = Launch.texts(list.getAdapter().getView(3, null, list));
        // The remaining time may read 00:10:00 or 00:09:5x, which allows for the seconds that pass
        // between scheduling and the check.
        assertTrue(timer, timer.matches("00:(09:5\\d|10:00) \\| 剩余时间 \\| 计时器"));

        swipeLeft(list, 0);
        View delete = findText(list, "删除");
        delete.performClick();
        TestSupport.idle();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // With the first row deleted, the row that ends with 睡觉 moves up to position 1.
        assertTrue(Launch.texts(list.getAdapter().getView(1, null, list)).endsWith("睡觉"));

        speaker().send("AlertStarted", "{\"token\":\"timer-1\"}");
        TestSupport.idle();
        // While the timer's alert is running, its row shows zero time left.
        assertEquals("00:00:00 | 剩余时间 | 计时器", Launch.texts(list.getAdapter().getView(2, null, list)));
        speaker().send("AlertStopped", "{\"token\":\"timer-1\"}");
        TestSupport.idle();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // After AlertStopped the timer row shows time remaining again, and no row has been
        // removed.
        assertTrue(Launch.texts(list.getAdapter().getView(2, null, list)).startsWith("00:09:5"));

        // Once the screen is gone, alert events no longer reach it.
        RenderAlertDemo alerts = TestSupport.fragment(demo);
        // executePendingTransactions removes the fragment at once instead of on a later looper
        // pass.
        demo.getSupportFragmentManager().beginTransaction().remove(alerts).commit();
        demo.getSupportFragmentManager().executePendingTransactions();
        speaker().send("AlertStarted", "{\"token\":\"timer-1\"}");
        TestSupport.idle();
        // The removed fragment's first timer still lies in the future, so the AlertStarted sent
        // after removal did not reach it.
        assertTrue(alerts.timerList.get(0).getScheduledTimeInMillisecond() > System.currentTimeMillis());
    }

    private static void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(list.getHeaderViewsCount() + position);
        // The drag runs along the row's vertical centre, from 10 px inside the right edge through
        // the middle to x = 10, over 100 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        TestSupport.idle();
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given text, or
     * null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thirdPartyChannel() throws Exception {
        BaseActivity demo = TestSupport.openDemo(SPEAKER, 12);
        click(demo, R.id.send_btn);
        // Sending produces a ThirdPartyData event line that includes the message text.
        assertHas(demo, R.id.text_view, "event:ThirdPartyData", "message:", "hello dueros");
    }
}
