/*
 * Shows a settings screen with two on/off buttons, one for prize-win notifications and one for
 * open-result notifications. Each button has a saved status: the prize-win status goes through
 * SaveWinPrizeNotificationStatus and the open-result status through SaveAnimationStatus. On
 * creation both statuses are read once and cached in fields, and each button gets the open or
 * closed drawable to match. Each click flips the cached field, the drawable and the saved value
 * together. The title bar's back area goes back.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAnimationStatus;
import com.lorvonia.mohasomnanglite.function.SaveWinPrizeNotificationStatus;
import com.lorvonia.mohasomnanglite.util.Util;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    /**
     * Cached copies of the saved statuses; onClick decides the toggle direction from these rather
     * than re-reading storage, so each must change together with its saveInfo call.
     */
    private String status_open_result_noti;
    private String status_winnging_prize_noti;
    private Button bt_win_prize_notification;
    private Button bt_open_result_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        initViews();
    }

    private void initViews() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // Newer devices draw under the status bar, so pad the title bar; older ones get a fixed height
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);

        } else {
            // The height is a percentage of the screen, using integer math with the multiply done
            // first: a 1280 px screen at 8 percent gives 10240 / 100 = 102 px, truncated.
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }

        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(getResources().getString(R.string.tv_title_notification));


        bt_win_prize_notification = (Button) findViewById(R.id.bt_win_prize_notification);
        bt_open_result_notification = (Button) findViewById(R.id.bt_open_result_notification);

        status_winnging_prize_noti=SaveWinPrizeNotificationStatus.getInfo(this);
        status_open_result_noti= SaveAnimationStatus.getInfo(this);

        // Only an exact STATUS_CLOSE shows the closed drawable; any other stored value, including
        // an unexpected one, is shown as open.
        if(status_winnging_prize_noti.equals(SaveWinPrizeNotificationStatus.STATUS_CLOSE)){
            bt_win_prize_notification.setBackgroundResource(R.drawable.bt_close);
        }else {
            bt_win_prize_notification.setBackgroundResource(R.drawable.bt_open);
        }

        if(status_open_result_noti.equals(SaveAnimationStatus.STATUS_CLOSE)){
            bt_open_result_notification.setBackgroundResource(R.drawable.bt_close);
        }
        else{
            bt_open_result_notification.setBackgroundResource(R.drawable.bt_open);
        }

        // All three views share this activity as their click listener, and onClick tells them
        // apart by view id.
        setListener(rela_back_title_bar);
        setListener(bt_win_prize_notification);
        setListener(bt_open_result_notification);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                onBackPressed();
                break;

            case  R.id.bt_open_result_notification:

                   // The drawable, the saved value and the cached field are switched together;
                   // without the field update, every later click would see the old state and set
                   // the same value again.
                   if(status_open_result_noti.equals(SaveAnimationStatus.STATUS_CLOSE)){
                       bt_open_result_notification.setBackgroundResource(R.drawable.bt_open);
                       SaveAnimationStatus.saveInfo(this,SaveAnimationStatus.STATUS_OPEN);
                       status_open_result_noti=SaveAnimationStatus.STATUS_OPEN;
                   }else {
                       bt_open_result_notification.setBackgroundResource(R.drawable.bt_close);
                       SaveAnimationStatus.saveInfo(this,SaveAnimationStatus.STATUS_CLOSE);
                       status_open_result_noti=SaveAnimationStatus.STATUS_CLOSE;
                   }
                break;

            case  R.id.bt_win_prize_notification:

                // Same three-part toggle as the open-result button, but for the prize-win status.
                if(status_winnging_prize_noti.equals(SaveWinPrizeNotificationStatus.STATUS_CLOSE)){
                    bt_win_prize_notification.setBackgroundResource(R.drawable.bt_open);
                    SaveWinPrizeNotificationStatus.saveInfo(this,SaveWinPrizeNotificationStatus.STATUS_OPEN);
                    status_winnging_prize_noti=SaveWinPrizeNotificationStatus.STATUS_OPEN;
                }else {
                    bt_win_prize_notification.setBackgroundResource(R.drawable.bt_close);
                    SaveWinPrizeNotificationStatus.saveInfo(this,SaveWinPrizeNotificationStatus.STATUS_CLOSE);
                    status_winnging_prize_noti=SaveWinPrizeNotificationStatus.STATUS_CLOSE;
                }
                break;


        }
    }

    /**
     * Registers this activity as the view's click listener, which routes its clicks into onClick.
     */
    private void setListener(View view) {
        view.setOnClickListener(this);
    }
}
