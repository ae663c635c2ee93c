/*
 * Builds the rows of a RecyclerView list of matches and turns taps on their odds into callbacks.
 * onBindViewHolder fills the fixed header views, then rebuilds the role lines. It walks gamerole
 * in order and, for each role, the row's game_info entries whose role_name_id matches, creating
 * either one bodan button or one cell per odd. Every option view created this way carries a
 * dash-joined string tag that keys linearHashMaps and tvHashMaps, while linearTagsList, cleared at
 * the start of each bind, stops a tag being registered twice in one bind. A tap reads the tag
 * back, recolours the stored views for a normal option, and reports the position and ids through
 * OnItemClickLitener.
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

/**
 * Adapter for match rows: each row shows home, guest, time and event, plus one line per game role
 * holding either its odds options or a single bodan button. The tag-keyed maps outlive individual
 * binds and hold the views built for a tag by its latest bind, which are the ones a click recolours.
 */
public class BetFBGuessRVAdapter_New extends RecyclerView.Adapter<BetFBGuessRVAdapter_New.MyViewHolder> {
    /**
     * Simple class name, used as the log tag for every Logger.print call in this adapter.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Prefix of tags on bodan buttons; onClick sends any tag containing it to the bodan callback.
     */
    private String TAG_BODAN="bodan";
    /**
     * Prefix of tags on ordinary odds cells, whose dash-separated parts onClick reads back by
     * index.
     */
    private String TAG_NORMAL="normal";
    private Activity mContext;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Match rows indexed by adapter position; onClick reads it again at tap time, using the
     * position captured during bind.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> datas;
    /**
     * Fixes which game_info lines a row shows and in what order; a game_info whose role_name_id
     * matches no id here is never drawn.
     */
    private List<WorldCupContestInfoBean.GameroleBean> gamerole;
    /**
     * Tags registered in the current bind only; cleared at the start of each onBindViewHolder,
     * unlike the two maps below, which keep entries across binds.
     */
    private ArrayList<String> linearTagsList;
    //按标签存放选项条目容器
    private HashMap<String, LinearLayout> linearHashMaps;
    //按标签存放选项条目的TextView
    private HashMap<String,ArrayList<TextView>> tvHashMaps;

    /**
     * datas must be non-null, since its size is logged first; gamerole is walked again on every
     * bind.
     */
    public BetFBGuessRVAdapter_New(Activity context, ArrayList<WorldCupContestInfoBean.DataBean> datas, List<WorldCupContestInfoBean.GameroleBean> gamerole) {
        Logger.print(TAG,"BetFBGuessRVAdapter_New-------------->datas:"+datas.size());
        this.mContext = context;
        this.datas = datas;
        this.gamerole = gamerole;
        this.inflater = LayoutInflater.from(context);
        this.resources=context.getResources();
        this.linearTagsList=new ArrayList<>();
        this.linearHashMaps=new HashMap<>();
        this.tvHashMaps=new HashMap<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView adds the view itself and the
        // layout params are resolved from parent.
        MyViewHolder viewHolder = new MyViewHolder(inflater.inflate(
                R.layout.layout_bet_fb_guess_rv_new, parent, false));
        return viewHolder;
    }

