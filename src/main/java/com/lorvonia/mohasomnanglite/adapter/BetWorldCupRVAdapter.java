/*
 * Shows football matches as betting rows in a RecyclerView, and picks a two-play or three-play row
 * layout from how many plays each match carries. Binding writes the teams, the kick-off date and
 * time, and the odds cells of each play. Plays are found by words in their names, and selected
 * options are drawn as white text on red. Each bind attaches a fresh click listener to every odds
 * cell. A tap on an open match finds the same play again in the shared list, flips that cell's
 * look from the status the data holds, and reports the match position, play number and option
 * number to the listener set through setOnItemClickLitener. Rows whose match or item status is 2
 * get a shade and ignore taps.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

/**
 * A raw RecyclerView.Adapter, so holders arrive untyped and onBindViewHolder picks the branch with
 * instanceof instead of relying on generics.
 */
public class BetWorldCupRVAdapter extends RecyclerView.Adapter {

    /**
     * Set from the runtime class's simple name, so a subclass would log under its own name; it is
     * used only by the three-play bind's log lines.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * View type for the two-play layout: match result plus total goals. getItemViewType also falls
     * back to this type for any play count other than 3.
     */
    public static final int TYPE_2_PLAY_TYPE = 0;
    /**
     * View type for the three-play layout, which adds a third play matched by "Final" and "Winner"
     * in its name.
     */
    public static final int TYPE_3_PLAY_TYPE = 1;


    /**
     * An Activity rather than a plain Context, because each bind passes it to Util.getScreenHeight
     * to size the row.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * The match list held by reference, so the adapter renders whatever the caller has put in it
     * at bind and click time. Click handlers read from it again by position instead of using the
     * bound bean.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    /**
     * Receives each accepted odds tap. While it is null, every tap is ignored before any status or
     * data check, so cells do not change look either.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Cached from the Activity and used for the separator string and the gray and red cell colours
     * on every bind and tap.
     */
    private Resources resources;

