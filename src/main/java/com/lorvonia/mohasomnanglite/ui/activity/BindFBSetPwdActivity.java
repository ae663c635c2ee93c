/*
 * Lets the user set a login password after Facebook binding. The screen is opened through
 * actionStart with a phone number and a "from" code. When confirm is pressed, judge2Pass checks
 * both entries; if they are accepted, only the MD5 hex digest of the first is sent with the stored
 * user token. On the "_0000" code the phone number is saved locally and SetPaymentPwdActivity
 * opens with the same "from" code. Any other code shows the server's message, and a null body or
 * network failure shows the generic request-failure toast.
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
import com.lorvonia.mohasomnanglite.api.BindFBSetPassowrd;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Response;

public class BindFBSetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both values come from the launching intent. phoneNum is saved only after the server accepts
     * the password, and from is passed on unchanged to the payment password page.
     */
    private String phoneNum;
    private int from;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    private EditText edt_password1_set_password, edt_password2_set_password;
    private TextView tv_confirm_set_pwd;

    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void actionStart(Activity activity, String phoneNum, int from) {
        Intent intent = new Intent(activity, BindFBSetPwdActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra("phoneNum");
            // Defaults to 0 when the intent has no "from" extra.
            from = getIntent().getIntExtra("from", 0);
        }
        setContentView(R.layout.activity_complete_f_b_info);

        initView();
    }

    private void initView() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        // Above API 18 the title bar is padded by the status bar height. Otherwise its height is a
        // percentage of the screen height, multiplied before dividing: a 1920 px screen at 7
        // percent gives 13440 / 100 = 134 px after integer division.
        if (android.os.Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(BindFBSetPwdActivity.this), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(BindFBSetPwdActivity.this) * Constants.height_percent_top_title / 100));
        }
        tv_title_title_bar.setText(getResources().getString(R.string.title_set_password));
        // 初始化ui控件
        edt_password1_set_password = (EditText) findViewById(R.id.edt_password1_set_password);
        edt_password2_set_password = (EditText) findViewById(R.id.edt_password2_set_password);
        tv_confirm_set_pwd = (TextView) findViewById(R.id.tv_confirm_set_pwd);

        InputTextHelper.with(this)
                .addView(edt_password1_set_password)
                .addView(edt_password2_set_password)
                .setMain(tv_confirm_set_pwd)
                .build();

        rela_back_title_bar.setOnClickListener(this);
        // 点击事件
        tv_confirm_set_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back_title_bar:
                onBackPressed();
                break;
            case R.id.tv_confirm_set_pwd:
                String thisPwd1 = edt_password1_set_password.getText().toString();
                String thisPwd2 = edt_password2_set_password.getText().toString();
                // setPassword runs only when judge2Pass returns true for both entries.
                if(JudgeInputInfoUtil.judge2Pass(BindFBSetPwdActivity.this, thisPwd1, thisPwd2)) {
                    setPassword(thisPwd1);
                }

                break;
            default:
                break;
        }
    }

    private void setPassword(String thisPwd1) {
        // The loading dialog is dismissed in both callbacks, so it does not stay up after either
        // result.
        LoadingDialog.showLoadingDialog(this);
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(BindFBSetPassowrd.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(BindFBSetPwdActivity.this),
                        MD5.hexdigest(thisPwd1));
        call.enqueue(new retrofit2.Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // Returning here on a null body keeps getCode and getMessage from being called on
                // null.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(BindFBSetPwdActivity.this);
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    SaveUserInfo.saveInfo_phone(BindFBSetPwdActivity.this, phoneNum);// 保存手机号
                    // This activity is not finished, so it stays beneath the payment password
                    // page.
                    SetPaymentPwdActivity.actionStart(BindFBSetPwdActivity.this, from);//设置支付密码页面
                } else {
                    ToastUtils.centerToastShort(BindFBSetPwdActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(BindFBSetPwdActivity.this);
            }
        });

    }
}
