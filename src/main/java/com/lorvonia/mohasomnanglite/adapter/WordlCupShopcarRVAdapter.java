/*
 * Shows a list of WorldCupBetBean entries as rows with a role and game label, an odd colored by
 * its change flag, and an editable amount. Row events go out through one OnItemClickLitener: a tap
 * on the delete area reports type 0 with no text, and each edit of the amount reports type 1 with
 * the field text. Each row's EditText keeps its current TextWatcher in its view tag, so a recycled
 * row can drop the old watcher before the new position's amount is written in.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupBetBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class WordlCupShopcarRVAdapter extends RecyclerView.Adapter<WordlCupShopcarRVAdapter.MyViewHolder>{
    private Activity mContext;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Read by position during binding; when it is null, getItemCount returns 0 and no row is
     * bound.
     */
    private ArrayList<WorldCupBetBean>datas;

    public WordlCupShopcarRVAdapter(Activity mContext, ArrayList<WorldCupBetBean> datas) {
        this.mContext = mContext;
        this.datas=datas;
        inflater= LayoutInflater.from(mContext);
        resources=mContext.getResources();
    }
    private MyViewHolder holder;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder=new MyViewHolder(inflater.inflate(R.layout.layout_worldcup_shopcar_rv,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The row takes the full parent width (-1) and 7.3% of the screen height; for example, a
        // 2000-pixel-high screen gives (int)(2000*7.3/100) = 146 pixels.
        holder.root_worldcup_shopcar_rv.setLayoutParams(new RecyclerView.LayoutParams(-1,(int) (Util.getScreenHeight(mContext)*7.3/100)));
        holder.rela_delete_worldcup_shopcar_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mOnItemClickLitener) {
                    return;
                }
                // Type 0 marks a delete tap, using the position captured when this row was bound
                // and passing no text.
                mOnItemClickLitener.onItemClick(position,0,null);
            }
        });
        holder.tv_play_type_worldcup_shopcar_rv.setText(datas.get(position).getRole_name()+"("+datas.get(position).getGame_name()+")");
        String s= datas.get(position).getOdd();
        String p;
        // A flag of 0 shows the odd in black; any other flag value uses the second color, so rows
        // whose odds changed look different.
        if (datas.get(position).getFlag_odds_change()==0){
            p="<font color="+"'#000000'"+">"+s+"</font>";
        }else {
            p="<font color="+"'#F5A623'"+">"+s+"</font>";
        }
        holder.tv_odds_worldcup_shopcar_rv.setText(Html.fromHtml(p));
        holder.edt_worldcup_shopcar_rv.clearFocus();
        // The tag holds the watcher added the last time this view was bound. Removing it before
        // setText keeps this position's amount from firing a watcher that still reports an earlier
        // position.
        if (holder.edt_worldcup_shopcar_rv.getTag() instanceof TextWatcher) {
            holder.edt_worldcup_shopcar_rv.removeTextChangedListener((TextWatcher) holder.edt_worldcup_shopcar_rv.getTag());
        }
        holder.edt_worldcup_shopcar_rv.setText(Util.qianweifenge(datas.get(position).getAmount()));
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is reformatted with the watcher detached, and then the listener gets
                // type 1 with the current field text.
                afterTextChangedSetData(holder.edt_worldcup_shopcar_rv,this, s);
                mOnItemClickLitener.onItemClick(position,1,s.toString());
            }
        };
        holder.edt_worldcup_shopcar_rv.addTextChangedListener(textWatcher);
        // Stored so the next bind of this same view can find this watcher and remove it.
        holder.edt_worldcup_shopcar_rv.setTag(textWatcher);
    }
    /**
     * The watcher is removed first because setText would otherwise call afterTextChanged again and
     * repeat forever. With it detached, one keystroke gives exactly one listener call. The cursor
     * then moves to the end of the reformatted text, and the watcher is added back and tagged
     * again.
     */
    private void afterTextChangedSetData(EditText edt, TextWatcher textWatcher, Editable s) {
        edt.removeTextChangedListener(textWatcher);
        String money=s.toString()+"";
        edt.setText(Util.qianweifenge_origin(money));
        edt.setSelection(edt.getText().toString().length());
        edt.addTextChangedListener(textWatcher);
        edt.setTag(textWatcher);
    }
    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }
    /**
     * Looks up the row views once per created row, so binding does not search the layout each
     * time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout root_worldcup_shopcar_rv;
        RelativeLayout rela_delete_worldcup_shopcar_rv;
        TextView tv_play_type_worldcup_shopcar_rv;
        TextView tv_odds_worldcup_shopcar_rv;
        EditText edt_worldcup_shopcar_rv;
        ImageView imgv_delete_worldcup_shopcar_rv;

        public MyViewHolder(View itmeView) {
            super(itmeView);
            root_worldcup_shopcar_rv=(RelativeLayout)itmeView.findViewById(R.id.root_worldcup_shopcar_rv);
            rela_delete_worldcup_shopcar_rv= (RelativeLayout) itmeView.findViewById(R.id.rela_delete_worldcup_shopcar_rv);
            tv_play_type_worldcup_shopcar_rv= (TextView) itmeView.findViewById(R.id.tv_play_type_worldcup_shopcar_rv);
            tv_odds_worldcup_shopcar_rv= (TextView) itmeView.findViewById(R.id.tv_odds_worldcup_shopcar_rv);
            edt_worldcup_shopcar_rv= (EditText) itmeView.findViewById(R.id.edt_worldcup_shopcar_rv);
            imgv_delete_worldcup_shopcar_rv= (ImageView) itmeView.findViewById(R.id.imgv_delete_worldcup_shopcar_rv);
        }
    }

    //itemclick
    public interface OnItemClickLitener
    {
        /**
         * type is 0 for a delete tap, with edt_money null, and 1 for an amount edit, with
         * edt_money holding the field's text.
         */
        void onItemClick(int position, int type,String edt_money);
    }

    /**
     * Null until setOnItemClickLitener is called; while it is null, delete taps do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener=mOnItemClickLitener;
    }
}
