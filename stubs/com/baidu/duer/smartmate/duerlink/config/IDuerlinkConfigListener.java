/*
 * Stand-in for the device SDK, which no registry serves: the answers of provisioning.
 */
package com.baidu.duer.smartmate.duerlink.config;

import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;

public interface IDuerlinkConfigListener {

    void onSuccess(DuerDevice device);

    void onFail(DuerlinkError error);

    void onStateChanged(DuerlinkConfigState state);
}
