/*
 * Stand-in for the device SDK, which no registry serves: the player's list, as the speaker sends it.
 */
package com.baidu.duer.smartmate.proxy.bean;

import java.util.List;

public class RenderPlayListMessage {

    private String token;

    private List<RenderPlayerMessage.Content> items;
}
