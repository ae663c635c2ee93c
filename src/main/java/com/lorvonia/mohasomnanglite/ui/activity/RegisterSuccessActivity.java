/*
 * Shown after registration to offer a win or a free ticket and to share a link. initData picks one
 * of two panels: a non-empty "free_ticket_payout_money" preference shows the amount won, otherwise
 * the ticket offer from the "active_info" extra is shown. Both play buttons request the game URL
 * for the offer's game id; on success the preference is cleared, X5WebViewActivity opens with the
 * server's display settings, and this screen finishes. The later button starts MainActivity only
 * when no other activity remains, and the share panel opens the Facebook share dialog with the
 * offer's share URL.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.bean.ActivInfo;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.GlideUtils;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rlHasScratch;
    private TextView tvMoney;
    private TextView tvSpendNow;
    private RelativeLayout rlNoScratch;
    private TextView tvTicketWorth;
    private ImageView ivTicketPic;
    private TextView tvScratchNow;
    private TextView tvLater;

    /**
     * Read once from the "active_info" extra and may be null; every use checks it, and its getInfo
     * where needed, first.
     */
    private ActivInfo activInfo;
    /**
     * Win amount read from preferences; an empty value selects the no-scratch panel.
     */
    private String money;
    /**
     * Stays null when there is no active info, and a null value makes the share tap do nothing.
     */
    private String shareUrl;
    private RelativeLayout rlShare;

    /**
     * A new one is created on each share tap, replacing any earlier one.
     */
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_success);
        initView();
        initData();
    }

    private void initView() {
        rlHasScratch = findViewById(R.id.rl_has_scratch);
        tvMoney = findViewById(R.id.tv_money);
        tvSpendNow = findViewById(R.id.tv_spend_now);
        rlNoScratch = findViewById(R.id.rl_no_scratch);
        tvTicketWorth = findViewById(R.id.tv_ticket_worth);
        ivTicketPic = findViewById(R.id.iv_ticket_pic);
        tvScratchNow = findViewById(R.id.tv_scratch_now);
        tvLater = findViewById(R.id.tv_later);
        rlShare = findViewById(R.id.rl_share);

        tvSpendNow.setOnClickListener(this);
        tvScratchNow.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        rlShare.setOnClickListener(this);
    }

    /**
     * Must run after initView because it sets the visibility and text of the views found there.
     */
    private void initData() {
        activInfo = (ActivInfo) getIntent().getSerializableExtra("active_info");
        if (activInfo!=null){
            shareUrl = activInfo.getShare_url();
        }
        money = SPUtils.getString(this,"free_ticket_payout_money","");
        if (!TextUtils.isEmpty(money)){
            rlHasScratch.setVisibility(View.VISIBLE);
            rlNoScratch.setVisibility(View.GONE);

            // For example, a stored "5000" is shown as the tv_khr_bet text, a space, then 5000.
            tvMoney.setText(getString(R.string.tv_khr_bet) + " " + money);
        }else{
            rlHasScratch.setVisibility(View.GONE);
            rlNoScratch.setVisibility(View.VISIBLE);

            // Without offer info the no-scratch panel still shows, but its text and image stay as
            // the layout defines them.
            if (activInfo != null && activInfo.getInfo() != null) {
                tvTicketWorth.setText(String.format(getString(R.string.registration_is_successful_ticket),activInfo.getInfo().getAmount()));
                GlideUtils.getInstance().showRoundedPic(this,activInfo.getInfo().getS_img(),ivTicketPic,10);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both play buttons lead to the same request, and a tap does nothing without offer info.
        if (v.getId() == R.id.tv_spend_now){
            if (activInfo != null && activInfo.getInfo() != null) {
                getGameTargetUrl(activInfo.getInfo().getGame_id());
            }
        }else if (v.getId() == R.id.tv_scratch_now){
            if (activInfo != null && activInfo.getInfo() != null) {
                getGameTargetUrl(activInfo.getInfo().getGame_id());
            }
        }else if (v.getId() == R.id.tv_later){
            // If ActivityStackManager finds no other activity, MainActivity is started before
            // finish so the task still has a screen afterwards.
            if (!ActivityStackManager.isHasOtherActivity("RegisterSuccessActivity")) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }else if (v.getId() == R.id.rl_share){
            // The callback only shows toasts for cancel and error; a successful share shows
            // nothing.
            mCallbackManager = CallbackManager.Factory.create();
            mShareDialog = new ShareDialog(this);
            mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {

                }

                @Override
                public void onCancel() {
                    ToastUtils.centerToastShort(RegisterSuccessActivity.this,getString(R.string.toast_share_cancel));
                }

                @Override
                public void onError(FacebookException error) {
                    ToastUtils.centerToastShort(RegisterSuccessActivity.this,getString(R.string.toast_share_fail));
                }
            });

            // When there is no share URL or the dialog cannot show link content, the tap does nothing.
            if (shareUrl != null && ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareUrl))
                        .build();
                mShareDialog.show(linkContent);
            }
        }
    }

    /**
     * Fetches the launch URL for gameId, passing an empty final argument. Success opens the game
     * and finishes this screen, and any other code is passed to AutoLogin.login with the server's
     * code and message.
     */
    private void getGameTargetUrl(final String gameId) {
        LoadingDialog.showLoadingDialog(RegisterSuccessActivity.this);
        RetrofitCreateHelper.createApi(GetGameUrl.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(RegisterSuccessActivity.this), gameId,"")
                .enqueue(new Callback<GetGameUrlBean>() {
                    @Override
                    public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(RegisterSuccessActivity.this);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            // An empty or blank URL ends the flow silently; the dialog is already
                            // dismissed and this screen stays open.
                            if (response.body().getUrl() == null || response.body().getUrl().trim().length() == 0) {
                                return;
                            }

                            // The win amount is cleared so that the next initData shows the
                            // no-scratch panel instead.
                            SPUtils.saveString(RegisterSuccessActivity.this, "free_ticket_payout_money", "");
                            // The extras below copy the server's display settings through to the
                            // web view unchanged.
                            Intent intent = new Intent(RegisterSuccessActivity.this, X5WebViewActivity.class);
                            intent.putExtra(X5WebViewActivity.PARAME_URL, response.body().getUrl());
                            intent.putExtra(X5WebViewActivity.PARAME_IS_GAME, true);
                            intent.putExtra(X5WebViewActivity.PARAME_ID_GAME, gameId);
                            intent.putExtra(X5WebViewActivity.PARAME_SCREEN, response.body().getScreen());//屏幕横竖屏
                            intent.putExtra(X5WebViewActivity.PARAME_BACK_BTN, response.body().getIf_btn());//是否显示返回键
                            intent.putExtra(X5WebViewActivity.PARAME_GAME_TYPE, response.body().getIf_call());//游戏的加载方式
                            intent.putExtra(X5WebViewActivity.PARAME_LOGOUT_URL, response.body().getLogout_url());
                            intent.putExtra(X5WebViewActivity.PARAME_STATUS_BAR, response.body().getStatus_bar());//是否显示状态栏
                            intent.putExtra(X5WebViewActivity.PARAME_SCREEN_ROTATION, response.body().getScreen_rotation());//是否允许屏幕旋转
                            intent.putExtra(X5WebViewActivity.PARAM_IS_FULL,response.body().getIs_full());//游戏是否全屏
                            // This screen is finished after the game starts, so going back from
                            // the game does not return here.
                            startActivity(intent);
                            finish();
                        } else {
                            // Non-success codes go to AutoLogin rather than being shown directly
                            // as a toast.
                            AutoLogin.login(RegisterSuccessActivity.this, response.body().getCode(), response.body().getMessage(), null,true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(RegisterSuccessActivity.this);
                    }
                });
    }
}
