/*
 * Collects an SMS verification code in one of two modes chosen by the launching intent. With
 * is_bind_phone true, the code is sent to and checked against the phone stored by SaveUserInfo,
 * and a correct code opens SetPaymentPwdActivity. Otherwise the user types a phone, a code is sent
 * to it, the phone is bound, and BindFBSetPwdActivity opens. onCreate reads the mode before
 * initView shows or hides the matching views, and onClick routes each button to one of four
 * Retrofit calls. Every call shows the loading dialog, dismisses it in both callbacks, and treats
 * only code "_0000" as success.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.Captcha_PayPwd;
import com.lorvonia.mohasomnanglite.api.FBBindPhone;
import com.lorvonia.mohasomnanglite.api.GetPhoneCode_BindPhone;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveSMSCodeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    /**
     * Shows the stored phone the code goes to; it is hidden when the user types a phone instead.
     */
    private TextView tv_phone_number;
    private EditText edt_phone;
    /**
     * Container for edt_phone; it is hidden in bind mode, where no phone is typed.
     */
    private RelativeLayout rl_phone;
    private EditText edt_sms_code;
    /**
     * Send button; its countdown is started only after the server accepts a send request.
     */
    private CountdownView tv_send_code;
    private TextView tv_next;

    /**
     * Sets the mode for the whole screen: true uses the stored phone and the Captcha_PayPwd calls,
     * false uses a typed phone with GetPhoneCode_BindPhone and FBBindPhone.
     */
    private boolean is_bind_phone = false;
    /**
     * Not used on this screen; it is passed unchanged to whichever activity opens next.
     */
    private int from;

    /**
     * The extra keys written here must match the keys read in onCreate, or the defaults there
     * apply.
     */
    public static void actionStart(Activity activity, boolean is_bind_phone, int from) {
        Intent intent = new Intent(activity, ReceiveSMSCodeActivity.class);
        intent.putExtra("is_bind_phone", is_bind_phone);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to false and 0, so a bare launch gives the typed-phone mode.
        if (getIntent() != null) {
            is_bind_phone = getIntent().getBooleanExtra("is_bind_phone", false);
            from = getIntent().getIntExtra("from", 0);
        }

        // The mode is read before initView because initView decides from it which views to show.
        setContentView(R.layout.activity_receive_sms_code);
        initView();
    }

    private void initView() {
        rela_top_title_bar = findViewById(R.id.rela_top_title_bar);
        // Above API 18 the bar keeps its height and is padded down by the status-bar height. On
        // older versions its height is set to a percentage of the screen height, multiplied before
        // dividing so integer truncation happens once. For example, with a percentage of 8, a 1280
        // px screen gives 1280 * 8 / 100 = 102.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }
        rela_back_title_bar = findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = findViewById(R.id.tv_title_title_bar);
        tv_phone_number = findViewById(R.id.tv_phone_number);
        edt_phone = findViewById(R.id.edt_phone);
        edt_sms_code = findViewById(R.id.edt_sms_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        tv_next = findViewById(R.id.tv_next);
        rl_phone = findViewById(R.id.rl_phone);

        tv_title_title_bar.setText(getResources().getString(R.string.set_pay_pwd));
        // In bind mode only the code field is linked to tv_next through InputTextHelper; in the
        // other mode the typed phone field is linked as well.
        if (is_bind_phone) {
            rl_phone.setVisibility(View.GONE);
            tv_phone_number.setText(getResources().getString(R.string.send_sms_code_to) + " " + SaveUserInfo.getPhone(this));
            InputTextHelper.with(this).addView(edt_sms_code).setMain(tv_next).build();
        } else {
            tv_phone_number.setVisibility(View.GONE);
            InputTextHelper.with(this).addView(edt_phone).addView(edt_sms_code).setMain(tv_next).build();
        }

        rela_back_title_bar.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button's action depends on is_bind_phone: send goes to getCaptcha or
        // bindFBgetCaptcha, and next goes to checkCaptcha or bindPhone.
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                onBackPressed();
                break;
            case R.id.tv_send_code:
                if (is_bind_phone) {
                    getCaptcha(SaveUserInfo.getPhone(ReceiveSMSCodeActivity.this));
                } else {
                    String phone = edt_phone.getText().toString();
                    // A typed phone is sent only if judgePhoneNum accepts it and the send button's
                    // text is not numeric; the stored phone used in bind mode skips both checks.
                    if (JudgeInputInfoUtil.judgePhoneNum(this, phone) && !Util.isNumeric("" + tv_send_code.getText().toString())) {
                        bindFBgetCaptcha(phone);
                    }
                }
                break;
            case R.id.tv_next:
                String sms_code = edt_sms_code.getText().toString();
                if (is_bind_phone) {
                    checkCaptcha(SaveUserInfo.getPhone(ReceiveSMSCodeActivity.this), sms_code);
                } else {
                    bindPhone(edt_phone.getText().toString(), sms_code);
                }

                break;
        }
    }

    /**
     * Binds the typed phone with the entered code. On success it opens BindFBSetPwdActivity with
     * that phone and from, and this screen stays open beneath because it is never finished.
     */
    private void bindPhone(final String phone, String sms_code) {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(FBBindPhone.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), phone, sms_code)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        // The dialog is dismissed first so that every path below, including the
                        // early return, clears it.
                        LoadingDialog.dissmissLoadingDialog();
                        // Retrofit gives a null body for non-2xx responses, so these are reported
                        // as a failed request.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(ReceiveSMSCodeActivity.this);
                            return;
                        }
                        // Any code other than "_0000" shows the server's own message and keeps the
                        // user here to retry.
                        if (response.body().getCode().equals("_0000")) {
                            BindFBSetPwdActivity.actionStart(ReceiveSMSCodeActivity.this, phone, from);
                        } else {
                            ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(ReceiveSMSCodeActivity.this);
                    }
                });
    }

    /**
     * Asks the server to text a code to the typed phone before binding. Success starts the
     * send-button countdown, while a missing body or a network failure shows the send-failed text.
     */
    private void bindFBgetCaptcha(String phone) {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(GetPhoneCode_BindPhone.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), phone)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, getResources().getString(R.string.tv_send_fail));
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, getResources().getString(R.string.toast_success));
                            tv_send_code.start();
                        } else {
                            ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, getResources().getString(R.string.tv_send_fail));
                        LoadingDialog.dissmissLoadingDialog();
                    }
                });
    }

    /**
     * Requests a code for the stored phone in bind mode. It follows the same steps as
     * bindFBgetCaptcha but calls Captcha_PayPwd.commit and shows the generic failure toast.
     */
    private void getCaptcha(String phone) {
        LoadingDialog.showLoadingDialog(ReceiveSMSCodeActivity.this);
        RetrofitCreateHelper.createApi(Captcha_PayPwd.class).commit(
                "2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(ReceiveSMSCodeActivity.this), phone
        ).enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(ReceiveSMSCodeActivity.this.getApplicationContext());
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, getResources().getString(R.string.toast_success));
                    tv_send_code.start();
                } else {
                    ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(ReceiveSMSCodeActivity.this.getApplicationContext());
            }
        });
    }

    /**
     * Checks the entered code against the stored phone with Captcha_PayPwd.check. Only on "_0000"
     * does it open SetPaymentPwdActivity, passing from along.
     */
    private void checkCaptcha(final String phone, final String captcha) {
        LoadingDialog.showLoadingDialog(ReceiveSMSCodeActivity.this);
        RetrofitCreateHelper.createApi(Captcha_PayPwd.class).check(
                "2",
                "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(ReceiveSMSCodeActivity.this),
                phone,
                captcha
        ).enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(ReceiveSMSCodeActivity.this.getApplicationContext());
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    SetPaymentPwdActivity.actionStart(ReceiveSMSCodeActivity.this, from);
                } else {
                    ToastUtils.centerToastShort(ReceiveSMSCodeActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(ReceiveSMSCodeActivity.this.getApplicationContext());
            }
        });
    }
}
