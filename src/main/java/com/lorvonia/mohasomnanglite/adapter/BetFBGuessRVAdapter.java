/*
 * Binds a list of match entries to RecyclerView rows. Each row shows the two team names, a
 * formatted start time and up to three groups of odds buttons, picked from the entry's game_info
 * by role_name_id "1", "2" and "3". On every bind, onBindViewHolder redraws all of a recycled
 * row's views from the bean. It shades the row when the entry's item_status is 2 or its status is
 * "2", and paints each button filled or framed from its odd's select_status. One click listener,
 * built per bind, re-reads the group from the list on a tap, repaints the tapped button as if its
 * status had flipped, and reports row, group code and 1-based button index to the
 * OnItemClickLitener set through setOnItemClickLitener. The shown code never writes select_status,
 * so the next bind paints from whatever value the bean then holds.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.content.res.Resources;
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

/**
 * Adapter with a single view type: every row is inflated from layout_bet_fb_guess_rv and wrapped
 * in MyViewHolder_3_play_type. That is why the casts of holder in onBindViewHolder and in the
 * click handler hold for every holder this adapter creates.
 */
public class BetFBGuessRVAdapter extends RecyclerView.Adapter{
    /**
     * Log tag taken from the runtime class name; used by the log line written on each bind.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Backing list, held by the reference passed to the constructor. getItemCount, the bind path
     * and the click handler all index into this same list, so a caller that changes it must notify
     * the adapter before the next bind or click reaches a changed position.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    private LayoutInflater inflater;
    /**
     * Receiver of odds-button taps. While it is null, the click handler returns before repainting,
     * so a tap neither changes a button's look nor reports anything.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Resources cached from the constructor's context and used for text colours during bind. The
     * click handler reads the same colour ids through mContext.getResources() instead; both come
     * from the same Activity.
     */
    private Resources resources;
    /**
     * Activity given at construction; the click handler fetches its resources from it when it
     * repaints a tapped button.
     */
    private Activity mContext;

    /**
     * The context must be non-null, because its Resources and a LayoutInflater are taken from it
     * at once. datas may be null, which getItemCount turns into an empty list, so no bind runs in
     * that case.
     */
    public BetFBGuessRVAdapter(Activity context, ArrayList<WorldCupContestInfoBean.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout's root view gets no layout params from the
        // RecyclerView at inflation time, unlike inflate(parent, false), which would resolve them
        // against the parent.
        View view= View.inflate(parent.getContext(), R.layout.layout_bet_fb_guess_rv, null);
        // viewType is not consulted: there is one row type, so every row gets the same holder
        // class and layout.
        MyViewHolder_3_play_type viewHolder_3_play_type = new MyViewHolder_3_play_type(view);
        return viewHolder_3_play_type;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing, and RecyclerView then never calls
        // onBindViewHolder.
        return (datas == null ? 0 : datas.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1, so datas is non-null
        // here and get(position) is in range.
        final WorldCupContestInfoBean.DataBean bean = datas.get(position);
        // Written on every bind, with the list size and the bean's toString, so scrolling a long
        // list produces one line per row shown.
        Logger.print(TAG, "onBindViewHolder-------------->datas:"+datas.size()+"    bean:"+bean.toString());

        // show the shade when the item or match status is 2
        if (bean.getItem_status()== 2 || bean.getStatus().equals("2")) {
            ((MyViewHolder_3_play_type) holder).view_shade.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder_3_play_type) holder).view_shade.setVisibility(View.GONE);
        }

        // teams and start time
        ((MyViewHolder_3_play_type) holder).tv_home_bet_fb_guess_rv.setText(bean.getHome());
        ((MyViewHolder_3_play_type) holder).tv_guess_bet_fb_guess_rv.setText(bean.getGuest());
        // The raw start_time goes through Util.getFormatTime_FBGuess, and its result is shown
        // unchanged in the time field.
        String formatTime_FBGuess = Util.getFormatTime_FBGuess(bean.getStart_time());
        ((MyViewHolder_3_play_type) holder).tv_time_bet_fb_guess_rv.setText(formatTime_FBGuess);

