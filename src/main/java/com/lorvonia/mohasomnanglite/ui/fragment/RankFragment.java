/*
 * Shows this month's agent rankings in one RecyclerView that switches between a product list and a
 * downline betting list. onCreateView sets up the title bar, tabs and list, marks the product tab
 * as current and requests the product ranking. Each tab click restyles both tabs, swaps the header
 * rows, and either reattaches the cached adapter or requests that list. Each request shows a
 * loading dialog, posts base parameters to its own endpoint and, on code "_0000", copies the rows
 * into a fresh adapter. Tapping a downline row asks the host, which must implement
 * SwitchFragmentListener, to open that user's details. Page visibility is reported to Umeng
 * analytics.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.Rank_DownlineRVAdapter;
import com.lorvonia.mohasomnanglite.adapter.Rank_ProductRVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineBetRankBean;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineProductRankBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.inter.SwitchFragmentListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理排行榜页
 */
public class RankFragment extends Fragment implements View.OnClickListener {

    /**
     * Host callback used to open the user detail fragment. It is set in onAttach and is null after
     * onDetach.
     */
    private SwitchFragmentListener mListener;
    private Context mContext;
    private String TAG = getClass().getSimpleName();

    public RankFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment RankFragment.
     */
    public static RankFragment newInstance() {
        return new RankFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Taken before initViews because wdgetInit reads it for sizes, colors and strings.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_rank, container, false);

        //初始化Views
        initViews(view);

        //获取产品排行榜
        currentSearch = 0; //"产品"
        // currentSearch is set to 0 before loading so it matches the product tab shown first. The
        // tab handler relies on it to ignore taps on the active tab.
        getProductRank();

