/*
 * Hosts the account-settings screens of the app in one fragment container and links the Facebook
 * login SDK to a server-side account bind. onCreate picks the first fragment from the launching
 * intent's target extra, and the fragments then report user actions through onFragmentInteraction.
 * That dispatcher either pushes the next fragment with startTransaction or goes back. A Facebook
 * login result comes in through onActivityResult to the registered callback, which gathers the
 * user's id, name and picture URI and passes them to bindFB; on success bindFB tells the personal
 * information fragment.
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
import com.gyf.immersionbar.ImmersionBar;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.BindFacebook;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.BandFacebookFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.ChangePhoneFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.ChangeUsernameFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.PersonalInformationFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.SetPasswordFragment;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalInfoActivity extends BaseActivity implements OnFragmentInteractionListener {

    /**
     * Intent extra key for the first screen: 0, the default, opens the personal information
     * fragment and 1 opens the phone change fragment directly.
     */
    public static String EXTRA_TARGET = "target";

    private String TAG = this.getClass().getSimpleName();

    /**
     * Static, so every instance of this activity shares it; it is read when the set-password
     * fragment is created and is cleared in onDestroy so that a later activity does not pass on an
     * old number.
     */
    public static String phoneNum;
    /**
     * Holds the EXTRA_TARGET value and also decides in case 36 whether confirming a password
     * closes the whole activity or only pops back to the personal information screen.
     */
    private int target = 0;

    private PersonalInformationFragment personalInformationFragment;
    private ChangeUsernameFragment changeUsernameFragment;
    private ChangePhoneFragment changePhoneFragment;
    private BandFacebookFragment bandFacebookFragment;
    private SetPasswordFragment setPasswordFragment;
    private FragmentManager manager;
    /**
     * Reused by startTransaction; onCreate uses its own local transactions instead.
     */
    private FragmentTransaction transaction;

    /**
     * Created in initFB_Login and fed by onActivityResult, so it has to exist before any login
     * result comes back.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null)
            target = getIntent().getIntExtra(EXTRA_TARGET, 0);

        setContentView(R.layout.activity_personal_info);

        ImmersionBar.with(this).init();

        // Registers the login callback before any fragment can start a Facebook login.
        initFB_Login();

        manager = getSupportFragmentManager();

        // When the activity is recreated the fragment manager restores the fragments it had, so
        // adding them again here would stack duplicates in the container. A target other than 0 or
        // 1 adds nothing.
        if (savedInstanceState == null && target == 0) {
            personalInformationFragment = PersonalInformationFragment.newInstance();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
            // The tag is the class's simple name, which lets bindFB find this fragment again after
            // recreation when the field is null.
            transaction.add(R.id.root_personal_info_activity, personalInformationFragment, personalInformationFragment.getClass().getSimpleName());
            transaction.commit();

        } else if (savedInstanceState == null && target == 1) {
            changePhoneFragment = ChangePhoneFragment.newInstance();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
            // Added as the root screen without a back stack entry, so going back from it leaves
            // the activity.
            transaction.add(R.id.root_personal_info_activity, changePhoneFragment, changePhoneFragment.getClass().getSimpleName());
            transaction.commit();

        }
    }


    /**
     * Registers one callback with the shared LoginManager; on success it prefers the cached
     * Profile and otherwise fetches the same fields with a Graph request in getFacebookInfo.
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


                    // Left empty when the picture URI cannot be built, so the bind still goes
                    // ahead without a picture.
                    String headUri = "";
                    try {
                        headUri = currentProfile.getProfilePictureUri(1000, 1000).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sends the Facebook id, display name and access token together with a
                    // 1000x1000 picture URI.
                    bindFB(currentProfile.getId(), currentProfile.getName(), loginResult.getAccessToken().getToken(), headUri);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // Set at once because bindFB is asynchronous; RESULT_OK means the login succeeded,
                // not that the bind did.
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
        // Enqueues the bind request with the stored user token; Retrofit calls the callback later,
        // after the login callback has already returned.
        RetrofitCreateHelper.createApi(BindFacebook.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), id, name, accessToken, picUrl)
                .enqueue(new retrofit2.Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        // A response with no parsed body gets no toast and no further handling.
                        if (response.body() == null)
                            return;
                        if (response.body().getCode().equals("_0000")) {
                            // After recreation the field is null, so the fragment is looked up by
                            // the tag set in onCreate; if no such fragment is present, only the
                            // toast below is shown.
                            if (personalInformationFragment == null)
                                personalInformationFragment = (PersonalInformationFragment) getSupportFragmentManager().findFragmentByTag(PersonalInformationFragment.class.getSimpleName());
                            if (personalInformationFragment != null)
                                personalInformationFragment.bindFBSuccess();
                        } else {
                            // Any code other than "_0000" is handed to AutoLogin.login together
                            // with the server message.
                            AutoLogin.login(PersonalInfoActivity.this, response.body().getCode(), response.body().getMessage(), null, false);
                        }
                        // The server message is shown as a toast on success and on failure alike.
                        ToastUtils.centerToastShort(PersonalInfoActivity.this, response.body().getMessage());
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Used when no cached Profile exists: it asks the Graph API for the logged-in user, builds the
     * picture URI from the returned id, and binds with the same access token.
     */
    public void getFacebookInfo(final AccessToken accessToken) {

        accessToken.getUserId();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means no user data came back, and then no bind is sent.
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

        // Runs off the calling thread; onCompleted runs when the response arrives.
        request.executeAsync();
    }


    /**
     * Replaces whatever fills the container and records the step on the back stack, so
     * onBackPressed brings the previous screen back.
     */
    private void startTransaction(Fragment fragment) {

        if (manager == null)
            manager = getSupportFragmentManager();

        transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.root_personal_info_activity, fragment);
        // The back stack entry is named after the fragment class; case 36 pops by the name
        // "ChangePhoneFragment".
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(int fragmentId, int position) {
        // fragmentId says which kind of fragment sent the event; position is compared with that
        // fragment's action constants.
        switch (fragmentId) {

            case 14:
                if (position == personalInformationFragment.ACTION_BACK) {
                    onBackPressed();
                } else if (position == personalInformationFragment.ACTION_CHANGE_USERNAME) {
                    changeUsernameFragment = ChangeUsernameFragment.newInstance();
                    startTransaction(changeUsernameFragment);
                } else if (position == personalInformationFragment.ACTION_CHANGE_PHONE) {
                    changePhoneFragment = ChangePhoneFragment.newInstance();
                    startTransaction(changePhoneFragment);
                } else if (position == personalInformationFragment.ACTION_BAND_FACEBOOOK) {
                    // Unlike the other screens, the bind fragment instance is kept and reused on
                    // later visits.
                    if (bandFacebookFragment == null)
                        bandFacebookFragment = BandFacebookFragment.newInstance();
                    startTransaction(bandFacebookFragment);
                }
                break;

            case 15:
                if (position == changeUsernameFragment.ACTION_BACK || position == changeUsernameFragment.ACTION_CONFIRM) {
                    onBackPressed();
                }
                break;

            case 16:
                if (position == changePhoneFragment.ACTION_BACK || position == changePhoneFragment.ACTION_CONFIRM) {
                    onBackPressed();
                }else if(position == changePhoneFragment.ACTION_NEXT_TO_SET_PASSWORD){
                    // Passes the shared static phoneNum on to the password screen.
                    setPasswordFragment = SetPasswordFragment.newInstance(phoneNum);
                    startTransaction(setPasswordFragment);
                }
                break;
            case 17:
                if (position == bandFacebookFragment.ACTION_BACK || position == bandFacebookFragment.ACTION_BAND_SUCCESS) {
                    onBackPressed();

                }
                break;
            case 36:
               // After recreation the field is null, so the fragment is taken from the container,
               // where it should be the one on screen when it sends this event.
               if (setPasswordFragment == null)
                   setPasswordFragment = (SetPasswordFragment) manager.findFragmentById(R.id.root_personal_info_activity);
               if (position == setPasswordFragment.ACTION_BACK) {
                    onBackPressed();
                }else if(position == setPasswordFragment.ACTION_CONFIRM){
                    // With target 1 the phone change flow was the whole activity, so it finishes.
                    // With target 0 the stack is personal info, then ChangePhone, then
                    // SetPassword, and the inclusive pop below removes both pushed entries and
                    // returns to personal info.
                    if(target == 1){
                        finish();
                    }else {
                        manager.popBackStackImmediate(ChangePhoneFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the Facebook login activity's result to the callback manager, which calls the
        // FacebookCallback registered in initFB_Login.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {

        // Resets the shared phone number before the activity is torn down.
        phoneNum = null;
        super.onDestroy();
    }
}