    /**
     * Each bind replaces the role lines in linear_bet_info_bet_fb. Which options get added depends on
     * which tags were already registered earlier in the same bind.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        WorldCupContestInfoBean.DataBean bean = datas.get(position);
        Logger.print(TAG, "onBindViewHolder-------------->datas:" + datas.size() + "    bean:" + bean.toString());

        // A row counts as closed when item_status is 2 or status is "2"; onClick applies the same
        // test to ignore taps, and the shade covers the row.
        if (bean.getItem_status()==2||bean.getStatus().equals("2")){
            holder.view_shade.setVisibility(View.VISIBLE);
        }else {
            holder.view_shade.setVisibility(View.GONE);
        }
        holder.tv_home_bet_fb_guess_rv.setText(bean.getHome());
        holder.tv_guess_bet_fb_guess_rv.setText(bean.getGuest());
        String time = Util.getFormatTime_FBGuess(bean.getStart_time());
        holder.tv_time_bet_fb_guess_rv.setText(time);
        holder.tv_organization_bet_fb_guess_rv.setText(bean.getEvent_info());

        // 条目的点击事件
        final View.OnClickListener onClickListener = new View.OnClickListener() {

            // One listener is shared by every option view of this row and tells them apart only by
            // their tags; position is the value given to this bind, not re-read from the holder.
            @Override
            public void onClick(View view) {
                // Until setOnItemClickLitener is called, taps do nothing at all, not even the
                // colour change below.
                if (mOnItemClickLitener == null) {
                    return;
                }

                //已关闭的赛事不响应点击
                if (datas.get(position).getStatus().equals("2")||datas.get(position).getItem_status()==2){
                    return;
                }

                // Every view given this listener had a String tag set during bind, so the cast
                // holds.
                String tag = (String) view.getTag();
                Logger.print(TAG,"onClick---------------->tag:"+tag);

                //如果视图的tag中包含波胆投注，则回调波胆业务的处理
                if (tag.contains(TAG_BODAN)){
                    // Bodan tags read bodan-roleNameId-home-guest-startTime-contestId, so index 1
                    // is the role_name_id; role_id goes to the callback as null.
                    String role_name_id_bodan = tag.split("-")[1];
                    mOnItemClickLitener.onItemClick(position,role_name_id_bodan,null);
                    return;
                }

                //====================================处理普通项的视图色变，以下为处理的顺序====================================================
                //获取标签
                String[] split = tag.split("-");
                //得到本次点击的role_name_id
                final String role_name_id = split[1];
                //得到本次点击的role_id
                final String role_id = split[2];
                //得到所有的game_info
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_infos = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) datas.get(position)
                        .getGame_info();
                //得到选中的game_info
                WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean_select=null;
                // Example: a tag "normal-7-21-Draw-T" yields role_name_id "7" and role_id "21",
                // which depends on neither id containing a dash. The first game_info with that
                // role_name_id is taken; the bind built this tag from such an entry.
                for (int i = 0; i < game_infos.size(); i++) {
                    if (game_infos.get(i).getRole_name_id().equals(role_name_id)){
                        gameInfoBean_select=game_infos.get(i);
                        break;
                    }
                }

                //按当前选中状态切换被点击条目的背景和文字颜色，然后回调
                for (int i = 0; i < gameInfoBean_select.getOdd_info().size(); i++) {
                    WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = gameInfoBean_select.getOdd_info().get(i);
                    if (oddInfoBean.getRole_id().equals(role_id)){
                        // The look is chosen from select_status as it stands before the callback,
                        // and the flag is not changed here: 0 gets the selected look (filled
                        // orange, white text), anything else the unselected look.
                        if ( oddInfoBean.getSelect_status()==0){
                            // The maps hold the views stored under this tag by the most recent
                            // bind that registered it.
                            linearHashMaps.get(tag).setBackgroundResource(R.drawable.shape_btn_full_orange);
                            ArrayList<TextView> tempList = tvHashMaps.get(tag);
                            for (int j = 0; j < tempList.size(); j++) {
                                tempList.get(j).setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            }
                        }else {
                            linearHashMaps.get(tag).setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            ArrayList<TextView> tempList = tvHashMaps.get(tag);
                            for (int j = 0; j < tempList.size(); j++) {
                                // Index 0 is role_name and index 1 is the odd, matching the order
                                // they were put into tempList during bind, so the two get
                                // different colours.
                                if (j==0){
                                    tempList.get(j).setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                }else {
                                    tempList.get(j).setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                                }
                            }
                        }
                        break;
                    }
                }
                // Reached after recolouring, and also when no odd matched role_id, in which case
                // nothing was recoloured.
                mOnItemClickLitener.onItemClick(position,role_name_id,role_id);
            }
        };

        //动态添加标题栏和其余的选项宫格视图
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info_lists = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) bean.getGame_info();
        //标记是否需要增加那个linear视图
        boolean flagAdd=false;
        // Holder views are reused, so the previous row's lines are dropped before rebuilding;
        // clearing the tag list restarts duplicate detection for this bind.
        holder.linear_bet_info_bet_fb.removeAllViews();
        linearTagsList.clear();
        //动态添加标题与odd_info当中的条目内容信息
        for (int i = 0; i < gamerole.size(); i++) {
            // The outer loop over gamerole sets the on-screen order of lines; the inner loop lets
            // several game_info entries sharing one id each produce a line.
            String id = gamerole.get(i).getId();
            for (int j = 0; j < game_info_lists.size(); j++) {
                WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = game_info_lists.get(j);
                // Entries with a null role_name_id are skipped.
                if (gameInfoBean.getRole_name_id()!=null&&gameInfoBean.getRole_name_id().equals(id)){
                    //构建外层linear
                    LinearLayout linearParent = new LinearLayout(mContext);
                    // Each line is a horizontal strip of height Util.dp2px(41) with a
                    // Util.dp2px(5) top margin, holding an 80-wide title column followed by the
                    // options.
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,41));
                    lp2.setMargins(0, Util.dp2px(mContext,5), 0, 0);
                    linearParent.setLayoutParams(lp2);
                    linearParent.setOrientation(LinearLayout.HORIZONTAL);

                    //构建左侧标题
                    TextView tv_title = new TextView(mContext);
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(Util.dp2px(mContext,80), LinearLayout.LayoutParams.MATCH_PARENT);
                    tv_title.setLayoutParams(lp3);
                    tv_title.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                    tv_title.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                    tv_title.setTextSize(11);
                    tv_title.setText(gameInfoBean.getGame_name());
                    linearParent.addView(tv_title);

                    // flag_bodan 1 gives one full-width button after the title instead of per-odd
                    // cells; its tap goes to the bodan callback and is not recoloured there.
                    if (gameInfoBean.getFlag_bodan()==1){
                        LinearLayout linearChild = new LinearLayout(mContext);
                        LinearLayout.LayoutParams lparams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        linearChild.setLayoutParams(lparams4);
                        linearChild.setOrientation(LinearLayout.VERTICAL);
                        linearChild.setGravity(Gravity.CENTER);
                        linearChild.setBackgroundResource(R.drawable.shape_btn_frame_orange);


                        TextView textView = new TextView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(params);
                        textView.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(12);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);


                        ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> bodanList = bean.getBodan_info().getOdd_info();
                        boolean isSelect=false;
                        for (int i1 = 0; i1 < 3; i1++) {
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> bodans = bodanList.get(i1);
                            for (int i2 = 0; i2 < bodans.size(); i2++) {
                                if (bodans.get(i2).getSelect_status()==1){
                                    isSelect=true;
                                    break;
                                }
                            }
                            if (isSelect) break;
                        }
                        String content="";
                        Logger.print(TAG,"------------->content:"+content);
                        // The button always shows the tv_click_to_choose prompt and carries no
                        // odds text.
                        content=mContext.getResources().getString(R.string.tv_click_to_choose);
                        textView.setText(content);

                        linearChild.addView(textView);
                        //设置视图的tag，表示波胆投注
                        String tag=TAG_BODAN+"-"+gameInfoBean.getRole_name_id()+"-"+bean.getHome()+"-"+bean.getGuest()+"-"+bean.getStart_time()+"-"+bean.getContest_id();
                        // Example: role_name_id 9 gives bodan-9-home-guest-startTime-contestId;
                        // the fields after index 1 only make the key specific to this match, as
                        // onClick reads just index 1.
                        linearChild.setTag(tag);

                        // A tag is registered once per bind. On a repeat of the same tag within
                        // that bind, no new button is attached to this line. Instead the stored
                        // views get reset to the unselected look and the prompt text.
                        if (!linearTagsList.contains(tag)){
                            linearTagsList.add(tag);
                            linearHashMaps.put(tag,linearChild);
                            ArrayList<TextView> tempList = new ArrayList<>();
                            tempList.add(textView);
                            tvHashMaps.put(tag,tempList);
                            linearChild.setOnClickListener(onClickListener);
                            linearParent.addView(linearChild);
                            flagAdd=true;
                        }else {
                            tvHashMaps.get(tag).get(0).setText(content);
                            linearHashMaps.get(tag).setBackgroundResource(R.drawable.shape_btn_frame_orange);
                            tvHashMaps.get(tag).get(0).setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                        }
                    }else {
                        List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfo_lists = gameInfoBean.getOdd_info();
                        for (int k = 0; k < oddInfo_lists.size(); k++) {
                            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = oddInfo_lists.get(k);
                            //构建外围linear
                            LinearLayout linearChild = new LinearLayout(mContext);
                            // Width 0 with weight 1 splits the space after the title equally among
                            // the odds; every cell but the first gets a Util.dp2px(8) left margin.
                            LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            if (k>0){
                                lparams3.setMargins(Util.dp2px(mContext,8),0,0,0);
                            }
                            linearChild.setLayoutParams(lparams3);
                            linearChild.setOrientation(LinearLayout.VERTICAL);
                            linearChild.setGravity(Gravity.CENTER);

                            //设置role_name
                            TextView role_name = new TextView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            role_name.setLayoutParams(params);
                            role_name.setGravity(Gravity.CENTER);
                            role_name.setTextSize(10);
                            role_name.setText(oddInfoBean.getRole_name());;
                            linearChild.addView(role_name);

                            //设置odd
                            TextView role_content = new TextView(mContext);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            role_content.setLayoutParams(params2);
                            role_content.setGravity(Gravity.CENTER);
                            role_content.setTextSize(12);
                            role_content.setText(oddInfoBean.getOdd());;
                            linearChild.addView(role_content);

                            //设置颜色
                            if (oddInfoBean.getSelect_status()==0){
                                // The initial look follows select_status so a rebound row shows
                                // earlier selections; onClick switches between these same two
                                // looks.
                                linearChild.setBackgroundResource(R.drawable.shape_btn_frame_orange);
                                role_name.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
                                role_content.setTextColor(mContext.getResources().getColor(R.color.colorBlack_77));
                            }else {
                                linearChild.setBackgroundResource(R.drawable.shape_btn_full_orange);
                                role_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                role_content.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                            }

                            //限定条目的标签
                            String tag=TAG_NORMAL+"-"+oddInfoBean.getRole_name_id()+"-"+oddInfoBean.getRole_id()+"-"+oddInfoBean.getRole_name()+"-"+bean.getStart_time();
                            // Tag parts in order are prefix, role_name_id, role_id, role_name and
                            // start_time; onClick relies on indices 1 and 2.
                            linearChild.setTag(tag);
                            // A repeated tag in the same bind is neither attached nor reset,
                            // unlike the bodan branch, so the cell stored by its first occurrence
                            // keeps its colours.
                            if (!linearTagsList.contains(tag)){
                                //存储这些标签至指定容器
                                linearTagsList.add(tag);
                                //将linear的实例记录到容器，方便更改
                                linearHashMaps.put(tag,linearChild);
                                // Order matters here: onClick treats index 0 as the name and every
                                // later entry as odd text.
                                ArrayList<TextView> tempList = new ArrayList<>();
                                tempList.add(role_name);
                                tempList.add(role_content);
                                tvHashMaps.put(tag,tempList);
                                linearChild.setOnClickListener(onClickListener);
                                linearParent.addView(linearChild);
                                flagAdd=true;
                            }
                        }
                    }
                    // flagAdd is never reset inside the loops, so once any option in this bind has
                    // been registered, every later line is attached too, even one that received no
                    // new option.
                    if (flagAdd)holder.linear_bet_info_bet_fb.addView(linearParent);
                }
            }
        }
}

public int getItemCount() {
        // Zero rows when datas is null, otherwise one row per match.
        return datas==null?0:datas.size();
        }

// 自定义的接口
public interface OnItemClickLitener {
    /**
     * Receives the bind-time position, the role_name_id of the tapped line, and the role_id of the
     * odd, which is null for a bodan button.
     */
    void onItemClick(int position,String role_name_id,String role_id);
}

