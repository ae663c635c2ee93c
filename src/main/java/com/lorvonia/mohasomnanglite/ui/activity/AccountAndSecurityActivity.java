/*
 * Shows the account and security screen: a title bar plus two rows, one for the login password and
 * one for the payment password. onCreate inflates the layout and wires the views through initView.
 * onResume asks SaveUserInfo whether a payment password exists, stores the answer in hasPayPwd and
 * picks the row label to match. onClick reads that same flag, so whether the row changes the
 * payment password or sets one for the first time depends on the state last read on resume. With
 * no payment password, the SMS code screen is started with request value 41 and a flag that is
 * false when the stored phone is blank and true otherwise.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.util.Util;

//account and security page
public class AccountAndSecurityActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    private RelativeLayout rela_modify_login_pwd;
    private RelativeLayout rela_modify_pay_pwd;
    private TextView tv_modify_pay_pwd;

    /**
     * Written by onResume and read by onClick. It is false until the first resume.
     */
    private boolean hasPayPwd=false;    //是否有提款密碼

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_and_security);

        initView();

    }

    private void initView(){

        rela_top_title_bar=(RelativeLayout)findViewById(R.id.rela_top_title_bar);
        // On API levels above 18 the bar is padded down by the status bar height. Otherwise its
        // height is set to a percentage of screen height using integer division; for example, a
        // 1920 px screen at 8 percent gives 15360/100 = 153 px.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            LinearLayout.LayoutParams params_status = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (Util.getScreenHeight(this)* Constants.height_percent_top_title)/100);
            rela_top_title_bar.setLayoutParams(params_status);
        }

        rela_back_title_bar= (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar= (TextView) findViewById(R.id.tv_title_title_bar);

        rela_modify_login_pwd=(RelativeLayout)findViewById(R.id.rela_modify_login_pwd);
        rela_modify_pay_pwd=(RelativeLayout)findViewById(R.id.rela_modify_pay_pwd);
        tv_modify_pay_pwd=(TextView)findViewById(R.id.tv_modify_pay_pwd);

        tv_title_title_bar.setText(getResources().getString(R.string.account_security));

        //添加事件
        rela_back_title_bar.setOnClickListener(this);
        rela_modify_login_pwd.setOnClickListener(this);
        rela_modify_pay_pwd.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume rather than once in onCreate. Returning from a screen that
        // sets the payment password therefore updates both the label and what the row opens.
        hasPayPwd= SaveUserInfo.hasPayPwd(this);
        if(hasPayPwd){
            tv_modify_pay_pwd.setText(getString(R.string.change_pay_pwd));
        }else{
            tv_modify_pay_pwd.setText(getString(R.string.set_pay_pwd));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                onBackPressed();
                break;

            case R.id.rela_modify_login_pwd:
                startActivity(new Intent(this,ModifyPwdActivity.class));
                break;

            case R.id.rela_modify_pay_pwd:
                if(hasPayPwd){
                  startActivity(new Intent(this,ModifyPayPwdActivity.class));
                }else{
                    // The stored phone is trimmed before the length check, so a value of only
                    // spaces counts as no phone and starts the flow with false.
                    if(SaveUserInfo.getPhone(this).trim().length()==0){
                        ReceiveSMSCodeActivity.actionStart(this,false, 41);
                    }else{
                        ReceiveSMSCodeActivity.actionStart(this,true, 41);
                    }
                }
                break;
        }
    }


}
