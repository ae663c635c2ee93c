/*
 * Builds a bottom sheet where the user picks a transaction category at two levels: a parent tab
 * (all, transfer in, transfer out) and, for the two transfer tabs, one child type shown as chips
 * in a RecyclerView. setData splits the given ClassifyBean parents into a transfer-in list and a
 * transfer-out list of chip beans. setType preselects a tab and a chip, tab clicks swap which list
 * the adapter shows, and chip taps update the child code and name through the adapter callback.
 * Confirm hands both names and both codes to the ConfirmListener. setData must run before setType
 * or a transfer tab tap, because those read the lists it builds.
 */
package com.lorvonia.mohasomnanglite.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.ClassifyBean;
import com.lorvonia.mohasomnanglite.ui.widgets.FlowLayoutManager;
import com.lorvonia.mohasomnanglite.ui.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The outer class only groups the builder, the confirm callback, the chip bean and the chip
 * adapter, and holds no state of its own.
 */
public class ChooseTransactionTypeDialog {


    @SuppressLint("NonConstantResourceId")
    public final static class Builder extends BaseDialog.Builder<Builder> {

        private final Context context;
        private ImageView ivClose;
        private TextView tvAll;
        private TextView tvTransIn;
        private TextView tvTransOut;
        private View viewAll;
        private View viewTransIn;
        private View viewTransOut;
        private RecyclerView recyclerView;
        private TextView btnConfirm;
        private RelativeLayout rlAll;
        private RelativeLayout rlTransIn;
        private RelativeLayout rlTransOut;
        private ConfirmListener listener;
        /**
         * Codes and display names of the current selection. Parent "1" means transfer in, "2"
         * means transfer out, and any other value falls into the all branch. Codes start as "",
         * and a tab tap resets childType to "0".
         */
        private String parentType="";
        private String parentTypeName="";
        private String childType="";
        private String childTypeName="";
        private TransTypeAdapter adapter;
        /**
         * Raw categories from setData; only parents with id "1" or "2" are read from it.
         */
        private List<ClassifyBean.ParentDataBean> data;
        /**
         * Child types of the transfer-in and transfer-out parents, built by initType. Tab changes
         * copy one of them into list, so the adapter works on these same ChooseBean objects and
         * its choose flags show up here.
         */
        private List<ChooseBean> transInList;
        private List<ChooseBean> transOutList;
        /**
         * The adapter's backing list. It is cleared and refilled in place, never replaced, because
         * the adapter keeps this reference.
         */
        private List<ChooseBean> list;
        /**
         * Inflates the layout, looks up the views and wires the chip adapter. The chip list starts
         * empty, so no chips show until a transfer tab is tapped or setType picks one.
         */
        public Builder(Context context) {
            super(context);
            this.context = context;
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.BOTTOM);
            setContentView(R.layout.dialog_choose_trans_type_dialog);
            ivClose = findViewById(R.id.iv_close_choose_trans_type_dialog2);
            rlAll = findViewById(R.id.rl_type_all_choose_trans_type_dialog2);
            tvAll = findViewById(R.id.tv_type_all_choose_trans_type_dialog2);
            viewAll = findViewById(R.id.view_type_all_choose_trans_type_dialog2);
            rlTransIn = findViewById(R.id.rl_type_transIn_choose_trans_type_dialog2);
            tvTransIn = findViewById(R.id.tv_type_transIn_choose_trans_type_dialog2);
            viewTransIn = findViewById(R.id.view_type_transIn_choose_trans_type_dialog2);
            rlTransOut = findViewById(R.id.rl_type_transOut_choose_trans_type_dialog2);
            tvTransOut = findViewById(R.id.tv_type_transOut_choose_trans_type_dialog2);
            viewTransOut = findViewById(R.id.view_type_transOut_choose_trans_type_dialog2);
            recyclerView = findViewById(R.id.recycler_view_choose_trans_type_dialog2);
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            btnConfirm = findViewById(R.id.btn_confirm__choose_trans_type_dialog2);
            // The child name starts as the all label, so confirming without any choice still
            // reports a name.
            childTypeName = getString(R.string.all);
            list = new ArrayList<>();
            adapter = new TransTypeAdapter(context, list);
            // A chip tap maps the adapter position back into the source list for the active
            // parent. This works because list was filled from that list in the same order.
            // Example: with parentType "2", a tap on the third chip takes childType and
            // childTypeName from transOutList index 2.
            adapter.setListener(new TransTypeAdapter.ItemClickListener() {
                @Override
                public void itemClick(int position) {
                    if("1".equals(parentType)){
                        childTypeName = transInList.get(position).getName();
                        childType = transInList.get(position).getType();
                    }else if("2".equals(parentType)){
                        childTypeName = transOutList.get(position).getName();
                        childType = transOutList.get(position).getType();
                    }else{
                        childTypeName = getString(R.string.all);
                        childType = "";
                    }
                }
            });
            recyclerView.setLayoutManager(new FlowLayoutManager());
            recyclerView.setAdapter(adapter);
            // Routes these five views to onClick below.
            setOnClickListener(ivClose,rlAll,rlTransIn,rlTransOut,btnConfirm);
        }

