/*
 * Reads and writes the signed-in user's profile and credentials in the private preferences file
 * "userinfo". saveInfo writes eight profile fields at once, and getInfo reads them back into a map
 * keyed by the public key constants. The single-field setters and getters each touch one key in
 * the same file, so a later single-field save overwrites what saveInfo stored. Getters fall back
 * to fixed defaults, mostly an empty string, when a key was never written. getIMEI differs from
 * the rest: it builds a new value on every call instead of only reading one.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Random;

public class SaveUserInfo {

    /**
     * These public keys double as the map keys returned by getInfo, so callers look values up with
     * these constants.
     */
    public static String TOKEN = "token";
    public static String UID = "uid";
    public static String USERNAME = "username";
    public static String IS_FB = "is_fb";
    public static String PHONE = "phone";
    public static String WALLET = "wallet";
    public static String BONUS = "bonus";
    public static String AVATOR = "avator";

    /**
     * These keys are reached only through their dedicated setters and getters; saveInfo and
     * getInfo never touch them.
     */
    private static String PASSWORD = "password";
    private static String PAY_PWD = "pay password";
    private static String TEMPTOKEN = "temptoken";
    private static String INITTOKEN = "inittoken";
    private static String IMEI = "imei";
    private static String USER_STATUS = "user_status";

    /**
     * All eight values go into one editor and one commit, so they are written together. Each
     * argument is stored as given, without checks.
     */
    public static void saveInfo(Context context,String phone,String uid,String username,String is_fb,String token,String wallet,String bonus,String avator){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN,token);
        editor.putString(UID, uid);
        editor.putString(USERNAME, username);
        editor.putString(IS_FB, is_fb);
        editor.putString(PHONE, phone);
        editor.putString(WALLET, wallet);
        editor.putString(BONUS, bonus);
        editor.putString(AVATOR, avator);
        editor.commit();
    }

    public static void saveInfo_username(Context context,String username){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(USERNAME, username);
        editor.commit();
    }

    public static void saveInfo_phone(Context context,String phone){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(PHONE, phone);
        editor.commit();
    }

    public static void saveInfo_hasPayPwd(Context context,boolean hasPayPwd){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        // Stored as a boolean under PAY_PWD; hasPayPwd reads it back with a default of false.
        editor.putBoolean(PAY_PWD, hasPayPwd);
        editor.commit();
    }

    public static void saveInfo_pwd(Context context,String pwd){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(PASSWORD, pwd);
        editor.commit();
    }

    public static String getPwd(Context context){
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String pwd = share.getString(PASSWORD, "");
        return  pwd;
    }

    public static String getUID(Context context){
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String uid = share.getString(UID, "");
        return  uid;
    }

    /**
     * Builds a fresh map on each call with all eight public keys present, using an empty string
     * for any key that was never saved.
     */
    public static HashMap<String, String> getInfo(Context context){
        HashMap<String, String> userInfo = new HashMap<String, String>();
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String token = share.getString(TOKEN, "");
        userInfo.put(TOKEN, token);
        String uid = share.getString(UID, "");
        userInfo.put(UID, uid);
        String username = share.getString(USERNAME, "");
        userInfo.put(USERNAME, username);
        String is_fb = share.getString(IS_FB, "");
        userInfo.put(IS_FB, is_fb);
        String phone = share.getString(PHONE, "");
        userInfo.put(PHONE, phone);
        String wallet = share.getString(WALLET, "");
        userInfo.put(WALLET, wallet);
        String bonus = share.getString(BONUS, "");
        userInfo.put(BONUS, bonus);
        String avator = share.getString(AVATOR, "");
        userInfo.put(AVATOR, avator);
        return  userInfo;
    }

    public static String getWallet(Context context){
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String wallet = share.getString(SaveUserInfo.WALLET, "");
        return  wallet;
    }

    public static String getPhone(Context context){
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String phone = share.getString(PHONE, "");
        return  phone;
    }

    public static boolean hasPayPwd(Context context){

        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        boolean has = share.getBoolean(PAY_PWD, false);
        return  has;

    }

    public static String getUserToken(Context context) {
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Returns "0" for a missing token, whereas getInfo yields an empty string for the same
        // key.
        String token = share.getString(TOKEN, "0");
        return  token;
    }

    public static String getUserUID(Context context) {
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Reads the same key with the same default as getUID, so the two return identical results.
        String uid = share.getString(UID, "");
        return  uid;
    }


    public static void saveToken(Context context,String token){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        // Writes TEMPTOKEN, not TOKEN, so getUserToken and getInfo do not see this value; only
        // getToken reads it back.
        editor.putString(TEMPTOKEN, token);
        editor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String token = share.getString(TEMPTOKEN, "");
        return  token;
    }

    public static void saveIs_FB(Context context,String is_FB){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(IS_FB,is_FB);
        editor.commit();
    }

    public static String getIs_fb(Context context){
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Returns "0" when unset, whereas getInfo reports a missing IS_FB as an empty string.
        String is_FB = share.getString(IS_FB, "0");
        return  is_FB;
    }

    public static void saveInitToken(Context context,String initToken){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(INITTOKEN, initToken);
        editor.commit();
    }

    public static String getInitToken(Context context) {
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String initToken = share.getString(INITTOKEN, "");
        return  initToken;
    }

    public static void saveIMEI(Context context,String imei){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString(IMEI, imei);
        editor.commit();
    }

    public static String getIMEI(Context context) {
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String imei = share.getString(IMEI, "");
        // When nothing is stored, twenty random decimal digits are generated. They are not saved,
        // so the next call produces different digits.
        if(imei == null || imei.trim().length() == 0){
            Random random = new Random();
            for (int i=0;i<20;i++){
                imei += random.nextInt(10);
            }
        }

        // The current time in milliseconds is appended on every call, whether or not a value was
        // stored. For example, a stored "123" comes back as "123" followed by the current
        // millisecond count, so repeated calls give different strings.
        imei += System.currentTimeMillis();

        return  imei;
    }

    public static void saveUserStatus(Context context,String status){
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo",Context.MODE_PRIVATE).edit();
        editor.putString(USER_STATUS,status);
        editor.commit();
    }

    public static String getUserStatus(Context context){
        SharedPreferences share = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Returns an empty string when saveUserStatus was never called.
        String status = share.getString(USER_STATUS, "");
        return status;
    }
}
