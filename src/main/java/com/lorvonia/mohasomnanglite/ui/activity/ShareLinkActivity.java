/*
 * Shows an agent's share link as text and as a QR code, and lets the user copy it, enlarge or save
 * the QR image, share it to Facebook, or ask for a new link. On create it sets up the Facebook
 * callbacks, binds the views and listeners, then posts to agent/link. A "_0000" reply fills
 * shareLink, shareLable and shareQuote, and the click handlers check shareLink before they act.
 * Refresh asks for confirmation, posts to agent/change and replaces only the link and the QR code.
 * A successful Facebook share starts a Facebook login when the stored is_fb flag is "0", and the
 * login result is posted to me/changeBindFb through the shared CallbackManager.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.GetShareLinkInfoBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.EnlargeQRCodeDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.CreateQRCodeUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.SavePictureToCamera;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

/**
 * 代理分享链接页面
 */
public class ShareLinkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the fragment tag of the refresh confirmation dialog.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Application context used for requests, resources and toasts, while the dialogs are given the
     * activity itself.
     */
    private Context mContext;

    /**
     * Stays null until the first "_0000" reply, so copy, enlarge, save and share return early
     * until a link has loaded.
     */
    private String shareLink;
    /**
     * Used as the Facebook share hashtag and set only by the initial load, not by a refresh.
     */
    private String shareLable;
    /**
     * Used as the Facebook share quote and, like the label, set only by the initial load.
     */
    private String shareQuote;

    /**
     * Created and given its callback in initFBShare before any click can reach share().
     */
    private ShareDialog shareDialog;
    /**
     * One manager for both the share callback and the login callback, and onActivityResult feeds
     * results into it.
     */
    private CallbackManager mCallbackManager;

    private RelativeLayout rela_top_title_bar_has_right;
    private RelativeLayout rela_back_title_bar_has_right;//返回
    private RelativeLayout rela_refresh_invitation;//刷新邀请码

    private ImageView iv_qrcode_share_link;

    private TextView tv_share_share_link;//去分享
    private TextView tv_copy_share_link;//复制链接
    private TextView tv_enlarge_share_link;//二维码放大
    private TextView tv_save_share_link;//保存图片
    private TextView tv_link_content_share_link;//分享的链接内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the Facebook setup runs first, then the views are bound before
        // listeners are attached to them, and the request goes last because its reply writes into
        // the bound views.
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        setContentView(R.layout.activity_share_link);
        initFBShare();
        initView();
        setClickListener();
        initDatas();
    }

    private void initDatas() {
        // The loading dialog is dismissed in onBeforeResult on a reply or in onAfterFailure on a
        // failed request.
        LoadingDialog.showLoadingDialog(this);
        Map<String, String> baseParam = BaseRequestParam.getBaseParam(mContext);
        RetrofitRequest.sendPostRequest("agent/link", baseParam, GetShareLinkInfoBean.class, new ResultHandler<GetShareLinkInfoBean>(mContext) {
            @Override
            public void onBeforeResult() {
                LoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onResult(GetShareLinkInfoBean beans) {
                String error_code = beans.getCode();
                String msg = beans.getMessage();
                // Any other code goes to AutoLogin.login with this activity, the code and the
                // message, and shareLink stays unset, so the link buttons do nothing.
                if (error_code.equals("_0000")) {
                    GetShareLinkInfoBean.DataBean data = beans.getData();
                    dealDatas(data);
                } else {
                    AutoLogin.login(ShareLinkActivity.this, error_code, msg, null, true);
                }
            }

            @Override
            public void onAfterFailure() {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    /**
     * 处理数据，显示二维码，填充链接内容，分享内容等
     *
     * @param data
     */
    private void dealDatas(GetShareLinkInfoBean.DataBean data) {
        // Stores all three fields used later by share(), then shows the link as text and encodes
        // the same string into the QR image.
        shareLink = data.getLink();
        shareLable = data.getLable();
        shareQuote = data.getQuote();
        tv_link_content_share_link.setText(shareLink);
        showQRCode(shareLink);//显示二维码
    }

    private void showQRCode(String qrcode_content) {
        // The QR bitmap is built by CreateQRCodeUtil from the link text and the logo_share_link
        // drawable, and the refresh path calls this again.
        Bitmap qr_image = CreateQRCodeUtil.getQRImage(mContext, R.drawable.logo_share_link, qrcode_content);
        iv_qrcode_share_link.setImageBitmap(qr_image);
    }

    private void initView() {
        rela_top_title_bar_has_right = (RelativeLayout) findViewById(R.id.rela_top_title_bar_has_right);
        // On API 19 and above the title bar is padded down by the status bar height; on lower
        // levels its height becomes a percentage of the screen, for example a 1280 px screen at 8
        // percent gives 1280*8/100 = 102 px after integer division.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar_has_right.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            int screenHeight = Util.getScreenHeight(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * Constants.height_percent_top_title / 100);
            rela_top_title_bar_has_right.setLayoutParams(params);
        }

        rela_back_title_bar_has_right = ((RelativeLayout) findViewById(R.id.rela_back_title_bar_has_right));
        rela_refresh_invitation = (RelativeLayout) findViewById(R.id.rela_refresh_invitation);

        iv_qrcode_share_link = (ImageView) findViewById(R.id.iv_qrcode_share_link);

        tv_share_share_link = (TextView) findViewById(R.id.tv_share_share_link);
        tv_copy_share_link = (TextView) findViewById(R.id.tv_copy_share_link);
        tv_enlarge_share_link = (TextView) findViewById(R.id.tv_enlarge_share_link);
        tv_save_share_link = (TextView) findViewById(R.id.tv_save_share_link);
        tv_link_content_share_link = (TextView) findViewById(R.id.tv_link_content_share_link);
    }

    private void setClickListener() {
        rela_back_title_bar_has_right.setOnClickListener(this);
        rela_refresh_invitation.setOnClickListener(this);
        tv_save_share_link.setOnClickListener(this);
        tv_enlarge_share_link.setOnClickListener(this);
        tv_copy_share_link.setOnClickListener(this);
        tv_share_share_link.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back and refresh always run, while the four link actions below share the same
        // null-or-empty shareLink guard.
        switch (view.getId()) {
            case R.id.rela_back_title_bar_has_right:
                onBackPressed();
                break;
            case R.id.rela_refresh_invitation:
                showNoteDialog();
                break;
            case R.id.tv_copy_share_link:
                if (shareLink == null || shareLink.isEmpty()) {
                    return;
                }
                // Copies the shown text, which always holds the latest link after either a load or
                // a refresh.
                String content = tv_link_content_share_link.getText().toString();
                boolean copy = copy(content);
                if (copy) {
                    // The success toast reuses the string resource tv_successful_integral_mall,
                    // and the failure toast uses toast_fail.
                    String copy_scc = getResources().getString(R.string.tv_successful_integral_mall);
                    ToastUtils.centerToastShort(mContext, copy_scc);
                } else {
                    String copy_fail = getResources().getString(R.string.toast_fail);
                    ToastUtils.centerToastShort(mContext, copy_fail);
                }
                break;
            case R.id.tv_enlarge_share_link:
                if (shareLink == null || shareLink.isEmpty()) {
                    return;
                }
                EnlargeQRCodeDialog.showDialog(this, shareLink);
                break;
            case R.id.tv_save_share_link:
                if (shareLink == null || shareLink.isEmpty()) {
                    return;
                }
                // 获取iv_qrcode_share_link中的位图对象
                iv_qrcode_share_link.setDrawingCacheEnabled(true);// 开启iv_qrcode_share_link的绘图缓存．
                // The cache holds what the ImageView currently draws, which is the QR bitmap
                // scaled to the view.
                iv_qrcode_share_link.buildDrawingCache();
                Bitmap drawingCache = iv_qrcode_share_link.getDrawingCache();
                // Yields an immutable bitmap from the drawing cache, and this bitmap is the one
                // written out.
                Bitmap bitmapToSave = Bitmap.createBitmap(drawingCache);
                // Saved under the name "my_qr_code", and the boolean result picks the success or
                // failure toast.
                boolean saveBitmap = SavePictureToCamera.saveBitmap(mContext, bitmapToSave, "my_qr_code");
                if (saveBitmap) {
                    String save_scc = getResources().getString(R.string.tv_successful_integral_mall);
                    ToastUtils.centerToastShort(mContext, save_scc);
                } else {
                    String save_fail = getResources().getString(R.string.toast_fail);
                    ToastUtils.centerToastShort(mContext, save_fail);
                }
                break;
            case R.id.tv_share_share_link:
                if (shareLink == null || shareLink.isEmpty()) {
                    return;
                }
                share();
                break;
        }
    }

    /**
     * 提示弹出框
     * 是否确认刷新
     */
    private void showNoteDialog() {
        // Texts for the two-button confirmation come from application resources.
        String content = mContext.getResources().getString(R.string.note_content_share_link_refresh);
        String cancel = mContext.getResources().getString(R.string.tv_cancel_confirm_dialog);
        String confirm = mContext.getResources().getString(R.string.tv_confirm_confirm_dialog);
        BigDialog_DoubleButton dialog = new BigDialog_DoubleButton(content, cancel, confirm);
        // Only the positive button starts the refresh, and cancelling leaves the current link in
        // place.
        dialog.setOnPositiveDismissListener(new BigDialog_DoubleButton.OnPositiveDismissListener() {
            @Override
            public void onDismiss() {
                changeShareLink();
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 执行修改分享链接的操作
     */
    private void changeShareLink() {
        LoadingDialog.showLoadingDialog(this);
        Map<String, String> baseParam = BaseRequestParam.getBaseParam(mContext);
        // Same request shape and same reply handling as initDatas, but sent to agent/change, with
        // the result routed to changeLink.
        RetrofitRequest.sendPostRequest("agent/change", baseParam, GetShareLinkInfoBean.class, new ResultHandler<GetShareLinkInfoBean>(mContext) {
            @Override
            public void onBeforeResult() {
                LoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onResult(GetShareLinkInfoBean beans) {
                String error_code = beans.getCode();
                String msg = beans.getMessage();
                if (error_code.equals("_0000")) {
                    GetShareLinkInfoBean.DataBean data = beans.getData();
                    changeLink(data);
                } else {
                    AutoLogin.login(ShareLinkActivity.this, error_code, msg, null, true);
                }
            }

            @Override
            public void onAfterFailure() {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    /**
     * 修改链接后的操作
     *
     * @param data
     */
    private void changeLink(GetShareLinkInfoBean.DataBean data) {
        // Replaces only the link, so later shares use the new URL with the hashtag and quote from
        // the first load.
        String link = data.getLink();
        shareLink = link;
        tv_link_content_share_link.setText(link);
        showQRCode(link);
    }

    /**
     * 复制内容到剪切板
     *
     * @param copyStr
     * @return
     */
    private boolean copy(String copyStr) {
        // Null or empty input returns false, which onClick turns into the failure toast.
        if (copyStr == null || copyStr.isEmpty()) {
            return false;
        }
        // Any exception from the clipboard service or from setPrimaryClip is reported as false
        // instead of propagating.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 执行分享操作
     */
    private void share() {
        //Facebook
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // Built only when the Facebook share dialog can be shown, and otherwise the click has
            // no visible effect; the content is the link, the quote and the label as a hashtag.
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareLink))
                    .setQuote(shareQuote)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(shareLable)
                            .build())
                    .build();
            // The outcome returns through onActivityResult to the callback registered in
            // initFBShare.
            shareDialog.show(shareLinkContent);
        }
    }

    /**
     * 初始化FB分享
     */
    private void initFBShare() {
        // Must exist before the share dialog and the LoginManager register against it, and before
        // onActivityResult can be called.
        mCallbackManager = CallbackManager.Factory.create();
        //分享
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.print(TAG, "--------->FBShare  onSuccess");
                // With is_fb "0" a Facebook login starts, which leads to binding the account; the
                // success toast shows either way.
                if (SaveUserInfo.getIs_fb(mContext).equals("0")) {
                    getFBInfo();
                }
                //显示成功提示
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_success), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Logger.print(TAG, "--------->FBShare  onCancel");
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_cancel), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException error) {
                Logger.print(TAG, "--------->FBShare  onError:" + error.getMessage());
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_fail), Toast.LENGTH_LONG).show();
            }
        });
        //登录回调：获取FB信息并绑定
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // When no current profile exists, a Graph "me" request fetches the id and name
                // asynchronously and binds from its reply.
                Profile profile = Profile.getCurrentProfile();
                if (profile == null) {
                    getFacebookInfo(loginResult.getAccessToken());
                }

                // Binds with the profile id, the name, the login token and a 1000x1000 picture
                // URI, and a failure to build the URI leaves the picture empty.
                try {
                    String avator = "";
                    try {
                        avator = profile.getProfilePictureUri(1000, 1000).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindFB(profile.getId(), profile.getName(), loginResult.getAccessToken().getToken(), avator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // RESULT_OK is set on every successful login, whatever happened with binding.
                setResult(RESULT_OK);
            }

            @Override
            public void onCancel() {
                // A cancelled login sets RESULT_CANCELED, and login errors are ignored.
                setResult(RESULT_CANCELED);
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

    }

    /**
     * A null object in the Graph reply skips binding entirely.
     */
    public void getFacebookInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String username = object.optString("name");
                    String facebook_id = object.optString("id");
                    String avator = "";
                    try {
                        // The picture URI is built from the Facebook id alone, and on an exception
                        // the empty value is dropped by bindFB.
                        avator = ImageRequest.getProfilePictureUri(facebook_id, 1000, 1000).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindFB(facebook_id, username, accessToken.getToken(), avator);
                }
            }
        });
        request.executeAsync();
    }

    /**
     * 获取FB信息，调用FB SDK，登录
     */
    private void getFBInfo() {
        // Asks only for public_profile, and the result reaches the LoginManager callback through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(ShareLinkActivity.this, Arrays.asList("public_profile"));
    }

    /**
     * Adds each value to the base parameters only when it is non-null and non-empty, so an empty
     * picture URI sends no "avator" key at all.
     */
    private void bindFB(String facebook_id, String username, String access_token, String avator) {
        Map<String, String> baseParam = BaseRequestParam.getBaseParam(mContext);
        if (facebook_id != null && !facebook_id.isEmpty())
            baseParam.put("fb_id", facebook_id);
        if (username != null && !username.isEmpty())
            baseParam.put("username", username);
        if (access_token != null && !access_token.isEmpty())
            baseParam.put("access_token", access_token);
        if (avator != null && !avator.isEmpty())
            baseParam.put("avator", avator);
        // All three callbacks are empty, so the bind reply and any failure give the user no
        // feedback and no loading dialog.
        RetrofitRequest.sendPostRequest("me/changeBindFb", baseParam, GetPhoneCodeBean.class, new ResultHandler<GetPhoneCodeBean>(mContext) {
            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onResult(GetPhoneCodeBean beans) {
            }

            @Override
            public void onAfterFailure() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to the CallbackManager lets the share callback and the login callback fire
        // for Facebook results.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause, using the same page name for
        // Umeng analytics.
        MobclickAgent.onPageStart("代理分享页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page period opened in onResume, before the session pause is reported.
        MobclickAgent.onPageEnd("代理分享页");
        MobclickAgent.onPause(this);
    }
}
