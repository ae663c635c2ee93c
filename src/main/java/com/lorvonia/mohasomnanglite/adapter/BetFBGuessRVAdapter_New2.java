/*
 * Binds a list of match entries into RecyclerView rows, each showing home and guest names, a
 * formatted start time, event info, a shade overlay and a container of play lines built in code.
 * For every game role, each play whose role_name_id matches becomes one horizontal line with a
 * label and either a single bodan button or one weighted button per odds entry. Buttons are kept
 * in three adapter-wide collections keyed by a tag string, so a tag seen on an earlier bind reuses
 * and restyles its cached view and moves it through attachCached. Each bind makes one click
 * listener that parses the clicked tag and forwards position and ids to the OnItemClickLitener
 * given to setOnItemClickLitener; while none is set, clicks do nothing.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds each match row and adds its bet buttons in code. Button views are cached by tag string
 * for the adapter's whole life, shared across all positions. A tag seen for the first time creates
 * and adds a view. A tag seen again restyles the cached views and moves them into the row being bound.
 */
public class BetFBGuessRVAdapter_New2 extends RecyclerView.Adapter<BetFBGuessRVAdapter_New2.MyViewHolder> {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Prefix of tags for odds buttons; onClick takes every tag that does not contain TAG_BODAN
     * down this path.
     */
    private String TAG_NORMAL = "normal";
    /**
     * Prefix of tags for bodan buttons; onClick tests with contains, not startsWith, to choose how
     * to split the tag.
     */
    private String TAG_BODAN = "bodan";

    /**
     * Used as the LayoutInflater source, as the Context of every view built in onBindViewHolder
     * and for colour and string lookups.
     */
    private Activity mContext;

    /**
     * Held by reference, not copied, so changes to the caller's list show at the next bind; the
     * constructor reads its size, so it must be non-null when passed in.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    /**
     * The outer loop of onBindViewHolder runs over this list, so its order sets the order of play
     * lines in every row.
     */
    private List<WorldCupContestInfoBean.GameroleBean> gamerole;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Text views per tag: one entry for a bodan button, two for an odds button (index 0 the role
     * name, index 1 the odd), matching the indexes the restyle branches read.
     */
    private HashMap<String, ArrayList<TextView>> tvHashMaps;
    /**
     * The container per tag; this is the view that attachCached moves from row to row.
     */
    private HashMap<String, LinearLayout> linearHashMaps;
    /**
     * Membership here decides between building a new button and reusing a cached one; nothing in
     * this class removes tags, so the three collections grow with each distinct tag for the
     * adapter's life.
     */
    private ArrayList<String> linearTagsList;

    public BetFBGuessRVAdapter_New2(Activity mContext, ArrayList<WorldCupContestInfoBean.DataBean> datas, List<WorldCupContestInfoBean.GameroleBean> gamerole) {
        Logger.print(TAG, "BetFBGuessRVAdapter_New-------------->datas:" + datas.size());
        this.mContext = mContext;
        this.datas = datas;
        this.gamerole = gamerole;
        inflater = LayoutInflater.from(mContext);
        resources = mContext.getResources();
        linearTagsList = new ArrayList<>();
        linearHashMaps = new HashMap<>();
        tvHashMaps = new HashMap<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still gives the root its layout params.
        return new MyViewHolder(inflater.inflate(R.layout.layout_bet_fb_guess_rv_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final WorldCupContestInfoBean.DataBean bean = datas.get(position);
        Logger.print(TAG, "onBindViewHolder-------------->datas:" + datas.size() + "    bean:" + bean.toString());

        // The shade is shown when either field marks the entry, and the same two checks are
        // repeated in onClick so a shaded entry ignores clicks.
        if (bean.getItem_status() == 2 || bean.getStatus().equals("2")) {
            //比赛结束或者封盘
            holder.view_shade.setVisibility(View.VISIBLE);
        } else {
            holder.view_shade.setVisibility(View.GONE);
        }

        holder.tv_home_bet_fb_guess_rv.setText(bean.getHome());
        holder.tv_guess_bet_fb_guess_rv.setText(bean.getGuest());

        String formatTime = Util.getFormatTime_FBGuess(bean.getStart_time());
        holder.tv_time_bet_fb_guess_rv.setText(formatTime);
        holder.tv_organization_bet_fb_guess_rv.setText(bean.getEvent_info());

        Logger.print(TAG, "--------->gamerole.size():" + gamerole.size() + "   home:" + bean.getHome() + "   guest:" + bean.getGuest());

        // One listener per bind, capturing this bind's position; it reads datas.get(position)
        // again when clicked, so a status change made after binding is seen.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mOnItemClickLitener == null) {
                    return;
                }
                if (datas.get(position).getStatus().equals("2") || datas.get(position).getItem_status() == 2) {
                    //比赛结束或者封盘
                } else {
                    // A tag is split on "-": for "normal-12-34-…" role_name_id is "12" and role_id
                    // is "34", while a bodan tag gives only role_name_id and passes null as
                    // role_id.
                    String tag = (String) v.getTag();
                    Logger.print(TAG, "onClick---------------->tag:" + tag);
                    if (tag.contains(TAG_BODAN)) {
                        String role_name_id = tag.split("-")[1];
                        mOnItemClickLitener.onItemClick(position, role_name_id, null);
                    } else {
                        String role_name_id = tag.split("-")[1];
                        String role_id = tag.split("-")[2];
                        mOnItemClickLitener.onItemClick(position, role_name_id, role_id);
                    }
                }
            }
        };

