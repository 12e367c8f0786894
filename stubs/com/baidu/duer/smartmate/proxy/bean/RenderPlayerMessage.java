/*
 * Stand-in for the device SDK, which no registry serves: what the player plays now, as the speaker sends it.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;

public class RenderPlayerMessage extends RenderPayload {

    private String token;

    private Content content;

    public String getToken() {
        return token;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {

        private String token;

        private String title;

        private String artist;

        public String getTitle() {
            return title;
        }
    }
}
