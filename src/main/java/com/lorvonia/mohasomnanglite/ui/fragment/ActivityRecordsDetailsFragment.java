/*
 * Shows the detail of one activity prize record, identified by the record id passed through
 * newInstance, and lets the user share an image of it. Each time the view is created, the fragment
 * shows a loading dialog and requests the record. A successful reply fills in the prize, serial
 * number, time, event name, redemption status and a shareable card, and only then is sharing
 * enabled. Back and share taps are reported to the hosting context, which must implement both
 * callback interfaces or onAttach throws. A share tap captures the card layout as a Bitmap and
 * hands it to the host under code 39.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GetActivityRecordsDetail;
import com.lorvonia.mohasomnanglite.api.bean.GetActivityRecordsDetailBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.inter.OnFragmentObjectCallBack;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityRecordsDetailsFragment extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Bundle key under which newInstance stores the record id and onCreate reads it back, so both
     * must use this same key.
     */
    private static final String ARG_PARAM1 = "record_id";

    private Context mContext;

    private Resources resources;

    private String record_id;

    private OnFragmentInteractionListener mListener;
    private OnFragmentObjectCallBack callBack;

    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private RelativeLayout rela_share_invitation;
    private ImageView iv_activity_records_details;
    private TextView tv_award_activity_records_details;
    private TextView tv_numbering_activity_records_details;
    private TextView tv_time_activity_records_details;
    private TextView tv_event_name_activity_records_details;
    private TextView tv_redemption_status_activity_records_details;
    private RelativeLayout rela_share_picture_activity_records_details;
    private TextView tv_invite_code_activity_records_details;
    private ImageView iv_share_activity_records_details;
    private TextView tv_i_win_activity_records_details;
    private TextView tv_award_share_activity_records_details;

    /**
     * Value sent along with code 39 when the back bar is tapped.
     */
    private int ACTION_BACK = 0;

    /**
     * Gates the share tap. It stays false until dealData has filled the share card, so an unfilled
     * card is not captured.
     */
    private boolean isCanShare = false;

    public ActivityRecordsDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param recordId Parameter 1.
     */
    public static ActivityRecordsDetailsFragment newInstance(String recordId) {
        // The id travels in the arguments Bundle because arguments survive the system recreating
        // the fragment, and constructor parameters would not.
        ActivityRecordsDetailsFragment fragment = new ActivityRecordsDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, recordId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, record_id stays null and is sent as-is in the request.
        if (getArguments() != null) {
            record_id = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() is non-null here because the view is created while the fragment is
        // attached. The application context is then used for resources, toasts and saved user
        // data.
        mContext = getActivity().getApplicationContext();
        resources = mContext.getResources();
        View view =  inflater.inflate(R.layout.fragment_activity_records_details, container, false);
        initViews(view);

        // Reset before every request, so a recreated view cannot be shared until its own data
        // arrives.
        isCanShare = false;
        getDatas();
        return view;
    }

    private void initViews(View view){
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar_has_right);
        // Above API 17, the title bar is pushed down by the status-bar height. On older versions
        // it instead gets a fixed height of Constants.height_percent_top_title percent of the
        // screen height.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        }else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title /100));
        }
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar_has_right);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_activity_record_destils_me));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar_has_right);
        rela_share_invitation = (RelativeLayout) view.findViewById(R.id.rela_share_invitation);
        iv_activity_records_details = (ImageView) view.findViewById(R.id.iv_activity_records_details);
        tv_award_activity_records_details = (TextView) view.findViewById(R.id.tv_award_activity_records_details);
        tv_numbering_activity_records_details = (TextView) view.findViewById(R.id.tv_numbering_activity_records_details);
        tv_time_activity_records_details = (TextView) view.findViewById(R.id.tv_time_activity_records_details);
        tv_event_name_activity_records_details = (TextView) view.findViewById(R.id.tv_event_name_activity_records_details);
        tv_redemption_status_activity_records_details = (TextView) view.findViewById(R.id.tv_redemption_status_activity_records_details);
        rela_share_picture_activity_records_details = (RelativeLayout) view.findViewById(R.id.rela_share_picture_activity_records_details);
        tv_invite_code_activity_records_details = (TextView) view.findViewById(R.id.tv_invite_code_activity_records_details);
        iv_share_activity_records_details = (ImageView) view.findViewById(R.id.iv_share_activity_records_details);
        tv_i_win_activity_records_details = (TextView) view.findViewById(R.id.tv_i_win_activity_records_details);
        tv_award_share_activity_records_details = (TextView) view.findViewById(R.id.tv_award_share_activity_records_details);

        // Only the back bar and the share button take clicks, and both go through onClick.
        rela_back_title_bar.setOnClickListener(this);
        rela_share_invitation.setOnClickListener(this);
    }

    /**
     * Sends channel "2", version "1.3", the app language, the saved token and the record id. The
     * loading dialog shown first is dismissed in both callbacks, whatever the outcome.
     */
    private void getDatas(){
        LoadingDialog.showLoadingDialog(getActivity());

        String channel = "2";
        String version = "1.3";
        String lang = Constants.APPLanguage;
        String m_token = SaveUserInfo.getUserToken(mContext);

        RetrofitCreateHelper.createApi(GetActivityRecordsDetail.class).commit(channel, version, lang, m_token, record_id).enqueue(new Callback<GetActivityRecordsDetailBean>() {
            @Override
            public void onResponse(Call<GetActivityRecordsDetailBean> call, Response<GetActivityRecordsDetailBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // An empty body, such as one from an HTTP error status, is handled like a network
                // failure.
                if(response.body() == null){
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }

                // Only code "_0000" fills the screen. Any other code shows the server's message
                // and leaves sharing disabled.
                if(response.body().getCode().equals("_0000")){
                    dealData(response.body().getData());
                }else {
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetActivityRecordsDetailBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(mContext);
                LoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    private void dealData(GetActivityRecordsDetailBean.DataBean data){
        // A null data object leaves the screen blank and sharing disabled.
        if(data == null) return;

        String icon_big = data.getIcon_big();
        // The same big icon is shown in the detail image here and again in the share card below.
        ImageLoader.getInstance().displayImage(icon_big, iv_activity_records_details, ImageLoaderUtil.getOptions());
        ImageLoader.getInstance().loadImage(icon_big, ImageLoaderUtil.getOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        tv_award_activity_records_details.setText(data.getPrize_name());
        tv_numbering_activity_records_details.setText(data.getPrize_sn());
        // The creation time is shown time-first, then day-month-year, using
        // Util.getFormatTime_SelfDefine.
        tv_time_activity_records_details.setText(Util.getFormatTime_SelfDefine(data.getCreate_time(), "HH:mm:ss dd-MM-yyyy"));
        tv_event_name_activity_records_details.setText(data.getPromotion_name());

        //odstatus=0，则为未兑奖
        String odstatus = data.getStatus();
        // Only a status that trims to "0" counts as not redeemed and is shown in orange. Any other
        // value, including null, is shown as redeemed in black.
        if(odstatus != null && odstatus.trim().equals("0")){
            tv_redemption_status_activity_records_details.setTextColor(resources.getColor(R.color.colorOrange));
            tv_redemption_status_activity_records_details.setText(resources.getString(R.string.tv_no_redemption));
        }else {
            tv_redemption_status_activity_records_details.setTextColor(resources.getColor(R.color.colorBlack_32));
            tv_redemption_status_activity_records_details.setText(resources.getString(R.string.tv_redeemed));
        }

        // From here on, a share tap may capture the card, which the following lines finish
        // filling.
        isCanShare = true;
        tv_award_share_activity_records_details.setText(data.getPrize_name());
        ImageLoader.getInstance().displayImage(icon_big, iv_share_activity_records_details, ImageLoaderUtil.getOptions());
        // The user's UID is shown as the invite code with a space between characters, so "12345"
        // becomes "1 2 3 4 5".
        String accountUID = SaveUserInfo.getUID(mContext);
        String uidString = "";
        String inviteCode = accountUID + "";
        for(int i = 0; i < inviteCode.length(); i++){
            // The last-index check runs before the first-index check, so a one-character UID such
            // as "7" becomes " 7" with a leading space. An empty UID leaves the text empty.
            if(i == inviteCode.length() -1 ){
                uidString += " " + inviteCode.substring(inviteCode.length() - 1);
            }else if(i == 0){
                uidString += "" + inviteCode.substring(i, i + 1);
            } else {
                uidString += " " + inviteCode.substring(i, i + 1);
            }
        }
        tv_invite_code_activity_records_details.setText(uidString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar_has_right:
                // Code 39 identifies this fragment to the host. mListener is set only between
                // onAttach and onDetach.
                mListener.onFragmentInteraction(39, ACTION_BACK);
                break;
            case R.id.rela_share_invitation:
                QuikClickUtil.isNormalClick(2000);
                // Taps before the record has loaded are ignored.
                if(!isCanShare) break;
                // Sharing requires the app with package com.facebook.katana to be installed.
                // Otherwise a toast is shown and nothing is captured.
                if(!Util.isPkgInstalled(getActivity(), "com.facebook.katana")) {
                    ToastUtils.centerToastShort(getActivity(), getResources().getString(R.string.toast_uninstall_fb));
                } else {
                    // The drawing cache must be enabled and built before getDrawingCache returns
                    // the rendered share card.
                    rela_share_picture_activity_records_details.setDrawingCacheEnabled(true);
                    rela_share_picture_activity_records_details.buildDrawingCache();
                    Bitmap b = Bitmap.createBitmap(rela_share_picture_activity_records_details.getDrawingCache());
                    // The host receives the captured card under the same code 39 that is used for
                    // back navigation.
                    callBack.onFragmentCallBack(39, b);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both callbacks are cast from the attaching context, so the host must implement both
        // interfaces, or attaching throws RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof OnFragmentObjectCallBack) {
            callBack = (OnFragmentObjectCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds a reference to the detached host.
        mListener = null;
        callBack = null;
    }

}
