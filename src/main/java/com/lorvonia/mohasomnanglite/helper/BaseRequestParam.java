package com.lorvonia.mohasomnanglite.helper;

import android.content.Context;

import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every request carries: the platform ("2" is Android, sent under the key phone), the
 * app version, the language and the login token.
 */
public class BaseRequestParam {

    public static Map<String, String> getBaseParam(Context context) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", "2");
        param.put("ver", "1.3");
        param.put("lang", Constants.APPLanguage);
        param.put("token", SaveUserInfo.getUserToken(context));
        return param;
    }
}