        // The cast needs getGame_info to return an ArrayList at run time, or it throws
        // ClassCastException.
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) bean.getGame_info();
        // A recycled holder still holds the play lines of its last bind, so they are dropped
        // before new ones are added; cached buttons inside them are freed later by attachCached.
        holder.linear_bet_info_bet_fb.removeAllViews();
        boolean hasBet = false;
        // Roles drive the order and game_info is scanned once per role: with roles [A, B] and
        // plays [B1, A1], lines come out A1 then B1. A play matching no role is never shown, and a
        // role matched by two plays gives two lines.
        for (int i = 0; i < gamerole.size(); i++) {
            String id = gamerole.get(i).getId();
            for (int j = 0; j < game_info.size(); j++) {
                WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = game_info.get(j);
                Logger.print(TAG, "------------>i:" + i + "   j:" + j + "   Role_name_id:" + gameInfoBean.getRole_name_id());
                if (gameInfoBean.getRole_name_id() == null || !gameInfoBean.getRole_name_id().equals(id)) {
                    continue;
                }
                hasBet = false;
                // Each play line is 41dp high with a 5dp top gap, laid out left to right.
                LinearLayout linear_item_parent = new LinearLayout(mContext);
                LinearLayout.LayoutParams params_linear_item_parent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 41.0F));
                params_linear_item_parent.setMargins(0, Util.dp2px(mContext, 5.0F), 0, 0);
                linear_item_parent.setLayoutParams(params_linear_item_parent);
                linear_item_parent.setOrientation(LinearLayout.HORIZONTAL);

                // Fixed 80dp label holding the play's game name; the buttons take the rest of the
                // line.
                TextView tv_left = new TextView(mContext);
                LinearLayout.LayoutParams params_tv_left = new LinearLayout.LayoutParams(Util.dp2px(mContext, 80.0F), LinearLayout.LayoutParams.MATCH_PARENT);
                tv_left.setLayoutParams(params_tv_left);
                tv_left.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                tv_left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv_left.setTextSize(11);
                String game_name = gameInfoBean.getGame_name();
                tv_left.setText(game_name);

                linear_item_parent.addView(tv_left);
                Logger.print(TAG, "------------>本条玩法：" + game_name);

                // Only a flag of exactly 1 selects the single bodan button; any other value builds
                // one button per odds entry.
                if (gameInfoBean.getFlag_bodan() == 1) {
                    Logger.print(TAG, "------------>Correct Score 90''");
                    LinearLayout linear_bodan = new LinearLayout(mContext);
                    LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    linear_bodan.setLayoutParams(paramsLinear);
                    linear_bodan.setOrientation(LinearLayout.VERTICAL);
                    linear_bodan.setGravity(Gravity.CENTER);
                    linear_bodan.setBackgroundResource(R.drawable.shape_btn_frame_orange);

                    final TextView tv_bodan = new TextView(mContext);
                    LinearLayout.LayoutParams paramsTVBody = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_bodan.setLayoutParams(paramsTVBody);
                    tv_bodan.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                    tv_bodan.setGravity(Gravity.CENTER);
                    tv_bodan.setTextSize(12);
                    tv_bodan.setSingleLine(true);
                    tv_bodan.setEllipsize(TextUtils.TruncateAt.END);

                    // Options come from the entry-level bodan info, not from this play. The loop
                    // reads only groups 0 to 2 and joins every option with select_status 1 by ";",
                    // so "X" picked in group 0 and "Y" in group 1 show as "X;Y".
                    ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> bodanLists = bean.getBodan_info().getOdd_info();

                    boolean hasBodan = false;
                    String bodanNames = "";
                    for (int j1 = 0; j1 < 3; j1++) {
                        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> bodanList = bodanLists.get(j1);
                        for (int k = 0; k < bodanList.size(); k++) {
                            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bodanInfoBean = bodanList.get(k);
                            int select_status = bodanInfoBean.getSelect_status();
                            if (select_status == 1) {
                                hasBodan = true;
                                bodanNames += (bodanNames.length() == 0 ? "" : ";") + bodanInfoBean.getRole_name();
                            }
                        }
                    }
                    Logger.print(TAG, "------------->content:");
                    // The button shows the chosen scores filled, or the choose prompt outlined.
                    String content = hasBodan ? bodanNames : mContext.getResources().getString(R.string.tv_click_to_choose);
                    linear_bodan.setBackgroundResource(hasBodan ? R.drawable.shape_btn_full_orange : R.drawable.shape_btn_frame_orange);
                    tv_bodan.setTextColor(mContext.getResources().getColor(hasBodan ? R.color.colorWhite : R.color.colorBlack_32));
                    tv_bodan.setText(content);
                    linear_bodan.addView(tv_bodan);

                    // bodan-role_name_id-home-guest-start_time-contest_id
                    String bodanTag = TAG_BODAN + "-" + gameInfoBean.getRole_name_id() + "-" + bean.getHome() + "-" + bean.getGuest() + "-" + bean.getStart_time() + "-" + bean.getContest_id();
                    linear_bodan.setTag(bodanTag);
                    // On a repeat tag the view built above is discarded, and the cached one is
                    // re-texted, restyled and moved into this row.
                    if (!linearTagsList.contains(bodanTag)) {
                        Logger.print(TAG, "------------>Correct Score 90'' 1111");
                        linearTagsList.add(bodanTag);
                        linearHashMaps.put(bodanTag, linear_bodan);
                        ArrayList<TextView> tvList = new ArrayList<>();
                        tvList.add(tv_bodan);
                        tvHashMaps.put(bodanTag, tvList);
                        linear_bodan.setOnClickListener(onClickListener);
                        linear_item_parent.addView(linear_bodan);
                        hasBet = true;
                    } else {
                        //更新text
                        Logger.print(TAG, "------------>Correct Score 90''  2222");
                        // Unlike odds buttons, the bodan text is rewritten on reuse, since the
                        // selected options can change between binds.
                        tvHashMaps.get(bodanTag).get(0).setText(content);
                        linearHashMaps.get(bodanTag).setBackgroundResource(hasBodan ? R.drawable.shape_btn_full_orange : R.drawable.shape_btn_frame_orange);
                        tvHashMaps.get(bodanTag).get(0).setTextColor(mContext.getResources().getColor(hasBodan ? R.color.colorWhite : R.color.colorBlack_32));
                        attachCached(linearHashMaps.get(bodanTag), linear_item_parent);
                        hasBet = true;
                    }
                } else {
                    // Each odds entry becomes one button holding a name line and an odd line.
                    List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = gameInfoBean.getOdd_info();
                    Logger.print(TAG, "------------>其他玩法  size:" + odd_info.size());
                    for (int m = 0; m < odd_info.size(); m++) {
                        WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = odd_info.get(m);
                        Logger.print(TAG, "------------>其他玩法  m:" + m + "   oddInfoBean.getRole_name():" + oddInfoBean.getRole_name());
                        LinearLayout linear_other = new LinearLayout(mContext);

                        // Zero width with weight 1 splits the line evenly, so three buttons each
                        // get a third of what the label leaves; every button after the first has
                        // an 8dp gap on its left.
                        LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        if (m > 0) {
                            paramsLinear.setMargins(Util.dp2px(mContext, 8.0F), 0, 0, 0);
                        }
                        linear_other.setLayoutParams(paramsLinear);
                        linear_other.setOrientation(LinearLayout.VERTICAL);
                        linear_other.setGravity(Gravity.CENTER);

                        TextView tv_greater = new TextView(mContext);
                        LinearLayout.LayoutParams params_tv_greater = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tv_greater.setLayoutParams(params_tv_greater);
                        tv_greater.setGravity(Gravity.CENTER);
                        tv_greater.setTextSize(10);
                        tv_greater.setText(oddInfoBean.getRole_name());
                        linear_other.addView(tv_greater);

                        TextView tv_other = new TextView(mContext);
                        LinearLayout.LayoutParams params_tv_other = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tv_other.setLayoutParams(params_tv_other);
                        tv_other.setGravity(Gravity.CENTER);
                        tv_other.setTextSize(12);
                        tv_other.setText(oddInfoBean.getOdd());
                        linear_other.addView(tv_other);

                        // Only 0 means unselected (outlined, dark text); any other value gets the
                        // filled style with white text.
                        if (oddInfoBean.getSelect_status() == 0) {
                            linear_other.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            tv_greater.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                            tv_other.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                        } else {
                            linear_other.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            tv_greater.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            tv_other.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        }

                        // normal-role_name_id-role_id-role_name-start_time
                        String otherTag = TAG_NORMAL + "-" + oddInfoBean.getRole_name_id() + "-" + oddInfoBean.getRole_id() + "-" + oddInfoBean.getRole_name() + "-" + bean.getStart_time();
                        linear_other.setTag(otherTag);
                        // Only a new tag attaches the listener. A cached tag keeps
                        // its first listener, which holds the position it was bound with.
                        if (!linearTagsList.contains(otherTag)) {
                            Logger.print(TAG, "------------>其他玩法11111  m:" + m + "   oddInfoBean.getRole_name():" + oddInfoBean.getRole_name());
                            linearTagsList.add(otherTag);
                            linearHashMaps.put(otherTag, linear_other);
                            ArrayList<TextView> tvList = new ArrayList<>();
                            tvList.add(tv_greater);
                            tvList.add(tv_other);
                            tvHashMaps.put(otherTag, tvList);
                            linear_other.setOnClickListener(onClickListener);
                            linear_item_parent.addView(linear_other);
                            hasBet = true;
                        } else {
                            //更新
                            Logger.print(TAG, "------------>其他玩法2222  m:" + m + "   oddInfoBean.getRole_name():" + oddInfoBean.getRole_name());
                            // Mirrors the styling of a fresh button, but the name and odd texts
                            // keep the values they had when the view was first built.
                            if (oddInfoBean.getSelect_status() == 0) {
                                linearHashMaps.get(otherTag).setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                tvHashMaps.get(otherTag).get(0).setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                tvHashMaps.get(otherTag).get(1).setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            } else {
                                linearHashMaps.get(otherTag).setBackgroundResource(R.drawable.shape_btn_full_orange);
                                tvHashMaps.get(otherTag).get(0).setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                tvHashMaps.get(otherTag).get(1).setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            }
                            attachCached(linearHashMaps.get(otherTag), linear_item_parent);
                            hasBet = true;
                        }

                    }

                }

                // hasBet is reset for each play, so only a play row that holds buttons is added.
                if (hasBet) {
                    // The line goes into the holder's container, after the earlier lines of this
                    // bind.
                    holder.linear_bet_info_bet_fb.addView(linear_item_parent);
                }

            }

        }


    }


    /**
     * A view can have only one parent and addView throws IllegalStateException if it already has
     * one, so the cached view is first taken from its old line, which may belong to another row or
     * to a line dropped by removeAllViews.
     */
    private void attachCached(View view, LinearLayout parent) {
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) {
            oldParent.removeView(view);
        }
        parent.addView(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up each child view once per inflated item so binds don't search the tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rela_big_parent_bet_fb_guess_rv, linear_bet_info_bet_fb;
        private TextView tv_home_bet_fb_guess_rv, tv_guess_bet_fb_guess_rv, tv_time_bet_fb_guess_rv, tv_organization_bet_fb_guess_rv;
        private View view_shade;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_home_bet_fb_guess_rv = itemView.findViewById(R.id.tv_home_bet_fb_guess_rv);
            tv_guess_bet_fb_guess_rv = itemView.findViewById(R.id.tv_guess_bet_fb_guess_rv);
            tv_organization_bet_fb_guess_rv = itemView.findViewById(R.id.tv_organization_bet_fb_guess_rv);
            tv_time_bet_fb_guess_rv = itemView.findViewById(R.id.tv_time_bet_fb_guess_rv);
            linear_bet_info_bet_fb = itemView.findViewById(R.id.linear_bet_info_bet_fb);
            view_shade = itemView.findViewById(R.id.view_shade);


            rela_big_parent_bet_fb_guess_rv = itemView.findViewById(R.id.rela_big_parent_bet_fb_guess_rv);

        }
    }

    /**
     * role_id is null when a bodan button is clicked and comes from the tag for odds buttons.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position, String role_name_od, String role_id);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The field is read at click time, so a listener set after binding still takes effect; passing
     * null turns clicks into no-ops.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
