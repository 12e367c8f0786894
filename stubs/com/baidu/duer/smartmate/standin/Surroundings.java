/*
 * Stand-in speaker (a device, not rebuilt): the speakers and what is around them, read from
 * surroundings.json beside this file: the signed-in account's name, the home router's SSID and
 * password, the hotspots and BLE names in range, and each speaker's state.
 */
package com.baidu.duer.smartmate.standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class Surroundings {

    private static Surroundings current;

    public String account;

    public String routerSsid;

    public String routerPassword;

    public List<String> hotspots;

    public List<String> bleNames;

    public List<StandInSpeaker> speakers;

    public static synchronized Surroundings get() {
        if (current == null) {
            reload();
        }
        return current;
    }

    /**
     * Puts every speaker back as the data file has it.
     */
    public static synchronized void reload() {
        try (Reader reader = new InputStreamReader(
                Surroundings.class.getResourceAsStream("surroundings.json"), StandardCharsets.UTF_8)) {
            current = new Gson().fromJson(reader, Surroundings.class);
        } catch (Exception e) {
            throw new IllegalStateException("surroundings.json can't be read", e);
        }
        for (StandInSpeaker speaker : current.speakers) {
            speaker.startTimers();
        }
    }

    public StandInSpeaker speaker(String deviceId) {
        for (StandInSpeaker speaker : speakers) {
            if (speaker.deviceId.equals(deviceId)) {
                return speaker;
            }
        }
        return null;
    }

    public StandInSpeaker speakerByBleName(String bleName) {
        for (StandInSpeaker speaker : speakers) {
            if (bleName.equals(speaker.bleName)) {
                return speaker;
            }
        }
        return null;
    }

    public StandInSpeaker speakerByHotspot(String ssid) {
        for (StandInSpeaker speaker : speakers) {
            if (ssid.equals(speaker.hotspot)) {
                return speaker;
            }
        }
        return null;
    }
}
