/*
 * Stand-in for the device SDK, which no registry serves: a speaker as the app holds it, known by
 * its device id; its requests go through its ControllerManager to the stand-in speaker.
 */
package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.standin.StandInSpeaker;
import com.baidu.duer.smartmate.standin.Surroundings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuerDevice {

    private static final long RECONNECT_DELAY = 1000;

    private final String deviceId;
    private final List<IConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private ControllerManager controllerManager;
    private int maxReconnectTimes;
    private boolean verified;

    public DuerDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public synchronized ControllerManager getControllerManager() {
        if (controllerManager == null) {
            controllerManager = new ControllerManager(deviceId);
        }
        return controllerManager;
    }

    public void setMaxReconnectTimes(int maxReconnectTimes) {
        this.maxReconnectTimes = maxReconnectTimes;
    }

    /**
     * Connects over the LAN; a speaker that is not there is tried again maxReconnectTimes times,
     * a second apart, before the connection fails.
     */
    public void connect(Context context, IConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
        tryConnect(maxReconnectTimes, 0);
    }

    private void tryConnect(final int retriesLeft, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                StandInSpeaker speaker = Surroundings.get().speaker(deviceId);
                boolean online = speaker != null && speaker.onLan;
                if (!online && retriesLeft > 0) {
                    tryConnect(retriesLeft - 1, RECONNECT_DELAY);
                    return;
                }
                for (IConnectionListener listener : connectionListeners) {
                    if (online) {
                        listener.onConnected();
                    } else {
                        listener.onConnectionFailed();
                    }
                }
            }
        }, delay);
    }

    public void unregisterConnectionListener(IConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void setVerifySucc() {
        verified = true;
    }

    /**
     * Asks the speaker whether it is bound to the signed-in account; the answer goes to the
     * authentication observers.
     */
    public void verifyUser() {
        getControllerManager().send("verifyUser", "user", DuerSDK.getAccount());
    }

    /**
     * Blocks until the speaker answers, so it is called off the main thread.
     */
    public String syncGetDeviceName(Context context) {
        StandInSpeaker speaker = Surroundings.get().speaker(deviceId);
        return speaker == null ? null : speaker.name;
    }

    public void asyncSetDeviceName(Context context, String name, IResponseCallback callback) {
        answer(getControllerManager().send("setDeviceName", "name", name), 404, "设备不存在", callback);
    }

    /**
     * Binds the speaker to the signed-in account by the given grant type.
     */
    public void oauth(Activity activity, String grantType, IResponseCallback callback) {
        if (!DuerSDK.isLogin()) {
            answer(false, 401, "未登录", callback);
        } else {
            answer(getControllerManager().send("pair", "user", DuerSDK.getAccount(), "grantType", grantType),
                    404, "设备不存在", callback);
        }
    }

    public void unoauth(IResponseCallback callback) {
        answer(getControllerManager().send("unpair"), 400, "设备未绑定", callback);
    }

    private static void answer(final boolean done, final long status, final String msg, final IResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onError(status, msg);
                }
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DuerDevice && deviceId.equals(((DuerDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }
}
