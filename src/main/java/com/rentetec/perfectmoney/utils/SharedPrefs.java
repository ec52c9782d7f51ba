/*
 * Static helpers over one private preferences file named PerfectMoney, reached through the
 * application instance. Missing keys read as an empty string or 0. Every write uses apply, so it
 * is saved in the background.
 */
package com.rentetec.perfectmoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.perfectmoney.PerfectMoney;

/**
 * The app's stored values: the signed-in user, the points, the earning flags and the ad unit ids.
 */
public class SharedPrefs {
    /**
     * Key for the point balance; only getPoints, setPoints and addPoints use it.
     */
    private static final String POINTS = "points";

    public static SharedPreferences getSharedPref() {
        return PerfectMoney.getInstance().getSharedPreferences("PerfectMoney", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getSharedPref().getString(key, "");
    }

    public static void putString(String key, String value) {
        getSharedPref().edit().putString(key, value).apply();
    }

    public static int getInteger(String key) {
        return getSharedPref().getInt(key, 0);
    }

    public static void putInteger(String key, int value) {
        getSharedPref().edit().putInt(key, value).apply();
    }

    public static void removeKey(String key) {
        getSharedPref().edit().remove(key).apply();
    }

    public static int getPoints() {
        return getInteger(POINTS);
    }

    public static void setPoints(int points) {
        putInteger(POINTS, points);
    }

    public static void addPoints(int points) {
        // Read, add and write are separate steps: adding 30 to 100 stores 130.
        setPoints(getPoints() + points);
    }
}
