/*
 * Stand-in for the device SDK, which no registry serves: a Wi-Fi hotspot found in range.
 */
package com.baidu.duer.smartmate.duerlink.bean;

public class DuerApDevice {

    private final String ssid;

    public DuerApDevice(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
