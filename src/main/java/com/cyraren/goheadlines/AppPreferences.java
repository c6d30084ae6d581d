/*
 * Static getters and setters for app settings kept in the default shared preferences: camera
 * position, flash light, pen size and the isFUB flag. Every method goes through one static
 * Context, which MyApp sets at startup through setContext, so all calls depend on that having run
 * first. Reads fall back to fixed defaults when a key has never been written.
 */
package com.cyraren.goheadlines;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    /**
     * Shared by all callers; setContext is an instance method but writes this static field.
     */
    private static Context context;

    public static int getCameraPosition() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("cameraPositionKey", 1);
    }

    public static void setCameraPosition(int position) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("cameraPositionKey", position);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get sees the new value.
        editor.apply();
    }

    public static int getFlashLight() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("flashLightKey", 3241);
    }

    public static void setFlashLight(int flashLight) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("flashLightKey", flashLight);
        editor.apply();
    }

    public static void setPenSize(int penSize) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("penSizeKey", penSize);
        editor.apply();
    }

    public static boolean isFUB() {
        // Reads true until disableFUB stores false under the same key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isFUBKey", true);
    }

    public static void disableFUB() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isFUBKey", false);
        editor.apply();
    }

    public static int getPenSize() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("penSizeKey", 150);
    }

    public void setContext(Context context) {
        AppPreferences.context = context;
    }
}
