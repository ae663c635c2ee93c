/*
 * Shows a betting cart: bets from the arguments are appended after any bets cached in
 * SaveShopCarDatas, listed in a RecyclerView and summed into a total. Back, manual add, submit and
 * onDestroy each write the current list back to that cache, so the cart persists between visits.
 * Submitting needs a non-empty list. A logged-out user is sent to SignActivity, and a logged-in
 * one goes to SubmitOrdersFragment with the list and the displayed total. A Retrofit path turns
 * bets into OrdersSubmitBean entries with getOrderDatas and posts them as JSON.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.ShopcarRVAdapter;
import com.lorvonia.mohasomnanglite.api.SubmitOrders;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.base.OrdersSubmitBean;
import com.lorvonia.mohasomnanglite.bean.BetDataBean;
import com.lorvonia.mohasomnanglite.bean.QuickBetData;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveShopCarDatas;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.DividerItemDecoration;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts must implement OnFragmentInteractionListener, because onAttach throws otherwise; clicks
 * from the four title and footer views all go to onClick.
 */
public class ShopCarFragment extends Fragment implements View.OnClickListener {
    /**
     * Also used as the back stack entry name when SubmitOrdersFragment replaces this fragment.
     */
    private String TAG = getClass().getSimpleName();
    private static final String ARG_PARAM1 = "datas";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DATA = "savedata";
    private static final String ARG_STATE = "save_state";
    //保存的投注信息 业务实体
    private ArrayList<BetDataBean> mDatas;
    //ui中显示的数据集合
    private ArrayList<BetDataBean> adapterDatas;
    //从缓存获取的单例保存的数据
    private ArrayList<BetDataBean> restoreDatas;
    /**
     * 上下文
     */
    private Context mContext;
    //缓存的数据集合
    private Bundle saveDataBundle;
    /**
     * Filled by getOrderDatas and serialized by submitOrdersToServer; getOrderDatas appends to it
     * and nothing here empties it.
     */
    private ArrayList<OrdersSubmitBean> orders;
    private Gson gson;
    private String mParam2;

   private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private TextView tv_totalbet_shopcar;
    private TextView tv_submit_shopcar;
    private RecyclerView recyclerview_shopcar;
    private RelativeLayout rela_manual_add_shopcar;
    private RelativeLayout rela_empty_shopcar;
    private ShopcarRVAdapter adapter;
    /**
     * Sent as the second argument of onFragmentInteraction when the user leaves through back or
     * manual add.
     */
    public int ACTION_BACK = 0;


    public ShopCarFragment() {
        // Required empty public constructor
    }

