/*
 * Changes the payment password from three fields: old, new and new again. Confirm sends the
 * change, and a link opens ReceiveSMSCodeActivity for a forgotten password. On confirm,
 * JudgeInputInfoUtil.judge2PayPass checks the two new entries. Only if that passes are all three
 * values MD5-hashed and sent with the user token. On success a toast dialog shows and the screen
 * closes; otherwise the server's message is shown and the user stays here.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.ModifyPayPwd;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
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

public class ModifyPayPwdActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    private EditText edt_old_pwd;
    private EditText edt_new_pwd;
    private EditText edt_new_pwd_again;
    private TextView tv_forget_pay_pwd;
    private TextView tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);

        initView();
    }

    private void initView() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // The title bar is sized the same way as in the other activities: padded by the status bar
        // height above API 18, and a percentage of the screen height otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this),0,  0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }

        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        edt_old_pwd = (EditText) findViewById(R.id.edt_old_pwd); //原密码
        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd); //新密码
        edt_new_pwd_again = (EditText) findViewById(R.id.edt_new_pwd_again); //确认密码
        tv_forget_pay_pwd = (TextView) findViewById(R.id.tv_forget_pay_pwd); //忘记密码
        tv_confirm = (TextView) findViewById(R.id.tv_confirm); //确认

        tv_title_title_bar.setText(getResources().getString(R.string.change_pay_pwd));
        // This runs after all views are found, since the helper needs the three field and button
        // references.
        InputTextHelper.with(this).addView(edt_old_pwd).addView(edt_new_pwd).addView(edt_new_pwd_again).setMain(tv_confirm).build();

        //设置监听
        rela_back_title_bar.setOnClickListener(this);
        tv_forget_pay_pwd.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rela_back_title_bar: //返回按钮
                onBackPressed();
                break;
                case R.id.tv_forget_pay_pwd: //忘记密码
                    ReceiveSMSCodeActivity.actionStart(this, true, 41);
                    break;
            case R.id.tv_confirm: //确认
                String new_pwd = edt_new_pwd.getText().toString();
                String new_pwd_again = edt_new_pwd_again.getText().toString();

                // Only the new password and its repeat are validated locally; the old password
                // goes to the server unchecked.
                if (JudgeInputInfoUtil.judge2PayPass(this, new_pwd, new_pwd_again)){//格式正确
                    // The old password is read only after validation passes, so nothing is sent
                    // when the new entries are rejected.
                    String old_pwd = edt_old_pwd.getText().toString();
                    modifyPayPwd(old_pwd, new_pwd, new_pwd_again);
                }
                break;
        }
    }

    /*修改密码*/
    private void modifyPayPwd(String old_pwd,String new_pwd,String new_pwd_again){
        LoadingDialog.showLoadingDialog(this);
        ModifyPayPwd modifyPayPwd = RetrofitCreateHelper.createApi(ModifyPayPwd.class);
        // Each of the three passwords is sent as its MD5 hex digest, together with the user token.
        modifyPayPwd.commit("2","1.3",Constants.APPLanguage,SaveUserInfo.getUserToken(this),
                MD5.hexdigest(old_pwd), MD5.hexdigest(new_pwd), MD5.hexdigest(new_pwd_again)).enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // The dialog is dismissed before the body is checked, so it closes on every
                // response.
                LoadingDialog.dissmissLoadingDialog();
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(ModifyPayPwdActivity.this);
                    return;
                }
                // "_0000" is treated as success: the server's message shows with the success icon
                // and the activity finishes.
                if (response.body().getCode().equals("_0000")){
                    ToastDialog.showToast(ModifyPayPwdActivity.this,R.drawable.success_ic,response.body().getMessage());
                    finish();
                }else{
                    // On any other code the screen stays open, so the user can correct the input
                    // and confirm again.
                    ToastUtils.centerToastShort(ModifyPayPwdActivity.this,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t){
                // A transport failure shows the generic failure toast and keeps the form as
                // entered.
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(ModifyPayPwdActivity.this);
            }
        });
    }
}
