/*
 * Persists three pieces of sign-in state in the private preferences file "loginstatus": a
 * login/unlogin string, a privacy-selection flag, and a flag recording that a login has happened.
 * Each setter opens an editor and commits a single key. Each getter reads the same file with a
 * fixed default, so callers need no setup and may call the methods in any order.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveLoginStatus {

    /**
     * Preference file name used by every method here; all three keys below live in this one file.
     */
    private static String CONFIGURATION = "loginstatus";
    private static String KEY = "status";
    private static String PRIVACY_SELECT_STATUS = "privacy select status";
    private static String STATUS_HAS_LOGIN ="status_has_login";

    /**
     * STATUS_LOGIN and STATUS_UN_LOGIN are the only values the setters store under KEY.
     */
    public static String STATUS_LOGIN = "login";
    public static String STATUS_UN_LOGIN = "unlogin";

    public static void saveLoginStatus_login(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, STATUS_LOGIN);
        // commit() writes synchronously, so a getter called right after sees the new value; its
        // boolean result is ignored.
        editor.commit();
    }

    public static void saveLoginStatus_un_login(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, STATUS_UN_LOGIN);
        editor.commit();
    }

    public static boolean getLoginStatus(Context context){
        SharedPreferences share = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // A missing key defaults to STATUS_UN_LOGIN, so a fresh install reports false. Any stored
        // string other than exactly "login" also reads as false.
        String status = share.getString(KEY, STATUS_UN_LOGIN);
        if (status.equals(STATUS_LOGIN))
            return true;
        return false;
    }

    public static void savePrivacySelectStatus(Context context, boolean status){
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PRIVACY_SELECT_STATUS, status);
        editor.commit();
    }

    public static boolean getPrivacySelectStatus(Context context){
        SharedPreferences share = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // Reads as true when the flag was never saved.
        boolean status = share.getBoolean(PRIVACY_SELECT_STATUS, true);
        return  status;
    }

    public static void  saveHasLogin(Context context){

        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE).edit();
        // Only ever writes true; no method here sets this flag back to false.
        editor.putBoolean(STATUS_HAS_LOGIN, true);
        editor.commit();

    }

    public static boolean getHasLogin(Context context){

        SharedPreferences share = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        boolean status = share.getBoolean(STATUS_HAS_LOGIN, false);
        return  status;
    }
}
