/*
 * Stand-in for the device SDK, which no registry serves: what the speaker heard.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class RenderVoiceInputTextPayload extends RenderPayload {

    private String text;

    private String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
