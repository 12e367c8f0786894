/*
 * Stand-in for the device SDK, which no registry serves: the speaker's answer about its account binding.
 */
package com.baidu.duer.smartmate.proxy.bean;

public class AuthenticationMessage {

    private String deviceId;

    private String boundUser;

    private String currentUser;

    private String thirdPartyKey;

    private boolean success;
}
