/*
 * Stand-in for the device SDK, which no registry serves: finds the BLE names and hotspots in
 * range and the speakers on the LAN, as surroundings.json has them; answers come on the main
 * thread, and stopping drops those not yet given.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.standin.StandInSpeaker;
import com.baidu.duer.smartmate.standin.Surroundings;

import java.util.ArrayList;
import java.util.List;

public class DuerlinkDiscoveryManager {

    private final Handler bleHandler = new Handler(Looper.getMainLooper());
    private final Handler apHandler = new Handler(Looper.getMainLooper());
    private final Handler lanHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored in this stub, and nothing is scanned: every device and then the
     * completion are queued at once, while a real BLE or Wi-Fi scan reports devices as the radio
     * finds them.
     */
    public DuerlinkDiscoveryManager(Context context) {
    }

    public void startBleDiscovery(final IDuerlinkBleDiscoveryListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            bleHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDiscoveryFail(DuerlinkBleDiscoveryError.BLUETOOTH_DISABLED);
                }
            });
            return;
        }
        final List<DuerBleDevice> found = new ArrayList<>();
        for (String name : Surroundings.get().bleNames) {
            final DuerBleDevice device = new DuerBleDevice(name);
            found.add(device);
            bleHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDiscovery(device);
                }
            });
        }
        bleHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDiscoveryComplete(found);
            }
        });
    }

    public void stopBleDiscovery() {
        bleHandler.removeCallbacksAndMessages(null);
    }

    public void startApDiscovery(final IDuerlinkApDiscoveryListener listener) {
        final List<DuerApDevice> found = new ArrayList<>();
        for (String ssid : Surroundings.get().hotspots) {
            final DuerApDevice device = new DuerApDevice(ssid);
            found.add(device);
            apHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDiscovery(device);
                }
            });
        }
        apHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDiscoveryComplete(found);
            }
        });
    }

    public void stopApDiscovery() {
        apHandler.removeCallbacksAndMessages(null);
    }

    public void startLanDiscovery(final IDuerlinkLanDiscoveryListener listener) {
        final List<DuerDevice> found = new ArrayList<>();
        for (StandInSpeaker speaker : Surroundings.get().speakers) {
            if (speaker.onLan) {
                final DuerDevice device = new DuerDevice(speaker.deviceId);
                found.add(device);
                lanHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDiscovery(device);
                    }
                });
            }
        }
        lanHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDiscoveryComplete(found);
            }
        });
    }

    public void stopLanDiscovery() {
        lanHandler.removeCallbacksAndMessages(null);
    }
}
