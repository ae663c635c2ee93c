package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.HallViewpagerAdapter;
import com.lorvonia.mohasomnanglite.adapter.HotGameGridViewAdapter;
import com.lorvonia.mohasomnanglite.adapter.PointsLVAdapter;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.GetUnreadMessageId;
import com.lorvonia.mohasomnanglite.api.HallGetData_New;
import com.lorvonia.mohasomnanglite.api.Pay235Order_Home;
import com.lorvonia.mohasomnanglite.api.WorldCupOrder;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.GetUnreadMessageIdBean;
import com.lorvonia.mohasomnanglite.api.bean.HallGetDataBean_New;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupBetBean;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupOrderResultBean;
import com.lorvonia.mohasomnanglite.base.OrdersSubmitBean;
import com.lorvonia.mohasomnanglite.bean.BannerInfoCacheBean;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.db.DataBaseOperateHelper;
import com.lorvonia.mohasomnanglite.db.RedPointDataBaseOperateHelper;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.function.StartRequestOpenResult;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.UPMarqueeView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.NormalAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.JumpToOtherApp;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HallFragment_New extends Fragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String TAG = getClass().getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private Context mContext;

    //轮播中奖通知
    private UPMarqueeView tv_announcement_prize_hall_new;
    //轮播中奖通知的内容
    private List<HallGetDataBean_New.DataBean.LotteryUserBean> winningUsers = null;
    private HallGetDataBean_New hallGetDataBean_new;
    //服务器的当前时间
    private long nowTimeOfServer = 0;
    //获取当前选中的彩期信息（起始期数、下注期数、停止时间）
    private SessionBaseInfoBean selectedSession;
    //定时器减1的值
    private int countDownSeparateTime = 1000;
    //轮询的时间
    private int pollintSeparateTime = 60 * 1000;//一分钟
    private String nowTime = null;
    //轮播相关变量
    private ListView lv_point_vp_hall;
    private ViewPager viewpager_hall;
    private List<HallGetDataBean_New.DataBean.BannerInfoBean> bannerInfos = null;
    private HashMap<String, Integer> pointMap;
    private PointsLVAdapter pointsLVAdapter;
    private HallViewpagerAdapter viewpagerAdapter;
    private ArrayList<Bitmap> bitmapList = null;
    private ArrayList<BannerInfoCacheBean> cacheBeans = null;
    private int count = 0;
    //轮播图自动滚动的时间间隔
    private int autoScrollSepareteTime = 5 * 1000;
    private Runnable delayShake235Runnable = null;
    private Runnable shake235NumberRunnable = null;
    private Runnable pollingUnreadMsgRunnable = null;
    //定时显示下一场足球竞猜
    private Runnable showNextFBGuessInfoRunnable = null;
    private Runnable refreshAllDatasRunnable = null;
    private Runnable countDownRunnable = null;
    private Runnable pointsRunnable = null;
    private ArrayList<String> amountList_235, amountList_ball;
    private ArrayList<HallGetDataBean_New.DataBean.GameBean> gameDatas;
    private HotGameGridViewAdapter hotGameGridViewAdapter;
    private ArrayList<HallGetDataBean_New.DataBean.IssueBean.MoneyBean> moneyList_235;
    private ArrayList<HallGetDataBean_New.DataBean.BallBean.MoneyBeanX> moneyList_ball;
    //上面刷新的控件
    private PullRefreshLayout swipeRefreshLayout_hall;
    //获取当前彩期的参数
    private HallGetDataBean_New.DataBean.BallBean.NowBeanX currentFBBeanX;
    private HallGetDataBean_New.DataBean.IssueBean.NowBean currentIssiue;
    //获取配置信息中的赔率
    private double odds_2d = 90, odds_3d = 800, odds_5d = 60000;
    //足球竞猜
    //下注方式的实体类
    private HallGetDataBean_New.DataBean.BallBean.NowBeanX.GameInfoBean.OddInfoBean currentPlayMethodInfoBean = null;
    //记录各种赔率
    private double home_odd = 0, draw_odd = 0, guest_odd = 0;
    //当前下注赔率 0:主赔  1：平局赔率  2：客赔
    private int flag_current_bet_fb_guess = -1;
    private TextView tv_amount_235_hall_new, tv_amount_fb_guess_hall_new;
    private LinearLayout linear_select_amount_235_hall_new, linear_select_amount_fb_guess_hall_new;
    private int currentSelectAmount_ball, currentSelectAmount_235;
    private TextView tv_play_235_hall_new, tv_shake_235_hall_new;
    private ImageView imgv_arrow_235_hall_new, imgv_arrow_fb_guess_hall_new;
    private TextView tv_num1_235_hall_new, tv_num2_235_hall_new, tv_num3_235_hall_new, tv_num4_235_hall_new
            , tv_num5_235_hall_new;
    private TextView tv_bg_num1_235_hall_new, tv_bg_num2_235_hall_new, tv_bg_num3_235_hall_new, tv_bg_num4_235_hall_new
            , tv_bg_num5_235_hall_new;
    //235的相关默认的玩法
    private int playMethod = 0;
    private int playMethod_quick = 0;
    //赢取的金额提示
    private TextView tv_win_up_to_235_hall_new;
    private Gson gson = null;
    private TextView tv_countdown_hall_new_235;
    private Typeface typeface;
    private RelativeLayout rela_football_guess_hall_new, rela_235_hall_new;
    private LinearLayout linear_region_football_guess_hall_new;
    private ImageView image_home_hall_new, image_guest_hall_new;
    private TextView tv_home_hall_new, tv_game_name_fb_guess_hall_new, tv_game_time_fb_guess_hall_new,
            tv_guest_hall_new;
    private TextView tv_home_name2_hall_new, tv_guest_name2_hall_new;
    private TextView tv_home_odd_hall_new, tv_ping_hall_new, tv_ping_odd_hall_new, tv_guest_odd_hall_new,
            tv_potential_winning_fb_guess_hall_new;
    private RelativeLayout rela_odd_info_home_hall_new, rela_odd_info_draw_hall_new, rela_odd_info_guest_hall_new;
    private ScrollView scrollview_hall_new;
    private GridView gridview_hot_game_hall_new;
    //让球竞猜相关
    private LinearLayout linear_rangqiu_fb_guess_hall_new;
    private TextView tv_rangqiu_fb_guess_hall_new;
    private TextView tv_play_fb_guess_hall_new, tv_language_hall, tv_message_hall;
    private SensorManager mSensorManager;
    //摇一摇相关
    private Vibrator vibrator;//获取振动器服务
    private ImageView image_unread_point_hall;
    private ArrayList<String> unread_news_ids;
    private ArrayList<String> unread_records_id;
    private ArrayList<String> announcement_ids;

    private RelativeLayout rela_top_hall;

    /**
     * The host compares these action values as the second argument of onFragmentInteraction.
     */
    public static int ACTION_CHANGE_LANGUAGE = 0;
    public static int ACTION_GO_TO_BET = 1;
    public static int ACTION_GOTO_MESSAGE = 2;
    public static int ACTION_GOTO_WORLDCUP = 3;
    public int ACTION_GOTO_235_SESSION_LIST = 4;
    public int ACTION_HAS_UNREAD_RECORDS = 5;
    public int ACTION_NO_UNREAD_RECORDS = 6;




    public HallFragment_New() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HallFragment_New.
     */
    public static HallFragment_New newInstance(String param1, String param2) {
        HallFragment_New fragment = new HallFragment_New();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept for resources and preferences, so it stays valid after
        // the activity is gone.
        mContext = getActivity().getApplicationContext();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hall_fragment__new, container, false);
        // Odds and the runnables must exist before views are wired. Views must exist before
        // requestDatas, which recolours the odd views straight away.
        initNecessaryParam();
        initViews(view);
        requestDatas(false);
        PollingUnreadMessage();
        StartRequestOpenResult.getOpenTime(TAG, getActivity());
        return view;
    }

    private void PollingUnreadMessage() {
        RetrofitCreateHelper.createApi(GetUnreadMessageId.class)
                .commit_old("2", "1.3", Constants.APPLanguage
                        , SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<GetUnreadMessageIdBean>() {
                    @Override
                    public void onResponse(Call<GetUnreadMessageIdBean> call, Response<GetUnreadMessageIdBean> response) {
                        // The next poll is scheduled before the body is read, on both success and
                        // failure, so polling continues every minute until the page is gone. It goes
                        // through message 3 on the handler, which calls this method again.
                        if (!isAdded()) return;
                        if (handler != null)
                            handler.postDelayed(pollingUnreadMsgRunnable, pollintSeparateTime);
                        if (response.body() != null && response.body().getCode().equals("_0000")) {
                            dealRedPointDatas(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUnreadMessageIdBean> call, Throwable e) {
                        if (!isAdded()) return;
                        if (handler != null)
                            handler.postDelayed(pollingUnreadMsgRunnable, pollintSeparateTime);
                    }
                });
    }

    private void dealRedPointDatas(GetUnreadMessageIdBean.DataBean data) {
        Logger.print(TAG, "dealRedPointDatas----------------->data:" + data.toString());
        if (announcement_ids == null) {
            announcement_ids = new ArrayList<>();
            unread_news_ids = new ArrayList<>();
            unread_records_id = new ArrayList<>();
        } else {
            announcement_ids.clear();
            unread_news_ids.clear();
            unread_records_id.clear();
        }
        // Each list is filled on its own, so a missing list from the server leaves that one empty
        // without skipping the others.
        try {
            announcement_ids.addAll(data.getAnnouncement_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unread_news_ids.addAll(data.getUnread_news_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unread_records_id.addAll(data.getUnread_records_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The host is told about unread records through action 5 or 6 under code 37.
        if (mListener != null) {
            if (unread_records_id != null && unread_records_id.size() != 0) {
                mListener.onFragmentInteraction(37, ACTION_HAS_UNREAD_RECORDS);
            } else {
                mListener.onFragmentInteraction(37, ACTION_NO_UNREAD_RECORDS);
            }
        }
        // Unread news alone shows the dot. Otherwise the dot shows when any announcement id is
        // missing from the local table of read ids. This method only ever shows the dot; it is
        // hidden only when messages are opened.
        if (data.getUnread_news_id() != null && data.getUnread_news_id().size() != 0) {
            image_unread_point_hall.setVisibility(View.VISIBLE);
        } else {
            if (data.getAnnouncement_id() != null && data.getAnnouncement_id().size() != 0) {
                List<String> temp = data.getAnnouncement_id();
                if (temp != null && temp.size() != 0) {
                    ArrayList<String> tempDatas = RedPointDataBaseOperateHelper.queryAllDatas(mContext);
                    if (tempDatas != null && tempDatas.size() != 0) {
                        for (int i = 0; i < temp.size(); i++) {
                            String data_item = temp.get(i);
                            boolean isDuplicate = false;
                            for (int j = 0; j < tempDatas.size(); j++) {
                                if (data_item.equals(tempDatas.get(j)))
                                    isDuplicate = true;
                            }
                            if (isDuplicate == false) {
                                image_unread_point_hall.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    } else {
                        image_unread_point_hall.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void initNecessaryParam() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        String odd = SaveAppConfigureInfo.getConfigureInfo_odd_2d(mContext);
        // Odds come from the saved configuration. Text that does not parse falls back to 90, 800
        // and 60000 for 2D, 3D and 5D.
        try {
            odds_2d = Double.parseDouble(odd.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_2d = 90;
        }
        odd = SaveAppConfigureInfo.getConfigureInfo_odd_3d(mContext);
        try {
            odds_3d = Double.parseDouble(odd.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_3d = 800;
        }
        odd = SaveAppConfigureInfo.getConfigureInfo_odd_5d(mContext);
        try {
            odds_5d = Double.parseDouble(odd.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_5d = 60000;
        }
        pointsRunnable = new Runnable() {
            @Override
            public void run() {
                // With one banner or the placeholder, the page is not advanced, but the check
                // keeps running.
                if (count > 1) {
                    viewpager_hall.setCurrentItem(viewpager_hall.getCurrentItem() + 1);
                }
                if (handler != null)
                    handler.postDelayed(this, autoScrollSepareteTime);
            }
        };
        countDownRunnable = new Runnable() {
            @Override
            public void run() {
                // The server clock is advanced locally by one second per tick. It is reset from
                // now_time on every successful hall response.
                nowTimeOfServer++;
                set235CountDown();
            }
        };
        showNextFBGuessInfoRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the current match's betting closes, the "next" match from the same response
                // is shown. If there is none, the countdown is stopped and everything is fetched
                // again.
                if (hallGetDataBean_new.getData().getBall().getNext() == null
                        || hallGetDataBean_new.getData().getBall().getNext().getHome() == null) {
                    handler.removeCallbacks(countDownRunnable);
                    requestDatas(false);
                    return;
                }
                currentFBBeanX = hallGetDataBean_new.getData().getBall().getNext();
                setFootballGuessBaseDatas(currentFBBeanX);
                recordFBGuessOddAndSetWinning();
                long stopTime = 0;
                try {
                    stopTime = Long.parseLong(currentFBBeanX.getStop_bet_time().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // When the next match also closes, a full refetch is scheduled rather than another
                // rollover, because the response only holds a current and a next match.
                long delayTime = stopTime - nowTimeOfServer;
                handler.postDelayed(refreshAllDatasRunnable, delayTime * 1000);
            }


        };
        refreshAllDatasRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(countDownRunnable);
                requestDatas(false);
            }
        };
        shake235NumberRunnable = new Runnable() {
            @Override
            public void run() {
                randomShakeNumber();
            }
        };
        pollingUnreadMsgRunnable = new Runnable() {
            @Override
            public void run() {
                if (handler != null)
                    handler.sendEmptyMessage(3);
            }
        };

        delayShake235Runnable = new Runnable() {
            @Override
            public void run() {
                shakeNumber();
            }
        };
    }

    private Random random;

    private void randomShakeNumber() {
        if (random == null) {
            random = new Random();
        }
        // Each digit is drawn independently from 0 to 9, so repeats such as 7|7|2|0|7 are
        // possible.
        int num1 = random.nextInt(10);
        int num2 = random.nextInt(10);
        int num3 = random.nextInt(10);
        int num4 = random.nextInt(10);
        int num5 = random.nextInt(10);
        tv_num1_235_hall_new.setText(num1 + "");
        tv_num2_235_hall_new.setText(num2 + "");
        tv_num3_235_hall_new.setText(num3 + "");
        tv_num4_235_hall_new.setText(num4 + "");
        tv_num5_235_hall_new.setText(num5 + "");
    }

    //获取首页Data
    private void requestDatas(boolean isRefresh) {
        // Any football selection is cleared before every fetch, because the odds it refers to may
        // change with the response.
        resetFbGuessRegionSelected();
            // The loading dialog is only for non-refresh loads. A pull or show refresh uses the
            // pull spinner instead, and both are closed 500 ms after a response.
            if (!isRefresh) {
                LoadingDialog.showLoadingDialog(getActivity());
            }
            RetrofitCreateHelper.createApi(HallGetData_New.class)
                    .commit("2", "1.3", Constants.APPLanguage
                            , SaveUserInfo.getUserToken(mContext))
                    .enqueue(new Callback<HallGetDataBean_New>() {
                        @Override
                        public void onResponse(Call<HallGetDataBean_New> call, Response<HallGetDataBean_New> response) {
                            if (response.body() == null) {
                                LoadingDialog.dissmissLoadingDialog();
                                swipeRefreshLayout_hall.setRefreshing(false);
                                ToastUtils.showRequestFailToast(mContext);
                                return;
                            }
                            Logger.print(TAG, "--------------->response:" + response.body().toString());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isRefresh) {
                                        LoadingDialog.dissmissLoadingDialog();
                                    } else {
                                        swipeRefreshLayout_hall.setRefreshing(false);
                                    }
                                }
                            }, 500);
                            // A response without data hides the whole scroll content.
                            if (response.body() == null || response.body().getData() == null) {
                                scrollview_hall_new.setVisibility(View.GONE);
                                return;
                            }
                            scrollview_hall_new.setVisibility(View.VISIBLE);
                            hallGetDataBean_new = response.body();
                            winningUsers = response.body().getData().getLottery_user();
                            nowTime = response.body().getData().getNow_time();
                            try {
                                // An unparsable now_time leaves the previous server clock in
                                // place.
                                nowTimeOfServer = Long.parseLong(nowTime.trim());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            bannerInfos = response.body().getData().getBanner_info();
                            Logger.print(TAG, "------------>bannerInfos:" + (bannerInfos == null ? 0 : bannerInfos.size()));
                            moneyList_235 = (ArrayList<HallGetDataBean_New.DataBean.IssueBean.MoneyBean>) response.body().getData().getIssue().getMoney();
                            moneyList_ball = (ArrayList<HallGetDataBean_New.DataBean.BallBean.MoneyBeanX>) response.body().getData().getBall().getMoney();

                            initDatas(isRefresh);
                        }

                        @Override
                        public void onFailure(Call<HallGetDataBean_New> call, Throwable e) {
                            Logger.print(TAG, "----------------->onFailure   t:" + e.getMessage());
                            LoadingDialog.dissmissLoadingDialog();
                            swipeRefreshLayout_hall.setRefreshing(false);
                            ToastUtils.showRequestFailToast(mContext);
                            // On failure, content loaded earlier stays visible. Only a page that
                            // never loaded is hidden.
                            if (hallGetDataBean_new == null)
                                scrollview_hall_new.setVisibility(View.GONE);
                        }
                    });
    }

    private void initDatas(boolean isRefresh) {
        //设置轮播公告
        if (winningUsers != null && winningUsers.size() != 0)
            setScrollAnnouncementPrize();
        //初始化235的相关数据
        if (moneyList_235 != null) {
            // The default amount is the first entry with status "1". If none has it, the label
            // keeps its earlier text and the 2/3/5 win is not recalculated.
            for (int i = 0; i < moneyList_235.size(); i++) {
                if (moneyList_235.get(i).getStatus().equals("1")) {
                    tv_amount_235_hall_new.setText(Util.qianweifenge(moneyList_235.get(i).getMoney()));
                    currentSelectAmount_235 = i;
                    calculate235WinUpTo(moneyList_235.get(i).getMoney());
                    break;
                }
            }
        }
        //初始化竞猜的下注默认值
        if (moneyList_ball != null) {
            for (int i = 0; i < moneyList_ball.size(); i++) {
                if (moneyList_ball.get(i).getStatus().equals("1")) {
                    tv_amount_fb_guess_hall_new.setText(Util.qianweifenge(moneyList_ball.get(i).getMoney()));
                    currentSelectAmount_ball = i;
                    break;
                }
            }
        }
        //235的当前期信息
        currentIssiue = hallGetDataBean_new.getData().getIssue().getNow();
        set235CountDown();
        //竞猜
        // A pending rollover or refetch of the previous response gives way to this one's.
        handler.removeCallbacks(showNextFBGuessInfoRunnable);
        handler.removeCallbacks(refreshAllDatasRunnable);
        if (hallGetDataBean_new.getData().getBall().getNow() == null
                || hallGetDataBean_new.getData().getBall().getNow().getHome() == null) {
            rela_football_guess_hall_new.setVisibility(View.GONE);
            linear_region_football_guess_hall_new.setVisibility(View.GONE);
        } else {
            rela_football_guess_hall_new.setVisibility(View.VISIBLE);
            linear_region_football_guess_hall_new.setVisibility(View.VISIBLE);
            currentFBBeanX = hallGetDataBean_new.getData().getBall().getNow();
            setFootballGuessBaseDatas(currentFBBeanX);
            recordFBGuessOddAndSetWinning();
            long stopTime = 0;
            try {
                stopTime = Long.parseLong(currentFBBeanX.getStop_bet_time().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // stop_bet_time and nowTimeOfServer are both seconds, so the gap is scaled to
            // milliseconds. A negative gap, including one caused by an unparsable stop time
            // (zero), is clamped to zero by Handler, and the next match shows at once.
            long delayTime = stopTime - nowTimeOfServer;
            handler.postDelayed(showNextFBGuessInfoRunnable, delayTime * 1000);
        }
        //游戏
        gameDatas = (ArrayList<HallGetDataBean_New.DataBean.GameBean>) hallGetDataBean_new.getData().getGame();
        Logger.print(TAG, "------------------>gameDatas.size:" + (gameDatas == null ? 0 : gameDatas.size()));
        if (gameDatas == null || gameDatas.size() == 0) {
            gridview_hot_game_hall_new.setVisibility(View.GONE);
        } else {
            gridview_hot_game_hall_new.setVisibility(View.VISIBLE);
            // The click listener and grid height are set only when the adapter is first created.
            // Later responses just notify the existing adapter.
            if (hotGameGridViewAdapter == null) {
                hotGameGridViewAdapter = new HotGameGridViewAdapter(mContext, null);
                gridview_hot_game_hall_new.setAdapter(hotGameGridViewAdapter);
                // Two games go in a row, so an even count gives count/2 rows and an odd count
                // gives one more. For example, 5 games give 3 rows and a height of 3 * 75 + 20 =
                // 245 dp.
                int tempCount = 0;
                //一行有两个，需要判断当前数据是否满足2的倍数
                if (isPowerOfTwo(gameDatas.size()))
                    tempCount = gameDatas.size() / 2;
                else
                    tempCount = gameDatas.size() / 2 + 1;
                int height = tempCount * 75 + 20;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(), height));
                gridview_hot_game_hall_new.setLayoutParams(layoutParams);

                gridview_hot_game_hall_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Logger.print(TAG, "---------------->onItemClick  position:" + position + "   id:" + id);
                        // isNormalClick(0) returning false drops the tap, which keeps repeated taps
                        // from opening the game twice.
                        if (!QuikClickUtil.isNormalClick(0))
                            return;
                        HallGetDataBean_New.DataBean.GameBean gameBean = gameDatas.get(position);
                        jumpToTargetGame(gameBean);
                    }
                });
            } else {
                hotGameGridViewAdapter.notifyDataSetChanged();
            }

        }
        //滚动到顶部
        scrollview_hall_new.smoothScrollTo(0, 20);
        scrollview_hall_new.setFocusable(true);

        // A refresh keeps the current banners and their auto-scroll. Only a full load rebuilds
        // them.
        if (isRefresh)
            return;
        //轮播图的相关配置
        if (bannerInfos == null || bannerInfos.size() == 0) {
            bitmapList = new ArrayList<>();
            bitmapList.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_load_fail_2));
            count = bitmapList.size();
        } else {
            if (cacheBeans == null) {
                cacheBeans = new ArrayList<>();
            } else {
                cacheBeans.clear();
            }
            for (int i = 0; i < bannerInfos.size(); i++) {
                cacheBeans.add(new BannerInfoCacheBean(bannerInfos.get(i).getBanner_id()
                        , bannerInfos.get(i).getImg_path()));
            }
            count = bannerInfos.size();
        }
        setBannerInfo();

    }

    /**
     * True when n is even.
     */
    public boolean isPowerOfTwo(int n) {
        if (n % 2 == 0)
            return true;
        return false;
    }

    public void setSelectSessionInfo() {
        // The session snapshot takes the current issue and the ticked server time at the moment of
        // the call.
        selectedSession = new SessionBaseInfoBean(currentIssiue.getStop_time(), currentIssiue.getIssue()
                , currentIssiue.getStop_time(), nowTimeOfServer);
    }

    public SessionBaseInfoBean getSelectSessionInfo() {
        return selectedSession;
    }

    public void setSelectPlayMethod(int playMethod) {
        this.playMethod = playMethod;
    }

    public int getSelectPlayMethod() {
        return this.playMethod;
    }

    public void setSelectPlayMethod_quick(int playMethod_quick) {
        this.playMethod_quick = playMethod_quick;
    }

    public int getSelectPlayMethod_quick() {
        return this.playMethod_quick;
    }

    //跳转到相关的游戏
    private void jumpToTargetGame(HallGetDataBean_New.DataBean.GameBean gameBean) {
        // Type "1" is a game opened by URL and needs a login. A null token or "0" counts as logged
        // out.
        if (gameBean.getType().trim().equals("1")) {
            //跳转游戏的链接
            if (SaveUserInfo.getUserToken(mContext) == null
                    || SaveUserInfo.getUserToken(mContext).equals("0")) {
                AutoLogin.login(getActivity(), "_3003", null, handler, false);
            } else {
                getGameTargetUrl(gameBean);
            }
        } else if (gameBean.getType().trim().equals("2")) {
            String tar = gameBean.getRemark().trim();
            if (tar.equals("shark-2D")) {
                setSelectSessionInfo();
                setSelectPlayMethod(0);
                setSelectPlayMethod_quick(0);
                mListener.onFragmentInteraction(37, ACTION_GO_TO_BET);
            } else if (tar.equals("shark-3D")) {
                setSelectSessionInfo();
                setSelectPlayMethod(1);
                mListener.onFragmentInteraction(37, ACTION_GO_TO_BET);
            } else if (tar.equals("shark-5D")) {
                setSelectSessionInfo();
                setSelectPlayMethod(2);
                mListener.onFragmentInteraction(37, ACTION_GO_TO_BET);
            } else if (tar.equals("shark-5D+")) {
                setSelectSessionInfo();
                setSelectPlayMethod(3);
                mListener.onFragmentInteraction(37, ACTION_GO_TO_BET);
            } else if (tar.equals("shark-quick")) {
                // Quick play uses play method 0 together with quick flag 1.
                setSelectSessionInfo();
                setSelectPlayMethod(0);
                setSelectPlayMethod_quick(1);
                mListener.onFragmentInteraction(37, ACTION_GO_TO_BET);
            } else if (tar.equals("ball")) {
                mListener.onFragmentInteraction(37, ACTION_GOTO_WORLDCUP);
            } else if (tar.equals("shark")) {
                mListener.onFragmentInteraction(37, ACTION_GOTO_235_SESSION_LIST);
            }
        }
    }

    private void getGameTargetUrl(HallGetDataBean_New.DataBean.GameBean bean) {
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(GetGameUrl.class)
                .commit("2", "1.3", Constants.APPLanguage
                        , SaveUserInfo.getUserToken(mContext), bean.getGame_id(), "")
                .enqueue(new Callback<GetGameUrlBean>() {
                    @Override
                    public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            // A blank game URL ends the flow silently. Any code other than _0000
                            // goes to AutoLogin with the server message.
                            if (response.body().getUrl() == null || response.body().getUrl().trim().length() == 0)
                                return;
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL, response.body().getUrl());
                            intent.putExtra(WebViewActivity.PARAME_IS_GAME, true);
                            intent.putExtra(WebViewActivity.PARAME_ID_GAME, bean.getGame_id());
                            intent.putExtra(WebViewActivity.PARAME_SCREEN, response.body().getScreen());
                            intent.putExtra(WebViewActivity.PARAME_BACK_BTN, response.body().getIf_btn());
                            intent.putExtra(WebViewActivity.PARAME_GAME_TYPE, response.body().getIf_call());
                            intent.putExtra(WebViewActivity.PARAME_LOGOUT_URL, response.body().getLogout_url());
                            intent.putExtra(WebViewActivity.PARAME_STATUS_BAR, response.body().getStatus_bar());
                            intent.putExtra(WebViewActivity.PARAME_SCREEN_ROTATION, response.body().getScreen_rotation());
                            // This flag uses the key defined on X5WebViewActivity, while the
                            // activity started is WebViewActivity.
                            intent.putExtra(X5WebViewActivity.PARAM_IS_FULL,response.body().getIs_full());

                            startActivity(intent);
                        } else {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    //设置足球下注的基本信息
    private void setFootballGuessBaseDatas(HallGetDataBean_New.DataBean.BallBean.NowBeanX ballBeanX) {
        tv_game_name_fb_guess_hall_new.setText(ballBeanX.getEvent_info());
        String todayTime_HM = Util.getFormatTime_HM(ballBeanX.getStart_time());
        String todayEvening = Util.getNowDateShort2() + " 18:00";
        String tomorrowMorning = Util.getTomorrowDateShort2() + " 06:00";
        String tomorrowEvening = Util.getTomorrowDateShort2() + " 18:00";
        long time = 0;
        try {
            time = Long.parseLong(ballBeanX.getStart_time().trim()) * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        long temp_todayEvening = Util.dateToFormat(todayEvening);
        long temp_tomorrowMorning = Util.dateToFormat(tomorrowMorning);
        long temp_tomorrowEvening = Util.dateToFormat(tomorrowEvening);
        // start_time is read as seconds and scaled by 1000 before comparison. Before today 18:00
        // is labelled today. From 18:00 to tomorrow 06:00 inclusive is tonight. After that until
        // tomorrow 18:00 is tomorrow. Anything later shows the full date.
        if (time < temp_todayEvening) {
            tv_game_time_fb_guess_hall_new.setText(todayTime_HM + " " + mContext.getResources().getString(R.string.tv_today_hall_new));
        } else if (temp_todayEvening <= time && time <= temp_tomorrowMorning) {
            tv_game_time_fb_guess_hall_new.setText(todayTime_HM + " " + mContext.getResources().getString(R.string.tv_tonight_hall_new));
        } else if (time > temp_tomorrowMorning && time <= temp_tomorrowEvening) {
            tv_game_time_fb_guess_hall_new.setText(todayTime_HM + " " + mContext.getResources().getString(R.string.tv_tomorrow_hall_new));
        } else {
            tv_game_time_fb_guess_hall_new.setText(Util.getFormatTime_HMDMY(ballBeanX.getStart_time()));
        }
        //是否显示让球
        if (ballBeanX.getRecommend_index().trim().equals("1")) {
            linear_rangqiu_fb_guess_hall_new.setVisibility(View.GONE);
        } else if (ballBeanX.getRecommend_index().trim().equals("2")) {
            if (!ballBeanX.getRangfen().trim().equals("0")) {
                linear_rangqiu_fb_guess_hall_new.setVisibility(View.VISIBLE);
                //区分正负，正数显示为（+x）
                try {
                    // The sign is kept as given: -1 shows "[-1]" and 2 shows "[+2]". A value that
                    // is not an integer hides the handicap row.
                    int rangqiu = Integer.parseInt(ballBeanX.getRangfen().trim());
                    if (rangqiu < 0) {  //让负的
                        tv_rangqiu_fb_guess_hall_new.setText("[" + rangqiu + "]");
                    } else {  //让正的
                        tv_rangqiu_fb_guess_hall_new.setText("[+" + rangqiu + "]");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    linear_rangqiu_fb_guess_hall_new.setVisibility(View.GONE);
                }
            } else {//让0，不显示
                linear_rangqiu_fb_guess_hall_new.setVisibility(View.GONE);
            }
        } else {//不推荐，不显示
            linear_rangqiu_fb_guess_hall_new.setVisibility(View.GONE);
        }
        // The last argument picks the display options: 0 uses the guest logo options, and any
        // other value uses the home options. An empty url leaves whatever image the view already
        // holds.
        loadFBGameTeamLogo(image_guest_hall_new, ballBeanX.getGame_img_guest(),0);
        loadFBGameTeamLogo(image_home_hall_new, ballBeanX.getGame_img_home(),1);
        tv_home_hall_new.setText(ballBeanX.getHome());
        tv_guest_hall_new.setText(ballBeanX.getGuest());
        tv_home_name2_hall_new.setText(ballBeanX.getHome());
        tv_guest_name2_hall_new.setText(ballBeanX.getGuest());
        if (ballBeanX.getGame_info() == null)
            return;

        ArrayList<HallGetDataBean_New.DataBean.BallBean.NowBeanX.GameInfoBean.OddInfoBean> tempOddinfo = (ArrayList<HallGetDataBean_New.DataBean.BallBean.NowBeanX.GameInfoBean.OddInfoBean>) ballBeanX.getGame_info().getOdd_info();
        for (int i = 0; i < tempOddinfo.size(); i++) {
            HallGetDataBean_New.DataBean.BallBean.NowBeanX.GameInfoBean.OddInfoBean temp = tempOddinfo.get(i);
            // Each odd entry is routed by role_name: a match with the home name goes to home and a
            // match with the guest name goes to guest. Anything else is taken as the draw, and its
            // role_name becomes the draw label. The selection code later matches on these label
            // texts, so they must equal role_name exactly.
            if (temp.getRole_name().equals(ballBeanX.getHome())) {
                tv_home_odd_hall_new.setText(temp.getOdd());
            } else if (temp.getRole_name().equals(ballBeanX.getGuest())) {
                tv_guest_odd_hall_new.setText(temp.getOdd());
            } else {
                tv_ping_hall_new.setText(temp.getRole_name());
                tv_ping_odd_hall_new.setText(temp.getOdd());
            }
        }
    }

    private void loadFBGameTeamLogo(ImageView imageView, String url, int ballType) {
        if (url == null || url.length() == 0)
            return;
        DisplayImageOptions options;
        if(ballType==0)
         options = ImageLoaderUtil.getOptions_logo_guest();
        else
         options = ImageLoaderUtil.getOptions_logo_home();

        ImageLoader.getInstance().displayImage(url, imageView, options);

        ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {


            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    //记录竞猜的赔率并重置可赢金额
    private void recordFBGuessOddAndSetWinning() {
        try {
            // The odds are read back from the labels that setFootballGuessBaseDatas just filled,
            // so this has to run after it. A label that does not parse keeps the previous odd.
            home_odd = Double.parseDouble(tv_home_odd_hall_new.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            draw_odd = Double.parseDouble(tv_ping_odd_hall_new.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            guest_odd = Double.parseDouble(tv_guest_odd_hall_new.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(tv_amount_fb_guess_hall_new.getText().toString().trim().replace(",", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The potential win is reset to zero here because any selection was cleared before the
        // request.
        tv_potential_winning_fb_guess_hall_new.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " 0");
    }

    //计算235可赢取的额度
    private void calculate235WinUpTo(String betNum) {
        double bet = 0;
        try {
            bet = Double.parseDouble(betNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bet = 0;
        }
        //总共的可赢取量
        double tempTotal = 0;
        //2d的赔率
        //原始赔率
        double tempOddFoward = 0;
        tempOddFoward = odds_2d;
        // A third of the stake goes to each of 2D, 3D and 5D, weighted once by that odd. With bet
        // 12000, each part is 4000, and the total is 4000 * (90 + 800 + 60000) = 243,560,000.
        double tempAmont_temp = 4 * (bet / 12);
        tempTotal += tempAmont_temp * 1 * tempOddFoward;
        //3d的赔率
        tempOddFoward = odds_3d;
        tempAmont_temp = 4 * (bet / 12);
        tempTotal += tempAmont_temp * 1 * tempOddFoward;
        //5d的赔率
        tempOddFoward = odds_5d;
        tempAmont_temp = 4 * (bet / 12);
        tempTotal += tempAmont_temp * 1 * tempOddFoward;

        tv_win_up_to_235_hall_new.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " + Util.qianweifenge("" + tempTotal));
    }

    //设置235的倒计时时间
    private void set235CountDown() {
        // Only one countdown chain may be pending. Every path that restarts the countdown
        // (refresh, odds change, issue rollover) relies on this removal, or the clock would tick
        // twice per second.
        handler.removeCallbacks(countDownRunnable);
        long time;
        try {
            // Both values are in seconds: the stop time from the server minus the locally ticked
            // server clock. An unparsable stop time counts as zero left, so the issue is treated
            // as closed.
            time = Long.parseLong(currentIssiue.getStop_time().trim()) - nowTimeOfServer;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            time = 0;
        }
        // When the current issue has closed, the countdown moves on to the "next" issue from the
        // last response and recurses once to start it. If there is no next issue, the hall data is
        // fetched again instead.
        if (time < 0) {
            if (hallGetDataBean_new.getData().getIssue().getNext() == null
                    || hallGetDataBean_new.getData().getIssue().getNext().getIssue() == null
                    || currentIssiue.getIssue() == hallGetDataBean_new.getData().getIssue().getNext().getIssue()) {
                handler.removeCallbacks(countDownRunnable);
                requestDatas(false);
            } else {
                currentIssiue = new HallGetDataBean_New.DataBean.IssueBean.NowBean(
                        hallGetDataBean_new.getData().getIssue().getNext().getIssue()
                        , hallGetDataBean_new.getData().getIssue().getNext().getStop_time());
                set235CountDown();
            }
        } else {
            // Seconds are turned into milliseconds for the formatter. For example, 3725 s left
            // becomes 3725000 ms.
            long time_mm_ss = time * 1000;
            String timeCountDown = Util.getFormatTime_HMs(time_mm_ss);
            tv_countdown_hall_new_235.setText(timeCountDown);
            // Each tick adds one second to nowTimeOfServer and calls back here, so the displayed
            // time stays relative to server time rather than the device clock.
            handler.postDelayed(countDownRunnable, countDownSeparateTime);
        }
    }

    /**
     * This handler is bound to the thread that constructs the fragment. All the runnables and
     * messages 1 to 5 run there, so they may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Messages 1 and 2 carry the chosen amount index in arg1. The amount is shown with
                // thousands separators and the win is recalculated.
                case 1:
                    //235 选择下注金额
                    int position_235 = msg.arg1;
                    currentSelectAmount_235 = position_235;
                    tv_amount_235_hall_new.setText(Util.qianweifenge(amountList_235.get(position_235)));
                    calculate235WinUpTo(amountList_235.get(position_235));
                    break;
                case 2:
                    //竞猜 选择下注金额
                    int position = msg.arg1;
                    currentSelectAmount_ball = position;
                    tv_amount_fb_guess_hall_new.setText(Util.qianweifenge(amountList_ball.get(position)));
                    calWinning();
                    break;
                case 3:
                    PollingUnreadMessage();
                    break;
                case 4:
                    //235下注
                    bet235();
                    break;
                case 5:
                    //竞猜下注
                    betFbGuess();
                    break;
            }
        }
    };

    //轮播图总的配置
    private void setBannerInfo() {
        viewpagerAdapter = new HallViewpagerAdapter(mContext, bitmapList, cacheBeans, count);
        viewpager_hall.setAdapter(viewpagerAdapter);
        viewpager_hall.setOnPageChangeListener(this);
        viewpagerAdapter.setOnItemClickLitener(new HallViewpagerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A banner is found through its cached banner_id rather than its position in
                // bannerInfos.
                if (cacheBeans == null || cacheBeans.size() == 0)
                    return;
                BannerInfoCacheBean bannerInfoCacheBean = cacheBeans.get(position);
                if (bannerInfos == null || bannerInfos.size() == 0)
                    return;
                for (int i = 0; i < bannerInfos.size(); i++) {
                    if (bannerInfos.get(i).getBanner_id().equals(bannerInfoCacheBean.getBanner_id())) {
                        Logger.print(TAG, "------------->bannerInfos.get(i):" + bannerInfos.get(i).toString());
                        String url = bannerInfos.get(i).getInfo();
                        if (url == null)
                            return;
                        // Type "1" opens info as a web page. Type "3" treats info as a game id.
                        // Type "4" expects JSON with url and app_names.
                        if (bannerInfos.get(i).getType().equals("1")) {//web
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL, url);
                            getActivity().startActivity(intent);
                            return;
                        }
                        else if (bannerInfos.get(i).getType().equals("3")) {
                            //跳转游戏
                            HallGetDataBean_New.DataBean.GameBean gameBean = new HallGetDataBean_New.DataBean.GameBean();
                            gameBean.setGame_id(url);
                            getGameTargetUrl(gameBean);
                        } else if (bannerInfos.get(i).getType().equals("4")) {
                            try {
                                JSONObject jsonObject = new JSONObject(url);
                                String schemeURL = jsonObject.optString("url");
                                String app_name = jsonObject.optString("app_names");
                                //启动第三方的app
                                if (schemeURL != null && schemeURL.trim().length() != 0)
                                    JumpToOtherApp.jumpToThirtAPP(getActivity(), app_name, schemeURL);
                            } catch (JSONException e) {
                                // When info is not JSON, a value starting with "http" is opened in
                                // an external browser instead.
                                e.printStackTrace();
                                if (url.trim().startsWith("http")) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
        pointMap = new HashMap<>();
        pointMap.put("num", count);//设置点的总数
        // The pager position is reduced to a dot index from 0 to count-1. For example, position 7
        // with 3 banners selects dot 1.
        pointMap.put("select", viewpager_hall.getCurrentItem() % count);//设置选中点的position
        pointsLVAdapter = new PointsLVAdapter(pointMap, mContext);
        lv_point_vp_hall.setAdapter(pointsLVAdapter);
        // Auto-scroll starts here, in place of a chain an earlier load started, and posts itself
        // again every 5 s. It only moves the page when there is more than one banner.
        handler.removeCallbacks(pointsRunnable);
        handler.postDelayed(pointsRunnable, autoScrollSepareteTime);
    }


    //本地不存在，下载新的图片
    private void loadNewBanners(final ArrayList<HallGetDataBean_New.DataBean.BannerInfoBean> needDownloadBanner) {
        for (int i = 0; i < needDownloadBanner.size(); i++) {
            final int index = i;
            ImageLoader.getInstance().loadImage(needDownloadBanner.get(i).getImg_path()
                    , ImageLoaderUtil.getOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            DataBaseOperateHelper.insertData(mContext
                                    , needDownloadBanner.get(index).getBanner_id()
                                    , needDownloadBanner.get(index).getImg_path());
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
        }
    }


    private void initViews(View view) {
        rela_top_hall = (RelativeLayout) view.findViewById(R.id.rela_top_hall);
        // Above SDK 18 the top bar is padded by the status bar height. Older versions instead get
        // a fixed height as a percentage of the screen height.
        if (Build.VERSION.SDK_INT > 18)
            rela_top_hall.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        else
            rela_top_hall.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)
                            * Constants.height_percent_top_title / 100));
        tv_language_hall = (TextView) view.findViewById(R.id.tv_language_hall);
        tv_message_hall = (TextView) view.findViewById(R.id.tv_message_hall);


        swipeRefreshLayout_hall = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_hall);
        swipeRefreshLayout_hall.setRefreshMode_PULL_FROM_START();
        swipeRefreshLayout_hall.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.removeCallbacks(countDownRunnable);
                requestDatas(true);
            }
        });
        linear_select_amount_235_hall_new = (LinearLayout) view.findViewById(R.id.linear_select_amount_235_hall_new);
        linear_select_amount_fb_guess_hall_new = (LinearLayout) view.findViewById(R.id.linear_select_amount_fb_guess_hall_new);
        imgv_arrow_235_hall_new = (ImageView) view.findViewById(R.id.imgv_arrow_235_hall_new);
        imgv_arrow_fb_guess_hall_new = (ImageView) view.findViewById(R.id.imgv_arrow_fb_guess_hall_new);
        tv_amount_fb_guess_hall_new = (TextView) view.findViewById(R.id.tv_amount_fb_guess_hall_new);
        tv_amount_235_hall_new = (TextView) view.findViewById(R.id.tv_amount_235_hall_new);
        tv_shake_235_hall_new = (TextView) view.findViewById(R.id.tv_shake_235_hall_new);
        tv_num1_235_hall_new = (TextView) view.findViewById(R.id.tv_num1_235_hall_new);
        tv_num2_235_hall_new = (TextView) view.findViewById(R.id.tv_num2_235_hall_new);
        tv_num3_235_hall_new = (TextView) view.findViewById(R.id.tv_num3_235_hall_new);
        tv_num4_235_hall_new = (TextView) view.findViewById(R.id.tv_num4_235_hall_new);
        tv_num5_235_hall_new = (TextView) view.findViewById(R.id.tv_num5_235_hall_new);
        // Placeholder digits are drawn as soon as the five number views are found, so the 2/3/5
        // ball row is never empty.
        randomShakeNumber();

        tv_bg_num1_235_hall_new = (TextView) view.findViewById(R.id.tv_bg_num1_235_hall_new);
        tv_bg_num2_235_hall_new = (TextView) view.findViewById(R.id.tv_bg_num2_235_hall_new);
        tv_bg_num3_235_hall_new = (TextView) view.findViewById(R.id.tv_bg_num3_235_hall_new);
        tv_bg_num4_235_hall_new = (TextView) view.findViewById(R.id.tv_bg_num4_235_hall_new);
        tv_bg_num5_235_hall_new = (TextView) view.findViewById(R.id.tv_bg_num5_235_hall_new);

        tv_win_up_to_235_hall_new = (TextView) view.findViewById(R.id.tv_win_up_to_235_hall_new);
        //轮播公告
        tv_announcement_prize_hall_new = (UPMarqueeView) view.findViewById(R.id.tv_announcement_prize_hall_new);
        //235的倒计时
        tv_countdown_hall_new_235 = (TextView) view.findViewById(R.id.tv_countdown_hall_new_235);
        // The countdown uses a font loaded from assets.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/robotnumber.ttf");
        tv_countdown_hall_new_235.setTypeface(typeface);
        //足球竞猜和235
        rela_football_guess_hall_new = (RelativeLayout) view.findViewById(R.id.rela_football_guess_hall_new);
        rela_235_hall_new = (RelativeLayout) view.findViewById(R.id.rela_235_hall_new);
        //足球竞猜的相关信息
        linear_region_football_guess_hall_new = (LinearLayout) view.findViewById(R.id.linear_region_football_guess_hall_new);
        image_home_hall_new = (ImageView) view.findViewById(R.id.image_home_hall_new);
        tv_home_hall_new = (TextView) view.findViewById(R.id.tv_home_hall_new);
        tv_game_name_fb_guess_hall_new = (TextView) view.findViewById(R.id.tv_game_name_fb_guess_hall_new);
        tv_game_time_fb_guess_hall_new = (TextView) view.findViewById(R.id.tv_game_time_fb_guess_hall_new);
        //让球信息
        linear_rangqiu_fb_guess_hall_new = (LinearLayout) view.findViewById(R.id.linear_rangqiu_fb_guess_hall_new);
        tv_rangqiu_fb_guess_hall_new = (TextView) view.findViewById(R.id.tv_rangqiu_fb_guess_hall_new);
        image_guest_hall_new = (ImageView) view.findViewById(R.id.image_guest_hall_new);
        tv_guest_hall_new = (TextView) view.findViewById(R.id.tv_guest_hall_new);
        tv_home_name2_hall_new = (TextView) view.findViewById(R.id.tv_home_name2_hall_new);
        tv_home_odd_hall_new = (TextView) view.findViewById(R.id.tv_home_odd_hall_new);
        tv_ping_hall_new = (TextView) view.findViewById(R.id.tv_ping_hall_new);
        tv_ping_odd_hall_new = (TextView) view.findViewById(R.id.tv_ping_odd_hall_new);
        tv_guest_name2_hall_new = (TextView) view.findViewById(R.id.tv_guest_name2_hall_new);
        tv_guest_odd_hall_new = (TextView) view.findViewById(R.id.tv_guest_odd_hall_new);
        tv_potential_winning_fb_guess_hall_new = (TextView) view.findViewById(R.id.tv_potential_winning_fb_guess_hall_new);
        tv_play_fb_guess_hall_new = (TextView) view.findViewById(R.id.tv_play_fb_guess_hall_new);
        tv_play_235_hall_new = (TextView) view.findViewById(R.id.tv_play_235_hall_new);
        rela_odd_info_home_hall_new = (RelativeLayout) view.findViewById(R.id.rela_odd_info_home_hall_new);
        rela_odd_info_draw_hall_new = (RelativeLayout) view.findViewById(R.id.rela_odd_info_draw_hall_new);
        rela_odd_info_guest_hall_new = (RelativeLayout) view.findViewById(R.id.rela_odd_info_guest_hall_new);
        scrollview_hall_new = (ScrollView) view.findViewById(R.id.scrollview_hall_new);
        tv_language_hall = (TextView) view.findViewById(R.id.tv_language_hall);
        tv_message_hall = (TextView) view.findViewById(R.id.tv_message_hall);
        image_unread_point_hall = (ImageView) view.findViewById(R.id.image_unread_point_hall);
        //轮播图
        viewpager_hall = (ViewPager) view.findViewById(R.id.viewpager_hall);
        lv_point_vp_hall = (ListView) view.findViewById(R.id.lv_point_vp_hall);
        gridview_hot_game_hall_new = (GridView) view.findViewById(R.id.gridview_hot_game_hall_new);
        //设置监听
        setListener();
        tv_game1_temp = (TextView) view.findViewById(R.id.tv_game1_temp);
        tv_game2_temp = (TextView) view.findViewById(R.id.tv_game2_temp);
        tv_game3_temp = (TextView) view.findViewById(R.id.tv_game3_temp);
        tv_game4_temp = (TextView) view.findViewById(R.id.tv_game4_temp);
        tv_game1_temp.setOnClickListener(this);
        tv_game2_temp.setOnClickListener(this);
        tv_game3_temp.setOnClickListener(this);
        tv_game4_temp.setOnClickListener(this);
    }

    private TextView tv_game1_temp;
    private TextView tv_game2_temp;
    private TextView tv_game3_temp;
    private TextView tv_game4_temp;

    //设置轮播公告
    private void setScrollAnnouncementPrize() {
        tv_announcement_prize_hall_new.setViews(setWinningUserScrollView());
    }

    //轮播用户名对应的中奖金额
    private ArrayList<View> setWinningUserScrollView() {
        ArrayList<View> views = new ArrayList<>();
        // Each winner gets one inflated row showing name and amount in red, with the type in
        // brackets.
        for (int i = 0; i < winningUsers.size(); i++) {
            //设置滚动的单个布局
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_view_hall_new_upmarqueeview, null);
            //进行对控件赋值
            moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tv1 = (TextView) moreView.findViewById(R.id.tv_view_hall_upmarqueeview);
            tv1.setText(Html.fromHtml("<font color='#323232'>" + mContext.getResources().getString(R.string.tv_word_announcement_1) + winningUsers.get(i).getUsername()
                    + mContext.getResources().getString(R.string.tv_word_announcement_2)
                    + "</font>" + "<font color='#FF2501'>" + winningUsers.get(i).getMoney() + "</font>"
                    + "<font color='#323232'>" + " (" + winningUsers.get(i).getType() + ")" + "</font>"));
            views.add(moreView);
        }
        return views;
    }

    private void setListener() {
        linear_select_amount_235_hall_new.setOnClickListener(this);
        linear_select_amount_fb_guess_hall_new.setOnClickListener(this);
        tv_shake_235_hall_new.setOnClickListener(this);
        rela_odd_info_home_hall_new.setOnClickListener(this);
        rela_odd_info_draw_hall_new.setOnClickListener(this);
        rela_odd_info_guest_hall_new.setOnClickListener(this);
        tv_play_fb_guess_hall_new.setOnClickListener(this);
        tv_play_235_hall_new.setOnClickListener(this);
        tv_language_hall.setOnClickListener(this);
        tv_message_hall.setOnClickListener(this);
        rela_football_guess_hall_new.setOnClickListener(this);
        rela_235_hall_new.setOnClickListener(this);
        linear_rangqiu_fb_guess_hall_new.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every request to the host uses code 37 with one of the ACTION_* values as the action.
        switch (v.getId()) {
            case R.id.tv_language_hall:
                mListener.onFragmentInteraction(37, ACTION_CHANGE_LANGUAGE);
                break;
            case R.id.tv_message_hall:
                //隐藏未读消息
                image_unread_point_hall.setVisibility(View.GONE);
                //同步已读公告的数据库内容
                if (announcement_ids == null || announcement_ids.size() == 0) {
                    RedPointDataBaseOperateHelper.clearTable(mContext);
                } else {
                    ArrayList<String> tempDatas = RedPointDataBaseOperateHelper.queryAllDatas(mContext);
                    if (tempDatas != null && tempDatas.size() != 0) {
                        //新的内容在数据库中不存在，写入数据库
                        for (int i = 0; i < announcement_ids.size(); i++) {
                            String data_item_new = announcement_ids.get(i);
                            boolean isDuplicate_insert = false;
                            for (int j = 0; j < tempDatas.size(); j++) {
                                if (data_item_new.equals(tempDatas.get(j)))
                                    isDuplicate_insert = true;
                            }
                            if (isDuplicate_insert == false) {
                                RedPointDataBaseOperateHelper.insertData(mContext, data_item_new);
                            }
                        }
                        //数据库的内容在新的内容中不存在，删除数据库的数据
                        for (int i = 0; i < tempDatas.size(); i++) {
                            String data_item_old = tempDatas.get(i);
                            boolean isDuplicate_delete = false;
                            for (int j = 0; j < announcement_ids.size(); j++) {
                                if (data_item_old.equals(announcement_ids.get(j)))
                                    isDuplicate_delete = true;
                            }
                            if (isDuplicate_delete == false) {
                                RedPointDataBaseOperateHelper.deleteData(mContext, data_item_old);
                            }
                        }

                    } else {
                        for (int i = 0; i < announcement_ids.size(); i++) {
                            RedPointDataBaseOperateHelper.insertData(mContext, announcement_ids.get(i));
                        }
                    }
                }
                mListener.onFragmentInteraction(37, ACTION_GOTO_MESSAGE);
                break;
            case R.id.linear_select_amount_235_hall_new:
                // The amount list is built only on the first tap, and later taps reuse it.
                // Messages 1 and 2 index into these lists by arg1, so they need this list to
                // exist.
                if (amountList_235 == null) {
                    amountList_235 = new ArrayList<>();
                    if (moneyList_235 != null && moneyList_235.size() != 0) {
                        for (int i = 0; i < moneyList_235.size(); i++) {
                            amountList_235.add(moneyList_235.get(i).getMoney());
                            // The entry with status "1" becomes the current amount index. If
                            // several have it, the last one wins here.
                            if (moneyList_235.get(i).getStatus().equals("1"))
                                currentSelectAmount_235 = i;
                        }
                    }
                }
                break;
            case R.id.linear_select_amount_fb_guess_hall_new:
                if (amountList_ball == null) {
                    amountList_ball = new ArrayList<>();
                    if (moneyList_ball != null && moneyList_ball.size() != 0) {
                        for (int i = 0; i < moneyList_ball.size(); i++) {
                            amountList_ball.add(moneyList_ball.get(i).getMoney());
                            if (moneyList_ball.get(i).getStatus().equals("1"))
                                currentSelectAmount_ball = i;
                        }
                    }
                }
                break;
            case R.id.linear_rangqiu_fb_guess_hall_new:
                if (!QuikClickUtil.isNormalClick(0)) {
                    return;
                }
                //让球说明
                NormalAlertDialog.showDialog(getActivity(), hallGetDataBean_new.getData().getBall().getInfo());
                break;
            case R.id.rela_235_hall_new:
                //235下注
                if (!QuikClickUtil.isNormalClick(0)) {
                    return;
                }
                mListener.onFragmentInteraction(37, ACTION_GOTO_235_SESSION_LIST);
                break;
            case R.id.rela_football_guess_hall_new:
                //竞猜
                if (!QuikClickUtil.isNormalClick(0)) {
                    return;
                }
                mListener.onFragmentInteraction(37, ACTION_GOTO_WORLDCUP);
                break;
            case R.id.rela_odd_info_draw_hall_new:
                //draw
                selectFBGuessBetTeam(1);
                break;
            case R.id.rela_odd_info_guest_hall_new:
                //guest
                selectFBGuessBetTeam(2);
                break;
            case R.id.rela_odd_info_home_hall_new:
                //home
                selectFBGuessBetTeam(0);
                break;
            // These four entries open games by fixed ids "1" to "4" through the same URL lookup as
            // grid games.
            case R.id.tv_game1_temp:
                HallGetDataBean_New.DataBean.GameBean g1 = new HallGetDataBean_New.DataBean.GameBean();
                g1.setGame_id("1");
                getGameTargetUrl(g1);
                break;
            case R.id.tv_game2_temp:
                HallGetDataBean_New.DataBean.GameBean g2 = new HallGetDataBean_New.DataBean.GameBean();
                g2.setGame_id("2");
                getGameTargetUrl(g2);
                break;
            case R.id.tv_game3_temp:
                HallGetDataBean_New.DataBean.GameBean g3 = new HallGetDataBean_New.DataBean.GameBean();
                g3.setGame_id("3");
                getGameTargetUrl(g3);
                break;
            case R.id.tv_game4_temp:
                HallGetDataBean_New.DataBean.GameBean g4 = new HallGetDataBean_New.DataBean.GameBean();
                g4.setGame_id("4");
                getGameTargetUrl(g4);
                break;
            case R.id.tv_play_fb_guess_hall_new:
                //下注
                if (flag_current_bet_fb_guess == -1 || currentPlayMethodInfoBean == null) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_complete_bet_info));
                    return;
                }
                String token_fb = SaveUserInfo.getUserToken(mContext);
                // A token shorter than 3 characters is treated as logged out, and login is started
                // with this handler.
                if (token_fb == null || token_fb.trim().length() < 3) {
                    AutoLogin.login(getActivity(), "_3003", null, handler, false);
                } else {
                    //弹框提示
                    ConfirmAlertDialog.showDialog(
                            getActivity(),
                            mContext.getResources().getString(R.string.tv_note_submit_orders),
                            mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), handler, 5, true);
                }
                break;
            case R.id.tv_play_235_hall_new:
                //235下注
                String token = SaveUserInfo.getUserToken(mContext);
                if (token == null || token.trim().length() < 3) {
                    AutoLogin.login(getActivity(), "_3003", null, handler, false);
                } else {
                    //弹框提示
                    ConfirmAlertDialog.showDialog(
                            getActivity(),
                            mContext.getResources().getString(R.string.tv_note_submit_orders),
                            mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), handler, 4, true);
                }
                break;
            case R.id.tv_shake_235_hall_new:
                shakeNumber();
                break;
        }
    }

    private void bet235() {
        ArrayList<OrdersSubmitBean> sumbitBean = new ArrayList<>();
        //玩法
        String playMethod = "5D+";
        String betType = "ALL";
        //玩法的类型
        String txt = "p";
        //号码
        String cells = null;
        //下注金额
        String amount_temp = tv_amount_235_hall_new.getText().toString().replace(",", "");
        double amount = 0;
        try {
            // The stake shown is split by 12 before it is sent. For example, "12,000" loses its
            // comma, becomes 1000.0 and is sent as the text "1000.0".
            amount = Double.parseDouble(amount_temp) / 12;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String toJsonTemp = "" + amount;

        String numFive = tv_num5_235_hall_new.getText().toString();
        String numFour = tv_num4_235_hall_new.getText().toString();
        String numThree = tv_num3_235_hall_new.getText().toString();
        String numTwo = tv_num2_235_hall_new.getText().toString();
        String num = tv_num1_235_hall_new.getText().toString();
        // The five drawn digits are joined in display order with "|", for example 3|0|7|1|9.
        cells = num + "|" + numTwo + "|" + numThree + "|" + numFour + "|" + numFive;

        OrdersSubmitBean bean = null;
        bean = new OrdersSubmitBean(betType, playMethod, txt, cells, toJsonTemp, "1");
        sumbitBean.add(bean);
        //json
        if (gson == null) {
            gson = new Gson();
        }
        String quick_bets = gson.toJson(sumbitBean);
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(Pay235Order_Home.class)
                .commit("2", "1.3", Constants.APPLanguage
                        , SaveUserInfo.getUserToken(mContext), currentIssiue.getIssue(), quick_bets)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            ToastUtils.centerToastShort(mContext, mContext.getResources()
                                    .getString(R.string.tv_successful_integral_mall));
                            // After a successful bet the ball spin runs again after one second, so
                            // new digits are offered.
                            handler.postDelayed(delayShake235Runnable, 1000);
                        } else if (response.body().getCode().equals("_3003")) {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage()
                                    , handler, true);
                        } else if (response.body().getCode().equals("_3004")) {
                            //余额不足
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // The token travels in the URL query here.
                            intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl()
                                    + "/frontend/topup/index?" + "lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext));
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void betFbGuess() {
        ArrayList<WorldCupBetBean> betBeans = new ArrayList<>();
        String order = tv_amount_fb_guess_hall_new.getText().toString();
        order = order.replace(",", "");
        betBeans.add(new WorldCupBetBean(
                currentFBBeanX.getContest_id()
                , currentFBBeanX.getGame_info().getRole_name_id()
                , currentPlayMethodInfoBean.getRole_id()
                , order
                , currentPlayMethodInfoBean.getOdd()));
        Gson gson = new Gson();
        String order_info = gson.toJson(betBeans);
        Logger.print(TAG, "betFbGuess----------->order_info:" + order_info);
        Logger.print(TAG, "betFbGuess----------->currentFBBeanX:" + currentFBBeanX);
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(WorldCupOrder.class)
                .commit("2", "1.3", Constants.APPLanguage
                        , SaveUserInfo.getUserToken(mContext), order_info)
                .enqueue(new Callback<WorldCupOrderResultBean>() {
                    @Override
                    public void onResponse(Call<WorldCupOrderResultBean> call, Response<WorldCupOrderResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        Logger.print(TAG, "betFbGuess----------------->response:" + response.body().toString());
                        if (response.body().getCode().equals("_0000")) {
                            ToastUtils.centerToastShort(mContext, mContext.getResources()
                                    .getString(R.string.tv_successful_integral_mall));
                        }
                        //赔率变更
                        else if (response.body().getCode().equals("_4101")) {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                            handler.removeCallbacks(countDownRunnable);
                            requestDatas(false);
                        }
                        //未登录
                        else if (response.body().getCode().equals("_3003")) {
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage()
                                    , handler, true);
                        }
                        //余额不足
                        else if (response.body().getCode().equals("_3004")) {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl()
                                    + "/frontend/topup/index?" + "lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext));
                            getActivity().startActivity(intent);
                        }
                        //投注失败
                        else {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<WorldCupOrderResultBean> call, Throwable t) {
                        Logger.print(TAG, "onFailure------------->t:" + t.getMessage());
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void oddsChange(ArrayList<WorldCupBetBean> betBeans) {
        if (betBeans == null || betBeans.size() == 0)
            return;
        //遍历并替换对应的odds的value值
        for (int i = 0; i < currentFBBeanX.getGame_info().getOdd_info().size(); i++) {
            if (currentFBBeanX.getGame_info().getOdd_info().get(i).getRole_id().equals(betBeans.get(0).getRole_id())) {
                currentFBBeanX.getGame_info().getOdd_info().get(i).setOdd(betBeans.get(0).getOdd());
                break;
            }
        }
        setFootballGuessBaseDatas(currentFBBeanX);
    }

    //选择下注队伍
    private void selectFBGuessBetTeam(int which) {
        //重复点击，取消选中状态
        if (flag_current_bet_fb_guess == which)
            flag_current_bet_fb_guess = -1;
        else
            flag_current_bet_fb_guess = which;
        changeFBGuessOddRegionSelected_CalWinning(flag_current_bet_fb_guess);
    }

    private void resetFbGuessRegionSelected() {
        flag_current_bet_fb_guess = -1;
        currentPlayMethodInfoBean = null;
        rela_odd_info_home_hall_new.setBackgroundResource(R.drawable.bg_odd1_unselected_fb_guess);
        rela_odd_info_draw_hall_new.setBackgroundResource(R.drawable.bg_odd2_unselected_fb_guess);
        rela_odd_info_guest_hall_new.setBackgroundResource(R.drawable.bg_odd3_unselected_fb_guess);
        tv_home_name2_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        tv_home_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        tv_ping_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        tv_ping_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        tv_guest_name2_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        tv_guest_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
    }

    private void changeFBGuessOddRegionSelected_CalWinning(int which) {
        // All three options are first drawn unselected, so at most one is ever highlighted.
        rela_odd_info_home_hall_new.setBackgroundResource(R.drawable.bg_odd1_unselected_fb_guess);
        rela_odd_info_draw_hall_new.setBackgroundResource(R.drawable.bg_odd2_unselected_fb_guess);
        rela_odd_info_guest_hall_new.setBackgroundResource(R.drawable.bg_odd3_unselected_fb_guess);
        tv_home_name2_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        tv_home_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        tv_ping_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        tv_ping_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        tv_guest_name2_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        tv_guest_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        if (which == 0) {
            rela_odd_info_home_hall_new.setBackgroundResource(R.drawable.bg_odd1_selected_fb_guess);
            tv_home_name2_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_home_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            //获取主队下注对应的玩法
            for (int i = 0; i < currentFBBeanX.getGame_info().getOdd_info().size(); i++) {
                if (currentFBBeanX.getGame_info().getOdd_info().get(i).getRole_name()
                        .equals(tv_home_name2_hall_new.getText().toString())) {
                    currentPlayMethodInfoBean = currentFBBeanX.getGame_info().getOdd_info().get(i);
                    break;
                }
            }
        } else if (which == 1) {
            rela_odd_info_draw_hall_new.setBackgroundResource(R.drawable.bg_odd2_selected_fb_guess);
            tv_ping_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_ping_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            //获取平局下注对应的玩法
            for (int i = 0; i < currentFBBeanX.getGame_info().getOdd_info().size(); i++) {
                if (currentFBBeanX.getGame_info().getOdd_info().get(i)
                        .getRole_name().equals(tv_ping_hall_new.getText().toString())) {
                    currentPlayMethodInfoBean = currentFBBeanX.getGame_info().getOdd_info().get(i);
                    break;
                }
            }
        } else if (which == 2) {
            rela_odd_info_guest_hall_new.setBackgroundResource(R.drawable.bg_odd3_selected_fb_guess);
            tv_guest_name2_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_guest_odd_hall_new.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            //获取客队队下注对应的玩法
            for (int i = 0; i < currentFBBeanX.getGame_info().getOdd_info().size(); i++) {
                if (currentFBBeanX.getGame_info().getOdd_info().get(i)
                        .getRole_name().equals(tv_guest_name2_hall_new.getText().toString())) {
                    currentPlayMethodInfoBean = currentFBBeanX.getGame_info().getOdd_info().get(i);
                    break;
                }
            }
        } else if (which == -1) {
            currentPlayMethodInfoBean = null;
        }
        calWinning();
    }

    //计算可赢金额
    private void calWinning() {
        //反选
        if (flag_current_bet_fb_guess == -1) {
            tv_potential_winning_fb_guess_hall_new.setText(mContext.getResources().getString(R.string.tv_khr_bet) + "  0");
            return;
        }
        // The odd used follows the selection flag: 0 is home, 1 is draw, 2 is guest. The odds come
        // from the values last parsed from the odd labels.
        double kind = 0;
        if (flag_current_bet_fb_guess == 0) {
            kind = home_odd;
        } else if (flag_current_bet_fb_guess == 1) {
            kind = draw_odd;
        } else if (flag_current_bet_fb_guess == 2) {
            kind = guest_odd;
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(tv_amount_fb_guess_hall_new.getText().toString().trim().replace(",", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The potential win is odd times stake. With odd 1.95 and amount "10,000", it shows
        // 19500.0 after the thousands formatting.
        double winning = kind * amount;
        tv_potential_winning_fb_guess_hall_new.setText(mContext.getResources().getString(R.string.tv_khr_bet)
                + " " + Util.qianweifenge("" + winning));
    }

    private void shakeNumber() {
        //延迟刷新号码
        handler.postDelayed(shake235NumberRunnable, 1000);
        //背景球旋转
        rotateAnim(tv_bg_num1_235_hall_new);
        rotateAnim(tv_bg_num2_235_hall_new);
        rotateAnim(tv_bg_num3_235_hall_new);
        rotateAnim(tv_bg_num4_235_hall_new);
        rotateAnim(tv_bg_num5_235_hall_new);
    }

    //旋转
    public void rotateAnim(View view) {
        // A full turn around the view's centre. With repeat count 1 it turns twice, for 1000 ms in
        // total, and fillAfter false leaves no rotation behind.
        Animation rotateAnimation = new RotateAnimation(
                0f, 360f,
                //以自身中心旋转
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        //不停顿的旋转
        {
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
        }
        view.startAnimation(rotateAnimation);
    }


    private SensorEventListener MySensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            int type = sensorEvent.sensor.getType();
            float[] values = sensorEvent.values;
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // Android reports these values in m/s². A reading above 38 on any axis counts as a
                // shake, which vibrates for 500 ms and spins new digits.
                if (Math.abs(values[0]) > 38 || Math.abs(values[1]) > 38 || Math.abs(values[2]) > 38) {
                    vibrator.vibrate(500);
                    shakeNumber();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws.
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dot list is kept in step with the pager through the same modulo as in setBannerInfo.
        pointMap.put("num", count);//设置点的总数
        pointMap.put("select", position % count);//设置选中点的position
        pointsLVAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hotGameGridViewAdapter = null;
        currentPlayMethodInfoBean = null;
        if (handler != null) {
            handler.removeCallbacks(pointsRunnable);
            handler.removeCallbacks(countDownRunnable);
            handler.removeCallbacks(pollingUnreadMsgRunnable);
            handler.removeCallbacks(showNextFBGuessInfoRunnable);
            handler.removeCallbacks(refreshAllDatasRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // The shake listener lives only between resume and pause, so the accelerometer is not used
        // while the page is in the background.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensorManager.registerListener(
                    MySensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI
            );
        }
        if (handler != null) {
            // A pending poll is dropped and a new one starts at once, so returning to the page
            // shows current unread state right away.
            handler.removeCallbacks(pollingUnreadMsgRunnable);
            PollingUnreadMessage();
        }
        super.onResume();
        MobclickAgent.onPageStart("Home_2.0");
    }

    @Override
    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(MySensorEventListener);
        }
        super.onPause();
        MobclickAgent.onPageEnd("Home_2.0");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //每次显示主页都需要刷新赔率数据
        if (!hidden) {
            requestDatas(true);
        }
    }
}
