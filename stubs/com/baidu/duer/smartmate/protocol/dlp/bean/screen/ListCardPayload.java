/*
 * Stand-in for the device SDK, which no registry serves: a card with a title and a list.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

public class ListCardPayload extends RenderPayload {

    private String title;

    private List<String> items;

    public String getTitle() {
        return title;
    }
}
