/*
 * Shows the bets a user picked for one contest, lets them type a stake for each, and sends the
 * non-empty ones to the server as one order. initViews turns every odd with select_status 1 into a
 * WorldCupBetBean row in game_infos. That one list is shared by the adapter callbacks, the amount
 * check that runs when the keyboard closes, the total and count labels, and submitToServer. The
 * Next button opens a confirm dialog that is given mHandler. Message 0 on that handler starts the
 * Retrofit request, and the reply either opens the success fragment, marks changed odds, asks for
 * login again or opens a top-up page.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.WordlCupShopcarRVAdapter;
import com.lorvonia.mohasomnanglite.api.WorldCupOrder;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupBetBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupOrderResultBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 世界杯 选中的购物车 fragment
 */
public class FootballGuessShopcarFragment extends Fragment implements View.OnClickListener {
    private String TAG = this.getClass().getSimpleName();

    private Context mContext;
    private Resources resources;

    private OnFragmentInteractionListener mListener;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "selectedDatas";//整个List<WorldCupContestInfoBean.DataBean>
    private static final String ARG_PARAM2 = "totalBetNumber";//总注单

    private ArrayList<WorldCupContestInfoBean.DataBean> mParam1;//整个List<WorldCupContestInfoBean.DataBean>
    private String mParam2;//总注单
    private WorldCupContestInfoBean.DataBean contestData;//当前时间段下的 WorldCupContestInfoBean.DataBean

    /**
     * Parsed from mParam2 in onCreate; it stays 0 when that string is not a plain integer.
     */
    private int betNumber = 0;//总注单

    //顶部标题栏控件
    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar;
    private RecyclerView recyclerview_bet_worldcup_shopcar;//RecyclerView
    private TextView tv_num_piece_bet_worldcup_shopcar;//共投注多少笔订单
    private TextView tv_total_amount_bet_worldcup_shopcar;//共投注多少钱
    private TextView tv_next_bet_worldcup;//下一步按钮

    //RecyclerView adapter
    private ArrayList<WorldCupBetBean> game_infos;
    private WordlCupShopcarRVAdapter wordlCupShopcarRVAdapter;

    //根据screenHeight和stateHeight计算出底部高度
    private int screenHeight;
    /**
     * Cached once in initViews so the layout listener does not query them on every layout pass.
     */
    private int stateHeight;

    /**
     * Last keyboard state seen, so the layout listener acts only when the state flips rather than
     * on every layout.
     */
    boolean isKeyboardShowing = false;//键盘是否弹出

    private TextView tv_home_worldcup_shopcar;//home
    private TextView tv_guest_worldcup_shopcar;//guest

    private RelativeLayout rela_clear_bet_worldcup;//取消投注
    /**
     * Written into any amount below 1000 when the keyboard closes; its comma is removed again
     * before parsing or submitting.
     */
    private String minAmount = "1,000";//当金额小于 1000的时候显示的最小金额
    private TextView tv_odds_change_bet_worldcup_shopcar;//如果有赔率变化，显示该textview,点击隐藏

