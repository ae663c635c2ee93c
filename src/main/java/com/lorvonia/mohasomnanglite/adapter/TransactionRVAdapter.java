/*
 * Renders wallet transaction log entries in a RecyclerView using two row layouts, one for
 * wallet-to-wallet transfers and one for everything else. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it according to
 * data_type, transaction_type and status. An in-progress withdrawal gets a cancel button that
 * calls the cancel-withdraw API directly. On success, the adapter sends the caller's what code to
 * the caller's Handler so that the owner can reload the list. Taps on whole rows go to the
 * optional OnItemClickLitener.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.CancelWithdraw;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.TransactionInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<TransactionInfoBean.DataBean.LogInfoBean> datas;
    private LayoutInflater inflater;
    /**
     * After a successful cancellation, the adapter sends the what code to this Handler as an empty
     * message. Both values come from the constructor.
     */
    private Handler handler;
    private int what;

    /**
     * View type for wallet-to-wallet transfer rows. All other rows use view type 0.
     */
    private final int flag_wallet_transfer=1;

    public TransactionRVAdapter(Activity mActivity, List<TransactionInfoBean.DataBean.LogInfoBean> datas, Handler handler, int what) {
        this.mContext=mActivity;
        this.datas=datas;
        inflater=LayoutInflater.from(mActivity);
        this.handler=handler;
        this.what=what;
    }

    @Override
    public int getItemViewType(int position) {
        // Only records with data_type 0 and transaction_type 1 get the transfer layout. Records
        // with the same data_type and any other transaction_type fall to MyViewHolder.
        if(datas.get(position).getData_type()==0&&datas.get(position).getTransaction_type()==1){
            return flag_wallet_transfer;
        }else {
           return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder myViewHolder=null;
        // The viewType comes from getItemViewType, so each holder class always receives the layout
        // whose ids it looks up.
        if(viewType==flag_wallet_transfer){
            myViewHolder=new TransferViewHolder(inflater.inflate(R.layout.layout_item_rv_transaction_transfer,parent,false));
        }else{
            myViewHolder=new MyViewHolder(inflater.inflate(R.layout.layout_item_rv_transaction,parent,false));
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         if(holder instanceof TransferViewHolder){
             final TransferViewHolder mHolder=(TransferViewHolder)holder;
             //设置背景色
             if (position%2==0){
                 mHolder.itemView.setBackgroundResource(R.color.colorGray_f9);
             }
             else {
                 mHolder.itemView.setBackgroundResource(R.color.colorWhite);
             }
             //设置数据
              TransactionInfoBean.DataBean.LogInfoBean logInfoBean = datas.get(position);
              // Expects bet_time to hold a date and a time separated by a space: index 0 goes to
              // the date view and index 1 to the time view.
              mHolder.tv_date_rv_transaction_transfer.setText(logInfoBean.getBet_time().split(" ")[0]);
              mHolder.tv_time_transfer.setText(logInfoBean.getBet_time().split(" ")[1]);
              mHolder.tv_amount_transfer.setText(" "+ Util.qianweifenge(logInfoBean.getMoney()));
             //是转入还是转出
              String type=logInfoBean.getType()+"";
              // "1" marks this wallet as the receiver, which shows the in label, the plus sign and
              // info as the channel. "6" marks it as the sender, which shows the out label, the
              // minus sign and the to field. Other values leave these four views as they were last
              // bound.
              if(type.equals("1")){
                  //我是被转入的账户
                  mHolder.tv_type_transfer.setText(mContext.getResources().getString(R.string.tv_transfer_in_transaction));
                  mHolder.tv_khr_transfer.setText(mContext.getResources().getString(R.string.tv_positive_khr_transaction));
                  //来自
                  mHolder.tv_from_to_transfer.setText(mContext.getResources().getString(R.string.tv_from_transaction));
                  mHolder.tv_channel_transfer.setText(logInfoBean.getInfo());
              }else if(type.equals("6")){
                  //我是转出的账户
                  mHolder.tv_type_transfer.setText(mContext.getResources().getString(R.string.tv_transfer_out_transaction));
                  mHolder.tv_khr_transfer.setText(mContext.getResources().getString(R.string.tv_minus_khr_transaction));
                  //转给
                  mHolder.tv_from_to_transfer.setText(mContext.getResources().getString(R.string.tv_to_transaction));
                  mHolder.tv_channel_transfer.setText(logInfoBean.getTo());
              }

              //对UID和remark的处理
              String uidShow=logInfoBean.getUid();
              // An empty or whitespace-only uid hides the uid row. When a uid is present on an
              // incoming transfer, the channel text set above is replaced by the froms field.
              if (uidShow==null||uidShow.trim().length()==0){
                  mHolder.rl_uid_transfer.setVisibility(View.GONE);
              }else {
                  mHolder.rl_uid_transfer.setVisibility(View.VISIBLE);
                  mHolder.tv_uid_transfer.setText(uidShow);
                  if(type.equals("1")){
                      mHolder.tv_channel_transfer.setText(logInfoBean.getFroms());
                  }
              }
              String remarkShow=logInfoBean.getRemark();
              // The remark line appears only when the remark has non-blank text, prefixed by the
              // localized "remark" label.
              if(remarkShow==null||remarkShow.trim().length()==0){
                  mHolder.tv_remark_transfer.setVisibility(View.GONE);
              }else {
                  mHolder.tv_remark_transfer.setVisibility(View.VISIBLE);
                  mHolder.tv_remark_transfer.setText(mContext.getString(R.string.remark)+": "+remarkShow);
              }

              // getLayoutPosition is read at tap time, not captured at bind time, so the reported
              // index matches the row as currently laid out.
              mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (mOnItemClickLitener != null) {
                          int pos = mHolder.getLayoutPosition();
                          mOnItemClickLitener.onItemClick(mHolder.itemView, pos);
                      }
                  }
              });
       }else if(holder instanceof MyViewHolder){
            final MyViewHolder mHolder=(MyViewHolder)holder;
            final TransactionInfoBean.DataBean.LogInfoBean logInfoBean=datas.get(position);
            // Only a data_type 0, transaction_type 4 record with status "2" (an in-progress
            // withdrawal) shows the cancel area, with the row 98dp tall instead of 60dp. New
            // layout params are set on every bind so that recycled rows get the right height back.
            if(logInfoBean.getData_type()==0&&logInfoBean.getTransaction_type()==4&&logInfoBean.getStatus().equals("2")){
                mHolder.view_separate_cancel_rv_transaction.setVisibility(View.VISIBLE);
                mHolder.rela_cancel_rv_transaction.setVisibility(View.VISIBLE);
                mHolder.root_item_rv_transaction.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,98)));
            }else {
                mHolder.view_separate_cancel_rv_transaction.setVisibility(View.GONE);
                mHolder.rela_cancel_rv_transaction.setVisibility(View.GONE);
                mHolder.root_item_rv_transaction.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,60)));
            }

            //设置背景色
            if (position%2==0){
                mHolder.root_item_rv_transaction.setBackgroundResource(R.color.colorGray_f9);
            }
            else {
                mHolder.root_item_rv_transaction.setBackgroundResource(R.color.colorWhite);
            }
            // Same date and time split as the transfer rows, with the same need for a space in
            // bet_time.
            mHolder.tv_date_rv_transaction.setText(logInfoBean.getBet_time().split(" ")[0]);
            mHolder.tv_time_rv_transaction.setText(logInfoBean.getBet_time().split(" ")[1]);
            mHolder.tv_money_rv_transaction.setText(" "+ Util.qianweifenge(logInfoBean.getMoney()));
            // For data_type 0, transaction_type 2 shows info with a minus sign, 3 shows the top-up
            // label plus froms with a plus sign, 1 shows info with a plus sign, and 4 shows the
            // withdraw label with a minus sign and its status. The origin/status line is visible
            // only for type 4.
            if(logInfoBean.getData_type()==0){
                if(logInfoBean.getTransaction_type()==2){
                    //转入到 游戏钱包  或是那个游戏名字
                    mHolder.tv_type_rv_transaction.setText(logInfoBean.getInfo());
                    //加减 负值
                    mHolder.tv_khr_rv_transaction.setText(mContext.getResources().getString(R.string.tv_minus_khr_transaction));
                    mHolder.tv_origin_status_rv_transaction.setVisibility(View.GONE);
                }else if(logInfoBean.getTransaction_type()==3){
                    //充值
                    mHolder.tv_type_rv_transaction.setText(mContext.getResources().getString(R.string.tv_topup_transaction)+" "+logInfoBean.getFroms());
                    //加减 正值
                    mHolder.tv_khr_rv_transaction.setText(mContext.getResources().getString(R.string.tv_positive_khr_transaction));
                    mHolder.tv_origin_status_rv_transaction.setVisibility(View.GONE);
                }else if(logInfoBean.getTransaction_type()==1){
                    //转账 显示转入，或转出
                    mHolder.tv_type_rv_transaction.setText(logInfoBean.getInfo());
                    //加减的状态
                    mHolder.tv_khr_rv_transaction.setText(mContext.getResources().getString(R.string.tv_positive_khr_transaction));
                    //来自哪到哪
                    mHolder.tv_origin_status_rv_transaction.setText("        "+mContext.getResources().getString(R.string.tv_from_transaction)+" "+logInfoBean.getFroms()+" "
                            +mContext.getResources().getString(R.string.tv_to_lower_transaction)+" "+logInfoBean.getTo());
                    mHolder.tv_origin_status_rv_transaction.setVisibility(View.GONE);
                }else if(logInfoBean.getTransaction_type()==4){
                    //提款提币
                    mHolder.tv_type_rv_transaction.setText(mContext.getResources().getString(R.string.tv_withdraw_transaction));
                    mHolder.tv_khr_rv_transaction.setText(mContext.getResources().getString(R.string.tv_minus_khr_transaction));
                    //订单的状态
                    if(logInfoBean.getStatus().equals("1")){
                        mHolder.tv_origin_status_rv_transaction.setText(mContext.getResources().getString(R.string.tv_done_details));
                    }else if(logInfoBean.getStatus().equals("2")){
                        mHolder.tv_origin_status_rv_transaction.setText(mContext.getResources().getString(R.string.tv_in_progress_details));
                    }else if(logInfoBean.getStatus().equals("0")){
                        mHolder.tv_origin_status_rv_transaction.setText(mContext.getResources().getString(R.string.tv_canceled));
                    }
                    mHolder.tv_origin_status_rv_transaction.setVisibility(View.VISIBLE);
                }
            }else {
                //钱包转账
                String types=logInfoBean.getTypes()+"";
                if(types.trim().equals("1")){
                    //转入
                    mHolder.tv_type_rv_transaction.setText(mContext.getResources().getString(R.string.tv_transfer_in_transaction));
                    mHolder.tv_khr_rv_transaction.setText(mContext.getResources().getString(R.string.tv_positive_khr_transaction));
                }else {
                    //转出
                    mHolder.tv_type_rv_transaction.setText(mContext.getResources().getString(R.string.tv_transfer_out_transaction));
                    mHolder.tv_khr_rv_transaction.setText(mContext.getResources().getString(R.string.tv_minus_khr_transaction));
                }
                //来自哪到哪
                mHolder.tv_origin_status_rv_transaction.setText("        "+mContext.getResources().getString(R.string.tv_from_transaction)+" "+logInfoBean.getFroms()+" "+
                        mContext.getResources().getString(R.string.tv_to_lower_transaction)+" "+logInfoBean.getTo());
                mHolder.tv_origin_status_rv_transaction.setVisibility(View.VISIBLE);
            }

            // The click handler captures the record bound at this moment, so the order id sent to
            // the API belongs to the row as it was when bound.
            mHolder.tv_cancel_rv_transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelWithdrawl(logInfoBean);
                }
            });
            mHolder.root_item_rv_transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        int pos = mHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(mHolder.itemView, pos);
                    }
                }
            });
        }
    }

    /**
     * 根据一笔转账记录，取消提现
     */
    private void cancelWithdrawl(final TransactionInfoBean.DataBean.LogInfoBean logInfoBean) {
        // Shows a loading dialog and posts the cancel request with Retrofit's enqueue, so the call
        // does not block the caller. The dialog is dismissed in both callbacks before anything
        // else.
        LoadingDialog.showLoadingDialog(mContext);
        // The order id comes from the record and the token from SaveUserInfo, and the language is
        // the app-wide constant. The other two arguments are fixed strings.
        RetrofitCreateHelper.createApi(CancelWithdraw.class).commit("2","1.3",Constants.APPLanguage,SaveUserInfo.getUserToken(mContext),logInfoBean.getOrder_id())
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Retrofit leaves body() null for non-2xx responses, and that case gets
                        // the generic request-failure toast.
                        if(response.body()==null){
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // "_0000" means success, and the owner is asked to reload through the
                        // Handler. Any other code shows the server's message.
                        if(response.body().getCode().equals("_0000")){
                              //从新请求数据
                              handler.sendEmptyMessage(what);
                        }else {
                            ToastUtils.centerToastShort(mContext,response.body().getMessage().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        // Network or conversion errors end here: the dialog is closed and the
                        // generic failure toast is shown.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty. getItemViewType and binding are then never called.
        return datas==null?0:datas.size();
    }

    /**
     * Optional, and row taps are ignored while it is null. It is shared by both holder types.
     */
    private TransactionRVAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(TransactionRVAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    /**
     * Holder for every row except wallet-to-wallet transfers. Its cancel separator and cancel area
     * stay hidden unless the record is an in-progress withdrawal.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout root_item_rv_transaction;
        //交易的日期，时间，金额
         TextView tv_date_rv_transaction;
         TextView tv_type_rv_transaction;
         TextView tv_khr_rv_transaction;
         TextView tv_money_rv_transaction;
         TextView tv_time_rv_transaction;
         //交易状态，或它的来处
         TextView tv_origin_status_rv_transaction;
         private View view_separate_cancel_rv_transaction;
         private RelativeLayout rela_cancel_rv_transaction;
         private TextView tv_cancel_rv_transaction;

         public MyViewHolder(View itemView){
             super(itemView);
             root_item_rv_transaction=itemView.findViewById(R.id.root_item_rv_transaction);
             tv_date_rv_transaction=itemView.findViewById(R.id.tv_date_rv_transaction);
             tv_type_rv_transaction=itemView.findViewById(R.id.tv_type_rv_transaction);
             tv_khr_rv_transaction=itemView.findViewById(R.id.tv_khr_rv_transaction);
             tv_money_rv_transaction=itemView.findViewById(R.id.tv_money_rv_transaction);
             tv_time_rv_transaction=itemView.findViewById(R.id.tv_time_rv_transaction);
             tv_origin_status_rv_transaction=itemView.findViewById(R.id.tv_origin_status_rv_transaction);
             //取消
             view_separate_cancel_rv_transaction=itemView.findViewById(R.id.view_separate_cancel_rv_transaction);
             rela_cancel_rv_transaction=itemView.findViewById(R.id.rela_cancel_rv_transaction);
             tv_cancel_rv_transaction=itemView.findViewById(R.id.tv_cancel_rv_transaction);
         }
    }

    //专门用来显示转账的
      class  TransferViewHolder extends RecyclerView.ViewHolder{
          private TextView tv_date_rv_transaction_transfer;
          private TextView tv_type_transfer;
          private TextView tv_amount_transfer;
          private TextView tv_khr_transfer;
          private TextView tv_from_to_transfer;
          private TextView tv_channel_transfer;
          private RelativeLayout rl_uid_transfer;
          private TextView tv_uid_transfer;
          private TextView tv_time_transfer;
          private TextView tv_remark_transfer;

          /**
           * Looks up the views of layout_item_rv_transaction_transfer, the layout that
           * onCreateViewHolder inflates for flag_wallet_transfer rows.
           */
          public TransferViewHolder(View itemView) {
              super(itemView);
              tv_date_rv_transaction_transfer=(TextView)itemView.findViewById(R.id.tv_date_rv_transaction_transfer);
              tv_type_transfer=(TextView)itemView.findViewById(R.id.tv_type_transfer);
              tv_amount_transfer=(TextView)itemView.findViewById(R.id.tv_amount_transfer);
              tv_khr_transfer=(TextView)itemView.findViewById(R.id.tv_khr_transfer);
              tv_from_to_transfer=(TextView)itemView.findViewById(R.id.tv_from_to_transfer);
              tv_channel_transfer=(TextView)itemView.findViewById(R.id.tv_channel_transfer);

              rl_uid_transfer=(RelativeLayout)itemView.findViewById(R.id.rl_uid_transfer);
              tv_uid_transfer=(TextView)itemView.findViewById(R.id.tv_uid_transfer);
              tv_time_transfer=(TextView)itemView.findViewById(R.id.tv_time_transfer);
              tv_remark_transfer=(TextView)itemView.findViewById(R.id.tv_remark_transfer);
          }
      }

}
