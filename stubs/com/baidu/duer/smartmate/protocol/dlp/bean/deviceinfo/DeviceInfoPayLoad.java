/*
 * Stand-in for the device SDK, which no registry serves: the speaker's device info, as the speaker sends it.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo;

public class DeviceInfoPayLoad {

    private String deviceId;

    private String deviceName;

    private String boundUser;
}
