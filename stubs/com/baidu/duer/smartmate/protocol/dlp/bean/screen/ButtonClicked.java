/*
 * Stand-in for the device SDK, which no registry serves: the player buttons of a screen.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public enum ButtonClicked {
    PREVIOUS,
    PLAY_PAUSE,
    NEXT,
    SHOW_PLAYLIST
}
