/*
 * Stand-in for the device SDK, which no registry serves. Sign-in is a plain stand-in: logging in
 * always succeeds with the account named in surroundings.json and is remembered until log out.
 */
package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.out.oauth.ILoginCallback;
import com.baidu.duer.smartmate.out.oauth.LogoutAccountCallback;
import com.baidu.duer.smartmate.standin.Surroundings;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;

public class DuerSDK {

    private static final String VERSION = "1.0.0";

    private static String account;

    public static String getDuerSDKVersion() {
        return VERSION;
    }

    public static void login(Activity activity, final ILoginCallback callback) {
        account = Surroundings.get().account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted();
            }
        });
    }

    public static boolean isLogin() {
        return account != null;
    }

    /**
     * The signed-in account's name, or null.
     */
    public static String getAccount() {
        return account;
    }

    public static void logout(Context context, final LogoutAccountCallback callback) {
        account = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    public static WebViewFragment getDuerWebViewFragment(WebType type, Activity activity) {
        return WebViewFragment.newInstance(type, null);
    }

    public static WebViewFragment getDuerWebViewFragment(WebType type, Activity activity, DuerDevice device) {
        return WebViewFragment.newInstance(type, device == null ? null : device.getDeviceId());
    }
}
