/*
 * Shows a bet basket for one contest and lets the user set a stake on each selected odd, then
 * submits the stakes as JSON to the order API. The data path is: arguments from newInstance are
 * read in onCreate, initViews turns selected odds into WorldCupBetBean rows, the adapter reports
 * removals and amount edits back, and calculateTotalMoney keeps the total label current. When the
 * keyboard closes, checkInputAmount normalises amounts, and the submit button shows a confirmation
 * that leads through mHandler to submitToServer. Server replies can report success, changed odds,
 * a login or top-up need, or an error message.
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
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WorldCupShopcarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WorldCupShopcarFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "selectedDatas";
    private static final String ARG_PARAM2 = "totalBetNumber";
    private String TAG = getClass().getSimpleName();

    /**
     * Contests passed in through the arguments; only the first element is used, as contestData.
     */
    private ArrayList<WorldCupContestInfoBean.DataBean> mParam1;
    private String mParam2;

    private RelativeLayout rela_top_title_bar ,rela_back_title_bar,rela_clear_bet_worldcup;
    private TextView tv_title_title_bar ,tv_num_piece_bet_worldcup_shopcar,tv_total_amount_bet_worldcup_shopcar
            ,tv_next_bet_worldcup,tv_home_worldcup_shopcar,tv_guest_worldcup_shopcar,tv_odds_change_bet_worldcup_shopcar;
    private RecyclerView recyclerview_bet_worldcup_shopcar;
    private Resources resources;
    private WorldCupContestInfoBean.DataBean contestData;
    private ArrayList<WorldCupBetBean> game_infos;
    private WordlCupShopcarRVAdapter wordlCupShopcarRVAdapter;
    /**
     * Parsed from the second argument string in onCreate; stays 0 if that string is not a valid
     * integer.
     */
    private int betNumber = 0;
    private OnFragmentInteractionListener mListener;
    private Context mContext;
    boolean isKeyboardShowing = false;      // 键盘是否弹出
    private int screenHeight,stateHeight;                       // 屏幕高度
    /**
     * Kept in a field so that onDestroyView can hand the same listener instance to
     * removeGlobalOnLayoutListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Comma-formatted, like the amounts the adapter returns; every parse here strips commas first,
     * so this reads as 1000.
     */
    private String minAmount = "1,000";

    public WorldCupShopcarFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Selected contests.
     * @param param2 Total bet number.
     * @return A new instance of fragment WorldCupShopcarFragment.
     */
    public static WorldCupShopcarFragment newInstance(ArrayList<WorldCupContestInfoBean.DataBean> param1, String param2) {
        // Arguments go through a Bundle rather than fields, so they are still present when the
        // system re-creates the fragment with the empty constructor.
        WorldCupShopcarFragment fragment = new WorldCupShopcarFragment();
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
            // Assumes the list holds at least one contest; an empty list throws here.
            contestData = mParam1.get(0);
            try{
                // A null or non-numeric argument throws NumberFormatException, which is caught, so
                // betNumber keeps its default of 0.
                betNumber = Integer.parseInt(mParam2);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is used for toasts, resources and the user token, so those calls
        // do not hold on to the activity.
        mContext = getActivity().getApplicationContext();
        resources = getResources();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_world_cup_shopcar, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view){

        rela_top_title_bar = view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the title bar is padded by the status bar height; otherwise it gets a fixed
        // height of Constants.height_percent_top_title percent of the screen height.
        if(Build.VERSION.SDK_INT > 18){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }else{
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Util.getScreenHeight(mContext) *
                    Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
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

        recyclerview_bet_worldcup_shopcar.setLayoutManager(new LinearLayoutManager(mContext));
        // Builds one bet row for each odd whose select_status is 1, across all games of the
        // contest; each row starts with a null amount.
        game_infos = new ArrayList<WorldCupBetBean>();
        for (int i = 0; i < contestData.getGame_info().size(); i++) {
            WorldCupContestInfoBean.DataBean.GameInfoBean gameInfoBean = contestData.getGame_info().get(i);

            for (int k = 0; k < gameInfoBean.getOdd_info().size(); k++) {
                if(gameInfoBean.getOdd_info().get(k).getSelect_status() == 1){
                    game_infos.add(new WorldCupBetBean(contestData.getContest_id(), gameInfoBean.getRole_name_id(),gameInfoBean.getOdd_info().get(k).getRole_id(),
                            null,gameInfoBean.getOdd_info().get(k).getOdd(), gameInfoBean.getOdd_info().get(k).getRole_name(),gameInfoBean.getGame_name()));
                }
            }
        }

        tv_home_worldcup_shopcar.setText(contestData.getHome());
        tv_guest_worldcup_shopcar.setText(contestData.getGuest());
        // The item count shown is the number of selected odds; calculateBetNum later refreshes it
        // after a removal.
        tv_num_piece_bet_worldcup_shopcar.setText(game_infos.size() + " ");
        wordlCupShopcarRVAdapter = new WordlCupShopcarRVAdapter(getActivity(),game_infos);
        recyclerview_bet_worldcup_shopcar.setAdapter(wordlCupShopcarRVAdapter);
        wordlCupShopcarRVAdapter.setOnItemClickLitener(new WordlCupShopcarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, int flag ,String amount) {
                Logger.print(TAG,"111------------>position:" + position + "game_infos.size():" + game_infos.size());
                // Flag 0 means the row at position was removed, and flag 1 means its amount text
                // changed to the given string.
                if(flag == 0){
                    game_infos.remove(position);
                    Logger.print(TAG,"111------------>game_infos.size():" + game_infos.size());
                    try{
                        // The adapter is rebuilt instead of notified, so it gets the shortened
                        // list and a fresh listener from renewAdapter.
                        renewAdapter();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    calculateBetNum();
                    calculateTotalMoney();
                }else if(flag == 1){
                    try{
                        // A position outside the list throws, which is caught, so the total is
                        // recomputed without that change.
                        game_infos.get(position).setAmount(amount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    calculateTotalMoney();
                }
            }
        });

        // Both heights are cached once and used by the layout listener to estimate how much of the
        // screen the keyboard covers.
        screenHeight = Util.getScreenHeight(mContext);
        stateHeight = Util.getStatusBarHeight(mContext);

        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                try {
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前窗口可视区域大小
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                // The keyboard counts as open when the hidden height is more than a third of the
                // screen. Example: screen 1920, status bar 60, visible frame 1100, so 1920 − 1160
                // = 760, which is over 640, and the result is true.
                boolean flag = (screenHeight - (r.bottom - r.top + stateHeight)) > (screenHeight / 3) ? true :false;
                // Layout passes fire often, so only a change between the open and closed states
                // goes on.
                if(isKeyboardShowing == flag){
                    return;
                }
                isKeyboardShowing = flag;
                // Amounts are checked once the keyboard closes, that is, after the user finishes
                // typing.
                if(!isKeyboardShowing){//键盘收起
                    checkInputAmount();
                }

            }
        };
        tv_next_bet_worldcup.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        rela_back_title_bar.setOnClickListener(this);
        tv_next_bet_worldcup.setOnClickListener(this);
    }

    private void checkInputAmount(){
        // Changes are made on a copy of the list, which is copied back into game_infos only if an
        // amount was altered. The beans themselves are shared, so setAmount also changes the rows
        // in game_infos.
        ArrayList<WorldCupBetBean> tempList = new ArrayList<>();
        tempList.addAll(game_infos);
        boolean flag_not_divisble_by_100 = false;
        for (int i = 0; i < tempList.size(); i++) {
            String amount = tempList.get(i).getAmount();
            float amountF = 0;
            // Empty amounts are left alone; submitToServer later skips those rows.
            if(amount == null || amount.trim().length() == 0){
                continue;
            }

            try{
                amountF = Float.parseFloat(amount.trim().replace(",",""));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            // Anything under 1000 is reset to "1,000" and a toast is shown. Text that fails to
            // parse leaves amountF at 0, so it is reset the same way.
            if(amountF < 1000){
                tempList.get(i).setAmount(minAmount);
                ToastUtils.centerToastShort(mContext,resources.getString(R.string.toast_amount_worldcup_at_least_1000));
                flag_not_divisble_by_100 = true;
            }else if(amountF % 100 != 0){
                // 向下取整到100的倍数
                String amount_temp1 = "" + amountF / 100;
                double amount_finally = 0;
                try{
                    // Rounds down to a multiple of 100 through the quotient: 1250 gives 12.5, cast
                    // to 12, and then 1200.0, which is stored as the text "1200.0".
                    amount_finally = 100 * ((int) Double.parseDouble(amount_temp1));
                    tempList.get(i).setAmount(amount_finally + "");
                }catch (Exception e){
                    e.printStackTrace();
                    continue;
                }
                flag_not_divisble_by_100 = true;
            }

        }

        // The list is copied back and the adapter rebuilt only if some amount was rewritten, so
        // that the edit fields show the corrected values.
        if(flag_not_divisble_by_100){
            game_infos.clear();
            game_infos.addAll(tempList);
            renewAdapter();
            calculateTotalMoney();
        }
    }

    /**
     * A new adapter is created for each refresh, so the click listener must be attached again
     * here. Its handling matches the listener in initViews.
     */
    private void renewAdapter(){
        wordlCupShopcarRVAdapter = new WordlCupShopcarRVAdapter(getActivity(),game_infos);
        Logger.print(TAG,"111------------>renewAdapter   game_infos.size():" + game_infos.size());
        recyclerview_bet_worldcup_shopcar.setAdapter(wordlCupShopcarRVAdapter);
        wordlCupShopcarRVAdapter.setOnItemClickLitener(new WordlCupShopcarRVAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position, int flag ,String amount) {
                Logger.print(TAG,"222------------>position:" + position + "game_infos.size():" + game_infos.size());
                if(flag == 0){
                    game_infos.remove(position);
                    try{
                        renewAdapter();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    calculateBetNum();
                    calculateTotalMoney();
                }else if(flag == 1){
                    try{
                        game_infos.get(position).setAmount(amount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    calculateTotalMoney();
                }
            }
        });
    }

    private void calculateTotalMoney(){
        float sum = 0;
        for (int i = 0; i < game_infos.size(); i++) {
            // A null amount becomes the text "null", which fails to parse and adds 0 to the sum,
            // as any other unparseable amount does.
            String amountStr = game_infos.get(i).getAmount() + "";
            float amount = 0;
            try{
                amount = Float.parseFloat(amountStr.trim().replace(",",""));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            sum = sum + amount;
        }
        // The label is the currency string followed by the sum formatted by Util.qianweifenge;
        // onClick parses this text back, so both must keep the same format.
        tv_total_amount_bet_worldcup_shopcar.setText(resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge((sum + "")));
    }

    private void calculateBetNum(){
        tv_num_piece_bet_worldcup_shopcar.setText(game_infos.size() + " ");
    }

    @Override
    public void onResume() {
        // Tells the host activity, with codes 34 and 1, that this screen is showing; the back
        // button sends 34 and 0.
        mListener.onFragmentInteraction(34,1);
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching this fragment fails with a
        // RuntimeException.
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(34,0);
                break;
            case R.id.tv_next_bet_worldcup:
                if(game_infos == null || game_infos.size() == 0){
                    ToastUtils.centerToastShort(mContext,resources.getString(R.string.tv_no_bet_orders_shopcar));
                    return;
                }

                // The total is read back from the label by removing the currency prefix and
                // commas, instead of being summed again.
                String currentTotalAmount = tv_total_amount_bet_worldcup_shopcar.getText().toString().replace(resources.getString(R.string.tv_khr_bet),"");
                float currentTotalAmount_f = 0;
                try{
                    currentTotalAmount_f = Float.parseFloat(currentTotalAmount.trim().replace(",",""));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                // A total of 0, which includes a label that cannot be parsed, blocks submission
                // with a toast.
                if(currentTotalAmount_f == 0){
                    ToastUtils.centerToastShort(mContext,resources.getString(R.string.toast_complete_bet_info));
                    return;
                }

                // mHandler and the what value 0 are passed to the dialog; a message with what 0
                // that reaches mHandler starts the submission.
                ConfirmAlertDialog.showDialog(getActivity(),
                        mContext.getResources().getString(R.string.tv_note_submit_orders),
                        mContext.getResources().getString(R.string.tv_note_confirm_submit_orders),mHandler,0,true);
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage and submitToServer run there. AutoLogin also
     * gets this handler, so any message with what 0 that it sends submits again.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                submitToServer();
            }
        }
    };

    private void submitToServer() {
        ArrayList<WorldCupBetBean> array = new ArrayList<>();
        // Walks backwards, so the submitted array lists rows in reverse order. Rows with no amount
        // are dropped.
        for (int i = game_infos.size() - 1; i >= 0; i--) {
            if(game_infos.get(i).getAmount() == null || game_infos.get(i).getAmount().trim().length() == 0){
                continue;
            }
            array.add(game_infos.get(i));
        }

        // Commas are removed in place on the shared beans, so the rows in game_infos lose their
        // formatting as well.
        for (int i = 0; i < array.size(); i++) {
            array.get(i).setAmount(array.get(i).getAmount().replace(",",""));
        }

        // The JSON array is the order payload sent as the last argument of commit.
        String selectedInfo = new Gson().toJson(array);
        LoadingDialog.showLoadingDialog(getActivity());
        // The two leading string constants, the app language and the saved user token are sent
        // with each order.
        RetrofitCreateHelper.createApi(WorldCupOrder.class) .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                selectedInfo)
                .enqueue(new Callback<WorldCupOrderResultBean>() {
                    @Override
                    public void onResponse(Call<WorldCupOrderResultBean> call, Response<WorldCupOrderResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // "_0000" is treated as success and replaces this screen with the
                        // purchase-success fragment.
                        if (response.body().getCode().equals("_0000")) {
                            goToOrderSuccess();
                        }else if (response.body().getCode().equals("_4101")) {
                            // "_4101" returns the bets whose odds changed; the basket is updated
                            // so the user can review it and submit again.
                            oddsChange(response.body().getData());
                        }else if(response.body().getCode().equals("_3003")){
                            // "_3003" hands the code and message to AutoLogin together with
                            // mHandler.
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),mHandler,true);
                        } else if(response.body().getCode().equals("_3004")){
                            //跳转充值页面
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                            Intent it_wallet = new Intent(getActivity(),WebViewActivity.class);
                            // Opens the top-up web page, built from the base URL, the app language
                            // and the user token.
                            it_wallet.putExtra(WebViewActivity.PARAME_URL,Constants.getBaseUrl() + "/frontend/topup/index?lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext));
                            getActivity().startActivity(it_wallet);
                        } else{
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<WorldCupOrderResultBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void oddsChange(ArrayList<WorldCupBetBean> newOddList){
        // A null or empty list returns before the notice is shown and before the adapter is
        // rebuilt.
        if (newOddList == null || newOddList.size() == 0) {
            return;
        }
        for (int i = 0; i < newOddList.size(); i++) {
            WorldCupBetBean tempBet = newOddList.get(i);
            for (int k = 0; k < game_infos.size(); k++) {
                // Rows are matched by role id; every row that matches gets the new odd and is
                // marked with flag_odds_change 1 for the adapter.
                if (game_infos.get(k).getRole_id().equals(tempBet.getRole_id())) {
                    game_infos.get(k).setOdd(tempBet.getOdd());
                    game_infos.get(k).setFlag_odds_change(1);
                }
            }
        }
        // The notice stays visible after this point, since nothing in this code hides it again.
        tv_odds_change_bet_worldcup_shopcar.setVisibility(View.VISIBLE);
        renewAdapter();
    }

    private void goToOrderSuccess() {
        // The reply can arrive after the fragment has been detached, and in that case there is no
        // activity whose fragment manager can be used.
        if (getActivity() == null) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        WorldCupBuySuccessFragment carCenterFragment = WorldCupBuySuccessFragment.newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.root_worldcup, carCenterFragment);
        // Allowing state loss lets the replacement go ahead even when the reply arrives after the
        // activity has saved its state.
        ft.commitAllowingStateLoss();
    }

}
