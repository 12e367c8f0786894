/*
 * Stand-in for the device SDK, which no registry serves: hands the Wi-Fi to a speaker found over
 * BLE or through its hotspot; the speaker joins the LAN only with the router's SSID and password.
 * Each step comes to the listener on the main thread; stopping drops those not yet given.
 */
package com.baidu.duer.smartmate.duerlink.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.standin.StandInSpeaker;
import com.baidu.duer.smartmate.standin.Surroundings;

public class DuerlinkConfigManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public DuerlinkConfigManager(Context context) {
    }

    public void startConfig(DuerBleDevice device, String ssid, String password, IDuerlinkConfigListener listener) {
        config(Surroundings.get().speakerByBleName(device.getBleDeviceName()), ssid, password, listener);
    }

    public void startConfig(DuerApDevice device, String ssid, String password, IDuerlinkConfigListener listener) {
        config(Surroundings.get().speakerByHotspot(device.getSsid()), ssid, password, listener);
    }

    public void stopConfig() {
        handler.removeCallbacksAndMessages(null);
    }

    private void config(final StandInSpeaker speaker, final String ssid, final String password,
                        final IDuerlinkConfigListener listener) {
        state(DuerlinkConfigState.CONNECTING_DEVICE, listener);
        if (speaker != null) {
            state(DuerlinkConfigState.SENDING_WIFI_INFO, listener);
            state(DuerlinkConfigState.WAITING_DEVICE_ONLINE, listener);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaker == null) {
                    listener.onFail(DuerlinkError.DEVICE_NOT_FOUND);
                } else if (speaker.joinWifi(ssid, password)) {
                    listener.onSuccess(new DuerDevice(speaker.deviceId));
                } else {
                    listener.onFail(DuerlinkError.WIFI_CONNECT_FAILED);
                }
            }
        });
    }

    private void state(final DuerlinkConfigState state, final IDuerlinkConfigListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(state);
            }
        });
    }
}
