/*
 * Shows a cart of World Cup bet selections for one event and submits them as an order. The
 * arguments from newInstance are read in onCreate. initViews then groups the contests by event
 * info and flattens each contest's chosen odds into the bet list game_infos. Normal games
 * contribute options with select_status 1, and score-guess games contribute picks from
 * SaveFBGuessSelectScoreDatas. Edits and deletions in either list update game_infos, and on the
 * ListView path also the contest data, before the count and total are recomputed. Amounts are
 * normalised when the keyboard hides, and the next button confirms through mHandler before
 * submitToServer posts the JSON order and acts on the response code.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.FBGuessShopcarLVAdapter;
import com.lorvonia.mohasomnanglite.adapter.WordlCupShopcarRVAdapter;
import com.lorvonia.mohasomnanglite.api.WorldCupOrder;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupBetBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupOrderResultBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 世界杯-足球猜比分-购物车
 * Use the {@link FBGuessShopcarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FBGuessShopcarFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreate; the three must stay matched.
     */
    private static final String ARG_PARAM1 = "selectedDatas";
    private static final String ARG_PARAM2 = "totalBetNumber";
    private static final String ARG_PARAM3 = "currentEventId";

    /**
     * Host callback set in onAttach and cleared in onDetach; onResume and the back button call it,
     * so both assume the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * 存在顶部的页面
     */
    private RelativeLayout rela_top_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private RecyclerView recyclerview_bet_worldcup_shopcar;
    private ListView lv_bet_worldcup_shopcar;
    private TextView tv_num_piece_bet_worldcup_shopcar;
    private TextView tv_total_amount_bet_worldcup_shopcar;
    private TextView tv_next_bet_worldcup;

    private TextView tv_home_worldcup_shopcar;
    private TextView tv_guest_worldcup_shopcar;
    private TextView tv_odds_change_bet_worldcup_shopcar;
    private TextView tv_event_info_worldcup_shopcar;
    /**
     * RecyclerView adapter over game_infos; renewAdapter swaps in a fresh one.
     */
    private WordlCupShopcarRVAdapter wordlCupShopcarRVAdapter;
    /**
     * ListView adapter over dataBeans; renewLVAdapter swaps in a fresh one.
     */
    private FBGuessShopcarLVAdapter fbGuessShopcarLVAdapter;
    /**
     * 展示数据
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> dataBeans;
    /**
     * 源数据
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> origin_dataBeans;
    /**
     * Working reference: while game_infos is built it holds the contest being scanned, and
     * afterwards it holds the contest whose home and guest names fill the header.
     */
    private WorldCupContestInfoBean.DataBean contestData;
    /**
     * Bet count text from the arguments; onCreate parses it into betNumber.
     */
    private String betPieces;
    /**
     * 赛事id
     */
    private String currentEventId;
    /**
     * Flat list with one WorldCupBetBean per chosen option. The bet count, the total and the
     * submitted order are all computed from it. The adapters address it by index or by contest,
     * game and role id.
     */
    private ArrayList<WorldCupBetBean> game_infos;
    /**
     * 无用数据的下标
     */
    private ArrayList<Integer> unuseDataPositionList;
    /**
     * Amount written back when an entry is below 1000; it keeps the thousands comma that the
     * parsing code strips again.
     */
    private String minAmount = "1,000";

    /**
     * Stays 0 when the bet count argument is not a number.
     */
    private int betNumber = 0;
    /**
     * Application context, set in onCreateView and used for toasts, sizes and the user token.
     */
    private Context mContext;
    private Resources resources;
    /**
     * Kept so onDestroyView can unregister the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private int screenHeight;
    private int stateHeight;
    /**
     * Last keyboard state seen by the layout listener, so that it reacts only to changes.
     */
    boolean isKeyboardShowing = false;

    public FBGuessShopcarFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param selectedDatas
     * @param totalBetNumber
     * @return A new instance of fragment FBGuessShopcarFragment.
     */
    public static FBGuessShopcarFragment newInstance(ArrayList<WorldCupContestInfoBean.DataBean> selectedDatas, String totalBetNumber, String currentEventId) {
        // Packs the selection list as a parcelable list and the two strings under the ARG keys.
        // Because they go through setArguments, onCreate reads the same values whenever the
        // fragment is created again.
        FBGuessShopcarFragment fragment = new FBGuessShopcarFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, selectedDatas);
        args.putString(ARG_PARAM2, totalBetNumber);
        args.putString(ARG_PARAM3, currentEventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews loops over origin_dataBeans, so the fragment has to be created through
        // newInstance with a non-null list.
        if (getArguments() != null) {
            origin_dataBeans = getArguments().getParcelableArrayList(ARG_PARAM1);
            betPieces = getArguments().getString(ARG_PARAM2);
            currentEventId = getArguments().getString(ARG_PARAM3);
            // A count that is not a number, such as an empty string, is only logged, and betNumber
            // keeps 0.
            try {
                betNumber = Integer.parseInt(betPieces);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needs an attached activity, because getActivity() is used directly.
        mContext = getActivity().getApplicationContext();
        resources = getResources();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fb_guess_shopcar, container, false);
        initViews(view);

        // Marks the shared cart state as non-empty; dealOriginData_remove_data clears it again
        // when the last contest is removed.
        SaveFBGuessSelectScoreDatas.setIsShopcarHasDatas(true);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // From API 19 on, the title bar keeps its size and is padded down by the status bar
        // height. Older versions get a fixed height of Constants.height_percent_top_title percent
        // of the screen.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        rela_top_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));

        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.title_bet_worldcup_shopcar));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        recyclerview_bet_worldcup_shopcar = (RecyclerView) view.findViewById(R.id.recyclerview_bet_worldcup_shopcar);
        tv_num_piece_bet_worldcup_shopcar = (TextView) view.findViewById(R.id.tv_num_piece_bet_worldcup_shopcar);
        tv_total_amount_bet_worldcup_shopcar = (TextView) view.findViewById(R.id.tv_total_amount_bet_worldcup_shopcar);
        tv_next_bet_worldcup = (TextView) view.findViewById(R.id.tv_next_bet_worldcup);
        tv_home_worldcup_shopcar = (TextView) view.findViewById(R.id.tv_home_worldcup_shopcar);
        tv_guest_worldcup_shopcar = (TextView) view.findViewById(R.id.tv_guest_worldcup_shopcar);
        tv_odds_change_bet_worldcup_shopcar = (TextView) view.findViewById(R.id.tv_odds_change_bet_worldcup_shopcar);
        tv_event_info_worldcup_shopcar = (TextView) view.findViewById(R.id.tv_event_info_worldcup_shopcar);

        recyclerview_bet_worldcup_shopcar.setLayoutManager(new LinearLayoutManager(mContext));
        // 获取dataBeans ，用来展示到列表上，有几个赛事就显示几个
        ArrayList<String> eventIds = new ArrayList<>();
        // isHas tells whether the current selection's event info is already in eventIds. The first
        // pass keeps each distinct event info in order of first appearance, so selections A, B, A
        // yield [A, B].
        boolean isHas = false;
        //origin_dataBeans  先筛选出来数据中有几个event_id
        for (int i = 0; i < origin_dataBeans.size(); i++) {
            isHas = false;
            for (int j = 0; j < eventIds.size(); j++) {
                if (eventIds.get(j).equals(origin_dataBeans.get(i).getEvent_info())) {
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                eventIds.add(origin_dataBeans.get(i).getEvent_info());
            }
        }

        //根据event_id 的有无重新组合数据
        dataBeans = new ArrayList<>();
        // The second pass appends the selections grouped by event info and keeps their order
        // inside each group: A1, B1, A2 becomes A1, A2, B1. Each selection is added once, because
        // each event info occurs once in eventIds.
        for (int i = 0; i < eventIds.size(); i++) {
            for (int j = 0; j < origin_dataBeans.size(); j++) {
                if (origin_dataBeans.get(j).getEvent_info().equals(eventIds.get(i))) {
                    dataBeans.add(origin_dataBeans.get(j));
                }
            }
        }
        // The entries now live in dataBeans. The argument list is left intact so that a
        // recreated view can regroup it.

        game_infos = new ArrayList<>();
        // Indexes into dataBeans of contests that end up with no chosen option.
        unuseDataPositionList = new ArrayList<>();

        // size counts the bets added for the current contest and is reset for each contest.
        int size = 0;

        for (int i = 0; i < dataBeans.size(); i++) {
            contestData = dataBeans.get(i);
            size = 0;
            for (int j = 0; j < contestData.getGame_info().size(); j++) {
                WorldCupContestInfoBean.DataBean.GameInfoBean bodanOrNot = contestData.getGame_info().get(j);
                // Score-guess games (flag_bodan 1) take their picks from the saved store keyed by
                // event id and contest id. They are skipped when the contest has no bodan odd
                // data. All other games take every odd whose select_status is 1.
                if (bodanOrNot.getFlag_bodan() == 1) {
                    if (contestData.getBodan_info() == null || contestData.getBodan_info().getOdd_info() == null) {
                        continue;
                    }
                    ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans = SaveFBGuessSelectScoreDatas.getDatas(currentEventId, contestData.getContest_id());
                    if (oddInfoBeans != null && oddInfoBeans.size() != 0) {
                        for (int k = 0; k < oddInfoBeans.size(); k++) {
                            // Each pick becomes a bet carrying the contest id, the game's
                            // role_name_id as game id, the role id, the odd, the role name and the
                            // game name; null is passed in the fourth position.
                            game_infos.add(new WorldCupBetBean(contestData.getContest_id(), bodanOrNot.getRole_name_id(),
                                    oddInfoBeans.get(k).getRole_id(),
                                    null, oddInfoBeans.get(k).getOdd(), oddInfoBeans.get(k).getRole_name(), bodanOrNot.getGame_name()));
                            size++;
                        }
                    }
                } else {
                    for (int k = 0; k < bodanOrNot.getOdd_info().size(); k++) {
                        if (bodanOrNot.getOdd_info().get(k).getSelect_status() == 1) {
                            game_infos.add(new WorldCupBetBean(contestData.getContest_id(), bodanOrNot.getRole_name_id(),
                                    bodanOrNot.getOdd_info().get(k).getRole_id(),
                                    null, bodanOrNot.getOdd_info().get(k).getOdd(),
                                    bodanOrNot.getOdd_info().get(k).getRole_name(), bodanOrNot.getGame_name()));
                            size++;
                        }
                    }
                }
            }
            // A contest that produced no bet is recorded so it can be dropped from dataBeans.
            if (size == 0) {
                //当前赛事下没有选中的比赛，给删掉
                unuseDataPositionList.add(i);
            }
        }
        if (unuseDataPositionList.size() != 0) {
            // Removal runs from the highest recorded index down, which keeps the lower indexes
            // valid. With indexes [0, 2] in a list of three, removing 2 and then 0 leaves the
            // middle contest. remove is given the element, so it deletes the first equal
            // occurrence.
            for (int i = unuseDataPositionList.size() - 1; i >= 0; i--) {
                dataBeans.remove(dataBeans.get(unuseDataPositionList.get(i)));
            }
        }

        // contestData refers to the last contest still in the cart, when any remain.
        if (dataBeans.size() != 0) {
            contestData = dataBeans.get(dataBeans.size() - 1);
        }
        // If every contest was dropped, contestData is still the last contest scanned, so the
        // header shows its names.
        tv_home_worldcup_shopcar.setText(contestData.getHome());
        tv_guest_worldcup_shopcar.setText(contestData.getGuest());
        // The bet count is the number of entries in game_infos followed by a space;
        // calculateBetNum writes the same text later.
        tv_num_piece_bet_worldcup_shopcar.setText(game_infos.size() + " ");

        wordlCupShopcarRVAdapter = new WordlCupShopcarRVAdapter(getActivity(), game_infos);
        recyclerview_bet_worldcup_shopcar.setAdapter(wordlCupShopcarRVAdapter);
        wordlCupShopcarRVAdapter.setOnItemClickLitener(new WordlCupShopcarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, int type, String content) {
                // Type 0 removes the entry at position and installs a fresh adapter over the same
                // list through renewAdapter. Type 1 stores the typed text as that entry's amount.
                // Neither branch touches dataBeans or the saved score picks.
                if (type == 0) {
                    //删除
                    game_infos.remove(position);
                    try {
                        renewAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateBetNum();
                    calculateTotalMoney();
                } else if (type == 1) {
                    //修改购买金额
                    try {
                        // An out-of-range position is only logged, and the total is still
                        // recomputed.
                        game_infos.get(position).setAmount(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateTotalMoney();
                }
            }
        });

        lv_bet_worldcup_shopcar = (ListView) view.findViewById(R.id.lv_bet_worldcup_shopcar);
        // One row per contest in dataBeans. Callbacks pass the row position in dataBeans plus the
        // affected bet, which is then located in game_infos by its ids.
        fbGuessShopcarLVAdapter = new FBGuessShopcarLVAdapter(getActivity(), dataBeans, currentEventId);
        lv_bet_worldcup_shopcar.setAdapter(fbGuessShopcarLVAdapter);
        fbGuessShopcarLVAdapter.setOnItemClickLitener(new FBGuessShopcarLVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, int type, String content, int currentEventSize, final WorldCupBetBean game_info) {
                Logger.print(TAG, "------------->1111 onItemClick  position:" + position + "   type:" + type + "   content:" + content + "   dataBeans:" + dataBeans.size() + "  game_info:" + game_info);
                // On delete, the bet is removed from game_infos before the contest data is
                // updated. Both steps share one try, so if the lookup throws, the contest data
                // stays unchanged. The adapter is notified because dealOriginData_remove_data may
                // have removed the whole row from dataBeans.
                if (type == 0) {
                    //删除
                    try {
                        game_infos.remove(getOperatedPositionIn_game_infos(game_info));
                        dealOriginData_remove_data(position, game_info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        fbGuessShopcarLVAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateBetNum();
                    calculateTotalMoney();
                } else if (type == 1) {
                    //修改购买金额
                    dealOriginData_modify_data(position, game_info, content);
                    // The amount goes to the contest data first, so the row keeps it, and then to
                    // the matching bet in game_infos, so the total includes it.
                    try {
                        game_infos.get(getOperatedPositionIn_game_infos(game_info)).setAmount(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateTotalMoney();
                }
            }
        });

        // Both heights are read once; every keyboard check below compares against these fixed
        // values.
        screenHeight = Util.getScreenHeight(mContext);//获取屏幕高度
        stateHeight = Util.getStatusBarHeight(mContext);//获取状态栏高度

        //listener：判断软键盘是否弹出
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //判断window可见区域大小
                try {
                    // If the fragment is no longer attached, getActivity() is null, and the caught
                    // exception ends this pass without changing state.
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                //判断(屏幕可见区域大小)与(手机屏幕大小-状态栏高度)的差值，是否大于屏幕高度的1/3
                int heightDifference = screenHeight - (r.bottom - r.top + stateHeight);
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;

                // The local variable shadows the field, so the field is reached through
                // FBGuessShopcarFragment.this; only a change of state gets past this check.
                if (FBGuessShopcarFragment.this.isKeyboardShowing == isKeyboardShowing) {
                    return;
                }
                FBGuessShopcarFragment.this.isKeyboardShowing = isKeyboardShowing;
                // Amounts are checked only when the state changes from showing to hidden, not on
                // every layout pass.
                if (!isKeyboardShowing) {
                    // 软键盘收起了
                    //处理投注金额，最少1000，且能被100整除
                    checkInputAmount();
                }
            }
        };
        // Registered through the next button's view tree; onDestroyView removes this same
        // instance.
        tv_next_bet_worldcup.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        // Both clicks are handled in onClick below.
        rela_back_title_bar.setOnClickListener(this);
        tv_next_bet_worldcup.setOnClickListener(this);
    }

    /**
     * 更改原始数据，修改已经保存到展示列表中的数据，下次再进入时，能继续显示之前修改的输入金额
     *
     * @param position
     * @param game_info
     * @param content
     */
    private void dealOriginData_modify_data(int position, WorldCupBetBean game_info, String content) {
        // position indexes dataBeans. The bet is matched by comparing its game id with the game's
        // role_name_id and its role id with the option's role id. For score-guess games the saved
        // list is changed and written back with modifyDatas, since their picks live there. For
        // other games the selected OddInfoBean in dataBeans takes the amount.
        WorldCupContestInfoBean.DataBean dataBean = dataBeans.get(position);
        for (int i = 0; i < dataBean.getGame_info().size(); i++) {
            WorldCupContestInfoBean.DataBean.GameInfoBean bodanOrNot = dataBean.getGame_info().get(i);
            if (bodanOrNot.getFlag_bodan() == 1) {
                if (dataBean.getBodan_info() == null || dataBean.getBodan_info().getOdd_info() == null) {
                    continue;
                }
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans = SaveFBGuessSelectScoreDatas.getDatas(currentEventId, dataBean.getContest_id());
                if (oddInfoBeans == null || oddInfoBeans.size() == 0) {
                    continue;
                } else {
                    for (int j = 0; j < oddInfoBeans.size(); j++) {
                        // modifyDatas is called for each matching pick rather than once after the
                        // loop.
                        if (bodanOrNot.getRole_name_id().equals(game_info.getGame_id()) && oddInfoBeans.get(j).getRole_id().equals(game_info.getRole_id())) {
                            oddInfoBeans.get(j).setAmount(content);
                            SaveFBGuessSelectScoreDatas.modifyDatas(oddInfoBeans, currentEventId, dataBean.getContest_id());
                        }
                    }
                }
            } else {
                for (int j = 0; j < bodanOrNot.getOdd_info().size(); j++) {
                    if (bodanOrNot.getOdd_info().get(j).getSelect_status() == 1) {
                        if (bodanOrNot.getRole_name_id().equals(game_info.getGame_id()) && bodanOrNot.getOdd_info().get(j).getRole_id().equals(game_info.getRole_id())) {
                            dataBeans.get(position).getGame_info().get(i).getOdd_info().get(j).setAmount(content);
                        }
                    }
                }
            }
        }

    }

    /**
     * 更改原始数据，删除已经保存到展示列表中的数据
     *
     * @param position  在展示列表中的位置
     * @param game_info
     */
    private void dealOriginData_remove_data(int position, WorldCupBetBean game_info) {
        // Removes one bet from the contest at position. size ends as the number of saved score
        // picks left after the removal, or as the count scanned when nothing matched.
        // containerSize ends as the number of normal options still selected. Example: one selected
        // normal option and no saved picks. It matches, containerSize goes to 1 and back to 0,
        // size stays 0, and the contest is dropped.
        WorldCupContestInfoBean.DataBean dataBean = dataBeans.get(position);
        int size = 0;
        int containerSize = 0;
        for (int i = 0; i < dataBean.getGame_info().size(); i++) {
            WorldCupContestInfoBean.DataBean.GameInfoBean bodanOrNot = dataBean.getGame_info().get(i);
            if (bodanOrNot.getFlag_bodan() == 1) {
                if (dataBean.getBodan_info() == null || dataBean.getBodan_info().getOdd_info() == null) {
                    continue;
                }
                ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans = SaveFBGuessSelectScoreDatas.getDatas(currentEventId, dataBean.getContest_id());
                if (oddInfoBeans == null || oddInfoBeans.size() == 0) {
                    continue;
                } else {
                    for (int j = 0; j < oddInfoBeans.size(); j++) {
                        size++;
                        if (bodanOrNot.getRole_name_id().equals(game_info.getGame_id()) && oddInfoBeans.get(j).getRole_id().equals(game_info.getRole_id())) {
                            // The break right after remove(j) stops the loop on the shifted list,
                            // and size is reset to the number of picks that remain.
                            oddInfoBeans.remove(j);
                            size = oddInfoBeans.size();
                            SaveFBGuessSelectScoreDatas.modifyDatas(oddInfoBeans, currentEventId, dataBean.getContest_id());
                            break;
                        }
                    }
                }
            } else {
                for (int j = 0; j < bodanOrNot.getOdd_info().size(); j++) {
                    if (bodanOrNot.getOdd_info().get(j).getSelect_status() == 1) {
                        containerSize++;
                        if (bodanOrNot.getRole_name_id().equals(game_info.getGame_id()) && bodanOrNot.getOdd_info().get(j).getRole_id().equals(game_info.getRole_id())) {
                            // Clearing select_status deselects the option in the contest object
                            // itself, which is the same instance the argument list holds.
                            dataBeans.get(position).getGame_info().get(i).getOdd_info().get(j).setSelect_status(0);
                            containerSize--;
                        }
                    }
                }
            }
        }
        if ((size + containerSize) == 0) {
            dataBeans.remove(dataBean);
        }
        // An empty dataBeans resets the shared cart flag that onCreateView set.
        if (dataBeans == null || dataBeans.size() == 0) {
            SaveFBGuessSelectScoreDatas.setIsShopcarHasDatas(false);
        }
    }

    /**
     * Replaces the list adapter with a new one over the same dataBeans and attaches a listener
     * with the same delete and amount handling as initViews. oddsChange calls this after it
     * changes odds.
     */
    private void renewLVAdapter() {
        fbGuessShopcarLVAdapter = new FBGuessShopcarLVAdapter(getActivity(), dataBeans, currentEventId);
        lv_bet_worldcup_shopcar.setAdapter(fbGuessShopcarLVAdapter);
        fbGuessShopcarLVAdapter.setOnItemClickLitener(new FBGuessShopcarLVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, int type, String content, int currentEventSize, final WorldCupBetBean game_info) {
                Logger.print(TAG, "------------->2222 onItemClick  position:" + position + "   type:" + type + "   content:" + content + "   game_info:" + game_info.toString());
                if (type == 0) {
                    //删除
                    try {
                        game_infos.remove(getOperatedPositionIn_game_infos(game_info));
                        dealOriginData_remove_data(position, game_info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        fbGuessShopcarLVAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateBetNum();
                    calculateTotalMoney();
                } else if (type == 1) {
                    //修改购买金额
                    dealOriginData_modify_data(position, game_info, content);
                    try {
                        game_infos.get(getOperatedPositionIn_game_infos(game_info)).setAmount(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateTotalMoney();
                }
            }
        });
    }

    /**
     * Searches game_infos in order for the first bet with the same contest, game and role ids.
     * With no match it returns 0, so callers act on the first entry. With an empty list, the
     * get(0) in the final log line throws IndexOutOfBoundsException, which every caller catches.
     */
    private int getOperatedPositionIn_game_infos(WorldCupBetBean game_op) {
        Logger.print(TAG, "getOperatedPositionIn_game_infos------------->game_info:" + game_op);
        int targetPosition = 0;
        for (int i = 0; i < game_infos.size(); i++) {
            WorldCupBetBean temp = game_infos.get(i);
            if (temp.getContest_id().equals(game_op.getContest_id()) && temp.getGame_id().equals(game_op.getGame_id()) && temp.getRole_id().equals(game_op.getRole_id())) {
                Logger.print(TAG, "getOperatedPositionIn_game_infos----------->i:" + i);
                targetPosition = i;
                break;
            }
        }
        Logger.print(TAG, "getOperatedPositionIn_game_infos----------->targetPosition:" + targetPosition);
        Logger.print(TAG, "---------->getOperatedPositionIn_game_infos  目标位置的数据：" + game_infos.get(targetPosition).toString());
        return targetPosition;
    }

    /**
     * Runs when the keyboard hides. Each non-empty amount is parsed with its commas removed. An
     * amount below 1000, including text that fails to parse and so counts as 0, becomes minAmount;
     * any other amount is rounded down to a multiple of 100. Example: 1250 gives "12.5", which
     * becomes 12 and then 1200.0, stored as "1200.0". Corrected amounts are also copied into the
     * contest data.
     */
    private void checkInputAmount() {
        // tempBean is a new list over the same bean objects, so each setAmount here already
        // changes the entry held in game_infos.
        ArrayList<WorldCupBetBean> tempBean = new ArrayList<>();
        tempBean.addAll(game_infos);
        boolean isChange = false;
        for (int i = 0; i < tempBean.size(); i++) {
            String currentAmount = tempBean.get(i).getAmount();
            if (currentAmount == null || currentAmount.trim().length() == 0) {
                continue;
            }
            float amount = 0;
            try {
                amount = Float.parseFloat(currentAmount.trim().replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            boolean canSubmit = true;
            if (amount < 1000) {
                canSubmit = false;
                tempBean.get(i).setAmount(minAmount);
                ToastUtils.centerToastShort(mContext, resources.getString(R.string.toast_amount_worldcup_at_least_1000));
                isChange = true;
            } else if ((amount % 100) != 0) {
                canSubmit = false;
                String temp = "" + amount / 100.0f;
                try {
                    // The int cast applies to the parsed value before the multiplication, which is
                    // what truncates 12.5 to 12.
                    double correctAmount = (int) Double.parseDouble(temp) * 100.0;
                    tempBean.get(i).setAmount(correctAmount + "");
                    isChange = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    canSubmit = true;
                }
            }
            if (!canSubmit) {
                //当前金额有错误，把修改后的金额同步到原始数据中
                for (int j = 0; j < dataBeans.size(); j++) {
                    // Only the first contest in dataBeans with the bet's contest id receives the
                    // correction.
                    if (!tempBean.get(i).getContest_id().equals(dataBeans.get(j).getContest_id())) {
                        continue;
                    } else {
                        dealOriginData_modify_data(j, tempBean.get(i), tempBean.get(i).getAmount());
                        break;
                    }
                }
            }
        }
        // clear and addAll put the same objects back in the same order. The list adapter is
        // notified and the total redrawn only when something was corrected.
        if (isChange) {
            game_infos.clear();
            game_infos.addAll(tempBean);
            fbGuessShopcarLVAdapter.notifyDataSetChanged();
            calculateTotalMoney();
        }
    }

    /**
     * Installs a new RecyclerView adapter over the same game_infos with the same delete and amount
     * handling as initViews. Its delete branch calls this method again, so every deletion gets a
     * fresh adapter.
     */
    private void renewAdapter() {
        wordlCupShopcarRVAdapter = new WordlCupShopcarRVAdapter(getActivity(), game_infos);
        recyclerview_bet_worldcup_shopcar.setAdapter(wordlCupShopcarRVAdapter);
        wordlCupShopcarRVAdapter.setOnItemClickLitener(new WordlCupShopcarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, int type, String content) {
                if (type == 0) {
                    //删除
                    game_infos.remove(position);
                    try {
                        renewAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateBetNum();
                    calculateTotalMoney();
                } else if (type == 1) {
                    //修改购买金额
                    try {
                        game_infos.get(position).setAmount(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateTotalMoney();
                }
            }
        });
    }

    /**
     * Sums every amount with commas removed. A null amount becomes the text "null" and is skipped
     * like any other text that fails to parse. Example: "1,000" and "1200.0" give 2200.0, which is
     * passed as text to Util.qianweifenge after the currency label.
     */
    private void calculateTotalMoney() {
        float total_amount = 0;
        for (int i = 0; i < game_infos.size(); i++) {
            String cur_amount = "" + game_infos.get(i).getAmount();
            try {
                total_amount += Float.parseFloat(cur_amount.trim().replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        tv_total_amount_bet_worldcup_shopcar.setText(resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge("" + total_amount));
    }

    private void calculateBetNum() {
        tv_num_piece_bet_worldcup_shopcar.setText(game_infos.size() + " ");
    }

    @Override
    public void onResume() {
        // Relies on mListener being set, which onAttach guarantees while the fragment is attached.
        mListener.onFragmentInteraction(34, 1);
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails at once.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(34, 0);
                break;
            case R.id.tv_next_bet_worldcup:
                //下一步
                if (game_infos == null || game_infos.size() == 0) {
                    ToastUtils.centerToastShort(mContext, resources.getString(R.string.tv_no_bet_orders_shopcar));
                    return;
                }
                // The total is read back from the label that calculateTotalMoney wrote, with the
                // currency text and the commas removed. A failed parse counts as 0 and blocks the
                // submit, just like a zero total.
                float totalAmount;
                try {
                    totalAmount = Float.parseFloat(tv_total_amount_bet_worldcup_shopcar.getText().toString().replace(resources.getString(R.string.tv_khr_bet), "").trim().replace(",", ""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    totalAmount = 0;
                }
                if (totalAmount == 0) {
                    ToastUtils.centerToastShort(mContext, resources.getString(R.string.toast_complete_bet_info));
                    return;
                }
                // The dialog receives mHandler and 0; mHandler calls submitToServer on a message
                // whose what is 0.
                ConfirmAlertDialog.showDialog(getActivity(), mContext.getResources().getString(R.string.tv_note_submit_orders), mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), mHandler, 0, true);
                break;
            default:
                break;
        }
    }

    /**
     * Bets with empty amounts are left out. The loop runs from the end, so the JSON lists the bets
     * in the reverse order of game_infos. The comma stripping changes the shared bean objects, so
     * the amounts in game_infos lose their commas too.
     */
    private void submitToServer() {
        ArrayList<WorldCupBetBean> resultBeans = new ArrayList<>();
        for (int i = game_infos.size() - 1; i >= 0; i--) {
            if (game_infos.get(i).getAmount() == null || game_infos.get(i).getAmount().trim().length() == 0) {
                continue;
            }
            resultBeans.add(game_infos.get(i));
        }
        for (int i = 0; i < resultBeans.size(); i++) {
            resultBeans.get(i).setAmount(resultBeans.get(i).getAmount().replace(",", ""));
        }
        String order_info = new Gson().toJson(resultBeans);
        Logger.print(TAG, "submitToServer-------------->order_info:" + order_info);
        LoadingDialog.showLoadingDialog(getActivity());
        WorldCupOrder worldCupOrder = RetrofitCreateHelper.createApi(WorldCupOrder.class);
        // The request runs asynchronously; the loading dialog shown above is closed in both
        // callbacks before anything else happens.
        worldCupOrder.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), order_info)
                .enqueue(new Callback<WorldCupOrderResultBean>() {
                    @Override
                    public void onResponse(Call<WorldCupOrderResultBean> call, Response<WorldCupOrderResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // A missing body, as Retrofit gives for a non-success HTTP status, is
                        // reported as a failed request.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        Logger.print(TAG, "submitToServer-------------------->response:" + response.body().toString());
                        // _0000 opens the success page and _4101 applies the new odds returned in
                        // data. _3003 starts AutoLogin with mHandler, and _3004 shows the message
                        // and opens the top-up page in WebViewActivity with the language and
                        // token. Any other code only shows the message.
                        if (response.body().getCode().equals("_0000")) {
                            //去购买成功页面
                            goToOrderSuccess();
                        } else if (response.body().getCode().equals("_4101")) {
                            oddsChange(response.body().getData());
                        } else if (response.body().getCode().equals("_3003")) {
                            // token fail
                            if (getActivity() == null) return;
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), mHandler, true);
                        } else if (response.body().getCode().equals("_3004")) {
                            //余额不足，去充值
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                            if (getActivity() == null) return;
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/topup/index?lang=" + Constants.APPLanguage
                                    + "&token=" + SaveUserInfo.getUserToken(mContext));
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<WorldCupOrderResultBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**
     * Called on a _4101 response. Each returned bet sets the new odd and flag_odds_change on every
     * game_infos entry with the same contest, game and role ids. The same ids are then looked up
     * in dataBeans: score-guess picks change in the saved store and are written back with
     * modifyDatas, and other selected options change in place. Finally the notice is shown and the
     * list adapter is rebuilt.
     */
    private void oddsChange(ArrayList<WorldCupBetBean> data) {
        // A missing or empty list leaves everything unchanged, including the hidden notice.
        if (data == null || data.size() == 0) {
            return;
        }

        //deal game_info
        for (int i = 0; i < data.size(); i++) {
            WorldCupBetBean betBean = data.get(i);
            for (int j = 0; j < game_infos.size(); j++) {
                if (!game_infos.get(j).getContest_id().equals(betBean.getContest_id())) {
                    continue;
                }
                if (!game_infos.get(j).getGame_id().equals(betBean.getGame_id())) {
                    continue;
                }
                if (!game_infos.get(j).getRole_id().equals(betBean.getRole_id())) {
                    continue;
                }
                //进入这里就找到了相应的赔率 只修改赔率，不改其他信息
                game_infos.get(j).setOdd(betBean.getOdd());
                game_infos.get(j).setFlag_odds_change(1);
            }
        }
        tv_odds_change_bet_worldcup_shopcar.setVisibility(View.VISIBLE);

        //deal dataBeans
        ArrayList<WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean> oddInfoBeans;
        for (int i = 0; i < data.size(); i++) {
            WorldCupBetBean temp = data.get(i);
            for (int j = 0; j < dataBeans.size(); j++) {
                WorldCupContestInfoBean.DataBean dataBean = dataBeans.get(j);
                if (!temp.getContest_id().equals(dataBean.getContest_id())) {
                    continue;
                } else {
                    for (int k = 0; k < dataBean.getGame_info().size(); k++) {
                        WorldCupContestInfoBean.DataBean.GameInfoBean bodanOrNot = dataBean.getGame_info().get(k);
                        if (bodanOrNot.getFlag_bodan() == 1) {
                            if (dataBean.getBodan_info() == null || dataBean.getBodan_info().getOdd_info() == null) {
                                continue;
                            }
                            oddInfoBeans = SaveFBGuessSelectScoreDatas.getDatas(currentEventId, dataBean.getContest_id());
                            if (oddInfoBeans == null || oddInfoBeans.size() == 0) {
                                continue;
                            } else {
                                for (int l = 0; l < oddInfoBeans.size(); l++) {
                                    if (bodanOrNot.getRole_name_id().equals(temp.getGame_id()) && oddInfoBeans.get(l).getRole_id().equals(temp.getRole_id())) {
                                        oddInfoBeans.get(l).setOdd(temp.getOdd());
                                        oddInfoBeans.get(l).setFlag_odds_change(1);
                                        SaveFBGuessSelectScoreDatas.modifyDatas(oddInfoBeans, currentEventId, dataBean.getContest_id());
                                    }
                                }
                            }
                        } else {
                            for (int l = 0; l < bodanOrNot.getOdd_info().size(); l++) {
                                if (bodanOrNot.getOdd_info().get(l).getSelect_status() == 1) {
                                    if (bodanOrNot.getRole_name_id().equals(temp.getGame_id()) && bodanOrNot.getOdd_info().get(l).getRole_id().equals(temp.getRole_id())) {
                                        dataBeans.get(j).getGame_info().get(k).getOdd_info().get(l).setOdd(temp.getOdd());
                                        dataBeans.get(j).getGame_info().get(k).getOdd_info().get(l).setFlag_odds_change(1);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        renewLVAdapter();
    }

    private void goToOrderSuccess() {
        // The saved score picks are cleared before the activity check, so they are gone even when
        // the fragment is no longer attached.
        SaveFBGuessSelectScoreDatas.clearALLDatas();
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment worldCupBuySuccessFragment = WorldCupBuySuccessFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.root_worldcup, worldCupBuySuccessFragment);
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, which can happen because this runs from a network callback.
        transaction.commitAllowingStateLoss();
    }

    //确认提交或重新登陆后提交订单
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mHandler is also handed to AutoLogin.login; only a message whose what is 0 triggers
            // submitToServer, and any other message is ignored.
            if (msg.what == 0) {
                //确定
                submitToServer();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The fragment view is already detached here, so remove from the window's observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        // Runs after the listener was removed, which needs the activity to still be attached at
        // this point.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the saved score picks when the fragment is destroyed, so a later cart starts
        // without them.
        SaveFBGuessSelectScoreDatas.clearALLDatas();
    }
}
