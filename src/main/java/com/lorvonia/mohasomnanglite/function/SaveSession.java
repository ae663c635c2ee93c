/*
 * Stores and reads a single string under the key "session_num", in a private preferences file of
 * the same name; getInfo returns an empty string until saveInfo has been called.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveSession {

    public static void saveInfo(Context context,String str){
        SharedPreferences.Editor editor = context.getSharedPreferences("session_num", Context.MODE_PRIVATE).edit();
        editor.putString("session_num",str);
        editor.commit();
    }

    public static String getInfo(Context context){
        SharedPreferences share = context.getSharedPreferences("session_num", Context.MODE_PRIVATE);
        String str = share.getString("session_num", "");
        return  str;
    }
}
