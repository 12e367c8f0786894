/*
 * Stand-in for the device SDK, which no registry serves: the speaker's volume and mute, as the speaker sends them.
 */
package com.baidu.duer.smartmate.proxy.bean;

public class SpeakerMessage {

    private int volume;

    private boolean mute;
}
