/*
 * Lets a player build number bets for one lottery session in a 2D, 3D, 5D or 5D+ layout and passes
 * them to a ShopCarFragment. Digit-grid taps, period toggles and the 2D quick buttons change flag
 * fields and per-column selection maps. calculateOrderNum then turns that shared state into order
 * counts, totals and possible wins, which it writes to text views. TextWatchers reformat and
 * re-total the amount fields, and a layout listener rounds amounts to multiples of 100 when the
 * soft keyboard closes. One Handler runs the per-second countdown, play-method switches and
 * accelerometer shakes, and a shake picks random digits. onCreateView must build the data before
 * the views, and the views before the layout is switched.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.BetBeforeResultLVAdapter;
import com.lorvonia.mohasomnanglite.adapter.BetGridViewAdapter;
import com.lorvonia.mohasomnanglite.api.GetRecent6Results;
import com.lorvonia.mohasomnanglite.api.bean.SessionResultBean;
import com.lorvonia.mohasomnanglite.bean.BetDataBean;
import com.lorvonia.mohasomnanglite.bean.BetGridViewDataBean;
import com.lorvonia.mohasomnanglite.bean.QuickBetData;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.RangeSeekBar;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.popupwindow.ShowPlayMethodPopupWin;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class Bet2DFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Used as the log tag and as the back-stack name in goToShopCar.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Page name given to MobclickAgent. Every switch ends the current name with onPageEnd before a
     * new one is started, and onPause ends it as well.
     */
    private String TAG_Play_Method = "2D标准";
    /**
     * Argument keys written by the newInstance factories and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "session";
    private static final String ARG_PARAM2 = "play_method";
    private static final String ARG_PARAM3 = "play_method_quick";


    private TextView tv_2d_quick_bet,tv_2d_standard_bet,tv_bar_r_bet_2d,tv_bar_l_bet_2d,tv_prize_a1_bet,tv_prize_b2_bet,tv_prize_c3_bet,tv_prize_d4_bet,tv_prize_all_bet;
    private RelativeLayout imgv_spinner_bet,linear_session_last_bet;
    private LinearLayout linear_2d_self_method_bet;
    private LinearLayout linear_2d_quick_bet;
    private RelativeLayout rela_title_bet,rela_shake_bet,rela_back_bet;
    private TextView tv_title_bet,tv_bet_bet,tv_clear_bet,tv_session_last_bet,tv_a1_last_result_bet,tv_b2_last_result_bet,tv_c3_last_result_bet,tv_d4_last_result_bet,
            tv_session_bet,tv_date_bet,tv_betnum_bet,tv_totalmoney_bet,tv_countdown_bet,tv_big_2d_quick_bet,tv_small_2d_quick_bet,tv_odd_2d_quick_bet,
            tv_even_2d_quick_bet,tv_controller_ruler_bet,tv_betnum_big_bet,tv_totalmoney_big_bet,tv_betnum_odd_bet,tv_totalmoney_odd_bet,tv_betnum_ruler_bet,
            tv_totalmoney_ruler_bet,tv_win_up_to_big_bet,tv_win_up_to_odd_bet, tv_clear_big_small_bet,tv_clear_odd_even_bet,tv_win_up_to_ruler_bet,tv_decrease_ruler_bet,tv_num_min_ruler_bet,
            tv_num_max_ruler_bet,tv_add_ruler_bet,tv_totalbet_quick_bet,tv_submit_quick_bet,tv_how_to_play_bet,tv_win_up_to_bet;
    private EditText edt_input_amount_big_bet,edt_input_amount_odd_bet,edt_input_amount_ruler_bet,edt_input_amount_bet;
    private RelativeLayout calcul_region_normal_bet,calcul_region_2d_quick_bet;
    private ScrollView scrollview_bet;
    private ViewStub include_units_bet,include_tens_bet,include_hundreds_bet,include_thousands_bet,include_ten_thousands_bet,viewstub_2d_quick_bet,viewstub_lv_befor_result_bet;
    private GridView gridview_units_bet,gridview_tens_bet,gridview_hundreds_bet,gridview_thousands_bet,gridview_ten_thousands_bet;
    private LinearLayout rela_top_bet;
    private RangeSeekBar ruler_2d_bet;
    private ListView lv_befor_result_bet;

    /**
     * Supplies the issue, lottery time, stop time and server time shown in the header. The
     * countdown writes its advancing time back through setNowTime.
     */
    private SessionBaseInfoBean session;//整期的基本数据
    /**
     * 0 while the recent-results list is collapsed and 1 while it is expanded; taps on
     * linear_session_last_bet toggle it.
     */
    private int flag_last_session_expand;
    /**
     * Quick-mode toggles. Big and small exclude each other, and so do odd and even, so at most one
     * flag of each pair is 1 at a time.
     */
    private int flag_2d_quick_small;
    private int flag_2d_quick_odd;
    private int flag_2d_quick_even;
    private View include_top_bet;
    /**
     * Height in pixels applied to every digit grid. initDatas computes it once from the screen
     * width.
     */
    private int gridviewHeight;
    private int gridview_item_spaceing;
    /**
     * Values stored in each BetGridViewDataBean so that a digit cell is painted as picked (1) or
     * not picked (0).
     */
    private int flag_num_select =1;
    private int flag_num_unselect =0;
    /**
     * While this is 1, a tap on the title or the spinner dismisses the popup instead of opening
     * another one. Handler message 4 sets it back to 0.
     */
    private int flag_playMethod_popupwin = 0;//0:playMethod_popupwin dissmissedd   1: playMethod_popupwin inited
    /**
     * The same index is the handler message code that switches layouts, and it is also passed to
     * the play-method popup.
     */
    private int flag_playMethod = 0;//0 2dbet, 1 3d bet, 2 5d bet, 3 , 5d+
    /**
     * Saved in each standard BetDataBean. A shake sets it to 1, and a manual tap on a grid cell
     * sets it back to 0.
     */
    private int isRandom = 0;
    /**
     * Defaults that stay in place when the configured odds text fails to parse in initDatas.
     */
    private double odds_2d = 90;
    private double odds_3d = 800;
    private double odds_5d = 60000;
    /**
     * Odds for the quick big/small and odd/even bets, used only for their win-up-to figures.
     */
    private double odds_big_small_odd_even = 1.8;
    /**
     * Floor applied to the big/small and odd/even amounts when the keyboard hides.
     * bet2dDQuickDatasToShopCar checks the literal 5000 on its own and does not read this field.
     */
    private int minBSOEAmount = 5000;
    /**
     * Action codes passed to the host through onFragmentInteraction.
     */
    public int ACTION_BET = 0;
    public int ACTION_BACK = 1;
    public int ACTION_GO_HOW_TO_PLAY = 2;
    /**
     * Start mode requested in the arguments. initPlayLayout applies it once and then resets it to
     * 0, so later switches back to 2D open in standard mode.
     */
    private int flag_2d_special_play_method_init = 0;//0 2d 标准play method， 1 2d 快速 play method
    private int flag_2d_special_play_method = 0;//0 2d 标准play method， 1 2d 快速 play method
    private int flag_2d_quick_big = 0;//0 无投注 1 有选中
    /**
     * Set to 1 when the quick stub is inflated and again whenever the range changes. Submission
     * reads the ruler amount only while this is 1.
     */
    private int flag_controller_ruler = 0;//0 无投注 1 有投注


    /**
     * Index of the period button tapped last, passed to setPeriodsBackgroundBack.
     */
    private int flag_periods = 0;//parodstatus 0:all  1; a1  2:b2  3:c3  4:d4
    /**
     * setPeriodsBackgroundBack keeps the five flags and their button colours in step. It sets the
     * all-flag back to 1 when a1, b2, c3 and d4 are all selected again.
     */
    private int flag_periods_all = 1;//prodstatus 0:all  1; a1  2:b2  3:c3  4:d4  flagstatus:0 unselected   1: selected
    private int flag_periods_a1 = 1;
    private int flag_periods_b2 = 1;
    private int flag_periods_c3 = 1;
    private int flag_periods_d4 = 1;
    /**
     * The five period buttons, repainted together whenever every period is chosen or every period
     * is cleared.
     */
    private HashSet<TextView> periodsSet;
    private Resources resources;
    private Context mContext;
    private Vibrator vibrator;
    private SessionResultBean recentSessionResults;
    private BetBeforeResultLVAdapter resultLVAdapter;

    /**
     * Five lists of ten beans, one list per digit column. The index equals the digit, so a grid
     * position is also the digit that cell shows.
     */
    private ArrayList<BetGridViewDataBean> numsList_units = null;
    private ArrayList<BetGridViewDataBean> numsList_tens = null;
    private ArrayList<BetGridViewDataBean> numsList_hundreds = null;
    private ArrayList<BetGridViewDataBean> numsList_thousands = null;
    private ArrayList<BetGridViewDataBean> numsList_tens_thousands = null;
    private int numItemHeight = 0;
    /**
     * Picked digits per column, keyed by the digit as a string with the digit as the value. The
     * size of a map is the count of picked digits that calculateOrderNum multiplies.
     */
    private HashMap<String ,Integer> unitsSelectedMap;
    private HashMap<String ,Integer> tensSelectedMap;
    private HashMap<String ,Integer> hundredsSelectedMap;
    private HashMap<String ,Integer> thousandsSelectedMap;
    private HashMap<String ,Integer> tenThousandsSelectedMap;
    /**
     * Each adapter stays null until its column's ViewStub is first inflated by the matching show_
     * method.
     */
    private BetGridViewAdapter unitsAdapter ;
    private BetGridViewAdapter tensAdapter ;
    private BetGridViewAdapter hundredsAdapter ;
    private BetGridViewAdapter thousandsAdapter ;
    private BetGridViewAdapter ten_thousandsAdapter ;
    /**
     * Bets handed to ShopCarFragment. initPlayLayout empties it, and so does each quick
     * submission.
     */
    private ArrayList<BetDataBean> betList;
    /**
     * Created in initDatas. It runs the countdown, the delayed results fetch and the messages it
     * receives, including message 5 from the shake listener. It is also handed to the play-method
     * popup.
     */
    private Handler handler = null;
    /**
     * Starts as true because onStart registers the listener directly. Quick mode unregisters the
     * listener and sets this to false, so registerSensorListener knows it must register again.
     */
    private boolean isRegisterSensorListener = true;

    private SensorManager mSensorManager;
    /**
     * Server time, advanced by one on each countdown tick and compared with the session's stop
     * time.
     */
    private long nowTimeOfServer = 0;
    /**
     * Countdown tick period in milliseconds.
     */
    private int countDownSeparateTime = 1000;

    /**
     * Each tick adds one to the server time, writes it into session and shows the stop time minus
     * the current time. With a stop time of 1000 and a current time of 940 the remainder is 60,
     * which is scaled by 1000 before formatting. A remainder of 0 or less shows 00:00:00, and so
     * does a stop time that fails to parse, because the remainder then stays 0.
     */
    private Runnable countDownRunnable = new Runnable() {
        public void run() {
            nowTimeOfServer += 1;
            session.setNowTime(nowTimeOfServer);
            long remainedTime = 0;
            try {
                remainedTime = Long.parseLong(session.getStop_time().trim()) - nowTimeOfServer;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if(remainedTime > 0){
                String formatTime_HMs = Util.getFormatTime_HMs(remainedTime *1000);
                tv_countdown_bet.setText(formatTime_HMs);
            } else {
                tv_countdown_bet.setText("00:00:00");
            }
            // The runnable re-posts itself, so it keeps running until onDestroy removes it from
            // the handler.
            handler.postDelayed(this, countDownSeparateTime);
        }
    };

    /**
     * Builds the fragment from the session and the play-method index (0 2D, 1 3D, 2 5D, 3 5D+).
     */
    public static Bet2DFragment newInstance(SessionBaseInfoBean params1, int params2) {
        Bet2DFragment fragment = new Bet2DFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, params1);
        args.putInt(ARG_PARAM2, params2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, plus a start mode. A value of 1 opens the 2D layout in
     * quick mode.
     */
    public static Bet2DFragment newInstance(SessionBaseInfoBean params1, int params2, int params3) {
        Bet2DFragment fragment = new Bet2DFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, params1);
        args.putInt(ARG_PARAM2, params2);
        args.putInt(ARG_PARAM3, params3);
        fragment.setArguments(args);
        return fragment;
    }

    long startTime = 0;
    /**
     * Resets both 2D mode flags and then reads the arguments. Bundle.getInt returns 0 for an
     * absent key, so the two-argument factory gives standard mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        flag_2d_special_play_method_init = 0;
        flag_2d_special_play_method = 0;
        if (getArguments() != null) {
            session = getArguments().getParcelable(ARG_PARAM1);
            flag_playMethod = getArguments().getInt(ARG_PARAM2);
            try{
                flag_2d_special_play_method_init = getArguments().getInt(ARG_PARAM3);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds everything in a fixed order. initDatas runs first because initViews posts to the
     * handler that initDatas creates. initViews runs before initViewSet because the period set
     * holds its views. initPlayLayout runs last because it resets through all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept for resources, toasts and adapters.
        mContext = getActivity().getApplication();
        resources = mContext.getResources();
        View view = inflater.inflate(R.layout.fragment_bet2_d, container, false);
        initDatas();
        initViews(view);
        initViewSet();
        initPlayLayout();
        return view;
    }

    /**
     * Gathers the five period buttons so that resetPeriods and setPeriodsBackgroundBack can
     * repaint them in one loop.
     */
    private void initViewSet(){
        periodsSet = new HashSet<>();
        periodsSet.add(tv_prize_all_bet);
        periodsSet.add(tv_prize_a1_bet);
        periodsSet.add(tv_prize_b2_bet);
        periodsSet.add(tv_prize_c3_bet);
        periodsSet.add(tv_prize_d4_bet);
    }

    /**
     * Returns the screen to a clean state for the current flag_playMethod. It clears the amounts,
     * totals, bets, periods, quick toggles and digit picks and re-enables shake. Then it shows the
     * digit columns this method needs and sets the title. It runs when the view is first created
     * and on each play-method switch from the handler.
     */
    private void initPlayLayout(){
        //prepare init layout
        resetTotalCalculateRegion();
        // Clearing the standard amount fires its watcher, which rewrites the standard total from
        // the empty text.
        edt_input_amount_bet.setText("");
        // The null check on the ruler field guards all three quick amount fields.
        if(edt_input_amount_ruler_bet != null){
            edt_input_amount_ruler_bet.setText("");
            edt_input_amount_odd_bet.setText("");
            edt_input_amount_big_bet.setText("");
        }
        // Earlier bets are dropped, so a layout switch never carries picks over from another play
        // method.
        if(betList != null && betList.size() > 0){
            betList.clear();
        }
        // Shake is enabled here for every layout. When 2D opens in quick mode, set2DSelfPlayMethod
        // unregisters it again.
        registerSensorListener();
        resetPeriods();
        reset2DSelfPlayMethod();
        resetDigitsNumSelect();

        //be must at last step, begain to switch play layout
        if(flag_playMethod == 0){//2d layout
            hide_units_bet();
            show_ten_thousands_bet();
            show_thousands_bet();
            hide_hundreds_bet();
            hide_tens_bet();
            linear_2d_self_method_bet.setVisibility(View.VISIBLE);
            tv_title_bet.setText(mContext.getResources().getString(R.string.tv_2d_bet));
            TAG_Play_Method = "2D标准";
            // The start mode is consumed here, so returning to 2D later from the popup opens
            // standard mode.
            if(flag_2d_special_play_method_init == 1){
                TAG_Play_Method = "2D快速";
                flag_2d_special_play_method = flag_2d_special_play_method_init;
                flag_2d_special_play_method_init = 0;
                set2DSelfPlayMethod();
            }
        } else if(flag_playMethod == 1){//3d layout
            show_units_bet();
            show_tens_bet();
            show_hundreds_bet();
            hide_thousands_bet();
            hide_ten_thousands_bet();
            linear_2d_self_method_bet.setVisibility(View.GONE);
            tv_title_bet.setText(mContext.getResources().getString(R.string.tv_3d_bet));
            TAG_Play_Method = "3D";
        } else if(flag_playMethod == 2 || flag_playMethod == 3){//5d layout
            show_units_bet();
            show_tens_bet();
            show_hundreds_bet();
            show_thousands_bet();
            show_ten_thousands_bet();
            linear_2d_self_method_bet.setVisibility(View.GONE);
            if(flag_playMethod == 2){
                tv_title_bet.setText(mContext.getResources().getString(R.string.tv_5d_bet));
                TAG_Play_Method = "5D";
            } else {
                tv_title_bet.setText(mContext.getResources().getString(R.string.tv_5d_plus_bet));
                TAG_Play_Method = "5D+";
            }
        }

        MobclickAgent.onPageStart(TAG_Play_Method);
    }

    /**
     * Clears every column's picks: all 50 beans are repainted as not picked and the five maps are
     * emptied. The adapters are null-checked because a column's stub may never have been inflated,
     * while the lists always exist.
     */
    private void resetDigitsNumSelect(){
        for(int index=0; index<10; index++){
            numsList_units.get(index).setFlag_item_bg(flag_num_unselect);
            numsList_tens.get(index).setFlag_item_bg(flag_num_unselect);
            numsList_hundreds.get(index).setFlag_item_bg(flag_num_unselect);
            numsList_thousands.get(index).setFlag_item_bg(flag_num_unselect);
            numsList_tens_thousands.get(index).setFlag_item_bg(flag_num_unselect);
        }
        if(unitsAdapter != null)unitsAdapter.notifyDataSetChanged();
        unitsSelectedMap.clear();
        if(tensAdapter != null)tensAdapter.notifyDataSetChanged();
        tensSelectedMap.clear();
        if(hundredsAdapter != null)hundredsAdapter.notifyDataSetChanged();
        hundredsSelectedMap.clear();
        if(thousandsAdapter != null)thousandsAdapter.notifyDataSetChanged();
        thousandsSelectedMap.clear();
        if(ten_thousandsAdapter != null)ten_thousandsAdapter.notifyDataSetChanged();
        tenThousandsSelectedMap.clear();
    }

    /**
     * Clears the four quick toggles and their colours, puts the ruler back to 25–75 and falls back
     * to standard mode through set2DSelfPlayMethod. The null checks cover quick views that have
     * not been found yet.
     */
    private void reset2DSelfPlayMethod(){
        flag_2d_special_play_method = 0;//0 2d 标准play method， 1 2d 快速 play method
        if(tv_big_2d_quick_bet != null){
            tv_big_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
            tv_big_2d_quick_bet.setTextColor(resources.getColor(R.color.colorRed));
        }
        flag_2d_quick_big = 0;
        if(tv_small_2d_quick_bet != null){
            tv_small_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
            tv_small_2d_quick_bet.setTextColor(resources.getColor(R.color.colorRed));
        }
        flag_2d_quick_small = 0;
        if(tv_odd_2d_quick_bet != null){
            tv_odd_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
            tv_odd_2d_quick_bet.setTextColor(resources.getColor(R.color.colorRed));
        }
        flag_2d_quick_odd = 0;
        if(tv_even_2d_quick_bet != null){
            tv_even_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
            tv_even_2d_quick_bet.setTextColor(resources.getColor(R.color.colorRed));
        }
        flag_2d_quick_even = 0;
        // 25–75 is the same starting range that show2d_quick_bet sets on first inflation.
        if(ruler_2d_bet != null)ruler_2d_bet.setValue(25,75);
        set2DSelfPlayMethod();
    }

    /**
     * Applies flag_2d_special_play_method to the screen. Standard mode shows the digit scroll
     * area, the shake button and the normal totals, and keeps shake on. Quick mode shows the quick
     * stub and its totals, and turns shake off.
     */
    private void set2DSelfPlayMethod(){
        if(flag_2d_special_play_method == 0){//2d 标准
            registerSensorListener();
            tv_2d_standard_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            tv_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            tv_bar_l_bet_2d.setVisibility(View.VISIBLE);
            tv_bar_r_bet_2d.setVisibility(View.INVISIBLE);
            hide2d_quick_bet();
            scrollview_bet.setVisibility(View.VISIBLE);
            rela_shake_bet.setVisibility(View.VISIBLE);
            calcul_region_normal_bet.setVisibility(View.VISIBLE);
            calcul_region_2d_quick_bet.setVisibility(View.GONE);
        } else {
            // Unregisters the listener and clears the flag, so a later call to
            // registerSensorListener registers it again.
            if (mSensorManager != null) {
                isRegisterSensorListener = false;
                mSensorManager.unregisterListener(MySensorEventListener);
            }
            tv_2d_standard_bet.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            tv_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            tv_bar_l_bet_2d.setVisibility(View.INVISIBLE);
            tv_bar_r_bet_2d.setVisibility(View.VISIBLE);
            show2d_quick_bet();
            scrollview_bet.setVisibility(View.GONE);
            rela_shake_bet.setVisibility(View.GONE);
            calcul_region_normal_bet.setVisibility(View.GONE);
            calcul_region_2d_quick_bet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call inflates the quick stub, finds its views, hooks up the listeners and
     * watchers, and sets the ruler to 25–75. ViewStub.inflate throws once the stub has been
     * replaced in its parent, so later calls land in the catch. There, setVisibility on the stub
     * reaches the inflated layout and shows it again.
     */
    private void show2d_quick_bet(){
        try{
            LinearLayout linear_2d_quick = (LinearLayout) viewstub_2d_quick_bet.inflate();
            tv_big_2d_quick_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_big_2d_quick_bet);
            tv_small_2d_quick_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_small_2d_quick_bet);
            tv_clear_big_small_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_clear_big_small_bet);
            edt_input_amount_big_bet = (EditText) linear_2d_quick.findViewById(R.id.edt_input_amount_big_bet);
            tv_betnum_big_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_betnum_big_bet);
            tv_totalmoney_big_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_totalmoney_big_bet);
            tv_win_up_to_big_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_win_up_to_big_bet);
            tv_odd_2d_quick_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_odd_2d_quick_bet);
            tv_even_2d_quick_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_even_2d_quick_bet);
            tv_clear_odd_even_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_clear_odd_even_bet);
            edt_input_amount_odd_bet = (EditText) linear_2d_quick.findViewById(R.id.edt_input_amount_odd_bet);
            tv_betnum_odd_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_betnum_odd_bet);
            tv_totalmoney_odd_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_totalmoney_odd_bet);
            tv_win_up_to_odd_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_win_up_to_odd_bet);
            tv_decrease_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_decrease_ruler_bet);
            tv_num_min_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_num_min_ruler_bet);
            ruler_2d_bet = (RangeSeekBar) linear_2d_quick.findViewById(R.id.ruler_2d_bet);
            tv_num_max_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_num_max_ruler_bet);
            tv_add_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_add_ruler_bet);
            tv_controller_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_controller_ruler_bet);
            edt_input_amount_ruler_bet = (EditText) linear_2d_quick.findViewById(R.id.edt_input_amount_ruler_bet);
            tv_betnum_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_betnum_ruler_bet);
            tv_totalmoney_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_totalmoney_ruler_bet);
            tv_win_up_to_ruler_bet = (TextView) linear_2d_quick.findViewById(R.id.tv_win_up_to_ruler_bet);
            setListener(tv_add_ruler_bet);
            setListener(tv_decrease_ruler_bet);
            setListener(tv_big_2d_quick_bet);
            setListener(tv_small_2d_quick_bet);
            setListener(tv_odd_2d_quick_bet);
            setListener(tv_even_2d_quick_bet);
            setListener(tv_controller_ruler_bet);
            setListener(tv_clear_big_small_bet);
            setListener(tv_clear_odd_even_bet);
            // Each quick amount field gets its own watcher, and each watcher re-totals its own
            // group and the combined quick total.
            edt_input_amount_big_bet.addTextChangedListener(textWatcher_quick_big);
            edt_input_amount_odd_bet.addTextChangedListener(textWatcher_quick_odd);
            edt_input_amount_ruler_bet.addTextChangedListener(textWatcher_quick_ruler);
            // The add and decrease buttons stop at 0 and 99, the two ends of this range.
            ruler_2d_bet.setRules(0,99,0,1);
            ruler_2d_bet.setValue(25,75);
            tv_num_min_ruler_bet.setText("25");
            tv_num_max_ruler_bet.setText("75");
            // Labels get a leading zero below 10: a minimum of 7.2 rounds to 7 and shows "07",
            // while 12.6 shows "13". Each change also marks the ruler bet as active and recomputes
            // every quick total.
            ruler_2d_bet.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float min, float max) {
                    if(min < 10){
                        tv_num_min_ruler_bet.setText("0"+(int)Math.rint(min));
                    } else {
                        tv_num_min_ruler_bet.setText(""+(int)Math.rint(min));
                    }
                    if(max < 10){
                        tv_num_max_ruler_bet.setText("0"+(int)Math.rint(max));
                    } else {
                        tv_num_max_ruler_bet.setText(""+(int)Math.rint(max));
                    }
                    ruler_2d_bet.setColorLineSelected(mContext.getResources().getColor(R.color.colorRed));
                    flag_controller_ruler = 1;
                    calculateOrderNum(false);
                }
            });
            // The ruler counts as an active bet from inflation on, even before it is moved.
            ruler_2d_bet.setColorLineSelected(mContext.getResources().getColor(R.color.colorRed));
            flag_controller_ruler = 1;
        }catch (Exception e){
            viewstub_2d_quick_bet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the quick layout. Before inflation this leaves the stub uninflated.
     */
    private void hide2d_quick_bet(){
        viewstub_2d_quick_bet.setVisibility(View.GONE);
    }

    /**
     * register sensor listener
     */
    private void registerSensorListener(){
        // Registers only when the flag is false, which happens only after quick mode has
        // unregistered the listener. This keeps standard mode from adding the same listener twice.
        if(isRegisterSensorListener){
            return;
        }
        isRegisterSensorListener = true;
        if(mSensorManager != null){
            mSensorManager.registerListener(MySensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Sets up the handler, the grid sizes, the ten-bean digit lists, the empty selection maps and
     * the bet list, and reads the configured odds.
     */
    private void initDatas() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Messages 0–3 switch to that play method, but only when it differs from the current one,
        // and they end the old analytics page first. Message 4 marks the popup as closed, and
        // message 5 is a shake.
        handler = new Handler(){
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 0://2D标准
                        if(flag_playMethod != 0){
                            MobclickAgent.onPageEnd(TAG_Play_Method);
                            flag_playMethod = 0;
                            initPlayLayout();
                        }
                        break;
                    case 1://3D
                        if(flag_playMethod != 1){
                            MobclickAgent.onPageEnd(TAG_Play_Method);
                            flag_playMethod = 1;
                            initPlayLayout();
                        }
                        break;
                    case 2://5D
                        if(flag_playMethod != 2){
                            MobclickAgent.onPageEnd(TAG_Play_Method);
                            flag_playMethod = 2;
                            initPlayLayout();
                        }
                        break;
                    case 3://5D+
                        if(flag_playMethod != 3){
                            MobclickAgent.onPageEnd(TAG_Play_Method);
                            flag_playMethod = 3;
                            initPlayLayout();
                        }
                        break;
                    case 4://dissmiss playmethod popupwin
                        flag_playMethod_popupwin = 0;
                        break;
                    case 5://摇一摇
                        // Vibrates for 500 ms, then marks the bet as random before picking digits.
                        vibrator.vibrate(500l);
                        isRandom = 1;
                        shakeDigits();
                        break;
                }
            }
        };
        // numItemHeight is a quarter of the screen height.
        int screenHeight = Util.getScreenHeight(mContext);
        numItemHeight = screenHeight * 25 /100;
        gridview_item_spaceing = Util.dp2px(mContext,16);
        int screenWidth = Util.getScreenWidth(mContext);
        int chunkWidth = screenWidth - Util.dp2px(mContext,85);
        int numColume = 6;
        // Grid height is two rows of square cells plus two spacings, using integer division.
        // Example: a width of 1080, dp2px giving 255 for 85 and 48 for 16 gives chunkWidth 825.
        // Then (825 − 5×48)/6 = 97, so the height is 48×2 + 97×2 = 290.
        gridviewHeight = gridview_item_spaceing * 2 +  (chunkWidth - ((numColume - 1 )*gridview_item_spaceing))/numColume * 2;

        numsList_units = new ArrayList<BetGridViewDataBean>();
        numsList_tens = new ArrayList<BetGridViewDataBean>();
        numsList_hundreds = new ArrayList<BetGridViewDataBean>();
        numsList_thousands = new ArrayList<BetGridViewDataBean>();
        numsList_tens_thousands = new ArrayList<BetGridViewDataBean>();
        // The bean index matches the digit 0–9, and onItemClick and the shake methods rely on
        // this.
        for(int index=0; index<10; index++){
            numsList_units.add(new BetGridViewDataBean(index,flag_num_unselect));
            numsList_tens.add(new BetGridViewDataBean(index,flag_num_unselect));
            numsList_hundreds.add(new BetGridViewDataBean(index,flag_num_unselect));
            numsList_thousands.add(new BetGridViewDataBean(index,flag_num_unselect));
            numsList_tens_thousands.add(new BetGridViewDataBean(index,flag_num_unselect));
        }

        unitsSelectedMap = new HashMap<String ,Integer>();
        tensSelectedMap = new HashMap<String ,Integer>();
        hundredsSelectedMap = new HashMap<String ,Integer>();
        thousandsSelectedMap = new HashMap<String ,Integer>();
        tenThousandsSelectedMap = new HashMap<String ,Integer>();
        betList = new ArrayList<BetDataBean>();

        // Only a NumberFormatException falls back to the default odds; a parsed value replaces the
        // field's default.
        String configureInfo_odd_2d = SaveAppConfigureInfo.getConfigureInfo_odd_2d(mContext);
        try {
            odds_2d = Double.parseDouble(configureInfo_odd_2d.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_2d = 90;
        }
        String configureInfo_odd_3d = SaveAppConfigureInfo.getConfigureInfo_odd_3d(mContext);
        try {
            odds_3d = Double.parseDouble(configureInfo_odd_3d.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_3d = 800;
        }
        String configureInfo_odd_5d = SaveAppConfigureInfo.getConfigureInfo_odd_5d(mContext);
        try {
            odds_5d = Double.parseDouble(configureInfo_odd_5d.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            odds_5d = 60000;
        }
    }

    /**
     * Shows a loading dialog and fetches the recent results asynchronously. Both callbacks dismiss
     * the dialog, and a failure also shows a toast.
     */
    private void get6SessionResults() {
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(GetRecent6Results.class)
                .commit("2","1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext))
                .enqueue(new retrofit2.Callback<SessionResultBean>() {
                    @Override
                    public void onResponse(Call<SessionResultBean> call, Response<SessionResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        recentSessionResults = response.body();
                        // Retrofit gives a null body for a response that is not successful. This
                        // check treats that like an empty list and leaves the last-result views
                        // unchanged.
                        if(recentSessionResults == null || recentSessionResults.getData() == null || recentSessionResults.getData().isEmpty()){
                            return;
                        }
                        // Entry 0 fills the last-session row, and the whole bean feeds the
                        // expandable list.
                        tv_session_last_bet.setText(recentSessionResults.getData().get(0).getIssue());
                        tv_a1_last_result_bet.setText(recentSessionResults.getData().get(0).getA1());
                        tv_b2_last_result_bet.setText(recentSessionResults.getData().get(0).getB2());
                        tv_c3_last_result_bet.setText(recentSessionResults.getData().get(0).getC3());
                        tv_d4_last_result_bet.setText(recentSessionResults.getData().get(0).getD4());
                        // This adapter is attached when the list stub is first inflated in
                        // showLV_Session, or here if the list already exists.
                        resultLVAdapter = new BetBeforeResultLVAdapter(mContext, recentSessionResults);
                        if(lv_befor_result_bet != null)lv_befor_result_bet.setAdapter(resultLVAdapter);
                    }

                    @Override
                    public void onFailure(Call<SessionResultBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**
     * Finds the main views, fills the session header and starts the countdown. It then hooks up
     * the click listeners and the amount watcher, installs the keyboard listener and schedules the
     * results fetch.
     */
    private void initViews(View view) {
        rela_top_bet = (LinearLayout) view.findViewById(R.id.rela_top_bet);
        include_top_bet = (View)view.findViewById(R.id.include_top_bet);
        // On SDK levels above 18 the top bar is padded by the status-bar height. Otherwise the
        // header is given 17% of the screen height.
        if (android.os.Build.VERSION.SDK_INT > 18 ){//4.4
            rela_top_bet.setPadding(0,Util.getStatusBarHeight(mContext),0,0);
        } else {
            include_top_bet.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Util.getScreenHeight(mContext) * 17 / 100));
        }

        viewstub_2d_quick_bet = (ViewStub) view.findViewById(R.id.viewstub_2d_quick_bet);
        viewstub_lv_befor_result_bet = (ViewStub) view.findViewById(R.id.viewstub_lv_befor_result_bet);
        lv_befor_result_bet = (ListView) view.findViewById(R.id.lv_befor_result_bet);
        tv_2d_quick_bet = (TextView) view.findViewById(R.id.tv_2d_quick_bet);
        tv_2d_standard_bet = (TextView) view.findViewById(R.id.tv_2d_standard_bet);
        tv_bar_r_bet_2d = (TextView) view.findViewById(R.id.tv_bar_r_bet_2d);
        tv_bar_l_bet_2d = (TextView) view.findViewById(R.id.tv_bar_l_bet_2d);
        tv_prize_d4_bet = (TextView) view.findViewById(R.id.tv_prize_d4_bet);
        tv_prize_c3_bet = (TextView) view.findViewById(R.id.tv_prize_c3_bet);
        tv_prize_b2_bet = (TextView) view.findViewById(R.id.tv_prize_b2_bet);
        tv_prize_a1_bet = (TextView) view.findViewById(R.id.tv_prize_a1_bet);
        tv_prize_all_bet = (TextView) view.findViewById(R.id.tv_prize_all_bet);
        imgv_spinner_bet = (RelativeLayout) view.findViewById(R.id.imgv_spinner_bet);
        linear_2d_self_method_bet = (LinearLayout) view.findViewById(R.id.linear_2d_self_method_bet);
        linear_session_last_bet = (RelativeLayout) view.findViewById(R.id.linear_session_last_bet);
        rela_title_bet = (RelativeLayout) view.findViewById(R.id.rela_title_bet);
        tv_title_bet = (TextView) view.findViewById(R.id.tv_title_bet);
        scrollview_bet = (ScrollView)view.findViewById(R.id.scrollview_bet);
        linear_2d_quick_bet = (LinearLayout) view.findViewById(R.id.linear_2d_quick_bet);
        tv_bet_bet = (TextView) view.findViewById(R.id.tv_bet_bet);
        rela_shake_bet = (RelativeLayout) view.findViewById(R.id.rela_shake_bet);
        tv_betnum_bet = (TextView) view.findViewById(R.id.tv_betnum_bet);
        edt_input_amount_bet = (EditText) view.findViewById(R.id.edt_input_amount_bet);
        tv_totalmoney_bet = (TextView) view.findViewById(R.id.tv_totalmoney_bet);
        tv_clear_bet = (TextView) view.findViewById(R.id.tv_clear_bet);
        ruler_2d_bet = (RangeSeekBar) view.findViewById(R.id.ruler_2d_bet);
        tv_decrease_ruler_bet = (TextView) view.findViewById(R.id.tv_decrease_ruler_bet);
        tv_add_ruler_bet = (TextView) view.findViewById(R.id.tv_add_ruler_bet);
        tv_num_max_ruler_bet = (TextView) view.findViewById(R.id.tv_num_max_ruler_bet);
        tv_num_min_ruler_bet = (TextView) view.findViewById(R.id.tv_num_min_ruler_bet);
        tv_session_bet = (TextView) view.findViewById(R.id.tv_session_bet);
        // session comes from the arguments that newInstance sets.
        tv_session_bet.setText(session.getIssue());
        tv_date_bet = (TextView) view.findViewById(R.id.tv_date_bet);
        tv_date_bet.setText(Util.getNowDateShort(session.getLottery_time()));
        tv_countdown_bet = (TextView) view.findViewById(R.id.tv_countdown_bet);
        // The starting remainder comes from the session's own server time. countDownRunnable then
        // advances its own copy in nowTimeOfServer.
        long remainedTime = 0;
        try {
            remainedTime = Long.parseLong(session.getStop_time().trim()) - session.getNowTime();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String formatTime_HMs = Util.getFormatTime_HMs(remainedTime *1000);
        tv_countdown_bet.setText(formatTime_HMs);
        // The countdown digits use a font bundled in the app's assets.
        Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotnumber.ttf");
        tv_countdown_bet.setTypeface(mTypeFace);
        nowTimeOfServer = session.getNowTime();
        // Skipped while Constants.isLeaveBetToNextFragment is true. goToShopCar and the
        // how-to-play tap set it, and onDestroy clears it.
        if(!Constants.isLeaveBetToNextFragment){
            handler.postDelayed(countDownRunnable, countDownSeparateTime);
        }
        tv_big_2d_quick_bet = (TextView) view.findViewById(R.id.tv_big_2d_quick_bet);
        tv_small_2d_quick_bet = (TextView) view.findViewById(R.id.tv_small_2d_quick_bet);
        tv_odd_2d_quick_bet = (TextView) view.findViewById(R.id.tv_odd_2d_quick_bet);
        tv_even_2d_quick_bet = (TextView) view.findViewById(R.id.tv_even_2d_quick_bet);
        tv_controller_ruler_bet = (TextView) view.findViewById(R.id.tv_controller_ruler_bet);
        calcul_region_normal_bet = (RelativeLayout) view.findViewById(R.id.calcul_region_normal_bet);
        calcul_region_2d_quick_bet = (RelativeLayout) view.findViewById(R.id.calcul_region_2d_quick_bet);
        rela_back_bet = (RelativeLayout) view.findViewById(R.id.rela_back_bet);

        tv_betnum_big_bet = (TextView) view.findViewById(R.id.tv_betnum_big_bet);
        tv_totalmoney_big_bet = (TextView) view.findViewById(R.id.tv_totalmoney_big_bet);
        tv_betnum_odd_bet = (TextView) view.findViewById(R.id.tv_betnum_odd_bet);
        tv_totalmoney_odd_bet = (TextView) view.findViewById(R.id.tv_totalmoney_odd_bet);
        tv_betnum_ruler_bet = (TextView) view.findViewById(R.id.tv_betnum_ruler_bet);
        tv_totalmoney_ruler_bet = (TextView) view.findViewById(R.id.tv_totalmoney_ruler_bet);
        edt_input_amount_big_bet = (EditText) view.findViewById(R.id.edt_input_amount_big_bet);
        edt_input_amount_odd_bet = (EditText) view.findViewById(R.id.edt_input_amount_odd_bet);
        edt_input_amount_ruler_bet = (EditText) view.findViewById(R.id.edt_input_amount_ruler_bet);
        tv_totalbet_quick_bet = (TextView) view.findViewById(R.id.tv_totalbet_quick_bet);
        tv_submit_quick_bet = (TextView) view.findViewById(R.id.tv_submit_quick_bet);
        tv_win_up_to_bet = (TextView) view.findViewById(R.id.tv_win_up_to_bet);
        tv_win_up_to_odd_bet = (TextView) view.findViewById(R.id.tv_win_up_to_odd_bet);
        tv_win_up_to_big_bet = (TextView) view.findViewById(R.id.tv_win_up_to_big_bet);
        tv_win_up_to_ruler_bet = (TextView) view.findViewById(R.id.tv_win_up_to_ruler_bet);
        tv_clear_big_small_bet  = (TextView) view.findViewById(R.id.tv_clear_big_small_bet);
        tv_clear_odd_even_bet  = (TextView) view.findViewById(R.id.tv_clear_odd_even_bet);
        tv_how_to_play_bet  = (TextView) view.findViewById(R.id.tv_how_to_play_bet);


        tv_session_last_bet = (TextView) view.findViewById(R.id.tv_session_last_bet);
        tv_a1_last_result_bet = (TextView) view.findViewById(R.id.tv_a1_last_result_bet);
        tv_b2_last_result_bet = (TextView) view.findViewById(R.id.tv_b2_last_result_bet);
        tv_c3_last_result_bet = (TextView) view.findViewById(R.id.tv_c3_last_result_bet);
        tv_d4_last_result_bet = (TextView) view.findViewById(R.id.tv_d4_last_result_bet);

        include_units_bet = (ViewStub) view.findViewById(R.id.include_units_bet);
        include_tens_bet = (ViewStub) view.findViewById(R.id.include_tens_bet);
        include_hundreds_bet = (ViewStub) view.findViewById(R.id.include_hundreds_bet);
        include_thousands_bet = (ViewStub) view.findViewById(R.id.include_thousands_bet);
        include_ten_thousands_bet = (ViewStub) view.findViewById(R.id.include_ten_thousands_bet);

        setListener(tv_2d_quick_bet);
        setListener(tv_2d_standard_bet);
        setListener(tv_prize_d4_bet);
        setListener(tv_prize_c3_bet);
        setListener(tv_prize_b2_bet);
        setListener(tv_prize_a1_bet);
        setListener(tv_prize_all_bet);
        setListener(imgv_spinner_bet);
        setListener(linear_session_last_bet);
        setListener(tv_bet_bet);
        setListener(tv_title_bet);
        setListener(rela_shake_bet);
        setListener(tv_clear_bet);
        setListener(rela_back_bet);
        setListener(tv_submit_quick_bet);
        setListener(tv_how_to_play_bet);

        // Typing in the standard amount field re-totals through afterTextChangedSetData.
        edt_input_amount_bet.addTextChangedListener(textWatcher);

        // Any listener left from an earlier onCreateView is removed first, so layout callbacks do
        // not stack up on the decor view.
        rootView = getActivity().getWindow().getDecorView();
        if(mLayoutChangeListener != null){
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        screenHeight = Util.getScreenHeight(mContext);
        stateHeight = Util.getStatusBarHeight(mContext);
        // Compares the decor view's visible height with the last stored one; the first call only
        // stores it. A drop of more than 200 px counts as the keyboard opening and closes the
        // popup. A rise of more than 200 px counts as the keyboard closing and rounds the amount
        // fields. Example: going from 1920 to 1100 is a drop of 820, so the keyboard is treated as
        // shown. Smaller changes leave the stored height as it was.
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if(rootViewVisibleHeight == 0){//uninitialized
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if(rootViewVisibleHeight == visibleHeight){//the softkeyboard height is not change
                    return;
                }
                if(rootViewVisibleHeight - visibleHeight > 200){//the softkeyboard is [shown], and the height change than before
                    ShowPlayMethodPopupWin.dismissShareMethodPopupWin();
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if(visibleHeight - rootViewVisibleHeight > 200){// softkeybard is hiden
                    // Quick mode lifts the big/small and odd/even amounts to at least
                    // minBSOEAmount and rounds the ruler amount. Every other mode rounds the
                    // standard amount.
                    if(flag_2d_special_play_method == 1 ){//2d special play method
                        autoSetQuick_BSOE_edt(edt_input_amount_big_bet, minBSOEAmount);
                        autoSetQuick_BSOE_edt(edt_input_amount_odd_bet, minBSOEAmount);
                        autoRountNormal_edt(edt_input_amount_ruler_bet);
                    } else {//2d standard or other play method
                        autoRountNormal_edt(edt_input_amount_bet);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        // The results fetch starts one second after the views are built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                get6SessionResults();
            }
        },1000);
    }

    /**
     * Rounds a non-empty amount down to a multiple of 100, or raises it to "100" with a toast when
     * it is below 100. Example: "1,250" parses to 1250, 1250/100 is 12.5, and (int)12.5 is 12, so
     * the text becomes "1200.0". Text that fails to parse leaves the amount at 0, which passes the
     * modulo test, so the field is left unchanged.
     */
    private void autoRountNormal_edt(EditText edt){
        String hallBetAmount = edt.getText().toString();
        if (hallBetAmount == null || hallBetAmount.length() == 0) {
            return;
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(hallBetAmount.replace(",",""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(amount % 100 != 0){//not 100 times
            if(amount < 100){
                edt.setText("100");
                ToastUtils.centerToastShort(mContext, resources.getString(R.string.toast_at_least_input_amount));
            } else {
                String times = amount/100+"";
                try {
                    edt.setText((int)Double.parseDouble(times) *100.0+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Skips a null field or an empty text. Amounts under minNum become minNum, so "3,000" with a
     * minimum of 5000 becomes "5000". Larger amounts are rounded by autoRountNormal_edt, which
     * turns 5250 into "5200.0".
     */
    private void autoSetQuick_BSOE_edt(EditText edt, int minNum){
        if(edt == null ){
            return;
        }
        String amountInput = edt.getText().toString();
        if (amountInput == null || amountInput.length() == 0) {
            return;
        }
        double amount = 0;
        try {
            amount = Double.parseDouble(amountInput.replace(",",""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(amount < minNum){
            edt.setText(minNum + "");
        } else {
            autoRountNormal_edt(edt);
        }
    }

    /**
     * set the gridview itemclicklistener
     * @param gridview
     */
    private void setGridViewItemClickListener(GridView gridview){
        // Every digit grid shares this fragment's onItemClick, which tells the grids apart by view
        // id.
        gridview.setOnItemClickListener(this);
    }

    private void setGridViewAdapter(GridView gridview,BetGridViewAdapter adapter){
        // All grids take the precomputed height, and the vertical spacing is 2 dp tighter than the
        // horizontal spacing.
        gridview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridviewHeight));
        gridview.setHorizontalSpacing(gridview_item_spaceing);
        gridview.setVerticalSpacing(gridview_item_spaceing - Util.dp2px(mContext,2));
        gridview.setAdapter(adapter);
    }

    private void setListener(View view){
        // All clickable views route to this fragment's onClick switch.
        view.setOnClickListener(this);
    }

    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The host context must implement OnFragmentInteractionListener; any other host gets a
     * RuntimeException at attach time.
     */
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

    /**
     * Dispatches every tap by view id. Cases that change a bet end by recomputing the totals.
     * Submit cases validate the amounts and leave the switch early on the first failure.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_spinner_bet://change play method
            case R.id.tv_title_bet:
                // The flag decides whether a tap opens or closes the popup, and message 4 resets
                // it when the popup goes away.
                if(flag_playMethod_popupwin == 0){
                    flag_playMethod_popupwin = 1;
                    ShowPlayMethodPopupWin.showShareMethodPopupWin(mContext,rela_title_bet,flag_playMethod,handler);
                } else if(flag_playMethod_popupwin == 1){
                    ShowPlayMethodPopupWin.dismissShareMethodPopupWin();
                }
                break;

            case R.id.linear_session_last_bet:
                if(flag_last_session_expand == 0){//close
                    flag_last_session_expand = 1;
                    showLV_Session();
                } else if(flag_last_session_expand == 1){//expand
                    flag_last_session_expand = 0;
                    hideLV_Session();
                }
                break;
            case R.id.tv_bet_bet://bet
                // The total text is exactly "0" when calOrderTotalMoney found no orders or no
                // amount, or when resetTotalCalculateRegion has just run.
                if (tv_totalmoney_bet.getText().toString().equals("0")) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_complete_bet_info));
                    return;
                }
                String amount = ""+edt_input_amount_bet.getText().toString();
                amount = amount.replace(",","");
                double amount_d = 0;
                try {
                    amount_d = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Text that fails to parse leaves the amount at 0, so it also gets the
                // minimum-amount toast.
                if(amount_d < 100){
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_amount_at_least_100));
                    return;
                }
                // There is no return here. The rounding rewrites the field, its TextWatcher
                // recomputes the total synchronously, and the rounded bet is then queued. Example:
                // 250 becomes "200.0" with a toast.
                if(amount_d %100 != 0){//not 100 times
                    autoRountNormal_edt(edt_input_amount_bet);
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_amount_100_times));
                }
                betDatasToShopCar();
                break;

            case R.id.tv_clear_bet://clear
                resetDigitsNumSelect();
                resetTotalCalculateRegion();
                break;

            case R.id.rela_back_bet://back
                // The code 8 and the action code are passed to the host unchanged.
                mListener.onFragmentInteraction(8,ACTION_BACK);
                break;

            case R.id.tv_prize_all_bet://prize all
            case R.id.tv_prize_a1_bet://prize a1
            case R.id.tv_prize_b2_bet://prize b2
            case R.id.tv_prize_c3_bet://prize c3
            case R.id.tv_prize_d4_bet://prize d4
                // Maps the tapped button to its index: all 0, a1 1, b2 2, c3 3, d4 4.
                if(v.getId() == R.id.tv_prize_all_bet){
                    flag_periods = 0;
                } else if(v.getId() == R.id.tv_prize_a1_bet){
                    flag_periods = 1;
                } else if(v.getId() == R.id.tv_prize_b2_bet){
                    flag_periods = 2;
                } else if(v.getId() == R.id.tv_prize_c3_bet){
                    flag_periods = 3;
                } else {
                    flag_periods = 4;
                }
                setPeriodsBackgroundBack(flag_periods);
                calculateOrderNum(false);
                break;

            case R.id.tv_2d_standard_bet://2d standard play method
                // Acts only on a real switch: it swaps the analytics page and redraws the screen
                // in standard mode.
                if(flag_2d_special_play_method != 0){
                    MobclickAgent.onPageEnd(TAG_Play_Method);
                    TAG_Play_Method = "2D标准";
                    MobclickAgent.onPageStart(TAG_Play_Method);
                    flag_2d_special_play_method = 0;
                    set2DSelfPlayMethod();
                }
                break;
            case R.id.tv_2d_quick_bet://2d special play method
                // Switching to quick mode also recomputes every quick total, so the quick views
                // show counts for the current periods.
                if(flag_2d_special_play_method != 1){
                    MobclickAgent.onPageEnd(TAG_Play_Method);
                    Logger.print(TAG,"------------->end:"+TAG_Play_Method);
                    TAG_Play_Method = "2D快速";
                    MobclickAgent.onPageStart(TAG_Play_Method);
                    Logger.print(TAG,"------------>start:"+TAG_Play_Method);
                    flag_2d_special_play_method = 1;
                    set2DSelfPlayMethod();
                    calculateOrderNum(false);
                }
                break;
            case R.id.tv_big_2d_quick_bet://点大
                // Toggles big. Choosing big first clears small, so with small on, a tap on big
                // leaves big at 1 and small at 0. Every toggle recomputes the totals.
                if(flag_2d_quick_big == 0){
                    if(flag_2d_quick_small == 1){
                        flag_2d_quick_small = 0;
                        tv_small_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                        tv_small_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    }
                    flag_2d_quick_big = 1;
                    tv_big_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_big_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    flag_2d_quick_big = 0;
                    tv_big_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_big_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                }
                calculateOrderNum(false);
                break;
            case R.id.tv_small_2d_quick_bet://点小
                // Mirror of the big case: choosing small clears big.
                if(flag_2d_quick_small == 0){
                    if(flag_2d_quick_big == 1){
                        flag_2d_quick_big = 0;
                        tv_big_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                        tv_big_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    }
                    flag_2d_quick_small = 1;
                    tv_small_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_small_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    flag_2d_quick_small = 0;
                    tv_small_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_small_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                }
                calculateOrderNum(false);
                break;
            case R.id.tv_odd_2d_quick_bet://点单
                // Odd and even exclude each other in the same way as big and small.
                if(flag_2d_quick_odd == 0){
                    if(flag_2d_quick_even == 1){
                        flag_2d_quick_even = 0;
                        tv_even_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                        tv_even_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    }
                    flag_2d_quick_odd = 1;
                    tv_odd_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_odd_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    flag_2d_quick_odd = 0;
                    tv_odd_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_odd_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                }
                calculateOrderNum(false);
                break;
            case R.id.tv_even_2d_quick_bet://点双
                if(flag_2d_quick_even == 0){
                    if(flag_2d_quick_odd == 1){
                        flag_2d_quick_odd = 0;
                        tv_odd_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                        tv_odd_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    }
                    flag_2d_quick_even = 1;
                    tv_even_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_even_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    flag_2d_quick_even = 0;
                    tv_even_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_even_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                }
                calculateOrderNum(false);
                break;
            case R.id.tv_decrease_ruler_bet://滑杆减少数字
                // The labels hold zero-padded text, and parseInt("07") gives 7. The lower bound
                // stops at 0, and only the seek bar is given the new range here.
                String minNum_dr = tv_num_min_ruler_bet.getText().toString();
                String maxNum_dr = tv_num_max_ruler_bet.getText().toString();
                int minNum_dr_i = Integer.parseInt(minNum_dr.trim());
                int maxNum_dr_i = Integer.parseInt(maxNum_dr.trim());
                if(minNum_dr_i == 0){
                    break;
                }
                ruler_2d_bet.setValue(minNum_dr_i-1,maxNum_dr_i);
                break;
            case R.id.tv_add_ruler_bet://滑杆增加数字
                String minNum_ar = tv_num_min_ruler_bet.getText().toString();
                String maxNum_ar = tv_num_max_ruler_bet.getText().toString();
                int minNum_ar_i = Integer.parseInt(minNum_ar.trim());
                int maxNum_ar_i = Integer.parseInt(maxNum_ar.trim());
                // The upper bound stops at 99, so a maximum of 75 becomes 76.
                if(maxNum_ar_i == 99){
                    break;
                }
                ruler_2d_bet.setValue(minNum_ar_i,maxNum_ar_i+1);
                break;
            case R.id.tv_controller_ruler_bet://清除滑杆投注
                // Resets the range and the amount and shows 0 orders; flag_controller_ruler keeps
                // its value.
                ruler_2d_bet.setValue(25,75);
                edt_input_amount_ruler_bet.setText("");
                tv_betnum_ruler_bet.setText("0");
                calculateOrderNum(false);
                break;
            case R.id.tv_submit_quick_bet://2d 快速 提交到购物车
                // Reads the combined quick total. After "KHR" is removed, an empty text or "0"
                // means nothing has been bet yet.
                String pull_tv_totalbet_quick_bet = tv_totalbet_quick_bet.getText().toString();
                pull_tv_totalbet_quick_bet = pull_tv_totalbet_quick_bet.replace("KHR","");
                if(pull_tv_totalbet_quick_bet.isEmpty()||pull_tv_totalbet_quick_bet.trim().equals("0")){
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_complete_bet_info));
                    break;
                }
                // Each active group must hold a multiple of 100. A break leaves the switch, so
                // nothing is submitted. Text that fails to parse skips the check.
                if(flag_2d_quick_big == 1 || flag_2d_quick_small == 1){
                    String pull_edt_input_amount_big_bet = edt_input_amount_big_bet.getText().toString();
                    if(!pull_edt_input_amount_big_bet.isEmpty()){
                        try {
                            double amount_big = Double.parseDouble(pull_edt_input_amount_big_bet.toString().replace(",","").trim());
                            if(amount_big % 100 != 0){//not 100 times
                                ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_amount_100_times));
                                break;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(flag_2d_quick_odd == 1 || flag_2d_quick_even == 1){
                    String pull_edt_input_amount_odd_bet = edt_input_amount_odd_bet.getText().toString();
                    if(!pull_edt_input_amount_odd_bet.isEmpty()){
                        try {
                            double amount_odd = Double.parseDouble(pull_edt_input_amount_odd_bet.toString().replace(",","").trim());
                            if(amount_odd % 100 != 0){//not 100 times
                                ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_amount_100_times));
                                break;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The ruler amount must also be at least 100.
                if(flag_controller_ruler == 1){
                    String pull_edt_input_amount_ruler_bet = edt_input_amount_ruler_bet.getText().toString();
                    if(!pull_edt_input_amount_ruler_bet.isEmpty()){
                        try {
                            double amount_ruler = Double.parseDouble(pull_edt_input_amount_ruler_bet.replace(",","").trim());
                            if(amount_ruler < 100){
                                ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_amount_at_least_100));
                                break;
                            }
                            if(amount_ruler % 100 != 0){//not 100 times
                                ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_amount_100_times));
                                break;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Validation has passed. The builder still leaves out any group whose amount is
                // below that group's minimum.
                bet2dDQuickDatasToShopCar();
                break;
            case R.id.tv_clear_big_small_bet://清除投注-大小
                clearBigSmallSelected();
                break;
            case R.id.tv_clear_odd_even_bet://清除投注-单双
                clearOddEvenSelected();
                break;
            case R.id.tv_how_to_play_bet://how to play
                // Leaving for the how-to-play screen sets the same flag that goToShopCar sets and
                // closes the popup first.
                Constants.isLeaveBetToNextFragment = true;
                ShowPlayMethodPopupWin.dismissShareMethodPopupWin();
                mListener.onFragmentInteraction(8,ACTION_GO_HOW_TO_PLAY);
                break;
            case R.id.rela_shake_bet://shake
                // A tap on the shake button does the same work as a physical shake, without the
                // vibration.
                isRandom = 1;
                shakeDigits();
                break;
        }
    }

    /**
     * The first expansion inflates the list stub and attaches resultLVAdapter, which is still null
     * if the fetch has not returned yet. Later expansions throw from inflate, and the catch shows
     * the inflated list again.
     */
    private void showLV_Session(){
        try{
            lv_befor_result_bet = (ListView) viewstub_lv_befor_result_bet.inflate();
            lv_befor_result_bet.setAdapter(resultLVAdapter);
        }catch (Exception e){
            viewstub_lv_befor_result_bet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * After inflation, setVisibility on the stub hides the list itself.
     */
    private void hideLV_Session(){
        viewstub_lv_befor_result_bet.setVisibility(View.GONE);
    }

    /**
     * Returns early when neither button is picked. Otherwise it clears both, repaints them,
     * empties the amount and recomputes.
     */
    private void clearBigSmallSelected(){
        if(flag_2d_quick_big == 0 && flag_2d_quick_small == 0){
            return;
        }
        flag_2d_quick_big = 0;
        flag_2d_quick_small = 0;
        tv_big_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
        tv_big_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        tv_small_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
        tv_small_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        edt_input_amount_big_bet.setText("");
        calculateOrderNum(false);//refresh data and redraw
    }

    /**
     * Same as clearBigSmallSelected, for the odd/even pair and its amount field.
     */
    private void clearOddEvenSelected(){
        if(flag_2d_quick_odd == 0 && flag_2d_quick_even == 0){
            return;
        }
        flag_2d_quick_odd = 0;
        flag_2d_quick_even = 0;
        tv_odd_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
        tv_odd_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        tv_even_2d_quick_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
        tv_even_2d_quick_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        edt_input_amount_odd_bet.setText("");
        calculateOrderNum(false);//refresh data and redraw
    }


    /**
     * Marks the fragment as left and closes the popup. It then replaces root_hall_activity with a
     * ShopCarFragment that holds betList, adding the transaction to the back stack under TAG so
     * that back returns here.
     */
    private void goToShopCar(){
        Constants.isLeaveBetToNextFragment = true;
        ShowPlayMethodPopupWin.dismissShareMethodPopupWin();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ShopCarFragment mShopCarFragment = ShopCarFragment.newInstance(betList,null);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        fragmentTransaction.replace(R.id.root_hall_activity,mShopCarFragment,"");
        fragmentTransaction.addToBackStack(TAG);
        fragmentTransaction.commit();
    }

    //2d
    private void bet2dDQuickDatasToShopCar(){
        // Rebuilds betList from the three quick groups. It adds one BetDataBean for each group
        // that is picked, has an amount and meets its minimum: 5000 for big/small and for
        // odd/even, 100 for the ruler. If nothing is added, it shows a toast instead of opening
        // the shop car.
        if(betList == null ){
            betList = new ArrayList<BetDataBean>();
        } else {
            betList.clear();
        }

        //big
        BetDataBean betBigSmallBean = null;
        // All three quick entries take the session from the header text.
        String big_session = tv_session_bet.getText().toString();
        String big_prize = "";
        // The prize string lists the chosen period digits in order, or "1234" when all periods are
        // chosen; a1 and c3 alone give "13".
        if(flag_periods_all == 1){
            big_prize = "1234";
        } else {
            if(flag_periods_a1 == 1){
                big_prize += "1";
            }
            if(flag_periods_b2 == 1){
                big_prize += "2";
            }
            if(flag_periods_c3 == 1){
                big_prize += "3";
            }
            if(flag_periods_d4 == 1){
                big_prize += "4";
            }
        }
        String big_amount = edt_input_amount_big_bet.getText().toString();
        // Needs big or small to be picked and a non-empty amount of at least 5000. An amount that
        // fails to parse adds nothing.
        if((flag_2d_quick_big == 1 || flag_2d_quick_small == 1) && (!big_amount.isEmpty())){
            try {
                if(Float.parseFloat(big_amount.trim().replace(",",""))  >= 5000){
                    String big_times = tv_betnum_big_bet.getText().toString();
                    String big_total_bet = tv_totalmoney_big_bet.getText().toString();
                    betBigSmallBean = new BetDataBean();
                    betBigSmallBean.setSession(big_session);
                    betBigSmallBean.setPrize(big_prize);
                    betBigSmallBean.setPlayMethod(flag_playMethod);
                    betBigSmallBean.setSum(big_total_bet);
                    QuickBetData betBigSmallData = new QuickBetData();
                    betBigSmallData.setFlag_2d_quick_big(flag_2d_quick_big);
                    betBigSmallData.setFlag_2d_quick_small(flag_2d_quick_small);
                    // Amount, count and total are stored as the texts shown, commas included.
                    betBigSmallData.setAmount(big_amount);
                    betBigSmallData.setTimes(big_times);
                    betBigSmallData.setTotal_bet(big_total_bet);
                    betBigSmallBean.setBetData(betBigSmallData);
                    betList.add(betBigSmallBean);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        //odd
        BetDataBean betBetOddEvenBean = null;
        String odd_session = tv_session_bet.getText().toString();
        String odd_prize = "";
        if(flag_periods_all == 1){
            odd_prize = "1234";
        } else {
            if(flag_periods_a1 == 1){
                odd_prize += "1";
            }
            if(flag_periods_b2 == 1){
                odd_prize += "2";
            }
            if(flag_periods_c3 == 1){
                odd_prize += "3";
            }
            if(flag_periods_d4 == 1){
                odd_prize += "4";
            }
        }
        String odd_amount = edt_input_amount_odd_bet.getText().toString();
        // The same rule as for big/small, applied to odd or even.
        if((flag_2d_quick_odd == 1 || flag_2d_quick_even == 1) && (!odd_amount.isEmpty())){
            try {
                if(Float.parseFloat(odd_amount.trim().replace(",",""))  >= 5000){
                    String odd_times = tv_betnum_odd_bet.getText().toString();
                    String odd_total_bet = tv_totalmoney_odd_bet.getText().toString();
                    betBetOddEvenBean = new BetDataBean();
                    betBetOddEvenBean.setSession(odd_session);
                    betBetOddEvenBean.setPrize(odd_prize);
                    betBetOddEvenBean.setPlayMethod(flag_playMethod);
                    betBetOddEvenBean.setSum(odd_total_bet);
                    QuickBetData betOddEvenData = new QuickBetData();
                    betOddEvenData.setFlag_2d_quick_odd(flag_2d_quick_odd);
                    betOddEvenData.setFlag_2d_quick_even(flag_2d_quick_even);
                    betOddEvenData.setAmount(odd_amount);
                    betOddEvenData.setTimes(odd_times);
                    betOddEvenData.setTotal_bet(odd_total_bet);
                    betBetOddEvenBean.setBetData(betOddEvenData);
                    betList.add(betBetOddEvenBean);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        //ruler
        BetDataBean betBetRulerBean = null;
        String ruler_session = tv_session_bet.getText().toString();
        String ruler_prize = "";
        if(flag_periods_all == 1){
            ruler_prize = "1234";
        } else {
            if(flag_periods_a1 == 1){
                ruler_prize += "1";
            }
            if(flag_periods_b2 == 1){
                ruler_prize += "2";
            }
            if(flag_periods_c3 == 1){
                ruler_prize += "3";
            }
            if(flag_periods_d4 == 1){
                ruler_prize += "4";
            }
        }
        String ruler_amount = edt_input_amount_ruler_bet.getText().toString();
        // The ruler entry also stores the range labels as its minimum and maximum.
        if((flag_controller_ruler == 1) && (!ruler_amount.isEmpty())){
            try {
                if(Float.parseFloat(ruler_amount.trim().replace(",","")) >= 100){
                    String ruler_times = tv_betnum_ruler_bet.getText().toString();
                    String ruler_totoal_bet = tv_totalmoney_ruler_bet.getText().toString();
                    betBetRulerBean = new BetDataBean();
                    betBetRulerBean.setSession(ruler_session);
                    betBetRulerBean.setPrize(ruler_prize);
                    betBetRulerBean.setPlayMethod(flag_playMethod);
                    betBetRulerBean.setSum(ruler_totoal_bet);
                    QuickBetData betOddEvenData = new QuickBetData();
                    betOddEvenData.setFlag_controller_ruler(flag_controller_ruler);
                    betOddEvenData.setAmount(ruler_amount);
                    betOddEvenData.setTimes(ruler_times);
                    betOddEvenData.setTotal_bet(ruler_totoal_bet);
                    betOddEvenData.setMinNum(tv_num_min_ruler_bet.getText().toString());
                    betOddEvenData.setMaxNum(tv_num_max_ruler_bet.getText().toString());
                    betBetRulerBean.setBetData(betOddEvenData);
                    betList.add(betBetRulerBean);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        
        if(betList.size() == 0){
            ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_complete_bet_info));
            return;
        } else {
            goToShopCar();
        }
    }

    /**
     * Appends one standard bet and opens the shop car. The bet holds the header session, the
     * chosen periods, the shown order count, the amount, the total and each column's sorted
     * digits. This method does not clear betList; initPlayLayout does.
     */
    private void betDatasToShopCar(){
        if(betList == null ){
            betList = new ArrayList<BetDataBean>();
        }

        String session = tv_session_bet.getText().toString();
        String prize = "";
        if(flag_periods_all == 1){
            prize = "1234";
        } else {
            if(flag_periods_a1 == 1){
                prize +="1";
            }
            if(flag_periods_b2 == 1){
                prize +="2";
            }
            if(flag_periods_c3 == 1){
                prize +="3";
            }
            if(flag_periods_d4 == 1){
                prize +="4";
            }
        }
        String totalOrders = tv_betnum_bet.getText().toString();
        // An empty order-count text means nothing has been calculated; the text "0" still passes
        // this check.
        if(totalOrders.isEmpty()){
            ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_complete_bet_info));
            return;
        }
        String amount = edt_input_amount_bet.getText().toString();
        String totalbet = tv_totalmoney_bet.getText().toString();
        // Columns not used by the current play method have empty maps and give "".
        String units = getSelectNumber(unitsSelectedMap);
        String tens = getSelectNumber(tensSelectedMap);
        String hundreds = getSelectNumber(hundredsSelectedMap);
        String thousands = getSelectNumber(thousandsSelectedMap);
        String tenthousands = getSelectNumber(tenThousandsSelectedMap);
        BetDataBean betDataBean = new BetDataBean(session,prize,flag_playMethod,isRandom,totalOrders,amount,totalbet,units,tens,hundreds,thousands,tenthousands,null);
        betList.add(betDataBean);
        goToShopCar();
    }

    /**
     * Joins a column's picked digits in ascending order with no separator. {"7"→7, "2"→2} gives
     * "27", and an empty map gives "".
     */
    private String getSelectNumber(HashMap<String, Integer> selectNumberMap){
        ArrayList<Integer> selectedNumList = new ArrayList<Integer>();
        Iterator iter = selectNumberMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int val = (int)entry.getValue();
            selectedNumList.add(val);
        }
        // Sorting makes the result independent of HashMap iteration order.
        Collections.sort(selectedNumList);
        String selectedNumString = "";
        for(int i=0;i<selectedNumList.size();i++){
            selectedNumString += selectedNumList.get(i);
        }
        return selectedNumString;
    }

    /**
     * Zeroes the standard order count and the total shown.
     */
    private void resetTotalCalculateRegion(){
        tv_betnum_bet.setText("0");
        tv_totalmoney_bet.setText("0");
    }

    /**
     * shake randomToTest num
     */
    private Random random = null;
    /**
     * Clears all picks and creates the Random on first use. It then picks one digit for each
     * column the play method uses and recomputes with fromShake set to true.
     */
    private void shakeDigits(){
        resetDigitsNumSelect();
        if(random == null ){
            random = new Random();
        }
        if(flag_playMethod == 0){
            shake2D();
        } else if(flag_playMethod == 1){
            shake3D();
        } else if(flag_playMethod == 2 || flag_playMethod == 3){
            shake5D();
        }
        calculateOrderNum(true);
    }

    /**
     * calculate the number of orders and the total bet
     * @param fromShake:if from shake, this param must be true, otherwise be false
     */
    private void calculateOrderNum(boolean fromShake) {
        // Computes the order count as periods × picked combinations for the current layout and
        // writes it to the matching count view, then writes the total. 2D quick mode instead fills
        // its three groups and the combined total, and returns early.
        int periodsNum = getPrizeNum();//how much prize differentPeriods
        //according chosen orders num * period num = total order num
        if (fromShake) {
            // A shake picks exactly one digit per column, so the combination count is 1, or 3 for
            // 5D+.
            if(flag_playMethod == 3){
                setOrderNum(tv_betnum_bet, periodsNum, 3);
            } else {
                setOrderNum(tv_betnum_bet, periodsNum, 1);
            }
        } else {
            if (flag_playMethod == 0) {
                if(flag_2d_special_play_method == 0){

                    // 2D standard example: thousands {1,4}, ten-thousands {0,5,9} and all four
                    // periods give 4 × 2 × 3 = 24 orders.
                    int thousands = thousandsSelectedMap.size();
                    int tenThousands = tenThousandsSelectedMap.size();
                    setOrderNum(tv_betnum_bet,periodsNum,thousands * tenThousands);
                } else {
                    //2d big bet
                    setOrderNum(tv_betnum_big_bet,periodsNum,1);
                    // Big/small and odd/even count one order per period, so they count 4 when all
                    // periods are chosen.
                    calOrderTotalMoney(edt_input_amount_big_bet, tv_betnum_big_bet, tv_totalmoney_big_bet,tv_win_up_to_big_bet, odds_big_small_odd_even);
                    //2d odd bet
                    setOrderNum(tv_betnum_odd_bet,periodsNum,1);
                    calOrderTotalMoney(edt_input_amount_odd_bet, tv_betnum_odd_bet, tv_totalmoney_odd_bet,tv_win_up_to_odd_bet, odds_big_small_odd_even);
                    //2d ruler
                    int min_ruler_i = 0;
                    int max_ruler_i = 0;
                    try {
                        min_ruler_i = Integer.parseInt(tv_num_min_ruler_bet.getText().toString());
                        max_ruler_i = Integer.parseInt(tv_num_max_ruler_bet.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A ruler range of 25–75 covers 75 − 25 + 1 = 51 numbers, so 4 periods give
                    // 204 orders. Labels that fail to parse leave 0 and 0, which gives a length of
                    // 1.
                    int ruler_bet_length = max_ruler_i - min_ruler_i + 1;
                    setOrderNum(tv_betnum_ruler_bet,periodsNum,ruler_bet_length);

                    calOrderTotalMoney(edt_input_amount_ruler_bet, tv_betnum_ruler_bet, tv_totalmoney_ruler_bet,tv_win_up_to_ruler_bet, odds_2d);
                    calculateQuickTotalBet();
                    // Skips the standard total below, which concerns only edt_input_amount_bet.
                    return;
                }
            } else if(flag_playMethod == 1){
                int units = unitsSelectedMap.size();
                int tens = tensSelectedMap.size();
                int hundreds = hundredsSelectedMap.size();
                // 3D example: 2 units × 3 tens × 1 hundreds with 4 periods gives 24.
                setOrderNum(tv_betnum_bet,periodsNum,units * tens *hundreds);
            } else if(flag_playMethod == 2){
                int units = unitsSelectedMap.size();
                int tens = tensSelectedMap.size();
                int hundreds = hundredsSelectedMap.size();
                int thousands = thousandsSelectedMap.size();
                int tenThousands = tenThousandsSelectedMap.size();
                setOrderNum(tv_betnum_bet,periodsNum,units * tens *hundreds * thousands * tenThousands);
            } else if(flag_playMethod == 3){
                int units = unitsSelectedMap.size();
                int tens = tensSelectedMap.size();
                int hundreds = hundredsSelectedMap.size();
                int thousands = thousandsSelectedMap.size();
                int tenThousands = tenThousandsSelectedMap.size();
                // 5D+ triples the 5D count, so one pick per column and 4 periods give 12.
                setOrderNum(tv_betnum_bet,periodsNum,units * tens *hundreds * thousands * tenThousands *3);
            }
        }
        // Standard totals pass a null win view, so calOrderTotalMoney fills tv_win_up_to_bet
        // according to the play method.
        calOrderTotalMoney(edt_input_amount_bet, tv_betnum_bet, tv_totalmoney_bet,null,0);
    }

    /**
     * 2d quick  everysection  totalnum
     */
    private void calculateQuickTotalBet(){
        // Sums the three quick totals after stripping commas, counting any that fail to parse as
        // 0. "20,000", "9,000" and "0" give 29000.0, which is shown after the currency label
        // through Util.qianweifenge.
        String totalmoney_dbig = "" + tv_totalmoney_big_bet.getText().toString();
        totalmoney_dbig = totalmoney_dbig.replace(",","").trim();
        String totalmoney_dodd = "" + tv_totalmoney_odd_bet.getText().toString();
        totalmoney_dodd = totalmoney_dodd.replace(",","").trim();
        String totalmoney_druler = "" + tv_totalmoney_ruler_bet.getText().toString();
        totalmoney_druler = totalmoney_druler.replace(",","").trim();
        double totalmoney_dbig_d = 0;
        double totalmoney_dodd_d = 0;
        double totalmoney_druler_d = 0;
        try {
            totalmoney_dbig_d = Double.parseDouble(totalmoney_dbig);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            totalmoney_dodd_d = Double.parseDouble(totalmoney_dodd);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            totalmoney_druler_d = Double.parseDouble(totalmoney_druler);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double totalmoney_qucik_total_d = totalmoney_dbig_d + totalmoney_dodd_d + totalmoney_druler_d;
        tv_totalbet_quick_bet.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " + Util.qianweifenge("" + totalmoney_qucik_total_d));
    }

    /**
     * calculate order total bet
     * if tv_win_up_to is null, the standard win-up-to view is filled
     * @param
     */
    private void calOrderTotalMoney(EditText edt_input_bet,TextView tv_betnum_bet,TextView tv_totalmoney_bet,TextView tv_win_up_to,double odds){
        // Writes the total as amount × orders after stripping commas, or "0" when either is 0 or
        // fails to parse. Amount 200 with 24 orders gives 4800.0 before formatting. It then writes
        // the win-up-to figure, odds × periods × amount. A given win view uses the odds argument,
        // while a null one makes it fill tv_win_up_to_bet with the odds for flag_playMethod.
        String amout = "" + edt_input_bet.getText().toString();
        amout = amout.replace(",","");
        String ordersNum = tv_betnum_bet.getText().toString();
        double amount = 0;
        double orders = 0;
        try {
            amount = Double.parseDouble(amout);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            orders = Double.parseDouble(ordersNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(amount == 0 || orders == 0){
            tv_totalmoney_bet.setText("0");
        } else {
            tv_totalmoney_bet.setText(Util.qianweifenge(""+amount * orders));
        }
        // The same period count that getPrizeNum returns.
        int periodsnum = 0;//how much period
        if (flag_periods_all == 1) {
            periodsnum = 4;
        } else {
            if (flag_periods_a1 == 1) {
                periodsnum += 1;
            }
            if (flag_periods_b2 == 1) {
                periodsnum += 1;
            }
            if (flag_periods_c3 == 1) {
                periodsnum += 1;
            }
            if (flag_periods_d4 == 1) {
                periodsnum += 1;
            }
        }
        if(tv_win_up_to != null){
            if(orders != 0){
                // Quick big example: 5000 with 4 periods and odds of 1.8 gives 1.8 × 4 × 5000 =
                // 36000.
                tv_win_up_to.setText(resources.getString(R.string.tv_up_to_win_bet) + " " +Util.qianweifenge("" + odds * periodsnum * amount));
            } else {
                tv_win_up_to.setText(resources.getString(R.string.tv_up_to_win_bet) + " " +"0");
            }

        } else {
            if (orders == 0) {
                tv_win_up_to_bet.setText(" " + resources.getString(R.string.tv_khr_bet) + " " + "0");
            } else if (flag_playMethod == 0) {//2D
                // 2D example: odds of 90, 4 periods and an amount of 200 give 72000.
                tv_win_up_to_bet.setText(" " + resources.getString(R.string.tv_khr_bet) + " " +Util.qianweifenge("" + odds_2d * periodsnum * amount));
            } else if (flag_playMethod == 1) {//3D
                tv_win_up_to_bet.setText(" " + resources.getString(R.string.tv_khr_bet) + " " +Util.qianweifenge("" + odds_3d * periodsnum * amount));
            } else if (flag_playMethod == 2) {//5D
                tv_win_up_to_bet.setText(" " + resources.getString(R.string.tv_khr_bet) + " " +Util.qianweifenge("" + odds_5d * periodsnum * amount));
            } else if (flag_playMethod == 3) {//5D+
                //2d winupto
                double winUpTo_2d = odds_2d * periodsnum * amount * unitsSelectedMap.size() * tensSelectedMap.size() * hundredsSelectedMap.size();
                //3d winupto
                double winUpTo_3d = odds_3d * periodsnum * amount * thousandsSelectedMap.size() * tenThousandsSelectedMap.size();
                //5d winupto
                double winUpTo_5d = odds_5d * periodsnum * amount * 1;

                // 5D+ adds three terms. The odds_2d term is multiplied by the units, tens and
                // hundreds pick counts, the odds_3d term by the thousands and ten-thousands
                // counts, and the odds_5d term is used once.
                tv_win_up_to_bet.setText(" " + resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge("" + (winUpTo_2d+winUpTo_3d+winUpTo_5d)));
            }
        }
    }

    /**
     * 获取开奖多少期
     * @return
     */
    private int getPrizeNum(){
        // Counts the chosen periods: 4 when the all-flag is set, otherwise one per set flag, so a1
        // and d4 give 2.
        int periodsnum = 0;
        if(flag_periods_all == 1){
            return 4;
        } else {
            if(flag_periods_a1 == 1){
                periodsnum +=1;
            }
            if(flag_periods_b2 == 1){
                periodsnum +=1;
            }
            if(flag_periods_c3 == 1){
                periodsnum +=1;
            }
            if(flag_periods_d4 == 1){
                periodsnum +=1;
            }
        }
        return periodsnum;
    }

    /**
     * set the number of order
     * @param tv_betnum_bet
     * @param periodsnum
     * @param num2
     */
    private void setOrderNum(TextView tv_betnum_bet, int periodsnum, int num2) {
        // Writes periods × combinations, or "0" when either is 0; 3 periods and 17 numbers give
        // "51".
        if (periodsnum == 0 || num2 == 0) {
            tv_betnum_bet.setText("0");
        } else {
            tv_betnum_bet.setText("" + periodsnum * num2);
        }
    }

    /**
     * randomToTest create 2 num
     */
    private void shake2D() {
        // Picks a digit for each of the two 2D columns. Their adapters exist because the 2D layout
        // inflates those stubs. The picks land in the same maps and flags that taps use.
        int thousands = random.nextInt(10);
        int tenthousands = random.nextInt(10);
        numsList_thousands.get(thousands).setFlag_item_bg(flag_num_select);
        numsList_tens_thousands.get(tenthousands).setFlag_item_bg(flag_num_select);
        thousandsSelectedMap.put(""+thousands,thousands);
        tenThousandsSelectedMap.put(""+tenthousands,tenthousands);
        thousandsAdapter.notifyDataSetChanged();
        ten_thousandsAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by 3D and 5D for the two lowest columns.
     */
    private void shake2_units_tensDigits(){
        int units = random.nextInt(10);
        int tens = random.nextInt(10);
        numsList_units.get(units).setFlag_item_bg(flag_num_select);
        numsList_tens.get(tens).setFlag_item_bg(flag_num_select);
        unitsSelectedMap.put(""+units,units);
        tensSelectedMap.put(""+tens,tens);
        unitsAdapter.notifyDataSetChanged();
        tensAdapter.notifyDataSetChanged();
    }

    /**
     * randomToTest create 3 num
     */
    private void shake3D() {
        // Adds a hundreds pick to the units and tens picks.
        shake2_units_tensDigits();
        int hundreds = random.nextInt(10);
        numsList_hundreds.get(hundreds).setFlag_item_bg(flag_num_select);
        hundredsSelectedMap.put(""+hundreds,hundreds);
        hundredsAdapter.notifyDataSetChanged();
    }

    /**
     * randomToTest create 5 num
     */
    private void shake5D() {
        // Builds on shake3D and adds thousands and ten-thousands picks, one per column.
        shake3D();
        int thousands = random.nextInt(10);
        int tenthousands = random.nextInt(10);
        numsList_thousands.get(thousands).setFlag_item_bg(flag_num_select);
        numsList_tens_thousands.get(tenthousands).setFlag_item_bg(flag_num_select);
        thousandsSelectedMap.put(""+thousands,thousands);
        tenThousandsSelectedMap.put(""+tenthousands,tenthousands);
        thousandsAdapter.notifyDataSetChanged();
        ten_thousandsAdapter.notifyDataSetChanged();
    }

    /**
     * check the periodsstatus if all unselected
     * @return
     */
    private boolean judgeISPeriodsAllEmpty(){
        if(flag_periods_all == 0 && flag_periods_a1 == 0 && flag_periods_b2 == 0  && flag_periods_c3 == 0  && flag_periods_d4 == 0 ){
            return true;
        }
        return false;
    }

    /**
     * reset all periods selected
     */
    private void resetPeriods(){
        // Sets all five period flags and paints every period button as filled.
        flag_periods_all = 1;
        flag_periods_a1 = 1;
        flag_periods_b2 = 1;
        flag_periods_c3 = 1;
        flag_periods_d4 = 1;
        Iterator<TextView> iterator = periodsSet.iterator();
        while(iterator.hasNext()){
            TextView tv = iterator.next();
            tv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
            tv.setTextColor(resources.getColor(R.color.colorWhite));
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Standard amount edits pass a null win view, so the standard win-up-to view is
            // refreshed by play method.
            afterTextChangedSetData(edt_input_amount_bet, textWatcher, s, tv_betnum_bet,tv_totalmoney_bet, null,0);
        }
    };

    private TextWatcher textWatcher_quick_big = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also refreshes the combined quick total after this group's total changes.
            afterTextChangedSetData(edt_input_amount_big_bet, textWatcher_quick_big, s, tv_betnum_big_bet,tv_totalmoney_big_bet, tv_win_up_to_big_bet,odds_big_small_odd_even);
            calculateQuickTotalBet();
        }
    };

    private TextWatcher textWatcher_quick_odd = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same as the big watcher, for the odd/even field.
            afterTextChangedSetData(edt_input_amount_odd_bet, textWatcher_quick_odd, s, tv_betnum_odd_bet,tv_totalmoney_odd_bet, tv_win_up_to_odd_bet,odds_big_small_odd_even);
            calculateQuickTotalBet();
        }
    };

    private TextWatcher textWatcher_quick_ruler = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes all quick counts first, so the ruler total below uses the current range
            // and periods.
            calculateOrderNum(false);
            afterTextChangedSetData(edt_input_amount_ruler_bet, textWatcher_quick_ruler, s, tv_betnum_ruler_bet,tv_totalmoney_ruler_bet, tv_win_up_to_ruler_bet,odds_2d );
            calculateQuickTotalBet();
        }
    };

    /**
     *
     * @param edt
     * @param textWatcher
     * @param s
     * @param tv_betnum
     * @param tv_totalbet
     * @param tv_winupto
     * @param odds
     */
    private void afterTextChangedSetData(EditText edt, TextWatcher textWatcher,Editable s,TextView tv_betnum,TextView tv_totalbet, TextView tv_winupto, double odds){
        // Detaches the watcher while Util.qianweifenge_origin rewrites the text, so setText does
        // not re-enter it. It moves the cursor to the end and recomputes the totals before
        // reattaching. The same helper serves all four amount fields.
        edt.removeTextChangedListener(textWatcher);
        String input = s.toString();
        edt.setText(Util.qianweifenge_origin("" + input));
        edt.setSelection(edt.getText().toString().length());
        calOrderTotalMoney(edt, tv_betnum, tv_totalbet, tv_winupto, odds);
        edt.addTextChangedListener(textWatcher);
    }

    /**
     * setPeriodsBackgroundBack
     * @param flag_periods
     */
    private void setPeriodsBackgroundBack(int flag_periods){
        // Applies one period tap to the five flags and the button colours. The All button toggles
        // every period together. A single period tapped while All is on clears All and that period
        // only. While All is off, a tap toggles the period, and turning on the fourth individual
        // period sets All again.
        if(flag_periods == 0){//choose all
            if(flag_periods_all == 0){//non selected   auto choose all periods
                //set all periods
                Iterator<TextView> iterator = periodsSet.iterator();
                while(iterator.hasNext()){
                    TextView tv = iterator.next();
                    tv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv.setTextColor(resources.getColor(R.color.colorWhite));
                }
                //change flags
                flag_periods_all = 1;
                flag_periods_a1 = 1;
                flag_periods_c3 = 1;
                flag_periods_b2 = 1;
                flag_periods_d4 = 1;
            } else {//selected   auto cancel choose all periods
                // Tapping All while it is on clears every period, which leaves 0 periods and 0
                // orders until a period is chosen again.
                Iterator<TextView> iterator = periodsSet.iterator();
                while(iterator.hasNext()){
                    TextView tv = iterator.next();
                    tv.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv.setTextColor(resources.getColor(R.color.colorRed));
                }
                //change flags
                flag_periods_all = 0;
                flag_periods_a1 = 0;
                flag_periods_c3 = 0;
                flag_periods_b2 = 0;
                flag_periods_d4 = 0;
            }
        } else if(flag_periods == 1){//choose a1
            // Example: with all periods on, a tap on a1 sets all and a1 to 0, while b2, c3 and d4
            // stay 1, so 3 periods remain.
            if(flag_periods_all == 1){//choose a1 when  all tv is choosen
                //change flags
                flag_periods_all = 0;
                flag_periods_a1 = 0;
                //change tv background
                tv_prize_all_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_all_bet.setTextColor(resources.getColor(R.color.colorRed));
                tv_prize_a1_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_a1_bet.setTextColor(resources.getColor(R.color.colorRed));
            } else {//choose a1 when  all tv is not choosen
                if(flag_periods_a1 == 0){//current status is : a1 tv is not choosen
                    //change flags
                    flag_periods_a1 = 1;
                    //change tv background
                    tv_prize_a1_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_prize_a1_bet.setTextColor(resources.getColor(R.color.colorWhite));
                    // With b2, c3 and d4 already on, a1 completes the set and All lights up again.
                    if(flag_periods_b2 == 1 && flag_periods_c3 == 1 && flag_periods_d4 == 1){//a1,b2,c3,d4 are all shoosen
                        flag_periods_all = 1;
                        //set all periods
                        Iterator<TextView> iterator = periodsSet.iterator();
                        while(iterator.hasNext()){
                            TextView tv = iterator.next();
                            tv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                            tv.setTextColor(resources.getColor(R.color.colorWhite));
                        }
                    }

                } else { //current status is : a1 tv is choosen
                    //change flags
                    flag_periods_a1 = 0;
                    //change tv background
                    tv_prize_a1_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_prize_a1_bet.setTextColor(resources.getColor(R.color.colorRed));
                }
            }
        } else if(flag_periods == 2){//choose b2
            if(flag_periods_all == 1){//choose b2 when  all tv is choosen
                //change flags
                flag_periods_all = 0;
                flag_periods_b2 = 0;
                //change tv background
                tv_prize_all_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_all_bet.setTextColor(resources.getColor(R.color.colorRed));
                tv_prize_b2_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_b2_bet.setTextColor(resources.getColor(R.color.colorRed));
            } else {//choose b2 when  all tv is not choosen
                if(flag_periods_b2 == 0){//current status is : b2 tv is not choosen

                    //change flags
                    flag_periods_b2 = 1;
                    //change tv background
                    tv_prize_b2_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_prize_b2_bet.setTextColor(resources.getColor(R.color.colorWhite));
                    if(flag_periods_a1 == 1 && flag_periods_c3 == 1 && flag_periods_d4 == 1){//a1,b2,c3,d4 are all shoosen
                        flag_periods_all = 1;
                        //set all periods
                        Iterator<TextView> iterator = periodsSet.iterator();
                        while(iterator.hasNext()){
                            TextView tv = iterator.next();
                            tv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                            tv.setTextColor(resources.getColor(R.color.colorWhite));
                        }
                    }
                } else { //current status is : b2 tv is choosen
                    //change flags
                    flag_periods_b2 = 0;
                    //change tv background
                    tv_prize_b2_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_prize_b2_bet.setTextColor(resources.getColor(R.color.colorRed));
                }
            }
        } else if(flag_periods == 3){//choose c3
            if(flag_periods_all == 1){//choose c3 when  all tv is choosen
                //change flags
                flag_periods_all = 0;
                flag_periods_c3 = 0;
                //change tv background
                tv_prize_all_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_all_bet.setTextColor(resources.getColor(R.color.colorRed));
                tv_prize_c3_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_c3_bet.setTextColor(resources.getColor(R.color.colorRed));
            } else {//choose c3 when  all tv is not choosen
                if(flag_periods_c3 == 0){//current status is : c3 tv is not choosen
                    //change flags
                    flag_periods_c3 = 1;
                    //change tv background
                    tv_prize_c3_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_prize_c3_bet.setTextColor(resources.getColor(R.color.colorWhite));
                    if(flag_periods_a1 == 1 && flag_periods_b2 == 1 && flag_periods_d4 == 1) {//a1,b2,c3,d4 are all shoosen
                        flag_periods_all = 1;
                        //set all periods
                        Iterator<TextView> iterator = periodsSet.iterator();
                        while(iterator.hasNext()){
                            TextView tv = iterator.next();
                            tv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                            tv.setTextColor(resources.getColor(R.color.colorWhite));
                        }
                    }
                } else { //current status is : c3 tv is choosen
                    //change flags
                    flag_periods_c3 = 0;
                    //change tv background
                    tv_prize_c3_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_prize_c3_bet.setTextColor(resources.getColor(R.color.colorRed));

                }
            }
        } else if(flag_periods == 4){//choose d4
            if(flag_periods_all == 1){//choose d4 when  all tv is choosen
                //change flags
                flag_periods_all = 0;
                flag_periods_d4 = 0;
                //change tv background
                tv_prize_all_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_all_bet.setTextColor(resources.getColor(R.color.colorRed));
                tv_prize_d4_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                tv_prize_d4_bet.setTextColor(resources.getColor(R.color.colorRed));
            } else {//choose d4 when  all tv is not choosen
                if(flag_periods_d4 == 0){//current status is : d4 tv is not choosen
                    //change flags
                    flag_periods_d4 = 1;
                    //change tv background
                    tv_prize_d4_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                    tv_prize_d4_bet.setTextColor(resources.getColor(R.color.colorWhite));
                    if(flag_periods_a1 == 1 && flag_periods_b2 == 1 && flag_periods_c3 == 1) {//a1,b2,c3,d4 are all shoosen
                        flag_periods_all = 1;
                        //set all periods
                        Iterator<TextView> iterator = periodsSet.iterator();
                        while(iterator.hasNext()){
                            TextView tv = iterator.next();
                            tv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                            tv.setTextColor(resources.getColor(R.color.colorWhite));
                        }
                    }
                } else { //current status is : d4 tv is choosen
                    //change flags
                    flag_periods_d4 = 0;
                    //change tv background
                    tv_prize_d4_bet.setBackgroundResource(R.drawable.shape_quick_play_btn_frame);
                    tv_prize_d4_bet.setTextColor(resources.getColor(R.color.colorRed));
                }
            }
        }
    }

    private View rootView;
    private int stateHeight;
    /**
     * 0 until the first layout pass stores a height.
     */
    int rootViewVisibleHeight;
    private int screenHeight;
    /**
     * Forwards a shake to the handler as message 5, and the shake is handled there.
     */
    private SensorEventListener MySensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // A reading beyond 38 in absolute value on any axis counts as a shake, and each
                // such event sends a message.
                if ((Math.abs(values[0]) > 38 || Math.abs(values[1]) > 38 || Math.abs(values[2]) > 38)) {
                    handler.sendEmptyMessage(5);
                }
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener ;

    /**
     * Removes the keyboard listener, closes the popup, drops the selection maps, clears the leave
     * flag and stops the countdown.
     */
    @Override
    public void onDestroy() {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // The method that removes a global layout listener was renamed at API 16; both calls
            // remove the same listener.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        super.onDestroy();
        ShowPlayMethodPopupWin.dismissShareMethodPopupWin();
        // onItemClick creates a map again if it finds it null.
        unitsSelectedMap = null;
        tensSelectedMap = null;
        hundredsSelectedMap = null;
        thousandsSelectedMap = null;
        tenThousandsSelectedMap = null;
        Constants.isLeaveBetToNextFragment = false;
        if(handler != null)handler.removeCallbacks(countDownRunnable);
    }

    /**
     * Toggles the tapped digit in its column's map, repaints its cell and recomputes the totals. A
     * manual tap marks the bet as not random.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //if is keypress mehod, not belong to shake
        isRandom = 0;
        ArrayList<BetGridViewDataBean> numsList = null;
        HashMap<String ,Integer> selectedMap = null;
        BetGridViewAdapter adapter = null;
        switch(adapterView.getId()){
            case R.id.gridview_units_bet:
                if(unitsSelectedMap == null ){
                    unitsSelectedMap = new HashMap<String ,Integer>();
                }
                numsList = numsList_units;
                selectedMap = unitsSelectedMap;
                adapter = unitsAdapter;
                break;
            case R.id.gridview_tens_bet:
                if(tensSelectedMap == null ){
                    tensSelectedMap = new HashMap<String ,Integer>();
                }
                numsList = numsList_tens;
                selectedMap = tensSelectedMap;
                adapter = tensAdapter;
                break;
            case R.id.gridview_hundreds_bet:
                if(hundredsSelectedMap == null ){
                    hundredsSelectedMap = new HashMap<String ,Integer>();
                }
                numsList = numsList_hundreds;
                selectedMap = hundredsSelectedMap;
                adapter = hundredsAdapter;
                break;
            case R.id.gridview_thousands_bet:
                if(thousandsSelectedMap == null ){
                    thousandsSelectedMap = new HashMap<String ,Integer>();
                }
                numsList = numsList_thousands;
                selectedMap = thousandsSelectedMap;
                adapter = thousandsAdapter;
                break;
            case R.id.gridview_ten_thousands_bet:
                if(tenThousandsSelectedMap == null ){
                    tenThousandsSelectedMap = new HashMap<String ,Integer>();
                }
                numsList = numsList_tens_thousands;
                selectedMap = tenThousandsSelectedMap;
                adapter = ten_thousandsAdapter;
                break;
        }
        // An unknown grid id leaves the map null, so the code only recomputes.
        if(selectedMap != null){
            judgeAndSetSelected(selectedMap, view, position);
            changeItemBG(selectedMap, numsList, position, adapter);
        }
        calculateOrderNum(false);
    }

    /**
     * Repaints the cell from map membership, so the bean flag always follows the map.
     */
    private void  changeItemBG(HashMap<String,Integer> selectedMap, ArrayList<BetGridViewDataBean> numsList,int position, BetGridViewAdapter adapter){
        if(selectedMap.containsKey(""+position)){
            numsList.get(position).setFlag_item_bg(1);
        } else {
            numsList.get(position).setFlag_item_bg(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keyed by position, which equals the digit: tapping 3 adds "3"→3, and tapping it again
     * removes it.
     */
    private void judgeAndSetSelected(HashMap<String,Integer> selectedMap,View view,int position){
        if(selectedMap.containsKey(""+position)){//contains
            selectedMap.remove(""+position);
        } else {
            selectedMap.put(""+position,position);
        }
    }

    /**
     * The first call inflates the units stub, builds its adapter over numsList_units and hooks up
     * clicks. Later calls throw from inflate, and the catch shows the inflated grid again. The
     * other show_ methods work the same way for their columns.
     */
    private void show_units_bet(){
        try{
            RelativeLayout view = (RelativeLayout) include_units_bet.inflate();
            gridview_units_bet = (GridView) view.findViewById(R.id.gridview_units_bet);
            unitsAdapter = new BetGridViewAdapter(mContext,numsList_units);
            setGridViewAdapter(gridview_units_bet,unitsAdapter);
            setGridViewItemClickListener(gridview_units_bet);
        }catch (Exception e){
            include_units_bet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before inflation this leaves the stub empty; after inflation it hides the grid.
     */
    private void hide_units_bet(){
        include_units_bet.setVisibility(View.GONE);
    }

    private void show_tens_bet(){
        try{
            RelativeLayout view = (RelativeLayout) include_tens_bet.inflate();
            gridview_tens_bet = (GridView) view.findViewById(R.id.gridview_tens_bet);
            tensAdapter = new BetGridViewAdapter(mContext,numsList_tens);
            setGridViewAdapter(gridview_tens_bet,tensAdapter);
            setGridViewItemClickListener(gridview_tens_bet);
        }catch (Exception e){
            include_tens_bet.setVisibility(View.VISIBLE);
        }
    }

    private void hide_tens_bet(){
        include_tens_bet.setVisibility(View.GONE);
    }

    private void show_hundreds_bet(){
        try{
            RelativeLayout view = (RelativeLayout) include_hundreds_bet.inflate();
            gridview_hundreds_bet = (GridView) view.findViewById(R.id.gridview_hundreds_bet);
            hundredsAdapter = new BetGridViewAdapter(mContext,numsList_hundreds);
            setGridViewAdapter(gridview_hundreds_bet,hundredsAdapter);
            setGridViewItemClickListener(gridview_hundreds_bet);
        }catch (Exception e){
            include_hundreds_bet.setVisibility(View.VISIBLE);
        }
    }

    private void hide_hundreds_bet(){
        include_hundreds_bet.setVisibility(View.GONE);
    }

    private void show_thousands_bet(){
        try{
            RelativeLayout view = (RelativeLayout) include_thousands_bet.inflate();
            gridview_thousands_bet = (GridView) view.findViewById(R.id.gridview_thousands_bet);
            thousandsAdapter = new BetGridViewAdapter(mContext,numsList_thousands);
            setGridViewAdapter(gridview_thousands_bet,thousandsAdapter);
            setGridViewItemClickListener(gridview_thousands_bet);
        }catch (Exception e){
            include_thousands_bet.setVisibility(View.VISIBLE);
        }
    }

    private void hide_thousands_bet(){
        include_thousands_bet.setVisibility(View.GONE);
    }

    private void show_ten_thousands_bet(){
        try{
            RelativeLayout view = (RelativeLayout) include_ten_thousands_bet.inflate();
            gridview_ten_thousands_bet = (GridView) view.findViewById(R.id.gridview_ten_thousands_bet);
            ten_thousandsAdapter = new BetGridViewAdapter(mContext,numsList_tens_thousands);
            setGridViewAdapter(gridview_ten_thousands_bet,ten_thousandsAdapter);
            setGridViewItemClickListener(gridview_ten_thousands_bet);
        }catch (Exception e){
            include_ten_thousands_bet.setVisibility(View.VISIBLE);
        }
    }

    private void hide_ten_thousands_bet(){
        include_ten_thousands_bet.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gets the sensor service and registers the shake listener directly, without checking
     * isRegisterSensorListener.
     */
    @Override public void onStart(){
        super.onStart();
        mSensorManager=(SensorManager)this.getActivity().getSystemService(Context.SENSOR_SERVICE);
        if(mSensorManager != null){
            mSensorManager.registerListener(MySensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Unregisters the shake listener and ends the current analytics page.
     */
    @Override
    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(MySensorEventListener);
        }
        super.onPause();
        MobclickAgent.onPageEnd(TAG_Play_Method);
    }
}
