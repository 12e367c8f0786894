/*
 * Two static helpers for Wi-Fi provisioning input: one strips the quote pair around an SSID, the
 * other checks a password against the precompiled WPA key pattern.
 */
package baidu.com.matedemo.base;

import java.util.regex.Pattern;

public class Utils {

    /**
     * A WPA key: 8 to 63 printable ASCII characters, or 64 hex digits.
     */
    private static final Pattern WIFI_PWD = Pattern.compile("[\\x20-\\x7e]{8,63}|[0-9a-fA-F]{64}");

    /**
     * Android gives a UTF-8 SSID wrapped in double quotes; this takes the pair off. Any other
     * text comes back as it is.
     */
    public static String removeQuote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean verifyWifiPwd(String pwd) {
        // matches() requires the whole string to fit one of the alternatives. So 7 characters, 65
        // hex digits, or any character outside ASCII all fail, and null is rejected before the
        // matcher is built.
        return pwd != null && WIFI_PWD.matcher(pwd).matches();
    }
}
