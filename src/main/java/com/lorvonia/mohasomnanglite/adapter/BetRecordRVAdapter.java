/*
 * Shows a list of bet orders in a RecyclerView, with one of two row layouts chosen for each order.
 * getItemViewType reads the order's type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills that holder from the same DataBean with text, status
 * visibility and colors. The bean list passed to the constructor is kept by reference and read on
 * every call, so changes to it appear only after the caller notifies the adapter. Row clicks go to
 * the listener registered through setOnItemClickLitener, which must be set before rows are bound
 * for them to react.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetOrderListBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.List;

public class BetRecordRVAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<GetOrderListBean.DataBean> datas;

    /**
     * Null until setOnItemClickLitener is called; onBindViewHolder attaches click handlers only
     * when this is non-null.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Taken from the context in the constructor and used for every string and color looked up
     * during binding.
     */
    private Resources resources;
    /**
     * View-type codes returned by getItemViewType; TYPE_235D goes only to orders whose type is
     * exactly "1", and every other type value maps to TYPE_WORLDCUP.
     */
    public static final int TYPE_235D=0;
    public static final int TYPE_WORLDCUP=1;

@Override
public int getItemViewType(int position) {

        // Compares the raw type string without trimming, so " 1" or "01" falls to the world-cup
        // layout; for example, type "1" gives 0 and type "2" gives 1.
        if(datas.get(position).getType().equals("1")){
            return TYPE_235D;
        }else{
            return TYPE_WORLDCUP;
        }
       }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own holder class, and onBindViewHolder tells them apart with
        // instanceof rather than by viewType.
        if(viewType==TYPE_235D){
        // Inflated with a null parent; onBindViewHolder later gives the row's root view
        // RecyclerView.LayoutParams with full width and a fixed height.
        View view= View.inflate(parent.getContext(),R.layout.layout_item_rv_bet_record,null);
        return new MyViewHolder(view);
        }else{
        View view= View.inflate(parent.getContext(),R.layout.layout_item_rv_worldcup_record,null);
        return new MyViewHolder_worldcup(view);

        }

        }

