/*
 * Stand-in for the device SDK, which no registry serves: an alarm or a timer on the speaker.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class BaseRenderAlertBean {

    private String token;

    public String getToken() {
        return token;
    }
}
