/*
 * Stand-in for the device SDK, which no registry serves: why provisioning or discovery failed.
 */
package com.baidu.duer.smartmate.duerlink.bean;

public enum DuerlinkError {
    DEVICE_NOT_FOUND,
    WIFI_CONNECT_FAILED
}
