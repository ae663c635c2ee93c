/*
 * Checks the login password before cancelling the account, and acts on the server's reply.
 * InputTextHelper links the password field to the confirm button, and onClick checks the password
 * length before calling accountCancel with no confirm flag. accountCancel sends the MD5 hex digest
 * of the typed password along with the user token. Success opens AccountCancelSuccessActivity,
 * four listed codes open showNoteDialog, and any other code goes to AutoLogin.login. The dialog's
 * negative button leads to a withdraw web page, a scratch-game page fetched by getScratchURL, the
 * record screen, or a second accountCancel call with flag "1"; the positive button finishes this
 * activity.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.AccountCancelAPI;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton2;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//账号注销 验证登录密码
public class AccountCancel_VeriLoginPwd extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    private EditText edt_veriLPWD;
    private TextView tv_confirm_veriLPWD;

    /**
     * Sent to GetGameUrl as the game id and passed on to X5WebViewActivity as PARAME_ID_GAME, so
     * both use the same value.
     */
    public static final String GAME_ID_SCRATCH="25";
    /**
     * Appended as-is to the URL returned by GetGameUrl to form the page that opens; nothing checks
     * whether that URL already has a fragment.
     */
    private final String TICKET_BOX_ADDRESS="#/box?isHome=false&checkBox=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_cancel_veri_login_pwd);

        rela_top_title_bar=(RelativeLayout)findViewById(R.id.rela_top_title_bar);
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            LinearLayout.LayoutParams params_status = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (Util.getScreenHeight(this)* Constants.height_percent_top_title)/100);
            rela_top_title_bar.setLayoutParams(params_status);
        }

        rela_back_title_bar= (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar= (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(getString(R.string.verify_login_pwd));

        edt_veriLPWD=(EditText)findViewById(R.id.edt_veriLPWD);
        tv_confirm_veriLPWD=(TextView)findViewById(R.id.tv_confirm_veriLPWD);

        // Links the password field to the confirm button through InputTextHelper. The length check
        // in onClick still runs on every press.
        InputTextHelper.with(this)
                .addView(edt_veriLPWD)
                .setMain(tv_confirm_veriLPWD)
                .build();

        rela_back_title_bar.setOnClickListener(this);
        tv_confirm_veriLPWD.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                onBackPressed();
                break;

            case R.id.tv_confirm_veriLPWD:
                // A failed length check returns here, so no request is sent and no loading dialog
                // appears.
                if(!JudgeInputInfoUtil.isLoginPWDLengthRight(this,edt_veriLPWD.getText().toString())){
                    return;
                }
                // A null confirmFlag marks the first attempt. Only the _3012 dialog path sends
                // again, with "1".
                accountCancel(null);
                break;
        }
    }

    //账号注销
    private void accountCancel(String confirmFlag){

        // Shown before enqueue and dismissed first thing in both onResponse and onFailure, so
        // every outcome of the call closes it.
        LoadingDialog.showLoadingDialog(this);   //Show the loading box
        // The password field is read when the request is built, so the second call from the dialog
        // sends the digest of whatever the field holds at that moment.
        RetrofitCreateHelper.createApi(AccountCancelAPI.class)
                .commit("2","1.3",Constants.APPLanguage, SaveUserInfo.getUserToken(this), MD5.hexdigest(edt_veriLPWD.getText().toString()),confirmFlag)
                .enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();   //Close the loading box
                        // Retrofit leaves the body null for non-2xx replies or an empty body. That
                        // case gets the same toast as a network failure.
                        if(response.body()==null){
                            ToastUtils.showRequestFailToast (getApplicationContext());
                            return;
                        }
                        // Only _0000 opens the success screen. This activity is not finished here.
                        if(response.body().getCode().equals("_0000")){
                            startActivity(new Intent(AccountCancel_VeriLoginPwd.this,AccountCancelSuccessActivity.class));
                        }else if("_3008".equals(response.body().getCode()) || "_3009".equals(response.body().getCode()) || "_3010".equals(response.body().getCode()) || "_3012".equals(response.body().getCode())) {
                            showNoteDialog(response.body());
                        }else {
                            // Every code other than these five, including unknown ones, is handed
                            // to AutoLogin.login along with the server message.
                            AutoLogin.login(AccountCancel_VeriLoginPwd.this,response.body().getCode(),response.body().getMessage(),null,true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();   //Close the loading box
                        //Toast message shown by accessing webapi failure
                        ToastUtils.showRequestFailToast (getApplicationContext());
                    }
                });
    }

    //showNoteDialog
    private void showNoteDialog(final ResultBean beanResult){
        // The negative label stays null for unlisted codes. This method is reached only from the
        // four codes checked in onResponse, so each call gets a label.
        String btnNegativeMsg = null;
        String btnPositiveMsg = getString(R.string.exit);

        if("_3008".equals(beanResult.getCode())){
            btnNegativeMsg = getString(R.string.tv_withdraw_me);
        }else if("_3009".equals(beanResult.getCode())){
            btnNegativeMsg = getString(R.string.ticket_box);
        }else if("_3010".equals(beanResult.getCode())){
            btnNegativeMsg = getString(R.string.check_orders);
        }else if("_3012".equals(beanResult.getCode())){
            // For _3012 both labels change: the negative button confirms the cancellation and the
            // positive one exits without it.
            btnNegativeMsg = getString(R.string.confirm_cancel_account);
            btnPositiveMsg = getString(R.string.no_and_exit);
        }

        new BigDialog_DoubleButton2.Builder(this)
                .setTitle(R.string.note_account_cancell)
                .setMessage(beanResult.getMessage())
                .setNegativeBtnMsg(btnNegativeMsg)
                .setPositiveBtnMsg(btnPositiveMsg)
                .setListener(new BigDialog_DoubleButton2.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                        // These branches test the same codes in the same order as the label choice
                        // above, so each button label matches its action for a given code.
                        if("_3008".equals(beanResult.getCode())){
                            Intent intent = new Intent(AccountCancel_VeriLoginPwd.this,WebViewActivity.class);
                            // The withdraw page URL carries the app language and the user token as
                            // query values. The token is read at click time, not when the dialog
                            // was built.
                            intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl()+"/frontend/withdraw/index?lang="+Constants.APPLanguage+"&token="+SaveUserInfo.getUserToken(getApplicationContext()) );
                            intent.putExtra(WebViewActivity.PARAME_IS_WITHDRAW,true);
                            startActivity(intent);
                        }else if("_3009".equals(beanResult.getCode())){
                            //get Scartch ecard URL
                            getScratchURL();

                        }else if("_3010".equals(beanResult.getCode())){
                            startActivity( new Intent(AccountCancel_VeriLoginPwd.this,RecordActivity.class));
                        }else if("_3012".equals(beanResult.getCode())){
                            // Sends the cancel request again with confirmFlag "1" and the current
                            // password text. The reply goes through the same handling, so it may
                            // open this dialog again.
                            accountCancel("1");
                        }

                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Closes this screen without sending another request; the account stays as
                        // it is.
                        AccountCancel_VeriLoginPwd.this.finish();
                    }
                }).show();
    }

    //get Scartch ecard URL
    // for checkbox
    private void getScratchURL(){

        LoadingDialog.showLoadingDialog(this);   //Show the loading box
        // Requests the game URL for GAME_ID_SCRATCH, passing an empty string as the last argument.
        RetrofitCreateHelper.createApi(GetGameUrl.class)
                .commit("2","1.3",Constants.APPLanguage, SaveUserInfo.getUserToken(getApplicationContext()),GAME_ID_SCRATCH,"")
                .enqueue(new Callback<GetGameUrlBean>() {
                    @Override
                    public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                        LoadingDialog.dissmissLoadingDialog();   //Close the loading box
                        if(response.body()==null){
                            ToastUtils.showRequestFailToast (getApplicationContext());
                            return;
                        }
                        if(response.body().getCode().equals("_0000")){
                            // On success with a null or blank URL, nothing opens and no message is
                            // shown; the loading dialog has already been closed.
                            if(response.body().getUrl()!=null && response.body().getUrl().trim().length()!=0){
                                Intent intent = new Intent(AccountCancel_VeriLoginPwd.this, X5WebViewActivity.class);
                                intent.putExtra(X5WebViewActivity.PARAME_URL, response.body().getUrl()+TICKET_BOX_ADDRESS);
                                //自带判断字段
                                intent.putExtra(X5WebViewActivity.PARAME_IS_GAME,true);
                                //游戏ID
                                intent.putExtra(X5WebViewActivity.PARAME_ID_GAME,GAME_ID_SCRATCH);
                                // The display settings in the reply (screen, back button, close
                                // behaviour, logout URL, status bar, rotation and full screen) are
                                // passed through unchanged as extras.
                                intent.putExtra(X5WebViewActivity.PARAME_SCREEN,response.body().getScreen());
                                //游戏网页是否有返回按钮
                                intent.putExtra(X5WebViewActivity.PARAME_BACK_BTN,response.body().getIf_btn());
                                //游戏网页点击返回是否关闭
                                intent.putExtra(X5WebViewActivity.PARAME_GAME_TYPE,response.body().getIf_call());
                                //游戏网页logoutURL
                                intent.putExtra(X5WebViewActivity.PARAME_LOGOUT_URL,response.body().getLogout_url());
                                intent.putExtra(X5WebViewActivity.PARAME_STATUS_BAR,response.body().getStatus_bar());
                                intent.putExtra(X5WebViewActivity.PARAME_SCREEN_ROTATION,response.body().getScreen_rotation());

                                // The remark extra is always the empty string on this path.
                                intent.putExtra(X5WebViewActivity.PARAME_REMARK,"");
                                //是否全屏
                                intent.putExtra(X5WebViewActivity.PARAM_IS_FULL,response.body().getIs_full());

                                startActivity(intent);
                            }
                        }else{
                            AutoLogin.login(AccountCancel_VeriLoginPwd.this,response.body().getCode(),response.body().getMessage(),null,true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();   //Close the loading box
                        //Toast message shown by accessing webapi failure
                        ToastUtils.showRequestFailToast (getApplicationContext());
                    }
                });
    }


}
