/*
 * Stand-in for the device SDK, which no registry serves: the speaker's alerts, or the one alert an event is about.
 */
package com.baidu.duer.smartmate.proxy.bean;

import java.util.List;

public class AlertMessage {

    private String token;

    private List<Alert> alerts;

    public String getToken() {
        return token;
    }

    public static class Alert {

        private String token;

        private String type;

        private String scheduledTime;
    }
}
