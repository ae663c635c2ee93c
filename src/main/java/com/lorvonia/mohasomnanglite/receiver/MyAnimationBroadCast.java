/*
 * Turns result-animation broadcasts into messages for BaseActivity.openResultHandler, so the
 * open-result animation is driven from that handler. The info extra selects the message code: 66
 * for the countdown, 67 for the drawn result and 68 for a timeout. For 66 and 67, the serializable
 * result extra is passed on inside a Bundle under the same key.
 */
package com.lorvonia.mohasomnanglite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;

//自定义广播
public class MyAnimationBroadCast extends BroadcastReceiver {
    public static final String ACTION_OPEN_RESULT_ANIMATION = "com.khmermohasomnang.lorvonia.award.open.result";
    public static final String KEY_INFO = "info";
    public static final String INFO_66 = "66";// 动画播放倒计时
    public static final String INFO_67 = "67";// 开奖结果
    public static final String INFO_68 = "68";// 结果超时
    public static final String KEY_RESULT = "result";

    private String TAG = "MyAnimationBroadCast";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        String info = intent.getStringExtra(KEY_INFO);
        // Broadcasts with another action, or without an info extra, are ignored.
        if (action != null && action.equals(ACTION_OPEN_RESULT_ANIMATION) && info != null) {
            Message msg = new Message();

            // A timeout carries no result, so no bundle is attached.
            if (info.equals(INFO_68)) {
                msg.what = 68;
            }else {
                LastSessionInfoBean result = (LastSessionInfoBean) intent.getSerializableExtra(KEY_RESULT);
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_RESULT, result);
                msg.obj = bundle;
                if (info.equals(INFO_66)) {
                    msg.what = 66;
                }else if (info.equals(INFO_67)) {
                    msg.what = 67;
                }
            }

            // Relies on BaseActivity.openResultHandler having been created before this broadcast
            // arrives.
            BaseActivity.openResultHandler.sendMessage(msg);
        }

    }

}
