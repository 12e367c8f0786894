/*
 * Stand-in for the device SDK, which no registry serves: a card with a title and text.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class StandardCardPayload extends RenderPayload {

    private String title;

    private String content;

    public String getContent() {
        return content;
    }
}
