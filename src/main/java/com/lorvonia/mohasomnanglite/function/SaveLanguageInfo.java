/*
 * Maps the app locale from MultiLanguages to one of three language numbers by its country code:
 * "KH" gives KHMER, "CN" gives CHINESE, and any other code gives ENGLISH. setAPPLanguage turns
 * that number into the language string stored in Constants.APPLanguage, which
 * GetCurrentSessionInfo_Result sends with its request.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;

import com.hjq.language.MultiLanguages;
import com.lorvonia.mohasomnanglite.contsants.Constants;

import java.util.Locale;

public class SaveLanguageInfo {

    public static int ENGLISH = 1;
    public static int CHINESE = 2;
    public static int KHMER = 3;

    public static int getLanguage(Context context) {
        int language = getCurrentLanguage(context);
        return language;
    }

    private static int getCurrentLanguage(Context context) {
        int languageIndex = ENGLISH;
        Locale sysLocale = MultiLanguages.getAppLanguage();
        if (sysLocale.getCountry().equals("KH")){
            languageIndex = KHMER;
        }
        else if (sysLocale.getCountry().equals("CN")){
            languageIndex = CHINESE;
        }
        return languageIndex;
    }

    public static void setAPPLanguage(Context context) {
        // The starting "zn" is always overwritten, because getCurrentLanguage returns only one of
        // the three numbers; for example, an en_US locale gives ENGLISH and then "en".
        String language = "zn";
        int currentLanguage = getCurrentLanguage(context);
        if (ENGLISH == currentLanguage)
        {
            language = "en";
        }
        else if (CHINESE == currentLanguage)
        {
            language = "zn";
        }
        else  if(KHMER == currentLanguage){
            language = "khr";
        }
        Constants.APPLanguage = language;
    }
}
