/*
 * Shows a checkout screen for a list of bets passed in as arguments: it totals them per play
 * method, fetches coupons that apply, and submits the orders to the server. onCreate reads the bet
 * list and the total text, and onCreateView builds the views, fills the per-method rows and starts
 * a countdown in the title bar. Each onResume rebuilds the orders list in getOrderDatas and sends
 * it as JSON to request coupons. Tapping a coupon stores coupon_id and recomputes the deduction
 * and net pay. Tapping submit opens a confirm dialog that is handed mHandler and what 0, which the
 * handler maps to submitOrdersToServer; after a successful submit, handler message 1 reports
 * ACTION_SUMIT_SUCCESS to the host.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.OrdersCouponLVAdapter;
import com.lorvonia.mohasomnanglite.adapter.SubmitOrdersLVAdapter;
import com.lorvonia.mohasomnanglite.api.GetActiveCoupon;
import com.lorvonia.mohasomnanglite.api.SubmitOrders;
import com.lorvonia.mohasomnanglite.api.bean.GetActiveCouponBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.base.OrdersSubmitBean;
import com.lorvonia.mohasomnanglite.bean.BetDataBean;
import com.lorvonia.mohasomnanglite.bean.QuickBetData;
import com.lorvonia.mohasomnanglite.bean.SubmitOrdersLVDataBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveShopCarDatas;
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
import retrofit2.Response;

/**
 * Handles clicks on its own back row, both submit buttons and the coupon spinner row. The host
 * activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
public class SubmitOrdersFragment extends Fragment implements View.OnClickListener
{

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both places must use the
     * same pair.
     */
    private static final String ARG_PARAM1 = "datas";
    private static final String ARG_PARAM2 = "totalbet";

    private String TAG = getClass().getSimpleName();
    /**
     * Action codes sent to the host with request code 22 through onFragmentInteraction.
     * ACTION_BACK is sent when the user goes back and also when submit is tapped after the
     * deadline.
     */
    public static int ACTION_BACK = 0;
    /**
     * Sent only after the server accepts the orders, through submitSuccessRunnable and handler
     * message 1.
     */
    public static int ACTION_SUMIT_SUCCESS = 1;
    /**
     * Bets passed in through newInstance. initViews, getOrderDatas and setCouponAdapterDatas
     * iterate it, so it must be set before the view is created. It is cleared after a successful
     * submit, which makes any later submitOrdersToServer call return early.
     */
    private ArrayList<BetDataBean> mDatas;
    /**
     * Display text of the grand total. It is shown unchanged in three views and parsed in
     * calReduceAndSetCoupon after the tv_khr_bet text and commas are removed.
     */
    private String mTotalBet;

    private Context           mContext;
    private OnFragmentInteractionListener mListener;
    private RelativeLayout    rela_top_title_bar_has_right;
    private RelativeLayout    rela_back_title_bar_has_right;
    private TextView          tv_title_title_bar_has_right;
    private TextView          tv_right_title_bar_has_right;
    private TextView          tv_submit_submit_orders;
    private TextView          tv_submit2_submit_orders;
    private TextView          tv_reduce_submit_orders;
    private TextView          tv_net_pay_submit_orders;
    private TextView          tv_totalbet_submit_orders;
    private TextView          tv_totalbet2_submit_orders;
    private ListView          lv_orders_submit_orders;
    private RecyclerView      recyclerview_coupon_submit_orders;
    private RelativeLayout    rela_coupon_top_bar_submit_orders;
    private LinearLayout      linear_coupon_submit_order;
    private TextView          tv_avalible_coupon_submit_orders;
    private RelativeLayout    rela_spinner_submit_orders;
    private TextView          tv_spinner_submit_orders;
    private TextView          tv_rebate_submit_orders;
    private RelativeLayout    calcul_region_no_coupon_submit_orders;
    private RelativeLayout    calcul_region_submit_orders;
    private TextView          tv_word_reduce_submit_orders;
    private RelativeLayout    rela_rebate_submit_orders;
    private RelativeLayout    rela_decution_submit_orders;
    private RelativeLayout    rela_total_pay_submit_orders;

    private OrdersCouponLVAdapter           couponAdapter;
    /**
     * Copy of the filtered coupon list. Adapter positions index into it, so refreshItemBg and the
     * item click listener rely on both lists matching.
     */
    private ArrayList<GetActiveCouponBean.DataBean.CouponBean> couponDatas;
    /**
     * Request form of the bets. getOrderDatas rebuilds it, and the same list is serialized both
     * for the coupon request and for the submit.
     */
    private ArrayList<OrdersSubmitBean> orders;
    /**
     * One row per play method whose total is above zero, backing lvAdapter.
     */
    private ArrayList<SubmitOrdersLVDataBean>    datas;
    private SubmitOrdersLVAdapter           lvAdapter;
    private Gson                            gson;

    /**
     * Id of the last coupon the user tapped. It stays null until a tap and is sent as is with the
     * order.
     */
    private String coupon_id = null;
    /**
     * Per-method sums built in initViews from each bet's sum text with commas removed; for
     * example, sums "1,000" and "500" on two 3D bets give total_3d = 1500.0.
     */
    private float  total_2d_standar = 0;
    private float  total_2d_quick   = 0;
    private float  total_3d         = 0;
    private float  total_5d         = 0;
    private float  total_5dplus     = 0;
    /**
     * Copied from the coupon response's order data in setCouponAdapterDatas.
     */
    private String total_daxiao;
    private String total_jiou;
    private String total_d3;
    private String total_d_5_plus;
    private String total_general;

    /**
     * Sub-totals of quick 2D bets. A bet flagged small or big adds to the first; otherwise a bet
     * flagged odd or even adds to the second.
     */
    private float total_2d_small_big = 0;
    private float total_2d_odd_even  = 0;

    /**
     * 0 means the coupon list is shown, which is the starting state; 1 means it is hidden. Only
     * the spinner row toggles it.
     */
    private int flag_spinner = 0;

    /**
     * Deadline in epoch milliseconds, fixed when the fragment object is constructed: 30 * 60 *
     * 1000 + 1000 = 1,801,000 ms later. Rebuilding the view does not reset it.
     */
    private long downTime           = System.currentTimeMillis() + ( 30 * 60 * 1000 ) + ( 1 * 1000 );
    /**
     * Interval in ms between countdown ticks.
     */
    private int countDownSeparateTime = 1 * 1000;
    /**
     * Delay in ms between a successful submit and telling the host.
     */
    private int jumpSeparateTime      = 100;

    public SubmitOrdersFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor, so that onCreate finds the bet list and total in the
     * arguments.
     */
    public static SubmitOrdersFragment newInstance( ArrayList<BetDataBean> datas, String total_bet )
    {
        SubmitOrdersFragment fragment = new SubmitOrdersFragment();
        Bundle               args     = new Bundle();
        args.putParcelableArrayList( ARG_PARAM1, datas );
        args.putString( ARG_PARAM2, total_bet );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Without arguments mDatas stays null, and initViews needs it, so the fragment must come
        // from newInstance.
        if ( getArguments() != null )
        {
            mDatas = getArguments().getParcelableArrayList( ARG_PARAM1 );
            mTotalBet = getArguments().getString( ARG_PARAM2 );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The application context is used for resources, assets, toasts and both adapters.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate( R.layout.fragment_submit_orders, container, false );
        initViews( view );
        return view;
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, so each return to this screen rebuilds orders and requests the
        // coupons again.
        getCoupons();
        super.onResume();
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment. It is shared by the countdown, the confirm dialog, AutoLogin and the success
     * delay. Message 0 submits with the coupon_id current at handling time; message 1 reports
     * success.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            switch ( msg.what )
            {
                case 0:
                    submitOrdersToServer( coupon_id );
                    break;
                case 1:
                    goToBet();
                    break;
            }
        }
    };

    private Runnable submitSuccessRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Goes through handleMessage case 1 rather than calling goToBet directly.
            mHandler.sendEmptyMessage( 1 );
        }
    };

    private Runnable countDownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            long time = 0;
            try
            {
                // Remaining time in ms; it is zero or negative once the deadline has passed.
                time = downTime - System.currentTimeMillis();
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace();
            }
            // Positive time is formatted by Util.getFormatTime_MS; past the deadline the label
            // holds at 00:00.
            if ( time > 0 )
            {
                String text = Util.getFormatTime_MS( time );
                tv_right_title_bar_has_right.setText( text );
            }
            else
            {
                tv_right_title_bar_has_right.setText( "00:00" );
            }
            // Reposts itself every second even after the deadline, so it stops only through
            // removeCallbacks on back or on success.
            mHandler.postDelayed( this, countDownSeparateTime );
        }
    };

    private void initViews( View view )
    {
        rela_top_title_bar_has_right = (RelativeLayout) view.findViewById( R.id.rela_top_title_bar_has_right );
        // Above API 18 the title bar gets top padding equal to the status bar height. Otherwise
        // its height is a percentage of the screen height in integer math; for example, a 1280 px
        // screen and a value of 8 give 10240 / 100 = 102 px.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 )
        {
            rela_top_title_bar_has_right.setPadding( 0, Util.getStatusBarHeight( mContext ), 0, 0 );
        }
        else
        {
            rela_top_title_bar_has_right.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight( mContext ) * Constants.height_percent_top_title / 100 ) );
        }
        rela_back_title_bar_has_right = (RelativeLayout) view.findViewById( R.id.rela_back_title_bar_has_right );
        tv_title_title_bar_has_right = (TextView) view.findViewById( R.id.tv_title_title_bar_has_right );
        tv_title_title_bar_has_right.setText( mContext.getResources().getString( R.string.tv_title_submit_orders ) );
        tv_right_title_bar_has_right = (TextView) view.findViewById( R.id.tv_right_title_bar_has_right );
        // Loads a digit font from assets for the countdown label.
        Typeface typeface = Typeface.createFromAsset( mContext.getAssets(), "fonts/robotnumber.ttf" );
        tv_right_title_bar_has_right.setTypeface( typeface );
        // Starts the countdown at once; it then ticks every countDownSeparateTime ms.
        mHandler.postDelayed( countDownRunnable, 0 );

        tv_submit_submit_orders = (TextView) view.findViewById( R.id.tv_submit_submit_orders );
        tv_submit2_submit_orders = (TextView) view.findViewById( R.id.tv_submit2_submit_orders );
        tv_reduce_submit_orders = (TextView) view.findViewById( R.id.tv_reduce_submit_orders );
        tv_net_pay_submit_orders = (TextView) view.findViewById( R.id.tv_net_pay_submit_orders );
        tv_totalbet_submit_orders = (TextView) view.findViewById( R.id.tv_totalbet_submit_orders );
        tv_totalbet2_submit_orders = (TextView) view.findViewById( R.id.tv_totalbet2_submit_orders );

        // Until a coupon is tapped, the totals and the net pay all show the unmodified total text.
        tv_totalbet_submit_orders.setText( mTotalBet );
        tv_totalbet2_submit_orders.setText( mTotalBet );
        tv_net_pay_submit_orders.setText( mTotalBet );

        lv_orders_submit_orders = (ListView) view.findViewById( R.id.lv_orders_submit_orders );
        rela_coupon_top_bar_submit_orders = (RelativeLayout) view.findViewById( R.id.rela_coupon_top_bar_submit_orders );
        rela_spinner_submit_orders = (RelativeLayout) view.findViewById( R.id.rela_spinner_submit_orders );
        tv_spinner_submit_orders = (TextView) view.findViewById( R.id.tv_spinner_submit_orders );
        linear_coupon_submit_order = (LinearLayout) view.findViewById( R.id.linear_coupon_submit_order );
        tv_avalible_coupon_submit_orders = (TextView) view.findViewById( R.id.tv_avalible_coupon_submit_orders );
        tv_word_reduce_submit_orders = (TextView) view.findViewById( R.id.tv_word_reduce_submit_orders );
        rela_decution_submit_orders = (RelativeLayout) view.findViewById( R.id.rela_decution_submit_orders );
        rela_total_pay_submit_orders = (RelativeLayout) view.findViewById( R.id.rela_total_pay_submit_orders );
        rela_rebate_submit_orders = (RelativeLayout) view.findViewById( R.id.rela_rebate_submit_orders );
        tv_rebate_submit_orders = (TextView) view.findViewById( R.id.tv_rebate_submit_orders );
        calcul_region_no_coupon_submit_orders = (RelativeLayout) view.findViewById( R.id.calcul_region_no_coupon_submit_orders );
        calcul_region_submit_orders = (RelativeLayout) view.findViewById( R.id.calcul_region_submit_orders );

        // Sorts each bet's amount into a total by play method: 0 is 2D, split into standard when
        // there is no quick data and quick otherwise; 1 is 3D, 2 is 5D and 3 is 5D+. Any other
        // method adds nothing.
        for ( int i = 0; i < mDatas.size(); i++ )
        {
            BetDataBean bean = mDatas.get( i );
            int    play_method = bean.getPlayMethod();
            String money_str   = bean.getSum();
            float  money       = 0;
            try
            {
                // "1,500" becomes 1500.0. A sum that does not parse counts as 0.
                money = Float.parseFloat( money_str.replace( ",", "" ) );
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace();
            }
            if ( play_method == 0 )
            {
                if ( bean.getBetData() == null )
                {
                    total_2d_standar += money;
                }
                else
                {
                    total_2d_quick += money;

                    if ( bean.getBetData() != null )
                    {
                        QuickBetData betData = bean.getBetData();
                        // Because of the else-if, a quick bet flagged both big and odd counts only
                        // toward small/big.
                        if ( betData.getFlag_2d_quick_small() == 1 || betData.getFlag_2d_quick_big() == 1 )
                        {
                            total_2d_small_big += money;
                        }
                        else if ( betData.getFlag_2d_quick_even() == 1 || betData.getFlag_2d_quick_odd() == 1 )
                        {
                            total_2d_odd_even += money;
                        }
                    }
                }
            }
            else if ( play_method == 1 )
            {
                total_3d += money;
            }
            else if ( play_method == 2 )
            {
                total_5d += money;
            }
            else if ( play_method == 3 )
            {
                total_5dplus += money;
            }
        }
        lvAdapter = null;
        datas = new ArrayList<>();
        // Rows are added in a fixed order and only for totals above zero. Float concatenation
        // shows amounts such as "1500.0".
        if ( total_2d_standar > 0 )
        {
            datas.add( new SubmitOrdersLVDataBean( mContext.getResources().getString(R.string.tv_2d_standar_submit_orders), total_2d_standar + "" ) );
        }
        if ( total_2d_quick > 0 )
        {
            datas.add( new SubmitOrdersLVDataBean( mContext.getResources().getString(R.string.tv_2d_quick_submit_orders), total_2d_quick + "" ) );
        }
        if ( total_3d > 0 )
        {
            datas.add( new SubmitOrdersLVDataBean( mContext.getResources().getString(R.string.tv_3d_submit_orders), total_3d + "" ) );
        }
        if ( total_5d > 0 )
        {
            datas.add( new SubmitOrdersLVDataBean( mContext.getResources().getString(R.string.tv_5d_submit_orders), total_5d + "" ) );
        }
        if ( total_5dplus > 0 )
        {
            datas.add( new SubmitOrdersLVDataBean( mContext.getResources().getString(R.string.tv_5d_plus_submit_orders), total_5dplus + "" ) );
        }

        lvAdapter = new SubmitOrdersLVAdapter( mContext, datas );
        lv_orders_submit_orders.setAdapter( lvAdapter );
        lvAdapter.notifyDataSetChanged();

        // 49dp per row plus 10dp spacing between rows
        int listview_height = datas.size() * Util.dp2px( mContext, 49 ) + Util.dp2px( mContext, 10 ) * ( datas.size() - 1 );
        // The height fits the rows exactly. With three rows and dp2px giving 98 for 49 and 20 for
        // 10, it is 3 * 98 + 20 * 2 = 334 px; one row gives 98 px with no spacing.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, listview_height );
        layoutParams.setMargins( Util.dp2px( mContext, 10 ), Util.dp2px( mContext, 10 ), Util.dp2px( mContext, 10 ), 0 );
        lv_orders_submit_orders.setLayoutParams( layoutParams );

        recyclerview_coupon_submit_orders = (RecyclerView) view.findViewById( R.id.recyclerview_coupon_submit_orders );
        // Vertical layout. The coupon adapter is attached later, only when the coupon response has
        // matching coupons.
        recyclerview_coupon_submit_orders.setLayoutManager( new LinearLayoutManager( mContext ) );

        rela_back_title_bar_has_right.setOnClickListener( this );
        tv_submit_submit_orders.setOnClickListener( this );
        tv_submit2_submit_orders.setOnClickListener( this );
        rela_spinner_submit_orders.setOnClickListener( this );
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        // The cast here supplies mListener, which the back, expiry and success paths all call.
        if ( context instanceof OnFragmentInteractionListener )
        {
            mListener = (OnFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException( context.toString() + " must implement OnFragmentInteractionListener" );
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the reference to the activity once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.rela_back_title_bar_has_right:
                // Stops the countdown and blanks its label before telling the host to go back.
                mHandler.removeCallbacks( countDownRunnable );
                tv_right_title_bar_has_right.setText( "" );
                mListener.onFragmentInteraction( 22, ACTION_BACK );
                onDestroy();
                break;
            case R.id.tv_submit_submit_orders:
            case R.id.tv_submit2_submit_orders:
                // The deadline is checked again at tap time. An expired order shows a toast, stops
                // the countdown and returns to the host without opening the dialog.
                long time = downTime - System.currentTimeMillis();
                if ( time <= 0 )
                {
                    ToastUtils.centerToastShort( mContext, mContext.getResources().getString( R.string.tv_order_expires_submit_orders ) );
                    mHandler.removeCallbacks( countDownRunnable );
                    mListener.onFragmentInteraction( 22, ACTION_BACK );
                    break;
                }

                // The dialog gets mHandler and what 0, so confirming reaches handleMessage case 0,
                // which submits with the coupon_id stored at that moment.
                ConfirmAlertDialog.showDialog( getActivity(), mContext.getResources().getString( R.string.tv_note_submit_orders ), mContext.getResources().getString( R.string.tv_note_confirm_submit_orders ), mHandler, 0, true );
                break;
            case R.id.rela_spinner_submit_orders:
                // Flips between the hidden and shown states of the coupon list and swaps the arrow
                // drawable to match.
                if ( flag_spinner == 0 )
                {
                    flag_spinner = 1;
                    tv_spinner_submit_orders.setBackgroundResource( R.drawable.icon_spinner_down_gray );
                    recyclerview_coupon_submit_orders.setVisibility( View.GONE );
                }
                else
                {
                    flag_spinner = 0;
                    tv_spinner_submit_orders.setBackgroundResource( R.drawable.icon_spinner_up_gray );
                    recyclerview_coupon_submit_orders.setVisibility( View.VISIBLE );
                }
                break;
        }
    }

    private void submitOrdersToServer( String coupon_id )
    {
        // Returns with no request when there are no bets, for example after a successful submit
        // has cleared mDatas.
        if ( mDatas == null || mDatas.size() == 0 ) return;

        if ( gson == null )
        {
            gson = new Gson();
        }
        // Serializes the orders built during the last onResume; they are not rebuilt here.
        String order_info = gson.toJson( orders );

        // The loading dialog is dismissed in every callback path below.
        LoadingDialog.showLoadingDialog( getActivity() );
        SubmitOrders submitOrders = RetrofitCreateHelper.createApi( SubmitOrders.class );
        // The first bet's session, the chosen coupon and the bets go with this request. coupon_id
        // is null until a coupon is tapped.
        Call<GetPhoneCodeBean> call = submitOrders.commit( "2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken( mContext ), mDatas.get( 0 ).getSession(), coupon_id, order_info);
        Logger.print( TAG, "老妹儿---------->issue:" + mDatas.get( 0 ).getSession() + "   coupon_id:" + coupon_id );
        call.enqueue( new retrofit2.Callback<GetPhoneCodeBean>()
        {
            @Override
            public void onResponse( Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response )
            {
                LoadingDialog.dissmissLoadingDialog();
                if ( response.body() == null )
                {
                    ToastUtils.showRequestFailToast( mContext );
                    return;
                }
                // "_0000" is handled as success: the stored shop cart and both lists are cleared,
                // the coupon area is hidden, the totals are set to zero, the host is told after
                // 100 ms, and the countdown is stopped and hidden.
                if ( response.body().getCode().equals( "_0000" ) )
                {
                    ToastUtils.centerToastShort( mContext, mContext.getResources().getString( R.string.toast_success ) );
                    SaveShopCarDatas.clearDatas();
                    mDatas.clear();
                    datas.clear();
                    lvAdapter.notifyDataSetChanged();
                    linear_coupon_submit_order.setVisibility( View.GONE );
                    setTotalBet();
                    mHandler.postDelayed( submitSuccessRunnable, jumpSeparateTime );
                    mHandler.removeCallbacks( countDownRunnable );
                    tv_right_title_bar_has_right.setVisibility( View.INVISIBLE );
                }
                else if ( response.body().getCode().equals( "_3003" ) )
                {
                    // Passes the code, message and mHandler to AutoLogin.
                    AutoLogin.login( getActivity(), response.body().getCode(), response.body().getMessage(), mHandler, true );
                }
                else if ( response.body().getCode().equals( "_3004" ) )
                {
                    ToastUtils.centerToastShort( mContext, response.body().getMessage() );
                    Intent intent = new Intent( getActivity(), WebViewActivity.class );
                    // Opens a WebView at the base URL's topup path, with the app language and user
                    // token as query parameters.
                    intent.putExtra( WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/topup/index" + "?lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken( mContext ) );
                    getActivity().startActivity( intent );
                }
                else
                {
                    // Any other code shows the server's message, and the order stays on screen.
                    ToastUtils.centerToastShort( mContext, response.body().getMessage() );
                }
            }

            @Override
            public void onFailure( Call<GetPhoneCodeBean> call, Throwable t )
            {
                // Network or parsing failure: logs the message, dismisses loading and shows the
                // generic failure toast.
                Logger.print( TAG, "onFailure---------------->t:" + t.getMessage() );
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast( mContext );
            }
        } );
    }

    private void goToBet()
    {
        // Uses the same request code, 22, as the back action; only the action value differs.
        mListener.onFragmentInteraction( 22, ACTION_SUMIT_SUCCESS );
    }

    private void setTotalBet()
    {
        // After a submit, the total, the second total, the net pay and the deduction all read the
        // tv_khr_bet text followed by " 0".
        tv_totalbet_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " 0" );
        tv_totalbet2_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " 0" );
        tv_net_pay_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " 0" );
        tv_reduce_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " 0" );
    }

    private void getCoupons()
    {
        // Rebuilds orders from mDatas so the coupon request and a later submit send the same data.
        getOrderDatas();
        if ( gson == null )
        {
            gson = new Gson();
        }
        String json_str = gson.toJson( orders );

        LoadingDialog.showLoadingDialog( getActivity() );
        GetActiveCoupon getActiveCoupon = RetrofitCreateHelper.createApi( GetActiveCoupon.class );
        // The request carries the user token and the serialized bets; the server returns the
        // coupons that can be used.
        Call<GetActiveCouponBean> call = getActiveCoupon.commit( "2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken( mContext ), json_str );
        call.enqueue( new retrofit2.Callback<GetActiveCouponBean>()
        {
            @Override
            public void onResponse( Call<GetActiveCouponBean> call, Response<GetActiveCouponBean> response )
            {
                if ( response.body() == null )
                {
                    // A null body counts as a failed request; loading is dismissed before every
                    // return.
                    LoadingDialog.dissmissLoadingDialog();
                    ToastUtils.showRequestFailToast( mContext );
                    return;
                }
                Logger.print( TAG, "onResponse-------------->response:" + response.body().toString() );
                LoadingDialog.dissmissLoadingDialog();
                if ( response.body().getCode().equals( "_0000" ) )
                {
                    // Only a "_0000" code fills the coupon list.
                    setCouponAdapterDatas( response.body().getData() );
                }
                else
                {
                    // Every other code, not only login-related ones, is handed to AutoLogin with
                    // mHandler.
                    AutoLogin.login( getActivity(), response.body().getCode(), response.body().getMessage(), mHandler, true );
                }
            }

            @Override
            public void onFailure( Call<GetActiveCouponBean> call, Throwable t )
            {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast( mContext );
            }
        } );

    }

    private void setCouponAdapterDatas( GetActiveCouponBean.DataBean data )
    {
        // With no data or no coupons, this returns and leaves the coupon area and its count label
        // untouched.
        if ( data == null || data.getCoupon() == null || data.getCoupon().size() == 0 )
        {
            return;
        }
        linear_coupon_submit_order.setVisibility( View.VISIBLE );
        ArrayList<GetActiveCouponBean.DataBean.CouponBean> couponList    = data.getCoupon();
        GetActiveCouponBean.DataBean.OrderDataBean         order_data = data.getOrder_data();
        // Copies the five order data values into the string fields.
        total_daxiao = order_data.get_$1();
        total_jiou = order_data.get_$2();
        total_d3 = order_data.get_$3();
        total_d_5_plus = order_data.get_$4();
        total_general = order_data.get_$5();

        boolean flag_small_big = false;
        boolean flag_odd_even  = false;
        // Scans the bets for any quick 2D bet flagged small or big, and separately for any flagged
        // odd or even. The results decide which play-type coupons survive below.
        for ( int k = 0; k < mDatas.size(); k++ )
        {
            BetDataBean bean = mDatas.get( k );
            if ( bean.getPlayMethod() == 0 )
            {
                if ( bean.getBetData() != null )
                {
                    if ( bean.getBetData().getFlag_2d_quick_small() == 1 || bean.getBetData().getFlag_2d_quick_big() == 1 )
                    {
                        flag_small_big = true;
                    }
                }
            }
            if ( bean.getPlayMethod() == 0 )
            {
                if ( bean.getBetData() != null )
                {
                    if ( bean.getBetData().getFlag_2d_quick_odd() == 1 || bean.getBetData().getFlag_2d_quick_even() == 1 )
                    {
                        flag_odd_even = true;
                    }
                }
            }
        }
        // drop small/big and odd/even coupons when no matching quick bet exists
        for ( int index = couponList.size() - 1; index >= 0; index-- )
        {
            // Walks backward so that removing one index does not shift entries still to be
            // visited. A play_type "1" coupon is kept only with a small/big bet and "2" only with
            // an odd/even bet; any other play type is always kept. This edits the list from the
            // response in place.
            if ( couponList.get( index ).getPlay_type().equals( "1" ) )
            {
                if ( !flag_small_big )
                {
                    couponList.remove( index );
                }
            }
            else if ( couponList.get( index ).getPlay_type().equals( "2" ) )
            {
                if ( !flag_odd_even )
                {
                    couponList.remove( index );
                }
            }
        }

        // Only a non-empty list gets an adapter and a click listener. For example, three coupons
        // with one dropped leave two rows.
        if ( couponList.size() != 0 )
        {
            couponDatas = new ArrayList<>();
            couponDatas.addAll( couponList );
            couponAdapter = new OrdersCouponLVAdapter( mContext, couponDatas );
            recyclerview_coupon_submit_orders.setAdapter( couponAdapter );
            couponAdapter.setOnItemClickLitener( new OrdersCouponLVAdapter.OnItemClickLitener()
            {
                @Override
                public void onItemClick( View view, int position )
                {
                    // Swaps the no-coupon summary for the coupon summary, recalculates with the
                    // tapped coupon, then marks it as the selected one.
                    calcul_region_no_coupon_submit_orders.setVisibility( View.GONE );
                    calcul_region_submit_orders.setVisibility( View.VISIBLE );
                    calReduceAndSetCoupon( couponDatas.get( position ) );

                    refreshItemBg( position );
                }
            } );
        }
        // Shows the count after filtering, for example "2 " followed by the
        // tv_available_submit_orders text. It is set even when the filtered count is zero.
        tv_avalible_coupon_submit_orders.setText( couponList.size() + " " + mContext.getResources().getString(R.string.tv_available_submit_orders) );
    }

    /**
     * Single selection: clears flag_used on every coupon, sets it on the tapped one, then redraws.
     */
    private void refreshItemBg( int positon )
    {
        for ( int i = 0; i < couponDatas.size(); i++ )
        {
            couponDatas.get( i ).setFlag_used( 0 );
        }
        couponDatas.get( positon ).setFlag_used( 1 );
        couponAdapter.notifyDataSetChanged();
    }

    private void calReduceAndSetCoupon( GetActiveCouponBean.DataBean.CouponBean bean )
    {
        // coupon_id is set before the type check, so a coupon of a type not handled below is still
        // sent with the order.
        coupon_id = bean.getCoupon_id();
        String type = bean.getType() + "";
        double total_bet_final = 0;
        try
        {
            // Strips the tv_khr_bet text and commas; for example, that text plus " 1,500" becomes
            // 1500.0. Text that does not parse leaves 0.
            total_bet_final = Double.parseDouble( mTotalBet.replace( mContext.getResources().getString( R.string.tv_khr_bet ), "" ).replace( ",", "" ).trim() );
        }
        catch ( NumberFormatException e )
        {
            e.printStackTrace();
        }
        // Type 1 subtracts a whole-number amount; for example, 1500.0 - 200 = 1300.0. A decimal
        // off_rates such as "200.5" fails parseInt, so nothing is subtracted, yet the label still
        // shows the raw value.
        if ( type.trim().equals( "1" ) )
        {
            tv_word_reduce_submit_orders.setText( mContext.getResources().getString( R.string.tv_reduce_submit_orders ) );
            String off_rates = bean.getOff_rates();
            tv_reduce_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " " + Util.qianweifenge( off_rates ) );
            int reduce = 0;
            try
            {
                reduce = Integer.parseInt( off_rates );
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace();
            }
            double net_pay = total_bet_final - reduce;
            tv_net_pay_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " " + Util.qianweifenge( net_pay + "" ) );

            rela_rebate_submit_orders.setVisibility( View.GONE );
            rela_decution_submit_orders.setVisibility( View.VISIBLE );
            rela_total_pay_submit_orders.setVisibility( View.VISIBLE );
        }
        else if ( type.trim().equals( "2" ) )
        {
            // Type 2 shows a rate as a truncated percent, leaves the net pay at the full total and
            // hides the deduction row; for example, 0.055 gives 5.5, which is shown as 5%.
            String off_rates = bean.getOff_rates() + "";
            double rate      = 0.0;
            try
            {
                rate = Double.parseDouble( off_rates.trim() );
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace();
            }
            tv_rebate_submit_orders.setText( (int) ( rate * 100 ) + "%" );

            rela_rebate_submit_orders.setVisibility( View.VISIBLE );
            rela_decution_submit_orders.setVisibility( View.GONE );
            rela_total_pay_submit_orders.setVisibility( View.VISIBLE );
            tv_net_pay_submit_orders.setText( mTotalBet );
        }
        else if ( type.trim().equals( "4" ) )
        {
            String off_rates = bean.getOff_rates();
            tv_word_reduce_submit_orders.setText( mContext.getResources().getString( R.string.tv_value_level ) + ":" );
            tv_reduce_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " " + Util.qianweifenge( off_rates ) );
            double reduce = 0.0;
            try
            {
                reduce = Double.parseDouble( off_rates );
            }
            catch ( NumberFormatException e )
            {
                e.printStackTrace();
            }

            double net_pay = total_bet_final - reduce;
            if ( net_pay < 0 )
            {
                net_pay = 0;
            }
            tv_net_pay_submit_orders.setText( mContext.getResources().getString( R.string.tv_khr_bet ) + " " + Util.qianweifenge( net_pay + "" ) );

            rela_rebate_submit_orders.setVisibility( View.GONE );
            rela_decution_submit_orders.setVisibility( View.VISIBLE );
            rela_total_pay_submit_orders.setVisibility( View.VISIBLE );
        }

    }

    /**
     * Reuses the list when it exists and clears it first, so repeated resumes do not duplicate the
     * entries.
     */
    private void getOrderDatas()
    {
        if ( orders == null )
        {
            orders = new ArrayList<>();
        }
        else
        {
            orders.clear();
        }
        for ( int i = 0; i < mDatas.size(); i++ )
        {
            BetDataBean bean  = mDatas.get( i );
            String      prize = "";
            // Each digit found in the prize text adds its letter in the fixed order A to D,
            // whatever order the digits appear in. For example, "31" gives "AC", and all four
            // digits together give "ALL".
            if ( bean.getPrize().contains( "1" ) )
            {
                prize += "A";
            }
            if ( bean.getPrize().contains( "2" ) )
            {
                prize += "B";
            }
            if ( bean.getPrize().contains( "3" ) )
            {
                prize += "C";
            }
            if ( bean.getPrize().contains( "4" ) )
            {
                prize += "D";
            }
            if ( prize.equals( "ABCD" ) )
            {
                prize = "ALL";
            }


            // Defaults apply to standard bets. Quick bets override the type and take their amount
            // from the quick data instead of getMoney.
            String betData    = "";
            String betType    = "p";
            String totalMoney = bean.getMoney();
            String playType   = "";

            // Units and tens are comma-split when present and empty when null. They are used only
            // by the 3D and 5D formats.
            String unitsNum      = bean.getUnitsNum() != null ? getFormatNumStr( bean.getUnitsNum() ) : "";
            String tensNum       = bean.getTensNum() != null ? getFormatNumStr( bean.getTensNum() ) : "";

            if ( bean.getPlayMethod() == 0 )
            {
                playType = "2D";
                // Standard 2D sends the two digit groups separated by a bar; for example, "12" and
                // "34" become "1,2|3,4".
                if ( bean.getBetData() == null )
                {
                    betType = "p";

                    String tenThousandsNum = getFormatNumStr( bean.getTenThousandsNum() );
                    String thousandsNum    = getFormatNumStr( bean.getThousandsNum() );
                    betData = tenThousandsNum + "|" + thousandsNum;
                }
                else
                {
                    if ( bean.getBetData() != null )
                    {
                        QuickBetData betData1 = bean.getBetData();
                        // The first set flag wins, in the order big, small, odd, even. A
                        // controller-ruler bet becomes "min-max" with type "i", and a quick bet
                        // with none of these flags is sent with empty bet data and type "q".
                        betType = "q";

                        totalMoney = betData1.getAmount();
                        if ( betData1.getFlag_2d_quick_big() == 1 )
                        {
                            betData = "Big";
                        }
                        else if ( betData1.getFlag_2d_quick_small() == 1 )
                        {
                            betData = "Small";
                        }
                        else if ( betData1.getFlag_2d_quick_odd() == 1 )
                        {
                            betData = "Odd";
                        }
                        else if ( betData1.getFlag_2d_quick_even() == 1 )
                        {
                            betData = "Even";
                        }
                        else if ( betData1.getFlag_controller_ruler() == 1 )
                        {
                            betData = betData1.getMinNum() + "-" + betData1.getMaxNum();
                            betType = "i";
                        }

                    }
                }
            }
            else if ( bean.getPlayMethod() == 1 )
            {
                // 3D sends hundreds, tens and units; for example, "1", "23" and "4" become
                // "1|2,3|4".
                playType = "3D";
                betType = "p";

                String tmpHundredsNum   = getFormatNumStr( bean.getHundredsNum() );
                betData = tmpHundredsNum + "|" + tensNum + "|" + unitsNum;
            }
            else if ( bean.getPlayMethod() == 2 || bean.getPlayMethod() == 3 )
            {
                // 5D and 5D+ share one format of five bar-separated groups, from ten-thousands
                // down to units, and differ only in playType.
                if ( bean.getPlayMethod() == 2 )
                {
                    playType = "5D";
                }
                else if ( bean.getPlayMethod() == 3 )
                {
                    playType = "5D+";
                }
                betType = "p";

                String tmpHundredsNum     = getFormatNumStr( bean.getHundredsNum() );
                String tmpThousandsNum    = getFormatNumStr( bean.getThousandsNum() );
                String tmpTenThousandsNum = getFormatNumStr( bean.getTenThousandsNum() );
                betData = tmpTenThousandsNum + "|" + tmpThousandsNum + "|" + tmpHundredsNum + "|" + tensNum + "|" + unitsNum;
            }
            String random = bean.getRandom() + "";

            // Amounts are sent without thousands separators; for example, "1,000" becomes "1000".
            totalMoney = totalMoney.replace( ",", "" );

            OrdersSubmitBean entity = new OrdersSubmitBean( prize, playType, betType, betData, totalMoney, random );
            orders.add( entity );
        }
    }

    /**
     * Puts a comma between characters; for example, "123" becomes "1,2,3", "5" stays "5" and ""
     * stays "". The caller must pass a non-null value, since length() is called on it.
     */
    private String getFormatNumStr( String numStr )
    {
        String returnStr = "";
        for ( int k = 0; k < numStr.length(); k++ )
        {
            String str = "";
            if ( k != numStr.length() - 1 )
            {
                str = ",";
            }
            returnStr += numStr.substring( k, k + 1 ) + str;
        }
        return returnStr;
    }
}
