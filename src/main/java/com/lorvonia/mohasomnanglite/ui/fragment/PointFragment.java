/*
 * Shows a points and task centre: each time the fragment resumes it fetches task data, shows the
 * points balance and four task rows (sign-in, share, first top-up, invite), and sets up one large
 * action button for the first task still pending. All clicks go through one onClick, which checks
 * the view id. Sign-in posts straight to the server. Sharing opens a Facebook share dialog, and
 * that dialog's success callback reports the share to the server. Both paths fetch the data again
 * so the rows refresh. setDatas writes the status ints, tempFlag_signin_share, shareBean and the
 * first-recharge text, and the click handlers read them. Screen changes go to the host activity
 * through OnFragmentInteractionListener.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GetTaskDatas;
import com.lorvonia.mohasomnanglite.api.Task_Share;
import com.lorvonia.mohasomnanglite.api.Task_SignIn;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.TaskDatasBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.InvitationActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.NormalAlertDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement OnFragmentInteractionListener or attaching fails. Every
 * clickable view registers this fragment as its listener, so one onClick serves them all.
 */
public class PointFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rela_top_title_bar_has_right;
    private RelativeLayout rela_back_title_bar_has_right;
    private TextView tv_status_today_sign_event_point;
    private TextView tv_status_today_share_event__point;
    private TextView tv_today_sign_event_point;
    private TextView tv_today_share_event_point;
    /**
     * Labels for the collapsed and expanded first-recharge rows. They are styled together and
     * either one can open the top-up page.
     */
    private TextView tv_status_first_recharge_point;
    private TextView tv_status_first_recharge_expand_point;
    private TextView tv_status_invite_friend__point;
    private RelativeLayout rela_invite_friend_point;
    private TextView tv_point_invite_friend_point;
    private TextView tv_number_invite_friend_point;

    private RelativeLayout rela_today_share_point;
    private TextView tv_point_today_share_point;


    private RelativeLayout rela_today_sign_point;
    private TextView tv_bonus_today_sign_point;

    private TextView tv_point_point;
    private RelativeLayout rela_first_recharge_point;
    private RelativeLayout rela_first_recharge_expand_point;
    private TextView tv_first_recharge_point;
    private TextView tv_first_recharge_content_point;


    private TextView bg_task_bonus_point;

    private String TAG = getClass().getSimpleName();

    private LinearLayout linear_sign_point;
    private LinearLayout linear_point_mall_point;
    private LinearLayout linear_details_reveneu_expenditure_point;
    private TextView tv_today_sign_money_point;
    private TextView tv_today_sign_point;
    private TextView tv_username_point;
    /**
     * Read once from SaveUserInfo in initViews. The requests below fetch the token again through
     * SaveUserInfo.getUserToken each time they are sent.
     */
    private String username = null;
    private String token = null;
    private Context mContext;
    private RelativeLayout rela_help_point;

    private OnFragmentInteractionListener mListener;
    private ProgressDialog dialog;
    /**
     * Created in onCreate. The share result comes back through onActivityResult, which must pass
     * it to mCallbackManager for the registered callback to run.
     */
    private ShareDialog shareDialog;
    private CallbackManager mCallbackManager;
    /**
     * The share task config from the latest successful getDatas. shareToFB reads the URL, title
     * and quote from it, so it stays null until the first load succeeds.
     */
    private TaskDatasBean.DataBean.ShareBean shareBean;
    /**
     * Chooses what the big action button does: 0 signs in, 1 shares. setDatas sets it, and it only
     * matters while linear_sign_point is visible.
     */
    private int tempFlag_signin_share = 0;

    /**
     * 1 means the user has finished that task, 0 means not yet. setDatas updates each one only
     * while its task row is visible. If a row is hidden, the field keeps its earlier value, which
     * starts at 0.
     */
    private int status_signIn = 0;
    private int status_share = 0;
    private int status_charge = 0;
    private int status_invite = 0;


    /**
     * Action codes passed to the host, together with 27, through mListener.onFragmentInteraction.
     */
    public int ACTION_BACK = 0;
    public int ACTION_GO_TO_HELP = 1;
    public int ACTION_GO_TO_POINT_MALL = 2;
    public int ACTION_GO_TO_DETAILS_reveneu_expenditure = 3;
    /**
     * One line per top-up tier, built in setDatas. It fills the expandable content view and the
     * alert dialog, and stays empty until data loads.
     */
    private String first_recharge_alert_content = "";

    public PointFragment() {
        // Required empty public constructor
    }


    /**
     * Takes no arguments, so a fragment rebuilt by the system needs no bundle.
     */
    public static PointFragment newInstance() {
        PointFragment fragment = new PointFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for resources, toasts and stored user info. It does not
        // depend on the fragment staying attached when a network callback returns late.
        mContext = getActivity().getApplicationContext();
        // Set up here, before any view exists, so the share dialog and callback manager are ready
        // for a share click and for onActivityResult.
        initFBShare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_point, container, false);
        // initViews binds every view and reads the user name before setListener attaches handlers
        // to the views it found.
        initViews(view);
        setListener();
        dialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once. The rows refresh after the user returns from the
        // top-up web page, the invitation screen or the share dialog.
        getDatas();
        // Page tracking starts here and ends in onPause, so each visible period is counted as one
        // page view.
        MobclickAgent.onPageStart("\u79ef\u5206\u4e2d\u5fc3\u9875");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u79ef\u5206\u4e2d\u5fc3\u9875");
    }

    private void initViews(View view) {
        rela_top_title_bar_has_right = view.findViewById(R.id.rela_top_title_bar_has_right);
        // On API 19 and above, the title bar is padded by the status bar height so its content
        // sits below the status bar. On older versions it gets a fixed height as a percentage of
        // screen height. For example, with 8 percent and a 1920 px screen, 1920 * 8 / 100 gives
        // 153 px. Multiplying before the integer division keeps the fraction from being lost.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar_has_right.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar_has_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }

        rela_back_title_bar_has_right = view.findViewById(R.id.rela_back_title_bar_has_right);
        rela_help_point = view.findViewById(R.id.rela_help_point);

        tv_first_recharge_point = view.findViewById(R.id.tv_first_recharge_point);
        tv_first_recharge_content_point = view.findViewById(R.id.tv_first_recharge_content_point);

        rela_first_recharge_point = view.findViewById(R.id.rela_first_recharge_point);
        rela_first_recharge_expand_point = view.findViewById(R.id.rela_first_recharge_expand_point);


        linear_sign_point = view.findViewById(R.id.linear_sign_point);
        tv_today_sign_point = view.findViewById(R.id.tv_today_sign_point);
        tv_today_sign_money_point = view.findViewById(R.id.tv_today_sign_money_point);

        tv_status_today_sign_event_point = view.findViewById(R.id.tv_status_today_sign_event_point);
        tv_status_today_share_event__point = view.findViewById(R.id.tv_status_today_share_event__point);
        tv_username_point = view.findViewById(R.id.tv_username_point);
        linear_point_mall_point = view.findViewById(R.id.linear_point_mall_point);
        linear_details_reveneu_expenditure_point = view.findViewById(R.id.linear_details_reveneu_expenditure_point);
        tv_point_point = view.findViewById(R.id.tv_point_point);

        rela_today_sign_point = view.findViewById(R.id.rela_today_sign_point);
        tv_bonus_today_sign_point = view.findViewById(R.id.tv_bonus_today_sign_point);
        tv_today_sign_event_point = view.findViewById(R.id.tv_today_sign_event_point);

        rela_today_share_point = view.findViewById(R.id.rela_today_share_point);
        tv_point_today_share_point = view.findViewById(R.id.tv_point_today_share_point);
        tv_today_share_event_point = view.findViewById(R.id.tv_today_share_event_point);
        tv_status_first_recharge_point = view.findViewById(R.id.tv_status_first_recharge_point);
        tv_status_first_recharge_expand_point = view.findViewById(R.id.tv_status_first_recharge_expand_point);


        rela_invite_friend_point = view.findViewById(R.id.rela_invite_friend_point);
        tv_point_invite_friend_point = view.findViewById(R.id.tv_point_invite_friend_point);
        tv_number_invite_friend_point = view.findViewById(R.id.tv_number_invite_friend_point);
        tv_status_invite_friend__point = view.findViewById(R.id.tv_status_invite_friend__point);

        // User info is read once when the view is created. The name label is only filled if a user
        // name is stored.
        HashMap<String, String> map_userInfo = SaveUserInfo.getInfo(mContext);
        username = map_userInfo.get(SaveUserInfo.USERNAME);
        token = map_userInfo.get(SaveUserInfo.TOKEN);
        if (username != null) {
            tv_username_point.setText(username);
        }


        // The task status labels get their listener here, and the other controls get theirs in
        // setListener. Both lead to the same onClick.
        tv_status_today_sign_event_point.setOnClickListener(this);
        tv_status_today_share_event__point.setOnClickListener(this);
        tv_status_first_recharge_point.setOnClickListener(this);
        tv_status_first_recharge_expand_point.setOnClickListener(this);
        tv_status_invite_friend__point.setOnClickListener(this);
    }

    private void setListener() {
        rela_back_title_bar_has_right.setOnClickListener(this);
        rela_help_point.setOnClickListener(this);
        tv_first_recharge_point.setOnClickListener(this);
        tv_first_recharge_content_point.setOnClickListener(this);
        linear_sign_point.setOnClickListener(this);
        linear_point_mall_point.setOnClickListener(this);
        linear_details_reveneu_expenditure_point.setOnClickListener(this);
    }


    /**
     * Shows the loading dialog, then asks the server for the task data. The dialog is dismissed on
     * every outcome: null body, success, error code or network failure.
     */
    private void getDatas() {
        LoadingDialog.showLoadingDialog(getActivity());
        GetTaskDatas getTaskDatas = RetrofitCreateHelper.createApi(GetTaskDatas.class);
        getTaskDatas.commit("2",
                "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<TaskDatasBean>() {
                    @Override
                    public void onResponse(Call<TaskDatasBean> call, Response<TaskDatasBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Retrofit gives a null body for non-2xx responses or an empty reply. That
                        // case only shows a toast, and the screen keeps its previous values.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // Only "_0000" is treated as success. Any other code goes to
                        // AutoLogin.login with the server's code and message.
                        if (response.body().getCode().equals("_0000")) {
                            setDatas(response.body().getData());
                        } else {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<TaskDatasBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                        LoadingDialog.dissmissLoadingDialog();
                    }
                });
    }

    /**
     * Fills the screen in this order: points, sign-in, share, first top-up, invite. Then it
     * chooses the action button. The share and sign-in sections both feed the button choice at the
     * end.
     */
    private void setDatas(TaskDatasBean.DataBean bean) {
        // The balance is formatted by Util.qianweifenge before display.
        tv_point_point.setText(Util.qianweifenge(bean.getPoints()));

        final TaskDatasBean.DataBean.SignInBean signInBean = bean.getSignIn();
        //1.签到
        final TaskDatasBean.DataBean.ShareBean shareBean_other_info;


        // A task_status of "0" hides the sign-in row. Null or any other value shows it. This block
        // checks each field for null before comparing; the share, top-up and invite blocks below
        // call equals on the fields directly.
        if (signInBean.getTask_status() != null && signInBean.getTask_status().equals("0")) {
            rela_today_sign_point.setVisibility(View.GONE);
        } else {
            rela_today_sign_point.setVisibility(View.VISIBLE);


            // A user_status of "1" greys the label and sets the finished text. onClick compares
            // the label against that text to ignore repeat taps.
            if (signInBean.getUser_status() != null && signInBean.getUser_status().equals("1")) {
                tv_status_today_sign_event_point.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
                tv_status_today_sign_event_point.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                tv_status_today_sign_event_point.setText(mContext.getResources().getString(R.string.tv_finish_point_mall));
                status_signIn = 1;
            } else {
                status_signIn = 0;
            }

            // A reward_type of "1" picks the points badge and "2" the bonus badge. Any other value
            // leaves the badge's current background as it is.
            if (signInBean.getReward_type() != null && signInBean.getReward_type().equals("1")) {
                tv_bonus_today_sign_point.setBackgroundResource(R.drawable.bg_task_point_point);
            } else if (signInBean.getReward_type() != null && signInBean.getReward_type().equals("2")) {
                tv_bonus_today_sign_point.setBackgroundResource(R.drawable.bg_task_bonus_point);
            }
            // The reward is shown with a plus sign, so a reward of 10 reads "+10".
            tv_bonus_today_sign_point.setText("+" + signInBean.getReward());

            // An activity_status of "0" selects a different wording for the sign-in row. Any other
            // value, including null, uses the standard wording.
            if (signInBean.getActivity_status() != null && signInBean.getActivity_status().equals("0")) {
                tv_today_sign_event_point.setText(mContext.getResources().getString(R.string.tv_today_sign_action_event_point_mall));
            } else {
                tv_today_sign_event_point.setText(mContext.getResources().getString(R.string.tv_today_sign_event_point_mall));
            }
        }


        //2.分享获取积分
         shareBean_other_info = bean.getShare();
        // Kept in a field because shareToFB runs later from a click and needs the same URL, title
        // and quote.
        shareBean = shareBean_other_info;
        if (shareBean_other_info.getTask_status().equals("0")) {
            rela_today_share_point.setVisibility(View.GONE);
        } else {
            rela_today_share_point.setVisibility(View.VISIBLE);
            if (shareBean_other_info.getReward_type().equals("1")) {
                tv_point_today_share_point.setBackgroundResource(R.drawable.bg_task_point_point);
            } else if (shareBean_other_info.getReward_type().equals("2")) {
                tv_point_today_share_point.setBackgroundResource(R.drawable.bg_task_bonus_point);
            }
            tv_point_today_share_point.setText("+" + shareBean_other_info.getReward());

            if (shareBean_other_info.getUser_status().equals("1")) {
                tv_status_today_share_event__point.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
                tv_status_today_share_event__point.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                tv_status_today_share_event__point.setText(mContext.getResources().getString(R.string.tv_finish_point_mall));
                status_share = 1;
            } else {
                status_share = 0;
            }


        }
        //3.首次充值
        TaskDatasBean.DataBean.TopUpBean topUpBean_other_info = bean.getTopUp();
        if (topUpBean_other_info.getTask_status().equals("0")) {
            rela_first_recharge_point.setVisibility(View.GONE);
        } else {
            rela_first_recharge_point.setVisibility(View.VISIBLE);
            if (topUpBean_other_info.getUser_status().equals("1")) {
                tv_status_first_recharge_point.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
                tv_status_first_recharge_point.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                tv_status_first_recharge_point.setText(mContext.getResources().getString(R.string.tv_finish_point_mall));

                tv_status_first_recharge_expand_point.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
                tv_status_first_recharge_expand_point.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                tv_status_first_recharge_expand_point.setText(mContext.getResources().getString(R.string.tv_finish_point_mall));
                status_charge = 1;
            } else {
                status_charge = 0;
            }

            //拼接字符串
            first_recharge_alert_content = "";
            // The text is reset just before this loop so each refresh rebuilds it instead of
            // appending. Each config entry becomes one line: prefix, money formatted by
            // Util.qianweifenge, middle text, points, suffix. Lines are joined with "\n" and the
            // last has none. For example, two tiers give "line1\nline2". An empty config leaves
            // the text empty.
            for (int i = 0; i < topUpBean_other_info.getConfig().size(); i++) {

                if (i < topUpBean_other_info.getConfig().size() - 1) {
                    first_recharge_alert_content = first_recharge_alert_content +
                            mContext.getResources().getString(R.string.tv_first_topup_point_mall_1) +
                            Util.qianweifenge(topUpBean_other_info.getConfig().get(i).getMoney()) +
                            mContext.getResources().getString(R.string.tv_first_topup_point_mall_2) +
                            topUpBean_other_info.getConfig().get(i).getPoints() +
                            mContext.getResources().getString(R.string.tv_first_topup_point_mall_3)
                            + "\n";
                } else {
                    // last entry, no trailing line break
                    first_recharge_alert_content = first_recharge_alert_content +
                            mContext.getResources().getString(R.string.tv_first_topup_point_mall_1) +
                            Util.qianweifenge(topUpBean_other_info.getConfig().get(i).getMoney()) +
                            mContext.getResources().getString(R.string.tv_first_topup_point_mall_2) +
                            topUpBean_other_info.getConfig().get(i).getPoints() +
                            mContext.getResources().getString(R.string.tv_first_topup_point_mall_3);
                }
            }

            // The same text is stored in the field, so the alert dialog opened from
            // tv_first_recharge_point shows what this view shows.
            tv_first_recharge_content_point.setText(first_recharge_alert_content);

        }
        //4.邀请好友
        final TaskDatasBean.DataBean.InviteBean inviteBean_other_info = bean.getInvite();
        if (inviteBean_other_info.getTask_status().equals("0")) {
            rela_invite_friend_point.setVisibility(View.GONE);
        } else {
            rela_invite_friend_point.setVisibility(View.VISIBLE);

            if (inviteBean_other_info.getUser_status().equals("1")) {
                tv_status_invite_friend__point.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
                tv_status_invite_friend__point.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                tv_status_invite_friend__point.setText(mContext.getResources().getString(R.string.tv_finish_point_mall));
                status_invite = 1;
            } else {
                status_invite = 0;
            }

            if (inviteBean_other_info.getReward_type().equals("1")) {
                tv_point_invite_friend_point.setBackgroundResource(R.drawable.bg_task_point_point);
            } else if (inviteBean_other_info.getReward_type().equals("2")) {
                tv_point_invite_friend_point.setBackgroundResource(R.drawable.bg_task_bonus_point);
            }
            tv_point_invite_friend_point.setText("+" + inviteBean_other_info.getReward());
            // Progress is shown as invited over total, so 2 and 5 give "2/5".
            tv_number_invite_friend_point.setText(inviteBean_other_info.getInvite_num() + "/" + inviteBean_other_info.getTotal_invite_num());


        }


        // Sign-in has priority: if it is enabled and not done, the button signs in. Otherwise, if
        // sharing is enabled and not done, the button shares. Otherwise the button is hidden. Only
        // exact "1" and "0" values match. For example, sign-in done with share pending gives share
        // mode on a yellow background.
        if ("1".equals(signInBean.getTask_status()) && "0".equals(signInBean.getUser_status())) {
            // not yet signed in today
            linear_sign_point.setVisibility(View.VISIBLE);
            tempFlag_signin_share = 0;//标识为 签到
            tv_today_sign_point.setText(mContext.getResources().getString(R.string.tv_today_sign_point_mall));

            // A reward_type of "1" shows a bare "+reward". Any other value puts the currency
            // resource string before the reward.
            if (signInBean.getReward_type().equals("1")) {
                tv_today_sign_money_point.setText("+" + signInBean.getReward());
            } else {
                tv_today_sign_money_point.setText(mContext.getResources().getString(R.string.tv_positive_khr_transaction) + signInBean.getReward());
            }

            linear_sign_point.setBackgroundResource(R.drawable.shape_btn_full);

        } else if (shareBean_other_info.getTask_status().equals("1") && shareBean_other_info.getUser_status().equals("0")) {
            linear_sign_point.setVisibility(View.VISIBLE);
            tempFlag_signin_share = 1;//标识为 分享
            // The share label adds the multiplier in brackets, so a multiple of 2 shows as "(x2)".
            tv_today_sign_point.setText(mContext.getResources().getString(R.string.tv_share_times_mall) + "(x" + shareBean_other_info.getMultiple() + ")");
            if (shareBean_other_info.getReward_type().equals("1")) {
                tv_today_sign_money_point.setText("+" + shareBean_other_info.getReward());
            } else {
                tv_today_sign_money_point.setText(mContext.getResources().getString(R.string.tv_positive_khr_transaction) + shareBean_other_info.getReward());
            }

            linear_sign_point.setBackgroundResource(R.drawable.shape_rect_yellow_full);
        } else {
            linear_sign_point.setVisibility(View.GONE);
        }


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails right away when the host does not implement the listener, instead of failing later
        // on the first navigation click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the fragment no longer refers to the activity.
        mListener = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_status_today_sign_event_point:
                // The finished state is read from the label's text, not from status_signIn, so the
                // check matches exactly what setDatas last showed.
                if (tv_status_today_sign_event_point.getText().toString().equals(mContext.getResources().getString(R.string.tv_finish_point_mall))) {
                    return;
                }
                signIn();
                break;
            case R.id.tv_status_today_share_event__point:
                if (tv_status_today_share_event__point.getText().toString().equals(mContext.getResources().getString(R.string.tv_finish_point_mall))) {
                    return;
                }

                // Sharing is refused until sign-in is done, unless the server hides the sign-in
                // row. status_signIn is only updated while that row is visible.
                if (status_signIn == 0 && rela_today_sign_point.getVisibility() == View.VISIBLE) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_check_in_first));
                } else {
                    shareToFB();
                }
                break;

            case R.id.tv_status_first_recharge_point:
            // Both first-recharge labels share one branch. If either label already shows the
            // finished text, nothing happens; otherwise the top-up page only opens while
            // status_charge is 0.
            case R.id.tv_status_first_recharge_expand_point:
                    if (tv_status_first_recharge_point.getText().toString().equals(mContext.getResources().getString(R.string.tv_finish_point_mall)) ||
                            tv_status_first_recharge_expand_point.getText().toString().equals(mContext.getResources().getString(R.string.tv_finish_point_mall))) {
                            return;
                    }

                    if (status_charge == 0) {
                        goToTopup();
                }

                break;
            case R.id.tv_status_invite_friend__point:
                if (tv_status_invite_friend__point.getText().toString().equals(mContext.getResources().getString(R.string.tv_finish_point_mall))) {
                    return;
                }

                // The invitation screen opens only while status_invite is 0. A finished label has
                // already returned above.
                if (status_invite == 0) {
                    goToInvitationActivity();

                }

                break;
            case R.id.linear_sign_point:
                // The big button reuses the same sign-in and share actions as the row labels.
                // tempFlag_signin_share, set in setDatas, chooses between them.
                if (tempFlag_signin_share == 0) {
                    signIn();
                } else {
                    shareToFB();
                }
                break;
            case R.id.linear_point_mall_point:
                // The host receives the fixed value 27 together with the action code and handles
                // the navigation itself.
                mListener.onFragmentInteraction(27, ACTION_GO_TO_POINT_MALL);
                break;

            case R.id.linear_details_reveneu_expenditure_point:
                mListener.onFragmentInteraction(27, ACTION_GO_TO_DETAILS_reveneu_expenditure);
                break;
            case R.id.rela_back_title_bar_has_right:
                mListener.onFragmentInteraction(27, ACTION_BACK);

                break;
            case R.id.rela_help_point:
                mListener.onFragmentInteraction(27, ACTION_GO_TO_HELP);
                break;
            case R.id.tv_first_recharge_point://充值送积分
                // Shows the tier text built in setDatas. Before the first successful load that
                // text is empty.
                NormalAlertDialog.showDialog(getActivity(),first_recharge_alert_content);
                break;
            case R.id.tv_first_recharge_content_point:
                //充值送积分
                rela_first_recharge_point.setVisibility(View.VISIBLE);
                rela_first_recharge_expand_point.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Opens the in-app web view on the top-up page. The URL is the base URL plus the path, the app
     * language and the current user token as query values, for example
     * base/frontend/topup/index?lang=L&token=T.
     */
    private void goToTopup() {
        Intent intent = new Intent(getActivity(),WebViewActivity.class);
        intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() +
                "/frontend/topup/index?lang="+Constants.APPLanguage +"&token="+SaveUserInfo.getUserToken(mContext));
        getActivity().startActivity(intent);
    }

    /**
     * Plain explicit intent with no extras. When the user comes back, onResume refreshes the
     * invite count.
     */
    private void goToInvitationActivity() {
        Intent intent = new Intent(getActivity(), InvitationActivity.class);
        getActivity().startActivity(intent);
    }



    /**
     * 初始化FB分享
     */
    private void initFBShare() {
        // The callback manager is created before the dialog registers with it. The dialog's result
        // only reaches these callbacks after onActivityResult passes it on.
        mCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(PointFragment.this);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                //如果是通过其它方式登录则需要获取FB信息
                if (SaveUserInfo.getIs_fb(mContext).equals("0")) {
                    // The login is started but not awaited, so submitShareResultToServer runs
                    // right away in the same call.
                    getFBInfo();
                }
                submitShareResultToServer();
            }

            @Override
            public void onCancel() {
                // Cancel and error only show a toast. The server is not told, so the share task
                // stays pending.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_cancel), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_fail), Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * 获取FB
     */
    private void getFBInfo() {
        // Asks only for the public_profile read permission, using the current activity to start
        // the login flow.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
    }


    private void shareToFB() {

        // If the share dialog cannot show link content, the method returns without any message to
        // the user.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The link, hashtag and quote come from shareBean. A space is added after the title to
            // form the hashtag text, and the quote is concatenated with "" so a String is always
            // passed.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareBean.getShare_url()))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(shareBean.getTitle() + " ")
                            .build())
                    .setQuote(shareBean.getQuote() + "")
                    .build();

            shareDialog.show(linkContent);
        }
    }

    private void submitShareResultToServer() {
        // Reports a completed share with the same fixed parameters as getDatas and shows the
        // loading dialog until the reply arrives.
        LoadingDialog.showLoadingDialog(getActivity());
        Task_Share task_share = RetrofitCreateHelper.createApi(Task_Share.class);
        task_share.commit("2",
                "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            shareSuccess();
                        } else {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                        }

                        // Runs for both success and error codes whenever a body exists. A
                        // successful share therefore shows the success toast first, then the
                        // server's message.
                        ToastUtils.centerToastShort(mContext, response.body().getMessage());
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });

    }

    private void shareSuccess() {
        // The refresh that follows turns the share row to finished and may switch the action
        // button or hide it.
        ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_success));
        getDatas();
    }


    /**
     * 签到
     */
    private void signIn() {
        // Unlike getDatas and submitShareResultToServer, this request shows no loading dialog, so
        // taps during the call are not blocked.
        Task_SignIn task_signIn = RetrofitCreateHelper.createApi(Task_SignIn.class);
        task_signIn.commit("2",
                "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            signInSuccess();
                        } else {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                        }

                        // The server message is shown after either outcome, next to any prompt
                        // from AutoLogin.
                        ToastUtils.centerToastShort(mContext, response.body().getMessage());
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void signInSuccess() {
        // Fetching the data again turns the sign-in row to finished, and setDatas may move the
        // action button on to sharing.
        getDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the share callback's onSuccess, onCancel and onError never run,
        // and no share result is sent to the server.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