/**
 * Null until setOnItemClickLitener is called; onClick checks it before doing anything.
 */
private OnItemClickLitener mOnItemClickLitener;

    /**
     * Replaces any earlier listener; passing null makes taps no-ops again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener=mOnItemClickLitener;
    }

    /**
     * Looks up the fixed views of layout_bet_fb_guess_rv_new once per inflation, so each bind only
     * sets text, shade visibility and the rebuilt option lines.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_home_bet_fb_guess_rv, tv_guess_bet_fb_guess_rv, tv_organization_bet_fb_guess_rv,tv_time_bet_fb_guess_rv;
        private LinearLayout linear_bet_info_bet_fb;
        private View view_shade;
        private LinearLayout rela_big_parent_bet_fb_guess_rv;


        public MyViewHolder(View view) {
            super(view);
            tv_home_bet_fb_guess_rv = (TextView) view.findViewById(R.id.tv_home_bet_fb_guess_rv);
            tv_guess_bet_fb_guess_rv = (TextView) view.findViewById(R.id.tv_guess_bet_fb_guess_rv);
            tv_organization_bet_fb_guess_rv = (TextView) view.findViewById(R.id.tv_organization_bet_fb_guess_rv);
            tv_time_bet_fb_guess_rv = (TextView) view.findViewById(R.id.tv_time_bet_fb_guess_rv);
            linear_bet_info_bet_fb = (LinearLayout) view.findViewById(R.id.linear_bet_info_bet_fb);
            // Overlay shown only for closed rows; its visibility is set on every bind because
            // holders are reused across rows.
            view_shade=view.findViewById(R.id.view_shade);
            rela_big_parent_bet_fb_guess_rv = (LinearLayout) view.findViewById(R.id.rela_big_parent_bet_fb_guess_rv);
        }
    }
}
