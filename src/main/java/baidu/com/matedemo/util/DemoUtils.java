/*
 * Static helpers: pretty-printed JSON of any object through Gson, and a check that either the GPS
 * or the network location provider is turned on.
 */
package baidu.com.matedemo.util;

import android.content.Context;
import android.location.LocationManager;

import com.google.gson.GsonBuilder;

public class DemoUtils {

    public static String toFormatJson(Object object) {
        // A new Gson is built on every call; setPrettyPrinting puts each member on its own
        // indented line as "key": value, with a space after the colon.
        return new GsonBuilder().setPrettyPrinting().create().toJson(object);
    }

    /**
     * BLE and Wi-Fi scans find nothing while location is off, whatever the permission says.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as location being off instead of throwing.
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
