/*
 * Shows the signed-in user's records in two switchable tabs, tickets payout and activity records,
 * each a pull-to-refresh, pinned-header expandable list grouped by month and filled from a
 * Retrofit call. Tapping a tab label goes through showExpandableListRegion, which swaps the
 * visible region and fires that tab's first request only while its adapter is still null. A
 * pull-down refresh sends a null cursor and rebuilds the tab's lists; a pull-up load sends the id
 * of the last shown child, and the new page is merged with the held rows and regrouped by month.
 * The grouped lists are fields shared by the network callbacks, the adapters, the pinned-header
 * listeners and the click handlers. Tapping a child hides this fragment and adds a detail fragment
 * on the back stack, and the hosting context must implement OnFragmentInteractionListener or
 * onAttach throws.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.MyexpandableListAdapter;
import com.lorvonia.mohasomnanglite.adapter.TicketsPayoutExpandableListAdapter;
import com.lorvonia.mohasomnanglite.api.GetActivityRecords;
import com.lorvonia.mohasomnanglite.api.GetScratchCardRecordList;
import com.lorvonia.mohasomnanglite.api.bean.GetActivityRecordsBean;
import com.lorvonia.mohasomnanglite.api.bean.GetScratchCardRecordListBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.PinnedHeaderExpandableListView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//活动记录界面
public class ActivityReccordsFragment extends Fragment implements View.OnClickListener,ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Used as the back stack entry name for both detail transactions.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Activity-records list position restored after a load-more rebuild; reset to 0 on refresh so
     * the list stays at the top.
     */
    private int last_firstVisiblePosition = 0;
    /**
     * Same restore position as above, for the tickets payout list.
     */
    private int last_firstVisiblePosition_tickets_payout = 0;
    private MyexpandableListAdapter adapter;
    /**
     * Activity month labels in "MM-yyyy" form, kept in order of first appearance; group i owns the
     * child list at index i of childsDatas.
     */
    private ArrayList<String> groupsDatas;
    /**
     * Activity rows per month group; dealDatas rebuilds it in group order on every non-empty
     * response.
     */
    private ArrayList<ArrayList<GetActivityRecordsBean.DataBean>> childsDatas;
    /**
     * Payout rows per month group, rebuilt from allChilds_TicketsPayout on every response so it
     * always lines up with groupDatas_TicketsPayout.
     */
    private ArrayList<ArrayList<GetScratchCardRecordListBean.DataBean.ListBean>> childsDatas_TicketsPayout;
    /**
     * Month beans from the server's mouth_count, deduplicated across pages through map_groupDatas
     * keyed by date.
     */
    private ArrayList<GetScratchCardRecordListBean.DataBean.MouthCountBean> groupDatas_TicketsPayout;
    /**
     * Flat list of every payout row received since the last refresh; it is the only source the
     * grouping step reads.
     */
    private ArrayList<GetScratchCardRecordListBean.DataBean.ListBean> allChilds_TicketsPayout;
    private TicketsPayoutExpandableListAdapter ticketsPayoutExpandableListAdapter;
    private TextView tv_title_title_bar;//标题
    private TextView tv_tickets_payout;
    private TextView tv_activity;
    private TextView tv_bar_tickets_payout;
    private TextView tv_bar_activity;
    private PinnedHeaderExpandableListView expandableListView;
    private PinnedHeaderExpandableListView expandablelist_tickets_payout;
    private RelativeLayout rela_top_title_bar;//顶部标题栏
    private RelativeLayout rela_back_title_bar;//返回
    private Context mContext;
    private Resources resources;
    private OnFragmentInteractionListener mListener;

    /**
     * No arguments are stored, so all state comes from the network after the view is created.
     */
    public static ActivityReccordsFragment newInstance() {
        ActivityReccordsFragment fragment = new ActivityReccordsFragment();
        return fragment;
    }

    public ActivityReccordsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is used for resources, toasts, inflation and the stored token,
        // so these outlive the hosting activity.
        mContext = getActivity().getApplicationContext();
        resources = mContext.getResources();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_activity_reccords,container,false);
        // Binding views here also opens the first tab, so the first request leaves as soon as the
        // view exists.
        initViews(view);

        return view;
    }
    /**
     * Activity-records refresh container; its loading and refreshing flags are cleared in both
     * callbacks of getDatasFromServer.
     */
    private PullRefreshLayout swipeRefreshLayout_activity_records;
    private PullRefreshLayout swipeRefreshLayout_tickets_payout;//刷新view
    /**
     * Binds the views, sizes the title bar, opens the tickets payout tab and wires the refresh and
     * load listeners of both tabs.
     */
    private  void initViews(View view) {
        //顶部标题栏
        rela_top_title_bar = (RelativeLayout)view.findViewById(R.id.rela_top_title_bar);
        //改变标题栏的高度
        if (Build.VERSION.SDK_INT > 18) {
            // On API levels above 18 the bar keeps its height and is padded by the status bar
            // height so its content sits below the status bar.
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        } else {
            // Otherwise the bar gets full width (-1) and a height that is a percentage of the
            // screen; with a 1280 px screen and a percentage of 8, 1280*8/100 gives 102 px after
            // integer division.
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(-1, Util.getScreenHeight(mContext)*Constants.height_percent_top_title/100));
        }
        //标题
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_tickets_record_me));
        //返回button
        rela_back_title_bar = (RelativeLayout)view.findViewById(R.id.rela_back_title_bar);
        tv_tickets_payout = (TextView) view.findViewById(R.id.tv_tickets_payout);
        tv_activity = (TextView) view.findViewById(R.id.tv_activity);
        tv_bar_tickets_payout = (TextView) view.findViewById(R.id.tv_bar_tickets_payout);
        tv_bar_activity = (TextView) view.findViewById(R.id.tv_bar_activity);
        expandableListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist);
        expandablelist_tickets_payout = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist_tickets_payout);
        swipeRefreshLayout_activity_records = view.findViewById(R.id.swipeRefreshLayout_activity_records);
        swipeRefreshLayout_tickets_payout = view.findViewById(R.id.swipeRefreshLayout_tickets_payout);
        // The region flag starts at -1, so this call never returns early and always starts the
        // first tickets payout request.
        showExpandableListRegion(0);
        swipeRefreshLayout_activity_records.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh forgets the scroll position and passes a null cursor, which makes
                // dealDatas clear both activity lists before regrouping.
                last_firstVisiblePosition = 0;
                getDatasFromServer(null);
            }
        });
        swipeRefreshLayout_activity_records.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The first visible row plus one is stored before the request so the rebuilt list
                // can be moved back near where the user was.
                last_firstVisiblePosition = expandableListView.getFirstVisiblePosition()+1;
                try{
                    // The cursor is the record_id of the last child of the last group; if no data
                    // is held yet, the get throws, the exception is caught and the loading
                    // indicator is stopped so the widget does not stay busy.
                    getDatasFromServer(childsDatas.get(childsDatas.size()-1).get(childsDatas.get(childsDatas.size()-1).size()-1).getRecord_id());
                }catch(Exception e){
                    e.printStackTrace();
                    swipeRefreshLayout_activity_records.setLoading(false);
                }

            }
        });
        swipeRefreshLayout_tickets_payout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh for the payout tab: top position and a null id, so showTicketsPayout
                // replaces instead of appending.
                last_firstVisiblePosition_tickets_payout = 0;
                getTicketsPayoutDatasFromServer(null);
            }
        });
        swipeRefreshLayout_tickets_payout.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Stores the payout list position plus one for restoring after the adapter is
                // rebuilt.
                last_firstVisiblePosition_tickets_payout = expandablelist_tickets_payout.getFirstVisiblePosition()+1;
                try{
                    // Cursor for the next payout page is getId of the last child of the last
                    // group; with nothing held yet the exception path only stops the loading
                    // indicator.
                    getTicketsPayoutDatasFromServer(childsDatas_TicketsPayout.get(childsDatas_TicketsPayout.size()-1).get(childsDatas_TicketsPayout.get(childsDatas_TicketsPayout.size()-1).size()-1).getId());
                }catch(Exception e){
                    e.printStackTrace();
                    swipeRefreshLayout_tickets_payout.setLoading(false);
                }

            }
        });

        rela_back_title_bar.setOnClickListener(this);
        tv_tickets_payout.setOnClickListener(this);
        tv_activity.setOnClickListener(this);
    }

    //0:tickets_payout，1:activity_records
    int flag_current_expandableListRegion = -1;
    /**
     * Switches tabs: 0 shows tickets payout, any other value activity records; choosing the
     * current tab does nothing. A tab fetches its first page only while its adapter is null, so
     * later switches keep the rows already shown.
     */
    private void showExpandableListRegion (int flag_current_expandableListRegion) {
        if (this.flag_current_expandableListRegion == flag_current_expandableListRegion) {
            return;
        }
        this.flag_current_expandableListRegion = flag_current_expandableListRegion;
        if (flag_current_expandableListRegion == 0) {
            // The chosen tab label turns red and gets its underline bar, while the other label
            // turns black and its bar turns invisible.
            tv_tickets_payout.setTextColor(getResources().getColor(R.color.colorRed_1722));
            tv_activity.setTextColor(getResources().getColor(R.color.colorBlack_32));
            tv_bar_tickets_payout.setVisibility(View.VISIBLE);
            tv_bar_activity.setVisibility(View.INVISIBLE);
            swipeRefreshLayout_tickets_payout.setVisibility(View.VISIBLE);
            swipeRefreshLayout_activity_records.setVisibility(View.GONE);
            // A null adapter means no payout data has been shown yet, either because no response
            // came or every response was empty.
            if (ticketsPayoutExpandableListAdapter == null) {
                getTicketsPayoutDatasFromServer(null);
            }
        } else {
            tv_tickets_payout.setTextColor(getResources().getColor(R.color.colorBlack_32));
            tv_activity.setTextColor(getResources().getColor(R.color.colorRed_1722));
            tv_bar_tickets_payout.setVisibility(View.INVISIBLE);
            tv_bar_activity.setVisibility(View.VISIBLE);
            swipeRefreshLayout_tickets_payout.setVisibility(View.GONE);
            swipeRefreshLayout_activity_records.setVisibility(View.VISIBLE);
            if (adapter == null) {
                getDatasFromServer(null);
            }
        }
    }

    /**
     * get tickets payout datas
     */
    private void getTicketsPayoutDatasFromServer(final String record_id) {
        // The loading dialog is shown before the call, and both callback paths dismiss it.
        LoadingDialog.showLoadingDialog(getActivity());
        GetScratchCardRecordList getScratchCardRecordList = RetrofitCreateHelper.createApi(GetScratchCardRecordList.class);
        // The record_id passed in is the paging cursor; null asks for the first page.
        getScratchCardRecordList.commit("2","1.3",Constants.APPLanguage,SaveUserInfo.getUserToken(mContext),record_id).enqueue(new Callback<GetScratchCardRecordListBean>() {
            @Override
            public void onResponse(Call<GetScratchCardRecordListBean> call, Response<GetScratchCardRecordListBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // Both indicators are cleared because this one callback serves both refresh and
                // load-more.
                swipeRefreshLayout_tickets_payout.setLoading(false);
                swipeRefreshLayout_tickets_payout.setRefreshing(false);
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                } else if (response.body().getCode().equals("_0000")) {
                    // The cursor is passed on so showTicketsPayout can tell a refresh from a next
                    // page.
                    showTicketsPayout (response.body().getData(),record_id);
                } else {
                    ToastUtils.centerToastShort(mContext,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetScratchCardRecordListBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
                swipeRefreshLayout_tickets_payout.setLoading(false);
                swipeRefreshLayout_tickets_payout.setRefreshing(false);
            }
        });
    }

    //显示tickets payout
    private HashMap<String,Object> map_groupDatas = new HashMap<>();
    /**
     * Groups payout rows by month. On a first page (last_id null) an empty row list or an empty
     * month list returns early, keeping whatever is shown; on a later page only an empty month
     * list stops it, and new rows are appended to the rows already held.
     */
    private void showTicketsPayout(GetScratchCardRecordListBean.DataBean data,String last_id) {
        if(last_id==null){
            if (data.getList()==null||data.getList().size()==0) {
                return;
            }
            if (data.getMouth_count()==null||data.getMouth_count().size()==0){
                return;
            }
        }
        // The three payout lists are created together, so they are either all null or all present.
        if (childsDatas_TicketsPayout == null) {
            childsDatas_TicketsPayout = new ArrayList<ArrayList<GetScratchCardRecordListBean.DataBean.ListBean>>();
            groupDatas_TicketsPayout = new ArrayList<GetScratchCardRecordListBean.DataBean.MouthCountBean>();
            allChilds_TicketsPayout = new ArrayList<>();
        }
        if(last_id==null){
            // A refresh drops all held rows, groups and the dedup map before the new page is
            // added.
            childsDatas_TicketsPayout.clear();
            groupDatas_TicketsPayout.clear();
            map_groupDatas.clear();
            allChilds_TicketsPayout.clear();
        }else{
            if (data==null||data.getMouth_count()==null||data.getMouth_count().size()==0){
                return;
            }
        }
        // Month dates are parsed as integers to detect ordering; the dates are yyyyMM strings,
        // since rows are matched against cash_time formatted that way.
        List<GetScratchCardRecordListBean.DataBean.MouthCountBean> mouth_count = data.getMouth_count();
        int first_date = 0;
        int last_date=0;
        try{
            first_date = Integer.parseInt(mouth_count.get(0).getDate());
            last_date = Integer.parseInt(mouth_count.get(mouth_count.size()-1).getDate());
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Makes the months newest first: with first "202301" and last "202303", 202303 > 202301
        // and the list is reversed. If a date fails to parse, both values stay 0 and the order is
        // left alone.
        if (last_date > first_date) {
            Collections.reverse(mouth_count);
        }
        for (int i=0;i<mouth_count.size();i++) {
            GetScratchCardRecordListBean.DataBean.MouthCountBean date_key = mouth_count.get(i);
            // A month already present from an earlier page is skipped, so the first bean received
            // for that month, with its amount, is the one kept.
            if (!map_groupDatas.containsKey(date_key.getDate())) {
                groupDatas_TicketsPayout.add(date_key);
                map_groupDatas.put(date_key.getDate(), date_key);
            }
        }
        allChilds_TicketsPayout.addAll(data.getList());
        // Children are regrouped from the full flat list each time; a row with cash_time in March
        // 2023 formats to "202303" and lands under that group, and a row whose month has no group
        // is not shown.
        childsDatas_TicketsPayout.clear();
        for (int i=0;i<groupDatas_TicketsPayout.size();i++) {
            ArrayList<GetScratchCardRecordListBean.DataBean.ListBean> onesDates = new ArrayList<>();
            String group_key = groupDatas_TicketsPayout.get(i).getDate();
            for (int j=0;j<allChilds_TicketsPayout.size();j++) {
                if (group_key.equals(Util.getFormatTime_SelfDefine(allChilds_TicketsPayout.get(j).getCash_time(),"yyyyMM"))) {
                    onesDates.add(allChilds_TicketsPayout.get(j));
                }
            }
            childsDatas_TicketsPayout.add(onesDates);
        }
        // A new adapter is set on every response instead of notifying the old one; this resets the
        // scroll position, which is why the position is restored further down.
        ticketsPayoutExpandableListAdapter = new TicketsPayoutExpandableListAdapter(mContext,groupDatas_TicketsPayout, childsDatas_TicketsPayout);
        expandablelist_tickets_payout.setAdapter(ticketsPayoutExpandableListAdapter);
        PinnedHeaderExpandableListView.OnHeaderUpdateListener headerUpdateListener = new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                // The pinned header uses the same group layout, and its text is filled in by
                // updatePinnedHeader.
                View statusHeader = LayoutInflater.from(mContext).inflate(R.layout.group_tickets_payout, null);
                statusHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
                return statusHeader;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                if (groupDatas_TicketsPayout == null||groupDatas_TicketsPayout.size()==0) {
                    return;
                }
                GetScratchCardRecordListBean.DataBean.MouthCountBean firstVisibleGroup = (GetScratchCardRecordListBean.DataBean.MouthCountBean) ticketsPayoutExpandableListAdapter.getGroup(firstVisibleGroupPos);

                TextView textView = (TextView) headerView.findViewById(R.id.tv_date_group_tickets_payout);
                // Turns yyyyMM into MM-yyyy: "202303" becomes "03-2023".
                textView.setText(firstVisibleGroup.getDate().substring(4) + "-" + firstVisibleGroup.getDate().substring(0, 4));
                TextView tv_amount_group_tickets_payout = (TextView) headerView.findViewById(R.id.tv_amount_group_tickets_payout);
                // The month's total is shown after the label string and "KHR ", formatted by
                // Util.qianweifenge.
                tv_amount_group_tickets_payout.setText(mContext.getResources().getString(R.string.month_prizes_amount)+"KHR " + Util.qianweifenge(firstVisibleGroup.getAmount()));
            }
        };
        expandablelist_tickets_payout.setOnHeaderUpdateListener(headerUpdateListener);
        expandablelist_tickets_payout.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The tapped row bean is handed to the detail fragment; groupPosition and
                // childPosition index the same lists the adapter shows.
                TicketsRecordDetailsFragment fragment = TicketsRecordDetailsFragment.newInstance(childsDatas_TicketsPayout.get(groupPosition).get(childPosition));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                //设置fragment切换动画效果
                fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                        R.anim.fragment_slide_left_exit,
                        R.anim.fragment_slide_right_enter,
                        R.anim.fragment_slide_right_exit);
                // Hiding rather than replacing keeps this fragment, its lists and its scroll state
                // alive, and popping the back stack shows it again.
                fragmentTransaction.hide(ActivityReccordsFragment.this);
                fragmentTransaction.add(R.id.root_activity_record_activity, fragment);
                fragmentTransaction.addToBackStack(TAG);
                fragmentTransaction.commit();
                // Returning false leaves the list's own default handling of the child click in
                // place.
                return false;
            }
        });
        expandablelist_tickets_payout.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the list handle the group click itself.
                return false;
            }
        });
        // Only a load-more restores the stored position; a refresh leaves the new list at the top.
        if(last_id!=null){
            try{
                expandablelist_tickets_payout.setSelection(last_firstVisiblePosition_tickets_payout);
            }catch (Exception e){
                // If setting the stored position throws, the row one above it is tried instead.
                expandablelist_tickets_payout.setSelection(last_firstVisiblePosition_tickets_payout-1);
            }
        }
        // With a freshly set adapter every group starts collapsed, and the loop expands each index
        // below the list's row count so every month opens.
        int count = expandablelist_tickets_payout.getCount();
        // Expand all
        for (int i = 0; i < count; i++) {
            expandablelist_tickets_payout.expandGroup(i);
        }
    }

    //从服务器获取活动记录
    private void getDatasFromServer(final String last_id) {
        // Same flow as the payout request, for activity records with a last_id cursor.
        LoadingDialog.showLoadingDialog(getActivity());
        GetActivityRecords getActivityRecords = RetrofitCreateHelper.createApi(GetActivityRecords.class);
        getActivityRecords.commit("2", "1.3",Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),last_id,null).enqueue(new Callback<GetActivityRecordsBean>() {
            @Override
            public void onResponse(Call<GetActivityRecordsBean> call, Response<GetActivityRecordsBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // Both indicators are cleared since this callback serves refresh and load-more
                // alike.
                swipeRefreshLayout_activity_records.setLoading(false);
                swipeRefreshLayout_activity_records.setRefreshing(false);
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                } else if (response.body().getCode().equals("_0000")) {
                    // "_0000" is the success code; the cursor goes on so dealDatas knows whether
                    // to clear or merge.
                    dealDatas (response.body().getData(),last_id);
                } else {
                    ToastUtils.centerToastShort(mContext,response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetActivityRecordsBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(mContext);
                LoadingDialog.dissmissLoadingDialog();
                swipeRefreshLayout_activity_records.setLoading(false);
                swipeRefreshLayout_activity_records.setRefreshing(false);
            }
        });
    }

    /**
     * 请求数据后处理
     * @param datas
     */
    private void dealDatas(ArrayList<GetActivityRecordsBean.DataBean> datas,String last_id) {
        // Merges a page of activity records into month groups. A refresh (last_id null) clears
        // both lists first; a load-more with an empty page returns and changes nothing.
        if (groupsDatas == null||childsDatas==null) {
            groupsDatas = new ArrayList<String>();
            childsDatas = new ArrayList<ArrayList<GetActivityRecordsBean.DataBean>>();
        }
        if(last_id==null){
            groupsDatas.clear();
            childsDatas.clear();
        }else{
            if (datas==null||datas.size()==0){
                return;
            }
        }
        // New month labels are appended in order of arrival, so groups follow the order of the
        // server's rows across pages.
        if(datas!=null&&datas.size()!=0){
            for (int i = 0; i < datas.size(); i++) {
                String formatTime = Util.getFormatTime_SelfDefine(datas.get(i).getCreate_time(),"MM-yyyy");
                if (!groupsDatas.contains(formatTime)) {
                    groupsDatas.add(formatTime);
                }
            }
            // releaseDataset returns the old children followed by the new page and empties
            // childsDatas, so the loop below rebuilds it in exactly the order of groupsDatas.
            ArrayList<GetActivityRecordsBean.DataBean> allDatas = releaseDataset (datas);
            for (int i = 0; i < groupsDatas.size(); i++) {
                ArrayList<GetActivityRecordsBean.DataBean> onesDatas = new ArrayList<GetActivityRecordsBean.DataBean>();
                String one_date = groupsDatas.get(i)+"";
                for (int j = 0; j < allDatas.size(); j++) {
                    // A record created in March 2023 formats to "03-2023" and joins the group with
                    // that label.
                    if ((one_date).equals(Util.getFormatTime_SelfDefine(allDatas.get(j).getCreate_time(),"MM-yyyy"))) {
                        onesDatas.add(allDatas.get(j));
                    }
                }
                childsDatas.add(onesDatas);
            }
        }
        // When a refresh comes back empty, both lists were cleared above, and the existing
        // adapter, which holds those same lists, is notified so the list shows nothing.
        if(groupsDatas==null||groupsDatas.size()==0){
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // The adapter is recreated on each non-empty response, which resets scrolling and is why
        // the stored position is reapplied below.
        adapter = new MyexpandableListAdapter(mContext, groupsDatas, childsDatas);
        expandableListView.setAdapter(adapter);
        PinnedHeaderExpandableListView.OnHeaderUpdateListener headerUpdateListener = new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                ViewGroup statusHeader = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.group_activity_records, null);
                statusHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
                return statusHeader;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                if (groupsDatas == null||groupsDatas.size()==0) {
                    return;
                }
                // The group object is the "MM-yyyy" label itself, so it goes straight into the
                // header text.
                String firstVisibleGroup = (String) adapter.getGroup(firstVisibleGroupPos);
                TextView textView = (TextView) headerView.findViewById(R.id.tv_date_group_activity_records);
                textView.setText(firstVisibleGroup);
            }
        };
        expandableListView.setOnHeaderUpdateListener(headerUpdateListener);
        // This fragment handles clicks on the activity list through its own onChildClick and
        // onGroupClick.
        expandableListView.setOnChildClickListener(ActivityReccordsFragment.this);
        expandableListView.setOnGroupClickListener(ActivityReccordsFragment.this);
        if(last_id!=null){
            try{
                // Restores the stored position only after a load-more; a throw falls back to one
                // row above.
                expandableListView.setSelection(last_firstVisiblePosition);
            }catch (Exception e){
                expandableListView.setSelection(last_firstVisiblePosition-1);
            }
        }
        // Every group is collapsed after setAdapter, and each index below the row count is
        // expanded.
        int count = expandableListView.getCount();
        // Expand all
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * 将之前的数据集和最新数据集融合成一个
     * @param datas
     * @return
     */
    private ArrayList<GetActivityRecordsBean.DataBean> releaseDataset(ArrayList<GetActivityRecordsBean.DataBean> datas) {
        // Flattens the held groups in order and appends the new page; with nothing held it is just
        // a copy of the page. It also clears childsDatas as a side effect, which dealDatas relies
        // on before regrouping.
        ArrayList<GetActivityRecordsBean.DataBean> newDataSet = new ArrayList<>();
        if(childsDatas==null||childsDatas.size()==0){
            newDataSet.addAll(datas);
        }else{
            for (int i = 0; i < childsDatas.size(); i++) {
                newDataSet.addAll(childsDatas.get(i));
            }
            newDataSet.addAll(datas);
            childsDatas.clear();
        }
        return newDataSet;
    }

    /**
     * Action value sent with code 38 when the back area is tapped; the host decides what these
     * values mean.
     */
    public int ACTION_BACK = 0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_back_title_bar:
                // mListener was set in onAttach, which throws unless the host implements the
                // interface.
                mListener.onFragmentInteraction(38,ACTION_BACK);
                break;
            case R.id.tv_tickets_payout:
                // Tab label taps go through showExpandableListRegion, which ignores a tap on the
                // tab already shown.
                showExpandableListRegion(0);
                break;
            case R.id.tv_activity:
                showExpandableListRegion(1);
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement OnFragmentInteractionListener; any other host makes
        // attaching throw a RuntimeException.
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
        // Cleared on detach so the fragment does not keep a reference to the host.
        mListener = null;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // Positions index childsDatas directly, the same lists the current adapter displays.
        String record_id = childsDatas.get(groupPosition).get(childPosition).getRecord_id();
        // Only a row with a non-blank record_id opens the detail screen; other taps do nothing.
        if (record_id != null&&record_id.trim().length()!=0) {
            // Marks the row read locally and redraws before the detail opens, with no server call
            // here.
            childsDatas.get(groupPosition).get(childPosition).setIs_read("1");
            adapter.notifyDataSetChanged();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ActivityRecordsDetailsFragment fragment = ActivityRecordsDetailsFragment.newInstance(record_id);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //设置fragment切换动画效果
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);
            // Hides this fragment and adds the detail on top, so back returns to this list as it
            // was.
            fragmentTransaction.hide(ActivityReccordsFragment.this);
            fragmentTransaction.add(R.id.root_activity_record_activity, fragment);
            fragmentTransaction.addToBackStack(TAG);
            fragmentTransaction.commit();
        }
        // Returns false so the list's own default click handling still runs.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning false lets the list expand or collapse the tapped group itself.
        return false;
    }
}
