/*
 * Shows the user's invitation code and shares a snapshot of the invite card as a Facebook photo. A
 * share goes through shareDialog; when it succeeds and SaveUserInfo reports is_fb as "0", a
 * Facebook login with the public_profile permission starts. The login callback takes the id, name
 * and picture from the cached Profile, or from a Graph "me" request when none is cached, and
 * bindFB sends them with the access token to the server. Both SDK callbacks depend on
 * onActivityResult forwarding every result to mCallbackManager.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.BindFacebook;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 分享邀请码
 */

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as this, kept so the anonymous callbacks below can reach the activity where this
     * means the callback.
     */
    private InvitationActivity mContext;
    private RelativeLayout rela_top_title_bar_has_right;
    private RelativeLayout rela_back_title_bar_has_right;
    private TextView tv_invitation_code_invitation, tv_invite_code_share_invitation;
    private RelativeLayout rela_share_invitation;
    private RelativeLayout rela_share_picture_invitation;
    private String TAG = getClass().getSimpleName();
    /**
     * Shared by the share dialog and the LoginManager callbacks; onActivityResult dispatches
     * results into it.
     */
    private CallbackManager mCallbackManager;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        mContext = this;

        initFBShare();
        initViews();
    }


    private void initFBShare() {
        mCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // Share outcomes only show a toast, except that a success may also start the Facebook
        // login that leads to binding.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                //获取绑定信息
                if (SaveUserInfo.getIs_fb(mContext).equals("0")) {
                    // With is_fb "0" a successful share leads on to login and then bindFB; the
                    // success toast below is shown either way.
                    getFBInfo();
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_success), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_cancel), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException error) {
                Logger.print(TAG, "---->onError:" + error.getMessage());
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_fail), Toast.LENGTH_LONG).show();

            }
        });

        // LoginManager is a single shared instance, so this callback receives the login started by
        // getFBInfo.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Profile profile = Profile.getCurrentProfile();
                        if (profile == null) {
                            // Without a cached Profile the user data comes from the Graph request
                            // in getFacebookInfo, which calls bindFB itself once it answers.
                            getFacebookInfo(loginResult.getAccessToken());
                        }
                        try {
                            Logger.print(TAG, "Callback----------------->currentProfile:getFirstName " + profile.getFirstName() + "  getId: " + profile.getId() + "   getLastName:" + profile.getLastName() +
                                    "   getMiddleName：" + profile.getMiddleName() + "   getName：" + profile.getName() + "   getLinkUri：" + profile.getLinkUri() + "   headUri:" + profile.getProfilePictureUri(100, 100));

                            String profileUri = "";

                            try {
                                // If building the 1000 x 1000 picture URI fails, profileUri stays
                                // empty and the bind still goes ahead without a picture.
                                profileUri = profile.getProfilePictureUri(1000, 1000).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //成功绑定fb
                            bindFB(profile.getId(), profile.getName(), loginResult.getAccessToken().getToken(), profileUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // RESULT_OK is set as soon as login succeeds, before the asynchronous
                        // bindFB answer is known.
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });

    }

    /**
     * FB获取信息后绑定
     *
     * @param faceBookId
     * @param nickname
     * @param accessToken
     * @param profilePictureUrl
     */
    private void bindFB(String faceBookId, String nickname, String accessToken, String profilePictureUrl) {
        // The call is enqueued, so its outcome arrives later on the Retrofit callback; either way
        // it is only logged and nothing on screen changes.
        Call<GetPhoneCodeBean> messsageCodeBeanCall = RetrofitCreateHelper.createApi(BindFacebook.class).commit("2",
                "1.3",
                Constants.APPLanguage, SaveUserInfo.getUserToken(this), faceBookId, nickname, accessToken, profilePictureUrl);
        messsageCodeBeanCall.enqueue(new retrofit2.Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                GetPhoneCodeBean commonBean = response.body();
                // Success is the code "_0000"; a null body, which Retrofit gives for a non-2xx
                // response, is treated as failure.
                if (commonBean != null && "_0000".equals(commonBean.getCode())) {
                    Logger.print(TAG, "------------->bindFB FaceBook 绑定成功");

                } else {
                    Logger.print(TAG, "onResponse------------->bindFB FaceBook 绑定失败");
                }
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                Logger.print(TAG, "onFailure------------->bindFB FaceBook 绑定失败");
            }
        });
    }


    public void getFacebookInfo(final AccessToken accessToken) {
        accessToken.getUserId();
        // Asks the Graph API for the current user with this token; the callback runs some time
        // after executeAsync returns.
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means no user data came back, and then nothing is bound;
                        // missing fields read as empty strings through optString.
                        if (object != null) {
                            String name = object.optString("name");
                            String id = object.optString("id");

                            object.optString("first_name");
                            object.optString("middle_name");
                            object.optString("last_name");
                            String profileUrl = "";
                            try {
                                // The picture URI is built from the user id alone; if that fails
                                // the URL stays empty.
                                profileUrl = ImageRequest.getProfilePictureUri(id, 1000, 1000).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //成功绑定fb
                            bindFB(id, name, accessToken.getToken(), profileUrl);
                        }
                    }
                });
        request.executeAsync();

    }

    private void getFBInfo() {
        // The result reaches the LoginManager callback registered in initFBShare by way of
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(InvitationActivity.this, Arrays.asList("public_profile"));
    }


    private void initViews() {
        rela_top_title_bar_has_right = (RelativeLayout) findViewById(R.id.rela_top_title_bar_has_right);

        // From API 19 the title bar is padded down by the status bar height; on older versions its
        // height is instead set to height_percent_top_title percent of the screen height,
        // multiplied before dividing so the integer result keeps its precision.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar_has_right.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            LinearLayout.LayoutParams layoutParam_top = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100); //高度
            rela_top_title_bar_has_right.setLayoutParams(layoutParam_top);
        }
        rela_back_title_bar_has_right = (RelativeLayout) findViewById(R.id.rela_back_title_bar_has_right);


        rela_share_invitation = (RelativeLayout) findViewById(R.id.rela_share_invitation);
        rela_share_picture_invitation = (RelativeLayout) findViewById(R.id.rela_share_picture_invitation);
        tv_invitation_code_invitation = (TextView) findViewById(R.id.tv_invitation_code_invitation);
        tv_invite_code_share_invitation = (TextView) findViewById(R.id.tv_invite_code_share_invitation);

        // 给邀请码添加空格格式，如：67432858  格式为6 7 4 3 2 8 5 8

        tv_invitation_code_invitation.setText(SaveUserInfo.getUID(mContext));

        String invitCode = SaveUserInfo.getUID(mContext);
        invitCode = invitCode + "";
        String code_invit = "";
        // Each character after the first gets a leading space, e.g. "6743" builds "6", "6 7", "6 7
        // 4", then "6 7 4 3"; an empty code gives an empty string, and a one-character code takes
        // the last-index branch and gets a leading space.
        for (int i = 0; i < invitCode.length(); i++) {
            code_invit = i == invitCode.length() - 1 ? code_invit + " " + invitCode.substring(invitCode.length() - 1) : i == 0 ? code_invit + invitCode.substring(i, i + 1) : code_invit + " " + invitCode.substring(i, i + 1);
        }
        tv_invite_code_share_invitation.setText(code_invit);


        // Only the back button and the share row respond to taps; the picture area is just the
        // source of the shared image.
        rela_back_title_bar_has_right.setOnClickListener(this);
        rela_share_invitation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar_has_right:
                onBackPressed();
                break;


            case R.id.rela_share_invitation:

                // The card is captured from its drawing cache as it is currently drawn and shared
                // as a single photo.
                rela_share_picture_invitation.setDrawingCacheEnabled(true);
                rela_share_picture_invitation.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(rela_share_picture_invitation.getDrawingCache());

                // When the dialog cannot show photo content nothing happens and the user gets no
                // message.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    shareDialog.show(content);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the Facebook callback manager, which routes share and login
        // results to the callbacks registered in initFBShare.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

}
