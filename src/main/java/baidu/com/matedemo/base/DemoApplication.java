/*
 * Keeps the application context in a static field once onCreate runs, so code without an activity
 * can still reach a context.
 */
package baidu.com.matedemo.base;

import android.app.Application;
import android.content.Context;

/**
 * The application, named in the manifest. Keeps its context for code that has no screen at hand.
 */
public class DemoApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Returns null if called before Application.onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
