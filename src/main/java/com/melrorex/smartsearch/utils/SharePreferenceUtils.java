/*
 * Wraps a single app-private SharedPreferences file named "SmartSearch" with typed get and put
 * helpers, plus a helper that logs a Firebase Analytics event. Every put writes through apply().
 * Each get returns a fixed default when the key is absent: "" for strings, false for booleans, 0
 * for floats and longs, and a caller-supplied default for ints.
 */
package com.melrorex.smartsearch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SharePreferenceUtils {
    /**
     * This is the preferences file name, shared by every helper here, so all keys live in one
     * namespace.
     */
    private static final String PREFERENCES = "SmartSearch";

    /**
     * These are key names or values for callers to pass in; nothing in this class reads them
     * itself.
     */
    public static final String Status_Subscription = "Status_Subscription";
    public static final String is_rate = "is_rate";
    public static final String day = "day";
    public static final String countShowRate = "countShowRate";

    public static final String Free_Trial ="Free_Trial";
    public static final String Not_Subscription ="Not_Subscription";
    public static final String is_rate_country = "is_rate_country";
    public static final String count_success = "count_success";

    /**
     * The bundle holds one parameter whose name and value are both the event name.
     */
    public static void putEventFirebase(FirebaseAnalytics firebaseAnalytics, String event){
        Bundle bundle= new Bundle();
        bundle.putString(event, event);
        firebaseAnalytics.logEvent(event, bundle);
    }


    public static void putStringValue(String key, String value, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() commits to memory at once and writes to disk in the background, so a get
        // straight after sees the new value.
        editor.apply();

    }

    public static String getStringValue(String key, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key and a stored empty string both come back as "".
        return sharedPreferences.getString(key, "");
    }

    public static void putBooleanValue(String key, boolean value, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    public static boolean getBooleanValue(String key, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing key reads as false, so a caller cannot tell "never set" from "set to false".
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * value is unboxed for putFloat, so passing null throws a NullPointerException.
     */
    public static void putFloatValue(String key, Float value, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();

    }

    public static Float getFloatValue(String key, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, 0f);
    }

    public static void putLongValue(String key, long value, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The primitive long from getLong is boxed into the Long result.
     */
    public static Long getLongValue(String key, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

    public static void putIntValue(String key,int value, Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Unlike the other getters, the caller chooses the value returned when the key is absent.
     */
    public static int getIntValue(String key, Context context, int defValue) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }



}