    /**
     * The list goes in as a parcelable list under ARG_PARAM1 and becomes mDatas in onCreate;
     * initViews iterates it without a null check, so a list is expected.
     */
    public static ShopCarFragment newInstance(ArrayList<BetDataBean> betDataBeans, String param2) {
        ShopCarFragment fragment = new ShopCarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        args.putParcelableArrayList(ARG_PARAM1,betDataBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDatas = getArguments().getParcelableArrayList(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The application context is kept in mContext for resources, toasts and keyboard handling, so
     * those calls do not hold the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获取上下文对象
        mContext = getActivity().getApplicationContext();
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_shop_car, container, false);
        // initViews runs on every view creation, including a return from the back stack, so the
        // cart is rebuilt from the cache plus mDatas each time.
        initViews(v);
        return v;
    }
    private  void initViews(View parentView){
        rela_top_title_bar = (RelativeLayout) parentView.findViewById(R.id.rela_top_title_bar);
        // On API 19 and above the bar keeps its layout height and is padded down by the status bar
        // height. Older versions get a height that is a percentage of screen height: with a
        // percentage of 8 on a 1920-pixel screen, the bar is 1920*8/100 = 153 pixels after integer
        // division.
        if(Build.VERSION.SDK_INT>18){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (Util.getScreenHeight(mContext)*Constants.height_percent_top_title)/100);
            rela_top_title_bar.setLayoutParams(params);
        }
        rela_back_title_bar = (RelativeLayout) parentView.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) parentView.findViewById(R.id.tv_title_title_bar);
        tv_totalbet_shopcar = (TextView) parentView.findViewById(R.id.tv_totalbet_shopcar);
        tv_submit_shopcar= (TextView) parentView.findViewById(R.id.tv_submit_shopcar);
        recyclerview_shopcar= (RecyclerView) parentView.findViewById(R.id.recyclerview_shopcar);
        rela_manual_add_shopcar = (RelativeLayout) parentView.findViewById(R.id.rela_manual_add_shopcar);
        rela_empty_shopcar = (RelativeLayout) parentView.findViewById(R.id.rela_empty_shopcar);

        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_shopcar));

        recyclerview_shopcar.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_shopcar.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerview_shopcar.setItemAnimator(new DefaultItemAnimator());

        //从缓存获取单例中保存的数据
        restoreDatas = SaveShopCarDatas.getDatas();
        // The displayed list is cached bets first, then the newly passed bets. For example, two
        // cached bets and one new bet give three rows, with the new bet last.
        adapterDatas = new ArrayList<BetDataBean>();
        if(restoreDatas != null && restoreDatas.size() != 0){
            for(int i = 0; i < restoreDatas.size(); i++){
                adapterDatas.add(restoreDatas.get(i));
            }
        }
        for(int i = 0; i < mDatas.size(); i++){
            adapterDatas.add(mDatas.get(i));
        }

        adapter = new ShopcarRVAdapter(mContext,adapterDatas);

        recyclerview_shopcar.setAdapter(adapter);

        setListener(rela_back_title_bar);
        setListener(rela_empty_shopcar);
        setListener(tv_submit_shopcar);
        setListener(rela_manual_add_shopcar);


        // Deleting a row removes it from adapterDatas, so the next cache save and the total both
        // reflect the deletion.
        adapter.setOnItemDeleteLitener(new ShopcarRVAdapter.OnItemDeleteListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterDatas.remove(position);
                adapter.notifyDataSetChanged();
                setTotalBet();
            }
        });

        setTotalBet();
    }

    /**
     * Recomputes the total from scratch over adapterDatas rather than adjusting it, so every add,
     * delete or clear just calls this again.
     */
    private void setTotalBet() {
        BigDecimal betSum = BigDecimal.ZERO;
        String sumStr;
        for(int i = 0; i < adapterDatas.size(); i++){
            sumStr = adapterDatas.get(i).getSum();
            try {
                // Thousands commas and spaces are removed before parsing, so "1,000" and " 500 "
                // add up to 1500. A sum that cannot be parsed is skipped and does not count
                // toward the total.
                betSum = betSum.add(new BigDecimal(sumStr.replace(",","").trim()));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        // toPlainString keeps large or scaled sums out of exponent notation before the amount is
        // formatted and prefixed with the currency label.
        tv_totalbet_shopcar.setText(mContext.getResources().getString(R.string.tv_khr_bet)+" "+ Util.qianweifenge(betSum.toPlainString()));
    }

    private void setListener(View v) {
        v.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onResume(){
        // Hides any keyboard left open by the previous screen each time the cart becomes visible.
        Util.hideSoftKeyBoard(mContext,rela_back_title_bar);
        super.onResume();
    }

    @Override
    public void onDestroy(){
        // The list is saved before being cleared, and mDatas is emptied too.
        SaveShopCarDatas.saveDatas(adapterDatas);
        adapterDatas.clear();
        if(mDatas != null){
            mDatas.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar://返回
                SaveShopCarDatas.saveDatas(adapterDatas);
                // Back and manual add behave alike: both save the list and ask the host to leave
                // with ACTION_BACK.
                mListener.onFragmentInteraction(9, ACTION_BACK);
                break;
            case R.id.tv_submit_shopcar://提交投注
                // An empty cart only shows a toast, and nothing is saved or opened.
                if(adapterDatas == null || adapterDatas.size() == 0){
                    ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_no_bet_orders_shopcar));
                }else{
                    // mDatas is already part of adapterDatas and is about to be cached. Emptying
                    // it stops initViews from appending the same bets a second time when this view
                    // is rebuilt after returning from SubmitOrdersFragment.
                    if(mDatas != null){
                        mDatas.clear();
                    }
                    //缓存数据
                    SaveShopCarDatas.saveDatas(adapterDatas);
                    goToSubmitOrders();
                }
                break;
            case R.id.rela_manual_add_shopcar://手动添加
                SaveShopCarDatas.saveDatas(adapterDatas);
                mListener.onFragmentInteraction(9, ACTION_BACK);
                break;
            // Clearing only empties the shown list and total; the cache is rewritten at the next
            // save point, not here.
            case R.id.rela_empty_shopcar://清空购物车
                if(adapterDatas != null && adapterDatas.size() != 0){
                    adapterDatas.clear();
                    adapter.notifyDataSetChanged();
                    setTotalBet();
                }
                break;
        }
    }

    /**
     * 去提交订单页面
     */
    private void goToSubmitOrders() {
        // The sign-in screen is told the request came from here through EXTRA_FROM set to 1, and
        // the cart stays cached meanwhile.
        if(!SaveLoginStatus.getLoginStatus(mContext)){
            Intent intent = new Intent(getActivity(), SignActivity.class);
            intent.putExtra(SignActivity.EXTRA_FROM,1);
            getActivity().startActivity(intent);
        }else{
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The total is passed as the formatted text on screen, currency label included, not as
            // a number.
            SubmitOrdersFragment f = SubmitOrdersFragment.newInstance(adapterDatas,tv_totalbet_shopcar.getText().toString());
            ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
            ft.replace(R.id.root_hall_activity, f, "");
            // Adding to the back stack lets back return to this fragment, which then rebuilds its
            // view from the cache.
            ft.addToBackStack(TAG);
            ft.commit();
        }
    }

    /**
     * Handed to AutoLogin for non-success responses; its own handling just defers to Handler.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 提交投注信息到服务器
     */
    private void submitOrdersToServer() {
        if(gson == null){
            gson = new Gson();
        }
        // The bets must already be converted by getOrderDatas, since only orders is serialized.
        String order_info = gson.toJson(orders);

        LoadingDialog.showLoadingDialog(getActivity());
        // The session comes from the first cart entry, so the list must not be empty when this
        // runs.
        RetrofitCreateHelper.createApi(SubmitOrders.class)
                .commit("2","1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), adapterDatas.get(0).getSession(),null,order_info)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Only the code "_0000" counts as success. It clears the cache, the shown
                        // list and the total together, so the cart does not reappear on the next
                        // visit.
                        if(response.body().getCode().equals("_0000")){
                            ToastUtils.centerToastShort(mContext,"success");
                            SaveShopCarDatas.clearDatas();
                            adapterDatas.clear();
                            adapter.notifyDataSetChanged();
                            setTotalBet();
                        }else{
                            // Any other code, with its message, goes to AutoLogin together with
                            // mHandler.
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),mHandler,true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        // On transport failure the cart is left untouched so the user can retry.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }


    /**
     * 将投注数据转换为需要提交的数据
     */
    private void getOrderDatas(){
        if(orders == null){
            orders = new ArrayList<>();
        }
        String billAttributes,billType,betNumber,betTimes,singleStake;
        for(int i = 0; i < adapterDatas.size(); i++){
            BetDataBean data = adapterDatas.get(i);
            billAttributes = "";
            billType = "";
            betNumber = "";
            betTimes = "";
            singleStake = "";
            // Each digit found anywhere in the prize string adds its letter in fixed A to D order.
            // For example, a prize of "3,1" gives "AC".
            if(data.getPrize().contains("1")){
                billAttributes = billAttributes+"A";
            }
            if(data.getPrize().contains("2")){
                billAttributes = billAttributes+"B";
            }
            if(data.getPrize().contains("3")){
                billAttributes = billAttributes+"C";
            }
            if(data.getPrize().contains("4")){
                billAttributes = billAttributes+"D";
            }
            singleStake = data.getMoney();
            String units = data.getUnitsNum()!=null?data.getUnitsNum():"";
            String tens = data.getTensNum()!=null?data.getTensNum():"";
            String hundreds = "";
            String thousands = "";
            String lakh = "";
            //玩法 0-2D 1-3D 2-5D 3-5D+
            if(data.getPlayMethod() == 0){//如果是2D
                // A plain 2D bet is sent as tens then units with betTimes "p". For example, tens
                // "4" and units "56" give "4|5,6".
                if(data.getBetData() == null){
                    billType = "2D";
                    betNumber = getFormatNumStr(tens) + "|" + getFormatNumStr(units);
                    betTimes = "p";
                }else{//快捷投注
                    QuickBetData bet = data.getBetData();
                    // Quick bets send the quick bet amount as the stake instead of the entry's
                    // money.
                    singleStake = bet.getAmount();
                    billType = "2D";
                    betTimes = "q";
                    // Only the first set flag is used, in the order Big, Small, Odd, Even,
                    // interval. An interval bet sends "min-max" with betTimes "i"; if no flag is
                    // set, the number stays empty with betTimes "q".
                    if(bet.getFlag_2d_quick_big() == 1){//快捷投注 Big
                        betNumber = "Big";
                    }else if(bet.getFlag_2d_quick_small() == 1){//快捷投注 Small
                        betNumber = "Small";
                    }else if(bet.getFlag_2d_quick_odd() == 1){//快捷投注 Odd
                        betNumber = "Odd";
                    }else if(bet.getFlag_2d_quick_even() == 1){//快捷投注 Even
                        betNumber = "Even";
                    }else if(bet.getFlag_controller_ruler() == 1){//快捷投注 间隔投注
                        betNumber = bet.getMinNum()+"-"+bet.getMaxNum();
                        betTimes = "i";
                    }
                }
            }else if(data.getPlayMethod() == 1){//如果是3D
                billType = "3D";
                betNumber = getFormatNumStr(data.getHundredsNum()) + "|" + getFormatNumStr(tens) + "|" + getFormatNumStr(units);
                betTimes = "p";
            }else if(data.getPlayMethod() == 2 || data.getPlayMethod() == 3){//如果是5D,或者5D+
                billType = data.getPlayMethod() == 2 ?"5D":data.getPlayMethod() == 3?"5D+":"";
                hundreds = data.getHundredsNum();
                thousands = data.getThousandsNum();
                lakh = data.getTenThousandsNum();
                // 5D numbers are sent highest place first: ten-thousands, thousands, hundreds,
                // tens, units.
                betNumber = getFormatNumStr(lakh) + "|" + getFormatNumStr(thousands) + "|" + getFormatNumStr(hundreds) + "|" + getFormatNumStr(tens) + "|" + getFormatNumStr(units);
                betTimes = "p";
            }else{
                betTimes = "p";
            }
            orders.add(new OrdersSubmitBean(billAttributes,billType,betTimes,betNumber,singleStake.replace(",",""),data.getRandom()+""));
        }
    }

    /**
     * Puts a comma between the characters of a digit string, for example "123" to "1,2,3". A
     * single character comes back unchanged and an empty string gives "". The argument must not be
     * null.
     */
    private String getFormatNumStr(String num){
        String str = "";
        for(int j = 0; j < num.length(); j++){
            String betNumber;
            if(j == num.length()-1){
                betNumber = "";
            }else{
                betNumber = ",";
            }
            str = str+num.substring(j,j+1)+betNumber;
        }
        return str;
    }
}
