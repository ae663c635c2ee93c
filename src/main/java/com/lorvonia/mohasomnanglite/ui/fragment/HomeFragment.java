package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.angel.view.SWImageView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.HomeBannerRVAdapter;
import com.lorvonia.mohasomnanglite.adapter.HotGameGridViewAdapter;
import com.lorvonia.mohasomnanglite.adapter.PointsLVAdapter;
import com.lorvonia.mohasomnanglite.api.GetData30;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.GetNowNextBall;
import com.lorvonia.mohasomnanglite.api.GetUnreadMessageId;
import com.lorvonia.mohasomnanglite.api.Pay235Order_Home;
import com.lorvonia.mohasomnanglite.api.WorldCupOrder;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_5D;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_AD;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_AG;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_DS;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_FG;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_SC;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_TG;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.GetNowNextBallBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.GetUnreadMessageIdBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupBetBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupOrderResultBean;
import com.lorvonia.mohasomnanglite.base.OrdersSubmitBean;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.contsants.KeyOfHomeData;
import com.lorvonia.mohasomnanglite.db.RedPointDataBaseOperateHelper;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.CouponActivity;
import com.lorvonia.mohasomnanglite.ui.activity.HallActivity;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MessageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.PointMallActivity;
import com.lorvonia.mohasomnanglite.ui.activity.ScanActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.UPMarqueeView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.NormalAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.popupwindow.ShowSelectAmountPopupWin_New;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.JumpToOtherApp;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    private View view;
    private Context mContext;

    private TextView tv_language_home, tv_scan_home, tv_message_home, tv_online_235_big_home, tv_amount_235_hall_new,
            tv_countdown_235_big_home,tv_potential_winning_fg_home, tv_online_235_scratch_235,
            tv_a1_235_scratch_235, tv_b2_235_scratch_235, tv_c3_235_scratch_235, tv_d4_235_scratch_235, tv_result1_prize1_235d, tv_result2_prize1_235d,
            tv_result3_prize1_235d, tv_result4_prize1_235d, tv_result5_prize1_235d, tv_result_bsoe_prize1_235d, tv_result1_prize2_235d,
            tv_result2_prize2_235d, tv_result3_prize2_235d, tv_result4_prize2_235d, tv_result5_prize2_235d, tv_result_bsoe_prize2_235d,
            tv_result1_prize3_235d, tv_result2_prize3_235d, tv_result3_prize3_235d, tv_result4_prize3_235d, tv_result5_prize3_235d,
            tv_result_bsoe_prize3_235d, tv_result1_prize4_235d, tv_result2_prize4_235d, tv_result3_prize4_235d, tv_result4_prize4_235d,
            tv_result5_prize4_235d, tv_result_bsoe_prize4_235d,tv_guest_name2_fg_home,tv_guest_odd_fg_home, tv_home_name2_fg_home,tv_home_odd_fg_home,
            tv_shake_235_home,tv_play_235_home,tv_play_fg_home, tv_guest_home, tv_bg_num1_235_home, tv_bg_num2_235_home, tv_home_fg_home, tv_game_name_fg_home,tv_game_time_fg_home,tv_draw_fg_home,
            tv_bg_num3_235_home, tv_bg_num4_235_home, tv_bg_num5_235_home, tv_num1_235_home, tv_num2_235_home, tv_num3_235_home,
            tv_num4_235_home, tv_num5_235_home,tv_win_up_to_235_home, tv_draw_odd_fg_home,tv_amount_fg_home;

    //中奖用户滚动条
    private UPMarqueeView tv_winner_235_big_home, tv_winner_235_scratch_235d, tv_winner_fg_home,
            tv_winner_scratch_big_home, tv_winner_scratch_scratch_235d;

            private ImageView image_home_fg_home, image_guest_home, image_unread_point_home;

    //摇一摇用到的传感器与振动器
    private SensorManager mSensorManager;
    private Vibrator vibrator;

    private RelativeLayout rl_title_235_big_home,rl_separate_region_scratch_big_region_home,rl_football_guess_home,
            rl_zhichilv_region_football_home,rl_progressbar_football_home,rl_scratch_big_title_home,rl_title_235_scratch_235,
            rl_odd_info_home_fg_home,rl_odd_info_draw_fg_home,rl_odd_info_guest_fg_home;

            private LinearLayout root_home,ll_rangqiu_fg_home,ll_random_region_home;
    private View v_progress_left_football_home,v_progress_right_football_home,v_progress_middle_football_home,
            v_oblique1_progress_football_home,v_oblique2_progress_football_home;

    private TextView tv_rangqiu_fg_home,tv_progress_left_fg_home, tv_progress_right_fg_home, tv_progress_middle_fg_home,tv_total_betamount_football_home;

    //确认对话框回调：4 为235下注，5 为足球竞猜下注
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 4 : bet235();break;
                case 5 : betFbGuess();break;
            }
        }
    };
    int currentSelectAmount_235 = 0;
    private int currentResultFlag = 0;
    private OnFragmentInteractionListener mListener;

    public static int ACTION_GO_TO_BET = 1, ACTION_GOTO_MESSAGE = 2, ACTION_GOTO_WORLDCUP = 3, ACTION_GOTO_235_SESSION_LIST = 4,
            ACTION_CHANGE_LANGUAGE, ACTION_HAS_UNREAD_RECORDS = 5, ACTION_NO_UNREAD_RECORDS = 6;

    private PullRefreshLayout pullrefreshLayout_home;


    //235D当前期的信息
    private GetData30Bean_5D.InfoBean.IssueBean.NowBean currentIssiue;
    private long nowTimeOfServer;
    private GetData30Bean_FG.InfoBean.BallBean.NowBean currentFBBeanX;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final String SEPARATE_W_H = "HORIZON";

    private Gson gson;

    //用于计算235D最多可以赢多少用到的3个参数
    private double odds_2d=90,odds_3d=800,odds_5d=60000;

    //235d倒计时刷新间隔（毫秒）
    private int countDownSeparateTime = 1000;
    private Runnable countDownRunnable = null, refreshAllDatasRunnable = null, showNextFBGuessInfoRunnable = null,delayShake235Runnable=null;

    //ABCD开奖结果轮流显示的间隔
    private long separateTime_ABCD = 10000;
    private Runnable pollingABCDRunnable = new Runnable() {
        @Override
        public void run() {
            if (tv_a1_235_scratch_235 == null) {
                mHandler.removeCallbacks(this);
                return;
            }
            resetLastResult(currentResultFlag);
            currentResultFlag++;
            if (currentResultFlag % 4 == 1) {
                setA1Showing();
            } else if (currentResultFlag % 4 == 2) {
                setB2Showing();
            } else if (currentResultFlag % 4 == 3) {
                setC3Showing();
            } else if (currentResultFlag % 4 == 0) {
                setD4Showing();
            }
            mHandler.postDelayed(this, separateTime_ABCD);
        }
    };

    //未读消息轮询间隔（秒）
    private final int POLLING_TIME = 180;

    private GetData30Bean_SC getData30Bean_sc;
    private GetData30Bean_5D getData30Bean_5D;
    private GetData30Bean_FG getData30Bean_fg;
    private GetData30Bean_AG getData30Bean_ag;

    private GetData30Bean_DS.InfoBean_SCB infoBeanScb;
    private GetData30Bean_DS.InfoBean_5DB infoBean5DB;

    //摇晃手机时重新生成随机号码
    private SensorEventListener MySensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent se) {
            int sensorType = se.sensor.getType();
            float[] values = se.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER ) {
                if (Math.abs(values[0]) > 38 || Math.abs(values[1]) > 38 || Math.abs(values[2]) > 38) {
                    vibrator.vibrate(500);
                    //调用生成随机数方法
                    shakeNumber();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    private ShowSelectAmountPopupWin_New showSelectAmountPopupWin_new_235D,showSelectAmountPopupWin_new_FG;
    private List<GetData30Bean_5D.InfoBean.MoneyListBean> moneyList_list_FG;

    private int currentSelectAmount_FG;
    private double home_odd=0,draw_odd=0,guest_odd=0;
    private int flag_current_bet_FG=-1;
    private GetData30Bean_FG.InfoBean.BallBean.NowBean.GameInfoBean.OddInfoBean currentPlayMethodInfoBean=null;
    private ArrayList<GetData30Bean_AG.InfoBean> gameDatas;

    private HotGameGridViewAdapter hotGameGridViewAdapter;
    private ArrayList<GetData30Bean_AD> ADDatas;

    //banner区域的数据
    private List<GetData30Bean_AG.InfoBean> datas;

    //用来标记banner创建过程中，中间点的数量
    private int pointNum;
    private HashMap pointMap;

    private Random random;

    private ArrayList<String> announcement_ids, unread_news_ids,unread_records_id;

    private int lastCompletelyVisibleItemPosition = 0;

    public HomeFragment() {}

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext  = getContext();
        view  = inflater.inflate(R.layout.fragment_home, container, false);
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        initNecessaryParam();
        initViews(view);
        PollingUnreadMessage();
        return view;
    }

    private void initNecessaryParam() {

        //获取若干个投注赔率
        String odd_2d = SaveAppConfigureInfo.getConfigureInfo_odd_2d(mContext);
        try {
            odds_2d = Double.parseDouble(odd_2d.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_2d = 90;
        }
        String odd_3d = SaveAppConfigureInfo.getConfigureInfo_odd_3d(mContext);
        try {
            odds_3d = Double.parseDouble(odd_3d.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_3d = 800;
        }
        String odd_5d = SaveAppConfigureInfo.getConfigureInfo_odd_5d(mContext);
        try {
            odds_5d = Double.parseDouble(odd_5d.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_5d = 60000;
        }

        countDownRunnable = new Runnable() {
            @Override
            public void run() {

                //服务器时间加一秒后刷新倒计时
                nowTimeOfServer++;
                set235CountDown();
            }
        };

        showNextFBGuessInfoRunnable = new Runnable() {
            @Override
            public void run() {
                //当前球赛停止下注时，开始展示下一场球赛的信息
                if(getData30Bean_fg.getInfo().getBall().getNext()!=null&&
                        getData30Bean_fg.getInfo().getBall().getNext().getHome()!=null){

                    //1判断本场比赛是否就是Next的比赛
                    if(currentFBBeanX.getHome().equals(getData30Bean_fg.getInfo().getBall().getNext().getHome())
                            && currentFBBeanX.getGuest().equals(getData30Bean_fg.getInfo().getBall().getNext().getGuest())){

                        //说明本场比赛已过期，刷新所有的数据
                        mHandler.removeCallbacks(countDownRunnable);
                        getDatas(true);
                    }

                    //2再展示Next的比赛的基础信息
                    currentFBBeanX = getData30Bean_fg.getInfo().getBall().getNext();
                    dealFootballGuessCurrentData();
                }else {
                    //即刻停止倒计时
                    mHandler.removeCallbacks(countDownRunnable);

                    //刷新所有的数据
                    getDatas(true);
                }
            }
        };

        refreshAllDatasRunnable = new Runnable() {
            @Override
            public void run() {

                //即刻停止倒计时
                mHandler.removeCallbacks(countDownRunnable);

                //刷新所有的数据
                getDatas(true);
            }
        };

        delayShake235Runnable = new Runnable() {
            @Override
            public void run() {
                shakeNumber();
            }
        };

    }

    private void getDatas(final boolean isRefresh) {

        if (!isRefresh){
            LoadingDialog.showLoadingDialog(getActivity());
        }else {
            //刷新数据时，即时取消选中状态
            resetFbGuessRegionSelected();
        }

        String username = SaveUserInfo.getUserToken(mContext);
        RetrofitCreateHelper.createApi(GetData30.class).commit("2","1.3",Constants.APPLanguage,Constants.channel_id_self_server,username)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isRefresh){
                                    LoadingDialog.dissmissLoadingDialog();
                                }else {
                                    pullrefreshLayout_home.setRefreshing(false);
                                }
                            }
                        },500);
                        if (response != null && response.body()!=null){
                            try {
                                //这里返回的数据比较复杂，所以需要自己来转json
                                String retString = new String(response.body().bytes());
                                AnalysisJsonStr(retString,isRefresh);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        LoadingDialog.dissmissLoadingDialog();
                        pullrefreshLayout_home.setRefreshing(false);
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void AnalysisJsonStr(String json, boolean isRefresh) {
        if(gson==null){
            gson = new Gson();
        }
        try {
            //根据状态码判断接口是否调用成功
            JSONObject jsonObject = new JSONObject(json);
            String code = (String) jsonObject.get("code");
            if(!code.equals("_0000")){
                String message = (String) jsonObject.get("message");
                ToastUtils.centerToastLong(mContext,message);

                return;
            }

            //取出data 清空view容器 按key顺序创建view
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if(jsonArray==null || jsonArray.length()==0){
                return;
            }
            ll_random_region_home.removeAllViews();
            if(ADDatas!=null){
                ADDatas.clear();
            }
            //遍歷拿出 key，解析成不同的Bean
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject_Temp = jsonArray.getJSONObject(i);
                String key = (String) jsonObject_Temp.get("key");

                //通過 key 區分 添加不同的view
                if(key.equals(KeyOfHomeData.KEY_TG)){

                    //幻灯片广告Bean类
                    GetData30Bean_TG getData30Bean_tg = gson.fromJson(jsonArray.getString(i), GetData30Bean_TG.class);

                    addRegionView(getData30Bean_tg,isRefresh);
                }else if(key.equals(KeyOfHomeData.KEY_AD)){

                    //图片广告Bean类
                    GetData30Bean_AD getData30Bean_ad = gson.fromJson(jsonArray.getString(i), GetData30Bean_AD.class);

                    addRegionView(getData30Bean_ad,isRefresh);

                }else if(key.equals(KeyOfHomeData.KEY_5D)){

                    //235D Bean类
                    GetData30Bean_5D getData30Bean_5D = gson.fromJson(jsonArray.getString(i), GetData30Bean_5D.class);

                    addRegionView(getData30Bean_5D,isRefresh);
                }else if(key.equals(KeyOfHomeData.KEY_FG)){

                    //足球竞猜Bean类
                    GetData30Bean_FG getData30Bean_fg = gson.fromJson(jsonArray.getString(i), GetData30Bean_FG.class);

                    addRegionView(getData30Bean_fg,isRefresh);
                }else if(key.equals(KeyOfHomeData.KEY_AG)){

                    //热门游戏Bean类
                    GetData30Bean_AG getData30Bean_ag = gson.fromJson(jsonArray.getString(i), GetData30Bean_AG.class);

                    addRegionView(getData30Bean_ag,isRefresh);
                }else if(key.equals(KeyOfHomeData.KEY_DS)){

                    //刮刮卡+235 Bean类
                    GetData30Bean_DS getData30Bean_ds = gson.fromJson(jsonArray.getString(i), GetData30Bean_DS.class);

                    addRegionView(getData30Bean_ds,isRefresh);
                }else if (key.equals(KeyOfHomeData.KEY_SC)){
                    //刮刮卡Bean类
                    GetData30Bean_SC getData30Bean_sc = gson.fromJson(jsonArray.getString(i), GetData30Bean_SC.class);

                    addRegionView(getData30Bean_sc,isRefresh);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void addRegionView(Object bean, boolean isRefresh) {

        if(bean instanceof GetData30Bean_TG){

            //幻灯片广告view
            GetData30Bean_TG getData30Bean_tg = (GetData30Bean_TG)bean;
            if(getData30Bean_tg.getInfo()==null){
                return;
            }
            if(getData30Bean_tg.getInfo().getList()==null || getData30Bean_tg.getInfo().getList().size()==0){
                return;
            }

            LayoutInflater.from(mContext).inflate(R.layout.home_region_banner,ll_random_region_home,true);

            createBannerView(getData30Bean_tg);

        }else if(bean instanceof GetData30Bean_AD){

            //图片广告view
            GetData30Bean_AD getData30Bean_ad = (GetData30Bean_AD)bean;
            if(getData30Bean_ad.getInfo()==null || getData30Bean_ad.getInfo().getPath()==null){
                return;
            }

            createADView(getData30Bean_ad);

        }else if(bean instanceof GetData30Bean_5D){

            //235d大view
            GetData30Bean_5D getData30Bean_5D = (GetData30Bean_5D)bean;
            if(getData30Bean_5D.getInfo()==null){
                return;
            }
            if(getData30Bean_5D.getInfo().getIssue().getNow()==null || getData30Bean_5D.getInfo().getIssue().getNext()==null){
                return;
            }

            LayoutInflater.from(mContext).inflate(R.layout.home_region_235d_big,ll_random_region_home,true);

            create235DBigView(getData30Bean_5D,isRefresh);
        }else if(bean instanceof GetData30Bean_AG){

            //热门游戏view
            GetData30Bean_AG getData30Bean_ag = (GetData30Bean_AG)bean;
            if(getData30Bean_ag.getInfo()==null || getData30Bean_ag.getInfo().size()==0){
                return;
            }

            LayoutInflater.from(mContext).inflate(R.layout.home_region_hot_game,ll_random_region_home,true);

            createHotGameView(getData30Bean_ag);
        }else if(bean instanceof GetData30Bean_FG){

            GetData30Bean_FG getData30Bean_fg = (GetData30Bean_FG) bean;
            if(getData30Bean_fg.getInfo()==null){
                return;
            }
            if(getData30Bean_fg.getInfo().getBall().getNow()==null || getData30Bean_fg.getInfo().getBall().getNow().getHome()==null){
                return;
            }

            LayoutInflater.from(mContext).inflate(R.layout.home_region_football,ll_random_region_home,true);

            createFootballGuessView(getData30Bean_fg,isRefresh);
        }else if (bean instanceof GetData30Bean_SC){

            GetData30Bean_SC getData30Bean_sc = (GetData30Bean_SC)bean;

            if(getData30Bean_sc.getInfo()==null){
                return;
            }
            if(getData30Bean_sc.getInfo().getScratch_info()==null){
                return;
            }

            LayoutInflater.from(mContext).inflate(R.layout.home_region_scratch_big,ll_random_region_home,true);

            createScratchBigView(getData30Bean_sc,isRefresh);
        }else if(bean instanceof GetData30Bean_DS){

            //刮刮卡+235 合体
            GetData30Bean_DS getData30Bean_ds = (GetData30Bean_DS)bean;

            //此时再判断info里面是否包含SCB或者5DB
            LinkedTreeMap tempMap_1 = (LinkedTreeMap) getData30Bean_ds.getInfo().get(0);
            LinkedTreeMap tempMap_2 = (LinkedTreeMap) getData30Bean_ds.getInfo().get(1);

            String jsonStr_1 = gson.toJson(tempMap_1);
            String jsonStr_2 = gson.toJson(tempMap_2);

            if(tempMap_1.get("key").equals(KeyOfHomeData.KEY_5DB)){
                infoBean5DB = gson.fromJson(jsonStr_1, GetData30Bean_DS.InfoBean_5DB.class);
            }else if(tempMap_1.get("key").equals(KeyOfHomeData.KEY_SCB)){
                infoBeanScb = gson.fromJson(jsonStr_1, GetData30Bean_DS.InfoBean_SCB.class);
            }

            if(tempMap_2.get("key").equals(KeyOfHomeData.KEY_5DB)){
                infoBean5DB = gson.fromJson(jsonStr_2, GetData30Bean_DS.InfoBean_5DB.class);
            }else if(tempMap_2.get("key").equals(KeyOfHomeData.KEY_SCB)){
                infoBeanScb = gson.fromJson(jsonStr_2, GetData30Bean_DS.InfoBean_SCB.class);
            }

            if(infoBean5DB.getIssue_info()==null){
                return;
            }

            if(infoBeanScb.getScratch_info()==null){
                return;
            }

            LayoutInflater.from(mContext).inflate(R.layout.home_region_scratch_235d,ll_random_region_home,true);

            createScratch235View(getData30Bean_ds,isRefresh);
        }
    }

    /**
     * 刮刮卡 235
     * @param getData30Bean_ds
     * @param isRefresh
     */
    private void createScratch235View(GetData30Bean_DS getData30Bean_ds, boolean isRefresh) {

        //停止轮询
        mHandler.removeCallbacks(pollingABCDRunnable);
        //重置ABCD选中状态
        resetABCDSelected();

        rl_title_235_scratch_235 = (RelativeLayout) view.findViewById(R.id.rl_title_235_scratch_235);
        tv_online_235_scratch_235 = (TextView) view.findViewById(R.id.tv_online_235_scratch_235);
        tv_a1_235_scratch_235 = (TextView) view.findViewById(R.id.tv_a1_235_scratch_235);
        tv_b2_235_scratch_235 = (TextView) view.findViewById(R.id.tv_b2_235_scratch_235);
        tv_c3_235_scratch_235 = (TextView) view.findViewById(R.id.tv_c3_235_scratch_235);
        tv_d4_235_scratch_235 = (TextView) view.findViewById(R.id.tv_d4_235_scratch_235);

        tv_result1_prize1_235d = (TextView) view.findViewById(R.id.tv_result1_prize1_235d);
        tv_result2_prize1_235d = (TextView) view.findViewById(R.id.tv_result2_prize1_235d);
        tv_result3_prize1_235d = (TextView) view.findViewById(R.id.tv_result3_prize1_235d);
        tv_result4_prize1_235d = (TextView) view.findViewById(R.id.tv_result4_prize1_235d);
        tv_result5_prize1_235d = (TextView) view.findViewById(R.id.tv_result5_prize1_235d);
        tv_result_bsoe_prize1_235d = (TextView) view.findViewById(R.id.tv_result_bsoe_prize1_235d);
        tv_result1_prize2_235d = (TextView) view.findViewById(R.id.tv_result1_prize2_235d);
        tv_result2_prize2_235d = (TextView) view.findViewById(R.id.tv_result2_prize2_235d);
        tv_result3_prize2_235d = (TextView) view.findViewById(R.id.tv_result3_prize2_235d);
        tv_result4_prize2_235d = (TextView) view.findViewById(R.id.tv_result4_prize2_235d);
        tv_result5_prize2_235d = (TextView) view.findViewById(R.id.tv_result5_prize2_235d);
        tv_result_bsoe_prize2_235d = (TextView) view.findViewById(R.id.tv_result_bsoe_prize2_235d);
        tv_result1_prize3_235d = (TextView) view.findViewById(R.id.tv_result1_prize3_235d);
        tv_result2_prize3_235d = (TextView) view.findViewById(R.id.tv_result2_prize3_235d);
        tv_result3_prize3_235d = (TextView) view.findViewById(R.id.tv_result3_prize3_235d);
        tv_result4_prize3_235d = (TextView) view.findViewById(R.id.tv_result4_prize3_235d);
        tv_result5_prize3_235d = (TextView) view.findViewById(R.id.tv_result5_prize3_235d);
        tv_result_bsoe_prize3_235d = (TextView) view.findViewById(R.id.tv_result_bsoe_prize3_235d);
        tv_result1_prize4_235d = (TextView) view.findViewById(R.id.tv_result1_prize4_235d);
        tv_result2_prize4_235d = (TextView) view.findViewById(R.id.tv_result2_prize4_235d);
        tv_result3_prize4_235d = (TextView) view.findViewById(R.id.tv_result3_prize4_235d);
        tv_result4_prize4_235d = (TextView) view.findViewById(R.id.tv_result4_prize4_235d);
        tv_result5_prize4_235d = (TextView) view.findViewById(R.id.tv_result5_prize4_235d);
        tv_result_bsoe_prize4_235d = (TextView) view.findViewById(R.id.tv_result_bsoe_prize4_235d);

        rl_title_235_scratch_235.setOnClickListener(big235DListener);
        tv_a1_235_scratch_235.setOnClickListener(a1b2c3d4Listener);
        tv_b2_235_scratch_235.setOnClickListener(a1b2c3d4Listener);
        tv_c3_235_scratch_235.setOnClickListener(a1b2c3d4Listener);
        tv_d4_235_scratch_235.setOnClickListener(a1b2c3d4Listener);

        //中奖用户滚动条
        tv_winner_235_scratch_235d = null;
        tv_winner_235_scratch_235d = (UPMarqueeView) view.findViewById(R.id.tv_winner_235_scratch_235d);

        //235 下方 ABCD显示区域
        tv_online_235_scratch_235.setText(Util.qianweifenge(infoBean5DB.getUser_number()) + " +");//在线人数
        tv_winner_235_scratch_235d.setViews(setWinningUserScrollView(infoBean5DB.getAnnouncement()));//客户动态
        mHandler.postDelayed(pollingABCDRunnable, 0);

        //刮刮卡区域
        RelativeLayout rl_title_scratch_scratch_235 = (RelativeLayout) view.findViewById(R.id.rl_title_scratch_scratch_235);
        TextView tv_online_scratch_scratch_235 = (TextView) view.findViewById(R.id.tv_online_scratch_scratch_235);
        RelativeLayout rl_ticket_lanscape_scratch_235 = (RelativeLayout) view.findViewById(R.id.rl_ticket_lanscape_scratch_235);
        ImageView iv_ticket_lanscape_scratch_235 = (ImageView) view.findViewById(R.id.iv_ticket_lanscape_scratch_235);
        TextView tv_price_ticket_lanscape_scratch_235 = (TextView) view.findViewById(R.id.tv_price_ticket_lanscape_scratch_235);
        TextView tv_buy_ticket_lanscape_scratch_235 = (TextView) view.findViewById(R.id.tv_buy_ticket_lanscape_scratch_235);
        RelativeLayout rl_ticket_portrait_scratch_235 = (RelativeLayout) view.findViewById(R.id.rl_ticket_portrait_scratch_235);
        ImageView iv_ticket_portrait_scratch_235 = (ImageView) view.findViewById(R.id.iv_ticket_portrait_scratch_235);
        TextView tv_price_ticket_portrait_scratch_235 = (TextView) view.findViewById(R.id.tv_price_ticket_portrait_scratch_235);
        TextView tv_buy_ticket_portrait_scratch_235 = (TextView) view.findViewById(R.id.tv_buy_ticket_portrait_scratch_235);
        //1填充刮刮卡ticket区域
        tv_winner_scratch_scratch_235d = null;
        tv_winner_scratch_scratch_235d = (UPMarqueeView) view.findViewById(R.id.tv_winner_scratch_scratch_235d);
        tv_winner_scratch_scratch_235d.setViews(setWinningUserScrollView_FG(infoBeanScb.getAnnouncement()));
        tv_online_scratch_scratch_235.setText(Util.qianweifenge(infoBeanScb.getUser_number()) + " +");
        if (showVertical_Horizon_Ticket(infoBeanScb.getScratch_info().getPath()) == 0) {

            //竖着的图 表示是竖着的ticket
            rl_ticket_lanscape_scratch_235.setVisibility(View.GONE);
            rl_ticket_portrait_scratch_235.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(infoBeanScb.getScratch_info().getPath(), iv_ticket_portrait_scratch_235);
            tv_price_ticket_portrait_scratch_235.setText("KHR " + Util.qianweifenge(infoBeanScb.getScratch_info().getAmount()));
        } else {
            //横着的图 表示是横着的ticket
            rl_ticket_lanscape_scratch_235.setVisibility(View.VISIBLE);
            rl_ticket_portrait_scratch_235.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(infoBeanScb.getScratch_info().getPath(), iv_ticket_lanscape_scratch_235);
            tv_price_ticket_lanscape_scratch_235.setText("KHR " + Util.qianweifenge(infoBeanScb.getScratch_info().getAmount()));
        }

        rl_title_scratch_scratch_235.setOnClickListener(onClickListener_scratch);
        tv_buy_ticket_lanscape_scratch_235.setOnClickListener(onClickListener_scratch);
        tv_buy_ticket_portrait_scratch_235.setOnClickListener(onClickListener_scratch);

    }

    private void resetABCDSelected() {

        if(tv_a1_235_scratch_235==null){
            return;
        }
        //235 下方 ABCD显示区域 全部恢复未选中颜色
        currentResultFlag = 0;
        tv_a1_235_scratch_235.setTextColor(getResources().getColor(R.color.colorBlack_77));
        tv_b2_235_scratch_235.setTextColor(getResources().getColor(R.color.colorBlack_77));
        tv_c3_235_scratch_235.setTextColor(getResources().getColor(R.color.colorBlack_77));
        tv_d4_235_scratch_235.setTextColor(getResources().getColor(R.color.colorBlack_77));
    }

    private int showVertical_Horizon_Ticket(String imgUrl) {
        String temp = null, temp_1 = null;
        try {
            temp = imgUrl.split("_w_")[1];
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (temp == null) {
            return 0;
        }
        temp_1 = temp.split("_h_")[0];
        String temp_2 = temp.split("_h_")[1];

        Matcher matcher = Pattern.compile("[^0-9]").matcher(temp_2);
        String replaceHeight = matcher.replaceAll("").trim();

        int width = 0, height = 0;
        try {
            width = Integer.parseInt(temp_1);
            height = Integer.parseInt(replaceHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (width >= height) {
            //横着的图 表示是横着的ticket
            return 1;
        } else {
            //竖着的图 表示是竖着的ticket
            return 0;
        }
    }

    private void goToScratchGame(String gameId,String ticketId) {
        GetData30Bean_AG.InfoBean infoBeanIntent = new GetData30Bean_AG.InfoBean();
        infoBeanIntent.setGame_id(gameId);
        infoBeanIntent.setRemark(WebViewActivity.REMARK_SCRATCH);

        //请求免登录的链接 再打开 第三方游戏
        getGameTargetUrl(infoBeanIntent,ticketId);
    }

    View.OnClickListener a1b2c3d4Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //点击ABCD时 立即切换显示 并重新开始轮询计时
            switch (v.getId()){
                case R.id.tv_a1_235_scratch_235 :
                    if (currentResultFlag % 4 == 1){
                        break;
                    }
                    resetLastResult(currentResultFlag);
                    currentResultFlag = 1;
                    setA1Showing();
                    mHandler.removeCallbacks(pollingABCDRunnable);
                    mHandler.postDelayed(pollingABCDRunnable, separateTime_ABCD);
                    break;

                case R.id.tv_b2_235_scratch_235 :
                    if (currentResultFlag % 4 == 2){
                        break;
                    }
                    resetLastResult(currentResultFlag);
                    currentResultFlag = 2;
                    setB2Showing();
                    mHandler.removeCallbacks(pollingABCDRunnable);
                    mHandler.postDelayed(pollingABCDRunnable, separateTime_ABCD);
                    break;

                case R.id.tv_c3_235_scratch_235 :
                    if (currentResultFlag % 4 == 3){
                        break;
                    }
                    resetLastResult(currentResultFlag);
                    currentResultFlag = 3;
                    setC3Showing();
                    mHandler.removeCallbacks(pollingABCDRunnable);
                    mHandler.postDelayed(pollingABCDRunnable, separateTime_ABCD);
                    break;

                case R.id.tv_d4_235_scratch_235 :
                    if (currentResultFlag % 4 == 0){
                        break;
                    }
                    resetLastResult(currentResultFlag);
                    currentResultFlag = 0;
                    setD4Showing();
                    mHandler.removeCallbacks(pollingABCDRunnable);
                    mHandler.postDelayed(pollingABCDRunnable, separateTime_ABCD);
                    break;
            }
        }
    };

    private void setA1Showing() {
        tv_a1_235_scratch_235.setTextColor(getResources().getColor(R.color.colorYellow_abcd_frame));
        showResult();
    }

    private void setB2Showing() {
        tv_b2_235_scratch_235.setTextColor(getResources().getColor(R.color.colorYellow_abcd_frame));
        showResult();
    }

    private void setC3Showing() {
        tv_c3_235_scratch_235.setTextColor(getResources().getColor(R.color.colorYellow_abcd_frame));
        showResult();
    }

    private void setD4Showing() {
        tv_d4_235_scratch_235.setTextColor(getResources().getColor(R.color.colorYellow_abcd_frame));
        showResult();
    }

    //根据当前标记显示ABCD中对应的4期开奖结果
    private void showResult() {
        int index = currentResultFlag % 4;
        String result1 = "";
        String result2, result3, result4;
        if (index == 1) {
            result1 = infoBean5DB.getIssue_info().get(0).getA1();
            result2 = infoBean5DB.getIssue_info().get(1).getA1();
            result3 = infoBean5DB.getIssue_info().get(2).getA1();
            result4 = infoBean5DB.getIssue_info().get(3).getA1();
        } else if (index == 2) {
            result1 = infoBean5DB.getIssue_info().get(0).getB2();
            result2 = infoBean5DB.getIssue_info().get(1).getB2();
            result3 = infoBean5DB.getIssue_info().get(2).getB2();
            result4 = infoBean5DB.getIssue_info().get(3).getB2();
        } else if (index == 3) {
            result1 = infoBean5DB.getIssue_info().get(0).getC3();
            result2 = infoBean5DB.getIssue_info().get(1).getC3();
            result3 = infoBean5DB.getIssue_info().get(2).getC3();
            result4 = infoBean5DB.getIssue_info().get(3).getC3();
        } else if (index == 0) {
            result1 = infoBean5DB.getIssue_info().get(0).getD4();
            result2 = infoBean5DB.getIssue_info().get(1).getD4();
            result3 = infoBean5DB.getIssue_info().get(2).getD4();
            result4 = infoBean5DB.getIssue_info().get(3).getD4();
        } else {
            result2 = "";
            result3 = "";
            result4 = "";
        }

        if (result1.isEmpty() || result2.isEmpty() || result3.isEmpty() || result4.isEmpty()) {
            return;
        }

        //前两位数字用来判断大小单双
        int firstTwo1 = Integer.parseInt(result1.substring(0, 2));
        int firstTwo2 = Integer.parseInt(result2.substring(0, 2));
        int firstTwo3 = Integer.parseInt(result3.substring(0, 2));
        int firstTwo4 = Integer.parseInt(result4.substring(0, 2));

        tv_result1_prize1_235d.setText(result1.substring(0, 1));
        tv_result2_prize1_235d.setText(result1.substring(1, 2));
        tv_result3_prize1_235d.setText(result1.substring(2, 3));
        tv_result4_prize1_235d.setText(result1.substring(3, 4));
        tv_result5_prize1_235d.setText(result1.substring(4));
        calSBOE(firstTwo1, tv_result_bsoe_prize1_235d);

        tv_result1_prize2_235d.setText(result2.substring(0, 1));
        tv_result2_prize2_235d.setText(result2.substring(1, 2));
        tv_result3_prize2_235d.setText(result2.substring(2, 3));
        tv_result4_prize2_235d.setText(result2.substring(3, 4));
        tv_result5_prize2_235d.setText(result2.substring(4));
        calSBOE(firstTwo2, tv_result_bsoe_prize2_235d);

        tv_result1_prize3_235d.setText(result3.substring(0, 1));
        tv_result2_prize3_235d.setText(result3.substring(1, 2));
        tv_result3_prize3_235d.setText(result3.substring(2, 3));
        tv_result4_prize3_235d.setText(result3.substring(3, 4));
        tv_result5_prize3_235d.setText(result3.substring(4));
        calSBOE(firstTwo3, tv_result_bsoe_prize3_235d);

        tv_result1_prize4_235d.setText(result4.substring(0, 1));
        tv_result2_prize4_235d.setText(result4.substring(1, 2));
        tv_result3_prize4_235d.setText(result4.substring(2, 3));
        tv_result4_prize4_235d.setText(result4.substring(3, 4));
        tv_result5_prize4_235d.setText(result4.substring(4));
        calSBOE(firstTwo4, tv_result_bsoe_prize4_235d);
    }

    //计算大小单双：49及以下为小，否则为大；偶数为双，奇数为单
    private void calSBOE(int number, TextView tv_bsoe) {
        String bigSmall;
        if (number <= 49) {
            bigSmall = mContext.getResources().getString(R.string.small_s);
        } else {
            bigSmall = mContext.getResources().getString(R.string.big_b);
        }
        if (number % 2 == 0) {
            tv_bsoe.setText(bigSmall + "  " + mContext.getResources().getString(R.string.even_e));
        } else {
            tv_bsoe.setText(bigSmall + "  " + mContext.getResources().getString(R.string.odd_o));
        }
    }

    //恢复上一次显示的ABCD的颜色
    private void resetLastResult(int lastFlag) {
        int index = lastFlag % 4;
        if (index == 1) {
            tv_a1_235_scratch_235.setTextColor(getContext().getResources().getColor(R.color.colorBlack_77));
        } else if (index == 2) {
            tv_b2_235_scratch_235.setTextColor(getContext().getResources().getColor(R.color.colorBlack_77));
        } else if (index == 3) {
            tv_c3_235_scratch_235.setTextColor(getContext().getResources().getColor(R.color.colorBlack_77));
        } else if (index == 0) {
            tv_d4_235_scratch_235.setTextColor(getContext().getResources().getColor(R.color.colorBlack_77));
        }
    }

    /**
     * 刮刮卡大色块
     * @param isRefresh
     */
    private void createScratchBigView(GetData30Bean_SC getData30Bean_sc,boolean isRefresh) {

        this.getData30Bean_sc = getData30Bean_sc;

        //添加首页区域 刮刮卡大色块View
        rl_separate_region_scratch_big_region_home = (RelativeLayout) view.findViewById(R.id.rl_separate_region_scratch_big_region_home);
        rl_scratch_big_title_home = (RelativeLayout) view.findViewById(R.id.rl_scratch_big_title_home);
        ImageView iv_scratch_big_region_home = (ImageView) view.findViewById(R.id.iv_scratch_big_region_home);
        TextView tv_prize1_scratch_big_home = (TextView) view.findViewById(R.id.tv_prize1_scratch_big_home);
        TextView tv_prize2_scratch_big_home = (TextView) view.findViewById(R.id.tv_prize2_scratch_big_home);
        TextView tv_prize3_scratch_big_home = (TextView) view.findViewById(R.id.tv_prize3_scratch_big_home);
        TextView tv_online_scratch_big_home = (TextView) view.findViewById(R.id.tv_online_scratch_big_home);

        //中奖用户滚动条
        ArrayList<View> view_list = null;
        tv_winner_scratch_big_home = null;
        tv_winner_scratch_big_home = (UPMarqueeView) view.findViewById(R.id.tv_winner_scratch_big_home);

        try {
            view_list = setWinningUserScrollView_FG(getData30Bean_sc.getInfo().getAnnouncement());
            tv_winner_scratch_big_home.setViews(view_list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //加载刮刮卡ticket大图标
        ImageLoader.getInstance().displayImage(getData30Bean_sc.getInfo().getScratch_info().getPath(), iv_scratch_big_region_home);

        for (int i=0;i<getData30Bean_sc.getInfo().getScratch_info().getPrize_level().size();i++){
            //各等级奖金
            if (getData30Bean_sc.getInfo().getScratch_info().getPrize_level().get(i).getLevel().equals("1")){
                tv_prize1_scratch_big_home.setText(Util.qianweifenge(getData30Bean_sc.getInfo().getScratch_info().getPrize_level().get(i).getMoney()));
            }else if (getData30Bean_sc.getInfo().getScratch_info().getPrize_level().get(i).getLevel().equals("2")){
                tv_prize2_scratch_big_home.setText(Util.qianweifenge(getData30Bean_sc.getInfo().getScratch_info().getPrize_level().get(i).getMoney()));
            }else if (getData30Bean_sc.getInfo().getScratch_info().getPrize_level().get(i).getLevel().equals("3")){
                tv_prize3_scratch_big_home.setText(Util.qianweifenge(getData30Bean_sc.getInfo().getScratch_info().getPrize_level().get(i).getMoney()));
            }
        }

        //在线人数
        tv_online_scratch_big_home.setText(Util.qianweifenge(getData30Bean_sc.getInfo().getUser_number()) + " " + mContext.getResources().getString(R.string.tv_in_play));

        rl_scratch_big_title_home.setOnClickListener(onClickListener_scratch);
        rl_separate_region_scratch_big_region_home.setOnClickListener(onClickListener_scratch);
    }

    View.OnClickListener onClickListener_scratch = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){

                //刮刮卡大色块 内容区域的点击事件
                case R.id.rl_separate_region_scratch_big_region_home :

                    goToScratchGame(getData30Bean_sc.getInfo().getScratch_info().getGame_id(),getData30Bean_sc.getInfo().getScratch_info().getId());
                    break;

                //刮刮卡大色块 title的点击事件
                case  R.id.rl_scratch_big_title_home :

                    goToScratchGame(getData30Bean_sc.getInfo().getScratch_info().getGame_id(),null);
                    break;

                //刮刮卡235 刮刮卡的标题
                case R.id.rl_title_scratch_scratch_235 :

                    goToScratchGame(infoBeanScb.getScratch_info().getGame_id(),null);
                    break;

                //购买Ticket刮刮卡横版
                case R.id.tv_buy_ticket_lanscape_scratch_235 :
                //购买Ticket刮刮卡竖版
                case R.id.tv_buy_ticket_portrait_scratch_235 :

                    goToScratchGame(infoBeanScb.getScratch_info().getGame_id(),infoBeanScb.getScratch_info().getId());
                    break;
            }
        }
    };

    private void create235DBigView(GetData30Bean_5D getData30Bean_5D,boolean isRefresh) {

        this.getData30Bean_5D = getData30Bean_5D;

        //获取当前服务器时间
        nowTimeOfServer = Long.parseLong(getData30Bean_5D.getInfo().getNow_time());

        rl_title_235_big_home = (RelativeLayout) view.findViewById(R.id.rl_title_235_big_home);
        tv_countdown_235_big_home = (TextView) view.findViewById(R.id.tv_countdown_235_big_home);
        tv_bg_num1_235_home = (TextView) view.findViewById(R.id.tv_bg_num1_235_home);
        tv_bg_num2_235_home = (TextView) view.findViewById(R.id.tv_bg_num2_235_home);
        tv_bg_num3_235_home = (TextView) view.findViewById(R.id.tv_bg_num3_235_home);
        tv_bg_num4_235_home = (TextView) view.findViewById(R.id.tv_bg_num4_235_home);
        tv_bg_num5_235_home = (TextView) view.findViewById(R.id.tv_bg_num5_235_home);
        tv_num1_235_home = (TextView) view.findViewById(R.id.tv_num1_235_home);
        tv_num2_235_home = (TextView) view.findViewById(R.id.tv_num2_235_home);
        tv_num3_235_home = (TextView) view.findViewById(R.id.tv_num3_235_home);
        tv_num4_235_home = (TextView) view.findViewById(R.id.tv_num4_235_home);
        tv_num5_235_home = (TextView) view.findViewById(R.id.tv_num5_235_home);
        tv_shake_235_home = (TextView) view.findViewById(R.id.tv_shake_235_home);
        tv_win_up_to_235_home = (TextView) view.findViewById(R.id.tv_win_up_to_235_home);
        tv_amount_235_hall_new = (TextView) view.findViewById(R.id.tv_amount_235_hall_new);
        tv_play_235_home = (TextView) view.findViewById(R.id.tv_play_235_home);
        tv_online_235_big_home = (TextView) view.findViewById(R.id.tv_online_235_big_home);

        //中奖用户滚动条
        tv_winner_235_big_home = null;
        tv_winner_235_big_home = (UPMarqueeView) view.findViewById(R.id.tv_winner_235_big_home);

        tv_online_235_big_home.setText(Util.qianweifenge(getData30Bean_5D.getInfo().getUser_number()) + " "+mContext.getResources().getString(R.string.tv_in_play));

        tv_winner_235_big_home.setViews(setWinningUserScrollView(getData30Bean_5D.getInfo().getAnnouncement()));

        currentIssiue = getData30Bean_5D.getInfo().getIssue().getNow();

        set235CountDown();

        //随机生成初始号码
        setRandomNumber(tv_num1_235_home);
        setRandomNumber(tv_num2_235_home);
        setRandomNumber(tv_num3_235_home);
        setRandomNumber(tv_num4_235_home);
        setRandomNumber(tv_num5_235_home);

        rl_title_235_big_home.setOnClickListener(big235DListener);
        tv_shake_235_home.setOnClickListener(big235DListener);
        tv_play_235_home.setOnClickListener(big235DListener);

        //投注金额相关
        final List<GetData30Bean_5D.InfoBean.MoneyListBean> moneyList_list = getData30Bean_5D.getInfo().getMoney_list();
        if (moneyList_list != null) {
            for (int i = 0; i < moneyList_list.size(); i++) {
                //默认选中status为1的金额
                if (moneyList_list.get(i).getStatus().equals("1")) {
                    tv_amount_235_hall_new.setText(Util.qianweifenge(moneyList_list.get(i).getMoney()));
                    currentSelectAmount_235 = i;
                    calculate235WinUpTo(moneyList_list.get(i).getMoney());
                    break;
                }
            }
        }

        showSelectAmountPopupWin_new_235D = new ShowSelectAmountPopupWin_New();

        tv_amount_235_hall_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectAmountPopupWin_new_235D.showPopupWin(getActivity(), root_home, moneyList_list, currentSelectAmount_235,
                        null,1,tv_amount_235_hall_new,0);
            }
        });

        showSelectAmountPopupWin_new_235D.setOnItemClickLitener(new ShowSelectAmountPopupWin_New.OnItemClickLitener() {
            @Override
            public void onItemClick(int flag, int index, String money) {
                if (flag == 0) {
                    tv_amount_235_hall_new.setText(Util.qianweifenge(money));
                    currentSelectAmount_235 = index;
                    calculate235WinUpTo(moneyList_list.get(index).getMoney());

                }
            }
        });
    }

    private void set235CountDown() {

        mHandler.removeCallbacks(countDownRunnable);

        long s = 0;
        try {
            long stopTime = Long.parseLong(currentIssiue.getStop_time().trim());
            //stopTime-服务器当前时间，如果返回负数的话说明时间到了
            s = stopTime - nowTimeOfServer;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if(s>=0){
            //s是秒数所以*1000
            String date = Util.getFormatTime_HMs(s*1000);
            tv_countdown_235_big_home.setText(date);

            //每秒轮询
            mHandler.postDelayed(countDownRunnable,countDownSeparateTime);
        }else {

            //倒计时结束后开始切换到下一期 切换之前再判断这个期数

            if(getData30Bean_5D.getInfo().getIssue().getNext()==null || getData30Bean_5D.getInfo().getIssue().getNext().getIssue()==null){
                //停止轮询
                mHandler.removeCallbacks(countDownRunnable);
                getDatas(true);
                return;
            }

            if(currentIssiue.getIssue()!= getData30Bean_5D.getInfo().getIssue().getNext().getIssue()){
                //轮询设置为下一期的数据
                currentIssiue = new GetData30Bean_5D.InfoBean.IssueBean.NowBean(getData30Bean_5D.getInfo().getIssue().getNext().getIssue(),
                        getData30Bean_5D.getInfo().getIssue().getNext().getStop_time());

                //按下期的结束时间重新设置倒计时
                set235CountDown();
            }else{
                //停止轮询
                mHandler.removeCallbacks(countDownRunnable);

                //刷新数据
                getDatas(true);
            }
        }
    }

    private void calculate235WinUpTo(String betUnit) {
        double tempDouble = 0;
        try {
            tempDouble = Double.parseDouble(betUnit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tempDouble=0;
        }
        //投注额分成12份
        double betTimes = tempDouble / 12;
        double winningRatio_2D = odds_2d * 4 * 1 * betTimes;
        double winningRatio_3D = odds_3d * 4 * 1 * betTimes;
        double winningRatio_5D = odds_5d * 4 * 1 * betTimes;
        tv_win_up_to_235_home.setText(mContext.getResources().getString(R.string.tv_khr_bet) +" "+Util.qianweifenge((winningRatio_2D + winningRatio_3D + winningRatio_5D)+""));
    }

    private void bet235() {

        //玩法 5D+，号码为当前显示的5个随机数，单位金额为所选金额的1/12
        ArrayList<OrdersSubmitBean> list = new ArrayList<>();
        String betUnitOfStr = tv_amount_235_hall_new.getText().toString().replace(",","");
        double betUnit = 0;
        try {
            betUnit = Double.parseDouble(betUnitOfStr) / 12;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            betUnit = 0;
        }
        String tempNum5,tempNum4,tempNum3,tempNum2,tempNum1;
        tempNum5=tv_num5_235_home.getText().toString(); tempNum4=tv_num4_235_home.getText().toString();
        tempNum3=tv_num3_235_home.getText().toString();  tempNum2=tv_num2_235_home.getText().toString();
        tempNum1=tv_num1_235_home.getText().toString();  String tempStr = tempNum1+"|"+tempNum2+"|"+tempNum3+"|"+tempNum4+"|"
                +tempNum5;
        list.add(new OrdersSubmitBean("ALL", "5D+", "p", tempStr, String.valueOf(betUnit), "1"));
        if(gson==null){
            gson = new Gson();
        }
        String jsonList = gson.toJson(list);

        //235下注接口
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(Pay235Order_Home.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                currentIssiue.getIssue(), jsonList)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_successful_integral_mall));
                            mHandler.postDelayed(delayShake235Runnable,1000);
                        } else if (response.body().getCode().equals("_3003")) {
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,true);
                        }else if(response.body().getCode().equals("_3004")){
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL,Constants.getBaseUrl()+"/frontend/topup/index?lang="+Constants.APPLanguage+"&token="+ SaveUserInfo.getUserToken(mContext));
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void shakeNumber() {
        rotateAnim(tv_bg_num1_235_home,tv_num1_235_home);
        rotateAnim(tv_bg_num2_235_home,tv_num2_235_home);
        rotateAnim(tv_bg_num3_235_home,tv_num3_235_home);
        rotateAnim(tv_bg_num4_235_home,tv_num4_235_home);
        rotateAnim(tv_bg_num5_235_home,tv_num5_235_home);
    }

    public void rotateAnim(View v_big, final TextView tv_num) {

        if(v_big==null || tv_num==null){return;}

        RotateAnimation rotateAnimation = new RotateAnimation(0,
                360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        v_big.startAnimation(rotateAnimation);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setRandomNumber(tv_num);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    View.OnClickListener big235DListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.rl_title_235_big_home : //235大色块标题
                case R.id.rl_title_235_scratch_235 ://刮刮卡235合体区域的235标题
                    if (!QuikClickUtil.isNormalClick(0)){
                        return;
                    }
                    mListener.onFragmentInteraction(37,ACTION_GOTO_235_SESSION_LIST);
                    break;

                case R.id.tv_shake_235_home ://摇一摇
                    shakeNumber();
                    break;

                case R.id.tv_play_235_home :
                    String username_235 = SaveUserInfo.getUserToken(mContext);
                    if(username_235==null || username_235.trim().length()<3){
                        AutoLogin.login(getActivity(),"_3003",null,null,false);
                        return;
                    }
                    ConfirmAlertDialog.showDialog(getActivity(),mContext.getResources().getString(R.string.tv_note_submit_orders),
                            mContext.getResources().getString(R.string.tv_note_confirm_submit_orders),mHandler,4,true);
                    break;

            }
        }
    };

    private void setRandomNumber( TextView tv_num) {
        if(random==null){
            random = new Random();
        }
        tv_num.setText(random.nextInt(10)+"");
    }

    private void initViews(View view) {

        root_home = (LinearLayout) view.findViewById(R.id.root_home);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            root_home.setPadding(0,Util.getStatusBarHeight(getContext()),0,0);
        }

        tv_language_home = (TextView) view.findViewById(R.id.tv_language_home);
        tv_scan_home = (TextView) view.findViewById(R.id.tv_scan_home);
        tv_message_home = (TextView) view.findViewById(R.id.tv_message_home);

        image_unread_point_home = (ImageView) view.findViewById(R.id.image_unread_point_home);

        ll_random_region_home = (LinearLayout) view.findViewById(R.id.ll_random_region_home);

        pullrefreshLayout_home = (PullRefreshLayout) view.findViewById(R.id.pullrefreshLayout_home);
        pullrefreshLayout_home.setRefreshMode_PULL_FROM_START();
        pullrefreshLayout_home.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //停止轮询
                mHandler.removeCallbacks(showNextFBGuessInfoRunnable);
                mHandler.removeCallbacks(countDownRunnable);
                mHandler.removeCallbacks(refreshAllDatasRunnable);

                getDatas(true);
            }
        });

        //监听事件
        tv_language_home.setOnClickListener(this);
        tv_scan_home.setOnClickListener(this);
        tv_message_home.setOnClickListener(this);

        getDatas(false);
    }

    private void createADView(GetData30Bean_AD getData30Bean_ad) {

        if(ADDatas==null){
            ADDatas = new ArrayList<>();
        }
        ADDatas.add(getData30Bean_ad);

        SWImageView iv = new SWImageView(mContext,null);
        iv.setBorderRadius(15);
        iv.setType(1);

        iv.setId(Integer.parseInt(getData30Bean_ad.getInfo().getId()));
        iv.setOnClickListener(onClickListener_AD);

        //加载广告图片
        ImageLoader.getInstance().displayImage(getData30Bean_ad.getInfo().getPath(),iv, ImageLoaderUtil.getOptions_AD());

        ll_random_region_home.addView(iv);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.setMargins(Util.dp2px(mContext,15),Util.dp2px(mContext,5),Util.dp2px(mContext,15),Util.dp2px(mContext,5));

        String img_url = getData30Bean_ad.getInfo().getPath();
        String real_w_h = getADReal_W_H(img_url,Util.dp2px(mContext,15),Util.dp2px(mContext,15));
        if(real_w_h!=null){
            String realWidth = real_w_h.split(SEPARATE_W_H)[0];
            String realHeight = real_w_h.split(SEPARATE_W_H)[1];

            int w_2=0,h_2=0;
            try {
                w_2 = Integer.parseInt(realWidth);
                h_2 = Integer.parseInt(realHeight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if(w_2!=0 && h_2!=0){
                layoutParams.width = w_2;
                layoutParams.height = h_2;
            }

        }
    }

    //根据图片地址中的 _w_ 与 _h_ 计算图片在屏幕上的实际宽高
    private String getADReal_W_H(String img_url,int spaceLeft,int spaceRight) {

        if(img_url!=null){
            String[] parts_w = img_url.split("_w_");
            String temp = parts_w.length > 1 ? parts_w[1] : null;

            if(temp!=null && temp.split("_h_").length > 1){
                String colWidth = temp.split("_h_")[0];
                String colHeight = temp.split("_h_")[1];

                Matcher matcher = Pattern.compile("[^0-9]").matcher(colHeight);
                colHeight = matcher.replaceAll("").trim();

                return getFixWidth_Height(colWidth,colHeight,Util.getScreenWidth(mContext)-spaceLeft-spaceRight);
            }
        }
        return null;
    }

    private String getFixWidth_Height(String unknownWidth, String unknownHeight, int realWidth) {

        int w_int = 0, h_int = 0;
        try {
            w_int = Integer.parseInt(unknownWidth);
            h_int = Integer.parseInt(unknownHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        float realRatio = (float) realWidth / (float) w_int;

        int realHeight = (int)(realRatio * h_int);

        return realWidth+SEPARATE_W_H+realHeight;
    }

    View.OnClickListener onClickListener_AD = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            for (int i = 0; i < ADDatas.size(); i++) {
                try {
                    int tempInt = Integer.parseInt(ADDatas.get(i).getInfo().getId());
                    if (tempInt == v.getId()) {
                        String tempUrl = (String) ADDatas.get(i).getInfo().getInfo();
                        if(tempUrl==null){return;}
                        String type = ADDatas.get(i).getInfo().getType() + "";
                        if (type.equals("1")) { //网页链接
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL, tempUrl);
                            getActivity().startActivity(intent);
                        } else if (type.equals("3")) { //第三方游戏的game_id
                            if (SaveUserInfo.getUserToken(mContext)==null || SaveUserInfo.getUserToken(mContext).equals("0")) {
                                AutoLogin.login(getActivity(), "_3003",null,null,false);
                            } else {
                                GetData30Bean_AG.InfoBean infoBeanIntent = new GetData30Bean_AG.InfoBean();
                                infoBeanIntent.setGame_id(tempUrl);

                                //请求免登录的链接 再打开 第三方游戏
                                getGameTargetUrl(infoBeanIntent,null);
                            }
                        } else if (type.equals("4")) {
                            try {
                                //跳转到其他APP
                                JSONObject jsonObject = new JSONObject(tempUrl);
                                String marketUrl = jsonObject.optString("url");
                                String appNames = jsonObject.optString("app_names");

                                if(marketUrl!=null && marketUrl.trim().length()!=0){
                                    JumpToOtherApp.jumpToThirtAPP(getActivity(),appNames,marketUrl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (tempUrl.trim().startsWith("http")) {
                                    Uri uri = Uri.parse(tempUrl);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(it);
                                }
                            }
                        } else if (type.equals("5")) { //原生界面
                            if (tempUrl.equals("shark")) { //235场次列表
                                mListener.onFragmentInteraction(37, ACTION_GOTO_235_SESSION_LIST);
                            } else if (tempUrl.equals("ball")) { //进入足球竞猜
                                mListener.onFragmentInteraction(37, ACTION_GOTO_WORLDCUP);
                            } else if(tempUrl.equals("points")){
                                if(SaveLoginStatus.getLoginStatus(mContext)){
                                    //已登录直接 去积分商城  未登录去登陆界面
                                    Intent intent = new Intent(getActivity(), PointMallActivity.class);
                                    startActivity(intent);
                                }else {
                                    AutoLogin.login(getActivity(),"_3003",null,null,false);
                                }
                            }else if(tempUrl.equals("coupon")){
                                if(SaveLoginStatus.getLoginStatus(mContext)){
                                    //已登录直接 去优惠券页面  未登录去登陆界面
                                    Intent intent = new Intent(getActivity(), CouponActivity.class);
                                    startActivity(intent);
                                }else {
                                    AutoLogin.login(getActivity(),"_3003",null,null,false);
                                }
                            }
                        }
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void createHotGameView(GetData30Bean_AG getData30Bean_ag) {

        this.getData30Bean_ag = getData30Bean_ag;

        final GridView downwardList = (GridView) view.findViewById(R.id.gridview_hot_game_hall_new);

        gameDatas = (ArrayList<GetData30Bean_AG.InfoBean>) this.getData30Bean_ag.getInfo();
        if (gameDatas != null && gameDatas.size() != 0) {
            downwardList.setVisibility(View.VISIBLE);
            hotGameGridViewAdapter = new HotGameGridViewAdapter(mContext, gameDatas);
            downwardList.setAdapter(hotGameGridViewAdapter);

            //每行高度75dp，两列显示，再加20dp
            int gridViewHeight_dp = 0;
            //true则是双数 false则是奇数
            boolean power = isPowerOfTwo(gameDatas.size());
            if(power){
                gridViewHeight_dp = gameDatas.size()/2 * 75;
            }else {
                gridViewHeight_dp = (gameDatas.size()/2 + 1) * 75;
            }
            gridViewHeight_dp +=20;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(), gridViewHeight_dp));
            downwardList.setLayoutParams(layoutParams);

            downwardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    if (!QuikClickUtil.isNormalClick(0)){
                        return;
                    }

                    GetData30Bean_AG.InfoBean infoBeanConvert = gameDatas.get(i);
                    jumpToTargetGame(infoBeanConvert);
                }
            });
        } else {
            downwardList.setVisibility(View.GONE);
        }
    }

    //判断是否是双数 true：双数 false：奇数
    public boolean isPowerOfTwo(int n) {
        return n % 2 == 0;
    }

    private void jumpToTargetGame(GetData30Bean_AG.InfoBean infoBeanConvert_Item) {
        if(infoBeanConvert_Item.getType().trim().equals("1")){
            if (SaveUserInfo.getUserToken(mContext) == null || SaveUserInfo.getUserToken(mContext).equals("0")) {
                AutoLogin.login(getActivity(), "_3003",null,null,false);
            } else {
                getGameTargetUrl(infoBeanConvert_Item,null);
            }

        }else if(infoBeanConvert_Item.getType().trim().equals("2")){

            //如果是原生的游戏模块
            String remark = infoBeanConvert_Item.getRemark().trim();
            if (remark.equals("shark-2D")) {
                jumpTo235DBetActivity(0, 0);
            } else if (remark.equals("shark-3D")) {
                jumpTo235DBetActivity(1, 0);
            } else if (remark.equals("shark-5D")) {
                jumpTo235DBetActivity(2, 0);
            } else if (remark.equals("shark-5D+")) {
                jumpTo235DBetActivity(3, 0);
            } else if (remark.equals("shark-quick")) {
                jumpTo235DBetActivity(0, 1);
            } else if (remark.equals("ball")) {
                mListener.onFragmentInteraction(37,ACTION_GOTO_WORLDCUP);
            } else if (remark.equals("shark")) {
                mListener.onFragmentInteraction(37,ACTION_GOTO_235_SESSION_LIST);
            }
        }
    }

    private void jumpTo235DBetActivity(int playMethod_index, int quickMethod) {
        SessionBaseInfoBean sessionBaseInfoBean = new SessionBaseInfoBean(currentIssiue.getStop_time(), currentIssiue.getIssue(),
                currentIssiue.getStop_time(),nowTimeOfServer);

        Intent intent = new Intent(getActivity(), HallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(HallActivity.PARAM_SESSION_INFO,sessionBaseInfoBean);
        bundle.putInt(HallActivity.PARAM_PLAY_METHOD_QUICK,quickMethod);
        bundle.putInt(HallActivity.PARAM_PLAY_METHOD,playMethod_index);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @param infoBean_AG  包含需要的游戏ID
     * @param view_id_Scratch 刮刮卡ticket的id，可为空
     */
    private void getGameTargetUrl(final GetData30Bean_AG.InfoBean infoBean_AG, final String view_id_Scratch) {

        //得到第三方游戏的url
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(GetGameUrl.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), infoBean_AG.getGame_id(), "")
                .enqueue(new Callback<GetGameUrlBean>() {
                    @Override
                    public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            if(response.body().getUrl()==null || response.body().getUrl().trim().length()==0){return;}
                            Intent intent = new Intent(getActivity(), X5WebViewActivity.class);
                            if (view_id_Scratch==null || view_id_Scratch.trim().length()==0){
                                intent.putExtra(X5WebViewActivity.PARAME_URL, response.body().getUrl());
                            }else {
                                intent.putExtra(X5WebViewActivity.PARAME_URL, response.body().getUrl()+"&id="+view_id_Scratch);
                            }
                            intent.putExtra(X5WebViewActivity.PARAME_IS_GAME, true);
                            intent.putExtra(X5WebViewActivity.PARAME_ID_GAME, infoBean_AG.getGame_id());
                            intent.putExtra(X5WebViewActivity.PARAME_SCREEN, response.body().getScreen());
                            intent.putExtra(X5WebViewActivity.PARAME_BACK_BTN, response.body().getIf_btn());
                            intent.putExtra(X5WebViewActivity.PARAME_GAME_TYPE, response.body().getIf_call());
                            intent.putExtra(X5WebViewActivity.PARAME_LOGOUT_URL, response.body().getLogout_url());
                            intent.putExtra(X5WebViewActivity.PARAME_STATUS_BAR, response.body().getStatus_bar());
                            intent.putExtra(X5WebViewActivity.PARAME_SCREEN_ROTATION, response.body().getScreen_rotation());
                            intent.putExtra(X5WebViewActivity.PARAME_REMARK, infoBean_AG.getRemark());
                            intent.putExtra(X5WebViewActivity.PARAM_IS_FULL, response.body().getIs_full());
                            startActivity(intent);
                        } else {
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private ArrayList<View> setWinningUserScrollView(List<GetData30Bean_5D.InfoBean.AnnouncementBean> list) {
        //生成中奖用户滚动条的View列表
        ArrayList<View> view_list = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return view_list;
        }
        for (int i = 0; i < list.size(); i++) {
            LinearLayout tempView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_view_hall_new_upmarqueeview, null);
            tempView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            List<String> betType = new ArrayList<>();
            //由于Type的设定有可能是字符串或者List<String>所以需要下面的代码
            if (list.get(i).getType() instanceof String) {
                betType.add((String) list.get(i).getType());
            } else if (list.get(i).getType() instanceof List) {
                betType = (List<String>) list.get(i).getType();
            }

            //用空格连接投注类型
            String str = " ";
            for (int counter = 0; counter <= betType.size() - 1; counter++) {
                str = str + (String) betType.get(counter) + " ";
            }

            TextView tv_view_hall_upmarqueeview = (TextView) tempView.findViewById(R.id.tv_view_hall_upmarqueeview);
            if (list.get(i).getMark().equals("1")) {
                tv_view_hall_upmarqueeview.setText(Html.fromHtml("<font color='#323232'>[" + list.get(i).getUsername() + "] " + mContext.getResources().getString(R.string.buy_khr) + " </font>"
                        + "<font color='#FF2501'>" + list.get(i).getMoney() + "</font>" + "<font color='#323232'>" + " (" + str + ")" + "</font>"));
            } else {
                tv_view_hall_upmarqueeview.setText(Html.fromHtml("<font color='#323232'>" + mContext.getResources().getString(R.string.tv_word_announcement_1) + list.get(i).getUsername() +
                        mContext.getResources().getString(R.string.tv_word_announcement_2) + " </font>"
                        + "<font color='#FF2501'>" + list.get(i).getMoney() + "</font>" + "<font color='#323232'>" + " (" + str + ")" + "</font>"));
            }

            view_list.add(tempView);
        }
        return view_list;
    }

    /**
     * 足球竞猜区域
     * @param getData30Bean_fg
     * @param isRefresh
     */
    private void createFootballGuessView(GetData30Bean_FG getData30Bean_fg,boolean isRefresh) {

        this.getData30Bean_fg = getData30Bean_fg;

        rl_football_guess_home = (RelativeLayout) view.findViewById(R.id.rl_football_guess_home);
        image_home_fg_home = (ImageView) view.findViewById(R.id.image_home_fg_home);
        tv_home_fg_home = (TextView) view.findViewById(R.id.tv_home_fg_home);
        tv_game_name_fg_home = (TextView) view.findViewById(R.id.tv_game_name_fg_home);
        tv_game_time_fg_home = (TextView) view.findViewById(R.id.tv_game_time_fg_home);
        ll_rangqiu_fg_home = (LinearLayout) view.findViewById(R.id.ll_rangqiu_fg_home);
        tv_rangqiu_fg_home = (TextView) view.findViewById(R.id.tv_rangqiu_fg_home);
        image_guest_home = (ImageView) view.findViewById(R.id.image_guest_home);
        tv_guest_home = (TextView) view.findViewById(R.id.tv_guest_home);
        rl_odd_info_home_fg_home = (RelativeLayout) view.findViewById(R.id.rl_odd_info_home_fg_home);
        tv_home_name2_fg_home = (TextView) view.findViewById(R.id.tv_home_name2_fg_home);
        tv_home_odd_fg_home = (TextView) view.findViewById(R.id.tv_home_odd_fg_home);
        rl_odd_info_draw_fg_home = (RelativeLayout) view.findViewById(R.id.rl_odd_info_draw_fg_home);
        tv_draw_fg_home = (TextView) view.findViewById(R.id.tv_draw_fg_home);
        tv_draw_odd_fg_home = (TextView) view.findViewById(R.id.tv_draw_odd_fg_home);
        rl_odd_info_guest_fg_home = (RelativeLayout) view.findViewById(R.id.rl_odd_info_guest_fg_home);
        tv_guest_name2_fg_home = (TextView) view.findViewById(R.id.tv_guest_name2_fg_home);
        tv_guest_odd_fg_home = (TextView) view.findViewById(R.id.tv_guest_odd_fg_home);
        rl_zhichilv_region_football_home = (RelativeLayout) view.findViewById(R.id.rl_zhichilv_region_football_home);
        tv_total_betamount_football_home = (TextView) view.findViewById(R.id.tv_total_betamount_football_home);
        rl_progressbar_football_home = (RelativeLayout) view.findViewById(R.id.rl_progressbar_football_home);
        v_progress_left_football_home = (View) view.findViewById(R.id.v_progress_left_football_home);
        v_progress_middle_football_home = (View) view.findViewById(R.id.v_progress_middle_football_home);
        v_progress_right_football_home = (View) view.findViewById(R.id.v_progress_right_football_home);
        v_oblique1_progress_football_home = (View) view.findViewById(R.id.v_oblique1_progress_football_home);
        v_oblique2_progress_football_home = (View) view.findViewById(R.id.v_oblique2_progress_football_home);
        tv_progress_left_fg_home = (TextView) view.findViewById(R.id.tv_progress_left_fg_home);
        tv_progress_middle_fg_home = (TextView) view.findViewById(R.id.tv_progress_middle_fg_home);
        tv_progress_right_fg_home = (TextView) view.findViewById(R.id.tv_progress_right_fg_home);

        tv_potential_winning_fg_home = (TextView) view.findViewById(R.id.tv_potential_winning_fg_home);
        tv_amount_fg_home = (TextView) view.findViewById(R.id.tv_amount_fg_home);
        tv_play_fg_home = (TextView) view.findViewById(R.id.tv_play_fg_home);

        tv_winner_fg_home = null;
        tv_winner_fg_home = (UPMarqueeView) view.findViewById(R.id.tv_winner_fg_home);
        tv_winner_fg_home.setViews(setWinningUserScrollView_FG(getData30Bean_fg.getInfo().getAnnouncement()));

        if(getData30Bean_fg.getInfo().getBall().getNow()!=null && getData30Bean_fg.getInfo().getBall().getNow().getHome()!=null){
            currentFBBeanX = getData30Bean_fg.getInfo().getBall().getNow();
        }else if(getData30Bean_fg.getInfo().getBall().getNext()!=null && getData30Bean_fg.getInfo().getBall().getNext().getHome()!=null){
            currentFBBeanX = getData30Bean_fg.getInfo().getBall().getNext();
        }

        //设置当前情形下展示的足球内容
        dealFootballGuessCurrentData();

        //投注金额相关
        moneyList_list_FG = getData30Bean_fg.getInfo().getMoney_list();
        if (moneyList_list_FG != null) {
            for (int i = 0; i < moneyList_list_FG.size(); i++) {
                //默认选中status为1的金额
                if (moneyList_list_FG.get(i).getStatus().equals("1")) {
                    tv_amount_fg_home.setText(Util.qianweifenge(moneyList_list_FG.get(i).getMoney()));
                    currentSelectAmount_FG = i;

                    break;
                }
            }
        }

        showSelectAmountPopupWin_new_FG = new ShowSelectAmountPopupWin_New();

        tv_amount_fg_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectAmountPopupWin_new_FG.showPopupWin(getActivity(), root_home, moneyList_list_FG, currentSelectAmount_FG,
                        null,1,tv_amount_fg_home,1);
            }
        });

        showSelectAmountPopupWin_new_FG.setOnItemClickLitener(new ShowSelectAmountPopupWin_New.OnItemClickLitener() {
            @Override
            public void onItemClick(int flag, int index, String money) {
                if (flag == 1) {
                    tv_amount_fg_home.setText(Util.qianweifenge(money));
                    currentSelectAmount_FG = index;
                    calWinning();
                }
            }
        });

        //点击进入足球竞猜页面
        rl_football_guess_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!QuikClickUtil.isNormalClick(0)){
                    return;
                }

                mListener.onFragmentInteraction(37, ACTION_GOTO_WORLDCUP);
            }
        });

        //主队Odd监听事件
        rl_odd_info_home_fg_home.setOnClickListener(onClickListener_FG);

        //平局Odd监听事件
        rl_odd_info_draw_fg_home.setOnClickListener(onClickListener_FG);

        //客队Odd监听事件
        rl_odd_info_guest_fg_home.setOnClickListener(onClickListener_FG);

        //足球下注确认下注监听事件
        tv_play_fg_home.setOnClickListener(onClickListener_FG);
    }

    View.OnClickListener onClickListener_FG = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_rangqiu_fg_home:
                    if (!QuikClickUtil.isNormalClick(0)){
                        return;
                    }
                    NormalAlertDialog.showDialog(getActivity(),getData30Bean_fg.getInfo().getDescription());
                    break;

                case R.id.rl_odd_info_home_fg_home:
                    selectFBGuessBetTeam(0);
                    break;

                case R.id.rl_odd_info_draw_fg_home:
                    selectFBGuessBetTeam(1);
                    break;

                case R.id.rl_odd_info_guest_fg_home:
                    selectFBGuessBetTeam(2);
                    break;

                case R.id.tv_play_fg_home:

                    if (flag_current_bet_FG==-1 || currentPlayMethodInfoBean==null){
                        //您需要先完善投注信息
                        ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_complete_bet_info));
                        return;
                    }
                    String username = SaveUserInfo.getUserToken(mContext);
                    if(username==null || username.trim().length()<3){
                        AutoLogin.login(getActivity(),"_3003",null,null,false);
                        return;
                    }

                    ConfirmAlertDialog.showDialog(getActivity(),mContext.getResources().getString(R.string.tv_note_submit_orders),
                            mContext.getResources().getString(R.string.tv_note_confirm_submit_orders),mHandler,5,true);
                    break;
            }
        }
    };

    private void dealFootballGuessCurrentData() {

        setFootballGuessBaseDatas(currentFBBeanX);

        long stop_bet_time = 0;
        try {
            stop_bet_time = Long.parseLong(currentFBBeanX.getStop_bet_time().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //到停止下注的时间后 切换到下一场比赛
        long spaceTime = stop_bet_time - nowTimeOfServer;

        mHandler.removeCallbacks(showNextFBGuessInfoRunnable);
        mHandler.postDelayed(showNextFBGuessInfoRunnable,spaceTime*1000);
    }

    private void selectFBGuessBetTeam(int index) {

        //如果 本场当前角色已经被选中 再点就相当于去除选中状态
        if (flag_current_bet_FG==index){
            flag_current_bet_FG=-1;
        }else {
            flag_current_bet_FG = index;
        }

        changeFBGuessOddRegionSelected_CalWinning(flag_current_bet_FG);
    }

    private void changeFBGuessOddRegionSelected_CalWinning(int index) {

        resetFGBetView();

        if(index==0){

            //1设置主队Odd选中状态
            rl_odd_info_home_fg_home.setBackgroundResource(R.drawable.bg_odd1_selected_fb_guess);
            tv_home_name2_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_home_odd_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

            //2找到与所选角色名字一致的投注信息
            for (int i=0;i<currentFBBeanX.getGame_info().getOdd_info().size();i++){
                if (currentFBBeanX.getGame_info().getOdd_info().get(i).getRole_name().equals(tv_home_name2_fg_home.getText().toString())){
                    currentPlayMethodInfoBean = currentFBBeanX.getGame_info().getOdd_info().get(i);
                    break;
                }
            }

        }else if(index==1){

            //1设置平局Odd选中状态
            rl_odd_info_draw_fg_home.setBackgroundResource(R.drawable.bg_odd2_selected_fb_guess);
            tv_draw_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_draw_odd_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

            //2找到与所选角色名字一致的投注信息
            for (int i=0;i<currentFBBeanX.getGame_info().getOdd_info().size();i++){
                if (currentFBBeanX.getGame_info().getOdd_info().get(i).getRole_name().equals(tv_draw_fg_home.getText().toString())){
                    currentPlayMethodInfoBean = currentFBBeanX.getGame_info().getOdd_info().get(i);
                    break;
                }
            }

        }else if(index==2){

            //1设置客队Odd选中状态
            rl_odd_info_guest_fg_home.setBackgroundResource(R.drawable.bg_odd3_selected_fb_guess);
            tv_guest_name2_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_guest_odd_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

            //2找到与所选角色名字一致的投注信息
            for (int i=0;i<currentFBBeanX.getGame_info().getOdd_info().size();i++){
                if (currentFBBeanX.getGame_info().getOdd_info().get(i).getRole_name().equals(tv_guest_name2_fg_home.getText().toString())){
                    currentPlayMethodInfoBean = currentFBBeanX.getGame_info().getOdd_info().get(i);
                    break;
                }
            }

        }else if(index==-1){
            currentPlayMethodInfoBean = null;
        }

        calWinning();
    }

    private void resetFbGuessRegionSelected() {
        //重置选中状态
        flag_current_bet_FG = -1;
        currentPlayMethodInfoBean = null;

        resetFGBetView();
    }

    private void resetFGBetView() {

        if(rl_odd_info_home_fg_home==null){
            return;
        }

        try {


            rl_odd_info_home_fg_home.setBackgroundResource(R.drawable.bg_odd1_unselected_fb_guess);
            rl_odd_info_draw_fg_home.setBackgroundResource(R.drawable.bg_odd2_unselected_fb_guess);
            rl_odd_info_guest_fg_home.setBackgroundResource(R.drawable.bg_odd3_unselected_fb_guess);

            tv_home_name2_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
            tv_home_odd_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorOrange));

            tv_draw_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
            tv_draw_odd_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorOrange));

            tv_guest_name2_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
            tv_guest_odd_fg_home.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    //主队、平局、客队投注金额/总金额 的百分比
    float leftPercent = 0.18f, middlePercent = 20f, rightPercent = 79.82f,totalPercent=130, zeroPercent = 10;
    private void setFootballGuessBaseDatas(GetData30Bean_FG.InfoBean.BallBean.NowBean currentFBGuess_contestBean) {

        //初始化可赢信息
        tv_potential_winning_fg_home.setText(mContext.getResources().getString(R.string.tv_khr_bet)+ " " + 0);

        tv_game_name_fg_home.setText(currentFBGuess_contestBean.getEvent_info());

        String day = Util.getFormatTime_HM(currentFBGuess_contestBean.getStart_time());

        String morning_tempStr = Util.getNowDateShort2() +" 18:00";
        String nextDay_tempStr = Util.getTomorrowDateShort2() +" 06:00";
        String nextDay_night_tempStr = Util.getTomorrowDateShort2() +" 18:00";
        long second = 0;
        try {
            second = Long.parseLong(currentFBGuess_contestBean.getStart_time().trim())*1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        long targetMorning = Util.dateToFormat(morning_tempStr);
        long targetMorningOfNextDay = Util.dateToFormat(nextDay_tempStr);
        long targetNightOfNextDay = Util.dateToFormat(nextDay_night_tempStr);

        if(second<targetMorning){//今天18点前开赛
            day = day + " "+mContext.getResources().getString(R.string.tv_today_hall_new);
        }else if(targetMorning<=second && second<=targetMorningOfNextDay){//今天18点到明天6点开赛
            day = day + " "+ mContext.getResources().getString(R.string.tv_tonight_hall_new);
        }else if(second>targetMorningOfNextDay && second<=targetNightOfNextDay){//明天6点到18点开赛
            day = day + " "+ mContext.getResources().getString(R.string.tv_tomorrow_hall_new);
        }else {
            day =Util.getFormatTime_HMDMY(currentFBGuess_contestBean.getStart_time());
        }
        tv_game_time_fg_home.setText(day);

        //让球区域是否显示
        //1没有让球
        if(currentFBGuess_contestBean.getRecommend_index().trim().equals("1")){
            ll_rangqiu_fg_home.setVisibility(View.GONE);
        }else if(currentFBGuess_contestBean.getRecommend_index().trim().equals("2")){
            //2让球: 让分不为0时显示
            String rangfen = currentFBGuess_contestBean.getRangfen();
            int rangfen_int = 0;
            if(!rangfen.trim().equals("0")){
                ll_rangqiu_fg_home.setVisibility(View.VISIBLE);

                ll_rangqiu_fg_home.setOnClickListener(onClickListener_FG);

                try {
                    rangfen_int = Integer.parseInt(rangfen.trim());
                    if(rangfen_int<0){
                        tv_rangqiu_fg_home.setText("["+rangfen_int+"]");
                    }else {
                        tv_rangqiu_fg_home.setText("[+"+rangfen_int+"]");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ll_rangqiu_fg_home.setVisibility(View.GONE);
                }
            }else {
                ll_rangqiu_fg_home.setVisibility(View.GONE);
            }
        }else {
            ll_rangqiu_fg_home.setVisibility(View.GONE);
        }

        //客队图标
        if(currentFBGuess_contestBean.getGame_img_guest()==null || currentFBGuess_contestBean.getGame_img_guest().trim().length()==0){
            image_guest_home.setImageResource(R.drawable.guest_default);
        }else {
            ImageLoader.getInstance().displayImage(currentFBGuess_contestBean.getGame_img_guest(), image_guest_home, ImageLoaderUtil.getOptions_logo_guest());
        }

        //主队图标
        if(currentFBGuess_contestBean.getGame_img_home()==null || currentFBGuess_contestBean.getGame_img_home().trim().length()==0){
            image_home_fg_home.setImageResource(R.drawable.home_default);
        }else {
            ImageLoader.getInstance().displayImage(currentFBGuess_contestBean.getGame_img_home(), image_home_fg_home, ImageLoaderUtil.getOptions_logo_home());
        }

        tv_guest_home.setText(currentFBGuess_contestBean.getGuest());
        tv_home_fg_home.setText(currentFBGuess_contestBean.getHome());
        tv_home_name2_fg_home.setText(currentFBGuess_contestBean.getHome());
        tv_guest_name2_fg_home.setText(currentFBGuess_contestBean.getGuest());


        //添加odd信息
        GetData30Bean_FG.InfoBean.BallBean.NowBean.GameInfoBean game_info = currentFBGuess_contestBean.getGame_info();
        if(game_info==null){
            return;
        }

        //根据每条的Rolename来 判断角色  1 设置名字 2选择赔率 3记录赔率用于计算投注可赢额度
        ArrayList<GetData30Bean_FG.InfoBean.BallBean.NowBean.GameInfoBean.OddInfoBean> odd_info = (ArrayList<GetData30Bean_FG.InfoBean.BallBean.NowBean.GameInfoBean.OddInfoBean>) game_info.getOdd_info();

        String homeId = "",drawId="",guestId="";

        //遍历list 这些里面的内容没有固定的顺序
        for(int i=0;i<odd_info.size();i++){
            GetData30Bean_FG.InfoBean.BallBean.NowBean.GameInfoBean.OddInfoBean oddInfoBean = odd_info.get(i);

            //主队名字则给主队Odd赋值,保留赔率值方便计算
            if (oddInfoBean.getRole_name().equals(currentFBGuess_contestBean.getHome())){
                tv_home_odd_fg_home.setText(oddInfoBean.getOdd());
                home_odd = Double.parseDouble(oddInfoBean.getOdd());
                homeId = oddInfoBean.getRole_id();
            }else if (oddInfoBean.getRole_name().equals(currentFBGuess_contestBean.getGuest())){
                tv_guest_odd_fg_home.setText(oddInfoBean.getOdd());
                guest_odd = Double.parseDouble(oddInfoBean.getOdd());
                guestId = oddInfoBean.getRole_id();
            }else {
                tv_draw_fg_home.setText(oddInfoBean.getRole_name());
                tv_draw_odd_fg_home.setText(oddInfoBean.getOdd());
                draw_odd = Double.parseDouble(oddInfoBean.getOdd());
                drawId = oddInfoBean.getRole_id();
            }
        }

        //display_status为1且有投注总额时才显示支持率
        String displayStatus = getData30Bean_fg.getInfo().getDisplay_status();
        if(!displayStatus.equals("1")){
            rl_zhichilv_region_football_home.setVisibility(View.GONE);
            return;
        }
        if(currentFBBeanX==null || currentFBBeanX.getGame_bet_amount().getTotal()==null || currentFBBeanX.getGame_bet_amount().getTotal().trim().equals("0")){
            rl_zhichilv_region_football_home.setVisibility(View.GONE);
            return;
        }else {
            rl_zhichilv_region_football_home.setVisibility(View.VISIBLE);
        }

        GetData30Bean_FG.InfoBean.BallBean.NowBean.GameBetAmountBean game_bet_amount = currentFBBeanX.getGame_bet_amount();
        tv_total_betamount_football_home.setText(mContext.getResources().getString(R.string.total_bet)+ Util.qianweifenge(game_bet_amount.getTotal()));

        float homeAmount = 0f,guestAmount=0f,drawAmount=0f;
        for(int i=0;i<game_bet_amount.getList().size();i++){

            //这里的Id与Game_Info_Odd_Info里面的角色Id一致
            if(game_bet_amount.getList().get(i).getRoles_id().equals(homeId)){
                homeAmount = getFloatValue(game_bet_amount.getList().get(i).getAmount());
            }else if(game_bet_amount.getList().get(i).getRoles_id().equals(guestId)){
                guestAmount = getFloatValue(game_bet_amount.getList().get(i).getAmount());
            }else if(game_bet_amount.getList().get(i).getRoles_id().equals(drawId)){
                drawAmount = getFloatValue(game_bet_amount.getList().get(i).getAmount());
            }
        }

        float totalAmount = getFloatValue(game_bet_amount.getTotal());

        leftPercent = (homeAmount/totalAmount)*100;
        middlePercent = (drawAmount/totalAmount)*100;
        rightPercent = (guestAmount/totalAmount)*100;

        rl_progressbar_football_home.post(new Runnable() {
            @Override
            public void run() {
                int total_Width = rl_progressbar_football_home.getWidth();
                //每段进度条至少保留的宽度
                int fakeZeroWidth = (int)((float)(zeroPercent*3)/totalPercent*total_Width/3f);

                //除去三段保留宽度后按比例分配
                float left = (float) (total_Width - fakeZeroWidth * 3) * (leftPercent/100f) + fakeZeroWidth;
                float middle = (float) (total_Width - fakeZeroWidth * 3) * (middlePercent/100f) + fakeZeroWidth;

                int width_left = (int) left;
                int width_middle = (int) middle;

                v_progress_left_football_home.getLayoutParams().width = width_left;
                v_progress_middle_football_home.getLayoutParams().width = width_middle;
                v_progress_right_football_home.getLayoutParams().width=(int)(total_Width-left-middle);

                //以左侧宽度的距离为leftMargin
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) v_oblique1_progress_football_home.getLayoutParams();
                layoutParams1.leftMargin = (int)(left-v_oblique1_progress_football_home.getWidth()/2);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) v_oblique2_progress_football_home.getLayoutParams();
                layoutParams2.leftMargin = (int)(left+middle-v_oblique2_progress_football_home.getWidth()/2);


                tv_progress_left_fg_home.setText(Util.number_save1(leftPercent)+"%");
                tv_progress_left_fg_home.setWidth(width_left);
                tv_progress_middle_fg_home.setText(Util.number_save1(middlePercent)+"%");
                tv_progress_middle_fg_home.setWidth(width_middle);
                tv_progress_right_fg_home.setText(Util.number_save1(rightPercent)+"%");
            }
        });
    }

    private float getFloatValue(String getValue) {

        float inputValue = 0f;
        try {
            inputValue = Float.parseFloat(getValue.replace(",",""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return inputValue;
    }

    private void calWinning() {

        if(flag_current_bet_FG==-1){
            tv_potential_winning_fg_home.setText(mContext.getResources().getString(R.string.tv_khr_bet)+ " " + 0);
            return;
        }

        double currentOddValue = 0;
        if (flag_current_bet_FG==0){
            currentOddValue = home_odd;
        }else if(flag_current_bet_FG==1){
            currentOddValue = draw_odd;
        }else if(flag_current_bet_FG==2){
            currentOddValue = guest_odd;
        }
        double totalBetValue = 0;
        try {
            totalBetValue = Double.parseDouble(tv_amount_fg_home.getText().toString().trim().replace(",",""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double tempDouble = currentOddValue*totalBetValue;

        tv_potential_winning_fg_home.setText(mContext.getResources().getString(R.string.tv_khr_bet)+ " " + Util.qianweifenge(tempDouble+""));
    }

    private void betFbGuess() {

        ArrayList<WorldCupBetBean> list = new ArrayList<>();
        String moneyStr = tv_amount_fg_home.getText().toString().replace(",","");

        String game_info_role_name_id = currentFBBeanX.getGame_info().getRole_name_id();

        String option_of_role_name_id = currentPlayMethodInfoBean.getRole_id();

        list.add(new WorldCupBetBean(currentFBBeanX.getContest_id(),game_info_role_name_id,option_of_role_name_id,moneyStr,
                currentPlayMethodInfoBean.getOdd()));

        String jsonList = new Gson().toJson(list);

        //足球竞猜下注接口
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(WorldCupOrder.class).commit("2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext),jsonList)
                .enqueue(new Callback<WorldCupOrderResultBean>() {
                    @Override
                    public void onResponse(Call<WorldCupOrderResultBean> call, Response<WorldCupOrderResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {

                            ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_successful_integral_mall));

                            //下注成功后 重新获取now信息
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFGNowNextBall();
                                }
                            },1000);

                        }else if(response.body().getCode().equals("_4101")){

                            //提示后 再刷新一次界面
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());

                            //停止轮询
                            mHandler.removeCallbacks(countDownRunnable);
                            getDatas(true);

                        } else if(response.body().getCode().equals("_3003")){
                            //登陆过期
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,true);
                        }else if (response.body().getCode().equals("_3004")) {
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL,Constants.getBaseUrl()+"/frontend/topup/index?lang="+Constants.APPLanguage+"&token="+SaveUserInfo.getUserToken(mContext));
                            getActivity().startActivity(intent);
                        } else {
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

    private void getFGNowNextBall() {

        String username = SaveUserInfo.getUserToken(mContext);
        RetrofitCreateHelper.createApi(GetNowNextBall.class).commit("2","1.3",Constants.APPLanguage,username)
                .enqueue(new Callback<GetNowNextBallBean>() {
                    @Override
                    public void onResponse(Call<GetNowNextBallBean> call, Response<GetNowNextBallBean> response) {

                        if (response.body() != null && response.body().getCode().equals("_0000")) {

                            //将最新的NowNext设置到Bean对象内
                            getData30Bean_fg.getInfo().setBall(response.body().getData());

                            //设置最新的bean类
                            if(response.body().getData().getNow()!=null && response.body().getData().getNow().getHome()!=null){
                                currentFBBeanX = response.body().getData().getNow();
                            }else if(response.body().getData().getNext()!=null && response.body().getData().getNext().getHome()!=null){
                                currentFBBeanX = response.body().getData().getNext();
                            }

                            //设置当前情形下展示的足球内容
                            dealFootballGuessCurrentData();
                            resetFGSelected();

                        }
                    }

                    @Override
                    public void onFailure(Call<GetNowNextBallBean> call, Throwable t) {

                    }
                });
    }

    private void resetFGSelected() {

        int currentFBBeanId = flag_current_bet_FG;

        //重置选中状态
        flag_current_bet_FG = -1;
        selectFBGuessBetTeam(currentFBBeanId);

        moneyList_list_FG = getData30Bean_fg.getInfo().getMoney_list();
        tv_amount_fg_home.setText(Util.qianweifenge(moneyList_list_FG.get(currentSelectAmount_FG).getMoney()));

        //重新计算可赢总额
        calWinning();
    }

    private ArrayList<View> setWinningUserScrollView_FG(List<GetData30Bean_FG.InfoBean.AnnouncementBean> list) {
        //生成中奖用户滚动条的View列表
        ArrayList<View> view_list = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return view_list;
        }
        for (int i = 0; i < list.size(); i++) {
            LinearLayout tempView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_view_hall_new_upmarqueeview, null);
            tempView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_view_hall_upmarqueeview = (TextView) tempView.findViewById(R.id.tv_view_hall_upmarqueeview);
            if (list.get(i).getMark().equals("1")) {
                tv_view_hall_upmarqueeview.setText(Html.fromHtml("<font color='#323232'>[" + list.get(i).getUsername() + "] " + mContext.getResources().getString(R.string.buy_khr) + " </font>"
                        + "<font color='#FF2501'>" + list.get(i).getMoney() + "</font>" + "<font color='#323232'>" + " (" + list.get(i).getType() + ")" + "</font>"));
            } else {
                tv_view_hall_upmarqueeview.setText(Html.fromHtml("<font color='#323232'>" + mContext.getResources().getString(R.string.tv_word_announcement_1) + list.get(i).getUsername() +
                        mContext.getResources().getString(R.string.tv_word_announcement_2) + " </font>"
                        + "<font color='#FF2501'>" + list.get(i).getMoney() + "</font>" + "<font color='#323232'>" + " (" + list.get(i).getType() + ")" + "</font>"));
            }

            view_list.add(tempView);
        }
        return view_list;
    }

    private void createBannerView(GetData30Bean_TG getData30Bean_tg) {

        //采用瀑布流 recyclerview 显示banner
        ListView listView_point = (ListView) view.findViewById(R.id.lv_point_banner_home);
        RecyclerView rc= (RecyclerView) view.findViewById(R.id.rv_banner_home);
        rc.setHasFixedSize(true);
        rc.setItemAnimator(null);

        //banner可用宽度
        int content_width = Util.getScreenWidth(mContext) - Util.dp2px(mContext,9)*2;
        //单个item的高度
        int top_view_height = (content_width - Util.dp2px(mContext,9)*5) / 5;

        String game_data = getData30Bean_tg.getInfo().getDisplay_status()+"";
        //display_status为1时需要显示游戏名称，高度增加
        if(game_data.equals("1")){
            top_view_height += Util.dp2px(mContext,20);
        }

        //数量大于5时双行显示，否则单行显示
        if(getData30Bean_tg.getInfo().getList().size() > 5){
            //双行排列适配
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.HORIZONTAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            rc.setLayoutManager(staggeredGridLayoutManager);

            ViewGroup.LayoutParams rcLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top_view_height * 2);
            rc.setPadding(Util.dp2px(mContext,9),0,Util.dp2px(mContext,9),0);
            rc.setLayoutParams(rcLayoutParams);

            List<GetData30Bean_AG.InfoBean> info = getData30Bean_tg.getInfo().getList();
            if(info.size() % 10 !=0){
                //不足10个的条目,用空的条目补上占位
                for(int i=0;i<info.size()%10;i++){
                    info.add(new GetData30Bean_AG.InfoBean());
                }
            }

            //每10个一页，重新排列顺序，使双行排列时第一行为前5个，第二行为后5个
            datas = new ArrayList<>();
            for(int i=0;i<info.size();i++){
                int count = i/10;
                int current = 0;
                if(i % 2 ==0){
                    current = count * 10 + (i - count * 10)/2;
                }else {
                    current = count * 10 + 5 + (i - count * 10)/2;
                }
                datas.add(info.get(current));
            }

        }else {
            //单行排列适配
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            rc.setLayoutManager(staggeredGridLayoutManager);
            int width = getData30Bean_tg.getInfo().getList().size() * (content_width / 5);
            ViewGroup.LayoutParams rcLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top_view_height);
            rc.setPadding((Util.getScreenWidth(mContext) - width)/2,0,0,0);
            rc.setLayoutParams(rcLayoutParams);

            datas = getData30Bean_tg.getInfo().getList();
        }

        //适配器
        HomeBannerRVAdapter adapter = new HomeBannerRVAdapter(datas,game_data,getContext(),content_width/5);
        rc.setAdapter(adapter);

        //设置点击事件
        adapter.setOnItemClickListener(new HomeBannerRVAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                if (!QuikClickUtil.isNormalClick(0)){
                    return;
                }

                GetData30Bean_AG.InfoBean infoBean = datas.get(position);
                if(infoBean==null || infoBean.getType()==null ){
                    return;
                }
                //判断游戏的type 不同跳转不同的游戏
                jumpToTargetGame(infoBean);
            }
        });

        //页码指示点的数量：每10个一页
        pointMap = new HashMap();
        pointNum = (int)Math.ceil(datas.size() / 10d);
        pointMap.put("num", pointNum);
        pointMap.put("select", 0);
        final PointsLVAdapter pointsLVAdapter = new PointsLVAdapter(pointMap, mContext);
        listView_point.setAdapter(pointsLVAdapter);

        //根据滑动位置更新选中的指示点
        rc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (datas.size() > 10){
                    pointMap.put("num", pointNum);
                    float progress = lastCompletelyVisibleItemPosition/10f;
                    pointMap.put("select", (int)progress);
                    pointsLVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (datas.size() > 10){
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] into = new int[layoutManager.getSpanCount()];
                    layoutManager.findLastCompletelyVisibleItemPositions(into);
                    lastCompletelyVisibleItemPosition = getMaxPosition(into);
                }
            }
        });
    }

    private int getMaxPosition(int[] positions) {

        int size = positions.length;

        int maxPosition = positions[0];
        for (int i = 1; i < size; i++) {
            if (positions[i] > maxPosition) {
                maxPosition = positions[i];
            }
        }
        return maxPosition;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_language_home:
                //更改语言
                startActivity(new Intent(getActivity(), LanguageActivity.class));
                break;
            case R.id.tv_scan_home:
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_message_home:
                dealPointDataBase();
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    private void dealPointDataBase() {

        image_unread_point_home.setVisibility(View.GONE);

        if(announcement_ids==null || announcement_ids.size()==0){
            //直接清空数据库
            RedPointDataBaseOperateHelper.clearTable(mContext);
            return;
        }

        //将公告id列表与数据库比对，完成对数据库的增删
        ArrayList<String> query_table = RedPointDataBaseOperateHelper.queryAllDatas(mContext);

        if(query_table==null || query_table.size()==0){
            //直接添加整个列表
            for(int i=0;i<announcement_ids.size();i++){
                RedPointDataBaseOperateHelper.insertData(mContext,announcement_ids.get(i));
            }
        }else {
            //新的id在表格中不存在则添加
            for (int i=0;i<announcement_ids.size();i++){
                String redName = announcement_ids.get(i);
                boolean isContain = false;
                for (int k=0;k<query_table.size();k++){
                    if (redName.equals(query_table.get(k))){
                        isContain = true;
                    }
                }
                if (!isContain){
                    RedPointDataBaseOperateHelper.insertData(mContext,redName);
                }
            }
            //表格中的id在新的列表中不存在则删除
            for (int i=0;i<query_table.size();i++){

                String redName = query_table.get(i);
                boolean isContain = false;

                for (int k=0;k<announcement_ids.size();k++){
                    if (redName.equals(announcement_ids.get(k))){
                        isContain = true;
                    }
                }
                if (!isContain){
                    RedPointDataBaseOperateHelper.deleteData(mContext,redName);
                }
            }
        }
    }

    private void PollingUnreadMessage() {

        //未登录时 就不请求了
        if(!SaveLoginStatus.getLoginStatus(getContext())){
            return;
        }

        //轮询未读的消息
        RetrofitCreateHelper.createApi(GetUnreadMessageId.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext))
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                        return objectObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Object o) throws Exception {
                                return Observable.just(1).delay(POLLING_TIME, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                return Observable.just(1).delay(POLLING_TIME, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetUnreadMessageIdBean>() {
                    @Override public void onSubscribe(Disposable d) { compositeDisposable.add(d); }
                    @Override public void onNext(GetUnreadMessageIdBean getUnreadMessageIdBean) {
                        dealRedPointDatas(getUnreadMessageIdBean.getData());
                    }
                    @Override public void onError(Throwable e) { }
                    @Override public void onComplete() { }
                });
    }

    private void dealRedPointDatas(GetUnreadMessageIdBean.DataBean bean) {

        if(bean==null){return;}

        if (announcement_ids==null){
            announcement_ids = new ArrayList<>();
            unread_news_ids = new ArrayList<>();
            unread_records_id = new ArrayList<>();
        }else {
            announcement_ids.clear();
            unread_news_ids.clear();
            unread_records_id.clear();
        }

        try {
            announcement_ids.addAll(bean.getAnnouncement_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unread_news_ids.addAll(bean.getUnread_news_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unread_records_id.addAll(bean.getUnread_records_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通知宿主是否有未读的记录
        if(mListener!=null){
            if (unread_records_id==null || unread_records_id.size()==0){
                mListener.onFragmentInteraction(37,ACTION_NO_UNREAD_RECORDS);
            }else {
                mListener.onFragmentInteraction(37,ACTION_HAS_UNREAD_RECORDS);
            }
        }

        //有未读新闻 直接显示红点
        if(bean.getUnread_news_id()!=null && bean.getUnread_news_id().size()!=0){
            image_unread_point_home.setVisibility(View.VISIBLE);
            return;
        }

        //没有未读新闻时，判断公告是否都在数据库表格里，有不在的就显示红点
        if(bean.getAnnouncement_id()!=null && bean.getAnnouncement_id().size()!=0){
            List<String> announcement_id = bean.getAnnouncement_id();
            if(announcement_id!=null && announcement_id.size()!=0){
                ArrayList<String> query_table = RedPointDataBaseOperateHelper.queryAllDatas(mContext);

                //表格为空，直接显示红点
                if(query_table==null || query_table.size()==0){
                    image_unread_point_home.setVisibility(View.VISIBLE);
                }else {
                    for(int i=0;i<announcement_id.size();i++){
                        String announNum = announcement_id.get(i);
                        boolean isPresent = false;
                        for(int k=0;k<query_table.size();k++){
                            if(announNum.equals(query_table.get(k))){
                                isPresent = true;
                            }
                        }
                        if(!isPresent){
                            image_unread_point_home.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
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
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        if(mHandler!=null){
            mHandler.removeCallbacks(showNextFBGuessInfoRunnable);
            mHandler.removeCallbacks(countDownRunnable);
            mHandler.removeCallbacks(refreshAllDatasRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Home_3.0");
        registerSensor();
        if(mHandler!=null && tv_a1_235_scratch_235!=null){
            mHandler.removeCallbacks(pollingABCDRunnable);
            mHandler.postDelayed(pollingABCDRunnable, separateTime_ABCD);
        }
    }

    private void registerSensor() {
        try {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            //注册加速度传感器的监听器
            if (mSensorManager != null) {
                mSensorManager.registerListener(MySensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        if (mSensorManager != null) {
            //取消传感器监听
            mSensorManager.unregisterListener(MySensorEventListener);
        }
        if(mHandler!=null){
            mHandler.removeCallbacks(pollingABCDRunnable);
        }
        super.onPause();
        MobclickAgent.onPageEnd("Home_3.0");
    }
}
