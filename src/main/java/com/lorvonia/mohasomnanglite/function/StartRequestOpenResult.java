/*
 * Asks the server for the current issue and uses the gap between its server time and lottery time
 * to schedule PollingService through PollingUtils with a computed delay. Before scheduling, it
 * sets the static OpenAwardAniDialog.TIME and LanguageActivity.flag_switch_language_animation. The
 * request runs asynchronously through Retrofit, so getOpenTime returns before any scheduling
 * happens. Nothing runs when Util.isAnimationAuto reports false.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;

import com.lorvonia.mohasomnanglite.api.GetNowSessionResult;
import com.lorvonia.mohasomnanglite.api.bean.GetNowSessionResultBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.service.PollingService;
import com.lorvonia.mohasomnanglite.service.PollingUtils;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.OpenAwardAniDialog;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartRequestOpenResult {

    private static String TAG = "StartRequestOpenResult";

    public static void getOpenTime(String dialogname, final Context context) {


        // Skips the network request entirely when automatic animation is off.
        if(!Util.isAnimationAuto(context)){
            return;
        }

        Call<GetNowSessionResultBean> call = RetrofitCreateHelper.createApi(GetNowSessionResult.class).commit("2", "1.3", Constants.APPLanguage);
        call.enqueue(new Callback<GetNowSessionResultBean>() {
            @Override
            public void onResponse(Call<GetNowSessionResultBean> call, Response<GetNowSessionResultBean> response) {

                // A missing response, body or issue info at any level ends the callback without
                // scheduling anything.
                if (response == null)
                    return;
                GetNowSessionResultBean data = response.body();
                if(data == null)
                    return;
                GetNowSessionResultBean.NowIssueInfoBean issue = data.getNow_issue_info();
                if(issue == null)
                    return;
                // Both values are turned into strings and parsed as long; a non-numeric value
                // throws NumberFormatException inside the callback.
                String sysTime = issue.getNow_time() + "";
                String statTime = issue.getLottery_time() + "";

                long sysTime_long = Long.parseLong(sysTime);
                long statTime_long = Long.parseLong(statTime);

                // Remaining time until the lottery, measured on the server's clock rather than the
                // device's.
                int startTime = (int) (statTime_long - sysTime_long);

                int delay = 0;

                // If the remaining time exceeds POLLING_TIME, the service start is delayed by the
                // excess and the dialog time is fixed. For example, with a gap of 300 and a
                // POLLING_TIME of 120, the delay is 180. Otherwise polling starts at once and the
                // dialog time is the full gap.
                if(startTime > Constants.POLLING_TIME){
                    delay = startTime - Constants.POLLING_TIME;
                    OpenAwardAniDialog.TIME = 181;
                }else{
                    OpenAwardAniDialog.TIME = startTime;
                }

                LanguageActivity.flag_switch_language_animation = 1;

                PollingUtils.startPollingService(dialogname,context, delay, PollingService.class, "com.khmermohasomnang.lorvonia.horizon.service.PollingService");
            }

            @Override
            public void onFailure(Call<GetNowSessionResultBean> call, Throwable t) {

            }
        });

    }
}
