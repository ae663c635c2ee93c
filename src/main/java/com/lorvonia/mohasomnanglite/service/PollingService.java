/*
 * Polls the server for the current draw's result and broadcasts its progress to
 * MyAnimationBroadCast. Each start, which PollingUtils schedules with an alarm, checks the app and
 * animation settings, announces the countdown (info 66) and replaces the static polling thread.
 * That thread requests the session result every ten seconds until a response reports status 1, its
 * time budget runs out or its exit flag is set. Success broadcasts the result (info 67) and
 * schedules the next start from the server's times. Running out of budget broadcasts a timeout
 * (info 68) instead.
 */
package com.lorvonia.mohasomnanglite.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.hjq.language.MultiLanguages;
import com.lorvonia.mohasomnanglite.api.GetNowSessionResult;
import com.lorvonia.mohasomnanglite.api.bean.GetNowSessionResultBean;
import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.StartRequestOpenResult;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.receiver.MyAnimationBroadCast;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.OpenAwardAniDialog;
import com.lorvonia.mohasomnanglite.util.Util;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollingService extends Service {


    public static final String ACTION = "com.khmermohasomnang.lorvonia.horizon.service.PollingService";

    /**
     * Static so that PollingUtils can flag the running thread to exit; each qualifying start
     * replaces it.
     */
    public static PollingThread pollingThread;
    private String TAG = "PollingService";
    /**
     * Shared between the polling loop and the network callback, which may run on another thread,
     * hence volatile; a success clears isContinue to end the loop.
     */
    private volatile boolean isContinue = true;
    /**
     * Seconds of polling left; each loop iteration takes 10 off it.
     */
    private volatile int remainingTime = Constants.POLLING_TIME + Constants.DELY_TIME;
    int count = 0;

    @Override
    public void onCreate() {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        boolean isAnimationAuto = Util.isAnimationAuto(PollingService.this);
        // Polling runs only when the app is not exiting, the language-switch animation flag is 1
        // and automatic animation is enabled; otherwise any running thread is told to stop.
        if (Constants.EXIT == 0 && LanguageActivity.flag_switch_language_animation == 1 && isAnimationAuto) {
            Intent intentSend = new Intent();
            intentSend.setAction(MyAnimationBroadCast.ACTION_OPEN_RESULT_ANIMATION);
            intentSend.putExtra(MyAnimationBroadCast.KEY_INFO, MyAnimationBroadCast.INFO_66);
            // The countdown message has no result yet, so a null result is sent explicitly.
            intentSend.putExtra(MyAnimationBroadCast.KEY_RESULT, (Serializable) null);
            sendBroadcast(intentSend);

            // Both fields must be reset, because a previous run leaves isContinue false after a
            // success or remainingTime negative after a timeout, and either would end the new loop
            // at once.
            isContinue = true;
            remainingTime = Constants.POLLING_TIME + Constants.DELY_TIME;

            // The old thread is flagged rather than interrupted, so it finishes its current sleep;
            // the exit check before the timeout broadcast keeps it from reporting a timeout
            // afterwards.
            if (pollingThread != null) {
                pollingThread.exit = true;
            }
            pollingThread = new PollingThread();
            pollingThread.start();
        } else {
            if (pollingThread != null) {
                //终止线程thread
                pollingThread.exit = true;
                pollingThread = null;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the context so that this service's resources follow the language chosen in the
        // app.
        super.attachBaseContext(MultiLanguages.attach(base));
    }

    @Override
    public void onDestroy() {
        try {
            //停止轮询服务
            if (pollingThread != null) {
                // The thread sees the flag only after its current ten-second sleep, so it may
                // briefly outlive the service.
                pollingThread.exit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    class PollingThread extends Thread {
        public volatile boolean exit = false;

        @Override
        public void run() {
            // A Constants.EXIT of 1 ends the thread before any request is made.
            if (Constants.EXIT == 1) return;
            // With a starting budget of 30, for example, remainingTime goes to 20, 10, 0 and then
            // -10, so four requests are sent and the timeout fires after the fourth sleep.
            while (!exit && isContinue && remainingTime >= 0) {
                count++;
                remainingTime = remainingTime - 10;
                // Requests are enqueued asynchronously, so a response can arrive during or after
                // the following sleep.
                RetrofitCreateHelper.createApi(GetNowSessionResult.class).commit("2", "1.3", Constants.APPLanguage).enqueue(new Callback<GetNowSessionResultBean>() {
                    @Override
                    public void onResponse(Call<GetNowSessionResultBean> call, Response<GetNowSessionResultBean> response) {
                        if (response != null && response.body() != null) {
                            String status = response.body().getStatus();
                            if (status != null && status.trim().equals("1")) {
                                isContinue = false;
                                LastSessionInfoBean last_issue_info = response.body().getLast_issue_info();
                                Intent intent = new Intent();
                                intent.setAction(MyAnimationBroadCast.ACTION_OPEN_RESULT_ANIMATION);
                                intent.putExtra(MyAnimationBroadCast.KEY_INFO, MyAnimationBroadCast.INFO_67);
                                intent.putExtra(MyAnimationBroadCast.KEY_RESULT, last_issue_info);
                                sendBroadcast(intent);

                                // Cancels the pending alarm and flags this thread to exit before a
                                // new start is scheduled below.
                                PollingUtils.stopPollingService(TAG, PollingService.this, PollingService.class, PollingService.ACTION);

                                String nowTime = response.body().getNow_issue_info().getNow_time() + "";
                                String lotteryTime = response.body().getNow_issue_info().getLottery_time() + "";
                                // Seconds until the next draw, measured on the server's clock
                                // rather than the device's.
                                int delyTime = (int) (Long.parseLong(lotteryTime) - Long.parseLong(nowTime));
                                // delay before the next polling round starts
                                int startDelay = 0;
                                // If POLLING_TIME were 60 and the gap 300 seconds, the service
                                // would restart after 240 seconds, so polling begins POLLING_TIME
                                // before the draw. A shorter gap restarts the service immediately,
                                // and the dialog counts down the gap itself.
                                if (delyTime > Constants.POLLING_TIME) {
                                    startDelay = delyTime - Constants.POLLING_TIME;
                                    OpenAwardAniDialog.TIME = 181;
                                } else {
                                    OpenAwardAniDialog.TIME = delyTime;
                                }

                                PollingUtils.startPollingService(TAG, PollingService.this, startDelay, PollingService.class, PollingService.ACTION);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetNowSessionResultBean> call, Throwable t) {
                    }
                });
                // Ten seconds per iteration matches the 10 subtracted from remainingTime.
                SystemClock.sleep(10000);
                // Reached only when no response reported status 1 within the budget and nothing
                // stopped the thread; the timeout is announced, the alarm is cancelled and
                // StartRequestOpenResult is asked for the open time.
                if (remainingTime < 0 && isContinue && !exit) {
                    Intent intent = new Intent();
                    intent.setAction(MyAnimationBroadCast.ACTION_OPEN_RESULT_ANIMATION);
                    intent.putExtra(MyAnimationBroadCast.KEY_INFO, MyAnimationBroadCast.INFO_68);
                    sendBroadcast(intent);
                    PollingUtils.stopPollingService(TAG, PollingService.this, PollingService.class, PollingService.ACTION);
                    StartRequestOpenResult.getOpenTime(TAG, PollingService.this);
                }
            }
        }
    }
}
