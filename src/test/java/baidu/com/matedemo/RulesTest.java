/*
 * Plain JUnit checks, run without Robolectric, of the Wi-Fi password pattern, SSID quote stripping
 * and RenderAlertDemo.format.
 */
package baidu.com.matedemo;

import baidu.com.matedemo.base.Utils;
import baidu.com.matedemo.dlp.RenderAlertDemo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the provisioning and alert screens rest on.
 */
public class RulesTest {

    @Test
    public void wifiPasswordIsAWpaKey() {
        assertTrue(Utils.verifyWifiPwd("12345678"));
        // Spaces and quotes are printable ASCII, in the range 0x20 to 0x7e, so these nine
        // characters make a valid key.
        assertTrue(Utils.verifyWifiPwd("a b!c~d\"e"));
        assertTrue(Utils.verifyWifiPwd("0123456789abcdef0123456789ABCDEF0123456789abcdef0123456789abcdef"));
        assertFalse(Utils.verifyWifiPwd("1234567"));
        // The 'g' is not a hex digit, and at 64 characters the string is over the printable
        // branch's limit of 63, so both alternatives fail.
        assertFalse(Utils.verifyWifiPwd("0123456789abcdef0123456789ABCDEF0123456789abcdef0123456789abcdeg"));
        // Eight CJK characters fall outside the ASCII range, so the length alone does not help.
        assertFalse(Utils.verifyWifiPwd("密码密码密码密码"));
    }

    @Test
    public void removeQuoteTakesOffOnlyAWrappingPair() {
        assertEquals("HomeWiFi", Utils.removeQuote("\"HomeWiFi\""));
        assertEquals("<unknown ssid>", Utils.removeQuote("<unknown ssid>"));
        assertEquals("\"Home", Utils.removeQuote("\"Home"));
        // Two quotes meet the length-2 condition and leave the empty string; a lone quote both
        // starts and ends the string but is too short, so it comes back unchanged.
        assertEquals("", Utils.removeQuote("\"\""));
        assertEquals("\"", Utils.removeQuote("\""));
    }

    @Test
    public void formatShowsHoursMinutesSeconds() {
        // 999 ms truncates to 0 seconds. 90500 ms is 90 s, shown as 00:01:30, and 3725000 ms is 1
        // h 2 min 5 s. Hours do not wrap at 24: 90000000 ms gives 25.
        assertEquals("00:00:00", RenderAlertDemo.format(999));
        assertEquals("00:01:30", RenderAlertDemo.format(90500));
        assertEquals("01:02:05", RenderAlertDemo.format(3725000));
        assertEquals("25:00:00", RenderAlertDemo.format(90000000));
    }
}
