/*
 * Shows the user's wallet balance and a paged list of transactions, filtered by a transaction type
 * and a classify type that the user picks in a dialog. Every list load goes through
 * getTransactionData. A refresh replaces the contents of dataBeanList; this happens on the first
 * load, on pull-to-refresh, on a filter change and after a withdraw cancel succeeds. A load-more
 * appends the rows that come after the last row's id. dataBeanList is handed to TransactionAdapter
 * once and is only cleared and refilled in place, each time followed by notifyDataSetChanged. Each
 * request shows the shared loading dialog and dismisses it in both the success and the failure
 * callback.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.TransactionAdapter;
import com.lorvonia.mohasomnanglite.api.CancelWithdraw;
import com.lorvonia.mohasomnanglite.api.GetClassifyApi;
import com.lorvonia.mohasomnanglite.api.GetTransactionApi;
import com.lorvonia.mohasomnanglite.api.bean.ClassifyBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.TransactionBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.dialog.ChooseTransactionTypeDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ImageView ivBack;
    private TextView tvWallet;
    private LinearLayout llChooseType;
    private TextView tvType;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private TransactionAdapter adapter;

    /**
     * The current filter pair, sent with every list request; the dialog's confirm callback is the
     * only code that replaces the starting "0" values.
     */
    private String transType = "0";
    private String classifyType = "0";
    /**
     * Rows that the adapter displays; the adapter's positions index straight into this list, and
     * it starts empty in initViews.
     */
    private List<TransactionBean.DataBean> dataBeanList;
    public final static String TYPE_SCRATCH_ORDER = "1";
    public final static String TYPE_TOPUP = "2";//充值
    public final static String TYPE_WITHDRAW = "3";//提现
    public final static String TYPE_SCRATCH_TICKET = "4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews must create the list and adapter before setListener and
        // initData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        initViews();
        setListener();
        initData();
    }

    private void initData() {
        // An empty maxId asks for the first page with the starting filter.
        getTransactionData(true, false, transType, classifyType, "");

    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        llChooseType.setOnClickListener(this);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page with whatever filter is currently
                // stored in the fields.
                getTransactionData(true, false, transType, classifyType, "");
            }
        });
        pullRefreshLayout.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // nothing loaded yet, so there is no last id to page from
                if (dataBeanList.isEmpty()) {
                    finishRefreshAndLoadMore();
                    return;
                }
                // Load-more pages from the id of the last shown row, so with 20 rows the id of row
                // 19 is sent and the reply is appended below it.
                getTransactionData(false, true, transType, classifyType, dataBeanList.get(dataBeanList.size()-1).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent sees each visible period of this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        ivBack= (ImageView) findViewById(R.id.iv_back);
        tvWallet= (TextView) findViewById(R.id.tv_wallet);
        llChooseType= (LinearLayout) findViewById(R.id.ll_choose_type);
        tvType= (TextView) findViewById(R.id.tv_choose_type);
        pullRefreshLayout= (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before the adapter because the adapter is built around this same list instance.
        dataBeanList=new ArrayList<>();
        adapter=new TransactionAdapter(this,dataBeanList);
        adapter.setListener(new TransactionAdapter.OnCancelWithdrawListener() {
            @Override
            public void cancel(int position) {
                // The adapter reports a position, which is turned back into the row's bean here
                // before the cancel request is sent.
                cancelWithdraw(dataBeanList.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_choose_type:
                // The classify tree is fetched again on each tap and not cached; the dialog opens
                // only after the reply arrives.
                getClassify();
                break;
        }
    }

    private void getClassify() {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(GetClassifyApi.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this))
                .enqueue(new Callback<ClassifyBean>() {
                    @Override
                    public void onResponse(Call<ClassifyBean> call, Response<ClassifyBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // With a null body the loader closes and no dialog appears; a network
                        // failure likewise only closes the loader.
                        if (response.body() != null) {
                            final ClassifyBean bean = response.body();
                            showClassifyDialog(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassifyBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                    }
                });
    }

    /**
     * Opens the type chooser with the fetched tree and the current filter pair; the confirm
     * callback updates the label, the stored filter and the list together.
     */
    private void showClassifyDialog(List<ClassifyBean.ParentDataBean> data) {
        new ChooseTransactionTypeDialog.Builder(this)
                .setData(data)
                .setType(transType,classifyType)
                .setListener(new ChooseTransactionTypeDialog.ConfirmListener() {
                    @Override
                    public void confirmChoose(String typeName, String classify, String transType, String classifyType) {
                        // The label shows the child classify name when a classifyType was chosen,
                        // and the parent type name when classifyType comes back empty.
                        if (TextUtils.isEmpty(classifyType)){
                            tvType.setText(typeName);
                        }else {
                            tvType.setText(classify);
                        }
                        // The parameters shadow the fields, so the fields are qualified here;
                        // storing them lets later refreshes and load-mores reuse the new filter.
                        TransactionActivity.this.transType=transType;
                        TransactionActivity.this.classifyType=classifyType;
                        getTransactionData(true,false,transType,classifyType,null);
                    }
                })
                .show();
    }


    /**
     * isRefresh replaces the rows and isLoadMore appends them; every caller sets exactly one of
     * the two. The filter and maxId arrive as arguments rather than being read from the fields.
     */
    private void getTransactionData(final boolean isRefresh, final boolean isLoadMore, String transType, String classifyType, String maxId) {

        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(GetTransactionApi.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), classifyType, transType, maxId)
                .enqueue(new Callback<TransactionBean>() {
                    @Override
                    public void onResponse(Call<TransactionBean> call, Response<TransactionBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Stopped before the body is checked, so the spinner ends even when the
                        // reply has no body.
                        finishRefreshAndLoadMore();
                        if (response.body() != null) {
                            TransactionBean bean = response.body();
                            if (bean.getData()!=null) {
                                // The wallet text is rewritten on every reply that has data,
                                // load-more replies included.
                                tvWallet.setText(TransactionActivity.this.getString(R.string.tv_khr_bet) + " " + Util.removeZeros(Util.qianweifenge_save2(bean.getData().getWallet())));
                                if (bean.getData()!=null) {
                                    if (isRefresh) {
                                        // Cleared and refilled in place, not reassigned, so the
                                        // adapter keeps its reference to this list.
                                        dataBeanList.clear();
                                        dataBeanList.addAll(bean.getData().getList());
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        dataBeanList.addAll(bean.getData().getList());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * Sends the row's order_id. Only the code "_0000" triggers a first-page reload with the
     * current filter; any other code shows the server's message, and a null body or a network
     * failure shows the generic request-failed toast.
     */
    private void cancelWithdraw(TransactionBean.DataBean dataBean) {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(CancelWithdraw.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), dataBean.getOrder_id())
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(TransactionActivity.this);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            getTransactionData(true, false, transType, classifyType, "");
                        }else {
                            ToastUtils.centerToastShort(TransactionActivity.this,response.body().getMessage().toString());
                        }
                    }


                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(TransactionActivity.this);
                    }
                });
    }

    /**
     * 结束刷新和加载
     */
    private void finishRefreshAndLoadMore() {
        // Both indicators are reset because the callers do not track which gesture started the
        // request.
        pullRefreshLayout.setRefreshing(false);
        pullRefreshLayout.setLoading(false);
    }

}
