/*
 * Keeps app configuration values in the private "SaveAppConfigureInfo" preferences file.
 * saveConfigureInfo writes the full set of values in a single commit, while saveLoginConfigureInfo
 * and setIsGoogleReview each write only their own keys. The getters read one key each and fall
 * back to a fixed default when that key has never been saved. The public key names can also be
 * read through getValueByKey, whose fallback is an empty string. Every write uses commit, so the
 * data is stored before the method returns.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvonia.mohasomnanglite.util.Logger;

/**
 * 保存APP配置信息
 */

public class SaveAppConfigureInfo
{
    /**
     * Private key names, each read by its own getter below with its own default value.
     */
    private static String CONFIGURATION = "SaveAppConfigureInfo",
            KEY_SWITCH_INFO = "switch_info",
            KEY_UPDATE_STATUS = "status",
            KEY_UPDATE_MESSAGE = "message",
            KEY_UPDATE_URL = "url",
            KEY_ODD_2D="2D",
            KEY_ODD_3D = "3D",
            KEY_ODD_5D = "5D",
            KEY_SWITCH_BALL = "ball_switch_info",
            KEY_IS_GOOGLE_REVIER = "is_google_review"
    ;
    /**
     * Public key names, so callers can pass them to getValueByKey, which returns an empty string
     * for any of them not yet saved.
     */
    public static final String IP_SWITCH = "ip_switch",
            KEY_TOPUP_URL = "topup_url",
            KEY_WITHDRAW_URL = "withdraw_url",
            KEY_COMPANY_PHONE = "contact_number",
            FACEBOOK_LOGIN_SWITCH = "facebook_login_switch",
            TIKTOK_LOGIN_SWITCH = "tiktok_login_switch",
            PRIVACY_POLICY = "app_Privacy_Policy_Url",
            USER_AGREEMENT = "app_User_Agreement_Url",
            ABOUT_US = "app_About_us_Url"
            ;

    /**
     * All fifteen values go into one editor and are applied together by a single commit. A null
     * argument removes its key, so the matching getter then falls back to its default.
     */
    public static void saveConfigureInfo(Context context, String switchInfo,
                                         String updateStatus, String updateMessage, String updateUrl,
                                         String odd_2d, String odd_3d,String odd_5d, String switch_ball,
                                          String contactNumber,
                                         String topupUrl,String withDrawUrl,String ipSwitch,String privacyPolicy,
                                         String userAgreement, String aboutUs

    )
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SWITCH_INFO, switchInfo);
        editor.putString(KEY_UPDATE_STATUS, updateStatus);
        editor.putString(KEY_UPDATE_MESSAGE, updateMessage);
        editor.putString(KEY_UPDATE_URL, updateUrl);
        editor.putString(KEY_ODD_2D, odd_2d);
        editor.putString(KEY_ODD_3D, odd_3d);
        editor.putString(KEY_ODD_5D, odd_5d);
        editor.putString(KEY_SWITCH_BALL, switch_ball);
        editor.putString(KEY_COMPANY_PHONE, contactNumber);
        editor.putString(KEY_TOPUP_URL, topupUrl);
        editor.putString(KEY_WITHDRAW_URL, withDrawUrl);
        editor.putString(IP_SWITCH, ipSwitch);
        editor.putString(PRIVACY_POLICY, privacyPolicy);
        editor.putString(USER_AGREEMENT, userAgreement);
        editor.putString(ABOUT_US, aboutUs);
        editor.commit();
    }


    /**
     * Only the two login switch keys are written; every other value in the file stays as it was,
     * because the editor is not cleared.
     */
    public static void saveLoginConfigureInfo(Context context,
                                         String facebook_login,
                                         String tiktok_login){
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FACEBOOK_LOGIN_SWITCH, facebook_login);
        editor.putString(TIKTOK_LOGIN_SWITCH, tiktok_login);
        editor.commit();

    }


    public static void setIsGoogleReview(Context context, String status)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_IS_GOOGLE_REVIER, status);
        editor.commit();
    }

    /**
     * Only a stored "1" gives true, and so does a key that was never saved, because the default is
     * "1". Any other stored string, for example "0", gives false.
     */
    public static boolean isGoogleReview(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String review = preferences.getString(KEY_IS_GOOGLE_REVIER, "1");

        if("1".equals(review))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获取APP交易开关信息
     */
    public static String getConfigureInfo_switch_info(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // Falls back to "1" when no configuration has been saved yet, and the ball switch below
        // does the same.
        String money = preferences.getString(KEY_SWITCH_INFO, "1");
        Logger.print("老铁", "getConfigureInfo_switch_info----------------->" + money);
        return money;
    }


    /**
     * 获取APP二中开关信息
     */
    public static String getConfigureInfo_ball_switch_info(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String balance_switch = preferences.getString(KEY_SWITCH_BALL, "1");
        Logger.print("老铁", "KEY_SWITCH_BALL----------------->" + balance_switch);
        return balance_switch;
    }
    /**
     * 获取APP更新信息
     */
    public static String getConfigureInfo_status(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // Falls back to "0" until an update status has been saved.
        String updateStatus = preferences.getString(KEY_UPDATE_STATUS, "0");
        return updateStatus;
    }

    /**
     * 获取APP更新信息
     */
    public static String getConfigureInfo_message(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // The update message and the download URL both fall back to an empty string.
        String updateMessage = preferences.getString(KEY_UPDATE_MESSAGE, "");
        return updateMessage;
    }

    /**
     * 获取APP下载Url地址
     */
    public static String getConfigureInfo_url(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String updateMessage = preferences.getString(KEY_UPDATE_URL, "");
        return updateMessage;
    }

    /**
     * 获取2D赔率
     */
    public static String getConfigureInfo_odd_2d(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // Falls back to "90" until saveConfigureInfo has stored a value; the 3D and 5D getters
        // below use "800" and "60000" in the same way.
        String odd_2d = preferences.getString(KEY_ODD_2D, "90");
        return odd_2d;
    }

    /**
     * 获取3D赔率
     */
    public static String getConfigureInfo_odd_3d(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String odd_3d = preferences.getString(KEY_ODD_3D, "800");
        return odd_3d;
    }

    /**
     * 获取5D赔率
     */
    public static String getConfigureInfo_odd_5d(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String odd_5d = preferences.getString(KEY_ODD_5D, "60000");
        return odd_5d;
    }

    /**
     * Reads any string key in this file, falling back to an empty string; meant for the public key
     * constants above.
     */
    public static String getValueByKey(Context context,String key)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        return value;
    }
}