        return view;
    }


    /**
     * 获取产品排行榜
     */
    private void getProductRank()
    {
        //展示Loading框
        LoadingDialog.showLoadingDialog(getActivity());
        // Posts the base parameters to "offline/product" and parses the reply into
        // GetDownlineProductRankBean. Both the onBeforeResult and onAfterFailure hooks close the
        // loading dialog.
        RetrofitRequest.sendPostRequest("offline/product", BaseRequestParam.getBaseParam(mContext),
                GetDownlineProductRankBean.class, new ResultHandler<GetDownlineProductRankBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        //关闭loading框
                        LoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onResult(GetDownlineProductRankBean response) {
                        // Only "_0000" builds the list. Other codes go to AutoLogin with a final
                        // argument of true, and the list on screen stays as it was.
                        if (response.getCode().equals("_0000")) {
                            dealProductDatas(response.getData());
                        } else {
                            //自动登录
                            AutoLogin.login(getActivity(), response.getCode(), response.getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        //关闭loading框
                        LoadingDialog.dissmissLoadingDialog();
                        // A failed request leaves any cached product data untouched and shows the
                        // shared failure toast.
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }


    /**
     * Cached product rows and their adapter, kept so that switching back to the product tab can
     * reattach them without a new request.
     */
    private ArrayList<GetDownlineProductRankBean.DataBean> adapterDatas_Product;
    private Rank_ProductRVAdapter rank_productRVAdapter;

    /**
     * 处理产品排行榜数据
     * @param list
     */
    private void dealProductDatas(List<GetDownlineProductRankBean.DataBean> list)
    {
        // The response rows are copied into a new ArrayList owned by the adapter, and a new
        // adapter replaces any previous one on every successful load.
        adapterDatas_Product = new ArrayList<>();
        adapterDatas_Product.addAll(list);

        rank_productRVAdapter = new Rank_ProductRVAdapter(mContext,adapterDatas_Product);
        // Clears the current child views before the new adapter is attached.
        rv_rank.removeAllViews();
        rv_rank.setAdapter(rank_productRVAdapter);

    }

    /**
     * 获取下线投注排行榜
     */
    private void getBetRank()
    {
        //展示Loading框
        LoadingDialog.showLoadingDialog(getActivity());
        // Same pattern as getProductRank, but posting to "offline/downline" and parsing
        // GetDownlineBetRankBean.
        RetrofitRequest.sendPostRequest("offline/downline", BaseRequestParam.getBaseParam(mContext),
                GetDownlineBetRankBean.class, new ResultHandler<GetDownlineBetRankBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        //关闭loading框
                        LoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onResult(GetDownlineBetRankBean response) {
                        // Only "_0000" builds the downline list. Other codes go to AutoLogin with
                        // a final argument of true.
                        if (response.getCode().equals("_0000")) {
                            dealBetDatas(response.getData());
                        } else {
                            //自动登录
                            AutoLogin.login(getActivity(), response.getCode(), response.getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        //关闭loading框
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**
     * Cached downline rows and adapter. onClick checks both before deciding whether a new request
     * is needed.
     */
    private ArrayList<GetDownlineBetRankBean.DataBean> adapterDatas_Downline;
    private Rank_DownlineRVAdapter rank_downlineRVAdapter;
    /**
     * 处理下线投注排行榜数据
     * @param list
     */
    private void dealBetDatas(List<GetDownlineBetRankBean.DataBean> list)
    {
        adapterDatas_Downline = new ArrayList<>();
        adapterDatas_Downline.addAll(list);
        rank_downlineRVAdapter = new Rank_DownlineRVAdapter(mContext,adapterDatas_Downline);

        //点击下线进入用户详情
        rank_downlineRVAdapter.setOnItemClickListener(new OnItemClickListener_RV() {
            @Override
            public void itemClick(View view, int position) {
                // Looks up the row at the tapped adapter position and switches to
                // MyUsersDetailsFragment with its id. This goes through mListener, so it works
                // only while the fragment is attached.
                GetDownlineBetRankBean.DataBean promoListItemBean = rank_downlineRVAdapter.getItem(position);
                mListener.switchFragment(MyUsersDetailsFragment.newInstance(promoListItemBean.getId()));
            }
        });

        rv_rank.removeAllViews();
        rv_rank.setAdapter(rank_downlineRVAdapter);

    }



    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private LinearLayout ll_title_downline_rank;
    private LinearLayout ll_title_product_rank;

    private RecyclerView rv_rank;
    private TextView tv_product_rank;
    private TextView tv_downline_rank;


    /**
     * 初始化Views
     */
    private void initViews(View view) {
        wdgetInit(view);
    }


    /**
     * 控件初始化
     *
     * @param view
     */
    private void wdgetInit(View view) {

        // Title bar sizing: on API 19 and above pad by the status bar height, otherwise set the
        // height to screen height * height_percent_top_title / 100.
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        if (Build.VERSION.SDK_INT > 18) { //19以上才我们才能获取到
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            //设置title_bar高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }
        rela_top_title_bar.setBackgroundResource(R.drawable.share_link_bg_title_bar);

        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.rank_this_month)); //这里先设成个定值

        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        ll_title_downline_rank = (LinearLayout) view.findViewById(R.id.ll_title_downline_rank);
        ll_title_product_rank = (LinearLayout) view.findViewById(R.id.ll_title_product_rank);


        rv_rank = (RecyclerView) view.findViewById(R.id.rv_rank);
        tv_product_rank = (TextView) view.findViewById(R.id.tv_product_rank);
        tv_downline_rank = (TextView) view.findViewById(R.id.tv_downline_rank);

        // The layout manager is set once, and both adapters share this RecyclerView.
        rv_rank.setLayoutManager(new LinearLayoutManager(mContext));

        setListener();
    }

    private void setListener() {
        rela_back_title_bar.setOnClickListener(this);
        tv_product_rank.setOnClickListener(this);
        tv_downline_rank.setOnClickListener(this);
    }

    /**
     * This is the only record of which list is attached. Each tab branch does nothing when its tab
     * is already current.
     */
    private int currentSearch = 0; //0："产品"   1："下线"
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                // Back goes through the activity's own back handling, not the listener.
                getActivity().onBackPressed();
                break;
            case R.id.tv_downline_rank: //点击"下线"
                // Example: with the product list showing (0), tapping downline sets 1, styles
                // downline with the red frame and white text, clears the product tab, and shows
                // the downline header. If no downline rows are cached yet, a request is made;
                // otherwise the cached adapter is reattached. A second tap on downline does
                // nothing.
                if (currentSearch != 1){
                    currentSearch = 1; //"下线"
                    tv_downline_rank.setBackgroundResource(R.drawable.shape_rank_red_solid_frame);
                    tv_downline_rank.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tv_product_rank.setBackground(null);
                    tv_product_rank.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                    //切换列表标题
                    ll_title_downline_rank.setVisibility(View.VISIBLE);
                    ll_title_product_rank.setVisibility(View.GONE);

                    // An empty cached list counts as missing, so an empty ranking is requested
                    // again on every switch to this tab.
                    if (adapterDatas_Downline == null || rank_downlineRVAdapter == null || adapterDatas_Downline.size() == 0){
                        getBetRank();
                    }else{
                        rv_rank.removeAllViews();
                        rv_rank.setAdapter(rank_downlineRVAdapter);
                    }
                }
                break;
            case R.id.tv_product_rank: //点击"产品"
                if (currentSearch != 0){
                    currentSearch = 0; //"产品"
                    tv_product_rank.setBackgroundResource(R.drawable.shape_rank_red_solid_frame);
                    tv_product_rank.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tv_downline_rank.setBackground(null);
                    tv_downline_rank.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                    //切换列表标题
                    ll_title_downline_rank.setVisibility(View.GONE);
                    ll_title_product_rank.setVisibility(View.VISIBLE);

                    // The list and adapter are assigned together in dealProductDatas, so a
                    // non-empty list means rank_productRVAdapter is set.
                    if (adapterDatas_Product == null || adapterDatas_Product.size() == 0){
                        getProductRank();
                    }else{
                        rv_rank.removeAllViews();
                        rv_rank.setAdapter(rank_productRVAdapter);
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SwitchFragmentListener, or attaching throws a RuntimeException.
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
        // Start and end are paired in onResume and onPause under the same page name, so the page
        // is timed while visible. Both strings must match.
        MobclickAgent.onPageStart("代理排行榜页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代理排行榜页");
    }

}
