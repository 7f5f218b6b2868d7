/*
 * Static getters and setters over the private SharedPreferences file "LetterHeadPref", which
 * getPref opens on each call. Flags never written read as false, and the letter body reads as
 * null. Setters use apply(), which changes the in-memory values at once and writes to disk in the
 * background, so a read right after a set sees the new value.
 */
package com.belraren.businesslettermaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags and the letter body being worked on, kept in one SharedPreferences file.
 */
public class AppPref {
    /**
     * Renaming the file or any key leaves old values behind, and reads fall back to their
     * defaults.
     */
    static final String PREF_NAME = "LetterHeadPref";
    static final String IS_ADFREE = "isAdfree";
    static final String IS_SAVE = "isSave";
    static final String IS_RATE_US = "isRateUs";
    static final String IS_RATE_US_ACTION = "isRateUsAction";
    static final String CURRENT_SELECTED = "currentSelected";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsAdfree(Context context) {
        return getPref(context).getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean value) {
        getPref(context).edit().putBoolean(IS_ADFREE, value).apply();
    }

    public static boolean isSave(Context context) {
        return getPref(context).getBoolean(IS_SAVE, false);
    }

    public static void setSave(Context context, boolean value) {
        getPref(context).edit().putBoolean(IS_SAVE, value).apply();
    }

    public static boolean IsRateUs(Context context) {
        return getPref(context).getBoolean(IS_RATE_US, false);
    }

    public static void setRateUs(Context context, boolean value) {
        getPref(context).edit().putBoolean(IS_RATE_US, value).apply();
    }

    public static boolean IsRateUsAction(Context context) {
        return getPref(context).getBoolean(IS_RATE_US_ACTION, false);
    }

    public static void setRateUsAction(Context context, boolean value) {
        getPref(context).edit().putBoolean(IS_RATE_US_ACTION, value).apply();
    }

    /**
     * The letter body last chosen or saved; null until one is set.
     */
    public static String getCurrentSelected(Context context) {
        return getPref(context).getString(CURRENT_SELECTED, null);
    }

    public static void setCurrentSelected(Context context, String value) {
        // Passing null removes the key, so the getter again returns null.
        getPref(context).edit().putString(CURRENT_SELECTED, value).apply();
    }
}
