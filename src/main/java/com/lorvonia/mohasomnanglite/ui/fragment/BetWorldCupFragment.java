/*
 * Shows a paged list of contests loaded over Retrofit, lets the user toggle odds inside one
 * contest, keeps a running count of picked odds, and hands the picked contest to
 * WorldCupShopcarFragment. The host activity is captured in onAttach, onCreateView builds the
 * views, and every onResume notifies the host and reloads the first page. Responses flow through
 * setDatasToAdapter into adapterDatas, which the adapter renders directly. An item click runs
 * dealSelectedEvent, which toggles an odd, then rebuilds selectedDatas and recounts. The clear and
 * next buttons work from the same shared state: adapterDatas, selectedPosition, selectedDatas and
 * the count TextView's text.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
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
import com.lorvonia.mohasomnanglite.adapter.BetWorldCupRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetWorldCupContestInfo;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.DividerItemDecoration;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下注-冠军版块Fragment
 */
public class BetWorldCupFragment extends Fragment implements View.OnClickListener{

    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives (33,1) on every resume
     * and (33,0) when the back area is tapped.
     */
    private OnFragmentInteractionListener mListener;
    private String TAG = this.getClass().getSimpleName();
    private RelativeLayout rela_back_title_bar, rela_top_title_bar, rela_clear_bet_worldcup;
    private TextView tv_title_title_bar, tv_num_piece_bet_worldcup, tv_next_bet_worldcup;
    private PullRefreshLayout pullrefresh_bet_worldcup;
    private RecyclerView recyclerview_bet_worldcup;

    private Context mContext;
    private Resources resources;
    /**
     * Grows by appending each loaded page and is emptied whenever a load is made with a null
     * last_contest_id.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> adapterDatas;//RecyclerView的数据模型集合
    /**
     * Built on the first successful load and bound to adapterDatas; it is reset to null before
     * moving to the cart so the next load builds a new one.
     */
    private BetWorldCupRVAdapter betWorldCupRVAdapter;
    /**
     * Holds at most one contest, the one clicked last, and is rebuilt on every click.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> selectedDatas;//选中的数据集合
    /**
     * Index of the last clicked contest, which is the only contest whose odds clearSelectedStatus
     * resets; it starts at 0.
     */
    private int selectedPosition = 0;//当前选中的是第几个竞猜中的选项中

    public BetWorldCupFragment() {
    }


