/*
 * Stand-in for the device SDK, which no registry serves: an observer of the speaker's account answers.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;

public interface AuthenticationObserver extends DCSDataObserver<AuthenticationMessage> {

    void onDeviceCodePairReturn(DeviceCodePairReturnPayload payload);
}
