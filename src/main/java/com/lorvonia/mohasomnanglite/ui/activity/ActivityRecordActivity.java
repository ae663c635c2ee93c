/*
 * Hosts the records fragment in this screen's container and shares a bitmap the fragment hands
 * back to Facebook as a single photo. One CallbackManager serves both the share dialog and the
 * LoginManager, and onActivityResult forwards every result to it so either callback can fire.
 * After a successful share, if the stored is_fb flag is "0", a public_profile login starts. The
 * login callback takes the name and id from the cached Profile, or from a Graph "me" request when
 * there is none, and passes them with the access token and a 1000x1000 picture URI to bindFB,
 * which only logs the server's answer. initFBShare runs in onCreate so the callbacks are
 * registered before any share or login result arrives.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.inter.OnFragmentObjectCallBack;
import com.lorvonia.mohasomnanglite.ui.fragment.ActivityReccordsFragment;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityRecordActivity extends BaseActivity implements OnFragmentInteractionListener, OnFragmentObjectCallBack {

    private String TAG = getClass().getSimpleName();
    /**
     * Action value the fragment sends to ask for back navigation; onFragmentInteraction compares
     * it for pages 38 and 39.
     */
    private int ACTION_BACK = 0;//点击返回键

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private ActivityReccordsFragment activityReccordsFragment;
    private ShareDialog shareDialog;
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record2);
        manager = getSupportFragmentManager();

        // The fragment is only added on a fresh start, because after recreation the fragment
        // manager restores it itself and a second replace would swap in a new copy; in that case
        // the activityReccordsFragment field stays null.
        if (savedInstanceState == null) {
            activityReccordsFragment = ActivityReccordsFragment.newInstance();

            transaction = manager.beginTransaction();
            // The four animations apply to this replace: enter and exit, then the pair used when
            // the transaction is popped.
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
            transaction.replace(R.id.root_activity_record_activity, activityReccordsFragment);
            transaction.commit();
        }
        // Runs on every create, recreation included, because the callback manager and share dialog
        // belong to this instance and are not restored.
        initFBShare();

    }


    //facebook分享
    private void initFBShare() {
        // This single CallbackManager is shared by the share and login callbacks; results reach it
        // only through onActivityResult.
        mCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A flag of "0" counts as not yet bound, so a login is started to fetch the
                // account and bind it. The success toast is shown either way.
                if (SaveUserInfo.getIs_fb(ActivityRecordActivity.this).equals("0")) {
                    getFBInfo();//判断未绑定时，获取用户FaceBook信息，然后绑定
                }
                Toast.makeText(ActivityRecordActivity.this, getResources().getString(R.string.toast_success), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(ActivityRecordActivity.this, getResources().getString(R.string.toast_share_cancel), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(ActivityRecordActivity.this, getResources().getString(R.string.toast_share_fail), Toast.LENGTH_LONG).show();

            }
        });

        // Reached after the login started by getFBInfo, once onActivityResult has forwarded the
        // login result.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Profile profile = Profile.getCurrentProfile();
                        // With no cached profile, the Graph request fetches the user and performs
                        // the bind itself when its response arrives.
                        if (profile == null) {
                            getFacebookInfo(loginResult.getAccessToken());//请求获取用户信息
                        }

                        try {
                            Logger.print(TAG, "Callback----------------->" +
                                    "currentProfile:getFirstName " + profile.getFirstName() +
                                    "  getId: " + profile.getId() +
                                    "   getLastName:" + profile.getLastName() +
                                    "   getMiddleName：" + profile.getMiddleName() +
                                    "   getName：" + profile.getName() +
                                    "   getLinkUri：" + profile.getLinkUri() +
                                    "   headUri:" + profile.getProfilePictureUri(100, 100));

                            // If building the picture URI throws, headUri stays empty and the bind
                            // is still sent.
                            String headUri = "";
                            try {
                                headUri = profile.getProfilePictureUri(1000, 1000).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bindFB(profile.getId(), profile.getName(), loginResult.getAccessToken().getToken(), headUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The result is set as soon as login succeeds, without waiting for the
                        // bind request, which is still running.
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                }

        );
    }

    //绑定Facebook
    private void bindFB(String fbId, String name, String token, String headUri) {
        // Sends the Facebook id, name, token and picture URI together with the stored user token
        // and app language to the bind endpoint. The call runs asynchronously, and no outcome
        // changes the UI.
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(BindFacebook.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(ActivityRecordActivity.this), fbId, name, token, headUri);
        call.enqueue(new retrofit2.Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                // A null body counts as failure like any code other than "_0000", so getCode is
                // never called on null.
                if (response.body() != null && "_0000".equals(response.body().getCode())) {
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

    //通过使用facebook sdk从服务器请求当前经过身份验证的用户 的Facebook信息
    public void getFacebookInfo(AccessToken accessToken) {
        accessToken.getUserId();
        // The "me" request returns the user as JSON. optString gives an empty string for a missing
        // field, so name or id may be empty.
        GraphRequest graphRequest =
                //使用accessToken获取用户信息
                GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    //重写回调方法，在此方法中可以获得返回的数据（JSON对象）
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the request produced no user data, and then no bind
                        // is made.
                        if (object != null) {
                            String name = object.optString("name");
                            String id = object.optString("id");
                            object.optString("first_name");
                            object.optString("middle_name");
                            object.optString("last_name");
                            String headUri = "";
                            try {
                                // The picture URI is built from the id at 1000x1000; if that
                                // throws, an empty URI is sent.
                                headUri = ImageRequest.getProfilePictureUri(id, 1000, 1000).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bindFB(id, name, accessToken.getToken(), headUri);//绑定FB账号
                        }
                    }
                });

        // Runs in the background; bindFB is called later from onCompleted.
        graphRequest.executeAsync();
    }

    //获取FaceBook信息
    private void getFBInfo() {
        // Asks only for public_profile. The result returns through onActivityResult to the login
        // callback registered in initFBShare.
        LoginManager.getInstance()
                .logInWithReadPermissions(
                        ActivityRecordActivity.this,
                        Arrays.asList("public_profile")
                );
    }

    @Override
    public void onFragmentInteraction(int page, int action) {
        // Pages 38 and 39 both go back on ACTION_BACK; other actions and page numbers are ignored.
        switch (page) {
            case 38:
                if (action == ACTION_BACK) {
                    onBackPressed();
                }
                break;
            case 39:
                if (action == ACTION_BACK) {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onFragmentCallBack(int page, Object object) {
        switch (page) {
            case 39:
                // For page 39 the object must be a Bitmap, or this cast throws ClassCastException.
                Bitmap bitmap = (Bitmap) object;
                // When the dialog cannot show photo content, nothing is shown and no toast
                // appears.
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


    /**
     * Every result is passed to the shared CallbackManager first, so the share and login callbacks
     * registered in initFBShare can run, and then to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //分享或绑定FB回调处理
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report each visible period of this screen to Umeng analytics.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
