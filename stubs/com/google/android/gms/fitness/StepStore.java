/*
 * Part of the Google Fit stand-in: the steps counted per day, kept in the app's preferences.
 * The step-counter sensor gives a running total since boot; each reading adds its difference from
 * the one before to today's count (the first reading only sets the start).
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class StepStore {

    private static final String PREFS = "com.google.android.gms.fitness.steps";
    private static final String LAST_READING = "last_reading";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    static synchronized void onReading(Context context, float runningTotal) {
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor e = p.edit();
        String day = today();
        if (p.contains(LAST_READING)) {
            float delta = runningTotal - p.getFloat(LAST_READING, runningTotal);
            if (delta > 0) {
                e.putInt(day, p.getInt(day, 0) + Math.round(delta));
            }
        } else {
            e.putInt(day, p.getInt(day, 0));
        }
        e.putFloat(LAST_READING, runningTotal).commit();
    }

    /** @return today's steps, or -1 when nothing was recorded today */
    static synchronized int todaySteps(Context context) {
        return prefs(context).getInt(today(), -1);
    }
}