        /**
         * Each tab branch highlights its own label and underline and hides the other two. It then
         * sets the parent code and name, resets the child to code "0" with the all label, and
         * reloads the chips.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);
            if(view.getId() == R.id.iv_close_choose_trans_type_dialog2){
                dismiss();
            }else if(view.getId() == R.id.rl_type_all_choose_trans_type_dialog2){
                tvAll.setTextColor(getColor(R.color.colorRed));
                viewAll.setVisibility(View.VISIBLE);
                tvTransIn.setTextColor(Color.parseColor("#323232"));
                viewTransIn.setVisibility(View.GONE);
                tvTransOut.setTextColor(Color.parseColor("#323232"));
                viewTransOut.setVisibility(View.GONE);
                childTypeName = getString(R.string.all);
                parentTypeName = getString(R.string.all);
                // The all tab reports code "0" at both levels and empties the chip list, leaving
                // nothing to tap.
                parentType = "0";
                childType = "0";
                list.clear();
                adapter.notifyDataSetChanged();
            }else if(view.getId() == R.id.rl_type_transIn_choose_trans_type_dialog2){
                tvAll.setTextColor(Color.parseColor("#323232"));
                viewAll.setVisibility(View.GONE);
                tvTransIn.setTextColor(getColor(R.color.colorRed));
                viewTransIn.setVisibility(View.VISIBLE);
                tvTransOut.setTextColor(Color.parseColor("#323232"));
                viewTransOut.setVisibility(View.GONE);
                parentType = "1";
                parentTypeName=getString(R.string.tv_transfer_in_transaction);
                childType = "0";
                childTypeName = getString(R.string.all);
                // Clearing and then calling addAll keeps the adapter's list reference;
                // notifyDataSetChanged then redraws every chip.
                list.clear();
                list.addAll(transInList);
                adapter.notifyDataSetChanged();
            }else if(view.getId() == R.id.rl_type_transOut_choose_trans_type_dialog2){
                tvAll.setTextColor(Color.parseColor("#323232"));
                viewAll.setVisibility(View.GONE);
                tvTransIn.setTextColor(Color.parseColor("#323232"));
                viewTransIn.setVisibility(View.GONE);
                tvTransOut.setTextColor(getColor(R.color.colorRed));
                viewTransOut.setVisibility(View.VISIBLE);
                parentType = "2";
                parentTypeName = getString(R.string.tv_transfer_out_transaction);
                childType = "0";
                childTypeName = getString(R.string.all);
                list.clear();
                list.addAll(transOutList);
                adapter.notifyDataSetChanged();
            }else if(view.getId() == R.id.btn_confirm__choose_trans_type_dialog2){
                if (listener != null) {
                    listener.confirmChoose(parentTypeName,childTypeName,parentType,childType);
                }
                dismiss();
            }
        }

        /**
         * Stores the confirm callback and returns the builder for chaining.
         */
        public Builder setListener(ConfirmListener listener){
            this.listener = listener;
            return this;
        }


