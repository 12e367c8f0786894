/*
 * Stand-in for the device SDK, which no registry serves: the kinds of screen content the speaker sends, each with its message name and payload class.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;

public enum RenderType {
    VOICE_INPUT_TEXT("RenderVoiceInputText", RenderVoiceInputTextPayload.class),
    TEXT_CARD("TextCard", TextCardPayload.class),
    STANDARD_CARD("StandardCard", StandardCardPayload.class),
    LIST_CARD("ListCard", ListCardPayload.class),
    IMAGE_LIST_CARD("ImageListCard", ImageListCardPayload.class),
    RENDER_PLAYER_INFO("RenderPlayerInfo", RenderPlayerMessage.class),
    REDNER_ALARM_LIST("RenderAlarmList", RenderAlarmListPayload.class),
    RENDER_TIMER_LIST("RenderTimerList", RenderTimerListPayload.class);

    private final String messageName;

    private final Class<? extends RenderPayload> payloadClass;

    RenderType(String messageName, Class<? extends RenderPayload> payloadClass) {
        this.messageName = messageName;
        this.payloadClass = payloadClass;
    }

    public String getMessageName() {
        return messageName;
    }

    public Class<? extends RenderPayload> getPayloadClass() {
        return payloadClass;
    }
}
