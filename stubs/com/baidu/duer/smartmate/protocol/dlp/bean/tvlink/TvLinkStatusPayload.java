/*
 * Stand-in for the device SDK, which no registry serves: the speaker's TV link, as the speaker sends it.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tvlink;

public class TvLinkStatusPayload {

    private String tvName;

    private boolean linked;
}
