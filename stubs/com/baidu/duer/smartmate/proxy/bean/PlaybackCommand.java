/*
 * Stand-in for the device SDK, which no registry serves: the player commands of a speaker without a screen.
 */
package com.baidu.duer.smartmate.proxy.bean;

public enum PlaybackCommand {
    PLAY,
    STOP,
    PREVIOUS,
    NEXT
}
