/*
 * Stand-in for the device SDK, which no registry serves: the speaker's alarms.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RenderAlarmListPayload extends RenderPayload {

    private List<Alarm> alarms;

    public List<Alarm> getAlarms() {
        return alarms;
    }

    public static class Alarm extends BaseRenderAlertBean {

        private String scheduledTime;

        private String message;

        public String getMessage() {
            return message;
        }

        public String getFormattedTime() {
            return format("HH:mm");
        }

        public String getFormattedDate() {
            return format("yyyy-MM-dd");
        }

        private String format(String pattern) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).format(ISO8601Utils.parse(scheduledTime, new ParsePosition(0)));
            } catch (ParseException e) {
                return scheduledTime;
            }
        }
    }
}
