/*
 * Static helpers shared by activities: they apply or look up the saved language, set up and tint
 * the action bar, and report exceptions. getLocalizedString reads the language from SessionPrefs,
 * so it depends on setLanguageCode having stored one.
 */
package com.jaldeza.prestashopgenericapp.classes;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class UiHelper {

    /** Puts the language on the context's resources; an empty code leaves the default. */
    public static void setLocale(Context context, String languageCode) {
        // An empty code, which is also SessionPrefs' default, skips the update so the current
        // locale stays.
        if (!languageCode.isEmpty()) {
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(new Locale(languageCode));
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /** The string in the language saved in SessionPrefs, not the device's. */
    public static String getLocalizedString(Context context, int resId) {
        // The configuration is copied, so the shared resources keep their locale and only the
        // returned context uses the saved language.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(SessionPrefs.getLanguage(context)));
        return context.createConfigurationContext(config).getString(resId);
    }

    public static void setupActionBar(ActionBar actionBar, Activity activity) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public static void tintActionBarIcons(Context context, ActionBar actionBar) {
        TypedArray attrs = actionBar.getThemedContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        // mutate() keeps the colour filter off the drawable that other users of the same resource
        // share.
        Drawable icon = attrs.getDrawable(0).mutate();
        attrs.recycle();
        icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(icon);
    }

    public static void setActionBarTitle(ActionBar actionBar, Activity activity, String title, String subtitle) {
        actionBar.setTitle(title);
        // An empty subtitle is set as null so no blank second line is shown.
        actionBar.setSubtitle(subtitle.isEmpty() ? null : subtitle);
    }

    public static void handleException(Activity activity, Exception ex) {
        Log.e(activity.getLocalClassName(), "Error", ex);
        Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
    }
}
