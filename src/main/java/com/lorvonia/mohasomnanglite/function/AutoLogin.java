/*
 * Handles a server status string for the calling screen. For "_3003" it shows the message and
 * opens SignActivity, passing EXTRA_FROM 2 when SaveLoginStatus.getLoginStatus is true and 1
 * otherwise, and in the first case it may also finish the caller. For any other status it only
 * shows the message, and only when isShow is true. The static fields keep the last handler,
 * activity and message passed in, and status must not be null because equals is called on it.
 */
package com.lorvonia.mohasomnanglite.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.util.ToastUtils;

public class AutoLogin
{
    public int LOGIN_SUCCESS = 100;
    private static String TAG = "AutoLogin";

    private static String message;
    private static Handler mHandler;
    private static Activity mContext;

    public static void login(final Activity context, String status, String message_param, Handler handler, boolean isShow){
        mHandler = handler;
        mContext = context;
        message = message_param;

        if (status.equals("_3003"))//失效重新登陆
        {
            ToastUtils.centerToastShort(context, message_param);

            Intent intent = new Intent(context, SignActivity.class);
            //判断自动登录
            if (SaveLoginStatus.getLoginStatus(context))
            {
                intent.putExtra(SignActivity.EXTRA_FROM, 2);//3003 自动登入失败跳登入

                context.startActivity(intent);
                // The activity is picked by simple class name: MessageActivity and HallActivity
                // are finished without touching the saved status. Any other screen first calls
                // SaveLoginStatus.saveLoginStatus_un_login, and MainActivity is the only one left
                // open.
                if (context.getClass().getSimpleName().equals("MessageActivity") || context.getClass().getSimpleName().equals("HallActivity")) {
                    context.finish();
                }else{

                    SaveLoginStatus.saveLoginStatus_un_login(context);
                    if (!context.getClass().getSimpleName().equals("MainActivity")){
                        context.finish();
                    }
                }
            }
            else
            {
                intent.putExtra(SignActivity.EXTRA_FROM, 1);//3003 非自动登入失败跳登入
                context.startActivity(intent);
            }

        }
        else if (isShow)//个别界面不需要弹出提示（单独处理）
        {
            ToastUtils.centerToastShort(context, message_param);
        }
    }
}
