/*
 * Binds SessionResultBean.DataBean rows into a RecyclerView row that shows an issue, a time and
 * four groups of five cells. The groups are filled from the getA1, getB2, getC3 and getD4 strings.
 * Each string is cut character by character into its group's five TextViews, and a group whose
 * string is null or blank is hidden. The holder looks up all twenty-two text views and the root
 * layout once. Clicks go through the nested OnItemClickLitener interface, which only takes effect
 * for rows bound after it is set.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.SessionResultBean;

import java.util.List;

public class ResultRVAdapter extends RecyclerView.Adapter<ResultRVAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference. The adapter has no method to replace it, so a caller changes rows by
     * editing this list and notifying the adapter.
     */
    private List<SessionResultBean.DataBean> datas;

    public ResultRVAdapter(Context context, List<SessionResultBean.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
        // Built once here and reused by onCreateViewHolder for every row.
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ResultRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view=inflater.inflate(R.layout.layout_item_rv_result, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            // Attached only when a listener exists at bind time, so rows bound earlier have no
            // click handler from this adapter until they are rebound.
            holder.root_item_rv_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position when tapped rather than using the bind argument, so the
                    // reported value follows the row if items moved after binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

        // getItemCount treats a null list as zero rows, so datas is non-null whenever this runs.
        SessionResultBean.DataBean dataBean=datas.get(position);

        holder.tv_session_rv_result.setText(dataBean.getIssue());

        holder.tv_date_time_rv_result.setText(dataBean.getLottery_time());

        //A1
        if(dataBean.getA1()!=null&&!(dataBean.getA1().trim()).equals("")&&dataBean.getA1().trim().length()!=0){
            // Runs only when the value is non-null and not blank after trim. The untrimmed string
            // is then split: characters 1 to 4 go to cells 1 to 4, and substring(4) puts
            // everything from the fifth character onward into cell 5. So "12345" fills the cells
            // with 1, 2, 3, 4 and 5, while "123456" leaves "56" in cell 5. The string needs at
            // least five characters.
            holder.tv_a1_1_rv_result.setText(dataBean.getA1().substring(0,1));
            holder.tv_a1_2_rv_result.setText(dataBean.getA1().substring(1,2));
            holder.tv_a1_3_rv_result.setText(dataBean.getA1().substring(2,3));
            holder.tv_a1_4_rv_result.setText(dataBean.getA1().substring(3,4));
            holder.tv_a1_5_rv_result.setText(dataBean.getA1().substring(4));

            holder.tv_a1_1_rv_result.setVisibility(View.VISIBLE);
            holder.tv_a1_2_rv_result.setVisibility(View.VISIBLE);
            holder.tv_a1_3_rv_result.setVisibility(View.VISIBLE);
            holder.tv_a1_4_rv_result.setVisibility(View.VISIBLE);
            holder.tv_a1_5_rv_result.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the hidden cells' space in the row. Text from an earlier bind stays
            // set on them, just out of sight.
            holder.tv_a1_1_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_a1_2_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_a1_3_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_a1_4_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_a1_5_rv_result.setVisibility(View.INVISIBLE);
        }



        //b2
        if(dataBean.getB2()!=null&&!(dataBean.getB2().trim()).equals("")&&dataBean.getB2().trim().length()!=0){
            // Same split as A1: one character each into cells 1 to 4, and all remaining characters
            // into cell 5.
            holder.tv_b2_1_rv_result.setText(dataBean.getB2().substring(0,1));
            holder.tv_b2_2_rv_result.setText(dataBean.getB2().substring(1,2));
            holder.tv_b2_3_rv_result.setText(dataBean.getB2().substring(2,3));
            holder.tv_b2_4_rv_result.setText(dataBean.getB2().substring(3,4));
            holder.tv_b2_5_rv_result.setText(dataBean.getB2().substring(4));

            holder.tv_b2_1_rv_result.setVisibility(View.VISIBLE);
            holder.tv_b2_2_rv_result.setVisibility(View.VISIBLE);
            holder.tv_b2_3_rv_result.setVisibility(View.VISIBLE);
            holder.tv_b2_4_rv_result.setVisibility(View.VISIBLE);
            holder.tv_b2_5_rv_result.setVisibility(View.VISIBLE);
        }else {
            // Hides the group when B2 is null or blank, keeping its space so the other groups do
            // not shift.
            holder.tv_b2_1_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_b2_2_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_b2_3_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_b2_4_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_b2_5_rv_result.setVisibility(View.INVISIBLE);
        }


        //c3
        if(dataBean.getC3()!=null&&!(dataBean.getC3().trim()).equals("")&&dataBean.getC3().trim().length()!=0){
            // C3 uses the same five-cell split. Visibility is set in both branches because a
            // recycled holder may carry the other state from its previous row.
            holder.tv_c3_1_rv_result.setText(dataBean.getC3().substring(0,1));
            holder.tv_c3_2_rv_result.setText(dataBean.getC3().substring(1,2));
            holder.tv_c3_3_rv_result.setText(dataBean.getC3().substring(2,3));
            holder.tv_c3_4_rv_result.setText(dataBean.getC3().substring(3,4));
            holder.tv_c3_5_rv_result.setText(dataBean.getC3().substring(4));

            holder.tv_c3_1_rv_result.setVisibility(View.VISIBLE);
            holder.tv_c3_2_rv_result.setVisibility(View.VISIBLE);
            holder.tv_c3_3_rv_result.setVisibility(View.VISIBLE);
            holder.tv_c3_4_rv_result.setVisibility(View.VISIBLE);
            holder.tv_c3_5_rv_result.setVisibility(View.VISIBLE);
        }else {
            holder.tv_c3_1_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_c3_2_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_c3_3_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_c3_4_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_c3_5_rv_result.setVisibility(View.INVISIBLE);
        }
        //d4
        if(dataBean.getD4()!=null&&!(dataBean.getD4().trim()).equals("")&&dataBean.getD4().trim().length()!=0){
            // D4 is the last group and follows the same rule: shown and split when non-blank,
            // otherwise made INVISIBLE.
            holder.tv_d4_1_rv_result.setText(dataBean.getD4().substring(0,1));
            holder.tv_d4_2_rv_result.setText(dataBean.getD4().substring(1,2));
            holder.tv_d4_3_rv_result.setText(dataBean.getD4().substring(2,3));
            holder.tv_d4_4_rv_result.setText(dataBean.getD4().substring(3,4));
            holder.tv_d4_5_rv_result.setText(dataBean.getD4().substring(4));

            holder.tv_d4_1_rv_result.setVisibility(View.VISIBLE);
            holder.tv_d4_2_rv_result.setVisibility(View.VISIBLE);
            holder.tv_d4_3_rv_result.setVisibility(View.VISIBLE);
            holder.tv_d4_4_rv_result.setVisibility(View.VISIBLE);
            holder.tv_d4_5_rv_result.setVisibility(View.VISIBLE);
        }else {
            holder.tv_d4_1_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_d4_2_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_d4_3_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_d4_4_rv_result.setVisibility(View.INVISIBLE);
            holder.tv_d4_5_rv_result.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list means no rows, which also keeps onBindViewHolder from reading a null datas.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_session_rv_result, tv_date_time_rv_result,tv_a1_1_rv_result,tv_b2_1_rv_result,tv_c3_1_rv_result,tv_d4_1_rv_result;
        TextView tv_a1_2_rv_result,tv_b2_2_rv_result,tv_c3_2_rv_result,tv_d4_2_rv_result;
        TextView tv_a1_3_rv_result,tv_b2_3_rv_result,tv_c3_3_rv_result,tv_d4_3_rv_result;
        TextView tv_a1_4_rv_result,tv_b2_4_rv_result,tv_c3_4_rv_result,tv_d4_4_rv_result;
        TextView tv_a1_5_rv_result,tv_b2_5_rv_result,tv_c3_5_rv_result,tv_d4_5_rv_result;

        LinearLayout root_item_rv_result;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The click handler is set on this root layout, not on itemView, although itemView is
            // what gets reported to the listener.
            root_item_rv_result=itemView.findViewById(R.id.root_item_rv_result);

            tv_date_time_rv_result=itemView.findViewById(R.id.tv_date_time_rv_result);
            tv_session_rv_result=itemView.findViewById(R.id.tv_session_rv_result);

            tv_d4_1_rv_result=itemView.findViewById(R.id.tv_d4_1_rv_result);
            tv_d4_2_rv_result=itemView.findViewById(R.id.tv_d4_2_rv_result);
            tv_d4_3_rv_result=itemView.findViewById(R.id.tv_d4_3_rv_result);
            tv_d4_4_rv_result=itemView.findViewById(R.id.tv_d4_4_rv_result);
            tv_d4_5_rv_result=itemView.findViewById(R.id.tv_d4_5_rv_result);

            tv_a1_1_rv_result=itemView.findViewById(R.id.tv_a1_1_rv_result);
            tv_a1_2_rv_result=itemView.findViewById(R.id.tv_a1_2_rv_result);
            tv_a1_3_rv_result=itemView.findViewById(R.id.tv_a1_3_rv_result);
            tv_a1_4_rv_result=itemView.findViewById(R.id.tv_a1_4_rv_result);
            tv_a1_5_rv_result=itemView.findViewById(R.id.tv_a1_5_rv_result);

            tv_b2_1_rv_result=itemView.findViewById(R.id.tv_b2_1_rv_result);
            tv_b2_2_rv_result=itemView.findViewById(R.id.tv_b2_2_rv_result);
            tv_b2_3_rv_result=itemView.findViewById(R.id.tv_b2_3_rv_result);
            tv_b2_4_rv_result=itemView.findViewById(R.id.tv_b2_4_rv_result);
            tv_b2_5_rv_result=itemView.findViewById(R.id.tv_b2_5_rv_result);

            tv_c3_1_rv_result=itemView.findViewById(R.id.tv_c3_1_rv_result);
            tv_c3_2_rv_result=itemView.findViewById(R.id.tv_c3_2_rv_result);
            tv_c3_3_rv_result=itemView.findViewById(R.id.tv_c3_3_rv_result);
            tv_c3_4_rv_result=itemView.findViewById(R.id.tv_c3_4_rv_result);
            tv_c3_5_rv_result=itemView.findViewById(R.id.tv_c3_5_rv_result);

        }
    }

    // 定义接口
    public interface OnItemClickLitener {
        /**
         * Receives the row's itemView and the layout position at the moment of the tap.
         */
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Affects only rows bound after this call, since onBindViewHolder attaches the handler only
     * when a listener is present.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }
}
