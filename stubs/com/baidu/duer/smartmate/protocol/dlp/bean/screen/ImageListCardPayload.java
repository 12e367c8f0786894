/*
 * Stand-in for the device SDK, which no registry serves: a card of images.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

public class ImageListCardPayload extends RenderPayload {

    private List<String> imageList;
}
