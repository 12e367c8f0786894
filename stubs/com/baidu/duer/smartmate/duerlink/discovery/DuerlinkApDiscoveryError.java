/*
 * Stand-in for the device SDK, which no registry serves: why a hotspot scan failed.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

public enum DuerlinkApDiscoveryError {
    WIFI_DISABLED
}
