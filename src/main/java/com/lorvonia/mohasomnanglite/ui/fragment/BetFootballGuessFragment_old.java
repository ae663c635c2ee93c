/*
 * Shows football events in a horizontal bar and the contests of the chosen event in a vertical
 * list, and lets the user pick odds on one contest at a time before moving on to
 * FBGuessShopcarFragment. onResume fetches the events through getEvent and the first page of
 * contests through getDatas. setDatasToAdapter builds adapterDatas and rebuilds the list adapter
 * on each response. Taps go through dealSelectedEvent, which either toggles an odd directly or
 * opens ShowSelectFBScorePopupWin, whose result comes back through handler. adapterDatas,
 * selectedDatas, selectedPosition and currentEventId are shared by all these paths, and picks are
 * saved in SaveFBGuessSelectScoreDatas under the event and contest ids.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.BetFBGuessRVAdapter_New3;
import com.lorvonia.mohasomnanglite.adapter.FBGuessBarRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetFBGameEvent;
import com.lorvonia.mohasomnanglite.api.GetWorldCupContestInfo;
import com.lorvonia.mohasomnanglite.api.bean.GetFBGameEventBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean.DataBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.popupwindow.ShowSelectFBScorePopupWin;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BetFootballGuessFragment_old extends Fragment implements View.OnClickListener{

    /**
     * Built from the runtime class's simple name and used only as the Logger tag.
     */
    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private Resources resources;
    /**
     * Set in onAttach and set to null in onDetach, so onResume and the back-button click need the
     * fragment to be attached.
     */
    private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_title_bar;  //标题背景布局
    private RelativeLayout rela_back_title_bar;  //返回按钮
    private RelativeLayout rela_clear_bet_worldcup;  //清空按钮
    private TextView tv_title_title_bar;  //标题
    private PullRefreshLayout pullrefresh_bet_worldcup;  //下拉刷新
    private RecyclerView recyclerview_bet_worldcup;  //列表
    private TextView tv_next_bet_worldcup;  //下一步
    /**
     * Holds the pick count as a number followed by a space, for example "3 ", as written by
     * calculateBetNumbers and the clearing methods.
     */
    private TextView tv_num_piece_bet_worldcup;  //注
    /**
     * 世界杯数据
     */
    private WorldCupContestInfoBean worldCupContestInfoBean;
    /**
     * Replaced on every non-empty contest response in setDatasToAdapter and set to null when
     * moving on to the shopcar fragment.
     */
    private BetFBGuessRVAdapter_New3 betWorldCupRVAdapter;  //世界杯列表适配器
    /**
     * 世界杯赛事列表
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> adapterDatas;
    /**
     * 被选中的赛事数据
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> selectedDatas;
    //世界杯选中的哪一个位置
    private int selectedPosition = 0;

    //最上面的横向列表
    private ArrayList<GetFBGameEventBean.DataBean> eventList;
    private RecyclerView recycler_bar_bet_fb_guess;  //横向赛事列表
    /**
     * Rebuilt on every successful event response in setEventListToAdapter.
     */
    private FBGuessBarRVAdapter fbGuessBarRVAdapter;
    //当前选中的赛事ID
    private String currentEventId = "";

    /**
     * Receives the result of the score popup on the main thread. Only what 0 is handled; obj
     * carries the contest as a DataBean and arg1 picks the path. 0 restores saved picks through
     * setDataBack, and any other value copies the returned bodan_info onto the contest with the
     * same contest id.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                int flag = msg.arg1;
                Logger.print(TAG,"--------------------->尼玛：flag  "+flag);
                DataBean contestBean = (DataBean) msg.obj;
                if(flag==0){
                    setDataBack(contestBean);
                }else{
                    // Matches by contest id; if no contest matches, adapterDatas is left
                    // unchanged.
                    for(int i=0;i<adapterDatas.size();i++){
                        DataBean adapterBean = adapterDatas.get(i);
                        if(contestBean.getContest_id().equals(adapterBean.getContest_id())){
                            adapterDatas.get(i).setBodan_info(contestBean.getBodan_info());
                            break;
                        }
                    }
                }

                // Re-adds the same elements in the same order into the same list object the
                // adapter holds, then redraws every row.
                ArrayList<DataBean> datas = new ArrayList<>();
                datas.addAll(adapterDatas);
                adapterDatas.clear();
                adapterDatas.addAll(datas);
                betWorldCupRVAdapter.notifyDataSetChanged();
                // The position 0 is ignored here because contestBean is not null, so the count
                // comes from the popup's contest. A count of zero also triggers
                // clearSelectedStatus on selectedPosition.
                calculateBetNumbers(0,contestBean);
                if(!tv_num_piece_bet_worldcup.getText().toString().equals("0")){
                    // Makes the popup's contest the only entry in selectedDatas.
                    getSelectedContestDatas(contestBean);
                }
            }
        }
    };

    /**
     * 更新数据
     * @param bean
     */
    private void setDataBack(DataBean bean){
        // Saved picks for this event and contest pair; null or empty means nothing was saved and
        // every bodan pick is simply cleared.
        ArrayList<DataBean.GameInfoBean.OddInfoBean> oddInfoList =
                SaveFBGuessSelectScoreDatas.getDatas(currentEventId,bean.getContest_id());
        if (oddInfoList == null || oddInfoList.size() == 0) {
            // Expects the bodan odd_info to hold at least three groups, since indexes 0 to 2 are
            // read directly.
            for (int i = 0; i < 3; i++) {
                ArrayList<DataBean.GameInfoBean.OddInfoBean> list = bean.getBodan_info().getOdd_info().get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getSelect_status() == 1) {
                        bean.getBodan_info().getOdd_info().get(i).get(j).setSelect_status(0);
                    }
                }
            }
        } else {
            // Clears all bodan picks first so that, after the loop below, only the saved picks
            // remain selected.
            for (int i = 0; i < 3; i++) {
                ArrayList<DataBean.GameInfoBean.OddInfoBean> list = bean.getBodan_info().getOdd_info().get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getSelect_status() == 1) {
                        bean.getBodan_info().getOdd_info().get(i).get(j).setSelect_status(0);
                    }
                }
            }
            // Each saved pick is matched on both role_name_id and role_id, searching group 0, then
            // group 1, then group 2, and only the first match is selected. For example, a saved
            // pick found at index 3 of group 1 sets that entry to 1, and group 2 is not searched.
            for (int k = 0; k < oddInfoList.size(); k++) {
                DataBean.GameInfoBean.OddInfoBean oddInfoBean = oddInfoList.get(k);

                boolean isBack = false;
                for (int l = 0; l < bean.getBodan_info().getOdd_info().get(0).size(); l++) {
                    if (bean.getBodan_info().getOdd_info().get(0).get(l).getRole_name_id().equals(oddInfoBean.getRole_name_id()) &&
                            bean.getBodan_info().getOdd_info().get(0).get(l).getRole_id().equals(oddInfoBean.getRole_id())) {
                        isBack = true;
                        bean.getBodan_info().getOdd_info().get(0).get(l).setSelect_status(1);
                        break;
                    }
                }
                if (!isBack) {
                    for (int l = 0; l < bean.getBodan_info().getOdd_info().get(1).size(); l++) {
                        if (bean.getBodan_info().getOdd_info().get(1).get(l).getRole_name_id().equals(oddInfoBean.getRole_name_id()) &&
                                bean.getBodan_info().getOdd_info().get(1).get(l).getRole_id().equals(oddInfoBean.getRole_id())) {
                            bean.getBodan_info().getOdd_info().get(1).get(l).setSelect_status(1);
                            isBack = true;
                            break;
                        }
                    }
                    if (!isBack) {
                        for (int l = 0; l < bean.getBodan_info().getOdd_info().get(2).size(); l++) {
                            if (bean.getBodan_info().getOdd_info().get(2).get(l).getRole_name_id().equals(oddInfoBean.getRole_name_id()) &&
                                    bean.getBodan_info().getOdd_info().get(2).get(l).getRole_id().equals(oddInfoBean.getRole_id())) {
                                bean.getBodan_info().getOdd_info().get(2).get(l).setSelect_status(1);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Writes the updated bodan_info back onto the contest in adapterDatas that has the same
        // contest id.
        for(int i=0;i<adapterDatas.size();i++){
            DataBean adapterBean = adapterDatas.get(i);
            if(bean.getContest_id().equals(adapterBean.getContest_id())){
                adapterDatas.get(i).setBodan_info(bean.getBodan_info());
                break;
            }
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public BetFootballGuessFragment_old(){}

    public static BetFootballGuessFragment_old newInstance() {
        BetFootballGuessFragment_old fragment = new BetFootballGuessFragment_old();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept in mContext for screen sizes, token lookups and toasts.
        mContext = getActivity().getApplicationContext();
        resources = getResources();
        View view = inflater.inflate(R.layout.fragment_bet_football_guess,container,false);
        // initViews must run before any request returns, because every callback touches the views
        // it assigns.
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Tells the host codes 33 and 1; the back button later sends 33 and 0. Each resume fetches
        // events and contests again. On the first resume currentEventId is still empty, so the
        // contest request goes out with an empty event id while the event request is pending.
        mListener.onFragmentInteraction(33,1);
        getEvent();
        getDatas(false,null);
        super.onResume();
    }

    /**
     * 获取赛事列表
     */
    private void getEvent(){
        // A new service is created for each call, and the fixed arguments are passed as they stand
        // together with the language and the user token.
        GetFBGameEvent service = RetrofitCreateHelper.createApi(GetFBGameEvent.class);
        Call<GetFBGameEventBean> call = service.commit("2","1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext));
        call.enqueue(new Callback<GetFBGameEventBean>() {
            @Override
            public void onResponse(Call<GetFBGameEventBean> call, Response<GetFBGameEventBean> response) {
                Logger.print(TAG,"getEvent------------------->response:"+response.body());
                // Only code "_0000" with a non-empty list updates the bar; any other reply leaves
                // it as it was without a message.
                if(response.body() != null && response.body().getCode().equals("_0000")){
                    if(response.body().getData() != null && response.body().getData().size() != 0){
                        eventList = response.body().getData();
                        setEventListToAdapter(eventList);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFBGameEventBean> call, Throwable t) {
                // A failed request only shows the request-failed toast.
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    /**
     * 设置选中item
     * @param eventList
     */
    private void setEventListToAdapter(ArrayList<GetFBGameEventBean.DataBean> eventList) {
        // An event chosen earlier is marked again by id, and if that id is missing from the new
        // list no event is marked. With no earlier choice, the first event is marked and becomes
        // current, which relies on the caller having checked that the list is not empty.
        if(currentEventId.trim().length()!=0){
            for (int i=0;i<eventList.size();i++){
                if(eventList.get(i).getId().equals(currentEventId)) {
                    eventList.get(i).setSelectStatus(1);
                }
            }
        } else {
            eventList.get(0).setSelectStatus(1);
            currentEventId = eventList.get(0).getId();
        }
        fbGuessBarRVAdapter = new FBGuessBarRVAdapter(mContext,eventList);
        // A tap unmarks every event, marks the tapped one, stores its id and loads the first page
        // of that event, which also clears the current picks.
        fbGuessBarRVAdapter.setOnItemClickLitener(new FBGuessBarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger.print(TAG,"setEventListToAdapter----------->onItemClick    position:"+position+
                         "   "+eventList.get(position).toString());
                for(int i=0;i<eventList.size();i++){
                    eventList.get(i).setSelectStatus(0);
                }
                eventList.get(position).setSelectStatus(1);
                currentEventId = eventList.get(position).getId();
                fbGuessBarRVAdapter.notifyDataSetChanged();
                getDatas(false,null);
            }
        });
        recycler_bar_bet_fb_guess.setAdapter(fbGuessBarRVAdapter);
    }

    /**
     * 获取世界杯数据
     */
    private void getDatas(final boolean isRefresh, final String last_contest_id){
        // A null last_contest_id means a first page, so local selections and the saved picks for
        // currentEventId are cleared first. A non-null id asks for the next page and keeps them.
        if(last_contest_id == null){
            clearItemSelectedStatusAndDatas();
        }

        // Pull-to-refresh and load-more pass true and rely on the layout's own indicator instead
        // of the loading dialog.
        if(!isRefresh){
            LoadingDialog.showLoadingDialog(getActivity());
        }

        Logger.print(TAG,"呵呵getDatas------------------>currentEventId:"+currentEventId+"    last_contest_id:"+last_contest_id);
        GetWorldCupContestInfo service = RetrofitCreateHelper.createApi(GetWorldCupContestInfo.class);
        Call<WorldCupContestInfoBean> call = service.commit
                           ("2","1.3", Constants.APPLanguage,
                           currentEventId,last_contest_id, SaveUserInfo.getUserToken(mContext));
        call.enqueue(new Callback<WorldCupContestInfoBean>() {
            @Override
            public void onResponse(Call<WorldCupContestInfoBean> call, Response<WorldCupContestInfoBean> response) {
                Logger.print(TAG,"getDatas------------------>呵呵response:"+response.body());
                // Both the dialog and the refresh and load indicators are stopped before the body
                // is checked, so no indicator is left running on any reply.
                LoadingDialog.dissmissLoadingDialog();
                pullrefresh_bet_worldcup.setRefreshing(false);
                pullrefresh_bet_worldcup.setLoading(false);
                if(response.body() == null){
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                if(response.body().getCode().equals("_0000")){
                    // The whole response is kept because setDatasToAdapter reads its gamerole when
                    // building the adapter.
                    worldCupContestInfoBean = response.body();
                    setDatasToAdapter((ArrayList<DataBean>) response.body().getData(),last_contest_id);
                } else {
                    // A reply with a code other than "_0000" shows the server's message.
                    ToastUtils.centerToastShort(mContext,response.body().getMessage());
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

    /**
     * 组织世界杯适配器需要的数据
     * @param list
     */
    private void setDatasToAdapter(ArrayList<DataBean> list, String last_contest_id){

        Logger.print(TAG,"------------->呵呵  data "+list);
        // An empty page returns before touching adapterDatas or the adapter. After a first-page
        // request the list keeps its old rows even though the picks were already cleared.
        if(list==null || list.size()==0){
            return;
        }

        if(adapterDatas==null){
            adapterDatas = new ArrayList<>();
        }
        // A first page replaces the list; a later page is appended.
        if(last_contest_id == null){
            adapterDatas.clear();
            adapterDatas.addAll(list);
            for(int i=0;i<adapterDatas.size();i++) {
                DataBean bean = adapterDatas.get(i);
                if (bean.getBodan_info() != null && bean.getBodan_info().getOdd_info() != null) {
                    // Each contest with bodan odds gets one extra GameInfoBean flagged flag_bodan
                    // 1, built from its bodan name, odd_info and role_name_id. For example, a
                    // contest with 2 games and bodan odds ends up with 3 entries, the last flagged
                    // 1.
                    DataBean.GameInfoBean newGameInfoBean = new DataBean.GameInfoBean();
                    newGameInfoBean.setGame_name(bean.getBodan_info().getGame_name());
                    newGameInfoBean.setFlag_bodan(1);
                    newGameInfoBean.setBodan_odd_info(bean.getBodan_info().getOdd_info());
                    newGameInfoBean.setRole_name_id(bean.getBodan_info().getRole_name_id());

                    adapterDatas.get(i).getGame_info().add(newGameInfoBean);
                }
            }
        }else{
            // On a later page the extra entry is added only to the incoming contests before they
            // are appended, so earlier contests don't get a second one.
            for(int i=0;i<list.size();i++){
                DataBean bean = list.get(i);
                if(bean.getBodan_info()!=null && bean.getBodan_info().getOdd_info()!=null){
                    DataBean.GameInfoBean newGameInfoBean = new DataBean.GameInfoBean();
                    newGameInfoBean.setGame_name(bean.getBodan_info().getGame_name());
                    newGameInfoBean.setFlag_bodan(1);
                    newGameInfoBean.setBodan_odd_info(bean.getBodan_info().getOdd_info());
                    newGameInfoBean.setRole_name_id(bean.getBodan_info().getRole_name_id());
                    list.get(i).getGame_info().add(newGameInfoBean);
                }
            }
            adapterDatas.addAll(list);
        }

        // selectedDatas holds at most one contest, since both getSelectedContestDatas overloads
        // clear it before adding. It is still set only after a load-more page, because every
        // first-page load nulls it. The matching contest gets back its bodan info, game info and
        // item status.
        if(selectedDatas!=null && selectedDatas.size()!=0){
            boolean flag = false;
            for(int i=0;i<adapterDatas.size();i++){
                if(adapterDatas.get(i).getContest_id().equals(selectedDatas.get(0).getContest_id())){
                    adapterDatas.get(i).setBodan_info(selectedDatas.get(0).getBodan_info());
                    adapterDatas.get(i).setGame_info(selectedDatas.get(0).getGame_info());
                    adapterDatas.get(i).setItem_status(selectedDatas.get(0).getItem_status());
                    flag = true;
                    break;
                }
            }
            // Gives every other contest item status 2, the same layout dealSelectedEvent sets when
            // a contest becomes active.
            if(flag){
                for(int i=0;i<adapterDatas.size();i++){
                    if(!adapterDatas.get(i).getContest_id().equals(selectedDatas.get(0).getContest_id())){
                        adapterDatas.get(i).setItem_status(2);
                    }
                }
            }
        }

        // A new adapter is created for each load, so the click listener is attached again each
        // time.
        betWorldCupRVAdapter = new BetFBGuessRVAdapter_New3(getActivity(),adapterDatas,worldCupContestInfoBean.getGamerole());
        recyclerview_bet_worldcup.setAdapter(betWorldCupRVAdapter);
        betWorldCupRVAdapter.setOnItemClickLitener(new BetFBGuessRVAdapter_New3.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, String role_name_id, String role_id) {
                Logger.print(TAG,"---------------->尼玛 position:"+position+
                        "   role_name_id:"+role_name_id+"   role_id:"+role_id);
                // Stored so clearSelectedStatus later clears this row's picks.
                selectedPosition = position;
                dealSelectedEvent(position,role_name_id,role_id);
            }
        });
        // After a load-more page the list scrolls to the last contest of the whole list.
        if(last_contest_id != null){
            recyclerview_bet_worldcup.scrollToPosition(adapterDatas.size() - 1);
        }
    }

    /**
     * 处理选中情况
     * @param position
     * @param role_name_id
     * @param role_id
     */
    private void dealSelectedEvent(int position,String role_name_id,String role_id){
        // The first tap on a contest whose status is not 1 sets every contest to 2 and this one to
        // 1. Further taps on the active contest leave the statuses alone.
        if(adapterDatas.get(position).getItem_status()!=1){
            for(int i=0;i<adapterDatas.size();i++){
                adapterDatas.get(i).setItem_status(2);
            }
            adapterDatas.get(position).setItem_status(1);
        }

        DataBean dataBean = adapterDatas.get(position);
        Logger.print(TAG,"---------------->dealSelectedEvent  bean:"+dataBean.toString());

        // The cast expects game_info to be an ArrayList.
        ArrayList<DataBean.GameInfoBean> game_info = (ArrayList<DataBean.GameInfoBean>) dataBean.getGame_info();
        // A null role_id opens the score popup; otherwise one odd is toggled.
        if(role_id!=null){
            Logger.print(TAG,"------------->尼玛2：");
            DataBean.GameInfoBean gameInfoBean1 = null;
            boolean isGouqiu = false;
            int gouQiuSfeng = 0;
            // Takes the first game whose role_name_id matches and keeps its index in gouQiuSfeng;
            // the code expects exactly one such game to exist.
            for(int i=0;i<game_info.size();i++){
                if(game_info.get(i).getRole_name_id().equals(role_name_id)){  //匹配Role_name_id
                    gameInfoBean1 = game_info.get(i);
                    gouQiuSfeng = i;
                    break;
                }
            }
            Logger.print(TAG,"------------->尼玛3：gameInfoBean1:"+gameInfoBean1.toString());
            int dealPosition = 0;
            // Toggles the odd with the matching role_id: 0 becomes 1 and sets isGouqiu, 1 becomes
            // 0. dealPosition records its index.
            for(int i=0;i<gameInfoBean1.getOdd_info().size();i++){
                if(gameInfoBean1.getOdd_info().get(i).getRole_id().equals(role_id)){
                    if(gameInfoBean1.getOdd_info().get(i).getSelect_status()==0){
                        gameInfoBean1.getOdd_info().get(i).setSelect_status(1);
                        isGouqiu = true;
                        dealPosition = i;
                    }else{
                        gameInfoBean1.getOdd_info().get(i).setSelect_status(0);
                        dealPosition = i;
                    }
                    break;
                }
            }

            Logger.print(TAG,"------------->尼玛4：gameInfoBean1:"+gameInfoBean1.toString());
            // gameInfoBean1 was taken from this same list, so writing through adapterDatas repeats
            // the toggled value.
            adapterDatas.get(position).getGame_info().get(gouQiuSfeng).getOdd_info().get(dealPosition).setSelect_status(isGouqiu?1:0);
            betWorldCupRVAdapter.notifyDataSetChanged();
            // Makes this contest the only selected one, then recounts. A count of zero resets all
            // item statuses through clearSelectedStatus.
            getSelectedContestDatas(position);
            calculateBetNumbers(position,null);
        }else{  //弹出比分选择窗口
            Logger.print(TAG,"------------->尼玛1："+dataBean.getBodan_info().getOdd_info().toString());
            // The popup is anchored on the title bar and gets the contest, the handler, 0 and the
            // current event id; its result comes back as a message to handler.
            ShowSelectFBScorePopupWin.showPopupWin(getActivity(),rela_top_title_bar,dataBean,handler,0,currentEventId);
        }
        Logger.print(TAG,"-------------->adapterDatas:"+adapterDatas.toString());
    }

    /**
     * 获取被选中的博单数据
     * @param position
     */
    private void getSelectedContestDatas(int position){
        // Keeps exactly one entry, the contest object at position itself, so later changes to that
        // row are seen through selectedDatas.
        if(selectedDatas==null){
            selectedDatas = new ArrayList<>();
        }else{
            selectedDatas.clear();
        }

        selectedDatas.add(adapterDatas.get(position));
        Logger.print(TAG,"------------->被选中的数据 "+adapterDatas.get(position).toString());
    }

    /**
     * Same single-entry rule for the popup path, storing the contest passed in.
     */
    private void getSelectedContestDatas(DataBean dataBean){
        if(selectedDatas==null){
            selectedDatas = new ArrayList<>();
        }else{
            selectedDatas.clear();
        }

        selectedDatas.add(dataBean);
    }

    /**
     * Counts picks on one contest: selected entries in the three bodan groups plus selected odds
     * in every game not flagged flag_bodan 1. For example, 2 bodan scores and 1 odd in a normal
     * game write "3 ". When dataBean is null the contest at position is used.
     */
    private void calculateBetNumbers(int position, DataBean dataBean){
        int num = 0;
        if(dataBean==null){
            dataBean = adapterDatas.get(position);
        }

        // The three bodan groups are read only when bodan_info and its odd_info exist.
        if(dataBean.getBodan_info()!=null && dataBean.getBodan_info().getOdd_info()!=null){
            ArrayList<ArrayList<DataBean.GameInfoBean.OddInfoBean>> odd_info = dataBean.getBodan_info().getOdd_info();
            for(int i=0;i<3;i++){
                ArrayList<DataBean.GameInfoBean.OddInfoBean> list = odd_info.get(i);
                for(int j=0;j<list.size();j++){
                    if(list.get(j).getSelect_status()==1){
                        num++;
                    }
                }
            }
        }

        // Entries flagged 1 are skipped because the bodan picks were already counted from
        // bodan_info above.
        for(int i=0;i<dataBean.getGame_info().size();i++){
            DataBean.GameInfoBean gameInfoBean = dataBean.getGame_info().get(i);
            if( gameInfoBean.getFlag_bodan()!=1 ){
                for(int j=0;j<gameInfoBean.getOdd_info().size();j++){
                    if(gameInfoBean.getOdd_info().get(j).getSelect_status()==1){
                        num++;
                    }
                }
            }

        }

        tv_num_piece_bet_worldcup.setText(num+" ");
        // A count of zero also clears the item statuses and the picks at selectedPosition.
        if(num==0){
            clearSelectedStatus();
        }
    }

    private void initViews(View view){
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the title bar gets top padding equal to the status bar height. Otherwise
        // its height is the screen height times a percentage divided by 100. For example, with a
        // screen height of 1920 and a percentage of 8, 15360 / 100 gives 153 px.
        if(Build.VERSION.SDK_INT > 18){
            rela_top_title_bar.setPadding(0,
                    Util.getStatusBarHeight(mContext),0,0);
        }else{
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100));
        }
        rela_top_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.title_bet_worldcup));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        rela_clear_bet_worldcup = (RelativeLayout) view.findViewById(R.id.rela_clear_bet_worldcup);
        tv_num_piece_bet_worldcup = (TextView) view.findViewById(R.id.tv_num_piece_bet_worldcup);
        tv_next_bet_worldcup = (TextView) view.findViewById(R.id.tv_next_bet_worldcup);
        // All three views send their clicks to onClick.
        rela_back_title_bar.setOnClickListener(this);
        rela_clear_bet_worldcup.setOnClickListener(this);
        tv_next_bet_worldcup.setOnClickListener(this);

        pullrefresh_bet_worldcup = (PullRefreshLayout) view.findViewById(R.id.pullrefresh_bet_worldcup);
        // Refresh loads the first page again, which clears the current picks.
        pullrefresh_bet_worldcup.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(true,null);
            }
        });
        pullrefresh_bet_worldcup.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more pages from the id of the last contest shown. With no contest shown it
                // only stops the indicator.
                if(adapterDatas == null || adapterDatas.size() == 0){
                    pullrefresh_bet_worldcup.setLoading(false);
                    return;
                }
                Logger.print(TAG,"----------------->呵呵last_id:"+adapterDatas.get(adapterDatas.size()-1).getContest_id());
                // Passes the last contest's id as the cursor, so the next page is appended.
                getDatas(true,adapterDatas.get(adapterDatas.size()-1).getContest_id());
            }
        });

        recyclerview_bet_worldcup = (RecyclerView) view.findViewById(R.id.recyclerview_bet_worldcup);
        recyclerview_bet_worldcup.setLayoutManager(new LinearLayoutManager(mContext));

        recycler_bar_bet_fb_guess = (RecyclerView) view.findViewById(R.id.recycler_bar_bet_fb_guess);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The event bar scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置横向
        recycler_bar_bet_fb_guess.setLayoutManager(layoutManager);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // throws.
        if (context instanceof OnFragmentInteractionListener){
            mListener=(OnFragmentInteractionListener) context;
        }else{
            throw new RuntimeException(context.toString()+" must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        mListener=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                // Back drops the saved picks of every event before telling the host 33 and 0.
                SaveFBGuessSelectScoreDatas.clearALLDatas();
                mListener.onFragmentInteraction(33,0);
                break;
            case R.id.rela_clear_bet_worldcup:
                // Clear removes the saved picks for the current event, then resets the statuses
                // and the picks of the contest at selectedPosition.
                SaveFBGuessSelectScoreDatas.clearDatas(currentEventId,null);
                clearSelectedStatus();
                break;
            case R.id.tv_next_bet_worldcup:
                String pieceNum = ""+tv_num_piece_bet_worldcup.getText().toString();
                // trim lets the stored "0 " count as zero, so moving on needs at least one pick.
                if(pieceNum==null || pieceNum.trim().equals("0")){
                    ToastUtils.centerToastShort(mContext,resources.getString(R.string.toast_complete_bet_info));
                }else{
                    betWorldCupRVAdapter = null;
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // The shopcar fragment gets the selected-contest list, the count text with its
                    // trailing space, and the event id.
                    FBGuessShopcarFragment shopcarFragment = FBGuessShopcarFragment.newInstance(selectedDatas,pieceNum,currentEventId);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.root_worldcup,shopcarFragment);
                    transaction.addToBackStack("BetFootballGuessFragment_old");
                    transaction.commit();

                    // The field is set to null rather than cleared, so this fragment leaves the
                    // handed-over list as it is. Because currentEventId becomes empty, the next
                    // onResume falls back to the first event in setEventListToAdapter.
                    selectedDatas = null;
                    selectedPosition = 0;
                    currentEventId = "";
                }
                break;
        }
    }

    //重置选中状态并清空当前赛事已保存的数据
    private void clearItemSelectedStatusAndDatas(){
        // Resets the local selection; the saved picks for the current event are removed by passing
        // null as the contest id.
        selectedDatas = null;
        selectedPosition = 0;
        // Uses the same number-and-space form as calculateBetNumbers.
        tv_num_piece_bet_worldcup.setText("0 ");
        SaveFBGuessSelectScoreDatas.clearDatas(currentEventId,null);
    }

    /**
     * Sets item status 0 on every contest and clears every pick on the contest at
     * selectedPosition, then resets the counter. With no list loaded it does nothing. Otherwise
     * the adapter must exist and adapterDatas must reach selectedPosition.
     */
    private void clearSelectedStatus(){
        if(adapterDatas == null){
            return;
        }
        setAllItemUnSelect();
        DataBean bean = adapterDatas.get(selectedPosition);
        for(int i=0;i<bean.getGame_info().size();i++){
            DataBean.GameInfoBean gameInfoBean = bean.getGame_info().get(i);
            // The bodan entry is cleared through the contest's bodan_info groups 0 to 2; every
            // other game has all its odds set to 0.
            if(gameInfoBean.getFlag_bodan()==1){
                ArrayList<ArrayList<DataBean.GameInfoBean.OddInfoBean>> odd_info = bean.getBodan_info().getOdd_info();
                for(int j=0;j<3;j++){
                    ArrayList<DataBean.GameInfoBean.OddInfoBean> list = odd_info.get(j);
                    for(int k=0;k<list.size();k++){
                        if(list.get(k).getSelect_status()==1){
                            adapterDatas.get(selectedPosition).getBodan_info().getOdd_info().get(j).get(k).setSelect_status(0);
                        }
                    }
                }
            }else{
                for(int j=0;j<gameInfoBean.getOdd_info().size();j++){
                    adapterDatas.get(selectedPosition).getGame_info().get(i).getOdd_info().get(j).setSelect_status(0);
                }
            }
        }
        betWorldCupRVAdapter.notifyDataSetChanged();
        tv_num_piece_bet_worldcup.setText("0 ");
    }

    /**
     * 将所有整个主题的状态都设为不选中
     */
    private void setAllItemUnSelect(){
        // Item status 0 is set on every contest, replacing the 1 and 2 set by dealSelectedEvent
        // and setDatasToAdapter.
        for(int i=0;i<adapterDatas.size();i++){
            adapterDatas.get(i).setItem_status(0);
        }
    }

    private void newAdapter(){}
}
