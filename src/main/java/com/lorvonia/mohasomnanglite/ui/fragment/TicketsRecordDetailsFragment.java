/*
 * Shows one scratch-card ticket record: product name, serial number, security code, prize level,
 * amount, cash status and cash time, plus the current user's ID with its characters spaced out.
 * newInstance stores the record in the argument bundle, onCreate reads it back, and onCreateView
 * hands the inflated layout to initViews, which looks up every view and fills it from that record.
 * The host activity must implement both callback interfaces, which onAttach stores and onDetach
 * clears. Back reports code 39 with ACTION_BACK to the host, share snapshots a layout into a
 * bitmap and passes it to the host under code 39, and the two hotline texts start a phone call.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.lorvonia.mohasomnanglite.api.bean.GetScratchCardRecordListBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.inter.OnFragmentObjectCallBack;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

/**
 * 功能：刮刮卡--------票据记录详情
 */
public class TicketsRecordDetailsFragment extends Fragment implements View.OnClickListener {

    private TextView tv_status_tickets_record_details;
    private TextView tv_redemption_time_tickets_record_details;
    private TextView tv_serial_num_tickets_record_details;
    private TextView tv_product_name_tickets_record_details;
    private TextView tv_security_code_tickets_record_details;
    private TextView tv_prize_level_tickets_record_details;
    private TextView tv_bonus_amount_tickets_record_details;
    private TextView tv_prompt_tickets_record_deails;
    private TextView tv_hot_line1_tickets_record_details;
    private TextView tv_hot_line2_tickets_record_details;

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key or the record is
     * never found.
     */
    private static String PARAM = "param";
    /**
     * Stays null unless arguments were set, and initViews reads it without a null check, so the
     * fragment has to be built through newInstance.
     */
    private GetScratchCardRecordListBean.DataBean.ListBean  dataBean;

    private OnFragmentInteractionListener mListener;
    private OnFragmentObjectCallBack callBack;

    private RelativeLayout rela_back_title_bar;
    private RelativeLayout rela_share_tickets_record_details;
    private RelativeLayout rela_share_picture_tickets_records_details;

    private LinearLayout ll_prompt;
    private TextView tv_title_title_bar;
    /**
     * Second value sent with code 39 when the back area is tapped.
     */
    private int ACTION_BACK=0;
    private ImageView iv_tickets_record_details;
    private TextView tv_invite_code_activity_records_details;
    private TextView tv_award_share_activity_records_details;
    private RelativeLayout rela_top_title_bar;

