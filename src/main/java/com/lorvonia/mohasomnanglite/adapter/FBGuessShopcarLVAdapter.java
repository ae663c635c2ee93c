/*
 * ListView adapter that draws a bet slip, with one row per contest holding an event header, the
 * home and guest names, and one sub-row per chosen bet. For each contest the chosen bets are
 * gathered into WorldCupBetBean objects from two sources: games flagged with flag_bodan 1 take
 * their picks from SaveFBGuessSelectScoreDatas, keyed by currentEventId and the contest id, and
 * all other games take the odds whose select_status is 1. Each sub-row reports back through
 * OnItemClickLitener with type 0 for its delete button and type 1 for edits to its amount field.
 * Every getView call builds the row from scratch.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupBetBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class FBGuessShopcarLVAdapter extends BaseAdapter{

    private String TAG = this.getClass().getSimpleName();
    private Activity mContext;
    private String TAG_BODAN = "bodan";
    private String TAG_NORMAL = "normal";

    private ArrayList<String> linearTagsList;
    private HashMap<String, LinearLayout> linearHashMaps;
    private HashMap<String,ArrayList<TextView>> tvHashMaps;
    /**
     * Used together with each contest id to look up the score picks saved in
     * SaveFBGuessSelectScoreDatas.
     */
    private String currentEventId;
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    private LayoutInflater inflater;
    private Resources resources;



    public FBGuessShopcarLVAdapter(Activity mContext, ArrayList<WorldCupContestInfoBean.DataBean> datas, String currentEventId) {
        this.mContext = mContext;
        this.datas = datas;
        this.currentEventId = currentEventId;
        inflater =  LayoutInflater.from(mContext);
        resources = mContext.getResources();

        linearTagsList = new ArrayList<>();
        linearHashMaps = new HashMap<>();
        tvHashMaps = new HashMap<>();
    }

    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the bean; callers needing the data must index
        // their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder=null;

        // convertView is ignored and a new row is inflated on every call, so the bet sub-rows
        // added in setContentToLayout never pile up on a recycled row.
        View view = inflater.inflate(R.layout.layout_fbguess_shopcar_lv,null);
        viewHolder = new MyViewHolder();
        viewHolder.linear_eventinfo_fbguess_shopcar_lv = view.findViewById(R.id.linear_eventinfo_fbguess_shopcar_lv);
        viewHolder.tv_event_info_fbguess_shopcar = view.findViewById(R.id.tv_event_info_fbguess_shopcar);
        viewHolder.linear_teaminfo_fbguess_shopcar_lv = view.findViewById(R.id.linear_teaminfo_fbguess_shopcar_lv);
        viewHolder.tv_home_fbguess_shopcar = view.findViewById(R.id.tv_home_fbguess_shopcar);
        viewHolder.tv_guest_fbguess_shopcar = view.findViewById(R.id.tv_guest_fbguess_shopcar);
        viewHolder.linear_root_play_type_fbguess_shopcar_lv = view.findViewById(R.id.linear_root_play_type_fbguess_shopcar_lv);

        setContentToLayout(position, viewHolder);

        return view;
    }

    private void setContentToLayout(final int position, MyViewHolder holder) {
        // With a null list the row keeps whatever the layout defines.
        if (datas == null) return;

        final WorldCupContestInfoBean.DataBean dataBean = datas.get(position);
        // Row 0 keeps the header as the layout defines it; later rows hide the header when their
        // event info equals the previous row's. For event infos A, A, B the header shows on rows 0
        // and 2 and is hidden on row 1.
        if (position != 0){
            String preEventInfo = datas.get(position - 1).getEvent_info();
            if (dataBean.getEvent_info().equals(preEventInfo)){
                holder.linear_eventinfo_fbguess_shopcar_lv.setVisibility(View.GONE);
            }else{
                holder.linear_eventinfo_fbguess_shopcar_lv.setVisibility(View.VISIBLE);
            }
        }
        holder.tv_event_info_fbguess_shopcar.setText(dataBean.getEvent_info());
        holder.tv_home_fbguess_shopcar.setText(dataBean.getHome());
        holder.tv_guest_fbguess_shopcar.setText(dataBean.getGuest());

        // Rebuilt on each bind and captured by the sub-row listeners, so the pos_tv they report is
        // an index into this list.
        final ArrayList<WorldCupBetBean> game_infos = new ArrayList<>();
        for (int i = 0; i < dataBean.getGame_info().size(); i++) {
            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = dataBean.getGame_info().get(i);

            // A score-type game adds nothing unless the contest has bodan info with odd info and
            // the store returns at least one saved pick.
            if (gameInfoBean.getFlag_bodan() == 1){
                // 波胆
                if (dataBean.getBodan_info() != null && dataBean.getBodan_info().getOdd_info() != null){
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> data = SaveFBGuessSelectScoreDatas.getDatas(currentEventId, dataBean.getContest_id());
                    // Skips to the next game of the contest when no score picks are stored.
                    if (data == null || data.size() == 0) continue;

                    for (int j = 0; j < data.size(); j++) {
                        WorldCupBetBean worldCupBetBean = new WorldCupBetBean(dataBean.getContest_id(), gameInfoBean.getRole_name_id(), data.get(j).getRole_id(), data.get(j).getAmount(), data.get(j).getOdd(), data.get(j).getRole_name(), gameInfoBean.getGame_name(), data.get(j).getFlag_odds_change());
                        game_infos.add(worldCupBetBean);
                    }
                }

            }else {
                // For ordinary games only odds with select_status exactly 1 become bets.
                for (int j = 0; j < gameInfoBean.getOdd_info().size(); j++) {
                    if (gameInfoBean.getOdd_info().get(j).getSelect_status() == 1){
                        WorldCupBetBean worldCupBetBean = new WorldCupBetBean(dataBean.getContest_id(), gameInfoBean.getRole_name_id(), gameInfoBean.getOdd_info().get(j).getRole_id(), gameInfoBean.getOdd_info().get(j).getAmount(), gameInfoBean.getOdd_info().get(j).getOdd(), gameInfoBean.getOdd_info().get(j).getRole_name(), gameInfoBean.getGame_name(), gameInfoBean.getOdd_info().get(j).getFlag_odds_change());
                        game_infos.add(worldCupBetBean);
                    }
                }
            }
        }

        // Each collected bet gets its own inflated sub-row, appended under this contest in list
        // order.
        for (int i = 0; i < game_infos.size(); i++) {

            final int finalI = i;
            View inflate = inflater.inflate(R.layout.layout_worldcup_shopcar_rv, null);
            RelativeLayout root_worldcup_shopcar_rv = inflate.findViewById(R.id.root_worldcup_shopcar_rv);
            RelativeLayout rela_delete_worldcup_shopcar_rv = inflate.findViewById(R.id.rela_delete_worldcup_shopcar_rv);
            TextView tv_play_type_worldcup_shopcar_rv = inflate.findViewById(R.id.tv_play_type_worldcup_shopcar_rv);
            TextView tv_odds_worldcup_shopcar_rv = inflate.findViewById(R.id.tv_odds_worldcup_shopcar_rv);
            final EditText edt_worldcup_shopcar_rv = inflate.findViewById(R.id.edt_worldcup_shopcar_rv);

            // The sub-row height is 7.3% of the screen height, truncated to int: a 2000 px screen
            // gives 146 px.
            root_worldcup_shopcar_rv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Util.getScreenHeight(mContext) * 7.3/100)));

            // A delete tap reports type 0 with null text, and is ignored when no listener is set
            // or when QuikClickUtil.isNormalClick(500) returns false.
            rela_delete_worldcup_shopcar_rv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener == null) return;
                    // Taps for which QuikClickUtil.isNormalClick(500) returns false are dropped.
                    if (!QuikClickUtil.isNormalClick(500)) return;

                    mOnItemClickLitener.onItemClick(position, 0, null, finalI, game_infos.get(finalI));
                }
            });

            tv_play_type_worldcup_shopcar_rv.setText(game_infos.get(i).getRole_name() + "(" + game_infos.get(i).getGame_name() + ")");
            String odd = game_infos.get(i).getOdd();
            // Odds show in black when flag_odds_change is 0 and in orange for any other value.
            tv_odds_worldcup_shopcar_rv.setText(Html.fromHtml(game_infos.get(i).getFlag_odds_change()==0? "<font color='#000000'>" + odd + "</font>":"<font color='#F5A623'>" + odd + "</font>"));

            // The stored amount is written before the new watcher is added, so filling the field
            // does not report an edit; a watcher kept in the tag is removed first.
            edt_worldcup_shopcar_rv.clearFocus();
            if (edt_worldcup_shopcar_rv.getTag() instanceof TextWatcher) {
                edt_worldcup_shopcar_rv.removeTextChangedListener((TextWatcher) edt_worldcup_shopcar_rv.getTag());
            }
            edt_worldcup_shopcar_rv.setText(Util.qianweifenge(game_infos.get(i).getAmount()));
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // The text is reformatted with the watcher detached, and then the edit is
                    // reported as type 1 with the text and the bet.
                    afterTextChangedSetData(edt_worldcup_shopcar_rv, this, s);

                    mOnItemClickLitener.onItemClick(position, 1, s.toString(), finalI, game_infos.get(finalI));
                }
            };
            // The watcher is also kept as the view's tag so it can be found and removed later.
            edt_worldcup_shopcar_rv.addTextChangedListener(textWatcher);
            edt_worldcup_shopcar_rv.setTag(textWatcher);

            holder.linear_root_play_type_fbguess_shopcar_lv.addView(inflate);
        }
    }

    private void afterTextChangedSetData(EditText edt_worldcup_shopcar_rv, TextWatcher textWatcher, Editable s) {
        // Detaching the watcher before setText keeps the rewrite from calling afterTextChanged
        // again without end; the cursor then moves to the end of the reformatted text, and the
        // same watcher is reattached and re-tagged.
        edt_worldcup_shopcar_rv.removeTextChangedListener(textWatcher);
        edt_worldcup_shopcar_rv.setText(Util.qianweifenge_origin(s.toString()+""));
        edt_worldcup_shopcar_rv.setSelection(edt_worldcup_shopcar_rv.getText().toString().length());
        edt_worldcup_shopcar_rv.addTextChangedListener(textWatcher);
        edt_worldcup_shopcar_rv.setTag(textWatcher);
    }

    /**
     * Filled afresh in every getView call and never stored on the row view.
     */
    class MyViewHolder {
        private LinearLayout linear_eventinfo_fbguess_shopcar_lv;
        private TextView tv_event_info_fbguess_shopcar;
        private LinearLayout linear_teaminfo_fbguess_shopcar_lv;
        private TextView tv_home_fbguess_shopcar;
        private TextView tv_guest_fbguess_shopcar;
        private LinearLayout linear_root_play_type_fbguess_shopcar_lv;
    }

    public interface OnItemClickLitener {
        /**
         * pos_event is the contest row, onClickType is 0 for delete and 1 for an amount edit, text
         * is null for delete, and pos_tv indexes that row's bets.
         */
        void onItemClick(int pos_event, int onClickType, String text, int pos_tv, WorldCupBetBean bean);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