        /**
         * Preselects a tab and a chip from codes. For parent "1" or "2" it marks the chip whose
         * type equals childType and takes that chip's name. With childType empty it marks the
         * first chip and leaves childTypeName as it was. Example: parent "1", child "5" and
         * transfer-in types "3","5","7" select the second chip. Any other parent code only sets
         * parentTypeName to the all label and changes no view.
         */
        public Builder setType(String parentType,String childType){
            this.parentType = parentType;
            this.childType = childType;
            if(Objects.equals(parentType, "1")){
                parentTypeName = getString(R.string.tv_transfer_in_transaction);
            }else if(Objects.equals(parentType, "2")){
                parentTypeName = getString(R.string.tv_transfer_out_transaction);
            }else{
                parentTypeName = getString(R.string.all);
            }
            // Only one of this block and the next one can act, since parentType cannot be both "1"
            // and "2".
            if(!TextUtils.isEmpty(parentType)){
                if("1".equals(parentType)){
                    if(!TextUtils.isEmpty(childType)){
                        for(int i=0;i<transInList.size();i++){
                            // A childType that matches no chip clears every flag and keeps the
                            // earlier childTypeName.
                            if(transInList.get(i).getType().equals(childType)){
                                transInList.get(i).setChoose(true);
                                childTypeName = transInList.get(i).getName();
                            }else{
                                transInList.get(i).setChoose(false);
                            }
                        }
                    }else{
                        for(int i=0;i<transInList.size();i++){
                            if(0==i){
                                transInList.get(i).setChoose(true);
                            }else{
                                transInList.get(i).setChoose(false);
                            }
                        }
                    }
                    list.clear();
                    list.addAll(transInList);
                    tvAll.setTextColor(Color.parseColor("#323232"));
                    viewAll.setVisibility(View.GONE);
                    tvTransIn.setTextColor(Color.parseColor("#F07E1C"));
                    viewTransIn.setVisibility(View.VISIBLE);
                    tvTransOut.setTextColor(Color.parseColor("#323232"));
                    viewTransOut.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            if(!TextUtils.isEmpty(parentType)){
                if("2".equals(parentType)){
                    if(!TextUtils.isEmpty(childType)){
                        for(int i=0;i<transOutList.size();i++){
                            if(transOutList.get(i).getType().equals(childType)){
                                transOutList.get(i).setChoose(true);
                                childTypeName = transOutList.get(i).getName();
                            }else{
                                transOutList.get(i).setChoose(false);
                            }
                        }
                    }else{
                        for(int i=0;i<transOutList.size();i++){
                            if(0==i){
                                transOutList.get(i).setChoose(true);
                            }else{
                                transOutList.get(i).setChoose(false);
                            }
                        }
                    }
                    list.clear();
                    list.addAll(transOutList);
                    tvAll.setTextColor(Color.parseColor("#323232"));
                    viewAll.setVisibility(View.GONE);
                    tvTransIn.setTextColor(Color.parseColor("#323232"));
                    viewTransIn.setVisibility(View.GONE);
                    tvTransOut.setTextColor(Color.parseColor("#F07E1C"));
                    viewTransOut.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
            return this;
        }

        /**
         * Stores the categories and rebuilds both chip lists at once, so call it before setType.
         */
        public Builder setData(List<ClassifyBean.ParentDataBean> data) {
            this.data = data;
            initType();
            return this;
        }

        /**
         * Creates fresh lists on each call. Children of a parent with id "1" go to transInList and
         * those of id "2" go to transOutList, in their given order and unchosen. A repeated parent
         * id appends its children after the earlier ones, and other ids are skipped.
         */
        private void initType(){
            transInList = new ArrayList<>();
            transOutList = new ArrayList<>();
            for(int i=0;i<data.size();i++){
                ClassifyBean.ParentDataBean parentDataBean = data.get(i);
                if("1".equals(parentDataBean.getId())){
                    List<ClassifyBean.ChildDataBean> childList = parentDataBean.getChild();
                    for(int j=0;j<childList.size();j++){
                        ClassifyBean.ChildDataBean childDataBean = childList.get(j);
                        transInList.add(new ChooseBean(false,childDataBean.getName(),childDataBean.getId()));
                    }
                }

                if("2".equals(parentDataBean.getId())){
                    List<ClassifyBean.ChildDataBean> childList = parentDataBean.getChild();
                    for(int j=0;j<childList.size();j++){
                        ClassifyBean.ChildDataBean childDataBean = childList.get(j);
                        transOutList.add(new ChooseBean(false,childDataBean.getName(),childDataBean.getId()));
                    }
                }
            }
        }
    }

    /**
     * Receives the confirmed choice: the parent and child display names, then their codes. The
     * second parameter receives childTypeName.
     */
    public interface ConfirmListener{
        void confirmChoose(String parentName,String childType,String parentTypeCode,String childTypeCode);
    }


    /**
     * One chip: its display name, its type code and whether it is drawn as selected.
     */
    public static class ChooseBean{
        private boolean choose;
        private String name;
        private String type;

        public ChooseBean(boolean choose, String name,String type) {
            this.choose = choose;
            this.name = name;
            this.type = type;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Draws each ChooseBean as a chip whose background follows its choose flag, and makes the
     * chips single-choice. It reads the list it was given directly, so the builder's edits to that
     * list appear after a notify call.
     */
    static class TransTypeAdapter extends RecyclerView.Adapter<TransTypeAdapter.ViewHolder> {

        private Context context;
        private List<ChooseBean> list;

        public TransTypeAdapter(Context context, List<ChooseBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TransTypeAdapter.ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_transction_type_dialog,parent,false));
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A fresh listener is set on every bind. It reads getAdapterPosition at tap time, so a
            // recycled holder reports its current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The builder callback runs before the flags change. Then every flag is
                    // cleared and only the tapped row is set, so at most one chip per list is
                    // selected; the full redraw repaints both the old and the new chip.
                    if (listener != null) {
                        listener.itemClick(holder.getAdapterPosition());
                    }
                    for(int i=0;i<list.size();i++){
                        list.get(i).setChoose(false);
                    }
                    list.get(holder.getAdapterPosition()).setChoose(true);
                    notifyDataSetChanged();
                }
            });

            if(list.get(position).isChoose()){
                holder.tvItem.setBackgroundResource(R.drawable.shape_selected_transaction_type);
            }else{
                holder.tvItem.setBackgroundResource(R.drawable.shape_unselect_transaction_type);
            }
            holder.tvItem.setText(list.get(position).getName());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return list == null ? 0 :list.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvItem;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tv_trans_type_item2);
            }
        }

        /**
         * Set by the builder; when it is null, taps only change the selection.
         */
        private ItemClickListener listener;

        public interface  ItemClickListener{
            void itemClick(int position);
        }

        public void setListener(ItemClickListener listener){
            this.listener = listener;
        }
    }
}
