/*
 * Stand-in for the device SDK, which no registry serves: the steps of provisioning.
 */
package com.baidu.duer.smartmate.duerlink.config;

public enum DuerlinkConfigState {
    CONNECTING_DEVICE,
    SENDING_WIFI_INFO,
    WAITING_DEVICE_ONLINE
}
