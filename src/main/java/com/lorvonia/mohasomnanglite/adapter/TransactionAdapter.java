/*
 * Binds transaction records to RecyclerView rows, showing a title, a time, an optional info line,
 * a signed amount and a wallet balance computed for after the transaction. onCreateViewHolder
 * inflates a row, ViewHolder looks up its views once, and onBindViewHolder fills them from the
 * list entry at that position. Withdrawal records with status "2" show a cancel button. Taps on it
 * are passed to the OnCancelWithdrawListener registered through setListener, and the adapter does
 * nothing else on a cancel tap.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.TransactionBean;
import com.lorvonia.mohasomnanglite.util.DensityUtil;
import com.lorvonia.mohasomnanglite.util.GlideUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list is kept by reference, so changes made to it appear only once the caller
     * notifies the adapter.
     */
    List<TransactionBean.DataBean> list;
    /**
     * Stays null until setListener is called, and cancel taps are ignored until then.
     */
    OnCancelWithdrawListener listener;

    public TransactionAdapter(Context context, List<TransactionBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TransactionBean.DataBean itemData = list.get(position);
        holder.tv_type_transaction.setText(itemData.getTitle());
        holder.tv_time_transaction.setText(itemData.getAdd_time());
        // Both branches set visibility because rows are recycled. A row that hid the info line for
        // an empty entry must show it again for the next entry that has one.
        if(TextUtils.isEmpty(itemData.getInfo())){
            holder.tv_order_id.setVisibility(View.GONE);
        }else {
            holder.tv_order_id.setVisibility(View.VISIBLE);
            holder.tv_order_id.setText(itemData.getInfo());
        }
        // Stays 0 when the text is not a number, so the balance line then shows just the signed
        // amount added to or taken from zero.
        double wallet_before_amount=0;
        try {
            wallet_before_amount=Double.parseDouble(itemData.getBefore_amount());
         }catch (NumberFormatException e){
         e.printStackTrace();
         }
        double amount=0;
        try {
            // Minus signs are removed so that amount is always a magnitude, and the sign shown
            // comes from trans_type instead. For example, "-250" parses to 250.
            amount=Double.parseDouble(itemData.getAmount().replace("-",""));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // trans_type "1" counts as money in and any other value as money out. With a before amount
        // of 1000 and an amount of "-250", type "1" shows "+" and a balance of 1250, while type
        // "2" shows "-" and a balance of 750.
        if("1".equals(itemData.getTrans_type())){
            //入账
            holder.tv_money_transaction.setText("+ "+context.getString(R.string.tv_khr_bet)+" "+ Util.removeZeros(Util.qianweifenge_save2(amount+"")));
            holder.tv_money_transaction.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.tv_walletAfter_transaction.setText(context.getString(R.string.tv_wallet_me)+": "+context.getString(R.string.tv_khr_bet)+ " "+  Util.removeZeros(Util.qianweifenge_save2((wallet_before_amount+amount)+"")));
        }else {
            //出账
            holder.tv_money_transaction.setText("- "+context.getString(R.string.tv_khr_bet)+" "+ Util.removeZeros(Util.qianweifenge_save2(amount+"")));
            holder.tv_money_transaction.setTextColor(context.getResources().getColor(R.color.black32));
            holder.tv_walletAfter_transaction.setText(context.getString(R.string.tv_wallet_me)+": "+context.getString(R.string.tv_khr_bet)+" "+ Util.removeZeros(Util.qianweifenge_save2((wallet_before_amount-amount)+"")));
        }

        // A status and a cancel button are possible only for trans_type "2" with type "1". Every
        // branch below sets the cancel button's visibility, so a recycled row never keeps a button
        // from its previous entry.
        if("2".equals(itemData.getTrans_type())) {
            if ("1".equals(itemData.getType())) {
                //提款
                String status = itemData.getStatus();
                if ("0".equals(status)) {
                    holder.tv_status_transaction.setText(context.getString(R.string.withdraw_cancel));
                    holder.tv_status_transaction.setTextColor(Color.parseColor("#FB4C2C"));
                    holder.tv_status_transaction.setVisibility(View.VISIBLE);
                    holder.tv_status_transaction.setPadding(0,0,0,0);
                    holder.tv_cancel_transaction.setVisibility(View.GONE);
                } else if ("1".equals(status)) {
                    holder.tv_status_transaction.setText(context.getString(R.string.withdraw_success));
                    holder.tv_status_transaction.setTextColor(Color.parseColor("#FB4C2C"));
                    holder.tv_status_transaction.setVisibility(View.VISIBLE);
                    holder.tv_cancel_transaction.setVisibility(View.GONE);
                } else if ("2".equals(status)) {
                    holder.tv_status_transaction.setText(context.getString(R.string.withdraw_inprogress));
                    // 处理中
                    holder.tv_status_transaction.setTextColor(context.getResources().getColor(R.color.colorRed));
                    holder.tv_status_transaction.setVisibility(View.VISIBLE);
                    // Only status "2" shows the cancel button, and the status text gets 5dp of
                    // right padding from DensityUtil.dp2px.
                    holder.tv_cancel_transaction.setVisibility(View.VISIBLE);
                    holder.tv_status_transaction.setPadding(0,0, DensityUtil.dp2px(context,5),0);
                } else if("3".equals(status)) {
                    holder.tv_status_transaction.setText(context.getString(R.string.withdraw_cancel));
                    // 已取消
                    holder.tv_status_transaction.setTextColor(Color.parseColor("#FB4C2C"));
                    holder.tv_status_transaction.setVisibility(View.VISIBLE);
                    holder.tv_cancel_transaction.setVisibility(View.GONE);
                    holder.tv_status_transaction.setPadding(0,0, DensityUtil.dp2px(context,5),0);
                }else if ("-1".equals(status)){
                    holder.tv_status_transaction.setVisibility(View.GONE);
                    holder.tv_cancel_transaction.setVisibility(View.GONE);
                }else {
                    holder.tv_status_transaction.setVisibility(View.GONE);
                    holder.tv_cancel_transaction.setVisibility(View.GONE);
                }
                // The icon is loaded in all three branches with the same radius argument, so every
                // row gets an image whatever its type.
                GlideUtils.getInstance().showRoundedPic(context,itemData.getIcon(),holder.iv_type_transaction,10);
            }else{
                holder.tv_status_transaction.setVisibility(View.GONE);
                holder.tv_cancel_transaction.setVisibility(View.GONE);
                GlideUtils.getInstance().showRoundedPic(context,itemData.getIcon(),holder.iv_type_transaction,10);
            }
        }else {
            holder.tv_status_transaction.setVisibility(View.GONE);
            holder.tv_cancel_transaction.setVisibility(View.GONE);
            GlideUtils.getInstance().showRoundedPic(context,itemData.getIcon(),holder.iv_type_transaction,10);
        }
        // The listener is attached again on each bind. getAdapterPosition is read at tap time, so
        // the index follows later inserts or removals, and it can be RecyclerView.NO_POSITION
        // while an update is still pending.
        holder.tv_cancel_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.cancel(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(OnCancelWithdrawListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return list == null?0:list.size();
    }

    /**
     * Caches each row's view lookups once, when the row is inflated, so that binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_type_transaction;
        TextView tv_type_transaction;
        TextView tv_time_transaction;
        TextView tv_money_transaction;
        TextView tv_walletAfter_transaction;
        TextView tv_status_transaction;
        TextView tv_cancel_transaction;
        TextView tv_order_id;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_transaction=itemView.findViewById(R.id.iv_type_transaction);
            tv_type_transaction=itemView.findViewById(R.id.tv_type_transaction);
            tv_time_transaction=itemView.findViewById(R.id.tv_time_transaction);
            tv_money_transaction=itemView.findViewById(R.id.tv_money_transaction);
            tv_walletAfter_transaction=itemView.findViewById(R.id.tv_walletAfter_transaction);
            tv_status_transaction=itemView.findViewById(R.id.tv_status_transaction);
            tv_cancel_transaction=itemView.findViewById(R.id.tv_cancel_transaction);
            tv_order_id=itemView.findViewById(R.id.tv_order_id);
        }
    }

    /**
     * Implemented by the owner of the list. cancel receives the adapter position of the row whose
     * cancel button was tapped.
     */
    public interface OnCancelWithdrawListener{
        void cancel(int postion);
    }
}
