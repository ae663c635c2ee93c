/*
 * Drives a football betting screen: a horizontal bar of events comes from GetFBGameEvent, and the
 * contests for the chosen event come page by page from GetWorldCupContestInfo into a ListView.
 * currentEventId ties everything together, since it is both the datasMap key and, through its
 * index in eventList, the slot used in the parallel arrays eventDatas and eventSelectDatas. Taps
 * toggle odds in place. A tap without a role id opens ShowSelectFBScorePopupWin, and that popup
 * replies through the handler. After each change, calculateBetNumbers recounts the selected odds
 * of the current event into the count label. The next button hands that event's selected contests
 * to FBGuessShopcarFragment.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.BetFBGuessRVAdapter_New4_Lv;
import com.lorvonia.mohasomnanglite.adapter.FBGuessBarRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetFBGameEvent;
import com.lorvonia.mohasomnanglite.api.GetWorldCupContestInfo;
import com.lorvonia.mohasomnanglite.api.bean.GetFBGameEventBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessHandAniStatus;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.popupwindow.ShowSelectFBScorePopupWin;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**投注足球猜莎页面*/

public class BetFootballGuessFragment extends Fragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Assigned in onAttach and set to null in onDetach; onResume and the back button call it, so
     * both run only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Set to the application context in onCreateView, so it is null until the view is built; it is
     * used for toasts, stored preferences, animations and resources.
     */
    private Context mContext;
    private Resources resources;

    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar ;
    private RelativeLayout rela_back_title_bar ;
    private RelativeLayout rela_clear_bet_worldcup ;
    private TextView tv_num_piece_bet_worldcup ;
    private TextView tv_next_bet_worldcup ;
    /**
     * A ListView despite its name; load-more scrolling relies on ListView.setSelection.
     */
    private ListView recyclerview_bet_worldcup;
    private RecyclerView recycler_bar_bet_fb_guess ;
    private ImageView imgv_hand_bet_fbguess;
    private ImageView imgv_arrow_bet_fbguess;

    private PullRefreshLayout pullrefresh_bet_worldcup ;

    //GetWorldCurContestInfo  获取竞彩-唱主-某个联赛下的所有赛程信息
    private WorldCupContestInfoBean worldCupContestInfoBean;

    //竞彩-唱主赛程信息 适配器数据
    private ArrayList<WorldCupContestInfoBean.DataBean> adapterDatas;
    private BetFBGuessRVAdapter_New4_Lv betWorldCupRVAdapter ;

    //获取赛程信息 选择项数据
    private ArrayList<WorldCupContestInfoBean.DataBean> selectedDatas ;

    //查询胜负平 选择的位置
    private int selectedPosition = 0 ;

    /**
     * Maps an event id to the very list object held in eventDatas at that event's index (see the
     * put at the end of setDatasToAdapter), so clearing one empties the other.
     */
    private HashMap<String , ArrayList<WorldCupContestInfoBean.DataBean>> datasMap ;
    private HashMap<String , ArrayList<WorldCupContestInfoBean.DataBean>> datasSelectedMap ;
    /**
     * Indexed in step with eventList and reallocated in setEventListToAdapter, so every successful
     * event fetch, which happens on each onResume, drops the lists kept for earlier events.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean>[] eventDatas ;
    /**
     * Per event, the contests in which the user has chosen something; getSelectedContestDatas adds
     * to it without duplicates by contest_id, and only clearEventDatas empties it.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean>[] eventSelectDatas ;

    /**
     * Index of currentEventId in eventList, written by setDatasToAdapter; if the id is not found
     * it keeps its previous value.
     */
    int position_eventDatas = 0 ;
    /**
     * An empty value means no event is chosen, and setEventListToAdapter then picks the first
     * event; the next button resets it to empty, so returning to this page starts again on the
     * first event.
     */
    private String currentEventId = "";

    private ArrayList<GetFBGameEventBean.DataBean> eventList ;
    private FBGuessBarRVAdapter fbGuessBarRVAdapter;
    /**arg1 为 0：取消选择，恢复已保存的选择；否则：更新该赛程的波胆数据*/
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                int type = msg.arg1 ;
                WorldCupContestInfoBean.DataBean dataBean = (WorldCupContestInfoBean.DataBean) msg.obj ;
                if (type == 0){
                    Logger.print(TAG,"cancel----------->dataBean:"+dataBean.toString());
                    //                取消配置盘的情况
                    setDataBack(dataBean);
                } else {
//                  配置详细数据
                    for (int i = 0 ; i < adapterDatas.size() ;i++){
                        WorldCupContestInfoBean.DataBean data = adapterDatas.get(i);
                        if (dataBean.getContest_id().equals(data.getContest_id())){
                            adapterDatas.get(i).setBodan_info(dataBean.getBodan_info());
                            break ;
                        }
                    }
                }
                // Copies the list, clears it and refills it with the same elements in the same
                // order before notifying the adapter.
                ArrayList<WorldCupContestInfoBean.DataBean> datas = new ArrayList<>();
                datas.addAll(adapterDatas);
                adapterDatas.clear();
                adapterDatas.addAll(datas);
                betWorldCupRVAdapter.notifyDataSetChanged();
                // Only a confirmation records the contest as selected and recounts the label; a
                // cancel just restores the row.
                if (type != 0){
                    getSelectedContestDatas(dataBean);
                    calculateBetNumbers(0 ,dataBean); // 计算并显示选择的投注单数目
                }

            }
        }
    };

    /**
     * Restores a contest's bodan odds to what SaveFBGuessSelectScoreDatas holds for the current
     * event and that contest. Every selected odd in the first three odd_info groups is first reset
     * to 0. Then each saved odd is marked again by matching both role_name_id and role_id,
     * searching group 0, then 1, then 2, and stopping at the first hit. For example, a saved odd
     * that matches in group 1 scans group 0 without a hit, sets status 1 in group 1, and never
     * looks at group 2. The code reads indexes 0 to 2, so odd_info needs at least three groups.
     */
    private void setDataBack(WorldCupContestInfoBean.DataBean dataBean) {
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans = SaveFBGuessSelectScoreDatas.getDatas(currentEventId,dataBean.getContest_id());
        Logger.print(TAG , "setDataBack---------------->datas:"+oddInfoBeans);
        // Nothing saved for this contest: every pick made in the popup is dropped.
        if (oddInfoBeans == null || oddInfoBeans.size() == 0){
            for (int i = 0 ; i < 3;i++){
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfos = dataBean.getBodan_info().getOdd_info().get(i);
                for (int j = 0 ; j < oddInfos.size() ; j++){
                    if (oddInfos.get(j).getSelect_status() == 1){
                        dataBean.getBodan_info().getOdd_info().get(i).get(j).setSelect_status(0);
                    }
                }
            }
        }else {
            // The saved branch also starts from a cleared state, so picks that were never saved do
            // not survive the cancel.
            for (int i = 0 ; i < 3;i++){
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfos = dataBean.getBodan_info().getOdd_info().get(i);
                for (int j = 0 ; j < oddInfos.size() ; j++){
                    if (oddInfos.get(j).getSelect_status() == 1){
                        dataBean.getBodan_info().getOdd_info().get(i).get(j).setSelect_status(0);
                    }
                }
            }
            for (int i = 0 ; i < oddInfoBeans.size() ;i++){
                boolean isFindSelectOdd = false ;
                WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = oddInfoBeans.get(i);
                for (int j = 0 ; j < dataBean.getBodan_info().getOdd_info().get(0).size() ; j++){
                    if (dataBean.getBodan_info().getOdd_info().get(0).get(j).getRole_name_id().equals(oddInfoBean.getRole_name_id())
                            && dataBean.getBodan_info().getOdd_info().get(0).get(j).getRole_id().equals(oddInfoBean.getRole_id())){
                        isFindSelectOdd = true ;
                        dataBean.getBodan_info().getOdd_info().get(0).get(j).setSelect_status(1);
                        break;
                    }
                }
                if (!isFindSelectOdd){
                    for (int j = 0 ; j < dataBean.getBodan_info().getOdd_info().get(1).size() ; j++){
                        if (dataBean.getBodan_info().getOdd_info().get(1).get(j).getRole_name_id().equals(oddInfoBean.getRole_name_id())
                                && dataBean.getBodan_info().getOdd_info().get(1).get(j).getRole_id().equals(oddInfoBean.getRole_id())){
                            isFindSelectOdd = true ;
                            dataBean.getBodan_info().getOdd_info().get(1).get(j).setSelect_status(1);
                            break;
                        }
                    }
                    if (!isFindSelectOdd){
                        for (int j = 0 ; j < dataBean.getBodan_info().getOdd_info().get(2).size() ; j++){
                            if (dataBean.getBodan_info().getOdd_info().get(2).get(j).getRole_name_id().equals(oddInfoBean.getRole_name_id())
                                    && dataBean.getBodan_info().getOdd_info().get(2).get(j).getRole_id().equals(oddInfoBean.getRole_id())){
                                isFindSelectOdd = true ;
                                dataBean.getBodan_info().getOdd_info().get(2).get(j).setSelect_status(1);
                                break;
                            }
                        }
                    }
                }

            }

        }
        // Writes the restored bodan_info back onto the displayed contest with the same contest_id,
        // so the adapter shows the saved picks.
        for (int i = 0 ; i < adapterDatas.size() ;i++){
            WorldCupContestInfoBean.DataBean dataBean1 = adapterDatas.get(i);
            if (dataBean.getContest_id().equals(dataBean1.getContest_id())){
                adapterDatas.get(i).setBodan_info(dataBean.getBodan_info());
                break ;
            }
        }
    }


    public BetFootballGuessFragment() {
        // Required empty public constructor
    }

    public static BetFootballGuessFragment newInstance() {
        BetFootballGuessFragment fragment = new BetFootballGuessFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is wired up before it is returned; onResume, which runs later, uses
        // the views and mContext set here.
        mContext = getActivity().getApplicationContext() ;
        resources = getResources();
        View view = inflater.inflate(R.layout.fragment_bet_football_guess, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Sends the host the codes 33 and 1 (the back button sends 33 and 0), then refetches the
        // event list on every resume, which rebuilds the bar and the per-event arrays.
        mListener.onFragmentInteraction(33 , 1 );
        getEvent();
        super.onResume();
        MobclickAgent.onPageStart("足球投注页") ;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("足球投注页") ;
    }

    /**
     * Fetches the event list. Only a non-null body with code "_0000" and a non-empty data list is
     * used; any other response is ignored without a message, and a network failure shows the
     * request-failed toast.
     */
    private void getEvent() {
        RetrofitCreateHelper.createApi(GetFBGameEvent.class)
                .commit("2","1.3" , Constants.APPLanguage, SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<GetFBGameEventBean>() {
                    @Override
                    public void onResponse(Call<GetFBGameEventBean> call, Response<GetFBGameEventBean> response) {
                        Logger.print(TAG , "getEvent------------->response:"+response.body());
                        if (response.body() != null && response.body().getCode().equals("_0000") && response.body().getData() != null && response.body().getData().size() != 0){
                            eventList = response.body().getData() ;
                            // Must run before getDatas, because it sets currentEventId and
                            // allocates eventDatas and eventSelectDatas, which setDatasToAdapter
                            // indexes.
                            setEventListToAdapter(eventList);
                            // isLoad false shows the loading dialog, and the null cursor requests
                            // the first page, which replaces the list.
                            getDatas(false , null);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetFBGameEventBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**
     * Marks the event that matches currentEventId, or the first event when none is chosen, then
     * sizes the per-event arrays to the new list and installs the bar adapter. The scroll arrow is
     * shown when there are more than 4 events. The hand hint plays once: while the stored status
     * is 0, it animates after a 1000 ms delay, hides when the animation ends and stores 1.
     */
    private void setEventListToAdapter(ArrayList<GetFBGameEventBean.DataBean> eventList) {
        if (currentEventId.trim().length() != 0){
            for (int i = 0 ;i < eventList.size();i++){
                if (eventList.get(i).getId().equals(currentEventId)) {
                    eventList.get(i).setSelectStatus(1);
                }
            }
        }else {
            eventList.get(0).setSelectStatus(1);
            currentEventId = eventList.get(0).getId() ;
        }

        eventDatas = new ArrayList[eventList.size()];
        eventSelectDatas = new ArrayList[eventList.size()];
        fbGuessBarRVAdapter = new FBGuessBarRVAdapter(mContext , eventList);
        fbGuessBarRVAdapter.setOnItemClickLitener(new FBGuessBarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every flag is reset before the same-event check; when the event changes, only
                // the clicked one is marked again and the bar is refreshed.
                for (int j = 0 ; j<eventList.size();j++){
                    eventList.get(j).setSelectStatus(0);
                }
                if (eventList.get(position).getId().equals(currentEventId)) return;
                eventList.get(position).setSelectStatus(1);
                currentEventId = eventList.get(position).getId() ;
                fbGuessBarRVAdapter.notifyDataSetChanged();
                // An event fetched earlier in this session is served from datasMap without a
                // request: the list is refilled, a fresh adapter is installed and the count is
                // recomputed from that event's own selections. Otherwise the first page is
                // requested.
                if (datasMap == null || datasMap.get(eventList.get(position).getId()) == null || datasMap.get(eventList.get(position).getId()).size() == 0){
                    getDatas(false , null);
                }else {
                    adapterDatas.clear();
                    adapterDatas.addAll(datasMap.get(eventList.get(position).getId()));
                    newAdapter();
                    calculateBetNumbers(0 , null);
                }
            }
        });
        recycler_bar_bet_fb_guess.setAdapter(fbGuessBarRVAdapter);
        if (eventList!= null && eventList.size() > 4){
            imgv_arrow_bet_fbguess.setVisibility(View.VISIBLE);
        }
        // Reads the stored status of the hand hint; 0 means it has not played yet.
        if (SaveFBGuessHandAniStatus.getInfo(mContext) == 0){
            imgv_hand_bet_fbguess.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.translate_fb_guess_hand);
                    imgv_hand_bet_fbguess.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imgv_hand_bet_fbguess.setVisibility(View.GONE);
                            SaveFBGuessHandAniStatus.saveInfo(mContext , 1);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            },1000);

        }

    }

    /**
     * isLoad is true for pull gestures. With a null lastContestID this is a refresh: the current
     * event's saved score data, contest list, selections and count are wiped before the request.
     * Only a non-gesture call shows the loading dialog. The request sends currentEventId and
     * lastContestID as the paging cursor; null asks for the first page. In both callbacks the
     * dialog and both pull indicators are stopped first.
     */
    private void getDatas(boolean isLoad , String lastContestID) {

        if (isLoad && lastContestID == null){
            clearEventDatas();
        }
        if (!isLoad) LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(GetWorldCupContestInfo.class)
                .commit("2","1.3", Constants.APPLanguage, currentEventId, lastContestID, SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<WorldCupContestInfoBean>() {
                    @Override
                    public void onResponse(Call<WorldCupContestInfoBean> call, Response<WorldCupContestInfoBean> response) {
                        Logger.print(TAG , "getDatas----------------->onResponse:"+response.body());
                        LoadingDialog.dissmissLoadingDialog();
                        pullrefresh_bet_worldcup.setRefreshing(false);
                        pullrefresh_bet_worldcup.setLoading(false);
                        if (response.body() == null){
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // Only "_0000" counts as success. The whole bean is kept because both
                        // adapter builders read its gamerole; any other code shows the server's
                        // message.
                        if (response.body().getCode().equals("_0000")){
                            worldCupContestInfoBean = response.body() ;
                            setDatasToAdapter((ArrayList<WorldCupContestInfoBean.DataBean>) response.body().getData(),lastContestID);
                        }else {
                            ToastUtils.centerToastShort(mContext , response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<WorldCupContestInfoBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        pullrefresh_bet_worldcup.setRefreshing(false);
                        pullrefresh_bet_worldcup.setLoading(false);
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**刚进入获取竞彩数据 lastContestId 为null 时需要对已经选中的投注单进行清空清空;
     * 上拉加载时需要对页面中未选中的进行清空 */
    private void setDatasToAdapter(ArrayList<WorldCupContestInfoBean.DataBean> data,String lastContestId) {
        // An empty load-more page changes nothing, whereas an empty first page still runs on and
        // clears the list.
        if ((data == null || data.size() == 0) && lastContestId != null) {
            return ;
        }
        if (adapterDatas == null) adapterDatas = new ArrayList<>();
        // The first time through, the map is created and an empty currentEventId falls back to the
        // first event.
        if (datasMap == null) {
            datasMap = new HashMap<>();
            if (currentEventId == null || currentEventId.trim().length() == 0){
                if (eventList  != null && eventList.size() != 0) currentEventId = eventList.get(0).getId();
            }
        }
        if (eventList == null) return ;
        // Finds the slot of the current event and creates its list on first use.
        for (int i = 0 ; i<eventList.size();i++){
            if (currentEventId.equals(eventList.get(i).getId())){
                position_eventDatas = i ;
                if (eventDatas[i] == null){
                    eventDatas[i] = new ArrayList<>();
                }
                break;
            }
        }

        if (currentEventId.trim().length() == 0 || eventDatas[position_eventDatas] == null){
            eventDatas[position_eventDatas] = new ArrayList<>();
        }
        // First page or refresh: adapterDatas and the event's list are both replaced with the same
        // contest objects. Each contest that has bodan odds then gets an extra GameInfoBean at the
        // end of its game_info, with flag_bodan 1, carrying the bodan name, odds and role_name_id.
        // Because the objects are shared, the event list sees the added entries too.
        if (lastContestId == null){
            adapterDatas.clear();
            eventDatas[position_eventDatas].clear();
            if (data != null && data.size() != 0){
                adapterDatas.addAll(data);
                eventDatas[position_eventDatas].addAll(data);
                for (int i = 0 ; i < adapterDatas.size() ;i ++){ // 将投注单中自带的赔率信息的变成GameInfoBean类对象,且位于最后一个
                    WorldCupContestInfoBean.DataBean dataBean = adapterDatas.get(i);
                    if (dataBean.getBodan_info() == null || dataBean.getBodan_info().getOdd_info() == null) continue;
                    WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = new WorldCupContestInfoBean.DataBean.GameInfoBean() ;
                    gameInfoBean.setGame_name(dataBean.getBodan_info().getGame_name());
                    gameInfoBean.setFlag_bodan(1); //是否是自带盘口
                    gameInfoBean.setBodan_odd_info(dataBean.getBodan_info().getOdd_info());
                    gameInfoBean.setRole_name_id(dataBean.getBodan_info().getRole_name_id());
                    if (adapterDatas.get(i).getGame_info() == null) adapterDatas.get(i).setGame_info(new ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>());
                    adapterDatas.get(i).getGame_info().add(gameInfoBean);
                }
            }
        }else {
            // Load-more: the new page gets the same extra bodan entry before it is appended to
            // both lists, so old rows are not processed twice.
            for (int i = 0 ; i < data.size() ;i ++){ // 将投注单中自带的赔率信息的变成GameInfoBean类对象,且位于最后一个
                WorldCupContestInfoBean.DataBean dataBean = data.get(i);
                if (dataBean.getBodan_info() == null || dataBean.getBodan_info().getOdd_info() == null) continue;
                WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = new WorldCupContestInfoBean.DataBean.GameInfoBean() ;
                gameInfoBean.setGame_name(dataBean.getBodan_info().getGame_name());
                gameInfoBean.setFlag_bodan(1); //是否是自带盘口
                gameInfoBean.setBodan_odd_info(dataBean.getBodan_info().getOdd_info());
                gameInfoBean.setRole_name_id(dataBean.getBodan_info().getRole_name_id());
                if (data.get(i).getGame_info() == null) data.get(i).setGame_info(new ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>());
                data.get(i).getGame_info().add(gameInfoBean);
            }
            adapterDatas.addAll(data);
            eventDatas[position_eventDatas].addAll(data);
            // The label holds a number plus a space, so "0 " trims to "0"; with any selection
            // present, the item_status of every displayed row is reset after the append.
            if (!tv_num_piece_bet_worldcup.getText().toString().trim().equals("0")){
                setAllItemUnSelect();
            }
        }
        // Stores the list object itself, not a copy, so later appends to the slot also appear
        // through the map.
        datasMap.put(currentEventId , eventDatas[position_eventDatas]);

        // A new adapter is built on every call, which resets the ListView's scroll position; the
        // load-more branch below restores it.
        betWorldCupRVAdapter = new BetFBGuessRVAdapter_New4_Lv(getContext() , adapterDatas , worldCupContestInfoBean.getGamerole(),currentEventId);
        recyclerview_bet_worldcup.setAdapter(betWorldCupRVAdapter);
        betWorldCupRVAdapter.setOnItemClickLitener(new BetFBGuessRVAdapter_New4_Lv.OnItemClickLitener() {
            @Override
            public void onItemClick( int position , final String role_name_id , String role_id ) {
                selectedPosition = position ;
                dealSelectedEvent(position , role_name_id , role_id);
            }
        });

        // Recounts from the current event's selections, so a page change does not lose the count.
        calculateBetNumbers(0 , null); // 计算并显示选择的投注单数目

        //这是上拉加载的
        if (lastContestId != null && data != null){
            try{
                // Scrolls back near where the user was; for example, with 20 rows before a page of
                // 10, the size is 30 and the selection is 30 - 10 - 1 = 19, the last row of the
                // old page.
                recyclerview_bet_worldcup.setSelection(adapterDatas.size() - data.size() -1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**选择胜负平*/
    private void dealSelectedEvent(int position, String role_name_id , String role_id) {
        // Marks the tapped row with item_status 1 and all others with 2, unless the row already
        // has 1. A non-null role_id toggles the odd, found by role_name_id and then role_id,
        // between 0 and 1, records the contest and recounts. A null role_id opens the score popup
        // instead, at most once per 2000 ms; its result comes back through the handler.
        WorldCupContestInfoBean.DataBean dataBean = adapterDatas.get(position);
        if (dataBean.getItem_status() != 1){
            for (int i = 0 ;i < adapterDatas.size() ;i ++){
                adapterDatas.get(i).setItem_status(2);
            }
            adapterDatas.get(position).setItem_status(1);
        }
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> gameInfoBeans = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) dataBean.getGame_info();
        int index_gameInfoBeans = 0 ;
        WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = null ;
        if (role_id != null){
            for (index_gameInfoBeans = 0 ; index_gameInfoBeans < gameInfoBeans.size() ; index_gameInfoBeans++){
                if (gameInfoBeans.get(index_gameInfoBeans).getRole_name_id().equals(role_name_id)) {
                    gameInfoBean = gameInfoBeans.get(index_gameInfoBeans);
                    break;
                }
            }
            int index_odds = 0 ;
            boolean selectType = false ;
            for (int j = 0 ; j < gameInfoBean.getOdd_info().size() ;j++){
                if (gameInfoBean.getOdd_info().get(j).getRole_id().equals(role_id)) {
                    if (gameInfoBean.getOdd_info().get(j).getSelect_status() == 0){
                        gameInfoBean.getOdd_info().get(j).setSelect_status(1);
                        selectType = true ;
                    }else {
                        gameInfoBean.getOdd_info().get(j).setSelect_status(0);
                        selectType = false ;
                    }
                    index_odds = j ;
                    break;
                }
            }

            adapterDatas.get(position).getGame_info().get(index_gameInfoBeans).getOdd_info().get(index_odds).setSelect_status(selectType?1:0);

            betWorldCupRVAdapter.notifyDataSetChanged();
            // Deselecting does not remove the contest from the selections, but the count reads
            // select_status, so a contest with nothing selected adds 0.
            getSelectedContestDatas(position);
            calculateBetNumbers(position , null); // 计算并显示选择的投注单数目
        }else{
            if (!QuikClickUtil.isNormalClick(2000)) return;
            ShowSelectFBScorePopupWin.showPopupWin(getActivity(),rela_top_title_bar,dataBean,handler,0 , currentEventId);
        }

    }

    /**
     * Same wiring as in setDatasToAdapter, used when switching to a cached event; it needs
     * worldCupContestInfoBean from an earlier successful fetch.
     */
    private void newAdapter() {
        betWorldCupRVAdapter = new BetFBGuessRVAdapter_New4_Lv(getActivity(), adapterDatas, worldCupContestInfoBean.getGamerole() ,currentEventId) ; //this methond refrush listview
        recyclerview_bet_worldcup.setAdapter(betWorldCupRVAdapter);
        betWorldCupRVAdapter.setOnItemClickLitener(new BetFBGuessRVAdapter_New4_Lv.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, String role_name_id, String role_id) {
                selectedPosition = position ;
                dealSelectedEvent(position , role_name_id , role_id);
            }
        });
    }

    /**获取选项信息*/
    private void getSelectedContestDatas(int position) {
        if (selectedDatas == null ) selectedDatas = new ArrayList<>();

        for (int a = 0 ;a < eventList.size();a++){
            if (currentEventId.equals(eventList.get(a).getId())){
                if (eventSelectDatas[a] == null){
                    eventSelectDatas[a] = new ArrayList<>();
                }
                for (int i = 0 ; i < eventSelectDatas[a].size() ;i ++){
                    WorldCupContestInfoBean.DataBean dataBean = eventSelectDatas[a].get(i);
                    if (dataBean.getContest_id().equals(adapterDatas.get(position).getContest_id())){
                        return ;
                    }
                }
                selectedDatas.add(adapterDatas.get(position));
                eventSelectDatas[a].add(adapterDatas.get(position));
                break ;
            }

        }

    }

    /**获取选项信息*/
    private void getSelectedContestDatas(WorldCupContestInfoBean.DataBean dataBeanSrc) {
        if (selectedDatas == null ) selectedDatas = new ArrayList<>();

        for (int a = 0 ;a < eventList.size();a++){
            if (currentEventId.equals(eventList.get(a).getId())){
                if (eventSelectDatas[a] == null){
                    eventSelectDatas[a] = new ArrayList<>();
                }
                for (int i = 0 ; i < eventSelectDatas[a].size() ;i ++){
                    WorldCupContestInfoBean.DataBean dataBean = eventSelectDatas[a].get(i);
                    if (dataBean.getContest_id().equals(dataBeanSrc.getContest_id())){
                        return ;
                    }
                }
                selectedDatas.add(dataBeanSrc);
                eventSelectDatas[a].add(dataBeanSrc);
                break ;
            }

        }
    }

    /**计算并显示选择的投注单数目*/
    private void calculateBetNumbers(int position , WorldCupContestInfoBean.DataBean dataBeanSel ) {

        // Counts selected odds over the current event's selected contests. For each contest it
        // counts status-1 odds in the first three bodan groups, then in every game_info entry
        // except flag_bodan ones, which carry the bodan odds already counted. Example: 2 bodan
        // picks plus 1 pick in another game gives 3, shown as "3 ". A total of 0 triggers
        // clearSelectedStatus.
        int numbers = 0 ;
        ArrayList<WorldCupContestInfoBean.DataBean> dataBeans =  getCurrentEventSelectedDatas();
        if (dataBeans != null && dataBeans.size() != 0){
            for (int i = 0 ; i < dataBeans.size() ; i++ ){
                WorldCupContestInfoBean.DataBean dataBean = dataBeans.get(i);
                if (dataBean.getBodan_info() != null && dataBean.getBodan_info().getOdd_info() != null){
                    ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> lists = dataBean.getBodan_info().getOdd_info();
                    for (int a = 0 ; a < 3 ;a ++){
                        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans = lists.get(a);
                        for (int b = 0 ; b < oddInfoBeans.size() ;b ++){
                            WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = oddInfoBeans.get(b);
                            if (oddInfoBean.getSelect_status() == 1){
                                numbers ++ ;
                            }
                        }
                    }
                }
                for (int j = 0 ; j < dataBean.getGame_info().size() ;j ++){
                    WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = dataBean.getGame_info().get(j);
                    if (gameInfoBean.getFlag_bodan() == 1) continue; //这个选概其是自带盘口投注项
                    for (int k = 0 ; k < gameInfoBean.getOdd_info().size() ; k++){
                        if (gameInfoBean.getOdd_info().get(k).getSelect_status() == 1) numbers ++ ;
                    }
                }

            }
        }
        tv_num_piece_bet_worldcup.setText(numbers+" ");
        if (numbers == 0) clearSelectedStatus();
    }

    /**获取当前联赛的投注信息*/
    private ArrayList<WorldCupContestInfoBean.DataBean> getCurrentEventSelectedDatas(){
        // Returns null both when the current event is not in eventList and when its slot was never
        // created.
        for (int a = 0 ; a < eventList.size() ;a++){
            if (currentEventId.equals(eventList.get(a).getId())) {
                if (eventSelectDatas[a] == null) return null;
                return eventSelectDatas[a] ;
            }
        }
        return null ;
    }
    /**
     * Same lookup as above, but over the full contest lists of eventDatas.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> getCurrentEventDatas(){
        for (int a = 0 ; a < eventList.size() ;a++){
            if (currentEventId.equals(eventList.get(a).getId())) {
                if (eventDatas[a] == null) return null;
                return eventDatas[a] ;
            }
        }
        return null ;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // On SDK versions above 18 the title bar is padded by the status bar height; older
        // versions get a fixed height, a percentage of the screen height taken from Constants.
        if (Build.VERSION.SDK_INT > 18){ //添加过添式，所以给个状态栏高度
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }
        rela_top_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));

        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.title_bet_worldcup));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);

        rela_clear_bet_worldcup = (RelativeLayout) view.findViewById(R.id.rela_clear_bet_worldcup);
        tv_num_piece_bet_worldcup = (TextView) view.findViewById(R.id.tv_num_piece_bet_worldcup);
        tv_next_bet_worldcup = (TextView) view.findViewById(R.id.tv_next_bet_worldcup);
        rela_back_title_bar.setOnClickListener(this);
        rela_clear_bet_worldcup.setOnClickListener(this);
        tv_next_bet_worldcup.setOnClickListener(this);

        pullrefresh_bet_worldcup = (PullRefreshLayout) view.findViewById(R.id.pullrefresh_bet_worldcup);
        // A pull-down refresh refetches the first page and wipes the current event's selections
        // (see getDatas).
        pullrefresh_bet_worldcup.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(true , null);
            }
        });
        pullrefresh_bet_worldcup.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // With no rows there is no cursor, so the loading indicator is stopped at once.
                if (adapterDatas == null || adapterDatas.size() == 0){
                    pullrefresh_bet_worldcup.setLoading(false);
                    return;
                }
                // Uses the contest_id of the last shown row as the cursor for the next page.
                getDatas(true , adapterDatas.get(adapterDatas.size()-1).getContest_id());
            }
        });
        recyclerview_bet_worldcup =  (ListView) view.findViewById(R.id.recyclerview_bet_worldcup);
        recycler_bar_bet_fb_guess = (RecyclerView) view.findViewById(R.id.recycler_bar_bet_fb_guess);
        // Lays the event bar out horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_bar_bet_fb_guess.setLayoutManager(layoutManager);
        imgv_hand_bet_fbguess = (ImageView) view.findViewById(R.id.imgv_hand_bet_fbguess);
        imgv_arrow_bet_fbguess = (ImageView) view.findViewById(R.id.imgv_arrow_bet_fbguess);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host makes attaching fail with
        // a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_back_title_bar:
                // Clears all saved score data for every event before telling the host with the
                // codes 33 and 0.
                SaveFBGuessSelectScoreDatas.clearALLDatas();
                mListener.onFragmentInteraction(33 , 0 );
                break;
            case R.id.rela_clear_bet_worldcup:
                // Drops the saved score data for the current event's contests and resets every
                // odd; the selection list stays, but it now counts as 0.
                SaveFBGuessSelectScoreDatas.clearDatas(currentEventId,getCurrentEventDatas());
                clearSelectedStatus();
                break;
            case R.id.tv_next_bet_worldcup:
                if (eventList == null) return ;
                ArrayList<WorldCupContestInfoBean.DataBean> arrayList = null ;
                for (int i = 0 ; i < eventList.size();i++){
                    if (currentEventId.equals(eventList.get(i).getId())) {
                        arrayList = eventSelectDatas[i] ;
                        break;
                    }
                }
                // The label text, for example "3 " including the space, is checked and then passed
                // on unchanged as the money argument.
                String money = tv_num_piece_bet_worldcup.getText().toString()+"" ;
                if (money == null || money.trim().equals("0")){
                    ToastUtils.centerToastShort(mContext , resources.getString(R.string.toast_complete_bet_info));
                    return ;
                }
                // Only the adapter reference and the selection state are reset here; the per-event
                // arrays are rebuilt when onResume fetches the events again.
                betWorldCupRVAdapter = null ;
                FragmentManager manager = getActivity().getSupportFragmentManager();
                Fragment fragment = FBGuessShopcarFragment.newInstance(arrayList,money,currentEventId );
                FragmentTransaction transaction = manager.beginTransaction();
                // Replaces the root_worldcup container and adds the transaction to the back stack,
                // so the back button returns to this page.
                transaction.replace(R.id.root_worldcup,fragment);
                transaction.addToBackStack("BetFootballGuessFragment");
                transaction.commit();
                selectedDatas = null ;
                selectedPosition = 0 ;
                currentEventId = "" ;
                break;
        }
    }

    /**
     * Finds the current event's slot twice, once to empty its contest list after clearing its
     * saved score data, and once to empty its selections; the label is then set to "0 ". Because
     * datasMap holds the same list, the cached entry becomes empty, and switching back to this
     * event triggers a new request.
     */
    private void clearEventDatas() {
        for (int i = 0 ; i < eventList.size();i++){
            if (currentEventId.equals(eventList.get(i).getId())) {
                if (eventDatas[i] != null){
                    SaveFBGuessSelectScoreDatas.clearDatas(currentEventId,eventDatas[i]);
                    eventDatas[i].clear() ;
                }
                break ;
            }
        }
        for (int i = 0 ; i < eventList.size();i++){
            if (currentEventId.equals(eventList.get(i).getId())) {
                if (eventSelectDatas[i] != null){
                    eventSelectDatas[i].clear() ;
                }
                break ;
            }
        }
        tv_num_piece_bet_worldcup.setText("0 ");

    }

    /**清空投注信息*/
    private void clearSelectedStatus() {
        // Resets item_status on every row, then sets every odd of every displayed contest to 0.
        // For a flag_bodan entry it walks the three bodan_info groups; for other games it walks
        // their odd_info. selectedPosition ends at the last row index. The adapter may be null
        // before the first fetch or after leaving for the shopcar, hence the check.
        setAllItemUnSelect();
        if (adapterDatas != null && adapterDatas.size() != 0) {
            for (int i = 0; i < adapterDatas.size(); i++) {
                selectedPosition = i ;
                WorldCupContestInfoBean.DataBean dataBean = adapterDatas.get(i) ;
                for (int j = 0 ; j < dataBean.getGame_info().size() ; j ++){
                    WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = dataBean.getGame_info().get(j)  ;
                    if (gameInfoBean.getFlag_bodan() == 1){
                        ArrayList<ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean>> lists = dataBean.getBodan_info().getOdd_info();
                        for (int a = 0 ;a < 3 ; a++){
                            ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> listsInfo = lists.get(a) ;
                            for (int b = 0 ;b < listsInfo.size(); b ++){
                                WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean oddInfoBean = listsInfo.get(b) ;
                                if ( oddInfoBean.getSelect_status() == 1)
                                    adapterDatas.get(selectedPosition).getBodan_info().getOdd_info().get(a).get(b).setSelect_status(0);
                            }
                        }
                    }else{
                        for (int k = 0 ; k < gameInfoBean.getOdd_info().size(); k++){
                            adapterDatas.get(selectedPosition).getGame_info().get(j).getOdd_info().get(k).setSelect_status(0);
                        }
                    }
                }
            }
        }

        if (betWorldCupRVAdapter != null) betWorldCupRVAdapter.notifyDataSetChanged();
        tv_num_piece_bet_worldcup.setText("0 ");

    }

    /**去掉所有投注项的选择状态*/
    private void setAllItemUnSelect() {
        // Status 0 is neither the tapped value 1 nor the others value 2 that dealSelectedEvent
        // sets.
        if (adapterDatas == null || adapterDatas.size() == 0) return ;
        for (int i = 0  ;  i < adapterDatas.size(); i++) {
            adapterDatas.get(i).setItem_status(0);
        }

    }

}
