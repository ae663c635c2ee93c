/*
 * Renders one list row per match from a list of contest beans, building each row's betting area at
 * run time from the match's game entries, ordered by a shared list of game roles. getView inflates
 * the row layout, and setContentToLayout fills in the team, time and event text, shades rows with
 * status "2", and appends one horizontal line per game. Each line holds either a single score-pick
 * box, whose text comes from cached selections in SaveFBGuessSelectScoreDatas, or a row of
 * equal-width odds boxes. Every box carries a hyphen-joined tag that one shared click listener
 * splits, so it can report the row position and ids to the registered OnItemClickLitener. The
 * selection state drawn here comes only from the beans and the cache, so the owner must update
 * those and refresh the list before a click changes what is shown.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BetFBGuessRVAdapter_New4_Lv extends BaseAdapter {

    private String TAG = getClass().getSimpleName();

    /**
     * Prefix put on the tags of score-pick boxes; the click listener tests the tag with contains
     * on this value to choose its branch.
     */
    private String TAG_BODAN = "bodan";

    /**
     * Prefix for plain odds box tags; any tag that does not contain the score-pick prefix is
     * handled as one of these.
     */
    private String TAG_NORMAL = "normal";

    private LayoutInflater inflater;
    private Context mContext;
    private Resources resources;
    /**
     * Match list read by position in getCount, getView and the click listener; the adapter keeps
     * the caller's list, so changes to it show after notifyDataSetChanged.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    /**
     * Game roles whose order sets the order of game lines in each row; must not be null once rows
     * are drawn.
     */
    private List<WorldCupContestInfoBean.GameroleBean> gamerole;

    // 条目点击回调
    private OnItemClickLitener mOnItemClickLitener;

    public BetFBGuessRVAdapter_New4_Lv(Context mContext, ArrayList<WorldCupContestInfoBean.DataBean> datas, List<WorldCupContestInfoBean.GameroleBean> gamerole, String currentEventId) {
        this.mContext = mContext;
        this.datas = datas;
        this.gamerole = gamerole;
        // Event id used together with each contest id as the key for cached score selections.
        this.currentEventId = currentEventId;
        this.inflater = LayoutInflater.from(mContext);
        this.resources = mContext.getResources();

        linearTagsList = new ArrayList<String>();
        linearHashMaps = new HashMap<>();
        tvHashMaps = new HashMap<>();
    }

    private ArrayList<String> linearTagsList;
    private HashMap<String, LinearLayout> linearHashMaps;
    private HashMap<String, ArrayList<TextView>> tvHashMaps;

    private String currentEventId;

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the info container
        // always starts empty and the game lines below can be added without clearing old ones.
        convertView = inflater.inflate(R.layout.layout_bet_fb_guess_rv_new, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_home_bet_fb_guess_rv = (TextView) convertView.findViewById(R.id.tv_home_bet_fb_guess_rv);
        holder.tv_guess_bet_fb_guess_rv = (TextView) convertView.findViewById(R.id.tv_guess_bet_fb_guess_rv);
        holder.tv_organization_bet_fb_guess_rv = (TextView) convertView.findViewById(R.id.tv_organization_bet_fb_guess_rv);
        holder.tv_time_bet_fb_guess_rv = (TextView) convertView.findViewById(R.id.tv_time_bet_fb_guess_rv);
        holder.linear_bet_info_bet_fb = (LinearLayout) convertView.findViewById(R.id.linear_bet_info_bet_fb);
        holder.view_shade = (View) convertView.findViewById(R.id.view_shade);
        holder.rela_big_parent_bet_fb_guess_rv = (LinearLayout) convertView.findViewById(R.id.rela_big_parent_bet_fb_guess_rv);

        setContentToLayout(position, holder);

        return convertView;
    }

    private void setContentToLayout(int position, ViewHolder holder) {
        if (datas == null) {
            return;
        }
        WorldCupContestInfoBean.DataBean dataBean = datas.get(position);

        // Status "2" lays the shade view over the row; the click listener below also drops taps
        // for that status.
        if (dataBean.getStatus().equals("2")) {
            holder.view_shade.setVisibility(View.VISIBLE);
        } else {
            holder.view_shade.setVisibility(View.GONE);
        }

        holder.tv_home_bet_fb_guess_rv.setText(dataBean.getHome());
        holder.tv_guess_bet_fb_guess_rv.setText(dataBean.getGuest());
        String formatTime_fbGuess = Util.getFormatTime_FBGuess(dataBean.getStart_time());
        holder.tv_time_bet_fb_guess_rv.setText(formatTime_fbGuess);
        holder.tv_organization_bet_fb_guess_rv.setText(dataBean.getEvent_info());

        // One listener serves every box in this row; it captures position and reads the current
        // bean on each tap.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener == null) {
                    return;
                }
                // Read at tap time, so a status change made after drawing still blocks clicks.
                if (datas.get(position).getStatus().equals("2")) {
                    return;
                }
                String tag = (String) view.getTag();


                // Score-pick tags look like
                // "bodan-<role_name_id>-home-guest-start_time-contest_id"; only index 1 is read,
                // so the role name id must contain no hyphen for the split to line up.
                if (tag.contains(TAG_BODAN)) {// 波胆点击事件
                    // 根据tag 判断出点击的是哪个条目
                    String gameId = tag.split("-")[1];

                    mOnItemClickLitener.onItemClick(position, gameId, null);
                } else {// 普通赔率点击事件
                    // Normal tags are "normal-<role_name_id>-<role_id>-<role_name>-start_time", so
                    // index 2 is the odd's role id, passed as the roleName argument; e.g.
                    // "normal-7-21-..." reports "7" and "21".
                    String role_name_id = tag.split("-")[1];
                    String role_name = tag.split("-")[2];
                    mOnItemClickLitener.onItemClick(position, role_name_id, role_name);
                }
            }
        };


        // ---------------------------- 下方 GameInfoBean 波胆 单个 游戏 /单个赔率 区域 -----------------
        List<WorldCupContestInfoBean.DataBean.GameInfoBean> game_infoList = dataBean.getGame_info();
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> meitou = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) game_infoList;

        // Outer loop over roles, inner over games: each game whose role_name_id equals the role id
        // gets one line, so lines follow gamerole order, a game matching no role is not shown, and
        // a role id listed twice would show its game twice.
        for (int i = 0; i < gamerole.size(); i++) {
            WorldCupContestInfoBean.GameroleBean gameroleBean = gamerole.get(i);
            String id_gameroleBean = gameroleBean.getId();

            for (int j = 0; j < meitou.size(); j++) {
                WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = meitou.get(j);

                // Games with no role_name_id are skipped rather than compared.
                if (gameInfoBean.getRole_name_id() != null) { // 防止NPE
                    if (gameInfoBean.getRole_name_id().equals(id_gameroleBean)) {
                        // =============================== 开始填充数据 ===============================
                        LinearLayout layoutItem = new LinearLayout(mContext);
                        // Each game line is 41dp tall with a 5dp top gap, and starts with an 80dp
                        // title column.
                        LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 41));
                        layoutParamsItem.setMargins(0, Util.dp2px(mContext, 5), 0, 0);
                        layoutItem.setLayoutParams(layoutParamsItem);
                        layoutItem.setOrientation(LinearLayout.HORIZONTAL);

                        // 添加玩法标题
                        TextView textContent = new TextView(mContext);
                        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(Util.dp2px(mContext, 80), ViewGroup.LayoutParams.MATCH_PARENT);
                        textContent.setLayoutParams(layoutParamsTitle);
                        textContent.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                        textContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        textContent.setTextSize(11);
                        textContent.setText(gameInfoBean.getGame_name());

                        layoutItem.addView(textContent);

                        // flag_bodan 1 draws a single full-width box for the score-pick game
                        // instead of separate odds boxes.
                        if (gameInfoBean.getFlag_bodan() == 1) {
                            LinearLayout linearLayout = new LinearLayout(mContext);
                            LinearLayout.LayoutParams layoutParamsBuDan = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            linearLayout.setLayoutParams(layoutParamsBuDan);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            linearLayout.setGravity(Gravity.CENTER);
                            linearLayout.setBackgroundResource(R.drawable.shape_btn_frame_orange);

                            TextView textView = new TextView(mContext);
                            LinearLayout.LayoutParams layoutParamsTextContentBuDan = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(layoutParamsTextContentBuDan);
                            textView.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextSize(12);
                            textView.setSingleLine(true);
                            textView.setEllipsize(TextUtils.TruncateAt.END);

                            // Score odds come from the match's bodan_info, not from this game
                            // entry.
                            WorldCupContestInfoBean.DataBean.BodanInfoBean bodan_info = dataBean.getBodan_info();

                            ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> odd_info = bodan_info.getOdd_info();

                            boolean hasSelected = false;

                            // Only the first three groups are scanned, so odd_info must hold at
                            // least three; the first select_status of 1 ends both loops.
                            for (int j1 = 0; j1 < 3; j1++) {
                                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_infoList = odd_info.get(j1);

                                for (int i1 = 0; i1 < odd_infoList.size(); i1++) {
                                    WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean odd_infoBean = odd_infoList.get(i1);
                                    int select_status = odd_infoBean.getSelect_status();
                                    if (select_status == 1) {
                                        hasSelected = true;
                                        break;
                                    }

                                }
                                if (hasSelected == true) {
                                    break;
                                }

                            }

                            String selected = "";


                            // The server flag only gates the cache: the text lists the role names
                            // stored in SaveFBGuessSelectScoreDatas for this event and contest,
                            // joined with ";", e.g. cached "1:0" and "2:1" give "1:0;2:1".
                            if (hasSelected == true) {
                                // 存在被选状态，数据正常填充
                                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> datas =
                                        SaveFBGuessSelectScoreDatas.getDatas(currentEventId, dataBean.getContest_id());
                                // 此条目 存在 中间缓存数据，将缓存内容同步到layout
                                if ((datas != null) && (datas.size() != 0)) {
                                    for (int k = 0; k < datas.size(); k++) {
                                        if (selected.trim().length() == 0) {
                                            selected += datas.get(k).getRole_name();
                                        } else {
                                            selected += ";" + datas.get(k).getRole_name();
                                        }
                                    }
                                }
                            }


                            // With nothing flagged or nothing cached, the box shows the
                            // click-to-choose prompt with an outline; otherwise it gets a filled
                            // background and white text.
                            if (selected.trim().length() == 0) {
                                selected = mContext.getResources().getString(R.string.tv_click_to_choose);
                                linearLayout.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                textView.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                            } else {
                                linearLayout.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                textView.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            }
                            textView.setText(selected);

                            linearLayout.addView(textView);
                            // Tag parsed by the click listener; its home, guest, time and contest
                            // parts are not read there.
                            linearLayout.setTag(TAG_BODAN + "-" + gameInfoBean.getRole_name_id() + "-" + dataBean.getHome() + "-" + dataBean.getGuest() + "-" + dataBean.getStart_time() + "-" + dataBean.getContest_id());
                            linearLayout.setOnClickListener(onClickListener);

                            layoutItem.addView(linearLayout);
                        } else {
                            // Plain game: one box per odd, each with the role name over the odd
                            // value.
                            List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = gameInfoBean.getOdd_info();
                            for (int k = 0; k < odd_info.size(); k++) {
                                WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = odd_info.get(k);

                                LinearLayout linearLayout = new LinearLayout(mContext);
                                // Width 0 with weight 1 splits the space after the title equally,
                                // e.g. three odds each take a third.
                                LinearLayout.LayoutParams layoutParamsOdd = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                // Only boxes after the first get an 8dp left gap, so the row has
                                // no leading space.
                                if (k > 0) {
                                    layoutParamsOdd.setMargins(Util.dp2px(mContext, 8), 0, 0, 0);
                                }
                                linearLayout.setLayoutParams(layoutParamsOdd);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setGravity(Gravity.CENTER);

                                TextView textTitle = new TextView(mContext);
                                LinearLayout.LayoutParams layoutParamsTitleOdd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textTitle.setLayoutParams(layoutParamsTitleOdd);
                                textTitle.setGravity(Gravity.CENTER);
                                textTitle.setTextSize(10);
                                textTitle.setText(oddInfoBean.getRole_name());

                                linearLayout.addView(textTitle);

                                TextView textContentOdd = new TextView(mContext);
                                LinearLayout.LayoutParams layoutParamsTextContentOdd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textContentOdd.setLayoutParams(layoutParamsTextContentOdd);
                                textContentOdd.setGravity(Gravity.CENTER);
                                textContentOdd.setTextSize(12);
                                textContentOdd.setText(oddInfoBean.getOdd());

                                linearLayout.addView(textContentOdd);
                                // select_status 0 draws an outline; any other value draws the box
                                // as selected.
                                if (oddInfoBean.getSelect_status() == 0) {
                                    // 没有被选中，橙色边框
                                    linearLayout.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                    textTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                    textContentOdd.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                                } else {
                                    // 被选中，背景变色
                                    linearLayout.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                    textTitle.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                    textContentOdd.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                }
                                linearLayout.setTag(TAG_NORMAL + "-" + oddInfoBean.getRole_name_id() + "-" + oddInfoBean.getRole_id() + "-" + oddInfoBean.getRole_name() + "-" + dataBean.getStart_time());
                                linearLayout.setOnClickListener(onClickListener);
                                layoutItem.addView(linearLayout);
                            }
                        }

                        // The finished line is appended to the row's info container in matching
                        // order.
                        holder.linear_bet_info_bet_fb.addView(layoutItem);
                        // =============================== 填充数据完毕 ===============================
                    }
                }
            }
        }

        // ---------------------------- 上方 GameInfoBean 波胆 单个 游戏 /单个赔率 区域 -----------------
    }

    /**
     * Must be set for taps to do anything; with none set, the listener returns at once.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Holds lookups for one freshly inflated row; it is not stored on the view, since rows are not
     * reused.
     */
    class ViewHolder {
        private TextView tv_home_bet_fb_guess_rv;
        private TextView tv_guess_bet_fb_guess_rv;
        private TextView tv_organization_bet_fb_guess_rv;
        private TextView tv_time_bet_fb_guess_rv;
        private LinearLayout linear_bet_info_bet_fb;
        private View view_shade;
        private LinearLayout rela_big_parent_bet_fb_guess_rv;
    }

    public interface OnItemClickLitener {
        /**
         * For score-pick taps, gameName_id is the game's role_name_id and roleName is null; for
         * odds taps they are the odd's role_name_id and role_id.
         */
        void onItemClick(int position, String gameName_id, String roleName);
    }

}
