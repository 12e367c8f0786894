/*
 * Stand-in for the device SDK, which no registry serves: a speaker found over BLE.
 */
package com.baidu.duer.smartmate.duerlink.bean;

public class DuerBleDevice {

    private final String bleDeviceName;

    public DuerBleDevice(String bleDeviceName) {
        this.bleDeviceName = bleDeviceName;
    }

    public String getBleDeviceName() {
        return bleDeviceName;
    }
}
