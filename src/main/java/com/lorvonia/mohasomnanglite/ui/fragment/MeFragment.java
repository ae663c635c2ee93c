/*
 * Builds the account screen of a fragment and keeps it in step with the logged-in state and
 * server-side switches. On create it shows cached user data. On each resume and each time it is
 * shown again it calls the user-info, unread-record and pay-password APIs and rewrites the views
 * from their replies. Clicks become action codes sent to the host activity through
 * OnFragmentInteractionListener, or start activities directly. Gates on login state and on the
 * stored pay-password flag decide which happens. A once-per-view-creation activity request can
 * raise a registration or top-up promotion dialog and the dismissible tips banner, and remembers
 * its choices in SPUtils so later resumes respect them.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.CheckPayPwdSet;
import com.lorvonia.mohasomnanglite.api.GetActivityListApi;
import com.lorvonia.mohasomnanglite.api.GetUnreadMessageId;
import com.lorvonia.mohasomnanglite.api.GetUserInfo;
import com.lorvonia.mohasomnanglite.api.bean.GetActivityListBean;
import com.lorvonia.mohasomnanglite.api.bean.GetUnreadMessageIdBean;
import com.lorvonia.mohasomnanglite.api.bean.LoginBean;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.bean.PromotionInfoBean;
import com.lorvonia.mohasomnanglite.bean.WindowBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.contsants.PromotionDataCache;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveActivityRecordRedPointStatus;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.ExperienceMoneyActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.PerformanceActivity;
import com.lorvonia.mohasomnanglite.ui.activity.ReceiveSMSCodeActivity;
import com.lorvonia.mohasomnanglite.ui.activity.ShareLinkActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.TransactionActivity;
import com.lorvonia.mohasomnanglite.ui.activity.TransferActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.dialog.RegisterAndGetTicketDialog;
import com.lorvonia.mohasomnanglite.ui.dialog.TopupActivityDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.NoTitleSimilarConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ActivityDialogHelper;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Simple class name, used as the log tag and as the fragment-manager tag of the pay-password
	 * dialog.
	 */
	private String TAG = this.getClass().getSimpleName();

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Action codes passed as the second argument of mListener.onFragmentInteraction, always with 2
	 * as the first argument; the host activity decides what each code opens.
	 */
	public static int ACTION_GOTO_SETTING = 1;
	public static int ACTION_GOTO_MESSAGE = 2;
	public static int ACTION_GOTO_COMPLETE_INFORMATION = 3;
	public static int ACTION_GOTO_RECORD = 4;
	public static int ACTION_GOTO_TRANSACTION = 5;
	//等级开关
	public static int ACTION_GOTO_REVEL = 6;
	public static int ACTION_GOTO_POINT = 7;

	public static int ACTION_GOTO_COUPON = 8;
	//推荐有利开关
	public static int ACTION_GOTO_INVITATION_CODE = 9;
	public static int ACTION_GOTO_BIND_PHONE = 10;
	public static int ACTION_GOTO_ACTIVITY_RECORD = 11;
	public static int ACTION_HAS_UNREAD_RECORDS = 12;
	public static int ACTION_NO_UNREAD_RECORDS = 13;
	public static int ACTION_GOTO_REGISTER = 14;

	/**
	 * Sent by every login-gated click when the stored login status is false, and by the login
	 * text.
	 */
	public static int ACTION_SIGNIN = 0;

	// 是否已设置支付密码，1 为已设置
	public static int ident_pay_pwd;

	/**
	 * Read once in onCreate and used only by initViews to pick the first layout; onClick and
	 * getDatas read the stored status afresh.
	 */
	private boolean loginStatus = false;
	/**
	 * Server master switch read in initViews; showSwitchView hides the money rows when it is "0",
	 * and saveAndShowData hides three rows unless it is exactly "1", so a missing value behaves
	 * differently in the two places.
	 */
	private String switch_play;

	/**
	 * Application context taken in onCreateView, used for resources and storage; it is null before
	 * the view is first created, so the request methods must not run earlier.
	 */
	private Context mContext;
	/**
	 * Host activity set in onAttach and cleared in onDetach; onAttach throws if the host does not
	 * implement the interface.
	 */
	private OnFragmentInteractionListener mListener;
	private String mParam1;
	private String mParam2;

	// view
	private RelativeLayout rela_level_me;
	private RelativeLayout rela_point_me;
	private RelativeLayout rela_coupon_me;
	private RelativeLayout rela_record_me;
	private RelativeLayout rela_transaction_me;
	private RelativeLayout rela_activity_record_me;
	private RelativeLayout rela_complete_infomation_me;
	private RelativeLayout rela_invitation_me;
	private RelativeLayout rela_messsage_me;
	private RelativeLayout rela_setting_me;
	private RelativeLayout rela_setting_me2;
	private RelativeLayout rela_contact_us_me;

	// top_toup_withdraw viewgroup
	private LinearLayout linear_wallet_me;
	private LinearLayout linear_bonus_me;

	private LinearLayout linear_withdraw_me;
	private LinearLayout linear_topup_me;

	// top_no_login viewgroup
	private TextView tv_login_me;

	// top_logined viewgroup
	private TextView tv_username_me;
	private TextView tv_userphone_me;
	private TextView tv_id_me;

	private TextView tv_lv_me;

	private TextView tv_wallet_me;
	private TextView tv_bonus_me;

	private PullRefreshLayout swipeRefreshLayout_me;
	private RelativeLayout rela_transfer_me;
	private ImageView ivContactUs;
	private RelativeLayout rlMessage;
	private ImageView imge_fb_me;
	private ImageView imgv_head;
	private ImageView ivSetting;
	private ImageView ivContactUs1;
	private RelativeLayout rlMessage1;
	private ImageView ivSetting1;
	private ImageView ivModifyPersonalInfo;
	private TextView tvRegister;

	// 提示框
	private RelativeLayout rlTips;
	private TextView tvTipsContent;
	private ImageView ivCloseTips;

	private RelativeLayout rela_performance_me;
	private RelativeLayout rela_sharelink_me;
	private RelativeLayout rela_experience_old_me;

	private LinearLayout linear_wallet_bonus_me;
	private ImageView iv_redpoint_me_activity_record;

	private LinearLayout linear_top_haslogin_me;
	private LinearLayout linear_topup_withdraw_me;
	private LinearLayout linear_top_unlogin_me;

	/**
	 * Snapshot of the stored user map, refreshed in showLoginView and again before the withdraw
	 * phone check.
	 */
	private HashMap<String, String> userInfo;

	private RelativeLayout rela_userinfo_region_me;


	/**
	 * Number shown in the contact dialog and dialled by handler message 0.
	 */
	private String  phone = "098 235235";

	/**
	 * Static, so the auto-login retry in message 100 runs at most once per process, not once per
	 * fragment instance.
	 */
	private static int flag_stop_autoLogin = 0;//停止自动登录，只在启动时生效一次

	public MeFragment() {
	}
	/**
	 * Limits initData to one run per view creation: cleared in onCreateView and onDestroy, set in
	 * onResume.
	 */
	private boolean  mLoading;
	/**
	 * Bound to the looper of the thread that builds the fragment; it receives the codes given to
	 * the dialogs in onClick and to AutoLogin.login, and carries the delayed refresh posted in
	 * onResume.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what){

				// ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws
				// SecurityException, which is caught here and turned into the no-permission toast.
				case 0://打电话

					try {
						Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
						startActivity(intent);

					}catch (Exception e){
						ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_no_permission_me));
						e.printStackTrace();
					}


					break;
				// Code 1 is the one given to the no-phone ConfirmAlertDialog in the withdraw
				// branch, so this routes that dialog to phone binding.
				case 1:
					mListener.onFragmentInteraction(2, ACTION_GOTO_BIND_PHONE);
					break;
				// Reruns getDatas only while the static flag is 0, so a second message 100 in the
				// same process does nothing.
				case 100:

					if(flag_stop_autoLogin == 0){
						flag_stop_autoLogin = 1;
						getDatas();

					}

					break;

			}
		}
	};

	/**
	 * Stores both strings in the argument bundle, which onCreate reads back after any recreation.
	 */
	public static MeFragment newInstance(String param1, String param2) {
		MeFragment fragment = new MeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

		// Uses the activity context because mContext is not set until onCreateView.
		loginStatus = SaveLoginStatus.getLoginStatus(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLoading = false;
		// Must be set before initViews, which reads storage through mContext.
		mContext = getActivity().getApplicationContext();

		View rootview = inflater.inflate(R.layout.fragment_me, container, false);
		// All view fields are looked up here, so nothing that touches a view may run before
		// onCreateView returns.
		initViews(rootview);
		return rootview;
	}

	/**
	 * Logged out: end the spinner and show the guest layout without a request; logged in: show the
	 * cached values at once, then replace them with the server reply.
	 */
	private void getDatas() {

		if (!SaveLoginStatus.getLoginStatus(mContext)) {

			swipeRefreshLayout_me.setRefreshing(false);
			showUnloginView();
			return;

		}else {

			showLoginView();//防止有空缺处

		}

		// Authenticates with the token stored by SaveUserInfo; the call is asynchronous and the
		// reply arrives on the main thread through Retrofit's callback.
		retrofit2.Call<LoginBean> call = RetrofitCreateHelper.createApi(GetUserInfo.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext));
		call.enqueue(new retrofit2.Callback<LoginBean>() {
			@Override
			public void onResponse(retrofit2.Call<LoginBean> call, Response<LoginBean> response) {

				// Stops the spinner before the null checks so an empty reply still ends the
				// pull-to-refresh.
				swipeRefreshLayout_me.setRefreshing(false);

				// A null activity means the fragment was detached while the call was running, so
				// the reply is dropped rather than written to views.
				if (response == null || response.body() == null || getActivity() == null) {

					return;

				}

				LoginBean basebean = response.body();
				String code = basebean.getCode();

				// Any code other than "_0000" is handed to AutoLogin with this fragment's handler,
				// which may later post message 100 to retry.
				if (code.equals("_0000")) {

					saveAndShowData(basebean);

				}else{

					AutoLogin.login(getActivity(),basebean.getCode(),basebean.getMessage(),handler,false);

				}
			}

			@Override
			public void onFailure(retrofit2.Call<LoginBean> call, Throwable t) {

				// Network errors leave the cached values on screen and only toast.
				ToastUtils.showRequestFailToast(mContext);
				swipeRefreshLayout_me.setRefreshing(false);

			}
		});
	}

	/**
	 * Persists the fresh profile and then rewrites the logged-in header from the same bean.
	 */
	private void saveAndShowData(LoginBean basebean) {

		//保存  loginBean --  is_fb

		LoginBean loginsuccessBean = basebean;

		// The current stored token is passed back in unchanged, since the user-info reply supplies
		// no token of its own.
		SaveUserInfo.saveInfo(mContext, loginsuccessBean.getData().getPhone(), loginsuccessBean.getData().getUid(),
				loginsuccessBean.getData().getUsername(),loginsuccessBean.getData().getIs_fb(),SaveUserInfo.getUserToken(mContext),
				loginsuccessBean.getData().getWallet(),loginsuccessBean.getData().getBonus(),loginsuccessBean.getData().getAvator());

		//保存user_status
		SaveUserInfo.saveUserStatus(mContext,loginsuccessBean.getData().getUser_status());

		tv_username_me.setText(basebean.getData().getUsername());
		tv_userphone_me.setText(basebean.getData().getPhone());
		tv_id_me.setText(basebean.getData().getUid());

		// A blank or null avatar URL falls back to the bundled default head image; otherwise Glide
		// loads the URL into a circle with that image as placeholder.
		if (basebean.getData().getAvator() != null && basebean.getData().getAvator().trim().length() != 0) {

			Glide.with(getContext()).load(basebean.getData().getAvator()).circleCrop().placeholder(R.drawable.default_heagimage).into(imgv_head);

		}else{

			Glide.with(getContext()).load(R.drawable.default_heagimage).into(imgv_head);

		}

		// The three branches hide the same three rows, so together they hide them when user_status
		// is not "1", or the switch is not "1", or the app is in Google review; only when all
		// three pass do the rows keep the VISIBLE set by showLoginView.
		if (!loginsuccessBean.getData().getUser_status().equals("1") ){

			rela_performance_me.setVisibility(View.GONE);
			rela_sharelink_me.setVisibility(View.GONE);
			rela_experience_old_me.setVisibility(View.GONE);

		}else if (!"1".equals(switch_play) ) {

			rela_performance_me.setVisibility(View.GONE);
			rela_sharelink_me.setVisibility(View.GONE);
			rela_experience_old_me.setVisibility(View.GONE);

		} else if(SaveAppConfigureInfo.isGoogleReview(mContext)){
			rela_performance_me.setVisibility(View.GONE);
			rela_sharelink_me.setVisibility(View.GONE);
			rela_experience_old_me.setVisibility(View.GONE);
		}





		// The wallet amount also goes through Util.removeZeros and the bonus amount does not, so
		// the two may render differently for the same number.
		tv_wallet_me.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " + Util.removeZeros(Util.qianweifenge_save2(basebean.getData().getWallet())));
		tv_bonus_me.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " + Util.qianweifenge_save2(basebean.getData().getBonus()));
		tv_lv_me.setText(basebean.getData().getLevel());

		// INVISIBLE rather than GONE keeps the icon's space in the header layout.
		if (basebean.getData().getIs_fb().equals("0")) {

			imge_fb_me.setVisibility(View.INVISIBLE);//facebook
		}else{

			imge_fb_me.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Order matters: switch_play and every view used by showLoginView or showUnloginView are
	 * fetched before those methods run.
	 */
	private void initViews(View view) {

		linear_top_haslogin_me = view.findViewById(R.id.linear_top_haslogin_me);
		linear_topup_withdraw_me = view.findViewById(R.id.linear_topup_withdraw_me);
		linear_top_unlogin_me = view.findViewById(R.id.linear_top_unlogin_me);


		rela_level_me = (RelativeLayout) view.findViewById(R.id.rela_level_me);
		rela_point_me = (RelativeLayout) view.findViewById(R.id.rela_point_me);
		rela_coupon_me = (RelativeLayout) view.findViewById(R.id.rela_coupon_me);
		rela_record_me = (RelativeLayout) view.findViewById(R.id.rela_record_me);
		rela_transaction_me = (RelativeLayout) view.findViewById(R.id.rela_transaction_me);
		rela_activity_record_me = (RelativeLayout) view.findViewById(R.id.rela_activity_record_me);
		rela_complete_infomation_me = (RelativeLayout) view.findViewById(R.id.rela_complete_infomation_me);
		rela_invitation_me = (RelativeLayout) view.findViewById(R.id.rela_invitation_me);
		rela_messsage_me = (RelativeLayout) view.findViewById(R.id.rela_messsage_me);
		rela_setting_me = (RelativeLayout) view.findViewById(R.id.rela_setting_me);
		rela_setting_me2 = (RelativeLayout) view.findViewById(R.id.rela_setting_me2);
		rela_contact_us_me = (RelativeLayout) view.findViewById(R.id.rela_contact_us_me);

		rela_userinfo_region_me = (RelativeLayout) view.findViewById(R.id.rela_userinfo_region_me);

		rela_sharelink_me = (RelativeLayout) view.findViewById(R.id.rela_sharelink_me);
		rela_experience_old_me = (RelativeLayout) view.findViewById(R.id.rela_experience_old_me);

		rela_performance_me = (RelativeLayout) view.findViewById(R.id.rela_performance_me);

		linear_wallet_bonus_me = view.findViewById(R.id.linear_wallet_bonus_me);
		iv_redpoint_me_activity_record = view.findViewById(R.id.iv_redpoint_me_activity_record);
		// Starts from the stored red-point status; dealRedPointDatas later replaces it with the
		// server result.
		if (SaveActivityRecordRedPointStatus.getInfo(mContext)){//有未读记录
			iv_redpoint_me_activity_record.setVisibility(ImageView.VISIBLE);
		}else {
			iv_redpoint_me_activity_record.setVisibility(ImageView.GONE);
		}
		rela_transfer_me = view.findViewById(R.id.rela_transfer_me);

		ivContactUs = view.findViewById(R.id.iv_contact_us);
		rlMessage = view.findViewById(R.id.rl_message);
		ivSetting = view.findViewById(R.id.iv_setting);
		ivContactUs1 = view.findViewById(R.id.iv_contact_us1);
		rlMessage1 = view.findViewById(R.id.rl_message1);
		ivSetting1 = view.findViewById(R.id.iv_setting1);
		tvRegister = view.findViewById(R.id.tv_register_me);
		ivModifyPersonalInfo = view.findViewById(R.id.iv_modify_personal_info);


		tv_lv_me = view.findViewById(R.id.tv_lv_me);
		imge_fb_me = view.findViewById(R.id.imge_fb_me);
		imgv_head = view.findViewById(R.id.imgv_head);

		Logger.print(TAG,"---------------->head:"+(String) SaveUserInfo.getInfo(mContext).get(SaveUserInfo.AVATOR));
		// Shows the stored avatar before any network reply; with no stored URL the layout's own
		// image stays.
		if (SaveUserInfo.getInfo(mContext).get(SaveUserInfo.AVATOR) != null && ((String) SaveUserInfo.getInfo(mContext).get(SaveUserInfo.AVATOR)).trim().length() != 0){
			Glide.with(getContext()).load((String) SaveUserInfo.getInfo(mContext).get(SaveUserInfo.AVATOR)).circleCrop().placeholder(R.drawable.default_heagimage).into(imgv_head);
		}

		tv_username_me = view.findViewById(R.id.tv_username_me);
		tv_userphone_me = view.findViewById(R.id.tv_userphone_me);
		tv_id_me = view.findViewById(R.id.tv_id_me);
		tv_lv_me = view.findViewById(R.id.tv_lv_me);

		tv_wallet_me = view.findViewById(R.id.tv_wallet_me);
		tv_bonus_me = view.findViewById(R.id.tv_bonus_me);

		linear_wallet_me = view.findViewById(R.id.linear_wallet_me);
		linear_bonus_me = view.findViewById(R.id.linear_bonus_me);

		linear_withdraw_me = view.findViewById(R.id.linear_withdraw_me);
		linear_topup_me = view.findViewById(R.id.linear_topup_me);

		// Must be read before showLoginView or showUnloginView, since showSwitchView checks it.
		switch_play = SaveAppConfigureInfo.getConfigureInfo_switch_info(mContext);


		if (loginStatus) {

			showLoginView();

		} else {

			showUnloginView();

		}

		tv_login_me = view.findViewById(R.id.tv_login_me);

		swipeRefreshLayout_me = view.findViewById(R.id.swipeRefreshLayout_me);

		// Every pull-to-refresh repeats the full getDatas path, including the logged-out shortcut.
		swipeRefreshLayout_me.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				getDatas();

			}
		});

		swipeRefreshLayout_me.setRefreshMode_PULL_FROM_START();

		//红利提示框
		rlTips = view.findViewById(R.id.rl_register_activity_tips);
		tvTipsContent = view.findViewById(R.id.tv_activity_tips_content);
		ivCloseTips = view.findViewById(R.id.iv_close_tips);

		// The tips banner and its close button share onClick with the other rows.
		setClickListener(rlTips);
		setClickListener(ivCloseTips);



		// Every view passed to setClickListener must exist in fragment_me, since it calls a method
		// on the view directly.
		setListener();
	}

	//当登录的时候
	private void showLoginView() {
		// Shows the cached profile before any request; showSwitchView at the end may hide the
		// money rows again.
		linear_top_haslogin_me.setVisibility(View.VISIBLE);
		linear_topup_withdraw_me.setVisibility(View.VISIBLE);
		// The rows showUnloginView hid; the switches and the user status hide them again where due.
		rela_coupon_me.setVisibility(View.VISIBLE);
		rela_complete_infomation_me.setVisibility(View.VISIBLE);
		rela_invitation_me.setVisibility(View.VISIBLE);
		rela_performance_me.setVisibility(View.VISIBLE);
		rela_sharelink_me.setVisibility(View.VISIBLE);
		rela_experience_old_me.setVisibility(View.VISIBLE);

		linear_top_unlogin_me.setVisibility(View.GONE);

		// Values come from local storage, so they are whatever saveAndShowData or the login flow
		// last wrote.
		userInfo =  SaveUserInfo.getInfo(mContext);

		tv_username_me.setText(userInfo.get(SaveUserInfo.USERNAME));
		tv_userphone_me.setText(userInfo.get(SaveUserInfo.PHONE));
		tv_id_me.setText(userInfo.get(SaveUserInfo.UID));

		tv_wallet_me.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " +Util.qianweifenge_save2(userInfo.get(SaveUserInfo.WALLET)));

		tv_bonus_me.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " "+ Util.qianweifenge_save2(userInfo.get(SaveUserInfo.BONUS)));

		//logined
		showSwitchView(true);

	}

	//当未登录的时候
	private void showUnloginView() {

		// Hides every logged-in block and shows the login prompt; showSwitchView(false) then also
		// hides the transaction row.
		linear_top_haslogin_me.setVisibility(View.GONE);
		linear_topup_withdraw_me.setVisibility(View.GONE);
		rela_coupon_me.setVisibility(View.GONE);
		rela_complete_infomation_me.setVisibility(View.GONE);
		rela_invitation_me.setVisibility(View.GONE);

		linear_top_unlogin_me.setVisibility(View.VISIBLE);

		linear_wallet_bonus_me.setVisibility(View.GONE);

		rela_performance_me.setVisibility(View.GONE);
		rela_sharelink_me.setVisibility(View.GONE);
		rela_experience_old_me.setVisibility(View.GONE);
		showSwitchView(false);

	}

	private void showSwitchView(boolean isLogin){
		// Any one of the three conditions hides all money-related rows regardless of login; for
		// example switch "1", not in review and ip_switch "1" skips this branch.
		if ("0".equals(switch_play) || SaveAppConfigureInfo.isGoogleReview(FacebookSdk.getApplicationContext())||
				"0".equals(SaveAppConfigureInfo.getValueByKey(getActivity(), "ip_switch"))){
			//服务器开关判断
			rela_level_me.setVisibility(View.GONE);
			rela_point_me.setVisibility(View.GONE);
			rela_coupon_me.setVisibility(View.GONE);
			rela_transaction_me.setVisibility(View.GONE);
			rela_invitation_me.setVisibility(View.GONE);
			rela_messsage_me.setVisibility(View.GONE);
			linear_topup_withdraw_me.setVisibility(View.GONE);

			linear_wallet_bonus_me.setVisibility(View.GONE);
			rela_performance_me.setVisibility(View.GONE);
			rela_sharelink_me.setVisibility(View.GONE);
			rela_experience_old_me.setVisibility(View.GONE);

			rela_transfer_me.setVisibility(View.GONE);
		}else {
			// With switches on, logging in shows transaction, top-up/withdraw and wallet/bonus;
			// logged out hides only the transaction row, the others having been hidden by
			// showUnloginView.
			if (isLogin){
				rela_transaction_me.setVisibility(View.VISIBLE);
				linear_topup_withdraw_me.setVisibility(View.VISIBLE);
				linear_wallet_bonus_me.setVisibility(View.VISIBLE);
			}else {
				rela_transaction_me.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each view below routes its clicks to onClick, which tells them apart by view id.
	 */
	private void setListener() {

		setClickListener(tv_login_me);
		setClickListener(rela_level_me);
		setClickListener(rela_point_me);
		setClickListener(rela_coupon_me);
		setClickListener(rela_record_me);
		setClickListener(rela_transaction_me);//交易记录
		setClickListener(rela_activity_record_me);//活动记录
		setClickListener(rela_complete_infomation_me);
		setClickListener(rela_invitation_me);
		setClickListener(rela_messsage_me);
		setClickListener(rela_setting_me);
		setClickListener(rela_setting_me2);
		setClickListener(rela_contact_us_me);

		setClickListener(linear_wallet_me);
		setClickListener(linear_bonus_me);

		setClickListener(linear_topup_me);
		setClickListener(linear_withdraw_me);

		setClickListener(rela_userinfo_region_me);
		setClickListener(rela_performance_me);
		setClickListener(rela_sharelink_me);
		setClickListener(rela_experience_old_me);
		setClickListener(rela_transfer_me);

		setClickListener(ivContactUs);
		setClickListener(rlMessage);
		setClickListener(ivSetting);

		setClickListener(ivContactUs1);
		setClickListener(rlMessage1);
		setClickListener(ivSetting1);
		setClickListener(ivModifyPersonalInfo);
		setClickListener(tvRegister);
	}

	private void setClickListener(View view) {

		view.setOnClickListener(this);

	}

	//查询是否存在未读的记录，用于显示红点
	private void getUnreadMessage(){

		// Runs only from the delayed refresh in onResume; failures are silent and keep the current
		// red point.
		Call<GetUnreadMessageIdBean> call = RetrofitCreateHelper.createApi(GetUnreadMessageId.class).commit_old("2","1.3", Constants.APPLanguage,SaveUserInfo.getUserToken(mContext));
		call.enqueue(new retrofit2.Callback<GetUnreadMessageIdBean>() {
			@Override
			public void onResponse(Call<GetUnreadMessageIdBean> call, Response<GetUnreadMessageIdBean> response) {

				//获取红点
				if (response != null && response.body() != null) {

					// Only a "_0000" reply changes the red point.
					if (response.body().getCode().equals("_0000")) {

						//判断是否含有红点
						dealRedPointDatas(response.body().getData());

					}

				}
			}

			@Override
			public void onFailure(Call<GetUnreadMessageIdBean> call, Throwable t) {
				//获取红点失败
			}
		});

	}

	//处理红点
	private void dealRedPointDatas(GetUnreadMessageIdBean.DataBean databean){

		// A null data block leaves the red point unchanged.
		if (databean == null) return;

		// With no host attached, the red point is also left as is, not just the host notification.
		if (mListener != null ) {

			// A null or empty id list counts as no unread records; one or more ids shows the point
			// and tells the host to show its own.
			if (databean.getUnread_records_id() == null  || databean.getUnread_records_id().size() == 0){

				iv_redpoint_me_activity_record.setVisibility(ImageView.GONE);
				//无未读记录--无红点
				mListener.onFragmentInteraction(2, ACTION_NO_UNREAD_RECORDS);

			}else{

				iv_redpoint_me_activity_record.setVisibility(ImageView.VISIBLE);
				//有未读记录--有红点
				mListener.onFragmentInteraction(2, ACTION_HAS_UNREAD_RECORDS);

			}

		}

	}

	@Override
	public void onClick(View v) {
		// Reads the login state from storage on each click, shadowing the field, so a login made
		// elsewhere takes effect without recreating the view.
		boolean loginStatus = SaveLoginStatus.getLoginStatus(mContext);
		switch (v.getId()) {
			case R.id.tv_login_me:
				mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				break;
			case R.id.tv_register_me:
				mListener.onFragmentInteraction(2, ACTION_GOTO_REGISTER);
				break;

			case R.id.rela_level_me:

				// The same pattern repeats below: logged in sends the row's action code, logged
				// out sends ACTION_SIGNIN instead.
				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_REVEL);

				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);

				}

				break;
			case R.id.rela_point_me:

				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_POINT);

				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);

				}

				break;
			case R.id.rela_coupon_me:

				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_COUPON);
				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);

				}

				break;

			case R.id.rela_record_me:
				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_RECORD);
				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);

				}

				break;

			case R.id.rela_transaction_me:
				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_TRANSACTION);
				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}

				break;

			case R.id.rela_activity_record_me:
				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_ACTIVITY_RECORD);
				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}

				break;

			case R.id.rela_performance_me:
				if (loginStatus) {

					Intent intent = new Intent(getActivity(), PerformanceActivity.class);
					getActivity().startActivity(intent);
				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}

				break;
			case R.id.rela_sharelink_me:
				if (loginStatus) {

					Intent intent = new Intent(getActivity(), ShareLinkActivity.class);
					getActivity().startActivity(intent);
				} else {
					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}
				break;

			case R.id.rela_experience_old_me:
				if (loginStatus) {
					Intent intent = new Intent(getActivity(), ExperienceMoneyActivity.class);
					getActivity().startActivity(intent);
				} else {
					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}
				break;


			// Invitation, settings, contact, profile, top-up, wallet and bonus act without a login
			// check.
			case R.id.rela_invitation_me:

				mListener.onFragmentInteraction(2, ACTION_GOTO_INVITATION_CODE);

				break;

			case R.id.rela_messsage_me:
			case R.id.rl_message1:
			case R.id.rl_message:
				if (loginStatus) {

					mListener.onFragmentInteraction(2, ACTION_GOTO_MESSAGE);
				} else {

					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}

				break;
			case R.id.rela_setting_me:
			case R.id.iv_setting:
			case R.id.rela_setting_me2:
			case R.id.iv_setting1:
				mListener.onFragmentInteraction(2, ACTION_GOTO_SETTING);
				break;
			case R.id.rela_contact_us_me:
			case R.id.iv_contact_us:
			case R.id.iv_contact_us1:

				// Passes the handler with code 0, the code handled by the dialling case.
				NoTitleSimilarConfirmAlertDialog
						.showDialog(getActivity(),
								phone,
								mContext.getResources().getString(R.string.tv_call_me),
								handler,0);

				break;
			case R.id.rela_userinfo_region_me:
			case R.id.rela_complete_infomation_me:
			case R.id.iv_modify_personal_info:
				mListener.onFragmentInteraction(2, ACTION_GOTO_COMPLETE_INFORMATION);
				break;


			// Opens the top-up web page with the language, stored token and a fixed version
			// parameter in the query.
			case R.id.linear_topup_me:

				Intent topUpintent = new Intent(getActivity(), WebViewActivity.class);
				topUpintent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/topup/index?lang="
						+ Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext) + "&ver=1.3");
				getActivity().startActivity(topUpintent);// WebView

				break;
			case R.id.linear_wallet_me:
			case R.id.linear_bonus_me:

				// Both the wallet and bonus blocks open the same transaction screen.
				startActivity(new Intent(getActivity(), TransactionActivity.class));
				break;


			case R.id.linear_withdraw_me:
				// Withdraw checks the pay-password flag but not login; a flag of 0 shows the
				// set-password dialog.
				if (ident_pay_pwd == 1) {

					userInfo = SaveUserInfo.getInfo(mContext);

					// A null or blank stored phone shows a dialog carrying handler code 1, which
					// leads to phone binding, and stops here.
					if (userInfo.get(SaveUserInfo.PHONE) == null || userInfo.get(SaveUserInfo.PHONE).trim().length() == 0) {

						ConfirmAlertDialog
								.showDialog(getActivity(),
										null,
										mContext.getResources().getString(R.string.content_no_phone_dialog),
										handler,1,true);

						return;
					}

					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/withdraw/index?lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext));
					intent.putExtra(WebViewActivity.PARAME_IS_WITHDRAW, true);//是提现界面
					getActivity().startActivity(intent);

				} else {

					showPaySetDialog();

				}

				break;

			case R.id.rela_transfer_me:
				// Transfer needs both a login and the pay-password flag, checked in that order.
				if (loginStatus) {
					if (ident_pay_pwd == 1) {

						startActivity(new Intent(getActivity(), TransferActivity.class));
					} else {

						showPaySetDialog();

					}
				} else {
					mListener.onFragmentInteraction(2, ACTION_SIGNIN);
				}

				break;

			case R.id.rl_register_activity_tips:
				// The banner action depends on the cached promotion type: "1" opens registration,
				// "2" opens the scratch page; any other type does nothing.
				if ("1".equals(PromotionDataCache.activityType)){
					Intent intent = new Intent(getActivity(), SignActivity.class);
					intent.putExtra(MainActivity.NEED_SHOW_REGISTER, "1");
					intent.putExtra("form_tips",true);
					startActivity(intent);
				}else if ("2".equals(PromotionDataCache.activityType)){
					Intent intent = new Intent(getActivity(), X5WebViewActivity.class);
					String free_ticket = SPUtils.getString(getActivity(),"register_free_ticket_number","");
					String url = PromotionDataCache.infoBean.getConfig().getScratch_url();
					url = url.replace("{merchant_id}", PromotionDataCache.infoBean.getConfig().getMerchant_id())
							.replace("{scratch_key}", PromotionDataCache.infoBean.getConfig().getScratch_key());
					// With no saved free-ticket number, everything from the last '&' is cut off;
					// for a URL ending "&k=K&s={serial_number}" that leaves "&k=K", otherwise the
					// placeholder is filled with the ticket.
					int pomIndex = url.lastIndexOf("&");
					if (TextUtils.isEmpty(free_ticket)){
						String url1 = url.substring(0,pomIndex);
						intent.putExtra(X5WebViewActivity.PARAME_URL, url1);
					}else {
						url = url.replace("{serial_number}",free_ticket);
						intent.putExtra(X5WebViewActivity.PARAME_URL, url);
					}
					startActivity(intent);
				}
				break;
			case R.id.iv_close_tips:
				rlTips.setVisibility(View.GONE);
				// Saved so onResume keeps the banner hidden on later resumes, whatever the other
				// tips flags say.
				SPUtils.saveString(getActivity(),"close_tips","1");
				break;
			default:
				break;
		}

	}
	/**
	 * Requests promotions only when the master switch is "1"; logged out also needs ip_switch "1",
	 * logged in needs the app not to be in Google review.
	 */
	private void initData(){
		//如果总开关是开的
		if ("1".equals(SaveAppConfigureInfo.getConfigureInfo_switch_info(getActivity()))){
			if (!SaveLoginStatus.getLoginStatus(mContext)){
				if ("1".equals(SaveAppConfigureInfo.getValueByKey(getActivity(), "ip_switch"))){
					getActivityDialogList();//获取活动列表
				}
			}else {
				if (!SaveAppConfigureInfo.isGoogleReview(getActivity())){
					getActivityDialogList();//获取活动列表
				}
			}

		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement the listener, since clicks and red-point updates go through it.
		if (context instanceof OnFragmentInteractionListener) {

			mListener = (OnFragmentInteractionListener) context;

		} else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Cleared so no callback reaches a detached host; dealRedPointDatas checks for this null.
		mListener = null;

	}

	@Override
	public void onResume() {

		// The three requests run 500 ms after every resume. onPause drops the runnable, and each
		// resume posts it again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
		getDatas();

		getUnreadMessage();

		checkPayPwdSet();
			}
		},500);

		super.onResume();

		MobclickAgent.onPageStart("个人信息页");
		// Guarded so the promotion request runs once per view creation, not on every resume.
		if (!mLoading){
			mLoading = true;
			initData();
		}

		String mShowTips = SPUtils.getString(getActivity(),"need_show_tips","0");
		String closeTips = SPUtils.getString(getActivity(),"close_tips","0");
		// A saved close wins over every other tips rule.
		if ("1".equals(closeTips)){//用户已经关闭提示框
			rlTips.setVisibility(View.GONE);
			return;
		}
		// Logged out shows the banner only when need_show_tips is "1" and user_has_login is not
		// "1", with the saved content; every other case hides it.
		if (!SaveLoginStatus.getLoginStatus(mContext)){
			if ("1".equals(mShowTips)){
				// 未登录 && 没关闭提示框
				if ("1".equals(SPUtils.getString(getActivity(),"user_has_login",""))){
					rlTips.setVisibility(View.GONE);
				}else {
					rlTips.setVisibility(View.VISIBLE);
					tvTipsContent.setText(SPUtils.getString(getActivity(),"show_tips_content",""));
				}
			}else {
				rlTips.setVisibility(View.GONE);
			}
		}else {
			//已经登录,关闭提示框
			rlTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the pending delayed refresh and also any queued dialog or auto-login messages,
		// so they do not fire while paused.
		handler.removeCallbacksAndMessages(null);

		MobclickAgent.onPageEnd("个人信息页");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again after a hide does not call onResume, so the profile is
		// refreshed here instead.
		if (!hidden) {

			getDatas();//当隐藏变为显示的时候发请求

		}
	}

	private void getActivityDialogList(){
		// The loading dialog is dismissed on both the reply and the failure path.
		LoadingDialog.showLoadingDialog(getActivity());
		// A new list per request, so entries from an earlier run never mix in.
		activityList = new ArrayList<>();
		Call<GetActivityListBean> call = RetrofitCreateHelper.createApi(GetActivityListApi.class).commit("2", "1.3",
				Constants.APPLanguage, SaveUserInfo.getUserToken(mContext));
		call.enqueue(new retrofit2.Callback<GetActivityListBean>() {
			@Override
			public void onResponse(Call<GetActivityListBean> call, Response<GetActivityListBean> response) {
				LoadingDialog.dissmissLoadingDialog();
				if (response == null || response.body() == null || response.body().getData() == null || getActivity() == null) {return;}

				GetActivityListBean listBean = response.body();

				List<WindowBean> data = listBean.getData();

				// Only entries whose page is "3" are kept for this screen.
				for (int i=0; i<data.size();i++){
					WindowBean w = data.get(i);
					//找出page == 3的活动
					if ("3".equals(w.getPage())){
						activityList.add(w);
					}
				}

				// Runs only for a non-null data list from a live fragment.
				processActivityList();

			}

			@Override
			public void onFailure(Call<GetActivityListBean> call, Throwable t) {
				Logger.print(TAG,"onFailure-------------->t:"+t.getMessage());
				LoadingDialog.dissmissLoadingDialog();
				ToastUtils.showRequestFailToast(mContext);
			}
		});
	}
	//处理规则：先注册  再其他
	private void processActivityList(){
		// Register promotions take priority: when one exists the top-up check never runs.
		if (activityList.size() == 0) return;

		//是否有注册送彩金的活动
		if (ActivityDialogHelper.hasRegisterActivity(activityList)){
			//处理活动弹框
			handleRegisterDialog();
			return;
		}
		if (ActivityDialogHelper.hasTopupActivity(activityList)){
			//处理活动弹框
			handleTopupDialog();
		}
	}

	private void handleRegisterDialog(){
		// Only the first entry of type "1" is used, and the method returns after it either way.
		PromotionInfoBean promotionInfoBean = null;
		//注册送彩金 && 在有效期内 && 没有点击过立即领取按钮
		for (int i=0 ; i<activityList.size(); i++){
			if ("1".equals(activityList.get(i).getInfo().getType())){
				promotionInfoBean = activityList.get(i).getInfo();
				// The notice is saved before the scratch check, so the banner text updates even
				// when the dialog is skipped.
				SPUtils.saveString(getActivity(),"show_tips_content",promotionInfoBean.getConfig().getNotice());
				boolean isNow = false;
				//记录领取过
				boolean isScratchNow = SPUtils.getBoolean(getActivity(),"register_dialog_scratch_now", false);
				// The dialog is suppressed only if the user already tapped scratch-now and the
				// date range is still current; with no tap, it always proceeds.
				if (isScratchNow){
					//还在有效期内 则不显示
					isNow = ActivityDialogHelper.activityInRange(
							promotionInfoBean.getDate_range().getStart(),
							promotionInfoBean.getDate_range().getEnd());
				}
				if (isNow){
					return;
				}
				handleDialog(promotionInfoBean);
				return;
			}
		}
	}

	private void handleTopupDialog(){
		// Same rule as the register path for the first type "3" entry, keyed on its own stored
		// flag.
		PromotionInfoBean promotionInfoBean = null;
		//在范围内 && 在有效期内 && 没有点击过立即领取按钮
		for (int i=0 ; i<activityList.size(); i++){
			if ("3".equals(activityList.get(i).getInfo().getType())){
				promotionInfoBean = activityList.get(i).getInfo();
				boolean isNow = false;
				//记录点击立即充值
				boolean isScratchNow = SPUtils.getBoolean(getActivity(),"topup_dialog_topup_now", false);
				if (isScratchNow){
					//还在有效期内
					isNow = ActivityDialogHelper.activityInRange(
							promotionInfoBean.getDate_range().getStart(),
							promotionInfoBean.getDate_range().getEnd());
				}
				if (isNow){
					return;
				}
				handleDialog(activityList.get(i).getInfo());
				return;
			}
		}
	}

	private void handleDialog(final PromotionInfoBean info){
		// Type "1" updates the banner and its stored flags for onResume; type "3" raises the
		// top-up dialog for logged-in users only.
		if ("1".equals(info.getType())){
			//如果已经登录就不显示提示框
			if ("1".equals(SPUtils.getString(getActivity(),"user_has_login",""))){
				rlTips.setVisibility(View.GONE);
			}else {
				rlTips.setVisibility(View.VISIBLE);
			}
			tvTipsContent.setText(info.getConfig().getNotice());
			// These two values are what onResume reads to rebuild the banner later.
			SPUtils.saveString(getActivity(),"need_show_tips","1");
			SPUtils.saveString(getActivity(),"show_tips_content",info.getConfig().getNotice());
			//注册送彩金
			if ("2".equals(info.getChild_type())){
				// Child type "2" stores the whole promotion as JSON and tracks its id.
				String data = new Gson().toJson(info);
				SPUtils.saveString(getActivity(),"RegisterActivityBean",data);
				//第一次内存中不存在活动id
				if (TextUtils.isEmpty(SPUtils.getString(getActivity(),"RegisterActivityId",""))){
					SPUtils.saveString(getActivity(),"RegisterActivityId",info.getId());
				}else {
					//如果从后台拉取的json中的活动id == 内存中存储的id，表示还是上次返回的活动信息
					//反之后台返回的是一条新的活动，重置该活动id，清空领取过的注册彩金活动id
					if (!(SPUtils.getString(getActivity(),"RegisterActivityId","").equals(info.getId()))){
						// A new id means a different promotion, so the ticket number and info
						// saved for the old one are cleared.
						SPUtils.saveString(getActivity(),"RegisterActivityId",info.getId());
						SPUtils.saveString(getActivity(),"register_free_ticket_number","");
						SPUtils.saveString(getActivity(),"register_free_ticket_info","");
					}
				}
				// Read with default "0", which like the "" default elsewhere counts as not logged
				// in.
				boolean isLogin = "1".equals(SPUtils.getString(getActivity(),"user_has_login","0"));
				if (isLogin) return;//如果已经登录了，直接return
				new RegisterAndGetTicketDialog.Builder(getActivity())
						.setListener(new RegisterAndGetTicketDialog.RegisterNowListener() {
							@Override
							public void scratchNow() {
								// This flag is what handleRegisterDialog checks to skip the dialog
								// while the promotion is still in range.
								SPUtils.saveBoolean(getActivity(),"register_dialog_scratch_now",true);
								Intent intent = new Intent(getActivity(), X5WebViewActivity.class);

								String free_ticket = SPUtils.getString(getActivity(),"register_free_ticket_number","");
								String url = info.getConfig().getScratch_url().replace("{merchant_id}",info.getConfig().getMerchant_id());
								url = url.replace("{scratch_key}",info.getConfig().getScratch_key());
								// Same URL rule as the banner click: no saved ticket cuts at the
								// last '&', otherwise the serial placeholder is filled.
								int pomIndex = url.lastIndexOf("&");
								if (TextUtils.isEmpty(free_ticket)){
									String url1 = url.substring(0,pomIndex);
									intent.putExtra(X5WebViewActivity.PARAME_URL, url1);
								}else {
									url = url.replace("{serial_number}",free_ticket);
									intent.putExtra(X5WebViewActivity.PARAME_URL, url);
								}
								startActivity(intent);
							}

							@Override
							public void close() {}
						}).setTicketIcon(info.getConfig().getScratch_img())
						.show();
			}
		}else if ("3".equals(info.getType())){
			//用户充值
			//首先判断是否登录，未登录则不显示
			if (!SaveLoginStatus.getLoginStatus(mContext)){
				return;
			}
			// The dialog receives the child type, date range and amount list straight from the
			// promotion.
			new TopupActivityDialog.Builder(getActivity())
					.setType(info.getChild_type())
					.setRange(info.getDate_range().getStart(),info.getDate_range().getEnd(),info.getChild_type())
					.setData(info.getConfig().getAmount_list())
					.show();

		}
	}

	//提示用户去设置支付密码
	private void showPaySetDialog() {
		// Positive button opens the SMS-code screen; the boolean tells it whether a phone is
		// bound.
		BigDialog_DoubleButton bigDialog_doubleButton = new BigDialog_DoubleButton(
				mContext.getResources().getString(R.string.pls_set_pay_pwd),
				mContext.getResources().getString(R.string.tv_cancel_confirm_dialog),
				mContext.getResources().getString(R.string.tv_confirm_confirm_dialog));

		bigDialog_doubleButton.setOnPositiveDismissListener(new BigDialog_DoubleButton.OnPositiveDismissListener() {
			@Override
			public void onDismiss() {

				// The phone is read from the header text, so it reflects whatever getDatas or
				// showLoginView last displayed.
				if (tv_userphone_me.getText().toString() != null &&tv_userphone_me.getText().toString().trim().length() != 0) {//已经绑定了手机号
					ReceiveSMSCodeActivity.actionStart(getActivity(),true,2);

				}else{

					ReceiveSMSCodeActivity.actionStart(getActivity(),false,2);

				}


			}
		});

		bigDialog_doubleButton.show(getFragmentManager(), TAG);
	}


	private void checkPayPwdSet() {

			// Runs only from the delayed refresh in onResume; an empty body or a non-"_0000" code
			// returns early and keeps the previous value.
			retrofit2.Call<ResultBean> call = RetrofitCreateHelper.createApi(CheckPayPwdSet.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext));
			call.enqueue(new retrofit2.Callback<ResultBean>() {
				@Override
				public void onResponse(retrofit2.Call<ResultBean> call, Response<ResultBean> response) {

					if (null == response.body()) {

						return;
					}

					if (!response.body().getCode().equals("_0000")) {

						return;
					}

					ResultBean resultBean = response.body();
					// The static flag read by the withdraw and transfer clicks.
					ident_pay_pwd = resultBean.getIdent();

					if (ident_pay_pwd == 1) {
						SaveUserInfo.saveInfo_hasPayPwd(mContext, true);
					} else {
						SaveUserInfo.saveInfo_hasPayPwd(mContext, false);
					}

				}

				@Override
				public void onFailure(retrofit2.Call<ResultBean> call, Throwable t) {

				}
			});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets initData run again when a new instance creates its view and resumes.
		mLoading = false;
	}


	/**
	 * Filled by getActivityDialogList and read by the promotion methods; it stays null until the
	 * first request starts.
	 */
	private List<WindowBean> activityList;



}
