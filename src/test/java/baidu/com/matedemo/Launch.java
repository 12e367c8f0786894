/*
 * A Robolectric entry point that starts the app through its manifest launcher intent and renders
 * the visible screen as text. The text is the title, then each visible button label and each
 * ListView row, found by walking the view tree down from the decor view. Other tests reuse launch
 * to reach the home screen and texts to read list rows. No assertion is made here; the printout is
 * the result.
 */
package baidu.com.matedemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The start: `mvn -q test -Dtest=Launch` starts the launcher activity that the manifest names, as
 * Android would, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        System.out.println(screen(launch().get()));
    }

    /**
     * Starts the manifest's launcher activity through the package manager's launch intent.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity named in the manifest; if the
        // manifest named none, the intent would be null and the next line would throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives create, start, postCreate, resume and visible. Idling the main looper
        // afterwards runs the work those steps posted, so the screen has settled before anyone
        // reads it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("title: ").append(activity.getTitle()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree, so a GONE container
        // also hides the buttons inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Rows are built from the adapter rather than read from the list's children, so rows that
        // were never laid out still appear; header views count as rows, since they sit in the
        // adapter.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                out.append("row: ").append(texts(row)).append('\n');
            }
        } else if (view instanceof Button) {
            out.append("button: ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Joins the non-empty texts found depth-first with " | ", ignoring visibility. A row holding
     * "00:10:00", an empty view and "计时器" gives "00:10:00 | 计时器". A TextView, and so also a
     * Button, returns its own text without looking further.
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return out.toString();
    }
}
