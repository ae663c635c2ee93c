// Stand-in for the MultiLanguages library (com.hjq.language, not served by any registry here): the
// app's chosen locale is kept in SharedPreferences and put into the configuration of the contexts
// it is attached to; with nothing saved the app follows the system locale.
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "multi_languages";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private static Application sApplication;
    private static OnLanguageListener sListener;
    private static Locale sSystemLocale;

    public static void init(Application application) {
        sApplication = application;
        sSystemLocale = getSystemLanguage();
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale oldLocale = sSystemLocale;
                sSystemLocale = getSystemLanguage();
                if (sListener != null && !sSystemLocale.equals(oldLocale)) {
                    sListener.onSystemLocaleChange(oldLocale, sSystemLocale);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /** A context whose configuration carries the app's locale. */
    public static Context attach(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(readLocale(context));
        return context.createConfigurationContext(config);
    }

    /** Saves locale, applies it to context and the application, and returns whether it changed. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        Locale oldLocale = readLocale(context);
        prefs(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        updateResources(context.getResources(), locale);
        if (sApplication != null && sApplication.getResources() != context.getResources()) {
            updateResources(sApplication.getResources(), locale);
        }
        if (locale.equals(oldLocale)) {
            return false;
        }
        if (sListener != null) {
            sListener.onAppLocaleChange(oldLocale, locale);
        }
        return true;
    }

    /** The saved locale, else the system's. */
    public static Locale getAppLanguage() {
        return sApplication == null ? getSystemLanguage() : readLocale(sApplication);
    }

    /** True while no locale has been chosen, so the app follows the system. */
    public static boolean isSystemLanguage() {
        return sApplication == null || !prefs(sApplication).contains(KEY_LANGUAGE);
    }

    public static void setOnLanguageListener(OnLanguageListener listener) {
        sListener = listener;
    }

    private static Locale getSystemLanguage() {
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    private static Locale readLocale(Context context) {
        SharedPreferences prefs = prefs(context);
        String language = prefs.getString(KEY_LANGUAGE, null);
        return language == null ? getSystemLanguage() : new Locale(language, prefs.getString(KEY_COUNTRY, ""));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
