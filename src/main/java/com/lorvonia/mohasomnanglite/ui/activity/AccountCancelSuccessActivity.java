/*
 * Shows the account-cancellation result screen, then logs the user out and returns to the sign-in
 * screen shortly after it resumes. onCreate sets up the title bar with the back area hidden.
 * onBackPressed is overridden with an empty body, so the system back key cannot leave the screen
 * before the delayed task runs. Because the handler is a single field, onResume can cancel its own
 * earlier post before scheduling a new one.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.util.Util;

//取消账号成功
public class AccountCancelSuccessActivity extends BaseActivity {

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    /**
     * Created during field initialisation with no looper argument, so it binds to the thread
     * constructing the activity and runs posted tasks there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel_success);
        rela_top_title_bar=(RelativeLayout)findViewById(R.id.rela_top_title_bar);
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            LinearLayout.LayoutParams params_status = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (Util.getScreenHeight(this)* Constants.height_percent_top_title)/100);
            rela_top_title_bar.setLayoutParams(params_status);
        }
        rela_back_title_bar= (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        // INVISIBLE hides the back area but keeps its space, so the title text stays in the same
        // place in the bar.
        rela_back_title_bar.setVisibility(View.INVISIBLE);
        tv_title_title_bar= (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(getString(R.string.account_cancellation));
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After one second, the stored user info, password and login status are cleared before
        // SignActivity starts. Then every activity on the stack is finished. Any pending run is
        // cancelled and this is scheduled again on every resume.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passing null for every field overwrites the stored user info. The password and
                // login status are cleared next, and all of this happens before the sign-in screen
                // is started.
                SaveUserInfo.saveInfo(AccountCancelSuccessActivity.this,null,null,null,null,null,null,null,null);
                SaveUserInfo.saveInfo_pwd(AccountCancelSuccessActivity.this,null);
                SaveLoginStatus.saveLoginStatus_un_login(AccountCancelSuccessActivity.this);
                Intent intent =new Intent(AccountCancelSuccessActivity.this,SignActivity.class);
                startActivity(intent);
                // The sign-in screen is started first; only afterwards are the activities tracked
                // by ActivityStackManager finished.
                ActivityStackManager.getInstance().finishAllActivities();
            }
        },1000);

    }
}