@Override
public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // The bean is fetched once and shared by both layout branches below.
    GetOrderListBean.DataBean bean = datas.get(position);

    if (holder instanceof MyViewHolder) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        //set height dynamically
        RecyclerView.LayoutParams params= new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,84));
        // Rows of this layout are full width with a height of 84 passed through Util.dp2px;
        // world-cup rows use 90 instead.
        myHolder.root_item_rv_bet_record.setLayoutParams(params);



        //how to set onclicklistener on recyclerview item
        if (mOnItemClickLitener != null) {
            // A handler is attached only when a listener was registered at bind time, so a
            // listener set later reaches a row only after that row is bound again.
            myHolder.root_item_rv_bet_record.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reads the position at click time instead of using the bind-time parameter,
                    // so the index follows items that have moved since binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }

            });

        }

        // trim() is called directly here, so the order id and bet time must be non-null.
        myHolder.tv_orderid_rv_bet_record.setText(bean.getOrder_id().trim());
        myHolder.tv_time.setText(bean.getBet_time().trim());
        myHolder.tv_ttl_rv_bet_record.setText(" " + Util.qianweifenge(bean.getNet_pay()));
        // Pads the label when the trimmed net pay has fewer than three characters: "500" gets the
        // plain label, while "50" gets four leading spaces before it.
        if (bean.getNet_pay().trim().length() >= 3) {
            myHolder.tv_ttl_word_rv_bet_record.setText(mContext.getResources().getString(R.string.tv_ttl_khr_bet_record));
        } else {
            myHolder.tv_ttl_word_rv_bet_record.setText("    " + mContext.getResources().getString(R.string.tv_ttl_khr_bet_record));
        }

        // Only one of the two status views is shown: statuses "0" and "2" reuse the in-progress
        // view with different text and color, while "1" hides it and shows the win view with the
        // formatted payout.
        if (bean.getStatus().trim().equals("0")) { //In Progress
            myHolder.tv_inprogress_rv_bet_record.setVisibility(View.VISIBLE);
            myHolder.tv_inprogress_rv_bet_record.setText(resources.getString(R.string.tv_in_progress_bet_record));
            myHolder.tv_inprogress_rv_bet_record.setTextColor(resources.getColor(R.color.color_share_rect_point));
            myHolder.tv_win_rv_bet_record.setVisibility(View.GONE);

        } else if (bean.getStatus().trim().equals("1")) { //Win
            myHolder.tv_inprogress_rv_bet_record.setVisibility(View.GONE);
            myHolder.tv_win_rv_bet_record.setVisibility(View.VISIBLE);
            myHolder.tv_win_rv_bet_record.setText(resources.getString(R.string.tv_win_khr_bet_record) + " " + Util.qianweifenge(bean.getPay_out()));

        } else if (bean.getStatus().trim().equals("2")) { //Canceled
            myHolder.tv_inprogress_rv_bet_record.setVisibility(View.VISIBLE);
            myHolder.tv_inprogress_rv_bet_record.setText(resources.getString(R.string.tv_canceled));
            myHolder.tv_inprogress_rv_bet_record.setTextColor(resources.getColor(R.color.colorBlack)); //change the color to black
            myHolder.tv_win_rv_bet_record.setVisibility(View.GONE);
        }


        //set text color
        if (bean.getPay_out()!=null&&!bean.getPay_out().trim().equals("0")) {
            // This runs after the status block, so it decides the win label's color: a non-null
            // payout other than "0" turns the id, time, win and total texts red, and otherwise
            // they fall back to gray and black. The in-progress view keeps the color set by the
            // status branch.
            myHolder.tv_orderid_rv_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            myHolder.tv_time.setTextColor(resources.getColor(R.color.colorRed));
            myHolder.tv_win_rv_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            myHolder.tv_ttl_word_rv_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            myHolder.tv_ttl_rv_bet_record.setTextColor(resources.getColor(R.color.colorRed));
            myHolder.tv_word_order_id_rv_bet_record.setTextColor(resources.getColor(R.color.colorRed));
        } else {
            myHolder.tv_orderid_rv_bet_record.setTextColor(resources.getColor(R.color.colorGray_7e));
            myHolder.tv_time.setTextColor(resources.getColor(R.color.colorGray_7e));
            myHolder.tv_word_order_id_rv_bet_record.setTextColor(resources.getColor(R.color.colorGray_7e));
            myHolder.tv_win_rv_bet_record.setTextColor(resources.getColor(R.color.colorBlack));
            myHolder.tv_ttl_word_rv_bet_record.setTextColor(resources.getColor(R.color.colorBlack));
            myHolder.tv_ttl_rv_bet_record.setTextColor(resources.getColor(R.color.colorBlack));
        }
    } else if (holder instanceof MyViewHolder_worldcup) {
        final MyViewHolder_worldcup holder_worldcup = (MyViewHolder_worldcup) holder;
        RecyclerView.LayoutParams params= new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,90));
        // Same full-width row sizing as the other layout, but with a height of 90 through
        // Util.dp2px.
        holder_worldcup.root_item_rv_worldcup_record.setLayoutParams(params);

        //how to set onclicklistener on recyclerview item
        if (mOnItemClickLitener != null) {
            // Same click wiring as the other layout, again reading the position at click time.
            holder_worldcup.root_item_rv_worldcup_record.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

        }

        // Builds the match label from the home team, the localized versus string and the guest
        // team, joined by hyphens.
        holder_worldcup.tv_contest_name_worldcup_record.setText(bean.getHome() + "-" + resources.getString(R.string.worldcup_vs) + "-" + bean.getGuest());
        // Joins game name, role name and the odd in parentheses; for example, game "A", role "B"
        // and odd "2" give "A-B(2)".
        holder_worldcup.tv_game_name_type_worldcup_record.setText(bean.getGame_name()+"-" + bean.getRole_name() + "(" + bean.getOdd() + ")");
        holder_worldcup.tv_time_worldcup_record.setText(Util.getFormatTime_YMDHM(bean.getAdd_time()));
        // Uses the order's amount rather than the net_pay shown by the other layout, prefixed by
        // the currency label and a space.
        holder_worldcup.tv_pay_worldcup_record.setText(resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(bean.getAmount()));
        // Here a single status view carries both the text and the color, so no views are shown or
        // hidden.
        if (bean.getStatus().trim().equals("0")) {//0 in progress,1 win,2 canceled
            holder_worldcup.tv_win_status_worldcup_record.setTextColor(resources.getColor(R.color.color_share_rect_point));
            holder_worldcup.tv_win_status_worldcup_record.setText(resources.getString(R.string.tv_in_progress_bet_record));

        } else if (bean.getStatus().trim().equals("1")) {
            holder_worldcup.tv_win_status_worldcup_record.setTextColor(resources.getColor(R.color.colorBlack));
            // Unlike the other layout, no space separates the win label from the payout.
            holder_worldcup.tv_win_status_worldcup_record.setText(resources.getString(R.string.tv_win_khr_bet_record) + Util.qianweifenge(bean.getPay_out()));


        } else if (bean.getStatus().trim().equals("2")) {
            holder_worldcup.tv_win_status_worldcup_record.setTextColor(resources.getColor(R.color.colorBlack)); //change the color to black
            holder_worldcup.tv_win_status_worldcup_record.setText(resources.getString(R.string.tv_canceled));
        }


        // A payout that is non-null and not "0" overrides the status color with red; otherwise the
        // status view keeps its color from the branch above while the other four texts turn black.
        if (bean.getPay_out()!=null&&!bean.getPay_out().trim().equals("0")) {
            holder_worldcup.tv_contest_name_worldcup_record.setTextColor(resources.getColor(R.color.colorRed));
            holder_worldcup.tv_game_name_type_worldcup_record.setTextColor(resources.getColor(R.color.colorRed));
            holder_worldcup.tv_time_worldcup_record.setTextColor(resources.getColor(R.color.colorRed));
            holder_worldcup.tv_pay_worldcup_record.setTextColor(resources.getColor(R.color.colorRed));
            holder_worldcup.tv_win_status_worldcup_record.setTextColor(resources.getColor(R.color.colorRed));
        } else {
            holder_worldcup.tv_contest_name_worldcup_record.setTextColor(resources.getColor(R.color.colorBlack));
            holder_worldcup.tv_game_name_type_worldcup_record.setTextColor(resources.getColor(R.color.colorBlack));
            holder_worldcup.tv_time_worldcup_record.setTextColor(resources.getColor(R.color.colorBlack));
            holder_worldcup.tv_pay_worldcup_record.setTextColor(resources.getColor(R.color.colorBlack));
        }
    }
}

