/*
 * Static helpers that read and write the app's session settings in one private SharedPreferences
 * file, session_prefs, so every caller shares the same keys. Writes use apply(), which updates the
 * in-memory copy at once and saves to disk in the background, so a read in the same process right
 * after a write sees the new value.
 */
package com.jaldeza.prestashopgenericapp.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE);
    }

    public static void setLanguageCode(Context context, String languageCode) {
        prefs(context).edit().putString("language_code", languageCode).apply();
    }

    public static String getLanguage(Context context) {
        // An empty string means no language has been saved yet.
        return prefs(context).getString("language_code", "");
    }

    /** The theme colour as hex digits without '#'. */
    public static String getThemeColor(Context context) {
        return prefs(context).getString("theme_color", "E3F2FD");
    }

    public static void setCurrencyId(Context context, String currencyId) {
        prefs(context).edit().putString("currency_id", currencyId).apply();
    }

    public static void setCurrencyCode(Context context, String currencyCode) {
        prefs(context).edit().putString("currency_code", currencyCode).apply();
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        prefs(context).edit().putBoolean("auto_login", autoLogin).apply();
    }
}
