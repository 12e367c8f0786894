/*
 * Stand-in for the UI helper library's runtime permission helper, which no registry serves: asks
 * Android for the permissions and answers the listener from the activity's result, which the
 * activity hands on to onRequestPermissionsResult.
 */
package com.baidu.duer.libcore.module.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.widget.Toast;

public class PermissionHelper {

    public interface Listener {
        void onSucceed();

        void onFailed();
    }

    private static final SparseArray<Listener> listeners = new SparseArray<>();

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rationale is shown when Android says the user has refused before.
     */
    public static void requestPermission(Activity activity, int requestCode, String[] permissions,
                                         int rationaleResId, Listener listener) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, rationaleResId, Toast.LENGTH_LONG).show();
                break;
            }
        }
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Listener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        listeners.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSucceed();
        } else {
            listener.onFailed();
        }
    }
}
