/*
 * Stand-in for the device SDK, which no registry serves: the speaker's voice settings; the app sends them back edited.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tts;

public class TTSInfoPayload {

    private String speaker;

    private int speed;

    private int pitch;

    private int volume;
}
