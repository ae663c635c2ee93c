/*
 * Lets a signed-in user set a payment password. Both entries are checked locally before their MD5
 * hashes are sent to the server. actionStart puts the caller's "from" value into the intent, and
 * onCreate reads it back before initView binds the title bar, the two fields and the confirm
 * button. On a "_0000" reply, the has-pay-password flag is saved locally and a success toast is
 * shown. The activity stack is then reduced through ActivityStackManager, passing only
 * MainActivity when "from" is 2, and also SettingActivity and AccountAndSecurityActivity
 * otherwise.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.Register;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ToastDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置支付密码页面
 * 提供注册完成后 或 設置-账号与安全里第一次设置支付密码时的页面
 */
public class SetPaymentPwdActivity extends BaseActivity {

    /**
     * activity启动
     * @param act 启动Activity
     * @param from 来源 1-为账号与安全过来 2-为注册之后跳过来
     */
    public static void actionStart(Activity act, int from){
        Intent intent = new Intent(act, SetPaymentPwdActivity.class);
        // The caller passes 1 when coming from account security and 2 when coming after
        // registration; onCreate reads it back under the same "from" key.
        intent.putExtra("from", from);
        act.startActivity(intent);
    }

    /** 来源 */
    private int from;

    /** 根布局 */
    private RelativeLayout rela_top_title_bar;
    /** 返回按钮 */
    private RelativeLayout rela_back_title_bar;
    /** 标题文本 */
    private TextView tv_title_title_bar;
    /** 密码第一次输入框 */
    private EditText edt_pwd;
    /** 密码第二次输入框 */
    private EditText edt_pwd_again;
    /** 确定按钮 */
    private TextView tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            // A missing extra gives 0, which the success branch treats the same as 1 because it
            // only tests for 2.
            from = getIntent().getIntExtra("from", 0);
        }
        setContentView(R.layout.activity_set_payment_pwd);
        initView();
    }


    /**
     * 初始化控件
     */
    private void initView(){
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // Above API 18 the title bar is padded by the status bar height. Otherwise its height
        // becomes screen height times Constants.height_percent_top_title / 100, using integer
        // division.
        if(Build.VERSION.SDK_INT > 18){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        }else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }



        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        edt_pwd_again = (EditText) findViewById(R.id.edt_pwd_again);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        tv_title_title_bar.setText(getResources().getString(R.string.set_pay_pwd));

        // 初始化输入框信息
        InputTextHelper.with(this)
                .addView(edt_pwd)
                .addView(edt_pwd_again)
                .setMain(tv_confirm)
                .build();

        // 返回按钮的点击事件
        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 确定按钮的点击事件
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在这里首先先判断两个输入框输入信息是否正确， 正确之后再请求后台
                String pwd_str = edt_pwd.getText().toString();
                String pwd_again_str = edt_pwd_again.getText().toString();
                // When JudgeInputInfoUtil.judge2PayPass rejects the pair, nothing is sent and the
                // fields keep their text.
                if(!JudgeInputInfoUtil.judge2PayPass(SetPaymentPwdActivity.this, pwd_str, pwd_again_str)){
                    return;
                }
                // 请求后台
                setPayPwd(pwd_str, pwd_again_str);
            }
        });
    }

    /**
     * 请求后台设置支付密码
     * @param pwd_str 密码第一次输入框的密码
     * @param pwd_again_str 密码第二次输入框的密码
     */
    private void setPayPwd(String pwd_str, String pwd_again_str){
        // The loading dialog is dismissed in both onResponse and onFailure, so it closes on every
        // outcome.
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(Register.class)
                .setPwd("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this),
                        MD5.hexdigest(pwd_str.trim()),
                        MD5.hexdigest(pwd_again_str.trim()))
                .enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // A null body covers non-2xx replies and empty bodies; it only toasts a
                        // generic failure.
                        if(response.body() == null){
                            ToastUtils.showRequestFailToast(SetPaymentPwdActivity.this);
                            return;
                        }
                        // The local flag is saved only on "_0000", so any other reply leaves the
                        // stored has-pay-password state unchanged.
                        if(response.body().getCode().equals("_0000")){
                            // 存储是否有支付密码信息
                            SaveUserInfo.saveInfo_hasPayPwd(SetPaymentPwdActivity.this, true);
                            // 显示统一提示框
                            ToastDialog.showToast(getApplicationContext(), R.drawable.success_ic, response.body().getMessage());
                            // 跳转到主页
                            if(from == 2){
                                // Coming from registration passes MainActivity alone. Any other
                                // source also passes the settings and account security screens, so
                                // the set of screens handled differs by entry path.
                                ActivityStackManager.getInstance().finishAllActivities(MainActivity.class);
                            }else{
                                ActivityStackManager.getInstance().finishAllActivities(MainActivity.class, SettingActivity.class,
                                        AccountAndSecurityActivity.class);
                            }
                        }else{
                            // 出错提示
                            ToastUtils.centerToastShort(SetPaymentPwdActivity.this, response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        // A network failure only toasts; the entered passwords stay in the fields
                        // for a retry.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(SetPaymentPwdActivity.this);
                    }
                });
    }
}
