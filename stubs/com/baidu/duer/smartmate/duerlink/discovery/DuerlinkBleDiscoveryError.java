/*
 * Stand-in for the device SDK, which no registry serves: why a BLE scan failed.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

public enum DuerlinkBleDiscoveryError {
    BLUETOOTH_DISABLED
}