@Override
public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
        }

/**
 * Keeps the caller's list by reference without copying it, and caches the resources that
 * onBindViewHolder reads.
 */
public BetRecordRVAdapter(Context context, List<GetOrderListBean.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();

        }

/**
 * Holds the views of the bet record layout, each looked up by id once when the holder is created.
 */
class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tv_orderid_rv_bet_record;
    TextView tv_word_order_id_rv_bet_record;
    TextView tv_inprogress_rv_bet_record;
    TextView tv_time;
    TextView tv_ttl_rv_bet_record;
    TextView tv_ttl_word_rv_bet_record;
    TextView tv_win_rv_bet_record;
    RelativeLayout root_item_rv_bet_record;

    public MyViewHolder(View view) {
        super(view);
        root_item_rv_bet_record=view.findViewById(R.id.root_item_rv_bet_record);
        tv_orderid_rv_bet_record = view.findViewById(R.id.tv_orderid_rv_bet_record);
        tv_time = view.findViewById(R.id.tv_time);
        tv_ttl_rv_bet_record = view.findViewById(R.id.tv_ttl_rv_bet_record);
        tv_win_rv_bet_record = view.findViewById(R.id.tv_win_rv_bet_record);
        tv_ttl_word_rv_bet_record = view.findViewById(R.id.tv_ttl_word_rv_bet_record);
        tv_word_order_id_rv_bet_record = view.findViewById(R.id.tv_word_order_id_rv_bet_record);
        tv_inprogress_rv_bet_record = view.findViewById(R.id.tv_inprogress_rv_bet_record);
    }
}

/**
 * Holds the views of the world-cup record layout, each looked up by id once when the holder is
 * created.
 */
class MyViewHolder_worldcup extends RecyclerView.ViewHolder {

    TextView tv_contest_name_worldcup_record;
    TextView tv_game_name_type_worldcup_record;
    TextView tv_time_worldcup_record;
    TextView tv_pay_worldcup_record;
    TextView tv_win_status_worldcup_record;
    RelativeLayout root_item_rv_worldcup_record;

    private LinearLayout linear_middle_rv_bet_record;
    private LinearLayout linear_right_rv_bet_record;

    public MyViewHolder_worldcup(View view) {
        super(view);

        root_item_rv_worldcup_record=view.findViewById(R.id.root_item_rv_worldcup_record);

        linear_middle_rv_bet_record = (LinearLayout) view.findViewById(R.id.linear_middle_rv_bet_record);
        linear_right_rv_bet_record = (LinearLayout) view.findViewById(R.id.linear_right_rv_bet_record);

        tv_contest_name_worldcup_record = view.findViewById(R.id.tv_contest_name_worldcup_record);
        tv_game_name_type_worldcup_record = view.findViewById(R.id.tv_game_name_type_worldcup_record);
        tv_time_worldcup_record = view.findViewById(R.id.tv_time_worldcup_record);
        tv_pay_worldcup_record = view.findViewById(R.id.tv_pay_worldcup_record);
        tv_win_status_worldcup_record = view.findViewById(R.id.tv_win_status_worldcup_record);


    }
}

//课实现item的点击事件
public interface OnItemClickLitener{
    /**
     * Receives the clicked row's item view and its layout position at the time of the click.
     */
    void onItemClick(View view,  int position);
}

    /**
     * Must be called before rows are bound, because onBindViewHolder checks for the listener while
     * binding.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener= onItemClickLitener;
    }
}
