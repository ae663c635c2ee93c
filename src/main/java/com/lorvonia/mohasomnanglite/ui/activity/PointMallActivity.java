/*
 * Hosts the points screens in one fragment container, starting with the points overview, and
 * records page resume and pause with MobclickAgent. Each fragment reports actions through
 * onFragmentInteraction, which pushes the help, mall or revenue and expenditure screen with
 * startTransaction or goes back. It also registers the same Facebook login callback flow as the
 * personal information activity: a login result comes in through onActivityResult, and profile
 * data is sent to the bind endpoint, whose response is only logged here.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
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
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.BindFacebook;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.Details_Revenue_ExpenditureFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.IntegralMallFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.PointDescriptionFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.PointFragment;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PointMallActivity extends BaseActivity implements OnFragmentInteractionListener {


    private String TAG = this.getClass().getSimpleName();

    private PointFragment pointFragment;
    private PointDescriptionFragment pointDescriptionFragment;
    private IntegralMallFragment integralMallFragment;
    private Details_Revenue_ExpenditureFragment details_revenue_expenditureFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * Created in initFB_Login and given results in onActivityResult; it must exist before a login
     * result arrives.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_point_mall);

        initFB_Login();

        manager = getSupportFragmentManager();

        // Skipped on recreation, when the fragment manager restores the fragment it already had.
        if (savedInstanceState == null) {
            pointFragment = PointFragment.newInstance();
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
            // The first screen uses replace without a back stack entry, so going back from it
            // leaves the activity.
            transaction.replace(R.id.root_point_mall_activity, pointFragment);
            transaction.commit();
        }
    }


    /**
     * Uses the cached Profile if there is one and otherwise fetches the user through
     * getFacebookInfo; the bind request is sent in both cases.
     */
    private void initFB_Login() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile currentProfile = Profile.getCurrentProfile();
                if (currentProfile == null) {
                    getFacebookInfo(loginResult.getAccessToken());
                }
                try {
                    Logger.print(TAG, "Callback----------------->" + "currentProfile:getFirstName " + currentProfile.getFirstName()
                            + "  getId: " + currentProfile.getId()
                            + "   getLastName:" + currentProfile.getLastName()
                            + "   getMiddleName：" + currentProfile.getMiddleName()
                            + "   getName：" + currentProfile.getName()
                            + "   getLinkUri：" + currentProfile.getLinkUri()
                            + "   headUri:" + currentProfile.getProfilePictureUri(100, 100));


                    // Stays empty if the picture URI cannot be built, and the bind is sent anyway.
                    String headUri = "";
                    try {
                        headUri = currentProfile.getProfilePictureUri(1000, 1000).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindFB(currentProfile.getId(), currentProfile.getName(), loginResult.getAccessToken().getToken(), headUri);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Reports login success to the caller right away, without waiting for the
                // asynchronous bind.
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
     * 描述：绑定FB
     */
    private void bindFB(String id, String name, String accessToken, String picUrl) {
        // Sends the Facebook id, name, token and picture URI with the stored user token; the reply
        // comes back on the Retrofit callback.
        RetrofitCreateHelper.createApi(BindFacebook.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), id, name, accessToken, picUrl)
                .enqueue(new retrofit2.Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // The response body is only logged; no screen is told about the result and
                        // no toast is shown.
                        Logger.print(TAG, "------------->response:" + response.body().toString());

                        response.body().getCode().equals("_0000");
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Fallback for when no cached Profile exists: it requests the logged-in user from the Graph
     * API and binds with the returned id and name.
     */
    public void getFacebookInfo(final AccessToken accessToken) {

        accessToken.getUserId();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // With no user object there is nothing to bind, so the callback ends.
                if (object != null) {
                    String name = object.optString("name");
                    String uId = object.optString("id");
                    object.optString("first_name");
                    object.optString("middle_name");
                    object.optString("last_name");
                    String headUri = "";
                    try {
                        headUri = ImageRequest.getProfilePictureUri(uId, 1000, 1000).toString();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    bindFB(uId, name, accessToken.getToken(), headUri);
                }
            }
        });

        request.executeAsync();
    }


    /**
     * Replaces the container's fragment and adds a back stack entry, so onBackPressed returns to
     * the previous screen.
     */
    private void startTransaction(Fragment fragment) {

        transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.root_point_mall_activity, fragment);
        transaction.addToBackStack(transaction.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(int fragmentId, int position) {
        // Dispatches by the sending fragment's id; several cases first recover their fragment from
        // the container if the field was cleared by recreation.
        switch (fragmentId) {

            case 27:
                if (pointFragment == null)
                    pointFragment = (PointFragment) manager.findFragmentById(R.id.root_point_mall_activity);
                // In this case position 0 means back; the other positions are compared with the
                // overview fragment's action constants to open a new screen.
                if (position == 0) {
                    onBackPressed();
                } else if (position == pointFragment.ACTION_GO_TO_HELP) {
                    pointDescriptionFragment = PointDescriptionFragment.newInstance();
                    startTransaction(pointDescriptionFragment);
                } else if (position == pointFragment.ACTION_GO_TO_POINT_MALL) {
                    integralMallFragment = IntegralMallFragment.newInstance();
                    startTransaction(integralMallFragment);
                } else if (position == pointFragment.ACTION_GO_TO_DETAILS_reveneu_expenditure) {
                    details_revenue_expenditureFragment = Details_Revenue_ExpenditureFragment.newInstance();
                    startTransaction(details_revenue_expenditureFragment);
                }
                break;

            case 28:
                if (pointDescriptionFragment == null)
                    pointDescriptionFragment = (PointDescriptionFragment) manager.findFragmentById(R.id.root_point_mall_activity);
                if (position == pointDescriptionFragment.ACTION_BACK) {
                    onBackPressed();
                }
                break;

            case 29:
                if (integralMallFragment == null)
                    integralMallFragment = (IntegralMallFragment) manager.findFragmentById(R.id.root_point_mall_activity);
                if (position == integralMallFragment.ACTION_BACK) {
                    onBackPressed();
                }
                break;
            // Ids 30 and 31 go back only for position 0, while id 32 goes back for any position.
            case 30:
                if (position == 0) {
                    onBackPressed();
                }
                break;
            case 31:
                if (position == 0) {
                    onBackPressed();
                }
                break;
            case 32:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the Facebook login activity's result to the callback manager so that the callback
        // registered in initFB_Login runs.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics pause and resume are recorded after the superclass has handled its own
        // lifecycle step.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
