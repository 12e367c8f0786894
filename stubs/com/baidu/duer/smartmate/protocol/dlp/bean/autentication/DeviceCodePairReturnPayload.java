/*
 * Stand-in for the device SDK, which no registry serves: the speaker's answer to a device code pairing.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

public class DeviceCodePairReturnPayload {

    private String userCode;
}
