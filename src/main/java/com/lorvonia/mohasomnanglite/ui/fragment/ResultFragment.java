/*
 * Shows a paged, two-column list of session results fetched over Retrofit, plus a dismissible
 * promotion banner and a link to notifications. getDatas requests a page and dealResponseDatas
 * merges it into the datas list that the adapter wraps. A pull-down refresh passes no issue, so
 * the list is replaced. A load-more passes the last item's issue, so the new page is appended.
 * onResume decides from SharedPreferences and login state whether the banner shows. Every click
 * through onClick also bumps issueSeed, which OpenResultRunnable reads.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.ResultRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetResultDatas;
import com.lorvonia.mohasomnanglite.api.bean.SessionResultBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.contsants.PromotionDataCache;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.NotificationActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.CustomDecoration;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页的开奖结果
 */
public class ResultFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context mContext;


    private String mParam1;
    private String mParam2;
    private TextView tv_announcement_result;

    private OnFragmentInteractionListener mListener;

    private RecyclerView recyclerview_result;

    private RelativeLayout rela_top_result;

    private PullRefreshLayout swipeRefreshLayout_result;

    private ResultRVAdapter adapter;

    /**
     * Backing list shared by reference with the adapter, so it is changed in place and then the
     * adapter is notified; it is never reassigned once created.
     */
    private ArrayList<SessionResultBean.DataBean> datas;
    private String TAG = getClass().getSimpleName();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * message 1 dismisses the global loading dialog.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                LoadingDialog.dissmissLoadingDialog();
            }
        }
    };
    /**
     * Posted by getDatas with a 500 ms delay so the loading dialog is closed through the handler
     * after a first-load response.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    private RelativeLayout rlTips;
    private ImageView ivCloseTips;
    private TextView tvTipsContent;


    public ResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ResultFragment.
     */
    public static ResultFragment newInstance(String param1, String param2) {
        ResultFragment fragment = new ResultFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept for token lookup, toasts and preferences, so these calls
        // do not hold on to the activity.
        mContext= getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        // The request is only enqueued here. Its callback dereferences swipeRefreshLayout_result
        // and recyclerview_result, which initViews assigns on the next line, so this relies on the
        // response arriving after onCreateView returns.
        getDatas(null,false);
        initViews(view);
        return view;
    }

    /**
     * A null or blank last_issue asks for the first page and makes dealResponseDatas clear the
     * list; a non-blank issue asks for the page after it. isRefresh true means a pull gesture
     * started the call, so no loading dialog is shown.
     */
    private void getDatas(final String last_issue, final boolean isRefresh){
        if(!isRefresh){
            LoadingDialog.showLoadingDialog(getActivity());
        }
        RetrofitCreateHelper.createApi(GetResultDatas.class).commit("2", "1.3", Constants.APPLanguage,
                last_issue,SaveUserInfo.getUserToken(mContext)).enqueue(new Callback<SessionResultBean>() {
            @Override
            public void onResponse(Call<SessionResultBean> call, Response<SessionResultBean> response) {
                // Both pull indicators are stopped whichever gesture started the request.
                swipeRefreshLayout_result.setRefreshing(false);
                swipeRefreshLayout_result.setLoading(false);
                if(!isRefresh){
                    // Only the non-refresh path opened the dialog, so only it schedules the
                    // dismissal; onFailure dismisses immediately instead.
                    handler.postDelayed(runnable,500);
                }

                // A null body or a code other than "_0000" is dropped without any message, leaving
                // the list unchanged.
                if(response!=null && response.body()!=null){
                    List<SessionResultBean.DataBean> beanList = response.body().getData();
                    if(response.body().getCode().equals("_0000")){
                        dealResponseDatas(beanList,last_issue);
                    }
                }
            }

            @Override
            public void onFailure(Call<SessionResultBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                swipeRefreshLayout_result.setRefreshing(false);
                swipeRefreshLayout_result.setLoading(false);
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    /**
     * An empty or null page returns early, so a refresh that yields nothing keeps the old items.
     * Otherwise a blank lastIssue replaces the contents and any other value appends. For example,
     * 10 items plus a load-more page of 10 gives 20.
     */
    private void dealResponseDatas(List<SessionResultBean.DataBean> list,String lastIssue) {
        if(list==null||list.size()==0){
            return;
        }

        if(datas==null){
            datas = new ArrayList<>();
        }
        if(lastIssue==null||lastIssue.trim().length()==0){
            datas.clear();
        }
        for(int i=0;i<list.size();i++){
            datas.add(list.get(i));
        }
        // Because the adapter wraps datas itself, notifyDataSetChanged is enough to show the
        // merged items.
        if(adapter==null){
            adapter=new ResultRVAdapter(getActivity(),datas);
            recyclerview_result.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        rela_top_result = (RelativeLayout) view.findViewById(R.id.rela_top_result);
        // On SDK above 18 the title bar is padded by the status bar height. Otherwise it gets a
        // fixed height of screen height times the percent constant over 100, multiplied first so
        // integer division loses little. For example, 1920 * 8 / 100 gives 153.
        if(Build.VERSION.SDK_INT> 18){
            rela_top_result.setPadding(0,Util.getStatusBarHeight(mContext),0,0);
        }else{
            rela_top_result.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100));
        }
        tv_announcement_result = (TextView) view.findViewById(R.id.tv_announcement_result);
        swipeRefreshLayout_result = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_result);
        recyclerview_result = (RecyclerView) view.findViewById(R.id.recyclerview_result);
        // Two items per row, with a CustomDecoration of 20, 20, 0, 0.
        recyclerview_result.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerview_result.addItemDecoration(new CustomDecoration(20,20,0,0));
        swipeRefreshLayout_result.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(null,true);
            }
        });
        swipeRefreshLayout_result.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The last loaded item's issue is the paging cursor. With an empty list it stays
                // null, so a load-more then acts like a refresh and clears the list.
                String lastIssue=null;
                if(datas!=null&& datas.size()!=0){
                    lastIssue = datas.get(datas.size()-1).getIssue();
                }
                getDatas(lastIssue,true);
            }
        });
        // Each new view gets a fresh adapter over the same datas list, so items fetched earlier
        // reappear after the view is recreated.
        if(datas==null){
            datas  = new ArrayList<>();
        }
        adapter=new ResultRVAdapter(getActivity(),datas);
        recyclerview_result.setAdapter(adapter);
        recyclerview_result.setItemAnimator(new DefaultItemAnimator());

        rlTips = (RelativeLayout) view.findViewById(R.id.rl_register_activity_tips);
        tvTipsContent = (TextView) view.findViewById(R.id.tv_activity_tips_content);
        ivCloseTips = (ImageView) view.findViewById(R.id.iv_close_tips);

        // All three views route to onClick below.
        setListener(rlTips);
        setListener(ivCloseTips);
        setListener(tv_announcement_result);
    }

    private void setListener(View view){
        view.setOnClickListener(this);
    }

    /**
     * Starts at 7 and grows by one on every click handled in onClick; OpenResultRunnable appends
     * it to its first value.
     */
    int issueSeed = 7;
    public int ACTION_GOTO_NOTIFICATION =0;

    @Override
    public void onClick(View view) {
        // Incremented before the switch, so clicks on any of the three views count.
        issueSeed ++;
        switch (view.getId()){
            case R.id.tv_announcement_result:
                startActivity(new Intent(getActivity(),NotificationActivity.class));
                break;
            case R.id.rl_register_activity_tips:

                // PromotionDataCache.activityType "1" opens SignActivity with register extras and
                // "2" opens a web page built from the cached config; any other value does nothing.
                if ("1".equals(PromotionDataCache.activityType)) {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    intent.putExtra(MainActivity.NEED_SHOW_REGISTER, "1");
                    intent.putExtra("form_tips", true);
                    startActivity(intent);
                } else if ("2".equals(PromotionDataCache.activityType)) {
                    Intent intent = new Intent(getActivity(), X5WebViewActivity.class);
                    String free_ticket_number = SPUtils.getString(getActivity(), "register_free_ticket_number", "");
                    String url0 = PromotionDataCache.infoBean.getConfig().getScratch_url();
                    // Fills the {merchant_id} and {scratch_key} placeholders from the cached
                    // promotion config.
                    url0 = url0.replace("{merchant_id}",
                            PromotionDataCache.infoBean.getConfig().getMerchant_id()).replace("{scratch_key}",
                            PromotionDataCache.infoBean.getConfig().getScratch_key());
                    // Without a saved ticket number, everything from the last '&' onward is cut
                    // off, so "…?m=1&k=2&s=3" becomes "…?m=1&k=2". With a number, {serial_number}
                    // is replaced by it instead.
                    int index = url0.lastIndexOf("&");
                    if (TextUtils.isEmpty(free_ticket_number)) {
                        String url = url0.substring(0, index);
                        intent.putExtra(X5WebViewActivity.PARAME_URL, url);
                    } else {
                        String url = url0.replace("{serial_number}", free_ticket_number);
                        intent.putExtra(X5WebViewActivity.PARAME_URL, url);
                    }

                    startActivity(intent);
                }
                break;
            case R.id.iv_close_tips:
                // Persisting "close_tips" = "1" makes onResume hide the banner first on every
                // later visit.
                rlTips.setVisibility(View.GONE);
                SPUtils.saveString(getActivity(), "close_tips", "1");
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching throws.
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
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("开奖结果页");
        // The banner is hidden if the user closed it, if SaveLoginStatus reports a login, if
        // "need_show_tips" is not "1", or if "user_has_login" is "1". Only when none of these
        // holds is it shown, with text from "show_tips_content".
        String isNeedTips = SPUtils.getString(getActivity(), "need_show_tips", "0");
        if ("1".equals(SPUtils.getString(getActivity(),"close_tips","0"))) {
            rlTips.setVisibility(View.GONE);
        } else {
            if (SaveLoginStatus.getLoginStatus(mContext)) {
                rlTips.setVisibility(View.GONE);
            } else {
                if ("1".equals(isNeedTips)) {
                    String loginState = SPUtils.getString(getActivity(), "user_has_login", "");
                    if ("1".equals(loginState)) {
                        rlTips.setVisibility(View.GONE);
                    } else {
                        rlTips.setVisibility(View.VISIBLE);
                        String content = SPUtils.getString(getActivity(), "show_tips_content", "");
                        tvTipsContent.setText(content);
                    }

                } else {
                    rlTips.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume.
        MobclickAgent.onPageEnd("开奖结果页");
    }
}
