/*
 * Stand-in for the device SDK, which no registry serves: the requests to one speaker, and the
 * speaker's messages parsed into the typed beans and handed, on the main thread, to the observers
 * registered for them.
 */
package com.baidu.duer.smartmate.proxy.controller;

import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.AudioplayerStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer.PlaybackInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo.DeviceInfoPayLoad;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ButtonClicked;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderType;
import com.baidu.duer.smartmate.protocol.dlp.bean.tts.TTSInfoPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkStatusPayload;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.bean.AlertMessage;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;
import com.baidu.duer.smartmate.proxy.bean.LocationMessage;
import com.baidu.duer.smartmate.proxy.bean.PlaybackCommand;
import com.baidu.duer.smartmate.proxy.bean.ProtocolMessage;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayListMessage;
import com.baidu.duer.smartmate.proxy.bean.RenderPlayerMessage;
import com.baidu.duer.smartmate.proxy.bean.SpeakerMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.standin.StandInSpeaker;
import com.baidu.duer.smartmate.standin.Surroundings;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControllerManager implements StandInSpeaker.Receiver {

    private static final Gson GSON = new Gson();

    private final String deviceId;
    private final List<DCSDataObserver<SpeakerMessage>> speakerObservers = new CopyOnWriteArrayList<>();
    private final List<DCSRenderPlayerObserver> audioPlayerObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<RenderPlayListMessage>> playListObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<DeviceInfoPayLoad>> deviceInfoObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<LocationMessage>> locationObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<AlertMessage>> alertObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<ProtocolMessage>> protocolObservers = new CopyOnWriteArrayList<>();
    private final List<AuthenticationObserver> authenticationObservers = new CopyOnWriteArrayList<>();
    private final List<TvLinkObserver> tvLinkObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<RenderPayload>> renderObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<TTSInfoPayload>> ttsInfoObservers = new CopyOnWriteArrayList<>();
    private final List<DCSDataObserver<String>> thirdPartyObservers = new CopyOnWriteArrayList<>();

    public ControllerManager(String deviceId) {
        this.deviceId = deviceId;
        StandInSpeaker.attach(this);
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Sends a directive with its payload, given as names and values, to the speaker; returns
     * whether the speaker carried it out.
     */
    public boolean send(String directive, Object... keyValues) {
        StandInSpeaker speaker = Surroundings.get().speaker(deviceId);
        return speaker != null && speaker.handle(directive, StandInSpeaker.object(keyValues), this);
    }

    @Override
    public void receive(final String event, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatch(event, json);
            }
        });
    }

    private void dispatch(String event, String json) {
        switch (event) {
            case "SpeakerStatus":
            case "VolumeChanged":
            case "MuteChanged":
                deliver(speakerObservers, event, GSON.fromJson(json, SpeakerMessage.class));
                return;
            case "AudioPlayerStatus":
                deliver(audioPlayerObservers, event, GSON.fromJson(json, AudioplayerStatusPayload.class));
                return;
            case "PlaybackStarted":
            case "PlaybackPaused":
            case "PlaybackStopped":
                PlaybackInfoPayload playbackInfo = GSON.fromJson(json, PlaybackInfoPayload.class);
                for (DCSRenderPlayerObserver observer : audioPlayerObservers) {
                    observer.onPlaybackInfoDataChanged(event, playbackInfo);
                }
                return;
            case "RenderPlayList":
                deliver(playListObservers, event, GSON.fromJson(json, RenderPlayListMessage.class));
                return;
            case "DeviceInfo":
                deliver(deviceInfoObservers, event, GSON.fromJson(json, DeviceInfoPayLoad.class));
                return;
            case "LocationStatus":
                deliver(locationObservers, event, GSON.fromJson(json, LocationMessage.class));
                return;
            case "AlertStatus":
            case "AlertStarted":
            case "AlertStopped":
            case "DeleteAlertSucceeded":
            case "DeleteAlertFailed":
                deliver(alertObservers, event, GSON.fromJson(json, AlertMessage.class));
                return;
            case "ProtocolStatus":
                deliver(protocolObservers, event, GSON.fromJson(json, ProtocolMessage.class));
                return;
            case "VerifyUser":
            case "PassportPair":
            case "ThirdPartyPair":
                deliver(authenticationObservers, event, GSON.fromJson(json, AuthenticationMessage.class));
                return;
            case "TvLinkStatus":
                TvLinkStatusPayload tvLinkStatus = GSON.fromJson(json, TvLinkStatusPayload.class);
                for (TvLinkObserver observer : tvLinkObservers) {
                    observer.onStatus(tvLinkStatus);
                }
                return;
            case "TTSInfo":
                deliver(ttsInfoObservers, event, GSON.fromJson(json, TTSInfoPayload.class));
                return;
            case "ThirdPartyData":
                deliver(thirdPartyObservers, event, json);
                return;
            default:
                for (RenderType type : RenderType.values()) {
                    if (type.getMessageName().equals(event)) {
                        RenderPayload payload = GSON.fromJson(json, type.getPayloadClass());
                        deliver(renderObservers, event, payload);
                        if (payload instanceof RenderPlayerMessage) {
                            for (DCSRenderPlayerObserver observer : audioPlayerObservers) {
                                observer.onRenderPlayInfoDataChanged(event, (RenderPlayerMessage) payload);
                            }
                        }
                    }
                }
        }
    }

    private static <T> void deliver(List<? extends DCSDataObserver<T>> observers, String event, T message) {
        for (DCSDataObserver<T> observer : observers) {
            observer.onDataChanaged(event, message);
        }
    }

    private void report(final boolean done, final String token, final ISendMessageHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onStatus(done ? SendMessageStatus.SUCCESS : SendMessageStatus.FAIL, token);
            }
        });
    }

    public void registerSpeakerObserver(DCSDataObserver<SpeakerMessage> observer) {
        speakerObservers.add(observer);
    }

    public void unregisterSpeakerObserver(DCSDataObserver<SpeakerMessage> observer) {
        speakerObservers.remove(observer);
    }

    public void getSpeakerStatus() {
        send("getSpeakerStatus");
    }

    public void setSpeakerMute(boolean mute) {
        send("setSpeakerMute", "mute", mute);
    }

    public void setAdjustVolume(int delta) {
        send("setAdjustVolume", "delta", delta);
    }

    public void setVolume(int volume) {
        send("setVolume", "volume", volume);
    }

    public void registerAudioPlayerObserver(DCSRenderPlayerObserver observer) {
        audioPlayerObservers.add(observer);
    }

    public void unregisterAudioPlayerObserver(DCSRenderPlayerObserver observer) {
        audioPlayerObservers.remove(observer);
    }

    public void registerPlayListObserver(DCSDataObserver<RenderPlayListMessage> observer) {
        playListObservers.add(observer);
    }

    public void unregisterPlayListObserver(DCSDataObserver<RenderPlayListMessage> observer) {
        playListObservers.remove(observer);
    }

    public void getAudioPlayerStatus() {
        send("getAudioPlayerStatus");
    }

    public void getRenderPlayerInfoStatus() {
        send("getRenderPlayerInfoStatus");
    }

    public void btnClickedCommand(ButtonClicked button, String token) {
        send("btnClicked", "button", button, "token", token);
    }

    public void playbackControllerCommand(PlaybackCommand command) {
        send("playbackCommand", "command", command);
    }

    public void registerDeviceInfoObserver(DCSDataObserver<DeviceInfoPayLoad> observer) {
        deviceInfoObservers.add(observer);
    }

    public void unregisterDeviceInfoObserver(DCSDataObserver<DeviceInfoPayLoad> observer) {
        deviceInfoObservers.remove(observer);
    }

    public void getDeviceInfoStatus() {
        send("getDeviceInfoStatus");
    }

    public void registerLocationObserver(DCSDataObserver<LocationMessage> observer) {
        locationObservers.add(observer);
    }

    public void unregisterLocationObserver(DCSDataObserver<LocationMessage> observer) {
        locationObservers.remove(observer);
    }

    public void getLocationStatus() {
        send("getLocationStatus");
    }

    public void setLocation(double longitude, double latitude, LocationMessage.GeoCoordinateSystem system) {
        send("setLocation", "longitude", longitude, "latitude", latitude, "geoCoordinateSystem", system);
    }

    public void registerAlertObserver(DCSDataObserver<AlertMessage> observer) {
        alertObservers.add(observer);
    }

    public void unregisterAlertObserver(DCSDataObserver<AlertMessage> observer) {
        alertObservers.remove(observer);
    }

    public void getAlertStatus() {
        send("getAlertStatus");
    }

    public void deleteAlert(String token) {
        send("deleteAlert", "token", token);
    }

    public void registerProtocolObserver(DCSDataObserver<ProtocolMessage> observer) {
        protocolObservers.add(observer);
    }

    public void unregisterProtocolObserver(DCSDataObserver<ProtocolMessage> observer) {
        protocolObservers.remove(observer);
    }

    public void getProtocolStatus() {
        send("getProtocolStatus");
    }

    public void registerAuthenticationObserver(AuthenticationObserver observer) {
        authenticationObservers.add(observer);
    }

    public void unregisterAuthenticationObserver(AuthenticationObserver observer) {
        authenticationObservers.remove(observer);
    }

    public void passportPair() {
        send("passportPair", "user", DuerSDK.getAccount());
    }

    public void thirdPartyPair(String thirdKey) {
        send("thirdPartyPair", "user", DuerSDK.getAccount(), "key", thirdKey);
    }

    public void registerTvLinkObserver(TvLinkObserver observer) {
        tvLinkObservers.add(observer);
    }

    public void unregisterTvLinkObserver(TvLinkObserver observer) {
        tvLinkObservers.remove(observer);
    }

    public void startLink() {
        send("startLink");
    }

    public void startUnlink() {
        send("startUnlink");
    }

    public void registerRenderObserver(DCSDataObserver<RenderPayload> observer) {
        renderObservers.add(observer);
    }

    public void unregisterRenderObserver(DCSDataObserver<RenderPayload> observer) {
        renderObservers.remove(observer);
    }

    public void getRenderAlarmList() {
        send("getRenderAlarmList");
    }

    public void getRenderTimerList() {
        send("getRenderTimerList");
    }

    public void deleteRenderAlarm(String token, ISendMessageHandler handler) {
        report(send("deleteRenderAlarm", "token", token), token, handler);
    }

    public void deleteRenderTimer(String token, ISendMessageHandler handler) {
        report(send("deleteRenderTimer", "token", token), token, handler);
    }

    public void registerTTSInfoObserver(DCSDataObserver<TTSInfoPayload> observer) {
        ttsInfoObservers.add(observer);
    }

    public void unregisterTTSInfoObserver(DCSDataObserver<TTSInfoPayload> observer) {
        ttsInfoObservers.remove(observer);
    }

    public void getTTSInfoStatus() {
        send("getTTSInfoStatus");
    }

    public void updateTTSInfo(TTSInfoPayload tts) {
        send("updateTTSInfo", "tts", tts);
    }

    public void registerThirdPartyObserver(DCSDataObserver<String> observer) {
        thirdPartyObservers.add(observer);
    }

    public void unregisterThirdPartyObserver(DCSDataObserver<String> observer) {
        thirdPartyObservers.remove(observer);
    }

    public void sendDataByThirdParty(String data) {
        send("sendDataByThirdParty", "data", data);
    }
}