    public FootballGuessShopcarFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 选择的数据
     * @param param2 总注单
     */
    public static FootballGuessShopcarFragment newInstance(ArrayList<WorldCupContestInfoBean.DataBean> param1, String param2) {
        // The list goes in as a parcelable list, so WorldCupContestInfoBean.DataBean must be
        // Parcelable for this bundle to work.
        FootballGuessShopcarFragment fragment = new FootballGuessShopcarFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getParcelableArrayList(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

            // Only the first contest is used, so the list passed to newInstance must hold at least
            // one element; an empty list throws IndexOutOfBoundsException here.
            contestData = mParam1.get(0);

            try {
                betNumber = Integer.parseInt(mParam2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept for toasts and Util calls, so they do not hold a
        // reference to the activity.
        mContext = getActivity().getApplicationContext();
        resources = getResources();

        View view = inflater.inflate(R.layout.fragment_world_cup_shopcar, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        //顶部标题栏
        rela_top_title_bar = view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the title bar is padded down by the status bar height; otherwise it gets a
        // fixed height, a percentage of the screen height set by
        // Constants.height_percent_top_title.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(params);
        }

        tv_title_title_bar = view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.title_bet_worldcup_shopcar));

        rela_back_title_bar = view.findViewById(R.id.rela_back_title_bar);

        recyclerview_bet_worldcup_shopcar = view.findViewById(R.id.recyclerview_bet_worldcup_shopcar);
        tv_num_piece_bet_worldcup_shopcar = view.findViewById(R.id.tv_num_piece_bet_worldcup_shopcar);
        tv_total_amount_bet_worldcup_shopcar = view.findViewById(R.id.tv_total_amount_bet_worldcup_shopcar);

        tv_next_bet_worldcup = view.findViewById(R.id.tv_next_bet_worldcup);

        tv_home_worldcup_shopcar = view.findViewById(R.id.tv_home_worldcup_shopcar);
        tv_guest_worldcup_shopcar = view.findViewById(R.id.tv_guest_worldcup_shopcar);

        tv_odds_change_bet_worldcup_shopcar = view.findViewById(R.id.tv_odds_change_bet_worldcup_shopcar);

        //控件基本设置事件
        recyclerview_bet_worldcup_shopcar.setLayoutManager(new LinearLayoutManager(mContext));

        game_infos = new ArrayList<>();
        // Builds one row per selected odd, with the amount still null. For example, two games
        // where the first has two odds with select_status 1 and the second has one give three
        // rows.
        for (int i = 0; i < contestData.getGame_info().size(); i++) {
            WorldCupContestInfoBean.DataBean.GameInfoBean game_info = contestData.getGame_info().get(i);
            for (int j = 0; j < game_info.getOdd_info().size(); j++) {
                if (game_info.getOdd_info().get(j).getSelect_status() == 1) {
                    game_infos.add(new WorldCupBetBean(contestData.getContest_id(), game_info.getRole_name_id(), game_info.getOdd_info().get(j).getRole_id(), null, game_info.getOdd_info().get(j).getOdd(), game_info.getOdd_info().get(j).getRole_name(),game_info.getGame_name()));
                }
            }
        }

        tv_home_worldcup_shopcar.setText(contestData.getHome());
        tv_guest_worldcup_shopcar.setText(contestData.getGuest());

        // The trailing space is kept in the label text; calculateBetNum writes the same format
        // after a removal.
        tv_num_piece_bet_worldcup_shopcar.setText(game_infos.size() + " ");//共投注笔数

        wordlCupShopcarRVAdapter = new WordlCupShopcarRVAdapter(getActivity(), game_infos);
        recyclerview_bet_worldcup_shopcar.setAdapter(wordlCupShopcarRVAdapter);
        // The adapter reports child 0 to remove the row at a position and child 1 when the typed
        // amount changes; renewAdapter registers an identical listener on every new adapter.
        wordlCupShopcarRVAdapter.setOnItemClickLitener(new WordlCupShopcarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int positon, int child, String incomeAmount) {
                if (child == 0) {//移除
                    // After removing, the adapter is rebuilt so positions match the shortened
                    // list, then both the count and the total labels are refreshed.
                    game_infos.remove(positon);

                    try {
                        renewAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    calculateBetNum();//计算注单
                    calculateTotalMoney();//计算投注总金额
                } else if (child == 1) {//input change
                    try {
                        // Stores the raw typed text, commas included, on the shared bean; only the
                        // total is refreshed because the row count is unchanged.
                        game_infos.get(positon).setAmount(incomeAmount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateTotalMoney();//计算投注总金额
                }
            }
        });


        //获得屏幕高度
        screenHeight = Util.getScreenHeight(mContext);
        //获取状态栏高度
        stateHeight = Util.getStatusBarHeight(mContext);
        /**
         * 监听键盘弹出和收起的情况
         */
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the screen height minus the visible frame height and the
                // status bar. With a 1920 screen, a 60 status bar and a 1100 visible frame, that
                // gives 760, which is above 1920 / 3 = 640, so the keyboard counts as shown.
                Rect r = new Rect();
                //判断window本身是否被弹出键盘占据一部分
                try {
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the activity is gone, the frame cannot be read and the pass is skipped
                    // without changing the stored state.
                    return;
                }
                // 计算出可见屏幕的高度
                int displayHight = r.bottom - r.top;
                // 获得屏幕整体的高度
                int hight = screenHeight;
                //获得键盘高度
                int softkeboardHeight = hight - (displayHight + stateHeight);
                //判断显示状态
                boolean visible =  softkeboardHeight > screenHeight / 3;
                if (isKeyboardShowing == visible) {
                    return;
                }
                isKeyboardShowing = visible;
                // Amounts are checked only when the keyboard closes, so a stake is not rewritten
                // while the user is still typing it.
                if (!isKeyboardShowing) {//键盘收起
                    checkInputAmount();
                }
            }
        };
        //显示和隐藏回调
        tv_next_bet_worldcup.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        //事件处理
        rela_back_title_bar.setOnClickListener(this);
        tv_next_bet_worldcup.setOnClickListener(this);
    }

