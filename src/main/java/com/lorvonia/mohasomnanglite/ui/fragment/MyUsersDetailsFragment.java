/*
 * Shows one downline user's profile, period totals and a paged record list. It starts either from
 * a parcelled GetOneDownlineInfoBean, which is displayed directly, or from a user id, which is
 * first fetched through "offline/info". setDownlineInfo fills the header, replaces user_id with
 * the id from the data, and then starts the record chain. getBetRecord posts "offline/record" with
 * an optional last_id cursor, and dealDatas either builds the adapter or appends a page. An
 * EndlessRecyclerOnScrollListener drives the next pages. A scroll listener on the
 * ObservableScrollView fades the title bar in as the avatar header scrolls away. The host activity
 * must implement SwitchFragmentListener, or onAttach throws.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.MyUsersDetailsRVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetOneDownlineInfoBean;
import com.lorvonia.mohasomnanglite.api.bean.GetOneDownlineRecordBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.inter.SwitchFragmentListener;
import com.lorvonia.mohasomnanglite.ui.widgets.ObservableScrollView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.recyclerviewLoadmoreHelper.EndlessRecyclerOnScrollListener;
import com.lorvonia.mohasomnanglite.ui.widgets.recyclerviewLoadmoreHelper.LoadMoreWrapper;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyUsersDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys: ARG_PARAM1 carries a user id to fetch and ARG_PARAM2 carries an already
     * loaded info bean. The two newInstance variants each set only one of them.
     */
    private static final String ARG_PARAM1 = "user_id";
    private static final String ARG_PARAM2 = "user_info";


    private Context mContext;
    private SwitchFragmentListener mListener;
    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private ObservableScrollView nsv_my_users_details;
    private LinearLayout ll_content_my_users_details;
    private RecyclerView rv_my_users_details;
    private CircleImageView civ_big_head_my_users_details;
    private TextView tv_regi_time_my_users_details;
    private TextView tv_account_my_users_details;
    private TextView tv_today_amount_my_users_details;
    private TextView tv_today_commission_my_users_details;
    private TextView tv_this_month_amount_my_users_details;
    private TextView tv_this_month_commission_my_users_details;
    private TextView tv_total_amount_my_users_details;
    private TextView tv_total_commission_my_users_details;
    private TextView tv_bg_title_bar;
    private TextView tv_username_my_users_details;
    private ImageView iv_bg_top;
    private ImageView iv_shadow;

    /**
     * Comes from the arguments and is then overwritten in setDownlineInfo with the server's id.
     * getBetRecord reads it, so it must be set before any record request.
     */
    private String user_id = null;
    private GetOneDownlineInfoBean getOneDownlineInfoBean = null;

    private String TAG = getClass().getSimpleName();
    private MyUsersDetailsRVAdapter myUsersDetailsRVAdapter;
    private LoadMoreWrapper loadMoreWrapper;

    public MyUsersDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The bean must be Parcelable for putParcelable. With this variant no info request is made,
     * and only the record list is fetched.
     */
    public static MyUsersDetailsFragment newInstance(GetOneDownlineInfoBean data) {
        MyUsersDetailsFragment fragment = new MyUsersDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM2, data);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyUsersDetailsFragment newInstance(String id) {
        MyUsersDetailsFragment fragment = new MyUsersDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user_id = getArguments().getString(ARG_PARAM1);
            getOneDownlineInfoBean = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_my_users_details, container, false);
        initViews(view);
        // An id wins over a bean. If neither argument is present, no request is made and the views
        // keep their layout defaults.
        if (user_id != null) {
            getDownlineInfo(user_id);
        } else if (getOneDownlineInfoBean != null) {
            setDownlineInfo(getOneDownlineInfoBean.getData());
        }
        return view;
    }

    private void getDownlineInfo(String user_id) {
        LoadingDialog.showLoadingDialog(getActivity());
        Map<String, String> baseParam = BaseRequestParam.getBaseParam(mContext);
        baseParam.put("id", user_id);
        // The loading dialog opened above is dismissed from both the result hook and the failure
        // hook, so either outcome closes it.
        RetrofitRequest.sendPostRequest("offline/info", baseParam, GetOneDownlineInfoBean.class, new ResultHandler<GetOneDownlineInfoBean>(mContext) {

            @Override
            public void onBeforeResult() {
                LoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onResult(GetOneDownlineInfoBean bean) {
                if (bean.getCode().equals("_0000")) {
                    setDownlineInfo(bean.getData());
                } else {
                    // Error codes go to AutoLogin.login with true as the last argument, the same
                    // as the record request.
                    AutoLogin.login(getActivity(), bean.getCode(), bean.getMessage(), null, true);
                }
            }

            @Override
            public void onAfterFailure() {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    private void setDownlineInfo(GetOneDownlineInfoBean.DataBean data) {
        // The register time is parsed with "yyyy-MM-dd HH:mm:ss" and shown as "dd-MM-yyyy".
        tv_account_my_users_details.setText(mContext.getResources().getString(R.string.account) + ": " + data.getUid());
        tv_regi_time_my_users_details.setText(mContext.getResources().getString(R.string.registeration_time) + ": " + Util.getFormatTime_SelfDefine2(data.getRegister_time(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
        // getToday(), getMonth() and getTotal() are dereferenced without checks, so the data must
        // carry all three periods.
        tv_today_amount_my_users_details.setText(Util.qianweifenge(data.getToday().getAmount()));
        tv_today_commission_my_users_details.setText(Util.qianweifenge(data.getToday().getCommission()));
        tv_this_month_amount_my_users_details.setText(Util.qianweifenge(data.getMonth().getAmount()));
        tv_this_month_commission_my_users_details.setText(Util.qianweifenge(data.getMonth().getCommission()));
        tv_total_amount_my_users_details.setText(Util.qianweifenge(data.getTotal().getAmount()));
        tv_total_commission_my_users_details.setText(Util.qianweifenge(data.getTotal().getCommission()));
        tv_title_title_bar.setText(data.getUsername());
        tv_username_my_users_details.setText(data.getUsername());
        // A null or empty avatar URL falls back to the bundled default head image instead of
        // calling the image loader.
        if (data.getAvator() != null && !data.getAvator().isEmpty()) {
            ImageLoader.getInstance().displayImage(data.getAvator(), civ_big_head_my_users_details, ImageLoaderUtil.getOptions_head());
        } else {
            civ_big_head_my_users_details.setImageResource(R.drawable.default_heagimage);
        }
        // This step lets the parcel path, where user_id was null, still page records by the
        // server-side id.
        user_id = data.getId();
        // A null cursor requests the first page, and dealDatas then builds a fresh adapter instead
        // of appending.
        getBetRecord(null);
    }

    private void getBetRecord(String last_id) {
        Map<String, String> baseParam = BaseRequestParam.getBaseParam(mContext);
        baseParam.put("user_id", user_id);
        // The cursor is sent only when it is non-empty, so the first request carries just the base
        // params and user_id.
        if (last_id != null && !last_id.isEmpty()) {
            baseParam.put("last_id", last_id);
        }
        RetrofitRequest.sendPostRequest("offline/record", baseParam, GetOneDownlineRecordBean.class, new ResultHandler<GetOneDownlineRecordBean>(mContext) {

            @Override
            public void onBeforeResult() {
                // The wrapper is set to state 2 on both result and failure. onLoadMore sets state
                // 1 before each request. Both calls are skipped before the first page has created
                // the wrapper.
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.setLoadState(2);
                }
            }

            @Override
            public void onResult(GetOneDownlineRecordBean bean) {
                if (bean.getCode().equals("_0000")) {
                    // last_id is captured from this call, so dealDatas knows whether the page is
                    // the first one or a continuation.
                    dealDatas(bean.getData(), last_id);
                } else {
                    AutoLogin.login(getActivity(), bean.getCode(), bean.getMessage(), null, true);
                }
            }

            @Override
            public void onAfterFailure() {
                if (loadMoreWrapper != null) {
                    loadMoreWrapper.setLoadState(2);
                }
                ToastUtils.showRequestFailToast(mContext);
            }
        });

    }

    private void dealDatas(List<GetOneDownlineRecordBean.DataBean> data, String last_id) {
        // An empty or null page changes nothing. If the first page is empty, no adapter or
        // load-more listener is ever created.
        if (data == null || data.size() == 0) {
            return;
        }
        // A null cursor rebuilds the adapter, and so does the case of no adapter yet. A later page
        // is appended to the existing adapter. Both branches cast to ArrayList, so the list must
        // be an ArrayList at runtime, or a ClassCastException follows.
        if (myUsersDetailsRVAdapter == null || last_id == null) {
            initAdapters(data);
        } else {
            myUsersDetailsRVAdapter.addData((ArrayList<GetOneDownlineRecordBean.DataBean>) data);
        }
    }

    private void initAdapters(List<GetOneDownlineRecordBean.DataBean> data) {
        // The wrapper adds the load-more footer around the adapter, and the RecyclerView is given
        // the wrapper, not the bare adapter.
        myUsersDetailsRVAdapter = new MyUsersDetailsRVAdapter(mContext, (ArrayList<GetOneDownlineRecordBean.DataBean>) data);
        loadMoreWrapper = new LoadMoreWrapper(myUsersDetailsRVAdapter);
        rv_my_users_details.setAdapter(loadMoreWrapper);
        rv_my_users_details.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // State 1 is set before the request, and the result or failure later sets state 2.
                // The index uses the inner adapter's count, so the footer is not counted. That
                // count is at least 1 here, because initAdapters only runs with a non-empty page.
                loadMoreWrapper.setLoadState(1);
                // Page after the id of the last loaded record
                getBetRecord(myUsersDetailsRVAdapter.getItem(myUsersDetailsRVAdapter.getItemCount() - 1).getId());
            }
        });
    }

    private void initViews(View view) {
        nsv_my_users_details = (ObservableScrollView) view.findViewById(R.id.nsv_my_users_details);
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        ll_content_my_users_details = (LinearLayout) view.findViewById(R.id.ll_content_my_users_details);
        civ_big_head_my_users_details = (CircleImageView) view.findViewById(R.id.civ_big_head_my_users_details);
        tv_regi_time_my_users_details = (TextView) view.findViewById(R.id.tv_regi_time_my_users_details);
        tv_account_my_users_details = (TextView) view.findViewById(R.id.tv_account_my_users_details);
        tv_today_amount_my_users_details = (TextView) view.findViewById(R.id.tv_today_amount_my_users_details);
        tv_today_commission_my_users_details = (TextView) view.findViewById(R.id.tv_today_commission_my_users_details);
        tv_this_month_amount_my_users_details = (TextView) view.findViewById(R.id.tv_this_month_amount_my_users_details);
        tv_this_month_commission_my_users_details = (TextView) view.findViewById(R.id.tv_this_month_commission_my_users_details);
        tv_total_amount_my_users_details = (TextView) view.findViewById(R.id.tv_total_amount_my_users_details);
        tv_total_commission_my_users_details = (TextView) view.findViewById(R.id.tv_total_commission_my_users_details);
        tv_bg_title_bar = (TextView) view.findViewById(R.id.tv_bg_title_bar);
        tv_username_my_users_details = (TextView) view.findViewById(R.id.tv_username_my_users_details);
        iv_bg_top = (ImageView) view.findViewById(R.id.iv_bg_top);
        iv_shadow = (ImageView) view.findViewById(R.id.iv_shadow);
        rv_my_users_details = (RecyclerView) view.findViewById(R.id.rv_my_users_details);
        rv_my_users_details.setLayoutManager(new LinearLayoutManager(getActivity()));

        RelativeLayout.LayoutParams rv_title_LayoutParams = (RelativeLayout.LayoutParams) rela_top_title_bar.getLayoutParams();
        // title_height feeds the avatar margin and the fade threshold. Above API 18 it is 10% of
        // the screen height (a 1920 px screen gives 192) and the bar is padded for the status bar.
        // Otherwise the percent constant sets both title_height and the bar's height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            title_height = Util.getScreenHeight(mContext) * 10 / 100;
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            title_height = Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100;
            rv_title_LayoutParams.height = title_height;
        }
        // tv_bg_title_bar receives the title bar's own LayoutParams object, so it takes the same
        // size and rules as the bar it sits behind.
        tv_bg_title_bar.setLayoutParams(rv_title_LayoutParams);
        // The background and the title text start fully transparent and are faded in by the scroll
        // listener.
        tv_bg_title_bar.setAlpha(0);

        RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) civ_big_head_my_users_details.getLayoutParams();
        // The avatar is pushed down by half the title height, for example 96 px when title_height
        // is 192.
        mlp.topMargin = title_height / 2;
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setAlpha(0);
        rela_back_title_bar.setOnClickListener(this);
        nsv_my_users_details.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {


                // The direction, top and bottom checks only log. Bottom means y equals the content
                // height minus the viewport height.
                if (y > oldY) {
                    Logger.print(TAG, "Scroll UP");
                }
                if (y < oldY) {
                    Logger.print(TAG, "Scroll DOWN");
                }

                if (y == 0) {
                    Logger.print(TAG, "TOP SCROLL");
                }

                if (y == nsv_my_users_details.getChildAt(0).getMeasuredHeight() - nsv_my_users_details.getMeasuredHeight()) {
                    Logger.print(TAG, "Bottom SCROLL");
                }
                // getLocalVisibleRect overwrites scrollBounds with the avatar's own visible area.
                // Only its return value, whether any part of the avatar is visible, decides the
                // branch.
                Rect scrollBounds = new Rect();
                nsv_my_users_details.getHitRect(scrollBounds);
                // Fade the title bar in while the avatar header is still on screen
                if (civ_big_head_my_users_details.getLocalVisibleRect(scrollBounds) && y < title_height / 2 + tv_username_my_users_details.getMeasuredHeight()) {
                    // The alpha is y/300 while y stays below title_height/2 plus the username
                    // height. With title_height 192 and a 60 px username, y tops out at 155,
                    // giving an alpha of about 0.52, and the next step jumps to 1.
                    tv_bg_title_bar.setAlpha((float) y / 300);
                    tv_title_title_bar.setAlpha((float) y / 300);

                    iv_bg_top.setVisibility(View.VISIBLE);
                    iv_shadow.setVisibility(View.VISIBLE);

                    tv_account_my_users_details.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tv_regi_time_my_users_details.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    // Once the avatar is off screen or the threshold is passed, the bar is fully
                    // opaque, the header images are hidden and the header text turns black so it
                    // stays readable on the light background.
                    tv_bg_title_bar.setAlpha(1);
                    tv_title_title_bar.setAlpha(1);

                    iv_bg_top.setVisibility(View.GONE);
                    iv_shadow.setVisibility(View.GONE);

                    tv_account_my_users_details.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                    tv_regi_time_my_users_details.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                }
            }
        });
    }

    /**
     * Set once in initViews and read by the scroll listener on every scroll event.
     */
    int title_height = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back_title_bar:
                // Back goes through the activity's own back handling, not through mListener.
                getActivity().onBackPressed();
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is required here, or the fragment cannot be attached at all.
        if (context instanceof SwitchFragmentListener) {
            mListener = (SwitchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause use the same label, so each start reported to MobclickAgent has a
        // matching end.
        MobclickAgent.onPageStart("代理下线详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代理下线详情页");
    }
}