    public static BetWorldCupFragment newInstance() {
        return new BetWorldCupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext must be set before initViews, which uses it for status bar and screen sizes.
        mContext = getActivity().getApplicationContext();
        resources = getResources();
        View view = inflater.inflate(R.layout.fragment_bet_world_cup, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, including a return from the cart, and reloads from the first page
        // because the null cursor clears the current list.
        mListener.onFragmentInteraction(33,1);
        getDatas(false,null);
        super.onResume();
    }

    /**
     * 获取Bet体育数据
     * @param isRefresh 是否为下拉刷新或上拉加载（不显示加载对话框）
     * @param last_contest_id 上一页最后一个竞猜的id，为null时重新加载
     */
    private void getDatas(final boolean isRefresh, final String last_contest_id){
        // Pull gestures already show their own indicator, so the dialog appears only for plain
        // loads.
        if(!isRefresh)
            LoadingDialog.showLoadingDialog(getActivity());
        // last_contest_id is passed as the paging cursor and the user token is read fresh on each
        // request.
        RetrofitCreateHelper.createApi(GetWorldCupContestInfo.class).commit("2", "1.3", Constants.APPLanguage,
                null, last_contest_id, SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<WorldCupContestInfoBean>() {
                    @Override
                    public void onResponse(Call<WorldCupContestInfoBean> call, Response<WorldCupContestInfoBean> response) {
                        // Both callbacks dismiss the dialog and stop both pull indicators,
                        // whichever one started the request.
                        LoadingDialog.dissmissLoadingDialog();
                        pullrefresh_bet_worldcup.setRefreshing(false);
                        pullrefresh_bet_worldcup.setLoading(false);
                        // Retrofit leaves body() null for non-2xx responses, and that case gets
                        // the same toast as a network failure.
                        if(response.body() == null){
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // Only code "_0000" feeds data into the list; any other code shows the
                        // server's message and leaves the list unchanged.
                        if(response.body().getCode().equals("_0000")){
                            //有数据
                            setDatasToAdapter((ArrayList<WorldCupContestInfoBean.DataBean>) response.body().getData(), last_contest_id);
                        }else{
                            //提示错误码
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<WorldCupContestInfoBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        pullrefresh_bet_worldcup.setRefreshing(false);
                        pullrefresh_bet_worldcup.setLoading(false);
                        //提示连接失败
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }


    /**
     * 获取后台数据请求到的Json转为Bean以后,为适配器填数据
     * @param datas 请求到的数据
     * @param last_contest_id 为null时先清空原有数据
     */
    private void setDatasToAdapter(ArrayList<WorldCupContestInfoBean.DataBean> datas, String last_contest_id){
        // Clearing only when there is no cursor makes load-more append: 10 items plus a page of 10
        // gives 20, while a refresh returning 10 gives 10.
        if(adapterDatas == null) adapterDatas = new ArrayList<>();
        if(last_contest_id == null) adapterDatas.clear();
        adapterDatas.addAll(datas);
        // The adapter keeps a reference to adapterDatas, so later pages and status changes need
        // only notifyDataSetChanged.
        if(betWorldCupRVAdapter == null){
            betWorldCupRVAdapter = new BetWorldCupRVAdapter(getActivity(), adapterDatas);
            recyclerview_bet_worldcup.setAdapter(betWorldCupRVAdapter);
            // The adapter reports the contest position, which odds group was tapped (type 1, 2 or
            // 3) and a one-based odd position inside that group.
            betWorldCupRVAdapter.setOnItemClickLitener(new BetWorldCupRVAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(int position, int type, int oddPosition) {
                    selectedPosition = position;
                    dealSelectedEvent(position, type, oddPosition);
                }
            });
        }else{
            betWorldCupRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理选择哪些选项后的数据处理
     */
    @SuppressWarnings("unchecked")
    private void dealSelectedEvent(int position, int type, int oddPosition) {
        // Picking a different contest sets every item_status to 2 and the clicked one to 1;
        // clicking the already-marked contest leaves item statuses alone.
        if(adapterDatas.get(position).getItem_status() != 1){//若当前Item没被选中，需要将其他Item的被选中状态设为初始状态
            for(int k = 0;k<adapterDatas.size();k++){
                adapterDatas.get(k).setItem_status(2);
            }
            adapterDatas.get(position).setItem_status(1);
        }
        // The cast expects getGame_info to return an ArrayList.
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean> game_info = (ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean>) adapterDatas.get(position).getGame_info();

        WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = null;
        // Each type finds its game by substrings of the game name; the loop never breaks, so when
        // several games match, the last one wins.
        if(type == 1){
            //Result(90 Minutes)
            int gamePosition = 0;
            for(int j = 0;j<game_info.size();j++){
                if(game_info.get(j).getGame_name().contains("Result") && game_info.get(j).getGame_name().contains("90")){
                    gameInfoBean = game_info.get(j);
                    gamePosition = j;
                }
            }
            List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = gameInfoBean.getOdd_info();
            // Converts the adapter's one-based odd position to a list index, for example 3 becomes
            // 2.
            oddPosition--;
            if(odd_info.get(oddPosition).getSelect_status() == 0){//若点击的Odd当前的SelectStatus是0（未被选中）,则设为1（已被选中）
                // Reaches the same odd object as odd_info.get(oddPosition), through the full path
                // from adapterDatas.
                adapterDatas.get(position).getGame_info().get(gamePosition).getOdd_info().get(oddPosition).setSelect_status(1);
            }else{//若当前的SelectStatus已经被选中，那么再次点击要取消
                adapterDatas.get(position).getGame_info().get(gamePosition).getOdd_info().get(oddPosition).setSelect_status(0);
            }
        }else if(type == 2){
            // Total Goal(90 Minutes)
            int gamePosition = 0;
            // Same lookup as type 1, but it matches names containing both "Total" and "Goal".
            for(int j = 0;j<game_info.size();j++){
                if(game_info.get(j).getGame_name().contains("Total") && game_info.get(j).getGame_name().contains("Goal")){
                    gameInfoBean = game_info.get(j);
                    gamePosition = j;
                }
            }
            List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = gameInfoBean.getOdd_info();
            oddPosition--;
            if(odd_info.get(oddPosition).getSelect_status() == 0){//若点击的Odd当前的SelectStatus是0（未被选中）,则设为1（已被选中）
                adapterDatas.get(position).getGame_info().get(gamePosition).getOdd_info().get(oddPosition).setSelect_status(1);
            }else{//若当前的SelectStatus已经被选中，那么再次点击要取消
                adapterDatas.get(position).getGame_info().get(gamePosition).getOdd_info().get(oddPosition).setSelect_status(0);
            }
        }else if(type == 3){
            //Final Winner
            int gamePosition = 0;
            // Same lookup again, but it matches names containing both "Final" and "Winner".
            for(int j = 0;j<game_info.size();j++){
                if(game_info.get(j).getGame_name().contains("Final") && game_info.get(j).getGame_name().contains("Winner")){
                    gameInfoBean = game_info.get(j);
                    gamePosition = j;
                }
            }
            List<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> odd_info = gameInfoBean.getOdd_info();
            oddPosition--;
            if(odd_info.get(oddPosition).getSelect_status() == 0){//若点击的Odd当前的SelectStatus是0（未被选中）,则设为1（已被选中）
                adapterDatas.get(position).getGame_info().get(gamePosition).getOdd_info().get(oddPosition).setSelect_status(1);
            }else{//若当前的SelectStatus已经被选中，那么再次点击要取消
                adapterDatas.get(position).getGame_info().get(gamePosition).getOdd_info().get(oddPosition).setSelect_status(0);
            }
        }
        // The order matters: redraw first, then replace selectedDatas with this contest, then
        // recount, which may reset statuses when the count drops to zero.
        betWorldCupRVAdapter.notifyDataSetChanged();//刷新适配器
        getSelectedContestDatas(position);//将选中的数据加添至ArrayList<DataBean> selectedDatas内
        calculateBetNumbers(position);//计算当前竞猜一共选中几注，并显示到UI上
    }

    /**
     * 获取选中的数据，并添加至selectedDatas内，准备发往下一个界面处理
     */
    private void getSelectedContestDatas(int position) {
        // The list is reused and emptied so that it only ever carries the current contest.
        if (selectedDatas == null)
            selectedDatas = new ArrayList<>();
        else
            selectedDatas.clear();
        // Stores a reference to the bean itself, so later toggles in this contest also show up in
        // selectedDatas.
        selectedDatas.add(adapterDatas.get(position));
    }

    /**
     * 计算当前竞猜一共选中几注，并显示到UI上
     *
     * @param position 竞猜在列表中的位置
     */
    private void calculateBetNumbers(int position) {
        WorldCupContestInfoBean.DataBean dataBean = adapterDatas.get(position);
        // Counts picked odds across every game of this contest; for example, two in the result
        // game and one in the total goal game show as "3 ".
        int totalSelectedNum = 0;//总共选中数量
        for (int j = 0; j < dataBean.getGame_info().size(); j++) {//循环查找该竞猜的全部游戏项，是否有select_status为1的Odd_info
            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = dataBean.getGame_info().get(j);
            for (int k = 0; k < gameInfoBean.getOdd_info().size(); k++) {
                if (gameInfoBean.getOdd_info().get(k).getSelect_status() == 1)
                    totalSelectedNum++;
            }
        }
        // The trailing space is tolerated because the next-button handler trims the text before
        // comparing it with "0".
        tv_num_piece_bet_worldcup.setText(totalSelectedNum + " ");//将选中数量显示到UI上
        // When the last odd is deselected, the item statuses are also reset to 0.
        if (totalSelectedNum == 0) clearSelectedStatus();
    }

    /**
     * 初始化各控件,主要是顶部标题栏的适配
     * @param view 根布局
     */
    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // On API levels above 18 the bar is padded by the status bar height; otherwise its height
        // is a percentage of the screen height, for example 1920 * 8 / 100 = 153 px with integer
        // division.
        if (Build.VERSION.SDK_INT > 18)
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        else
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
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
        // Pull-down reloads the first page without the dialog and replaces the whole list.
        pullrefresh_bet_worldcup.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(true, null);
            }
        });
        pullrefresh_bet_worldcup.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more on an empty list falls back to a first-page load; otherwise the last
                // item's contest id becomes the cursor.
                if(adapterDatas == null || adapterDatas.isEmpty()){
                    getDatas(true, null);
                    return;
                }
                getDatas(true, adapterDatas.get(adapterDatas.size() - 1).getContest_id());
            }
        });
        recyclerview_bet_worldcup = (RecyclerView) view.findViewById(R.id.recyclerview_bet_worldcup);
        recyclerview_bet_worldcup.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview_bet_worldcup.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here, at attach time, instead of at
        // the first callback.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back_title_bar:
                // Back is delegated to the host through code (33,0).
                mListener.onFragmentInteraction(33,0);
                break;
            case R.id.rela_clear_bet_worldcup:
                clearSelectedStatus();
                break;
            case R.id.tv_next_bet_worldcup:
                //进入下一个界面，购物车界面
                String selectedMum = "" + tv_num_piece_bet_worldcup.getText().toString();
                if (selectedMum == null || selectedMum.trim().equals("0")) {
                    //还未选中
                    ToastUtils.centerToastShort(mContext, resources.getString(R.string.toast_complete_bet_info));
                } else {
                    //进入购物车
                    betWorldCupRVAdapter = null;//! 进入选中页时,将适配器滞空!
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = WorldCupShopcarFragment.newInstance(selectedDatas, selectedMum);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Added to the back stack, so going back returns here and onResume reloads the
                    // list.
                    fragmentTransaction.replace(R.id.root_worldcup, fragment);
                    fragmentTransaction.addToBackStack("BetWorldCupFragment");
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    /**
     * 清空所有选中的Odd和Item、Game中的select_status
     */
    private void clearSelectedStatus() {
        // Does nothing until data has loaded and the adapter exists.
        if (adapterDatas == null || adapterDatas.isEmpty() || betWorldCupRVAdapter == null) return;
        setAllItemUnSelect();
        // Only the odds of the contest at selectedPosition are reset; odds picked in other
        // contests keep their select_status.
        WorldCupContestInfoBean.DataBean dataBean = adapterDatas.get(selectedPosition);
        for (int j = 0; j < dataBean.getGame_info().size(); j++) {//循环该竞猜的全部游戏项，将所有Odd_info的select_status设为0
            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = dataBean.getGame_info().get(j);
            for (int k = 0; k < gameInfoBean.getOdd_info().size(); k++) {
                adapterDatas.get(selectedPosition).getGame_info().get(j).getOdd_info().get(k).setSelect_status(0);
            }
        }
        betWorldCupRVAdapter.notifyDataSetChanged();
        // Writes the count in the same "N " format that calculateBetNumbers uses.
        tv_num_piece_bet_worldcup.setText("0 ");
    }

    /**
     * 设置全部Item都是未被选状态
     */
    private void setAllItemUnSelect() {
        // Every contest gets item_status 0, which differs from the 2 that dealSelectedEvent gives
        // to unpicked contests.
        for (int j = 0; j < adapterDatas.size(); j++) {//将原选中的Item移出掉，变成未选中状态
            adapterDatas.get(j).setItem_status(0);
        }
    }




}