    /**
     * Takes the Activity whose resources and screen height the rows use, and the list of matches
     * to show. Passing a null list is tolerated by getItemCount, which then reports no rows.
     */
    public BetWorldCupRVAdapter(Activity context, ArrayList<WorldCupContestInfoBean.DataBean> datas) {
        mContext = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    /**
     * Picks the layout from the size of the match's game_info list, and treats a null list as size
     * 0.
     */
    @Override
    public int getItemViewType(int position) {
        WorldCupContestInfoBean.DataBean dataBean = datas.get(position);
        //注意：该数量是玩法中取得
        int size = dataBean.getGame_info() == null ? 0 : dataBean.getGame_info().size();
        // Example: two plays gives TYPE_2_PLAY_TYPE (0), three plays gives TYPE_3_PLAY_TYPE (1),
        // and one, zero or four plays fall through to the default below.
        if(size == 2){
            return TYPE_2_PLAY_TYPE;
        }else if(size == 3){
            return TYPE_3_PLAY_TYPE;
        }
        // Any count other than 2 or 3 gets the two-play layout. That layout has no cells for a
        // third play, so a "Final Winner" play on such a match is not shown.
        return TYPE_2_PLAY_TYPE;
    }

    /**
     * Inflates one of the two row layouts. Only TYPE_2_PLAY_TYPE is tested, so any other value,
     * including TYPE_3_PLAY_TYPE, builds the three-play holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_2_PLAY_TYPE) {
            // Inflated with a null root, so the parent's layout params do not apply to the item
            // root. The bind then sets the height of the inner root view explicitly.
            View v_2_play_type = View.inflate(parent.getContext(), R.layout.layout_bet_worldcup_type_2_rv, null);
            return new MyViewHolder_2_play_type(v_2_play_type);
        }
        // This layout must contain every id the three-play holder looks up, including the third
        // play's title and two option cells.
        View v_3_play_type = View.inflate(parent.getContext(), R.layout.layout_bet_worldcup_type_3_rv, null);
        return new MyViewHolder_3_play_type(v_3_play_type);
    }

    /**
     * Fully rewrites a holder for the match at position: height, shade, teams, time, play titles,
     * odds cells and click listeners. Holders are recycled, so every view the row uses is reset
     * here rather than left as the previous match drew it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class mirrors the view type chosen in getItemViewType, so each branch below
        // works with that layout's fields only.
        if (holder instanceof MyViewHolder_2_play_type) {
            final MyViewHolder_2_play_type holder_2_play_type = (MyViewHolder_2_play_type) holder;
            // 根据手机屏幕高度，设置item 的高度
            LinearLayout.LayoutParams pamas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)
                    * 22 / 100);
            // The row's inner root is set to 22% of the screen height using integer arithmetic.
            // Example: a screen 1920 pixels high gives 1920 * 22 / 100 = 422 pixels.
            holder_2_play_type.root_ber_worldcup_rv.setLayoutParams(pamas);

            //遮罩
            final WorldCupContestInfoBean.DataBean bean = datas.get(position);
            // Item status 2 or match status "2" shows the shade; the click handlers use the same
            // pair of tests to ignore taps. getStatus() is dereferenced whenever item status is
            // not 2, so it must be non-null then.
            if(bean.getItem_status() == 2 || bean.getStatus().equals("2")){
                holder_2_play_type.view_shade.setVisibility(View.VISIBLE);
            }else{
                holder_2_play_type.view_shade.setVisibility(View.GONE);
            }


            //英文格式化
            holder_2_play_type.tv_prize_bet_worldcup.setText(bean.getHome() + "\n" + resources.getString(R.string.worldcup_vs) +
                    "\n" + bean.getGuest() + "\n");
            //格式化日期
            String formatTime = Util.getFormatTime_worldcup(bean.getStart_time());
            // Util.getFormatTime_worldcup must return text with a space in it: the part before the
            // first space goes to the date view, the part after it to the hour view. Text without
            // a space has no index 1.
            holder_2_play_type.tv_hour_bet_worldcup.setText(formatTime.split(" ")[1]);
            holder_2_play_type.tv_date_bet_worldcup.setText(formatTime.split(" ")[0]);

            // 玩法分别设置
            //1--结果
            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) bean.getGame_info();
            // Each play slot starts null and stays null when no play name matches, which leaves
            // that slot's title and cells as cleared above.
            WorldCupContestInfoBean.DataBean.GameInfoBean play_infoBean_1 = null;
            WorldCupContestInfoBean.DataBean.GameInfoBean play_infoBean_2 = null;
            // A reused holder may still show another match's plays, so titles, options and colours
            // are cleared before this row's plays are written.
            for (TextView tv : new TextView[]{holder_2_play_type.tv_play_type1_bet_worldcup, holder_2_play_type.tv_play_type2_bet_worldcup}) {
                tv.setText("");
            }
            for (TextView tv : new TextView[]{holder_2_play_type.tv_play_type1_1_bet_worldcup, holder_2_play_type.tv_play_type1_2_bet_worldcup,
                    holder_2_play_type.tv_play_type1_3_bet_worldcup, holder_2_play_type.tv_play_type2_1_bet_worldcup,
                    holder_2_play_type.tv_play_type2_2_bet_worldcup, holder_2_play_type.tv_play_type2_3_bet_worldcup,
                    holder_2_play_type.tv_play_type2_4_bet_worldcup}) {
                tv.setText("");
                tv.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
            }
            // With no game_info the row keeps only teams, time and shade, and every odds cell
            // stays blank on gray.
            if (game_info != null) {
                // The loop does not stop at the first match, so when several plays contain both
                // "Result" and "90", the last one in the list is shown.
                for (int i = 0; i < game_info.size(); i++) {
                    if (game_info.get(i).getGame_name().contains("Result") && game_info.get(i).getGame_name().contains("90")) {
                        play_infoBean_1 = game_info.get(i);
                    }
                }
                // The play title comes straight from the play's game_name, the same text used to
                // find it.
                if(play_infoBean_1 != null){
                    holder_2_play_type.tv_play_type1_bet_worldcup.setText(play_infoBean_1.getGame_name());
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info_1 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) play_infoBean_1.getOdd_info();
                    // The result play is drawn only with exactly three odds, which fill cells 1_1
                    // to 1_3 in list order. With two or four odds, the title shows but all three
                    // cells stay blank.
                    if(odd_info_1 != null && odd_info_1.size() == 3){
                        for (int i = 0; i < odd_info_1.size(); i++) {
                            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bean1 = odd_info_1.get(i);

                            String role_name;
                            String odd;

                            // A select_status of 0 means unselected and draws a black role name
                            // over a gray odd. Any other value draws both in white. The role name
                            // ends with <br/>, so the Spanned text becomes "name\nodd", which the
                            // click handler later splits on "\n".
                            if (bean1.getSelect_status() == 0) {
                                role_name = "<font color='#000000'>" + bean1.getRole_name() + "</font><br/>";
                                odd = "<font color='#6C6C6C'>" + bean1.getOdd() + "</font>";
                            } else {
                                role_name = "<font color='#FFFFFF'>" + bean1.getRole_name() + "</font><br/>";
                                odd = "<font color='#FFFFFF'>" + bean1.getOdd() + "</font>";
                            }
                            // List index i maps to option cell i + 1. The background follows the
                            // same select_status test as the text colours: gray_f8 for 0, red
                            // otherwise.
                            if (i == 0) {
                                holder_2_play_type.tv_play_type1_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                if (bean1.getSelect_status() == 0) {
                                    holder_2_play_type.tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                } else {
                                    holder_2_play_type.tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                }
                            } else if (i == 1) {
                                holder_2_play_type.tv_play_type1_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                if (bean1.getSelect_status() == 0) {
                                    holder_2_play_type.tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                } else {
                                    holder_2_play_type.tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                }
                            } else if (i == 2) {
                                holder_2_play_type.tv_play_type1_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                if (bean1.getSelect_status() == 0) {
                                    holder_2_play_type.tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                } else {
                                    holder_2_play_type.tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                }
                            }
                        }
                    }
                }
                //2--总进球数
                for (int i = 0; i < game_info.size(); i++) {
                    // Matches the total-goals play the same way as the result play: the name must
                    // contain both "Total" and "Goal", and the last such play in the list wins.
                    if (game_info.get(i).getGame_name().contains("Total") && game_info.get(i).getGame_name().contains("Goal")) {
                        play_infoBean_2 = game_info.get(i);
                    }
                }
                // Unlike the result play, no count check is made. getOdd_info() is looped
                // directly, so the play must carry a list here.
                if(play_infoBean_2 != null){
                    holder_2_play_type.tv_play_type2_bet_worldcup.setText(play_infoBean_2.getGame_name());
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info_2 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) play_infoBean_2.getOdd_info();

                    // Up to four odds are drawn, in list order, into cells 2_1 to 2_4. Odds past
                    // the fourth are skipped because no index branch matches them. Example: three
                    // odds fill 2_1 to 2_3 and leave 2_4 blank on gray.
                    for (int i = 0; i < odd_info_2.size(); i++) {
                        WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bean1 = odd_info_2.get(i);

                        String role_name;
                        String odd;

                        // Same colour rule as the result cells: status 0 gives black and gray text
                        // on gray_f8, any other status gives white text on red.
                        if (bean1.getSelect_status() == 0) {
                            role_name = "<font color='#000000'>" + bean1.getRole_name() + "</font><br/>";
                            odd = "<font color='#6C6C6C'>" + bean1.getOdd() + "</font>";
                        } else {
                            role_name = "<font color='#FFFFFF'>" + bean1.getRole_name() + "</font><br/>";
                            odd = "<font color='#FFFFFF'>" + bean1.getOdd() + "</font>";
                        }
                        if (i == 0) {
                            holder_2_play_type.tv_play_type2_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_2_play_type.tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_2_play_type.tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 1) {
                            holder_2_play_type.tv_play_type2_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_2_play_type.tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_2_play_type.tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 2) {
                            holder_2_play_type.tv_play_type2_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_2_play_type.tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_2_play_type.tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 3) {
                            // The fourth cell exists only for this play. It is written only when
                            // the odds list has at least four entries.
                            holder_2_play_type.tv_play_type2_4_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_2_play_type.tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_2_play_type.tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        }
                    }
                }

            }

            //销售截止之前的交互
            View.OnClickListener onClickListener = new View.OnClickListener() {
                // Runs for a tap on any of the seven odds cells. position and holder are captured
                // from this bind, and a rebind replaces the listener, so a tap always reports the
                // position from the holder's latest bind.
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap ends here before any view change, so cells
                    // change look only when someone will be told of the tap.
                    if (null == mOnItemClickLitener) {
                        return;
                    }
                    // Cells are grouped by play: ids 1_x are the result play (play type 1), ids
                    // 2_x are total goals (play type 2). The option number sent to the listener is
                    // the cell's 1-based position within its play.
                    switch (v.getId()) {
                        case R.id.tv_play_type1_1_bet_worldcup://1主胜
                        case R.id.tv_play_type1_2_bet_worldcup:
                        case R.id.tv_play_type1_3_bet_worldcup:
                            // 编辑投注项时如果当前投注项处于销售截止状态则屏蔽投注项点击事件
                            WorldCupContestInfoBean.DataBean bean1 = datas.get(position);
                            // The tap is ignored for a match whose status is "2" or whose item
                            // status is 2, the same condition that shows the shade in the bind.
                            if(bean1.getStatus().equals("2") || bean1.getItem_status() == 2){
                                return;
                            }
                            // The play is looked up again in datas rather than taken from the
                            // bind, so the select_status read below is whatever the list holds at
                            // tap time.
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                            WorldCupContestInfoBean.DataBean.GameInfoBean play_info_bean = null;
                            // Same rule as the bind: both "Result" and "90" must be in the name,
                            // and the last match wins, so the tap addresses the same play the
                            // cells were drawn from.
                            for (int i = 0; game_info != null && i < game_info.size(); i++) {
                                if (game_info.get(i).getGame_name().contains("Result") && game_info.get(i).getGame_name().contains("90")) {
                                    play_info_bean = game_info.get(i);
                                }
                            }
                            // The bind draws these options only when the play has exactly three.
                            if (play_info_bean == null || play_info_bean.getOdd_info() == null || play_info_bean.getOdd_info().size() != 3) {
                                return;
                            }
                            // Each branch maps a cell to its odds index (1_1 to 0, 1_2 to 1, 1_3
                            // to 2) and reads that option's select_status from the data.
                            if (v.getId() == R.id.tv_play_type1_1_bet_worldcup) {
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type1_1_bet_worldcup.getText().toString();
                                // The cell's current text is "role name\nodd" because the bind's
                                // <br/> becomes a newline in the Spanned text. strings[0] is the
                                // role name and strings[1] the odd, so the cell is rebuilt without
                                // touching the data.
                                String[] strings = content.split("\n");
                                // The look is flipped from the status in the data: 0 (unselected)
                                // is redrawn as selected, white on red, and 1 is redrawn as
                                // unselected, black and gray on gray_f8. Any other status leaves
                                // the cell as it is, but the listener is still called.
                                if (play_info_bean.getOdd_info().get(0).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));

                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean.getOdd_info().get(0).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // Reports match position, play 1 and option 1. The handler changes
                                // only this cell's look; what happens to select_status is up to
                                // the listener.
                                mOnItemClickLitener.onItemClick(position, 1, 1);
                            } else if (v.getId() == R.id.tv_play_type1_2_bet_worldcup) { //2和
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type1_2_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean.getOdd_info().get(1).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean.getOdd_info().get(1).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 1, 2);
                            } else if (v.getId() == R.id.tv_play_type1_3_bet_worldcup) { //3客胜
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type1_3_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean.getOdd_info().get(2).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean.getOdd_info().get(2).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type1_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 1, 3);
                            }
                            // Without this break, control would fall into the total-goals case and
                            // run its checks for a result tap.
                            break;
                        // Total-goals taps pass through the same status gate, lookup and flip as
                        // the result play, but with four possible cells.
                        case R.id.tv_play_type2_1_bet_worldcup:
                        case R.id.tv_play_type2_2_bet_worldcup:
                        case R.id.tv_play_type2_3_bet_worldcup:
                        case R.id.tv_play_type2_4_bet_worldcup:
                            // 编辑投注项时如果当前投注项处于销售截止状态则屏蔽投注项点击事件
                            bean1 = datas.get(position);
                            // bean1 was declared in the first case group. A switch body is one
                            // scope, so this group assigns that same variable instead of declaring
                            // a new one.
                            if(bean1.getStatus().equals("2") || bean1.getItem_status() == 2){
                                return;
                            }
                            // Looked up afresh from datas, as in the result group, so the status
                            // read matches the list at tap time.
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info2 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                            WorldCupContestInfoBean.DataBean.GameInfoBean play_info_bean2 = null;
                            for (int i = 0; game_info2 != null && i < game_info2.size(); i++) {
                                if (game_info2.get(i).getGame_name().contains("Total") && game_info2.get(i).getGame_name().contains("Goal")) {
                                    play_info_bean2 = game_info2.get(i);
                                }
                            }
                            // Option n is drawn only when the play has at least n odds.
                            int index2 = v.getId() == R.id.tv_play_type2_1_bet_worldcup ? 0 : v.getId() == R.id.tv_play_type2_2_bet_worldcup ? 1
                                    : v.getId() == R.id.tv_play_type2_3_bet_worldcup ? 2 : 3;
                            // Example: a total-goals play with three odds and a tap on the fourth
                            // cell gives index2 = 3, and 3 <= 3 returns. That cell was left blank
                            // by the bind, so its text has no newline for the split below.
                            if (play_info_bean2 == null || play_info_bean2.getOdd_info() == null || play_info_bean2.getOdd_info().size() <= index2) {
                                return;
                            }

                            // Cell 2_1 maps to odds index 0. The text is split and recoloured
                            // exactly as for the result cells.
                            if (v.getId() == R.id.tv_play_type2_1_bet_worldcup) {
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type2_1_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(0).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(0).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // Reports play type 2 with the 1-based option; cells 2_2 to 2_4
                                // below report options 2 to 4 the same way.
                                mOnItemClickLitener.onItemClick(position, 2, 1);
                            } else if (v.getId() == R.id.tv_play_type2_2_bet_worldcup) {
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type2_2_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(1).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(1).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 2, 2);
                            } else if (v.getId() == R.id.tv_play_type2_3_bet_worldcup) {
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type2_3_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(2).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(2).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 2, 3);
                            } else if (v.getId() == R.id.tv_play_type2_4_bet_worldcup) {
                                String content = ((MyViewHolder_2_play_type) holder).tv_play_type2_4_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(3).getSelect_status() == 0) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_4_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(3).getSelect_status() == 1) {
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_2_play_type) holder).tv_play_type2_4_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // The fourth total-goals option reaches here only when the play
                                // has at least four odds, which the index2 guard above checks.
                                mOnItemClickLitener.onItemClick(position, 2, 4);
                            }
                            break;
                    }
                }
            };
            // All seven cells share one listener, which tells them apart by view id. It is set on
            // every bind, so a recycled holder drops the listener from its previous match.
            holder_2_play_type.tv_play_type1_1_bet_worldcup.setOnClickListener(onClickListener);
            holder_2_play_type.tv_play_type1_2_bet_worldcup.setOnClickListener(onClickListener);
            holder_2_play_type.tv_play_type1_3_bet_worldcup.setOnClickListener(onClickListener);
            holder_2_play_type.tv_play_type2_1_bet_worldcup.setOnClickListener(onClickListener);
            holder_2_play_type.tv_play_type2_2_bet_worldcup.setOnClickListener(onClickListener);
            holder_2_play_type.tv_play_type2_3_bet_worldcup.setOnClickListener(onClickListener);
            holder_2_play_type.tv_play_type2_4_bet_worldcup.setOnClickListener(onClickListener);

        } else if (holder instanceof MyViewHolder_3_play_type) {
            // Same flow as the two-play branch, with a taller row and a third play, "Final
            // Winner", drawn into two more cells.
            final MyViewHolder_3_play_type holder_3_play_type = (MyViewHolder_3_play_type) holder;
            // 根据手机屏幕高度，设置item 的高度
            LinearLayout.LayoutParams pamas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(Util.getScreenHeight(mContext)
                    * 32.2 / 100));
            // Height is 32.2% of the screen, computed in floating point and truncated by the int
            // cast. Example: 1920 pixels gives 618.24, which becomes 618.
            holder_3_play_type.root_ber_worldcup_rv.setLayoutParams(pamas);

            final WorldCupContestInfoBean.DataBean bean = datas.get(position);
            // Logs the whole bean and its item status on each bind of a three-play row, which
            // shows the values the shade test below reads.
            Logger.print(TAG, "onBindViewHolder--------------->bean:" + bean.toString());
            Logger.print(TAG, "onBindViewHolder--------------->bean.getItem_status():" + bean.getItem_status());
            // Same shade rule as the two-play row: item status 2 or match status "2".
            if(bean.getItem_status() == 2 || bean.getStatus().equals("2")){
                holder_3_play_type.view_shade.setVisibility(View.VISIBLE);
            }else{
                holder_3_play_type.view_shade.setVisibility(View.GONE);
            }
            //英文格式化
            holder_3_play_type.tv_prize_bet_worldcup.setText(bean.getHome() + "\n" + resources.getString(R.string.worldcup_vs) +
                    "\n" + bean.getGuest() + "\n");
            //格式化日期
            String formatTime = Util.getFormatTime_worldcup(bean.getStart_time());
            // Same split as the two-play row: date before the first space and hour after it, so
            // the formatted time must contain a space.
            holder_3_play_type.tv_hour_bet_worldcup.setText(formatTime.split(" ")[1]);
            holder_3_play_type.tv_date_bet_worldcup.setText(formatTime.split(" ")[0]);

            // 玩法分别设置
            //1--结果
            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) bean.getGame_info();
            // Three play slots start null; a slot with no matching play keeps its title and cells
            // as cleared below.
            WorldCupContestInfoBean.DataBean.GameInfoBean play_infoBean_1 = null;
            WorldCupContestInfoBean.DataBean.GameInfoBean play_infoBean_2 = null;
            WorldCupContestInfoBean.DataBean.GameInfoBean play_infoBean_3 = null;
            // As in the two-play row, a reused holder is cleared before this row's plays are written.
            for (TextView tv : new TextView[]{holder_3_play_type.tv_play_type1_bet_worldcup, holder_3_play_type.tv_play_type2_bet_worldcup, holder_3_play_type.tv_play_type3_bet_worldcup}) {
                tv.setText("");
            }
            for (TextView tv : new TextView[]{holder_3_play_type.tv_play_type1_1_bet_worldcup, holder_3_play_type.tv_play_type1_2_bet_worldcup,
                    holder_3_play_type.tv_play_type1_3_bet_worldcup, holder_3_play_type.tv_play_type2_1_bet_worldcup,
                    holder_3_play_type.tv_play_type2_2_bet_worldcup, holder_3_play_type.tv_play_type2_3_bet_worldcup,
                    holder_3_play_type.tv_play_type2_4_bet_worldcup, holder_3_play_type.tv_play_type3_1_bet_worldcup,
                    holder_3_play_type.tv_play_type3_2_bet_worldcup}) {
                tv.setText("");
                tv.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
            }
            // The three lookups below run only when game_info is present. Otherwise all nine odds
            // cells stay blank on gray.
            if (game_info != null) {
                for (int i = 0; i < game_info.size(); i++) {
                    // The same "Result" plus "90" rule as the two-play row, with the last match
                    // winning, so both layouts and both click handlers agree on which play is the
                    // result.
                    if (game_info.get(i).getGame_name().contains("Result") && game_info.get(i).getGame_name().contains("90")) {
                        play_infoBean_1 = game_info.get(i);
                    }
                }
                if(play_infoBean_1 != null){
                    holder_3_play_type.tv_play_type1_bet_worldcup.setText(play_infoBean_1.getGame_name());
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info_1 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) play_infoBean_1.getOdd_info();
                    // As in the two-play row, the result cells are drawn only when the play has
                    // exactly three odds.
                    if(odd_info_1 != null && odd_info_1.size() == 3){
                        for (int i = 0; i < odd_info_1.size(); i++) {
                            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bean1 = odd_info_1.get(i);

                            String role_name;
                            String odd;

                            if (bean1.getSelect_status() == 0) {
                                role_name = "<font color='#000000'>" + bean1.getRole_name() + "</font><br/>";
                                odd = "<font color='#6C6C6C'>" + bean1.getOdd() + "</font>";
                            } else {
                                role_name = "<font color='#FFFFFF'>" + bean1.getRole_name() + "</font><br/>";
                                odd = "<font color='#FFFFFF'>" + bean1.getOdd() + "</font>";
                            }
                            if (i == 0) {
                                holder_3_play_type.tv_play_type1_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                if (bean1.getSelect_status() == 0) {
                                    holder_3_play_type.tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                } else {
                                    holder_3_play_type.tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                }
                            } else if (i == 1) {
                                holder_3_play_type.tv_play_type1_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                if (bean1.getSelect_status() == 0) {
                                    holder_3_play_type.tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                } else {
                                    holder_3_play_type.tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                }
                            } else if (i == 2) {
                                holder_3_play_type.tv_play_type1_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                if (bean1.getSelect_status() == 0) {
                                    holder_3_play_type.tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                } else {
                                    holder_3_play_type.tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                }
                            }
                        }
                    }
                }
                //2--总进球数
                for (int i = 0; i < game_info.size(); i++) {
                    // The total-goals play again needs both "Total" and "Goal" in its name, and
                    // the last match wins.
                    if (game_info.get(i).getGame_name().contains("Total") && game_info.get(i).getGame_name().contains("Goal")) {
                        play_infoBean_2 = game_info.get(i);
                    }
                }
                if(play_infoBean_2 != null){
                    holder_3_play_type.tv_play_type2_bet_worldcup.setText(play_infoBean_2.getGame_name());
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info_2 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) play_infoBean_2.getOdd_info();
                    // Up to four total-goals odds fill cells 2_1 to 2_4 in list order; any further
                    // odds are not drawn.
                    for (int i = 0; i < odd_info_2.size(); i++) {
                        WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bean1 = odd_info_2.get(i);

                        String role_name;
                        String odd;

                        if (bean1.getSelect_status() == 0) {
                            role_name = "<font color='#000000'>" + bean1.getRole_name() + "</font><br/>";
                            odd = "<font color='#6C6C6C'>" + bean1.getOdd() + "</font>";
                        } else {
                            role_name = "<font color='#FFFFFF'>" + bean1.getRole_name() + "</font><br/>";
                            odd = "<font color='#FFFFFF'>" + bean1.getOdd() + "</font>";
                        }
                        if (i == 0) {
                            holder_3_play_type.tv_play_type2_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_3_play_type.tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_3_play_type.tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 1) {
                            holder_3_play_type.tv_play_type2_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_3_play_type.tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_3_play_type.tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 2) {
                            holder_3_play_type.tv_play_type2_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_3_play_type.tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_3_play_type.tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 3) {
                            holder_3_play_type.tv_play_type2_4_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_3_play_type.tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_3_play_type.tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        }
                    }
                }

                //3--冠军
                for (int i = 0; i < game_info.size(); i++) {
                    // The third play is found by "Final" and "Winner" in its name, and the last
                    // matching play wins, as with the other two.
                    if (game_info.get(i).getGame_name().contains("Final") && game_info.get(i).getGame_name().contains("Winner")) {
                        play_infoBean_3 = game_info.get(i);
                    }
                }
                // The third play's title is shown whenever the play is found, even if it has no
                // odds to draw.
                if(play_infoBean_3 != null){
                    holder_3_play_type.tv_play_type3_bet_worldcup.setText(play_infoBean_3.getGame_name());
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info_3 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) play_infoBean_3.getOdd_info();
                    // Only the first two odds have cells (3_1 and 3_2). A third or later option is
                    // skipped, because only i == 0 and i == 1 have branches.
                    for (int i = 0; i < odd_info_3.size(); i++) {
                        WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean bean1 = odd_info_3.get(i);

                        String role_name;
                        String odd;

                        if (bean1.getSelect_status() == 0) {
                            role_name = "<font color='#000000'>" + bean1.getRole_name() + "</font><br/>";
                            odd = "<font color='#6C6C6C'>" + bean1.getOdd() + "</font>";
                        } else {
                            role_name = "<font color='#FFFFFF'>" + bean1.getRole_name() + "</font><br/>";
                            odd = "<font color='#FFFFFF'>" + bean1.getOdd() + "</font>";
                        }
                        // Same colour rule as the other plays: status 0 gives black and gray text
                        // on gray_f8, and anything else gives white text on red.
                        if (i == 0) {
                            holder_3_play_type.tv_play_type3_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_3_play_type.tv_play_type3_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_3_play_type.tv_play_type3_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        } else if (i == 1) {
                            holder_3_play_type.tv_play_type3_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                            if (bean1.getSelect_status() == 0) {
                                holder_3_play_type.tv_play_type3_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                            } else {
                                holder_3_play_type.tv_play_type3_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                            }
                        }
                    }
                }
            }

            //销售截止之前的交互
            View.OnClickListener onClickListener = new View.OnClickListener() {
                // Handles taps on all nine cells of a three-play row, with the same null-listener
                // exit, status gate, fresh lookup and flip as the two-play handler, plus a third
                // case group for play type 3.
                @Override
                public void onClick(View v) {
                    if (null == mOnItemClickLitener) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.tv_play_type1_1_bet_worldcup://1主胜
                        case R.id.tv_play_type1_2_bet_worldcup:
                        case R.id.tv_play_type1_3_bet_worldcup:
                            // 编辑投注项时如果当前投注项处于销售截止状态则屏蔽投注项点击事件
                            WorldCupContestInfoBean.DataBean bean1 = datas.get(position);
                            // Taps on a match with status "2" or item status 2 are dropped here,
                            // so a shaded row does not change look or report anything.
                            if(bean1.getStatus().equals("2") || bean1.getItem_status() == 2){
                                return;
                            }
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                            WorldCupContestInfoBean.DataBean.GameInfoBean play_info_bean = null;
                            // The game_info list is looped without a null check in this handler,
                            // so a three-play row's match is expected to carry one, as the view
                            // type choice implies.
                            for (int i = 0; i < game_info.size(); i++) {
                                if (game_info.get(i).getGame_name().contains("Result") && game_info.get(i).getGame_name().contains("90")) {
                                    play_info_bean = game_info.get(i);
                                }
                            }
                            // The bind draws these options only when the play has exactly three.
                            if (play_info_bean == null || play_info_bean.getOdd_info() == null || play_info_bean.getOdd_info().size() != 3) {
                                return;
                            }
                            if (v.getId() == R.id.tv_play_type1_1_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean.getOdd_info().get(0).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean.getOdd_info().get(0).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 1, 1);
                            } else if (v.getId() == R.id.tv_play_type1_2_bet_worldcup) { //2和
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                // Odds index 1 is the middle result cell, reported as option 2,
                                // flipped by the same 0 or 1 rule.
                                if (play_info_bean.getOdd_info().get(1).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean.getOdd_info().get(1).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 1, 2);
                            } else if (v.getId() == R.id.tv_play_type1_3_bet_worldcup) { //3客胜
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean.getOdd_info().get(2).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean.getOdd_info().get(2).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // Reports the third result option; the break below keeps the
                                // total-goals checks from running for this tap.
                                mOnItemClickLitener.onItemClick(position, 1, 3);
                            }
                            break;
                        case R.id.tv_play_type2_1_bet_worldcup:
                        case R.id.tv_play_type2_2_bet_worldcup:
                        case R.id.tv_play_type2_3_bet_worldcup:
                        case R.id.tv_play_type2_4_bet_worldcup:
                            // 编辑投注项时如果当前投注项处于销售截止状态则屏蔽投注项点击事件
                            bean1 = datas.get(position);
                            // bean1 is the variable declared in the first case group, reused here
                            // because switch cases share one scope.
                            if(bean1.getStatus().equals("2") || bean1.getItem_status() == 2){
                                return;
                            }
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info2 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                            WorldCupContestInfoBean.DataBean.GameInfoBean play_info_bean2 = null;
                            // Finds the total-goals play the same way as the bind, so the odds
                            // index chosen below matches the cell that was drawn.
                            for (int i = 0; i < game_info2.size(); i++) {
                                if (game_info2.get(i).getGame_name().contains("Total") && game_info2.get(i).getGame_name().contains("Goal")) {
                                    play_info_bean2 = game_info2.get(i);
                                }
                            }
                            // Maps the tapped cell to its odds index: 2_1 gives 0, 2_2 gives 1,
                            // 2_3 gives 2, and 2_4 falls through to 3.
                            int index2 = v.getId() == R.id.tv_play_type2_1_bet_worldcup ? 0 : v.getId() == R.id.tv_play_type2_2_bet_worldcup ? 1
                                    : v.getId() == R.id.tv_play_type2_3_bet_worldcup ? 2 : 3;
                            // Taps on a cell with no odds behind it are dropped. Example: two odds
                            // and a tap on 2_3 gives index2 = 2, and a size of 2 is <= 2, so
                            // nothing changes.
                            if (play_info_bean2 == null || play_info_bean2.getOdd_info() == null || play_info_bean2.getOdd_info().size() <= index2) {
                                return;
                            }

                            // Same flip as in the two-play handler, read from odds index 0 and
                            // reported as play 2, option 1.
                            if (v.getId() == R.id.tv_play_type2_1_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type2_1_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(0).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(0).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 2, 1);
                            } else if (v.getId() == R.id.tv_play_type2_2_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type2_2_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(1).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(1).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                mOnItemClickLitener.onItemClick(position, 2, 2);
                            } else if (v.getId() == R.id.tv_play_type2_3_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type2_3_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(2).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(2).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_3_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_3_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // The third total-goals option, odds index 2, reported as option
                                // 3.
                                mOnItemClickLitener.onItemClick(position, 2, 3);
                            } else if (v.getId() == R.id.tv_play_type2_4_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type2_4_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean2.getOdd_info().get(3).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_4_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean2.getOdd_info().get(3).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_4_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type2_4_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // The fourth total-goals option, odds index 3, reported as option
                                // 4.
                                mOnItemClickLitener.onItemClick(position, 2, 4);
                            }
                            break;
                        // The third play's two cells are handled only in this layout; the two-play
                        // layout has no views with these ids.
                        case R.id.tv_play_type3_1_bet_worldcup:
                        case R.id.tv_play_type3_2_bet_worldcup:
                            // 编辑投注项时如果当前投注项处于销售截止状态则屏蔽投注项点击事件
                            bean1 = datas.get(position);
                            // Same status gate as the other groups: a shaded match ignores taps on
                            // its third-play cells as well.
                            if(bean1.getStatus().equals("2") || bean1.getItem_status() == 2){
                                return;
                            }
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info3 = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                            WorldCupContestInfoBean.DataBean.GameInfoBean play_info_bean3 = null;
                            // Matches "Final" and "Winner" with the last match winning, which is
                            // the same rule the bind used to draw these cells.
                            for (int i = 0; i < game_info3.size(); i++) {
                                if (game_info3.get(i).getGame_name().contains("Final") && game_info3.get(i).getGame_name().contains("Winner")) {
                                    play_info_bean3 = game_info3.get(i);
                                }
                            }
                            // Cell 3_1 maps to odds index 0; any other id in this group, which can
                            // only be 3_2, maps to 1.
                            int index3 = v.getId() == R.id.tv_play_type3_1_bet_worldcup ? 0 : 1;
                            // Example: a Final Winner play with a single odd and a tap on 3_2
                            // gives index3 = 1, and 1 <= 1 returns, so the blank cell is left
                            // alone.
                            if (play_info_bean3 == null || play_info_bean3.getOdd_info() == null || play_info_bean3.getOdd_info().size() <= index3) {
                                return;
                            }

                            // Rebuilds the first third-play cell from its "name\nodd" text, with
                            // colours chosen from odds index 0's select_status.
                            if (v.getId() == R.id.tv_play_type3_1_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean3.getOdd_info().get(0).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean3.getOdd_info().get(0).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // Reports play type 3, option 1; the 3_2 branch below reports
                                // option 2.
                                mOnItemClickLitener.onItemClick(position, 3, 1);
                            } else if (v.getId() == R.id.tv_play_type3_2_bet_worldcup) {
                                String content = ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.getText().toString();
                                String[] strings = content.split("\n");
                                if (play_info_bean3.getOdd_info().get(1).getSelect_status() == 0) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorRed));
                                    String role_name = "<font color='#FFFFFF'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#FFFFFF'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                } else if (play_info_bean3.getOdd_info().get(1).getSelect_status() == 1) {
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setBackgroundColor(resources.getColor(R.color.colorGray_f8));
                                    String role_name = "<font color='#000000'>" + strings[0] + "</font><br/>";
                                    String odd = "<font color='#6C6C6C'>" + strings[1] + "</font>";
                                    ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setText(Html.fromHtml(role_name + odd));
                                }
                                // The second third-play option, odds index 1, reported as play 3,
                                // option 2.
                                mOnItemClickLitener.onItemClick(position, 3, 2);
                            }
                            break;
                    }
                }
            };
            // All nine cells share one listener, which is set again on each bind so the captured
            // position follows the holder's current match.
            holder_3_play_type.tv_play_type1_1_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type1_2_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type1_3_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type2_1_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type2_2_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type2_3_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type2_4_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type3_1_bet_worldcup.setOnClickListener(onClickListener);
            holder_3_play_type.tv_play_type3_2_bet_worldcup.setOnClickListener(onClickListener);

        }
    }

    /**
     * Reports no rows while the list is null; otherwise the row count is the list's current size,
     * so changes to the caller's list count once the RecyclerView is told of them.
     */
    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    /**
     * Replaces any earlier listener. Passing null makes every later tap return before any view
     * change.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Holds the views of the three-play layout, looked up once per inflated row so that binds do
     * not search the view tree again.
     */
    class MyViewHolder_3_play_type extends RecyclerView.ViewHolder {
        private RelativeLayout root_ber_worldcup_rv;
        private TextView tv_prize_bet_worldcup;
        private TextView tv_hour_bet_worldcup;
        private TextView tv_date_bet_worldcup;
        private TextView tv_play_type1_bet_worldcup;
        private TextView tv_play_type1_1_bet_worldcup;
        private TextView tv_play_type1_2_bet_worldcup;
        private TextView tv_play_type1_3_bet_worldcup;
        private TextView tv_play_type2_bet_worldcup;
        private TextView tv_play_type2_1_bet_worldcup;
        private TextView tv_play_type2_2_bet_worldcup;
        private TextView tv_play_type2_3_bet_worldcup;
        private TextView tv_play_type2_4_bet_worldcup;
        private TextView tv_play_type3_bet_worldcup;
        private TextView tv_play_type3_1_bet_worldcup;
        private TextView tv_play_type3_2_bet_worldcup;
        private View view_shade;

        /**
         * Every id looked up here must exist in the three-play layout. A missing id leaves its
         * field null, and the bind would then fail on its first call to that view.
         */
        public MyViewHolder_3_play_type(View itemView) {
            super(itemView);
            root_ber_worldcup_rv = (RelativeLayout) itemView.findViewById(R.id.root_ber_worldcup_rv);
            tv_play_type3_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type3_bet_worldcup);
            tv_play_type3_1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type3_1_bet_worldcup);
            tv_play_type3_2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type3_2_bet_worldcup);
            tv_prize_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_prize_bet_worldcup);
            tv_hour_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_hour_bet_worldcup);
            tv_date_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_date_bet_worldcup);
            tv_play_type1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_bet_worldcup);
            tv_play_type1_1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_1_bet_worldcup);
            tv_play_type1_2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_2_bet_worldcup);
            tv_play_type1_3_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_3_bet_worldcup);
            tv_play_type2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_bet_worldcup);
            tv_play_type2_1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_1_bet_worldcup);
            tv_play_type2_2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_2_bet_worldcup);
            tv_play_type2_3_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_3_bet_worldcup);
            tv_play_type2_4_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_4_bet_worldcup);
            // The shade is kept as a plain View because the bind only toggles its visibility
            // between VISIBLE and GONE.
            view_shade = itemView.findViewById(R.id.view_shade);
        }
    }

    /**
     * Holds the views of the two-play layout: the same fields as the three-play holder, without
     * the third play's title and two cells.
     */
    class MyViewHolder_2_play_type extends RecyclerView.ViewHolder {
        private RelativeLayout root_ber_worldcup_rv;
        private TextView tv_prize_bet_worldcup;
        private TextView tv_hour_bet_worldcup;
        private TextView tv_date_bet_worldcup;
        private TextView tv_play_type1_bet_worldcup;
        private TextView tv_play_type1_1_bet_worldcup;
        private TextView tv_play_type1_2_bet_worldcup;
        private TextView tv_play_type1_3_bet_worldcup;
        private TextView tv_play_type2_bet_worldcup;
        private TextView tv_play_type2_1_bet_worldcup;
        private TextView tv_play_type2_2_bet_worldcup;
        private TextView tv_play_type2_3_bet_worldcup;
        private TextView tv_play_type2_4_bet_worldcup;
        private View view_shade;

        /**
         * The two-play layout must define every id looked up here. Its third-play ids are never
         * looked up, and its handler has no case for them.
         */
        public MyViewHolder_2_play_type(View itemView) {
            super(itemView);
            root_ber_worldcup_rv = (RelativeLayout) itemView.findViewById(R.id.root_ber_worldcup_rv);
            tv_prize_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_prize_bet_worldcup);
            tv_hour_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_hour_bet_worldcup);
            tv_date_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_date_bet_worldcup);
            tv_play_type1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_bet_worldcup);
            tv_play_type1_1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_1_bet_worldcup);
            tv_play_type1_2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_2_bet_worldcup);
            tv_play_type1_3_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type1_3_bet_worldcup);
            tv_play_type2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_bet_worldcup);
            tv_play_type2_1_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_1_bet_worldcup);
            tv_play_type2_2_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_2_bet_worldcup);
            tv_play_type2_3_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_3_bet_worldcup);
            tv_play_type2_4_bet_worldcup = (TextView) itemView.findViewById(R.id.tv_play_type2_4_bet_worldcup);
            view_shade = itemView.findViewById(R.id.view_shade);
        }
    }

    /**
     * Called once per accepted odds tap. This adapter passes play type 1 for the result play, 2
     * for total goals and 3 for Final Winner, and an option number that is the odds index plus
     * one.
     */
    public interface OnItemClickLitener {
        /**
         * @param parentPos item position in the list
         * @param playType  play type, 1-based
         * @param index     odd option within the play type, 1-based
         */
        void onItemClick(int parentPos, int playType, int index);
    }
}