        // A null game_info hides all three sections.
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) bean.getGame_info();
        // Every branch below sets visibility both ways, either VISIBLE or GONE/INVISIBLE. Holders
        // are recycled, so a section or button left untouched would keep the state of whatever
        // entry the holder showed before.
        if (game_info != null) {
            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean1 = null;
            // Scans all groups for role_name_id "1" and does not stop at the first hit, so with
            // duplicates the last one wins. For example, ids ["1", "2", " 1 "] select index 2,
            // because trim makes " 1 " equal "1".
            for (int i=0;i<game_info.size();i++){
                if (game_info.get(i).getRole_name_id().trim().equals("1")){
                    gameInfoBean1 = game_info.get(i);
                }
            }
            // The role "1" group fills the first section (linear_play_mathod_1) with the three
            // type1 buttons. Without such a group, the whole section is set GONE and takes no
            // space in the row.
            if (gameInfoBean1 != null) {
                ((MyViewHolder_3_play_type) holder).linear_play_mathod_1_bet_fb.setVisibility(View.VISIBLE);
                ((MyViewHolder_3_play_type) holder).tv_play_type1_bet_worldcup.setText(gameInfoBean1.getGame_name());
                // Buttons without a matching odd are hidden, all three when odd_info is null.
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) gameInfoBean1.getOdd_info();
                // Worked example: two odds give oddCount1 = 2, so buttons 1 and 2 become VISIBLE
                // and button 3 INVISIBLE. INVISIBLE keeps the empty slot's space in the layout,
                // where GONE would let the other buttons take it.
                int oddCount1 = odd_info == null ? 0 : odd_info.size();
                ((MyViewHolder_3_play_type) holder).linear_play_type1_1_bet_worldcup.setVisibility(oddCount1 > 0 ? View.VISIBLE : View.INVISIBLE);
                ((MyViewHolder_3_play_type) holder).linear_play_type1_2_bet_worldcup.setVisibility(oddCount1 > 1 ? View.VISIBLE : View.INVISIBLE);
                ((MyViewHolder_3_play_type) holder).linear_play_type1_3_bet_worldcup.setVisibility(oddCount1 > 2 ? View.VISIBLE : View.INVISIBLE);
                // Odds are matched to buttons by list index alone: index 0 to button 1, up to
                // index 2. Any further entries have no button and are skipped by the branch chain.
                if (odd_info != null) {
                    for (int i=0;i<odd_info.size();i++){
                        WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = odd_info.get(i);
                        // The first odd goes to button 1, with role_name as the label and odd as
                        // the value text.
                        if (i == 0) {
                            ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setText(oddInfoBean.getRole_name());
                            ((MyViewHolder_3_play_type) holder).tv_play_type1_1_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                            // select_status 0 draws the orange frame with dark label and odd text.
                            // Any other value draws the filled orange style with white text. Both
                            // branches set background and both colours, so a recycled button never
                            // keeps the previous row's look.
                            if (oddInfoBean.getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                            } else {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            }
                        } else if (i == 1) {
                            ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setText(oddInfoBean.getRole_name());
                            ((MyViewHolder_3_play_type) holder).tv_play_type1_2_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                            // Same two-way styling as button 1, applied to the second odd and the
                            // second button.
                            if (oddInfoBean.getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                            } else {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            }
                        } else if (i == 2) {
                            ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setText(oddInfoBean.getRole_name());
                            ((MyViewHolder_3_play_type) holder).tv_play_type1_3_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                            // Third odd and third button, the last index this section can show;
                            // the styling rule is the same.
                            if (oddInfoBean.getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                            } else {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            }
                        }
                    }
                }
            } else {
                ((MyViewHolder_3_play_type) holder).linear_play_mathod_1_bet_fb.setVisibility(View.GONE);
            }

            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean3 = null;
            // Second lookup, for role_name_id "2", with the same rule: trimmed comparison, and a
            // later duplicate replaces an earlier match.
            for (int i=0;i<game_info.size();i++){
                if (game_info.get(i).getRole_name_id().trim().equals("2")){
                    gameInfoBean3 = game_info.get(i);
                }
            }
            // The role "2" group drives the second section (linear_play_mathod_2) and its four
            // type3 buttons, and sets the section heading to the group's game_name.
            if (gameInfoBean3 != null) {
                ((MyViewHolder_3_play_type) holder).linear_play_mathod_2_bet_fb.setVisibility(View.VISIBLE);
                ((MyViewHolder_3_play_type) holder).tv_play_type3_bet_worldcup.setText(gameInfoBean3.getGame_name());

                // Button visibility follows the odd count. For example, three odds show buttons 1
                // to 3 and leave button 4 INVISIBLE, keeping its space.
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) gameInfoBean3.getOdd_info();
                ((MyViewHolder_3_play_type) holder).linear_play_type3_1_bet_worldcup.setVisibility(odd_info.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                ((MyViewHolder_3_play_type) holder).linear_play_type3_2_bet_worldcup.setVisibility(odd_info.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                ((MyViewHolder_3_play_type) holder).linear_play_type3_3_bet_worldcup.setVisibility(odd_info.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                ((MyViewHolder_3_play_type) holder).linear_play_type3_4_bet_worldcup.setVisibility(odd_info.size() > 3 ? View.VISIBLE : View.INVISIBLE);
                // Draws up to four odds, index i on button i + 1; any entries past index 3 are
                // ignored.
                for (int i=0;i<odd_info.size();i++){
                    WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = odd_info.get(i);
                    // Index 0 fills the first type3 button with its role_name label and odd value.
                    if (i == 0) {
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setText(oddInfoBean.getRole_name());
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_1_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                        // Same styling rule as the first section: 0 is framed with dark text, any
                        // other status filled with white text.
                        if (oddInfoBean.getSelect_status() == 0) {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_1_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                        } else {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_1_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                        }

                    } else if (i == 1) {
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setText(oddInfoBean.getRole_name());
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_2_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                        // Second type3 button; framed for status 0, filled otherwise.
                        if (oddInfoBean.getSelect_status() == 0) {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_2_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                        } else {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_2_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                        }

                    } else if (i == 2) {
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_3_bet_worldcup.setText(oddInfoBean.getRole_name());
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_3_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                        // Third type3 button; same rule.
                        if (oddInfoBean.getSelect_status() == 0) {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_3_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_3_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                        } else {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_3_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_3_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                        }

                    } else if (i == 3) {
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_4_bet_worldcup.setText(oddInfoBean.getRole_name());
                        ((MyViewHolder_3_play_type) holder).tv_play_type3_4_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                        // Fourth and last type3 button; same rule. This section is the only one
                        // with four slots.
                        if (oddInfoBean.getSelect_status() == 0) {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_4_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_4_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_4_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                        } else {
                            ((MyViewHolder_3_play_type) holder).linear_play_type3_4_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_4_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            ((MyViewHolder_3_play_type) holder).tv_play_type3_4_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                        }

                    }

                }
            }else {
                ((MyViewHolder_3_play_type) holder).linear_play_mathod_2_bet_fb.setVisibility(View.GONE);
            }


            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean8 = null;
            // Third lookup, for role_name_id "3"; as before, the last trimmed match wins.
            for (int i=0;i<game_info.size();i++){
                if (game_info.get(i).getRole_name_id().trim().equals("3")){
                    gameInfoBean8 = game_info.get(i);
                }
            }
            // The role "3" group is shown in the fifth section (linear_play_mathod_5), not the
            // third, and uses the two type5 buttons.
            if (gameInfoBean8 != null) {
                ((MyViewHolder_3_play_type) holder).linear_play_mathod_5_bet_fb.setVisibility(View.VISIBLE);
                ((MyViewHolder_3_play_type) holder).tv_play_type5_bet_worldcup.setText(gameInfoBean8.getGame_name());
                // Only two buttons here. For example, one odd shows button 1 and makes button 2
                // INVISIBLE; two or more odds show both.
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>) gameInfoBean8.getOdd_info();
                ((MyViewHolder_3_play_type) holder).linear_play_type5_1_bet_worldcup.setVisibility(odd_info.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                ((MyViewHolder_3_play_type) holder).linear_play_type5_2_bet_worldcup.setVisibility(odd_info.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                // Odds past index 1 have no button in this section and are passed over.
                for (int i=0;i<odd_info.size();i++){
                    WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = odd_info.get(i);
                    // Index 0 fills the first type5 button with label and odd value.
                    if (i == 0) {
                        ((MyViewHolder_3_play_type) holder).tv_play_type5_1_bet_worldcup.setText(oddInfoBean.getRole_name());
                        ((MyViewHolder_3_play_type) holder).tv_play_type5_1_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                        // Framed for status 0, filled for any other value, as in the other
                        // sections.
                        if (oddInfoBean.getSelect_status() == 0) {
                            ((MyViewHolder_3_play_type) holder).linear_play_type5_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_1_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_1_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                        } else {
                            ((MyViewHolder_3_play_type) holder).linear_play_type5_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_1_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_1_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                        }

                    } else if (i == 1) {
                        ((MyViewHolder_3_play_type) holder).tv_play_type5_2_bet_worldcup.setText(oddInfoBean.getRole_name());
                        ((MyViewHolder_3_play_type) holder).tv_play_type5_2_odd_bet_worldcup.setText(oddInfoBean.getOdd());
                        // Second type5 button, styled by the same rule.
                        if (oddInfoBean.getSelect_status() == 0) {
                            ((MyViewHolder_3_play_type) holder).linear_play_type5_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_2_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_32));
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_2_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorBlack_77));
                        } else {
                            ((MyViewHolder_3_play_type) holder).linear_play_type5_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_2_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                            ((MyViewHolder_3_play_type) holder).tv_play_type5_2_odd_bet_worldcup.setTextColor(resources.getColor(R.color.colorWhite));
                        }
                    }
                }
            }else {
                ((MyViewHolder_3_play_type) holder).linear_play_mathod_5_bet_fb.setVisibility(View.GONE);
            }
        } else {
            ((MyViewHolder_3_play_type) holder).linear_play_mathod_1_bet_fb.setVisibility(View.GONE);
            ((MyViewHolder_3_play_type) holder).linear_play_mathod_2_bet_fb.setVisibility(View.GONE);
            ((MyViewHolder_3_play_type) holder).linear_play_mathod_5_bet_fb.setVisibility(View.GONE);
        }

        // add the listener
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // A new listener is built on each bind, closing over this bind's position and holder.
            // Setting it on the containers below replaces the listener from the holder's previous
            // bind, so a recycled row does not report the entry it showed earlier.
            @Override
            public void onClick(View v) {
                // With no receiver set, the click is dropped before any repaint, so the button's
                // look is not changed for a tap that nobody handles.
                if (mOnItemClickLitener == null){
                    return;
                }

                // Dispatches on the tapped container's view id. The buttons of one section share a
                // case block that finds that section's group again and then branches on the id.
                switch (v.getId()){
                    case R.id.linear_play_type1_1_bet_worldcup:
                    case R.id.linear_play_type1_2_bet_worldcup:
                    case R.id.linear_play_type1_3_bet_worldcup: {
                        // Same closed condition as the shade in bind, a status of "2" or an
                        // item_status of 2. Taps on this section's buttons then do nothing,
                        // neither repaint nor callback.
                        if (datas.get(position).getStatus().equals("2") || datas.get(position).getItem_status() == 2) {
                            return;
                        }
                        // game_info is read again from datas at tap time rather than taken from
                        // the bean captured at bind.
                        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                        WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean1 = null;
                        // Same last-match lookup for role_name_id "1" as in bind, so the group
                        // found here is the one whose odds the buttons show.
                        for (int i=0;i<game_info.size();i++){
                            if (game_info.get(i).getRole_name_id().trim().equals("1")){
                                gameInfoBean1 = game_info.get(i);
                            }
                        }

                        // Button 1 stands for odd index 0 and is reported as option 1.
                        if (v.getId() == R.id.linear_play_type1_1_bet_worldcup){
                            // Repaints as if the status had flipped: 0 becomes the filled style
                            // and 1 becomes the framed style, while any other value leaves the
                            // look unchanged. select_status itself is not written here.
                            if (gameInfoBean1.getOdd_info().get(0).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean1.getOdd_info().get(0).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_1_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Reports group code 1, option 1. The callback runs after the repaint,
                            // whatever the status value was.
                            mOnItemClickLitener.onItemClick(position,1,1);
                        }else if (v.getId() == R.id.linear_play_type1_2_bet_worldcup){
                            // Button 2 stands for odd index 1; same flip-style repaint as button
                            // 1.
                            if (gameInfoBean1.getOdd_info().get(1).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean1.getOdd_info().get(1).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_2_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 1, option 2.
                            mOnItemClickLitener.onItemClick(position,1,2);
                        }else if (v.getId() == R.id.linear_play_type1_3_bet_worldcup){
                            // Button 3 stands for odd index 2; same repaint rule.
                            if (gameInfoBean1.getOdd_info().get(2).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean1.getOdd_info().get(2).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type1_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type1_3_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 1, option 3.
                            mOnItemClickLitener.onItemClick(position,1,3);
                        }
                        // Ends the role "1" block so the later cases are not evaluated.
                        break;
                    }
                    // Second-section buttons (role_name_id "2"), reported with group code 2 and
                    // options 1 to 4 by button.
                    case R.id.linear_play_type3_1_bet_worldcup:
                    case R.id.linear_play_type3_2_bet_worldcup:
                    case R.id.linear_play_type3_3_bet_worldcup:
                    case R.id.linear_play_type3_4_bet_worldcup:{
                        // Closed entries ignore taps here too, matching the shade shown in bind.
                        if (datas.get(position).getStatus().equals("2") || datas.get(position).getItem_status() == 2) {
                            return;
                        }
                        // Re-reads the entry's groups from the list at tap time.
                        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                        WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean3 = null;
                        // Finds the role "2" group with the same trimmed, last-match rule used
                        // when binding.
                        for (int i=0;i<game_info.size();i++){
                            if (game_info.get(i).getRole_name_id().trim().equals("2")){
                                gameInfoBean3 = game_info.get(i);
                            }
                        }

                        // First type3 button stands for odd index 0.
                        if (v.getId() == R.id.linear_play_type3_1_bet_worldcup){
                            // 0 repaints filled and 1 repaints framed; other status values keep
                            // the current look.
                            if (gameInfoBean3.getOdd_info().get(0).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_1_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean3.getOdd_info().get(0).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_1_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_1_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 2, option 1.
                            mOnItemClickLitener.onItemClick(position,2,1);
                        }else if (v.getId() == R.id.linear_play_type3_2_bet_worldcup){
                            // Second type3 button stands for odd index 1; same repaint rule.
                            if (gameInfoBean3.getOdd_info().get(1).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_2_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean3.getOdd_info().get(1).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_2_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_2_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 2, option 2.
                            mOnItemClickLitener.onItemClick(position,2,2);
                        }else if (v.getId() == R.id.linear_play_type3_3_bet_worldcup){
                            // Third type3 button stands for odd index 2.
                            if (gameInfoBean3.getOdd_info().get(2).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_3_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_3_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean3.getOdd_info().get(2).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_3_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_3_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_3_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 2, option 3.
                            mOnItemClickLitener.onItemClick(position,2,3);
                        }else if (v.getId() == R.id.linear_play_type3_4_bet_worldcup){
                            // Fourth type3 button stands for odd index 3.
                            if (gameInfoBean3.getOdd_info().get(3).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_4_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_4_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_4_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean3.getOdd_info().get(3).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type3_4_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_4_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type3_4_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 2, option 4.
                            mOnItemClickLitener.onItemClick(position,2,4);
                        }
                        break;
                    }
                    // This button has no closed-entry check and no repaint. Its tap goes straight
                    // to the listener as group code 5, option 1.
                    case R.id.linear_play_type4_1_bet_worldcup: {
                        mOnItemClickLitener.onItemClick(position, 5, 1);
                        break;
                    }
                    // Fifth-section buttons (role_name_id "3"), reported with group code 3, not 5,
                    // even though their views are the type5 ones.
                    case R.id.linear_play_type5_1_bet_worldcup:
                    case R.id.linear_play_type5_2_bet_worldcup: {
                        // Taps are ignored for closed entries, as in the other odds sections.
                        if (datas.get(position).getStatus().equals("2") || datas.get(position).getItem_status() == 2) {
                            return;
                        }
                        // Group list read afresh from datas for this tap.
                        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position).getGame_info();
                        WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean8 = null;
                        // Finds the role "3" group; with duplicates the last trimmed match is
                        // used, as in bind.
                        for (int i=0;i<game_info.size();i++){
                            if (game_info.get(i).getRole_name_id().trim().equals("3")){
                                gameInfoBean8 = game_info.get(i);
                            }
                        }

                        // First type5 button stands for odd index 0.
                        if (v.getId() == R.id.linear_play_type5_1_bet_worldcup){
                            // 0 repaints filled and 1 repaints framed; any other value leaves it
                            // as drawn.
                            if (gameInfoBean8.getOdd_info().get(0).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type5_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_1_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_1_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean8.getOdd_info().get(0).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type5_1_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_1_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_1_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 3, option 1.
                            mOnItemClickLitener.onItemClick(position,3,1);
                        }else if (v.getId() == R.id.linear_play_type5_2_bet_worldcup){
                            // Second type5 button stands for odd index 1; same repaint rule.
                            if (gameInfoBean8.getOdd_info().get(1).getSelect_status() == 0) {
                                ((MyViewHolder_3_play_type) holder).linear_play_type5_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_2_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_2_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            } else if(gameInfoBean8.getOdd_info().get(1).getSelect_status() == 1){
                                ((MyViewHolder_3_play_type) holder).linear_play_type5_2_bet_worldcup.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_2_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                ((MyViewHolder_3_play_type) holder).tv_play_type5_2_odd_bet_worldcup.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }
                            // Group code 3, option 2.
                            mOnItemClickLitener.onItemClick(position,3,2);
                        }
                        // Closes the role "3" block; ids with no case here fall out of the switch
                        // with no effect.
                        break;
                    }

                }
            }
        };

        ((MyViewHolder_3_play_type) holder).linear_play_type1_1_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type1_2_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type1_3_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type2_1_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type2_2_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type2_3_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type3_1_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type3_2_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type3_3_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type3_4_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type4_1_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type5_1_bet_worldcup.setOnClickListener(onClickListener);
        ((MyViewHolder_3_play_type) holder).linear_play_type5_2_bet_worldcup.setOnClickListener(onClickListener);
    }

    /**
     * Can be called before or after rows are bound. The click handler reads the field when a tap
     * happens, so a later call applies to rows already on screen, and passing null turns tap
     * handling off.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Callback through which the adapter hands odds-button taps to its owner.
     */
    public interface OnItemClickLitener {
        /**
         * main_position is the row index captured at bind. play_option_type is 1, 2 or 3 for the
         * groups with role_name_id "1", "2" and "3", or 5 for the type4 button. option is the
         * 1-based button index in the group, so the third button of the role "2" group arrives as
         * (row, 2, 3).
         */
        void onItemClick(int main_position, int play_option_type, int option);
    }

    /**
     * Finds each child view once per inflated row and keeps it in a field, so bind and the click
     * handler reach views without searching the tree again. An id absent from the layout leaves
     * its field null.
     */
    class MyViewHolder_3_play_type extends RecyclerView.ViewHolder {
        private TextView tv_organization_bet_fb_guess_rv;
        /**
         * Heading of the fifth section; bind sets it to the role "3" group's game_name.
         */
        private TextView tv_play_type5_bet_worldcup;
        private TextView tv_play_type5_1_bet_worldcup;
        private TextView tv_play_type5_2_bet_worldcup;
        private TextView tv_play_type4_bet_worldcup;
        private TextView tv_play_type4_1_odd_bet_worldcup;
        /**
         * Heading of the first section, set to the role "1" group's game_name. The tv_play_type1_M
         * fields below take role_name and the matching _odd fields take the odd value of the odd
         * at index M - 1.
         */
        private TextView tv_play_type1_bet_worldcup;
        private TextView tv_play_type1_1_bet_worldcup;
        private TextView tv_play_type1_1_odd_bet_worldcup;
        private TextView tv_play_type1_2_bet_worldcup;
        private TextView tv_play_type1_2_odd_bet_worldcup;
        private TextView tv_play_type1_3_bet_worldcup;
        private TextView tv_play_type1_3_odd_bet_worldcup;
        private TextView tv_play_type2_bet_worldcup;
        private TextView tv_play_type2_1_bet_worldcup;
        private TextView tv_play_type2_1_odd_bet_worldcup;
        private TextView tv_play_type2_2_bet_worldcup;
        private TextView tv_play_type2_2_odd_bet_worldcup;
        private TextView tv_play_type2_3_bet_worldcup;
        private TextView tv_play_type2_3_odd_bet_worldcup;
        private TextView tv_play_type2_4_bet_worldcup;
        /**
         * Heading of the second section, set to the role "2" group's game_name. The type3 label
         * and odd fields that follow hold the four odds by index.
         */
        private TextView tv_play_type3_bet_worldcup;
        private TextView tv_play_type3_1_bet_worldcup;
        private TextView tv_play_type3_1_odd_bet_worldcup;
        private TextView tv_play_type3_2_bet_worldcup;
        private TextView tv_play_type3_2_odd_bet_worldcup;
        private TextView tv_play_type3_3_bet_worldcup;
        private TextView tv_play_type3_3_odd_bet_worldcup;
        private TextView tv_play_type3_4_bet_worldcup;
        private TextView tv_play_type3_4_odd_bet_worldcup;
        /**
         * Home team name, set from the bean's home field on each bind.
         */
        private TextView tv_home_bet_fb_guess_rv;
        /**
         * Start time text, filled with the formatted start_time.
         */
        private TextView tv_time_bet_fb_guess_rv;
        /**
         * Shows the bean's guest value, next to the home team.
         */
        private TextView tv_guess_bet_fb_guess_rv;
        private TextView tv_play_type5_1_odd_bet_worldcup;
        private TextView tv_play_type5_2_odd_bet_worldcup;
        /**
         * Tappable button containers. Bind sets their visibility and background, and each gets the
         * per-bind click listener, whose view id picks the switch case.
         */
        private LinearLayout linear_play_type1_1_bet_worldcup;
        private LinearLayout linear_play_type1_2_bet_worldcup;
        private LinearLayout linear_play_type1_3_bet_worldcup;
        private LinearLayout linear_play_type2_1_bet_worldcup;
        private LinearLayout linear_play_type2_2_bet_worldcup;
        private LinearLayout linear_play_type2_3_bet_worldcup;
        private LinearLayout linear_play_type3_1_bet_worldcup;
        private LinearLayout linear_play_type3_2_bet_worldcup;
        private LinearLayout linear_play_type3_3_bet_worldcup;
        private LinearLayout linear_play_type3_4_bet_worldcup;
        /**
         * Section containers. Bind shows or hides the first, second and fifth of them according to
         * which role_name_id groups the entry has.
         */
        private LinearLayout linear_play_mathod_1_bet_fb;
        private LinearLayout linear_play_mathod_2_bet_fb;
        private LinearLayout linear_play_mathod_3_bet_fb;
        private LinearLayout linear_play_mathod_4_bet_fb;
        private LinearLayout linear_play_mathod_5_bet_fb;
        private LinearLayout linear_play_type5_1_bet_worldcup;
        private LinearLayout linear_play_type5_2_bet_worldcup;
        private LinearLayout linear_play_type4_1_bet_worldcup;
        /**
         * Overlay made VISIBLE for closed entries (status "2" or item_status 2) and GONE
         * otherwise.
         */
        private View view_shade;

        /**
         * Expects the item view inflated from layout_bet_fb_guess_rv, since every id below is
         * looked up inside it.
         */
        public MyViewHolder_3_play_type(View itemView) {
            // Passes the row view to RecyclerView.ViewHolder, which keeps it as itemView for the
            // list.
            super(itemView);
            linear_play_type5_2_bet_worldcup = itemView.findViewById(R.id.linear_play_type5_2_bet_worldcup);
            linear_play_type5_1_bet_worldcup = itemView.findViewById(R.id.linear_play_type5_1_bet_worldcup);
            linear_play_type4_1_bet_worldcup = itemView.findViewById(R.id.linear_play_type4_1_bet_worldcup);
            linear_play_type3_4_bet_worldcup = itemView.findViewById(R.id.linear_play_type3_4_bet_worldcup);
            linear_play_type3_3_bet_worldcup = itemView.findViewById(R.id.linear_play_type3_3_bet_worldcup);
            linear_play_type3_2_bet_worldcup = itemView.findViewById(R.id.linear_play_type3_2_bet_worldcup);
            linear_play_type3_1_bet_worldcup = itemView.findViewById(R.id.linear_play_type3_1_bet_worldcup);
            linear_play_type2_3_bet_worldcup = itemView.findViewById(R.id.linear_play_type2_3_bet_worldcup);
            linear_play_type2_2_bet_worldcup = itemView.findViewById(R.id.linear_play_type2_2_bet_worldcup);
            linear_play_type2_1_bet_worldcup = itemView.findViewById(R.id.linear_play_type2_1_bet_worldcup);
            linear_play_type1_3_bet_worldcup = itemView.findViewById(R.id.linear_play_type1_3_bet_worldcup);
            linear_play_type1_2_bet_worldcup = itemView.findViewById(R.id.linear_play_type1_2_bet_worldcup);
            linear_play_type1_1_bet_worldcup = itemView.findViewById(R.id.linear_play_type1_1_bet_worldcup);
            // Sections 1, 2 and 5 are toggled on each bind; each is shown only when its
            // role_name_id group exists.
            linear_play_mathod_1_bet_fb = itemView.findViewById(R.id.linear_play_mathod_1_bet_fb);
            linear_play_mathod_2_bet_fb = itemView.findViewById(R.id.linear_play_mathod_2_bet_fb);
            linear_play_mathod_3_bet_fb = itemView.findViewById(R.id.linear_play_mathod_3_bet_fb);
            linear_play_mathod_4_bet_fb = itemView.findViewById(R.id.linear_play_mathod_4_bet_fb);
            linear_play_mathod_5_bet_fb = itemView.findViewById(R.id.linear_play_mathod_5_bet_fb);
            tv_play_type5_2_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type5_2_odd_bet_worldcup);
            tv_play_type5_1_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type5_1_odd_bet_worldcup);
            tv_play_type3_4_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_4_odd_bet_worldcup);
            tv_play_type3_3_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_3_odd_bet_worldcup);
            tv_play_type3_2_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_2_odd_bet_worldcup);
            tv_play_type3_1_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_1_odd_bet_worldcup);
            tv_play_type2_1_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_1_odd_bet_worldcup);
            tv_play_type2_2_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_2_odd_bet_worldcup);
            tv_play_type2_3_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_3_odd_bet_worldcup);
            tv_play_type1_1_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_1_odd_bet_worldcup);
            tv_play_type1_2_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_2_odd_bet_worldcup);
            tv_play_type1_3_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_3_odd_bet_worldcup);
            tv_home_bet_fb_guess_rv = itemView.findViewById(R.id.tv_home_bet_fb_guess_rv);
            tv_guess_bet_fb_guess_rv = itemView.findViewById(R.id.tv_guess_bet_fb_guess_rv);
            tv_organization_bet_fb_guess_rv = itemView.findViewById(R.id.tv_organization_bet_fb_guess_rv);
            tv_time_bet_fb_guess_rv = itemView.findViewById(R.id.tv_time_bet_fb_guess_rv);
            tv_play_type3_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_bet_worldcup);
            tv_play_type3_1_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_1_bet_worldcup);
            tv_play_type3_2_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_2_bet_worldcup);
            tv_play_type3_3_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_3_bet_worldcup);
            tv_play_type3_4_bet_worldcup = itemView.findViewById(R.id.tv_play_type3_4_bet_worldcup);
            tv_play_type4_bet_worldcup = itemView.findViewById(R.id.tv_play_type4_bet_worldcup);
            tv_play_type4_1_odd_bet_worldcup = itemView.findViewById(R.id.tv_play_type4_1_odd_bet_worldcup);
            tv_play_type5_bet_worldcup = itemView.findViewById(R.id.tv_play_type5_bet_worldcup);
            tv_play_type5_1_bet_worldcup = itemView.findViewById(R.id.tv_play_type5_1_bet_worldcup);
            tv_play_type5_2_bet_worldcup = itemView.findViewById(R.id.tv_play_type5_2_bet_worldcup);
            tv_play_type1_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_bet_worldcup);
            tv_play_type1_1_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_1_bet_worldcup);
            tv_play_type1_2_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_2_bet_worldcup);
            tv_play_type1_3_bet_worldcup = itemView.findViewById(R.id.tv_play_type1_3_bet_worldcup);
            tv_play_type2_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_bet_worldcup);
            tv_play_type2_1_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_1_bet_worldcup);
            tv_play_type2_2_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_2_bet_worldcup);
            tv_play_type2_3_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_3_bet_worldcup);
            tv_play_type2_4_bet_worldcup = itemView.findViewById(R.id.tv_play_type2_4_bet_worldcup);
            // Stored as a plain View, since bind only changes its visibility.
            view_shade = itemView.findViewById(R.id.view_shade);
        }
    }
}
