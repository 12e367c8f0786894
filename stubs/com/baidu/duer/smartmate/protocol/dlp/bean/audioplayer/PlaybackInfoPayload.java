/*
 * Stand-in for the device SDK, which no registry serves: a playback event, as the speaker sends it.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

public class PlaybackInfoPayload {

    private String token;
}
