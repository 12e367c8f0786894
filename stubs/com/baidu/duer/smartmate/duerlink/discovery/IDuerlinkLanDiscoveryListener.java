/*
 * Stand-in for the device SDK, which no registry serves: the answers of a LAN discovery.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;

import java.util.List;

public interface IDuerlinkLanDiscoveryListener {

    void onDiscovery(DuerDevice device);

    void onDiscoveryFail(DuerlinkError error);

    void onDiscoveryComplete(List<DuerDevice> devices);
}
