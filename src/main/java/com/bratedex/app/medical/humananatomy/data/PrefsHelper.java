/*
 * Reads and writes single int and boolean values in one private shared-preferences file, whose
 * name is the same in all four methods, so a value saved here can be read back with the matching
 * load call. The methods lock on the class. Saves use commit, which writes before returning, and
 * its success result is dropped.
 */
package com.bratedex.app.medical.humananatomy.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static synchronized void saveInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(
                "DRUG_DICTIONARY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * defaultReturn comes back when the key is absent.
     */
    public static synchronized boolean loadBoolean(Context context, String key, boolean defaultReturn) {
        SharedPreferences settings = context.getSharedPreferences(
                "DRUG_DICTIONARY", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultReturn);
    }

    public static synchronized int loadInt(Context context, String key, int defaultReturn) {
        SharedPreferences settings = context.getSharedPreferences(
                "DRUG_DICTIONARY", Context.MODE_PRIVATE);
        return settings.getInt(key, defaultReturn);
    }

    public static synchronized void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(
                "DRUG_DICTIONARY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
