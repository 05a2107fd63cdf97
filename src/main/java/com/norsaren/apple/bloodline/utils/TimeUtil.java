package com.norsaren.apple.bloodline.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Time of a message or post (ms since 1970) relative to now: today "HH:mm", yesterday "昨天",
     * then the weekday within the last 7 days, the date without the year in this year, else the
     * full date. abbreviate: use the weekday and drop the year in this year; withTime: add "HH:mm"
     * to the day forms.
     */
    public static String getTimeShowString(long millis, boolean abbreviate, boolean withTime) {
        Date date = new Date(millis);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();
        long dayMs = 24L * 60 * 60 * 1000;
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        String day;
        if (millis >= dayStart) {
            return time;
        } else if (millis >= dayStart - dayMs) {
            day = "昨天";
        } else if (abbreviate && millis >= dayStart - 6 * dayMs) {
            day = WEEK[target.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (abbreviate && target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return withTime ? day + " " + time : day;
    }
}
