/*
 * Stand-in for the device SDK, which no registry serves: a text card.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class TextCardPayload extends RenderPayload {

    private String content;

    public String getContent() {
        return content;
    }
}
