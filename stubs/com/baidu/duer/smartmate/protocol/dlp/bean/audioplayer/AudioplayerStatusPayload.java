/*
 * Stand-in for the device SDK, which no registry serves: the player's state, as the speaker sends it.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

public class AudioplayerStatusPayload {

    private String token;

    private String playerActivity;

    public String getToken() {
        return token;
    }
}