    public TicketsRecordDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The record goes in as a Serializable argument, so the framework can restore it when it
     * recreates the fragment.
     */
    public static TicketsRecordDetailsFragment newInstance(GetScratchCardRecordListBean.DataBean.ListBean  dataBean) {
        TicketsRecordDetailsFragment fragment = new TicketsRecordDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM, dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataBean=(GetScratchCardRecordListBean.DataBean.ListBean) getArguments().getSerializable(PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets_record_details, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // On API levels above 18 the bar keeps its own height and gets top padding equal to the
        // status bar height. On older levels its height is set to
        // Constants.height_percent_top_title percent of the screen height: with a 1280 px screen
        // and a percentage of 8, 1280 * 8 / 100 gives 102 px after integer division.
        rela_top_title_bar=(RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        /* 设置标题栏高度*/
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2){//4.4版本以上
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(getContext()),0,0);
        }else {//4.4版本以下
            rela_top_title_bar.setLayoutParams(new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(getContext()) * Constants.height_percent_top_title/100));
        }
        tv_title_title_bar=(TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(getResources().getString(R.string.tv_tickets_reccord_details));

        rela_back_title_bar=(RelativeLayout) view.findViewById(R.id.rela_back_title_bar);

        tv_product_name_tickets_record_details=(TextView) view.findViewById(R.id.tv_product_name_tickets_record_details);
        tv_serial_num_tickets_record_details=(TextView) view.findViewById(R.id.tv_serial_num_tickets_record_details);
        tv_security_code_tickets_record_details=(TextView) view.findViewById(R.id.tv_security_code_tickets_record_details);
        tv_prize_level_tickets_record_details=(TextView) view.findViewById(R.id.tv_prize_level_tickets_record_details);
        tv_bonus_amount_tickets_record_details=(TextView) view.findViewById(R.id.tv_bonus_amount_tickets_record_details);
        tv_status_tickets_record_details=(TextView) view.findViewById(R.id.tv_status_tickets_record_details);
        tv_redemption_time_tickets_record_details=(TextView) view.findViewById(R.id.tv_redemption_time_tickets_record_details);
        tv_prompt_tickets_record_deails=(TextView) view.findViewById(R.id.tv_prompt_tickets_record_deails);
        tv_hot_line1_tickets_record_details=(TextView) view.findViewById(R.id.tv_hot_line1_tickets_record_details);
        tv_hot_line2_tickets_record_details=(TextView) view.findViewById(R.id.tv_hot_line2_tickets_record_details);
        ll_prompt=(LinearLayout) view.findViewById(R.id.ll_prompt);

        iv_tickets_record_details=(ImageView) view.findViewById(R.id.iv_tickets_record_details);
        rela_share_tickets_record_details=(RelativeLayout) view.findViewById(R.id.rela_share_tickets_record_details);
        rela_share_picture_tickets_records_details=(RelativeLayout) view.findViewById(R.id.rela_share_picture_tickets_records_details);

        tv_invite_code_activity_records_details=(TextView) view.findViewById(R.id.tv_invite_code_activity_records_details);
        tv_award_share_activity_records_details=(TextView) view.findViewById(R.id.tv_award_share_activity_records_details);

        // Level gets an "Lv" prefix, so 3 shows as "Lv3". The amount is passed through
        // Util.qianweifenge and given a "KHR " prefix.
        tv_product_name_tickets_record_details.setText(dataBean.getS_name());
        tv_serial_num_tickets_record_details.setText(dataBean.getS_serial_num());
        tv_security_code_tickets_record_details.setText(dataBean.getS_safe_code());
        tv_prize_level_tickets_record_details.setText("Lv"+dataBean.getLevel());
        tv_bonus_amount_tickets_record_details.setText("KHR "+ Util.qianweifenge(dataBean.getAmount()));

        // "2" shows paid and "0" shows unpaid, both hiding the prompt. Only "1", verified but not
        // paid, shows the prompt with the hotlines. Any other value leaves the status text and
        // prompt as the layout set them. A null status throws NullPointerException at equals.
        String cashStatus=dataBean.getCash_status();
        if (cashStatus.equals("2")){//已兑付
            tv_status_tickets_record_details.setText(getContext().getResources().getString(R.string.paid));
            ll_prompt.setVisibility(View.GONE);
        }else if (cashStatus.equals("0")){//未兑付
            tv_status_tickets_record_details.setText(getContext().getResources().getString(R.string.unpaid));
            ll_prompt.setVisibility(View.GONE);
        }else if (cashStatus.equals("1")){//已核实未兑付
            tv_status_tickets_record_details.setText(getContext().getResources().getString(R.string.verified_not_payout));
            ll_prompt.setVisibility(View.VISIBLE);
        }

        // Cash time is formatted as hours:minutes:seconds followed by day-month-year.
        tv_redemption_time_tickets_record_details.setText(Util.getFormatTime_SelfDefine(dataBean.getCash_time(),"HH:mm:ss dd-MM-yyyy"));

        // The amount shown on the share picture uses the same format as the bonus amount above.
        tv_award_share_activity_records_details.setText("KHR "+Util.qianweifenge(dataBean.getAmount()));
        String uid =SaveUserInfo.getUID(getContext());
        String uidShow="";;
        // 邀请码各字符之间以空格分隔显示
        for (int i=0;i<(uid+"").length();i++){
            if (i==(uid+"").length()-1){
                uidShow=uidShow+" "+(uid+"").substring((uid+"").length()-1);
            }else if(i==0){
                uidShow=uidShow+(uid+"").substring(i,i+1);
            }else {
                uidShow=uidShow+" "+(uid+"").substring(i,i+1);
            }
        }
        tv_invite_code_activity_records_details.setText(uidShow);

        // Only these four views react to taps; the other texts and the image are display only.
        rela_back_title_bar.setOnClickListener(this);
        rela_share_tickets_record_details.setOnClickListener(this);
        tv_hot_line1_tickets_record_details.setOnClickListener(this);
        tv_hot_line2_tickets_record_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(39, ACTION_BACK);
                break;
            case  R.id.rela_share_tickets_record_details:
             /*判断有没有安装facebook*/
                if (!QuikClickUtil.isNormalClick(2000)) break;//防连点
                // The snapshot is taken only when the package com.facebook.katana is installed;
                // otherwise a toast is shown and nothing goes to the host.
                if (!Util.isPkgInstalled(getActivity(),"com.facebook.katana")){
                    ToastUtils.centerToastShort(getActivity(), getResources().getString(R.string.toast_uninstall_fb));
                }else {
                    // Enabling and building the drawing cache renders the share layout off screen.
                    // The resulting bitmap goes to the host's onFragmentCallBack under the same
                    // code 39 used for back. The cache is left enabled afterwards.
                    RelativeLayout rela_pic = rela_share_picture_tickets_records_details;
                    rela_pic.setDrawingCacheEnabled(true);
                    rela_pic.buildDrawingCache();
                    Bitmap bitmap = Bitmap.createBitmap(rela_pic.getDrawingCache());
                    callBack.onFragmentCallBack(39, bitmap);
                }
                break;
            case  R.id.tv_hot_line1_tickets_record_details:
                // The number dialed is whatever text the hotline view currently shows.
                call(tv_hot_line1_tickets_record_details.getText().toString());
                break;
            case  R.id.tv_hot_line2_tickets_record_details:
                call(tv_hot_line2_tickets_record_details.getText().toString());
                break;
        }

    }

    /*电话*/
    private void call(String number){
        // ACTION_CALL dials at once rather than opening the dialer, so it needs the call
        // permission. A missing permission or a missing handler makes startActivity throw, and the
        // catch turns that into a toast.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + number));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.centerToastShort(getContext(), getContext().getResources().getString(R.string.tv_no_permission_me));
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks either interface fails at once with a RuntimeException,
        // so both callbacks are non-null while the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof OnFragmentObjectCallBack) {
            callBack = (OnFragmentObjectCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references keeps the fragment from holding the activity after detach.
        // Clicks are only handled while attached.
        mListener = null;
        callBack = null;
    }

}
