/*
 * Stand-in for the device SDK, which no registry serves: screen content sent by the speaker.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import com.google.gson.Gson;

public class RenderPayload {

    public RenderType getRenderType() {
        for (RenderType type : RenderType.values()) {
            if (type.getPayloadClass() == getClass()) {
                return type;
            }
        }
        return null;
    }

    public String getJson() {
        return new Gson().toJson(this);
    }
}
