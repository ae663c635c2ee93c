// Stand-in for the MultiLanguages library's OnLanguageListener (com.hjq.language, not served by
// any registry here).
package com.hjq.language;

import java.util.Locale;

public interface OnLanguageListener {

    /** The app's chosen locale changed through MultiLanguages.setAppLanguage. */
    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    /** The device's locale changed in the system settings. */
    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
