/*
 * Stand-in for the device SDK, which no registry serves: an observer of the speaker's player.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;

public interface DCSRenderPlayerObserver extends DCSDataObserver<AudioplayerStatusPayload> {

    void onRenderPlayInfoDataChanged(String event, RenderPlayerMessage message);

    void onPlaybackInfoDataChanged(String event, PlaybackInfoPayload payload);
}
