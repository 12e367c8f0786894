/*
 * Starts pairing by calling the device's oauth with the lowercase name of the chosen OauthType, so
 * DEVICE_CODE is sent as "device_code". The device's answer goes to an inner callback, which
 * relays it to the callback held in the shared field; stopPair empties that field.
 */
package baidu.com.matedemo.pair;

import android.app.Activity;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;

import java.util.Locale;

/**
 * Pairs a configured or discovered device with the signed-in account by the chosen OauthType.
 * After stopPair the answer of a pairing still running is dropped.
 */
public class DevicePairWrapper {

    private IResponseCallback callback = null;

    public void startPair(Activity activity, OauthType oauthType, DuerDevice duerDevice, IResponseCallback responseCallback) {
        callback = responseCallback;
        duerDevice.oauth(activity, oauthType.name().toLowerCase(Locale.US), new IResponseCallback() {
            @Override
            public void onSuccess() {
                // The field is read when the answer arrives, not captured when pairing starts, and
                // that is what lets stopPair silence a pairing that is still running.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(long status, String msg) {
                if (callback != null) {
                    callback.onError(status, msg);
                }
            }
        });
    }

    public void stopPair() {
        callback = null;
    }
}