    //输入结束以后做检查
    private void checkInputAmount() {
        // The copy is shallow: setAmount below changes the same bean objects that game_infos
        // holds, and the clear and addAll at the end only refill the list for the new adapter.
        ArrayList<WorldCupBetBean> data;
        data = new ArrayList<>();
        data.addAll(game_infos);

        boolean isChange = false;
        for (int i = 0; i < data.size(); i++) {
            String inputAmount = data.get(i).getAmount();
            if (inputAmount == null) {
                // Blank or null amounts are left alone; submitToServer later drops these rows.
                continue;
            }
            if (inputAmount.trim().length() == 0) {
                continue;
            }

            // Text that does not parse keeps num at 0, so it is treated as below the minimum and
            // replaced with minAmount.
            float num = 0;
            try {
                num = Float.parseFloat(inputAmount.trim().replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Any stake under 1000 is raised to "1,000" and a toast is shown for every such row.
            if (num < 1000) {
                data.get(i).setAmount(minAmount);

                ToastUtils.centerToastShort(mContext, resources.getString(R.string.toast_amount_worldcup_at_least_1000));
                isChange = true;
            } else if (num % 100 == 0) {
                continue;
            } else {
                // Stakes that are not a multiple of 100 are rounded down to one. For example, 1250
                // gives aa = 12.5, intAA = 12 and result = 1200.0, so the amount becomes "1200.0".
                // 2000 is kept as typed by the branch above.
                float aa = num / 100;

                String str = aa + "";
                try {
                    int intAA = (int) Double.parseDouble(str);
                    double result = intAA * 100.0;
                    data.get(i).setAmount(result + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                isChange = true;
            }
        }

        // The adapter and total are rebuilt only when some amount was rewritten, so a valid input
        // does not reset the list.
        if (isChange) {
            game_infos.clear();
            game_infos.addAll(data);
            renewAdapter();

            calculateTotalMoney();
        }
    }

    //刷新Adapter
    private void renewAdapter() {
        // A new adapter is created instead of notifying the old one, and the click listener is
        // attached again because it belongs to the adapter instance.
        wordlCupShopcarRVAdapter = new WordlCupShopcarRVAdapter(getActivity(), game_infos);
        recyclerview_bet_worldcup_shopcar.setAdapter(wordlCupShopcarRVAdapter);
        wordlCupShopcarRVAdapter.setOnItemClickLitener(new WordlCupShopcarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int positon, int child, String incomeAmount) {
                if (child == 0) {//移除
                    game_infos.remove(positon);

                    try {
                        renewAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    calculateBetNum();//计算注单
                    calculateTotalMoney();//计算投注总金额
                } else if (child == 1) {//input change
                    try {
                        game_infos.get(positon).setAmount(incomeAmount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calculateTotalMoney();//计算投注总金额
                }
            }
        });
    }

    //计算投注总金额
    private void calculateTotalMoney() {
        // Commas are stripped before summing. A null amount becomes the text "null", fails to
        // parse and adds nothing. For example, "1,000" and "1200.0" sum to 2200.0 before
        // formatting.
        float totalAmount = 0;

        for (int i = 0; i < game_infos.size(); i++) {
            String tmp = game_infos.get(i).getAmount() + "";

            try {
                totalAmount = totalAmount + Float.parseFloat(tmp.trim().replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        tv_total_amount_bet_worldcup_shopcar.setText(resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(totalAmount + ""));
    }

    //计算Shopcar数量
    private void calculateBetNum() {
        // The count is the number of rows left, whether or not they have an amount.
        tv_num_piece_bet_worldcup_shopcar.setText(game_infos.size() + " ");//共投注笔数
    }

    @Override
    public void onResume() {
        // mListener is set in onAttach, which the fragment lifecycle runs before onResume, so it
        // is set at this point.
        mListener.onFragmentInteraction(34, 1);

        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment view is already detached here, so remove from the window's observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        super.onDestroyView();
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
                mListener.onFragmentInteraction(34, 0);
                break;

            case R.id.tv_next_bet_worldcup://下一步去投注
                // An empty cart is rejected before the total is looked at.
                if (game_infos == null || game_infos.size() == 0) {
                    ToastUtils.centerToastShort(mContext, resources.getString(R.string.tv_no_bet_orders_shopcar));
                } else {
                    // The total is read back from the label text: the currency prefix and commas
                    // are removed, so the check uses whatever calculateTotalMoney last displayed.
                    String tmp = tv_total_amount_bet_worldcup_shopcar.getText().toString().replace(resources.getString(R.string.tv_khr_bet), "");

                    float totalNum = 0;
                    try {
                        totalNum = Float.parseFloat(tmp.trim().replace(",", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A zero total, or a label that does not parse, means no stake was entered, so
                    // no dialog is shown.
                    if (totalNum == 0) {
                        ToastUtils.centerToastShort(mContext, resources.getString(R.string.toast_complete_bet_info));
                    } else {
                        ConfirmAlertDialog.showDialog(getActivity(), mContext.getResources().getString(R.string.tv_note_submit_orders), mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), mHandler, 0, true);
                    }
                }


                break;
        }
    }

    /**
     * ConfirmAlertDialog and AutoLogin are both given this handler; a message with what 0 starts
     * the order submission.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    submitToServer();
                    break;
            }
        }
    };

    private void submitToServer() {
        ArrayList<WorldCupBetBean> data_temp = new ArrayList<>();
        // Rows without an amount are left out. The loop runs backwards, so data_temp holds the
        // kept rows in reverse list order.
        for (int i = game_infos.size() - 1; i >= 0; i--) {//去除没有填写投注金额的项
            if (game_infos.get(i).getAmount() != null && game_infos.get(i).getAmount().trim().length() != 0) {
                data_temp.add(game_infos.get(i));
            }
        }

        for (int i = 0; i < data_temp.size(); i++) {
            // Commas are removed on the shared beans themselves, so the rows in game_infos lose
            // their separators as well.
            data_temp.get(i).setAmount(data_temp.get(i).getAmount().replace(",", ""));
        }

        Gson gson = new Gson();
        // The kept rows go to the commit call as a single JSON array string.
        String action = gson.toJson(data_temp);

        LoadingDialog.showLoadingDialog(getActivity());
        // The loading dialog is dismissed in both onResponse and onFailure, so each request closes
        // it once.
        RetrofitCreateHelper.createApi(WorldCupOrder.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), action).enqueue(new Callback<WorldCupOrderResultBean>() {
            @Override
            public void onResponse(Call<WorldCupOrderResultBean> call, Response<WorldCupOrderResultBean> response) {
                LoadingDialog.dissmissLoadingDialog();

                // A reply whose body is missing or could not be parsed into
                // WorldCupOrderResultBean is reported as a failed request.
                if (response.body() == null) {
                    //无响应内容
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }

                // The result code decides the next step; every code not handled below shows the
                // server message as a toast.
                if (response.body().getCode().equals("_0000")) {
                    //提交成功
                    goToOrderSuccess();
                } else if (response.body().getCode().equals("_4101")) {
                    //赔率发生变化
                    oddsChange(response.body().getData());
                } else if (response.body().getCode().equals("_3003")) {
                    //未登录或者凭证过期
                    if (getActivity() == null) return;
                    // Passes mHandler, the same handler whose message 0 calls submitToServer.
                    AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), mHandler, true);
                } else if (response.body().getCode().equals("_3004")) {
                    //余额不足
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                    if (getActivity() == null) return;
                    // Opens the top-up page with the current language and user token as query
                    // parameters.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/topup/index?lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext));
                    getActivity().startActivity(intent);
                } else {
                    //API错误
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<WorldCupOrderResultBean> call, Throwable t) {
                // Network or conversion failures show the generic request failure toast.
                LoadingDialog.dissmissLoadingDialog();

                //网络链接错误
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    private void oddsChange(ArrayList<WorldCupBetBean> datas) {
        // Without changed odds from the server, nothing is marked and the notice stays hidden.
        if (datas == null || datas.size() == 0) {
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            WorldCupBetBean emBean = datas.get(i);

            for (int j = 0; j < game_infos.size(); j++) {
                // Rows are matched by role_id; every row with that id gets the new odd and flag 1,
                // which the adapter receives when it is rebuilt below.
                if (game_infos.get(j).getRole_id().equals(emBean.getRole_id())) {
                    game_infos.get(j).setOdd(emBean.getOdd());
                    game_infos.get(j).setFlag_odds_change(1);
                }
            }
        }

        // The notice is shown once any changed odds arrive; the user then has to confirm again to
        // resend the order.
        tv_odds_change_bet_worldcup_shopcar.setVisibility(View.VISIBLE);
        renewAdapter();
    }

    //跳转到购买成功页面
    private void goToOrderSuccess() {
        // The response can arrive after the fragment has left its activity, in which case nothing
        // is replaced.
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        WorldCupBuySuccessFragment mFragment = WorldCupBuySuccessFragment.newInstance();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.root_worldcup, mFragment);
        // commitAllowingStateLoss is used because this runs from a network callback that may come
        // after the activity saved its state, when a plain commit would throw
        // IllegalStateException.
        beginTransaction.commitAllowingStateLoss();
    }

    //全局布局监听
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
}
