/*
 * Stand-in speaker (a device, not rebuilt): one speaker's state as surroundings.json gives it.
 * The SDK hands it directives by name; it changes its state, answers with messages computed from
 * that state, and reports whether the directive was carried out. send() is the host-side call
 * that makes the speaker tell the app something unasked (a spoken query and its cards, an alert
 * starting or stopping).
 */
package com.baidu.duer.smartmate.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInSpeaker {

    /**
     * Where the speaker's messages go: the SDK's side of the connection to one speaker.
     */
    public interface Receiver {
        String getDeviceId();

        void receive(String event, String json);
    }

    private static final Gson GSON = new Gson();

    private static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public String deviceId;
    public String name;
    public boolean onLan;
    public String bleName;
    public String hotspot;
    public String boundUser;
    int volume;
    boolean mute;
    JsonObject location;
    JsonObject tts;
    JsonArray protocols;
    List<JsonObject> tracks;
    int track;
    String playerActivity = "STOPPED";
    List<JsonObject> alarms;
    List<JsonObject> timers;
    JsonObject tv;
    String thirdPartyKey;

    public static void attach(Receiver receiver) {
        receivers.add(receiver);
    }

    /**
     * Host-side: the speaker sends a message to every app side connected to it.
     */
    public void send(String event, String json) {
        for (Receiver receiver : receivers) {
            if (deviceId.equals(receiver.getDeviceId())) {
                receiver.receive(event, json);
            }
        }
    }

    /**
     * Joins the home router; the speaker is on the LAN only with its SSID and password.
     */
    public boolean joinWifi(String ssid, String password) {
        Surroundings surroundings = Surroundings.get();
        onLan = surroundings.routerSsid.equals(ssid) && surroundings.routerPassword.equals(password);
        return onLan;
    }

    /**
     * A timer in the data file runs for its durationInSeconds from the moment it is read.
     */
    void startTimers() {
        for (JsonObject timer : timers) {
            long end = System.currentTimeMillis() + timer.get("durationInSeconds").getAsLong() * 1000;
            timer.addProperty("scheduledTime", ISO8601Utils.format(new Date(end), true));
        }
    }

    public synchronized boolean handle(String directive, JsonObject payload, Receiver from) {
        switch (directive) {
            case "getSpeakerStatus":
                from.receive("SpeakerStatus", speakerStatus());
                return true;
            case "setSpeakerMute":
                mute = payload.get("mute").getAsBoolean();
                from.receive("MuteChanged", speakerStatus());
                return true;
            case "setAdjustVolume":
                return setVolume(volume + payload.get("delta").getAsInt(), from);
            case "setVolume":
                return setVolume(payload.get("volume").getAsInt(), from);
            case "getAudioPlayerStatus":
                from.receive("AudioPlayerStatus", json("token", currentToken(), "playerActivity", playerActivity));
                return true;
            case "getRenderPlayerInfoStatus":
                from.receive("RenderPlayerInfo", playerInfo());
                return true;
            case "btnClicked":
                // A button of a screen acts only on the track that screen shows.
                return payload.get("token").getAsString().equals(currentToken())
                        && play(payload.get("button").getAsString(), from);
            case "playbackCommand":
                return play(payload.get("command").getAsString(), from);
            case "getDeviceInfoStatus":
                from.receive("DeviceInfo", json("deviceId", deviceId, "deviceName", name, "boundUser", boundUser));
                return true;
            case "setDeviceName":
                name = payload.get("name").getAsString();
                return true;
            case "getLocationStatus":
                from.receive("LocationStatus", location.toString());
                return true;
            case "setLocation":
                location = payload;
                from.receive("LocationStatus", location.toString());
                return true;
            case "getAlertStatus":
                from.receive("AlertStatus", json("alerts", alerts()));
                return true;
            case "deleteAlert": {
                String token = payload.get("token").getAsString();
                boolean deleted = removeByToken(alarms, token) || removeByToken(timers, token);
                from.receive(deleted ? "DeleteAlertSucceeded" : "DeleteAlertFailed", json("token", token, "alerts", alerts()));
                return deleted;
            }
            case "getProtocolStatus":
                from.receive("ProtocolStatus", json("protocols", protocols));
                return true;
            case "verifyUser": {
                String user = string(payload, "user");
                boolean verified = user != null && user.equals(boundUser);
                from.receive("VerifyUser", authentication(user, verified));
                return verified;
            }
            case "passportPair": {
                String user = string(payload, "user");
                if (user != null) {
                    boundUser = user;
                }
                from.receive("PassportPair", authentication(user, user != null));
                return user != null;
            }
            case "thirdPartyPair": {
                String user = string(payload, "user");
                if (user != null) {
                    thirdPartyKey = payload.get("key").getAsString();
                }
                from.receive("ThirdPartyPair", authentication(user, user != null));
                return user != null;
            }
            case "pair":
                boundUser = payload.get("user").getAsString();
                return true;
            case "unpair":
                if (boundUser == null) {
                    return false;
                }
                boundUser = null;
                return true;
            case "startLink":
            case "startUnlink":
                tv.addProperty("linked", "startLink".equals(directive));
                from.receive("TvLinkStatus", tv.toString());
                return true;
            case "getTTSInfoStatus":
                from.receive("TTSInfo", tts.toString());
                return true;
            case "updateTTSInfo":
                tts = payload.getAsJsonObject("tts");
                from.receive("TTSInfo", tts.toString());
                return true;
            case "sendDataByThirdParty":
                from.receive("ThirdPartyData", json("deviceId", deviceId, "received", payload.get("data")));
                return true;
            case "getRenderAlarmList":
                from.receive("RenderAlarmList", json("alarms", alarms));
                return true;
            case "getRenderTimerList":
                from.receive("RenderTimerList", json("timers", timers));
                return true;
            case "deleteRenderAlarm":
                return removeByToken(alarms, payload.get("token").getAsString());
            case "deleteRenderTimer":
                return removeByToken(timers, payload.get("token").getAsString());
            default:
                return false;
        }
    }

    private boolean setVolume(int value, Receiver from) {
        volume = Math.max(0, Math.min(100, value));
        from.receive("VolumeChanged", speakerStatus());
        return true;
    }

    private String speakerStatus() {
        return json("volume", volume, "mute", mute);
    }

    private String currentToken() {
        return tracks.isEmpty() ? null : tracks.get(track).get("token").getAsString();
    }

    private String playerInfo() {
        return json("token", currentToken(), "content", tracks.isEmpty() ? null : tracks.get(track));
    }

    private boolean play(String command, Receiver from) {
        if (tracks.isEmpty()) {
            return false;
        }
        switch (command) {
            case "PREVIOUS":
                track = (track + tracks.size() - 1) % tracks.size();
                playerActivity = "PLAYING";
                break;
            case "NEXT":
                track = (track + 1) % tracks.size();
                playerActivity = "PLAYING";
                break;
            case "PLAY":
                playerActivity = "PLAYING";
                break;
            case "STOP":
                playerActivity = "STOPPED";
                break;
            case "PLAY_PAUSE":
                playerActivity = "PLAYING".equals(playerActivity) ? "PAUSED" : "PLAYING";
                break;
            case "SHOW_PLAYLIST":
                from.receive("RenderPlayList", json("token", currentToken(), "items", tracks));
                return true;
            default:
                return false;
        }
        String event = "PLAYING".equals(playerActivity) ? "PlaybackStarted"
                : "PAUSED".equals(playerActivity) ? "PlaybackPaused" : "PlaybackStopped";
        from.receive(event, json("token", currentToken()));
        from.receive("RenderPlayerInfo", playerInfo());
        return true;
    }

    private JsonArray alerts() {
        JsonArray alerts = new JsonArray();
        for (JsonObject alarm : alarms) {
            alerts.add(object("token", alarm.get("token"), "type", "ALARM", "scheduledTime", alarm.get("scheduledTime")));
        }
        for (JsonObject timer : timers) {
            alerts.add(object("token", timer.get("token"), "type", "TIMER", "scheduledTime", timer.get("scheduledTime")));
        }
        return alerts;
    }

    private String authentication(String user, boolean success) {
        return json("deviceId", deviceId, "boundUser", boundUser, "currentUser", user,
                "thirdPartyKey", thirdPartyKey, "success", success);
    }

    private static boolean removeByToken(List<JsonObject> items, String token) {
        for (Iterator<JsonObject> it = items.iterator(); it.hasNext(); ) {
            if (it.next().get("token").getAsString().equals(token)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static String string(JsonObject payload, String key) {
        JsonElement value = payload.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * A JSON object from names and values, as directives and messages carry them.
     */
    public static JsonObject object(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return object;
    }

    private static String json(Object... keyValues) {
        return object(keyValues).toString();
    }
}
