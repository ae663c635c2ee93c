/*
 * Lists the user's bet orders under four tabs (recent, in progress, awaiting draw, all) with
 * pull-to-refresh and load-more paging. getDatas posts the tab's server data type and a last-order
 * cursor to GetOrderList. updateDatasToAdapter then replaces the list for a first page or appends
 * for a later page, and shows an empty-state panel when nothing is left. Tapping a row stores the
 * list and selected type in SaveBetRecordDatas and replaces this fragment with OrderDetailFragment
 * on the back stack. When the view is recreated on return, onCreateView restores that stored list
 * instead of fetching again. A "play now" button fetches session info and, on handler message 888,
 * jumps to the 2D betting screen.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.BetRecordRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetOrderList;
import com.lorvonia.mohasomnanglite.api.bean.GetOrderListBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.GetCurrentSessionInfo_Result;
import com.lorvonia.mohasomnanglite.function.JumpToBet2DFragment;
import com.lorvonia.mohasomnanglite.function.SaveBetRecordDatas;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.DividerItemDecoration;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BetRecordFragment extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();

    private Context mContext;
    /**
     * Host activity cast in onAttach and cleared in onDetach; the back row reports interaction id
     * 20 through it.
     */
    private OnFragmentInteractionListener mListener;
    private Resources resources;
    //==========view==================================================================================================
    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_recently_bet_record;
    private TextView tv_in_progress_bet_record;
    private TextView tv_open_bet_record;
    private TextView tv_all_bet_record;

    private TextView tv_bar_recently_bet_record;
    private TextView tv_bar_in_progress_bet_record;
    private TextView tv_bar_open_bet_record;
    private TextView tv_bar_all_bet_record;

    private LinearLayout linear_case_no_records_bet_record;
    private TextView tv_play_now_bet_record;

    private androidx.recyclerview.widget.RecyclerView recyclerview_bet_record;

    private PullRefreshLayout swipeRefreshLayout_bet_record;

    //======================数据===================================================================================================
    private BetRecordRVAdapter adapter;
    private ArrayList<GetOrderListBean.DataBean> adapterDatas;

    /**
     * Tab index used to paint the tab bar, distinct from the server codes in currentDataType;
     * switchSelectDatas maps one to the other. It starts at 0, matching the recent tab, so the
     * first switchSelectDatas call for that tab returns early and leaves the bar as inflated.
     */
    private int flag_selectDatasType = 0;//0：近期，1：进行中，2：待开奖，3：全部
    private static String param_datatype = "dataType";
    /**
     * Server-side data type codes, sent as strings in the dataType request field.
     */
    private final int DATA_TYPE_ALL = 1, DATA_TYPE_RECENTLY = 2, DATA_TYPE_IN_PROGRESS = 3, DATA_TYPE_OPEND = 4;
    /**
     * Server code of the selected tab; it starts on the recent tab and is saved to
     * SaveBetRecordDatas before opening an order detail.
     */
    private int currentDataType = DATA_TYPE_RECENTLY;
    /**
     * Filled lazily by the first getDatas call and reused for every later page and tab.
     */
    private String token = null;

    public static int ACTION_BACK = 0;

    private FragmentTransaction transaction;
    private FragmentManager manager;

    private Bundle saveStateBundle;

    /**
     * Snapshot read from SaveBetRecordDatas in onCreateView; non-empty only after goToOrderDetail
     * stored the list.
     */
    private ArrayList<GetOrderListBean.DataBean> restoreDatas;
    private int restoreDataType = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is passed to GetCurrentSessionInfo_Result from the play-now click; a 888
            // message closes the loading dialog opened there and forwards the Bundle in msg.obj to
            // JumpToBet2DFragment.
            if(msg.what == 888){
                LoadingDialog.dissmissLoadingDialog();
                Bundle bundle = (Bundle) msg.obj;
                JumpToBet2DFragment.jump(getActivity(),bundle,0);
            }
        }
    };

    /**
     * The data type is stored in the arguments under param_datatype.
     */
    public static BetRecordFragment newInstance(int dataType) {
        BetRecordFragment fragment = new BetRecordFragment();
        Bundle args = new Bundle();
        args.putInt(param_datatype, dataType);
        fragment.setArguments(args);
        return fragment;
    }

    public BetRecordFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        resources = mContext.getResources();

        View view =  inflater.inflate(R.layout.fragment_bet_record, container, false);

        initViews(view);

        restoreDatas = SaveBetRecordDatas.getDatas();
        restoreDataType = SaveBetRecordDatas.getCurrentDataType();
        // A stored list means the user is returning from an order detail, so the list and tab are
        // restored without a request.
        if(restoreDatas != null && restoreDatas.size() != 0){
            currentDataType =restoreDataType;//还原之前选择的数据类型
            // Resetting the index lets switchSelectDatas see a change and repaint the bar: a
            // restored DATA_TYPE_OPEND (4) maps to index 2, which differs from 0, so the
            // awaiting-draw tab is highlighted; isGetData false keeps it from fetching.
            flag_selectDatasType = 0;
            switchSelectDatas(false);
            restoreDatas();
        }else{
            switchSelectDatas(false);
            // Nothing stored, so the first page of the current tab is requested with a null cursor
            // and the loading dialog.
            getDatas(currentDataType,null,false);
        }

        return view;
    }

    private void restoreDatas(){
        // Rows are copied into a new list, so later clears and appends in updateDatasToAdapter
        // change only this fragment's list.
        adapterDatas = new ArrayList<>();
        if(restoreDatas != null && restoreDatas.size() != 0){
            for (int i = 0; i < restoreDatas.size(); i++) {
                adapterDatas.add(restoreDatas.get(i));
            }
        }
        adapter = new BetRecordRVAdapter(mContext, adapterDatas);
        recyclerview_bet_record.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BetRecordRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes adapterDatas, the same list the adapter displays.
                GetOrderListBean.DataBean dataBean = adapterDatas.get(position);
                goToOrderDetail(dataBean.getOrder_id());
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getDatas(final int dataType, final String last_order, boolean isSwipeRefrash) {
        if(token == null){
            token = SaveUserInfo.getUserToken(mContext);
        }
        // Refresh and load-more show the pull layout's own indicator, so the loading dialog
        // appears only for first loads and tab switches.
        if(!isSwipeRefrash){
            LoadingDialog.showLoadingDialog(getActivity());
        }

        // A null last_order asks for the first page; a later page passes the order id of the last
        // shown row.
        Call<GetOrderListBean> call = RetrofitCreateHelper.createApi(GetOrderList.class).commit("2", "1.3", Constants.APPLanguage,
                token, dataType + "", last_order);
        Logger.print(TAG,"-------->type:"+dataType + "   last_order:"+last_order);
        call.enqueue(new Callback<GetOrderListBean>() {
            @Override
            public void onResponse(Call<GetOrderListBean> call, Response<GetOrderListBean> response) {
                // Every reply ends the dialog and both pull indicators, whichever of them started
                // the request.
                LoadingDialog.dissmissLoadingDialog();
                swipeRefreshLayout_bet_record.setRefreshing(false);
                swipeRefreshLayout_bet_record.setLoading(false);
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                // "_0000" is success; any other code goes to AutoLogin.login with its message.
                if (response.body().getCode().equals("_0000")) {
                    updateDatasToAdapter(last_order,response.body().getData());
                } else {
                    AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null, true);
                }
            }

            @Override
            public void onFailure(Call<GetOrderListBean> call, Throwable t) {
                Logger.print(TAG, "onFailure-------------->t:" + t.getMessage());
                LoadingDialog.dissmissLoadingDialog();
                swipeRefreshLayout_bet_record.setRefreshing(false);
                swipeRefreshLayout_bet_record.setLoading(false);
                ToastUtils.showRequestFailToast(mContext);

            }
        });
    }

    /**
     * 给adapter设置数据
     */
    private void updateDatasToAdapter(String last_order,List<GetOrderListBean.DataBean> datas) {
        // The list is null after goToOrderDetail cleared it, so a reply arriving then starts a
        // fresh list.
        if(adapterDatas == null){
            adapterDatas = new ArrayList<>();

        }
        // A null or blank cursor marks a first page, so old rows are dropped; with a cursor, e.g.
        // a load-more after 20 rows returning 10, the list grows to 30.
        if(last_order == null || last_order.trim().length() == 0){
            adapterDatas.clear();
        }
        if(datas != null && datas.size() != 0){
            for (int i = 0; i < datas.size(); i++) {
                adapterDatas.add(datas.get(i));
            }
        }

        // The adapter is null on the first load and after goToOrderDetail; otherwise the same list
        // object was changed in place and only a refresh is needed.
        if (adapter == null) {
            adapter = new BetRecordRVAdapter(mContext, adapterDatas);
            recyclerview_bet_record .setAdapter(adapter);
            adapter.setOnItemClickLitener(new BetRecordRVAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    GetOrderListBean.DataBean dataBean = adapterDatas.get(position);
                    goToOrderDetail(dataBean.getOrder_id());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        //控制是否显示无记录提示
        if (adapterDatas.size() == 0) {
            linear_case_no_records_bet_record.setVisibility(View.VISIBLE);
        } else {
            linear_case_no_records_bet_record.setVisibility(View.GONE);
        }
    }

    private void goToOrderDetail(String orderid){
        if(manager == null){
            manager = getActivity().getSupportFragmentManager();
        }
        //保存数据和选中状态
        SaveBetRecordDatas.saveDatas(adapterDatas);
        SaveBetRecordDatas.setCurrentDataType(currentDataType);

        // Clearing both makes the restored view build a new adapter from the saved snapshot
        // instead of reusing this one.
        adapterDatas = null;
        adapter = null;
        transaction = manager.beginTransaction();
        OrderDetailFragment fragment = OrderDetailFragment.newInstance(orderid,currentDataType);
        // The first two animations play on the forward replace, the last two when the back stack
        // pops back to this list.
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,R.anim.fragment_slide_left_exit,R.anim.fragment_slide_right_enter,R.anim.fragment_slide_right_exit);
        transaction.replace(R.id.root_record_activity,fragment);
        // With the transaction on the back stack, back pops to this fragment and recreates its
        // view, which triggers the restore path in onCreateView.
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    //==========初始化==============================================================================================================================
    private void initViews(View view) {
        //==========top==================================================================================================
        rela_top_title_bar = view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the bar gets status-bar-height top padding; otherwise its height is that
        // percentage of the screen height, computed in integer math.
        if(Build.VERSION.SDK_INT>18){
            rela_top_title_bar.setPadding(0,Util.getStatusBarHeight(mContext),0,0);
        }else{
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }
        tv_title_title_bar = view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_bet_record));
        rela_back_title_bar = view.findViewById(R.id.rela_back_title_bar);
        tv_recently_bet_record = view.findViewById(R.id.tv_recently_bet_record);
        tv_in_progress_bet_record = view.findViewById(R.id.tv_in_progress_bet_record);
        tv_open_bet_record = view.findViewById(R.id.tv_open_bet_record);
        tv_all_bet_record = view.findViewById(R.id.tv_all_bet_record);
        tv_bar_recently_bet_record = view.findViewById(R.id.tv_bar_recently_bet_record);
        tv_bar_in_progress_bet_record = view.findViewById(R.id.tv_bar_in_progress_bet_record);
        tv_bar_open_bet_record = view.findViewById(R.id.tv_bar_open_bet_record);
        tv_bar_all_bet_record = view.findViewById(R.id.tv_bar_all_bet_record);
        linear_case_no_records_bet_record = view.findViewById(R.id.linear_case_no_records_bet_record);
        tv_play_now_bet_record = view.findViewById(R.id.tv_play_now_bet_record);
        recyclerview_bet_record = view.findViewById(R.id.recyclerview_bet_record);
        swipeRefreshLayout_bet_record = view.findViewById(R.id.swipeRefreshLayout_bet_record);
        recyclerview_bet_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_bet_record.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        swipeRefreshLayout_bet_record.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page of the current tab, which replaces the
                // list.
                getDatas(currentDataType,null, true);
            }
        });
        swipeRefreshLayout_bet_record.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more uses the order id of the last shown row as the page cursor; with no
                // rows shown, the first page is requested instead.
                if (adapterDatas == null || adapterDatas.size() == 0) {
                    getDatas(currentDataType, null, true);
                    return;
                }
                getDatas(currentDataType, adapterDatas.get(adapterDatas.size()-1).getOrder_id(), true);
            }
        });

        //===========设置点击事件=========================================================================================
        setListener(rela_back_title_bar);

        setListener(tv_recently_bet_record);
        setListener(tv_in_progress_bet_record);
        setListener(tv_open_bet_record);
        setListener(tv_all_bet_record);

        setListener(tv_play_now_bet_record);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back_title_bar:
                // The back row reports interaction id 20 with ACTION_BACK to the host.
                mListener.onFragmentInteraction(20, ACTION_BACK);
                break;

            case R.id.tv_recently_bet_record:
                // Each tab sets its server code, then switchSelectDatas repaints and fetches only
                // if the tab actually changed.
                currentDataType = DATA_TYPE_RECENTLY;
                switchSelectDatas(true);
                break;

            case R.id.tv_in_progress_bet_record:
                currentDataType = DATA_TYPE_IN_PROGRESS;
                switchSelectDatas(true);
                break;

            case R.id.tv_open_bet_record:
                currentDataType = DATA_TYPE_OPEND;
                switchSelectDatas(true);
                break;

            case R.id.tv_all_bet_record:
                currentDataType = DATA_TYPE_ALL;
                switchSelectDatas(true);
                break;

            case R.id.tv_play_now_bet_record:
                // The dialog opened here is closed by the handler when message 888 arrives.
                LoadingDialog.showLoadingDialog(getActivity());
                GetCurrentSessionInfo_Result.getCurrentSessionInfo_Result(handler,false);
                break;
        }
    }

    /**
     * 切换查找的类型
     * 0：近期，1：进行中，2：待开奖，3：全部
     */
    private void switchSelectDatas(boolean isGetData) {
        // Example: with the recent tab shown (index 0), tapping All sets code 1, which maps to
        // index 3; the index differs, so the bar is repainted and page one is requested with
        // dataType "1". Tapping the tab already shown returns early with no request.
        int selectType = 0;
        switch (currentDataType) {
            case DATA_TYPE_ALL:
                selectType = 3;
                break;
            case DATA_TYPE_RECENTLY:
                selectType = 0;
                break;
            case DATA_TYPE_IN_PROGRESS:
                selectType = 1;
                break;
            case DATA_TYPE_OPEND:
                selectType = 2;
                break;
        }
        if (flag_selectDatasType == selectType) {
            return;
        }
        flag_selectDatasType = selectType;
        switchSelectDatasBar(selectType);

        if(isGetData){
            getDatas(currentDataType, null, false);
        }
    }

    /**
     * 0：近期，1：进行中，2：待开奖，3：全部
     */
    private void switchSelectDatasBar(int selected) {
        // All four tabs are reset to black with their bars hidden, then only the selected one is
        // turned red with its bar shown; an index outside 0 to 3 leaves every tab unselected.
        tv_recently_bet_record.setTextColor(resources.getColor(R.color.colorBlack));
        tv_in_progress_bet_record.setTextColor(resources.getColor(R.color.colorBlack));
        tv_open_bet_record .setTextColor(resources.getColor(R.color.colorBlack));
        tv_all_bet_record.setTextColor(resources.getColor(R.color.colorBlack));

        tv_bar_recently_bet_record.setVisibility(View.INVISIBLE);
        tv_bar_in_progress_bet_record.setVisibility(View.INVISIBLE);
        tv_bar_open_bet_record.setVisibility(View.INVISIBLE);
        tv_bar_all_bet_record.setVisibility(View.INVISIBLE);

        if (selected == 0) {
            tv_recently_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_recently_bet_record.setVisibility(View.VISIBLE);
        } else if (selected == 1) {
            tv_in_progress_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_in_progress_bet_record.setVisibility(View.VISIBLE);
        } else if (selected == 2) {
            tv_open_bet_record .setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_open_bet_record.setVisibility(View.VISIBLE);
        } else if (selected == 3) {
            tv_all_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_all_bet_record.setVisibility(View.VISIBLE);
        }
    }



    //========================================================================================================================

    private void setListener(View view) {
        // All clickable views share this fragment's onClick, which switches on the view id.
        view.setOnClickListener(this);
    }


    //==========自定义接口回调====================================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time instead of at the first
        // back click.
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
    //==========自定义接口回调====================================================================

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here matches the one passed to onPageEnd in onPause,
        // so each visible period is tracked as one page view.
        MobclickAgent.onPageStart("投注记录页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("投注记录页");
    }
}
