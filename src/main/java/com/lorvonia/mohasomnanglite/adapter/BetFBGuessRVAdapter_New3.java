/*
 * Binds a list of match entries to RecyclerView cards, filling team names, formatted start time
 * and event text into an inflated layout, then building the bet rows in code. For each item the
 * adapter walks the gamerole list in order and adds a row for every game_info entry whose role
 * name id matches. A row holds either a single correct-score button that summarises the chosen
 * scores, or one button per odd. Each button carries a dash-separated string tag. One click
 * listener per item parses that tag and forwards the position and ids to the OnItemClickLitener
 * set from outside, and it ignores items shown as closed.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BetFBGuessRVAdapter_New3 extends RecyclerView.Adapter<BetFBGuessRVAdapter_New3.MyViewHolder> {

    /**
     * Prefix for Logger output, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Prefixes put at the start of each button tag; the click handler checks for TAG_BODAN with
     * contains() to pick how to split the tag.
     */
    private String TAG_BODAN = "bodan";
    private String TAG_NORMAL = "normal";

    private LayoutInflater inflater;
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    private Activity mContext;

    private Resources resources;

    private ArrayList<String> linearTagsList;
    private HashMap<String, LinearLayout> linearHashMaps;
    private HashMap<String, ArrayList<TextView>> tvHashMaps;

    private List<WorldCupContestInfoBean.GameroleBean> gamerole;

    /**
     * Stores the given lists as references, so the caller's later changes to them appear on the
     * next bind. gamerole is read on every bind and fixes the top-to-bottom order of the rows.
     */
    public BetFBGuessRVAdapter_New3(Activity mContext, ArrayList<WorldCupContestInfoBean.DataBean> datas, List<WorldCupContestInfoBean.GameroleBean> gamerole) {

        Logger.print(TAG, "BetFBGuessRVAdapter_New-------------->" + "datas:" + datas.size());

        this.mContext = mContext;
        this.datas = datas;
        this.gamerole = gamerole;

        inflater = LayoutInflater.from(mContext);

        resources = mContext.getResources();

        linearTagsList = new ArrayList<String>();
        linearHashMaps = new HashMap<String, LinearLayout>();
        tvHashMaps = new HashMap<String, ArrayList<TextView>>();

    }

    /**
     * Every item uses the same card layout and viewType is not used; the bet rows are added later,
     * in onBindViewHolder.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        MyViewHolder viewHolder = new MyViewHolder(inflater.inflate(R.layout.layout_bet_fb_guess_rv_new, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        WorldCupContestInfoBean.DataBean dataBean = datas.get(position);

        Logger.print(TAG, "onBindViewHolder-------------->" + "datas:" + datas.size() + "    bean" + ":" + dataBean.toString());

        // An item is closed when item_status is 2 or status is the string "2". The else branch
        // matters because a recycled holder may still carry the visible shade of an earlier closed
        // item.
        if (dataBean.getItem_status() == 2 || dataBean.getStatus().equals("2")) {
            holder.view_shade.setVisibility(View.VISIBLE);
        } else {
            holder.view_shade.setVisibility(View.GONE);
        }

        holder.tv_home_bet_fb_guess_rv.setText(dataBean.getHome());

        holder.tv_guess_bet_fb_guess_rv.setText(dataBean.getGuest());

        // The raw start_time is handed to Util for display; the same raw value is also embedded in
        // the button tags below.
        String date = Util.getFormatTime_FBGuess(dataBean.getStart_time());

        holder.tv_time_bet_fb_guess_rv.setText(date);

        holder.tv_organization_bet_fb_guess_rv.setText(dataBean.getEvent_info());


        Logger.print(TAG, "--------->" + "gamerole.size():" + gamerole.size() + "   " + "" + "home:" + dataBean.getHome() + "   guest:" + dataBean.getGuest());


        // One listener instance is shared by all buttons built for this item. It tells them apart
        // only through their view tag and uses the position captured at bind time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until setOnItemClickLitener has been called, taps do nothing.
                if (mOnItemClickLitener == null) {
                    return;
                }

                // Repeats the closed-item test used for the shade, so a tap on a shaded item never
                // reaches the callback.
                String status = datas.get(position).getStatus();

                if (status.equals("2") || datas.get(position).getItem_status() == 2) {

                    return;

                } else {

                    String tag = (String) v.getTag();
                    Logger.print(TAG, "onClick---------------->tag:" + tag);


                    if (tag.contains(TAG_BODAN)) {

                        // For a tag such as "bodan-7-…" this yields "7", the play's role name id.
                        // role_id is passed as null because this button stands for the whole
                        // correct-score play rather than one odd.
                        String tag_role_id = tag.split("-")[1];

                        mOnItemClickLitener.onItemClick(position, tag_role_id, null);

                    } else {

                        // For "normal-12-34-…" index 1 gives "12", the odd's role name id, and
                        // index 2 gives "34", its role id. The later fields of the tag are not
                        // read here.
                        String tag_role_id = tag.split("-")[1];
                        String role_id = tag.split("-")[2];

                        mOnItemClickLitener.onItemClick(position, tag_role_id, role_id);
                    }

                }

            }
        };


        // The cast needs getGame_info() to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) dataBean.getGame_info();

        // Recycled holders still contain the rows of their previous item
        holder.linear_bet_info_bet_fb.removeAllViews();

        // 显示游戏的玩法列表
        for (int i = 0; i < gamerole.size(); i++) {

            // The outer loop over gamerole sets the row order. If several game_info entries share
            // one role name id, each of them gets its own row.
            String role_name_id = gamerole.get(i).getId();

            for (int j = 0; j < game_info.size(); j++) {

                WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = game_info.get(j);

                Logger.print(TAG, "------------>" + "i:" + i + "   j:" + j + "   " + "Role_name_id:" + gameInfoBean.getRole_name_id());


                // Entries whose role name id is null, or matches no gamerole id, produce no row at
                // all.
                if (gameInfoBean.getRole_name_id() != null && gameInfoBean.getRole_name_id().equals(role_name_id)) {


                    LinearLayout linearRole = new LinearLayout(mContext);

                    // Each play row is 41dp high with a 5dp top gap, laid out horizontally as a
                    // label followed by buttons.
                    LinearLayout.LayoutParams layoutParamsLinearRole = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,41));
                    layoutParamsLinearRole.setMargins(0, Util.dp2px(mContext,5), 0, 0);
                    linearRole.setLayoutParams(layoutParamsLinearRole);

                    linearRole.setOrientation(LinearLayout.HORIZONTAL);


                    TextView tvRole = new TextView(mContext);

                    // The play name label takes a fixed 80dp width; the buttons share whatever
                    // width is left.
                    LinearLayout.LayoutParams layoutParamsRole = new LinearLayout.LayoutParams(Util.dp2px(mContext,80), LinearLayout.LayoutParams.MATCH_PARENT);
                    tvRole.setLayoutParams(layoutParamsRole);
                    tvRole.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                    tvRole.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tvRole.setTextSize(11);
                    tvRole.setText(gameInfoBean.getGame_name());
                    linearRole.addView(tvRole);

                    Logger.print(TAG, "------------>" + "本条玩法：" + gameInfoBean.getGame_name());


                    //波胆
                    if (gameInfoBean.getFlag_bodan() == 1) {

                        // When flag_bodan is 1, the row gets a single wide button instead of one
                        // button per odd.
                        Logger.print(TAG, "------------>" + "Correct Score 90''");
                        LinearLayout linearBodan = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsLinearBodan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        linearBodan.setLayoutParams(layoutParamsLinearBodan);
                        linearBodan.setOrientation(LinearLayout.VERTICAL);
                        linearBodan.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        linearBodan.setBackgroundResource(R.drawable.shape_btn_frame_orange);

                        TextView tvBodan = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParamsTvBodan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvBodan.setLayoutParams(layoutParamsTvBodan);
                        tvBodan.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                        tvBodan.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        tvBodan.setTextSize(12);
                        tvBodan.setSingleLine(true);
                        tvBodan.setEllipsize(TextUtils.TruncateAt.END);

                        boolean isChoosedBodan = false;
                        String choosedBodanName = "";

                        // The selections are read from the item's own bodan_info, not from this
                        // game_info entry.
                        ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> odd_info = dataBean.getBodan_info().getOdd_info();

                        // Only the first three score groups are scanned, so odd_info must hold at
                        // least three lists or get(k) throws.
                        for (int k = 0; k < 3; k++) {

                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> values = odd_info.get(k);

                            for (int l = 0; l < values.size(); l++) {

                                if (values.get(l).getSelect_status() == 1) {

                                    isChoosedBodan = true;
                                    // Names of all selected scores are joined with ";". Two
                                    // selected entries "A" and "B" give "A;B", and a single one
                                    // gives "A" with no separator.
                                    choosedBodanName += (choosedBodanName.length() == 0 ? "" : ";") + values.get(l).getRole_name();

                                }

                            }


                        }


                        String content = "";

                        Logger.print(TAG, "------------->" + "content:" + content);

                        // If any score is selected, the button is filled orange with white text
                        // showing the joined names. Otherwise it keeps the orange frame and shows
                        // the "click to choose" string resource.
                        if (isChoosedBodan) {
                            content = choosedBodanName;

                            linearBodan.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            tvBodan.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        } else {
                            content = mContext.getResources().getString(R.string.tv_click_to_choose);

                            linearBodan.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            tvBodan.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                        }

                        tvBodan.setText(content);
                        linearBodan.addView(tvBodan);


                        // The role name id sits at split index 1, which is the only field the
                        // click handler reads from this tag.
                        linearBodan.setTag(TAG_BODAN + "-" + gameInfoBean.getRole_name_id() + "-" + dataBean.getHome() + "-" + dataBean.getGuest() + "-" + dataBean.getStart_time() + "-" + dataBean.getContest_id());
                        linearBodan.setOnClickListener(onClickListener);

                        linearRole.addView(linearBodan);


                    } else {


                        // With no correct-score flag, one button is built per odd, in list order;
                        // an empty list leaves the row with only its label.
                        List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans = gameInfoBean.getOdd_info();

                        Logger.print(TAG, "------------>" + "其他玩法  size:" + oddInfoBeans.size());


                        for (int m = 0; m < oddInfoBeans.size(); m++) {

                            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = oddInfoBeans.get(m);

                            Logger.print(TAG, "------------>" + "其他玩法  m:" + m + "   oddInfoBean.getRole_name():" + oddInfoBean.getRole_name());


                            LinearLayout linearResult = new LinearLayout(mContext);
                            // Zero width with weight 1 splits the space after the label equally.
                            // For example, three odds give three equal buttons.
                            LinearLayout.LayoutParams layoutParamsResult = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                            layoutParamsResult.weight = 1;
                            // The 8dp left margin goes only on the second and later buttons, so
                            // the first one sits flush against the label.
                            if (m > 0) {
                                layoutParamsResult.setMargins(Util.dp2px(mContext, 8), 0, 0, 0);
                            }
                            linearResult.setLayoutParams(layoutParamsResult);
                            linearResult.setOrientation(LinearLayout.VERTICAL);
                            linearResult.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                            TextView tvResult = new TextView(mContext);
                            LinearLayout.LayoutParams layoutParamsTvResult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tvResult.setLayoutParams(layoutParamsTvResult);
                            tvResult.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            tvResult.setTextSize(10);
                            tvResult.setText(oddInfoBean.getRole_name());
                            linearResult.addView(tvResult);


                            //TextView2
                            TextView tvOdd = new TextView(mContext);
                            LinearLayout.LayoutParams layoutParamsTvOdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tvOdd.setLayoutParams(layoutParamsTvOdd);
                            tvOdd.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            tvOdd.setTextSize(12);
                            tvOdd.setText(oddInfoBean.getOdd());
                            linearResult.addView(tvOdd);


                            // select_status 0 draws an orange frame with dark text. Any other
                            // value counts as selected and draws a filled button with white text.
                            if (oddInfoBean.getSelect_status() == 0) {

                                linearResult.setBackgroundResource(R.drawable.shape_btn_frame_orange);

                                tvResult.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                tvOdd.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));

                            } else {

                                linearResult.setBackgroundResource(R.drawable.shape_btn_full_orange);

                                tvResult.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                tvOdd.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                            }


                            // Index 1 is the odd's role name id and index 2 its role id. The click
                            // handler reads only these two.
                            linearResult.setTag(TAG_NORMAL + "-" + oddInfoBean.getRole_name_id() + "-" + oddInfoBean.getRole_id() + "-" + oddInfoBean.getRole_name() + "-" + dataBean.getStart_time());
                            linearResult.setOnClickListener(onClickListener);


                            linearRole.addView(linearResult);

                        }


                    }

                    // The row is attached only after all its buttons are built, and only for
                    // matched entries.
                    holder.linear_bet_info_bet_fb.addView(linearRole);

                }

            }

        }

    }

    @Override
    public int getItemCount() {

        // A null data list reports zero items rather than throwing.
        return datas == null ? 0 : datas.size();

    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Header views of the card, looked up once per holder and reused across binds.
         */
        private TextView tv_home_bet_fb_guess_rv, tv_guess_bet_fb_guess_rv, tv_time_bet_fb_guess_rv, tv_organization_bet_fb_guess_rv;

        /**
         * Container that onBindViewHolder clears and refills with the generated play rows.
         */
        private LinearLayout linear_bet_info_bet_fb;
        private LinearLayout rela_big_parent_bet_fb_guess_rv;

        /**
         * Overlay made visible for closed items.
         */
        private View view_shade;


        public MyViewHolder(View view) {
            super(view);

            tv_home_bet_fb_guess_rv = view.findViewById(R.id.tv_home_bet_fb_guess_rv);
            tv_guess_bet_fb_guess_rv = view.findViewById(R.id.tv_guess_bet_fb_guess_rv);
            tv_time_bet_fb_guess_rv = view.findViewById(R.id.tv_time_bet_fb_guess_rv);
            tv_organization_bet_fb_guess_rv = view.findViewById(R.id.tv_organization_bet_fb_guess_rv);

            linear_bet_info_bet_fb = view.findViewById(R.id.linear_bet_info_bet_fb);

            view_shade = view.findViewById(R.id.view_shade);

            rela_big_parent_bet_fb_guess_rv = view.findViewById(R.id.rela_big_parent_bet_fb_guess_rv);

        }
    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Can be called at any time; clicks read the field when they happen, so a listener set
        // after binding still receives them.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * RecyclerView的Item的回调接口
     */
    public interface OnItemClickLitener {

        /**
         * position is the adapter position captured at bind. tag_role_id is the play's or odd's
         * role name id. role_id is null for the correct-score button and the odd's role id
         * otherwise.
         */
        void onItemClick(int position, String tag_role_id, String role_id);

    }


}
