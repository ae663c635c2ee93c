/*
 * Lists the points records with month headers and pulls more pages on demand. onCreateView builds
 * the views and asks for the first page with the loading dialog; pull to refresh asks for the
 * first page again, and pull to load sends the last record's log_id as a cursor. Each answer goes
 * through setDatasToAdapter, which replaces or extends adapterDatas and puts in header rows; an
 * error code goes to AutoLogin. The rows live in the fragment, not the view, so a recreated view
 * shows what was already loaded.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.Details_Revenue_ExpanditureLVAdapter;
import com.lorvonia.mohasomnanglite.api.IntegralChangeRecord;
import com.lorvonia.mohasomnanglite.api.bean.IntegralChangeRecordBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分收支明细: the points coming in and going out, newest first, grouped under month titles and
 * paged by the last log_id shown.
 */
public class Details_Revenue_ExpenditureFragment extends Fragment implements View.OnClickListener {

    /**
     * Action sent with code 31 when the title bar back is pressed.
     */
    public int ACTION_BACK = 0;

    private OnFragmentInteractionListener mListener;
    /**
     * Application context, used for resources, the token and toasts.
     */
    private Context mContext;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private PullRefreshLayout pullrefreshlayout_details_revenue_expenditure;
    private ListView lv_details_revenue_expenditure;
    private TextView tv_empty_details_revenue_expenditure;

    /**
     * Rows handed to the adapter: a title row (log_id null) opens every month, followed by that
     * month's records.
     */
    private ArrayList<IntegralChangeRecordBean.DataBean> adapterDatas = new ArrayList<>();
    private Details_Revenue_ExpanditureLVAdapter adapter;

    public Details_Revenue_ExpenditureFragment() {
        // Required empty public constructor
    }

    public static Details_Revenue_ExpenditureFragment newInstance() {
        return new Details_Revenue_ExpenditureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view asks for the first page again, which replaces the rows kept from before.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_details_revenue_expenditure, container, false);
        initViews(view);
        getDatas(null, false);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // API 19 and up pad the bar by the status bar height; older versions set its height to a
        // share of the screen height instead.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.fragment_details_revenue_expenditure_title));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);

        pullrefreshlayout_details_revenue_expenditure = (PullRefreshLayout) view.findViewById(R.id.pullrefreshlayout_details_revenue_expenditure);
        lv_details_revenue_expenditure = (ListView) view.findViewById(R.id.lv_details_revenue_expenditure);
        tv_empty_details_revenue_expenditure = (TextView) view.findViewById(R.id.tv_empty_details_revenue_expenditure);

        // A new view gets a new adapter over the same rows, e.g. when coming back to this page.
        adapter = new Details_Revenue_ExpanditureLVAdapter(mContext, adapterDatas);
        lv_details_revenue_expenditure.setAdapter(adapter);

        pullrefreshlayout_details_revenue_expenditure.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh passes null, so the rows are cleared and rebuilt from the first page;
                // no loading dialog, as the pull already shows progress.
                getDatas(null, true);
            }
        });
        pullrefreshlayout_details_revenue_expenditure.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The log_id of the last record shown is the cursor; with nothing shown this is a
                // first page.
                String lastLogId = null;
                // The last row is always a record, never a header, because a header is only added
                // right before a record of its month.
                if (!adapterDatas.isEmpty()) {
                    lastLogId = "" + adapterDatas.get(adapterDatas.size() - 1).getLog_id();
                }
                getDatas(lastLogId, true);
            }
        });

        rela_back_title_bar.setOnClickListener(this);
    }

    /**
     * @param last_log_id null for the first page or a refresh
     */
    private void getDatas(final String last_log_id, boolean isFromPullLoad) {
        // Only the first load shows the dialog; pulls use the layout's own indicator.
        if (!isFromPullLoad) {
            LoadingDialog.showLoadingDialog(getActivity());
        }
        RetrofitCreateHelper.createApi(IntegralChangeRecord.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), last_log_id)
                .enqueue(new Callback<IntegralChangeRecordBean>() {
                    @Override
                    public void onResponse(Call<IntegralChangeRecordBean> call, Response<IntegralChangeRecordBean> response) {
                        // Dismissed on every answer, even when no dialog was shown, and both pull
                        // indicators are stopped before the body is checked.
                        LoadingDialog.dissmissLoadingDialog();
                        stopPull();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // "_0000" marks success; any other code, with its message, goes to
                        // AutoLogin.login, which gets the activity to act on.
                        if (response.body().getCode().equals("_0000")) {
                            setDatasToAdapter(response.body().getData(), last_log_id);
                        } else {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<IntegralChangeRecordBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        stopPull();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void stopPull() {
        // The null check covers an answer that arrives before initViews has set the layout.
        if (pullrefreshlayout_details_revenue_expenditure != null) {
            pullrefreshlayout_details_revenue_expenditure.setRefreshing(false);
            pullrefreshlayout_details_revenue_expenditure.setLoading(false);
        }
    }

    /**
     * A first page replaces the rows, a later page is appended. A title row is put before the first
     * record of each month ("dd/MM/yyyy" dates, the month being what follows the first "/").
     */
    private void setDatasToAdapter(List<IntegralChangeRecordBean.DataBean> datas, String last_log_id) {
        // A null cursor marks a first page or a refresh, so earlier rows and headers are dropped
        // before the new ones are added.
        if (last_log_id == null) {
            adapterDatas.clear();
        }
        if (datas != null) {
            // Seeding with the last shown month keeps an appended page from repeating the header
            // when its first record is in that same month; on a cleared list it is null, so the
            // first record always gets a header.
            String lastMonth = adapterDatas.isEmpty() ? null : monthOf(adapterDatas.get(adapterDatas.size() - 1).getDate());
            for (IntegralChangeRecordBean.DataBean bean : datas) {
                String month = monthOf(bean.getDate());
                // Months are compared as text, e.g. "dd/03/yyyy" gives "03/yyyy", so the same
                // month in different years counts as different.
                if (!month.equals(lastMonth)) {
                    // The header row copies only the record's date, so the adapter can show the
                    // month from it.
                    IntegralChangeRecordBean.DataBean title = new IntegralChangeRecordBean.DataBean();
                    title.setDate(bean.getDate());
                    adapterDatas.add(title);
                    lastMonth = month;
                }
                adapterDatas.add(bean);
            }
        }
        // A null datas list adds nothing; after a refresh the list stays empty and the empty text
        // shows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The empty text shows only when there is no row at all, headers included.
        tv_empty_details_revenue_expenditure.setVisibility(adapterDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String monthOf(String date) {
        if (date == null) {
            // Records without a date share the month "", so a run of them gets one header.
            return "";
        }
        int index = date.indexOf("/");
        // With no "/" the whole string is the month, so each distinct undated form gets its own
        // header.
        return index < 0 ? date : date.substring(index + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                // Code 31 tells the host this page's back was pressed.
                mListener.onFragmentInteraction(31, ACTION_BACK);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once instead of
        // later, on a click.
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
}
