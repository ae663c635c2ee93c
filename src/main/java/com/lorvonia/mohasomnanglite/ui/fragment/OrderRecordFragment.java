/*
 * Shows a paged list of order records fetched from the "offline/all" endpoint, under a title bar
 * with a back button. The first page loads when the view is created. Pull-to-refresh asks for the
 * first page again and replaces the rows. Load-more sends the id of the last shown row as
 * "last_id" and appends the result. Each request goes through getDatas, and dealDatas either
 * builds the adapter or updates the existing one.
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
import com.lorvonia.mohasomnanglite.adapter.OrderRecordRVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineAllRecordBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderRecordFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName();
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar, rela_top_title_bar;
    /**
     * Application context taken in onCreateView; it is used for request parameters, the result
     * handler, toasts and resources.
     */
    private Context mContext;
    private PullRefreshLayout pullrefresh_order_record;
    private RecyclerView rv_order_record;
    /**
     * Null until the first successful response. dealDatas checks it to choose between building and
     * updating, and onLoad reads it to find the paging cursor.
     */
    private OrderRecordRVAdapter orderRecordRVAdapter;

    public OrderRecordFragment() {
    }

    public static OrderRecordFragment newInstance() {
        OrderRecordFragment fragment = new OrderRecordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the application context rather than the activity, so the request handler and
        // toasts hold an object that outlives the activity; getActivity() must not be null at this
        // point.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_order_record, container, false);
        initViews(view);
        // At this point the adapter is still null, so the list stays empty; the call mainly
        // installs the pull listeners before the first response arrives.
        initAdapter();
        // First page: loading dialog shown, not a refresh, no cursor.
        getDatas(true, false, null);
        return view;
    }

    /**
     * isRefresh decides whether an existing adapter's rows are replaced or appended to. A null or
     * empty last_id leaves the key out, so the server gets a first-page request.
     */
    private void getDatas(boolean isShowDialog, final boolean isRefresh, String last_id) {
        if (isShowDialog) {
            LoadingDialog.showLoadingDialog(getActivity());
        }
        Map<String,String> baseparam = BaseRequestParam.getBaseParam(mContext);
        if (last_id != null && !last_id.isEmpty()) {
            baseparam.put("last_id", last_id);
        }
        // The same handler serves the initial load, refresh and load-more, which is why it resets
        // every indicator whichever one started the request.
        RetrofitRequest.sendPostRequest("offline/all", baseparam, GetDownlineAllRecordBean.class, new ResultHandler<GetDownlineAllRecordBean>(mContext) {

            @Override
            public void onBeforeResult() {
                // Stops both the load-more and refresh indicators, because the layout does not
                // record which gesture is in progress.
                LoadingDialog.dissmissLoadingDialog();
                pullrefresh_order_record.setLoading(false);
                pullrefresh_order_record.setRefreshing(false);
            }

            @Override
            public void onResult(GetDownlineAllRecordBean getDownlineAllRecordBean) {
                // "_0000" is the only code treated as success; any other code is passed with its
                // message to AutoLogin.login, and the list is left unchanged.
                if (getDownlineAllRecordBean.getCode().equals("_0000")) {
                    dealDatas(getDownlineAllRecordBean.getData(), isRefresh);
                } else {
                    AutoLogin.login(getActivity(),getDownlineAllRecordBean.getCode(), getDownlineAllRecordBean.getMessage(),null,true);
                }
            }

            @Override
            public void onAfterFailure() {
                // On failure the adapter is untouched, so rows already shown stay on screen.
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
                pullrefresh_order_record.setLoading(false);
                pullrefresh_order_record.setRefreshing(false);
            }
        });
    }

    private void dealDatas(List<GetDownlineAllRecordBean.DataBean> data, boolean isRefresh) {
        if (orderRecordRVAdapter == null) {
            orderRecordRVAdapter = new OrderRecordRVAdapter(mContext, (ArrayList<GetDownlineAllRecordBean.DataBean>) data);
            // Binds the new adapter to the list; the pull listeners, already set when the view
            // was created, are set again here.
            initAdapter();
        } else {
            // Example: with 20 rows shown, a load-more that returns 20 gives 40 rows, while a
            // refresh that returns 20 leaves exactly those 20.
            if (isRefresh) {
                orderRecordRVAdapter.setData((ArrayList<GetDownlineAllRecordBean.DataBean>) data);
            } else {
                orderRecordRVAdapter.addData((ArrayList<GetDownlineAllRecordBean.DataBean>) data);
            }
        }
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // On API 19 and above the title bar keeps its layout height and gains top padding equal to
        // the status bar height; older versions get a fixed height instead.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            // The multiply comes before the divide: dividing the percentage by 100 first would
            // truncate it to zero in integer arithmetic.
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title/100));
        }
        rela_top_title_bar.setBackgroundResource(R.drawable.share_link_bg_title_bar);
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.order_record));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        pullrefresh_order_record = (PullRefreshLayout) view.findViewById(R.id.pullrefresh_order_record);
        rv_order_record = (RecyclerView) view.findViewById(R.id.rv_order_record);
        rv_order_record.setLayoutManager(new LinearLayoutManager(mContext));
        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    private void initAdapter() {
        rv_order_record.setAdapter(orderRecordRVAdapter);
        pullrefresh_order_record.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // With no adapter or no rows there is no cursor to send. No request is made, so
                // the loading indicator must be stopped here.
                if (orderRecordRVAdapter == null || orderRecordRVAdapter.getItemCount() == 0) {
                    pullrefresh_order_record.setLoading(false);
                    return;
                }
                // The cursor is the id of the row at index getItemCount()-1, the last one shown.
                getDatas(false, false, orderRecordRVAdapter.getItem(orderRecordRVAdapter.getItemCount()-1).getId());
            }
        });
        pullrefresh_order_record.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sends no cursor and no dialog; a successful result replaces the
                // adapter's data.
                getDatas(false, true,null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking start; onPause ends the page under the same name string, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart("代理下线订单记录页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代理下线订单记录页");
    }
}
