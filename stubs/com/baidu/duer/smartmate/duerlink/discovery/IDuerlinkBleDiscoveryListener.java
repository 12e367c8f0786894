/*
 * Stand-in for the device SDK, which no registry serves: the answers of a BLE scan.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;

import java.util.List;

public interface IDuerlinkBleDiscoveryListener {

    void onDiscovery(DuerBleDevice device);

    void onDiscoveryFail(DuerlinkBleDiscoveryError error);

    void onDiscoveryComplete(List<DuerBleDevice> devices);
}
