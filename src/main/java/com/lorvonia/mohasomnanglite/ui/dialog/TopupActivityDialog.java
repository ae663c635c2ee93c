/*
 * Shows a non-cancellable top-up promotion dialog. The Builder inflates the layout and wires a
 * two-column grid to TopupActivityAdapter, and callers fill it through setType, setRange and
 * setData, each returning the Builder so calls can be chained. The Builder and the adapter share
 * one list instance, so setData changes that list in place and then notifies the adapter. The
 * grid's span lookup and the adapter's binding both treat an odd item count specially, so the last
 * amount sits alone on its own row. The confirm button stores a preference flag, then either
 * closes the dialog or opens the sign-in or top-up web screen, depending on inWebView and the
 * login state.
 */
package com.lorvonia.mohasomnanglite.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.PromotionInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.CustomDecoration;
import com.lorvonia.mohasomnanglite.util.DensityUtil;
import com.lorvonia.mohasomnanglite.util.DoubleUtil;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值活动弹框
 */
public class TopupActivityDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private ImageView ivClose;
        private TextView tvTitle;
        private TextView tvRange;
        private RecyclerView recyclerView;
        private TextView btnTopupNow;

        /**
         * Owned by the Builder and handed by reference to the adapter, so it must be changed in
         * place and never reassigned, or the adapter would keep drawing the old list.
         */
        private List<PromotionInfoBean.AmountListBean> amountList;
        private TopupActivityAdapter adapter;
        private Context mContext;

        /**
         * Set through setInWebView. When true, the confirm button only dismisses. When false, the
         * button opens the top-up web page itself.
         */
        private boolean inWebView = false;

        public Builder(Context mContext) {
            super(mContext);

            this.mContext = mContext;

            // Back presses and outside touches do nothing, so the close icon and the confirm
            // button are the dialog's own ways to dismiss it.
            setContentView(R.layout.dialog_topup_activity);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            ivClose = findViewById(R.id.iv_close_topup_activity_dialog);
            tvTitle = findViewById(R.id.tv_title_topup_activity_dialog);
            tvRange = findViewById(R.id.tv_range_topup_activity_dialog);
            recyclerView = findViewById(R.id.recyclerView_topup_activity_dialog);
            btnTopupNow = findViewById(R.id.btn_topup_now_topup_activity_dialog);

            amountList = new ArrayList<>();
            GridLayoutManager topupManager = new GridLayoutManager(mContext, 2);
            // With an odd item count, the last position spans both columns. For example, 5 items
            // give rows [0,1], [2,3] and [4 alone], while 4 items give two full rows of
            // single-span cells.
            topupManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(topupManager.getItemCount() % 2 == 0)    //如果是偶数个
                        return 1;
                    else {  //奇数个
                        if(position == topupManager.getItemCount() - 1)
                            return topupManager.getSpanCount();
                        else
                            return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(topupManager);
            recyclerView.addItemDecoration(new CustomDecoration(DensityUtil.dp2px(mContext,10),DensityUtil.dp2px(mContext,10),0,0));
            adapter = new TopupActivityAdapter(mContext, amountList);
            recyclerView.setAdapter(adapter);

            setOnClickListener(ivClose, btnTopupNow);
        }

        /**
         * Only "4" and "5" change the title, to the first-top-up and top-up-offers strings. Any
         * other value, including null, leaves the title text from the layout.
         */
        public Builder setType(String actType){
            if("4".equals(actType))
                tvTitle.setText(getString(R.string.first_topup));
            else if("5".equals(actType))
                tvTitle.setText(getString(R.string.topup_offers));
            return this;
        }

        public Builder setInWebView(boolean inWebView) {
            this.inWebView = inWebView;
            return this;
        }

        /**
         * Replaces the contents of the shared list and redraws the whole grid. Passing null makes
         * addAll throw, and an empty list leaves an empty grid.
         */
        public Builder setData(List<PromotionInfoBean.AmountListBean> amoutList) {
            this.amountList.clear();
            this.amountList.addAll(amoutList);
            adapter.notifyDataSetChanged();

            return this;
        }

        /**
         * Type "4" hides the range line with INVISIBLE, so it keeps its space. Type "5" shows it
         * only when both times are non-empty. Any other type leaves the current visibility and
         * text untouched.
         */
        public Builder setRange(String startTime, String endTime, String actType){
            if("4".equals(actType)) {
                tvRange.setVisibility(View.INVISIBLE);
            } else if("5".equals(actType)) {
                if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                    tvRange.setVisibility(View.INVISIBLE);
                } else {
                    tvRange.setVisibility(View.VISIBLE);

                    // Both times are reparsed from the "yyyy-MM-dd HH:mm:ss" pattern to
                    // day-month-year, then placed into the two placeholders of
                    // R.string.data_range.
                    String startTimeStr = TimeUtil.getFormatTime_SelfDefine2(startTime, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                    String endTimeTimeStr = TimeUtil.getFormatTime_SelfDefine2(endTime, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                    String rangeStr = String.format(getString(R.string.data_range), startTimeStr, endTimeTimeStr);
                    tvRange.setText(rangeStr);
                }
            }

            return this;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if(v.getId() == R.id.iv_close_topup_activity_dialog){
                dismiss();
            } else if(v.getId() == R.id.btn_topup_now_topup_activity_dialog){
                // The flag is written before branching, so it is set on every confirm tap,
                // including when the user is sent to sign in.
                SPUtils.saveBoolean(getContext(), "topup_dialog_topup_now", true);
                if(inWebView){
                    dismiss();
                } else {    //如果不在WebView中，就需要打开WebView
                    // A logged-out user is sent to SignActivity and the dialog stays open. Only
                    // the logged-in path dismisses it.
                    if (!SaveLoginStatus.getLoginStatus(mContext)) {
                        Intent intent = new Intent(getActivity(), SignActivity.class);
                        startActivity(intent);
                    }else{
                        Intent i = new Intent(getActivity(), WebViewActivity.class);
                        // The URL appends the app language, the saved user token and a fixed
                        // ver=1.3 as query parameters to the configured base URL.
                        i.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/topup/index?lang=" + Constants.APPLanguage+"&token="+ SaveUserInfo.getUserToken(mContext)+"&ver=1.3");
                        getActivity().startActivity(i);
                        dismiss();
                    }

                }
            }
        }
    }

    /**
     * Binds each amount to a cell that shows the total credited (money plus bonus) and the amount
     * paid. It reads the Builder's list directly rather than keeping its own.
     */
    static class TopupActivityAdapter extends RecyclerView.Adapter<TopupActivityAdapter.ViewHolder>{
        private Context context;
        private List<PromotionInfoBean.AmountListBean> amountList;

        TopupActivityAdapter(Context context, List<PromotionInfoBean.AmountListBean> amountList){
            this.context = context;
            this.amountList = amountList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topup_activity_dialog, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            PromotionInfoBean.AmountListBean amountListBean = amountList.get(i);
            // Both fields are strings, and a value Double.parseDouble cannot read throws
            // NumberFormatException during binding. For example, money "10" with bonus "2" shows a
            // total of 12 and a paid amount of 10, as formatted by DoubleUtil.getBigDecimal2.
            double mBonus = Double.parseDouble(amountListBean.getBonus());
            double mMoney = Double.parseDouble(amountListBean.getMoney());
            viewHolder.tvActualAmount.setText(" " + DoubleUtil.getBigDecimal2(mBonus + mMoney, false));
            viewHolder.tvRechargeAmount.setText(context.getString(R.string.tv_topup_transaction) + " " +
                    context.getString(R.string.tv_khr_bet) + " " + DoubleUtil.getBigDecimal2(mMoney, false));

            // Layout params are replaced only when the count is odd. With an even count, each cell
            // keeps the params from its inflated layout.
            if(getItemCount() % 2 != 0) {
                if(i == getItemCount() - 1){
                    // Narrows the spanning last cell to half of the screen width minus 130dp. For
                    // example, a 1080px screen with dp2px at density 3 gives (1080 - 390) / 2 =
                    // 345px.
                    int width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 65 + 65);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, DensityUtil.dp2px(context, 60));
                    viewHolder.llRoot.setLayoutParams(params);
                } else {
                    // Other cells are reset explicitly because a recycled holder may still carry
                    // the narrow params set for an earlier last item.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 60));
                    viewHolder.llRoot.setLayoutParams(params);
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, although the Builder always passes a non-null list.
            return amountList == null ? 0 : amountList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvActualAmount;
            TextView tvRechargeAmount;
            LinearLayout llRoot;

            public ViewHolder(View itemView) {
                super(itemView);

                tvActualAmount = itemView.findViewById(R.id.tv_actual_amount_topup_activity_dialog_item);
                tvRechargeAmount = itemView.findViewById(R.id.tv_recharge_amount_topup_activity_dialog_item);
                llRoot = itemView.findViewById(R.id.ll_root);
            }
        }
    }
}
