/*
 * Shows one points-mall coupon before exchange and lets the user pick a quantity, see the total
 * point cost, and confirm the purchase. The coupon bean arrives through the fragment arguments and
 * fills the detail texts in initViews. The quantity field, the plus and minus buttons, and a text
 * watcher share the buyNumber and point fields, and setTotalPoint turns them into the total. The
 * buy button opens a confirm dialog with this fragment's handler; a message with what 0 runs
 * buyCoupon. On a success code, buyCoupon replaces the screen with the success fragment.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.BuyCoupon;
import com.lorvonia.mohasomnanglite.api.bean.GetIntegralMallInfoBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralMallShopcarFragment extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Application context taken in onCreateView, so it is null until the view is created;
     * resources, toasts and the user token all read from it.
     */
    private Context mContext;

    /**
     * Coupon being bought, restored from the arguments in onCreate; initViews dereferences it
     * without a check, so the fragment must be built through newInstance with a non-null bean.
     */
    private GetIntegralMallInfoBean.DataBean bean;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_title_bar,rela_back_title_bar;
    private TextView tv_title_title_bar;

    /**
     * Action code passed with 30 to the host listener when the back area is tapped.
     */
    public int ACTION_BACK = 0;
    private Resources resources;

    private TextView tv_suit_play_method_shopcar_integral_mall,tv_favourable_content_shopcar_integral_mall,tv_use_times_shopcar_integral_mall,tv_validity_date_shopcar_integral_mall,tv_integral_shopcar_integral_mall;
    private TextView tv_decrease_shopcar_integral_mall;
    private EditText edt_shopcar_integral_mall;
    private TextView tv_add_shopcar_integral_mall;
    private TextView tv_buy_shopcar_integral_mall;

    private LinearLayout linear_input_region_shopcar_integral_mall;

    private LinearLayout linear_total_point_integral_mall_shopcar;
    private TextView tv_total_point_integral_mall_shopcar;

    private FragmentManager manager;

    public IntegralMallShopcarFragment() {
        // Required empty public constructor
    }

    /**
     * A message with what 0 starts the purchase; ConfirmAlertDialog.showDialog is given this
     * handler and code 0 from onClick, and other codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    buyCoupon();
                    break;
            }
        }
    };

    /**
     * Quantity and unit point price, multiplied in setTotalPoint; both stay 0 if their text fails
     * to parse, which makes the total 0.
     */
    private float buyNumber = 0;
    private float point = 0;
    /**
     * Cleared when the coupon has unlimited uses (times is -1); the watcher is then never
     * attached, and buyCoupon sends a fixed quantity of "1".
     */
    private boolean isCanInputNumber = true;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IntegralMallShopcarFragment.
     */
    public static IntegralMallShopcarFragment newInstance(GetIntegralMallInfoBean.DataBean param1, String param2) {
        // The bean goes in as a Serializable, so GetIntegralMallInfoBean.DataBean must implement
        // Serializable or putSerializable will not compile.
        IntegralMallShopcarFragment fragment = new IntegralMallShopcarFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bean = (GetIntegralMallInfoBean.DataBean) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() is non-null here because the fragment is attached when its view is
        // created.
        mContext = getActivity().getApplicationContext();
        resources = mContext.getResources();
        View view = inflater.inflate(R.layout.fragment_integral_mall_shopcar, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the bar is pushed down by the status bar height so it is not drawn under
        // it; otherwise its height is set to a fixed percent of the screen height.
        if (Build.VERSION.SDK_INT > 18){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }else{
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }

        tv_title_title_bar = view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_integral_mall));
        rela_back_title_bar = view.findViewById(R.id.rela_back_title_bar);

        tv_suit_play_method_shopcar_integral_mall = view.findViewById(R.id.tv_suit_play_method_shopcar_integral_mall);
        tv_favourable_content_shopcar_integral_mall = view.findViewById(R.id.tv_favourable_content_shopcar_integral_mall);
        tv_use_times_shopcar_integral_mall = view.findViewById(R.id.tv_use_times_shopcar_integral_mall);
        tv_validity_date_shopcar_integral_mall = view.findViewById(R.id.tv_validity_date_shopcar_integral_mall);
        tv_integral_shopcar_integral_mall = view.findViewById(R.id.tv_integral_shopcar_integral_mall);
        tv_decrease_shopcar_integral_mall = view.findViewById(R.id.tv_decrease_shopcar_integral_mall);
        edt_shopcar_integral_mall = view.findViewById(R.id.edt_shopcar_integral_mall);
        tv_add_shopcar_integral_mall = view.findViewById(R.id.tv_add_shopcar_integral_mall);
        tv_buy_shopcar_integral_mall = view.findViewById(R.id.tv_buy_shopcar_integral_mall);

        linear_input_region_shopcar_integral_mall = view.findViewById(R.id.linear_input_region_shopcar_integral_mall);

        tv_total_point_integral_mall_shopcar = view.findViewById(R.id.tv_total_point_integral_mall_shopcar);
        linear_total_point_integral_mall_shopcar = view.findViewById(R.id.linear_total_point_integral_mall_shopcar);

        rela_back_title_bar.setOnClickListener(this);
        tv_buy_shopcar_integral_mall.setOnClickListener(this);
        tv_decrease_shopcar_integral_mall.setOnClickListener(this);
        tv_add_shopcar_integral_mall.setOnClickListener(this);

        // Maps play type codes 1 to 5 to their label strings; any other value leaves the label as
        // the layout defines it.
        String playType = ""+ bean.getPlay_type();
        if (playType.trim().equals("1")){
            tv_suit_play_method_shopcar_integral_mall.setText(resources.getString(R.string.tv_2d_daxiao_integral_mall));
        }else
        if (playType.trim().equals("2")){
            tv_suit_play_method_shopcar_integral_mall.setText(resources.getString(R.string.tv_2d_jiou_integral_mall));
        }else
        if (playType.trim().equals("3")){
            tv_suit_play_method_shopcar_integral_mall.setText(resources.getString(R.string.tv_3d_integral_mall));
        }else
        if (playType.trim().equals("4")){
            tv_suit_play_method_shopcar_integral_mall.setText(resources.getString(R.string.tv_5d_5dplus_integral_mall));
        }else
        if (playType.trim().equals("5")){
            tv_suit_play_method_shopcar_integral_mall.setText(resources.getString(R.string.tv_general_integral_mall));
        }

        // Type 1 shows a spend-and-reduce text built from min_money and off_rates; type 2 shows a
        // discount; type 3 and other values leave the text unset.
        String couponType = ""+ bean.getType();
        if (couponType.trim().equals("1")){
            //满减 满xxx减xxx
            tv_favourable_content_shopcar_integral_mall.setText(resources.getString(R.string.tv_full_level)
                    + Util.qianweifenge(bean.getMin_money())
                    + resources.getString(R.string.tv_decrease_level)
                    + Util.qianweifenge(bean.getOff_rates()));
        }else if (couponType.trim().equals("2")){
            //折扣  订单打xx%
            String discount = ""+ bean.getOff_rates();
            // off_rates is a fraction turned into a whole percent: "0.85" gives 85.0, shown as
            // 85%; if it fails to parse, rebate stays 0 and the text shows 0%.
            float rebate = 0;
            try {
                float discount_float = Float.parseFloat(discount.trim());
                rebate = discount_float * 100;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String str_order = resources.getString(R.string.tv_rebate_submit_orders) + (int)(rebate) + "%";

            // Trailing spaces pad the discount line so it lines up with the play-method line above
            // it.
            int str_order_length = str_order.length();
            int play_method_length = tv_suit_play_method_shopcar_integral_mall.getText().toString().length();
            int blanks = 0;//空格个数
            //按两行中较长的一行补齐
            if (play_method_length > str_order_length){
                blanks = play_method_length;
            }else{
                blanks = str_order_length;
            }
            String tag = "";
            // Pads up to the longer of the two lines, plus four more: a 10-char play label and an
            // 8-char order text give 10 - 8 + 4 = 6 spaces. When the order text is longer, it gets
            // exactly 4. Blanks is never below 4, so the guard below always passes.
            blanks -= str_order_length;
            blanks += 4;//再多加四个空格
            if (blanks >= 0){
                for (int i = 0; i < blanks; i++){
                    tag += " ";
                }
            }


            tv_favourable_content_shopcar_integral_mall.setText(resources.getString(R.string.tv_rebate_submit_orders) + (int)(rebate) + "%" + tag);
        }else if (couponType.trim().equals("3")){
        }

        String use_times = ""+ bean.getTimes();
        // A times of -1 means unlimited use: the quantity input and total are hidden, and the
        // purchase is fixed at one.
        if (use_times.trim().equals("-1")){
            tv_use_times_shopcar_integral_mall.setText(resources.getString(R.string.tv_many_times_level));
            linear_input_region_shopcar_integral_mall.setVisibility(View.INVISIBLE);
            linear_total_point_integral_mall_shopcar.setVisibility(View.INVISIBLE);
            isCanInputNumber = false;//次数不可选，即固定购买1次。
        }else{
            tv_use_times_shopcar_integral_mall.setText(use_times);

            // Reads the quantity the layout starts the field with; if it is empty or not numeric,
            // buyNumber stays 0.
            String buyNumberStr = "" + edt_shopcar_integral_mall.getText().toString();
            String pointStr = "" + bean.getPoints();

            try {
                buyNumber = Float.parseFloat(buyNumberStr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                // Points must be a whole number; a decimal string such as "12.5" throws, and point
                // stays 0.
                point = Integer.parseInt(pointStr.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            setTotalPoint();

        }

        // Chooses the singular day string only for exactly "1"; getDate must not be null here.
        if (bean.getDate().trim().equals("1")){
            tv_validity_date_shopcar_integral_mall.setText(bean.getDate() + resources.getString(R.string.tv_day_level));
        }else{
            tv_validity_date_shopcar_integral_mall.setText(bean.getDate() + resources.getString(R.string.tv_days_level));
        }

        tv_integral_shopcar_integral_mall.setText(bean.getPoints());


        // The watcher is only added when the quantity is selectable, so changes to a hidden field
        // never recompute the total.
        if (isCanInputNumber) {
            edt_shopcar_integral_mall.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    afterTextChangedSetData(edt_shopcar_integral_mall, this, editable);
                }
            });
        }

    }

    /**
     * Reformats the typed quantity and updates the total after each edit. The watcher is removed
     * first because setText would call afterTextChanged again and loop forever, and it is added
     * back at the end.
     */
    private void afterTextChangedSetData(EditText editText, TextWatcher textWatcher, Editable editable){
        editText.removeTextChangedListener(textWatcher);

        String pointStr = editable.toString();
        pointStr = "" + pointStr;
        pointStr = Util.qianweifenge_origin(pointStr);
        editText.setText(pointStr);
        // setText puts the cursor at the start, so it is moved to the end to keep typing natural.
        editText.setSelection(editText.getText().toString().length());//光标移到末尾

        //增加一个判断
        //1.字符串不为空
        String tempStr = ""+ editable.toString();
        // Empty input counts as quantity 0, which gives a total of 0.
        if (tempStr == null || tempStr.length() == 0){
            buyNumber = 0;
            setTotalPoint();
        }else{
            try {
                // Commas are stripped before parsing because the field may show grouped digits,
                // e.g. "1,200" becomes 1200. On a parse failure buyNumber keeps its previous
                // value.
                buyNumber = Float.parseFloat(tempStr.replace(",",""));
                setTotalPoint();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        setTotalPoint();

        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Multiplies quantity by unit points and shows the float result through Util.qianweifenge,
     * e.g. 3 × 50 gives "150.0" before formatting.
     */
    private void setTotalPoint() {

        String tag = Util.qianweifenge( (buyNumber * point) + "" );
        tv_total_point_integral_mall_shopcar.setText(tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; attaching to any other
        // context throws at once.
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
        // Cleared so the detached activity is not held; a back click after detach would find it
        // null.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(30,ACTION_BACK);
                break;
            case R.id.tv_add_shopcar_integral_mall:
                changeBuyNumber(1);
                break;
            case R.id.tv_buy_shopcar_integral_mall:
                String buySum = "";
                if (isCanInputNumber){
                    buySum = "" + edt_shopcar_integral_mall.getText().toString();
                }

                // The purchase is not sent here; it runs only after the dialog posts what 0 back
                // to the handler.
                ConfirmAlertDialog.showDialog(getActivity(),
                        resources.getString(R.string.tv_default_title_confirm_dialog),
                        resources.getString(R.string.tv_alert_dialog_message_integral_mall),
                        handler,0,true);

                break;
            case R.id.tv_decrease_shopcar_integral_mall:
                changeBuyNumber(0);
                break;
        }
    }

    /**
     * Reads the field, steps the number and writes it back formatted. When the watcher is
     * attached, setText triggers it, so buyNumber and the total update too. Empty text does
     * nothing.
     */
    private void changeBuyNumber(int action){//action：0 减，1 加
        float tempNumber = 0;
        String tempNumberStr = "" + edt_shopcar_integral_mall.getText().toString();

        if (tempNumberStr.trim().length() == 0){//字符串为空，不处理
            return;
        }

        try {
            // If the text is not numeric, tempNumber stays 0, so a minus gives 1 and a plus gives
            // 1.
            tempNumber = Float.parseFloat(tempNumberStr.replace(",",""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Decrease never goes below 1: 2 gives 1, and 1 gives 0, which is raised back to 1.
        if (action == 0){//减
            if (tempNumber > 0) {
                tempNumber -= 1;
            }

            if (tempNumber < 1){
                tempNumber = 1;
            }
        }else{//加
            tempNumber += 1;
        }

        // Float to string gives a decimal form such as "3.0" before it is passed to the formatter.
        tempNumberStr = "" + tempNumber;
        tempNumberStr = Util.qianweifenge(tempNumberStr);
        edt_shopcar_integral_mall.setText(tempNumberStr);

    }

    /**
     * Sends the exchange request with the coupon's mall_id and the quantity, shows a loading
     * dialog until the callback, then moves to the success screen or shows the server message.
     */
    private void buyCoupon(){
        String buySum = "1";
        if (isCanInputNumber){
            // The field text is sent as displayed, without the comma stripping used when the
            // quantity is parsed.
            buySum = "" + edt_shopcar_integral_mall.getText().toString();
        }

        LoadingDialog.showLoadingDialog(getActivity());

        RetrofitCreateHelper.createApi(BuyCoupon.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                        bean.getMall_id(),buySum)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {

                        // The loading dialog is dismissed first on every response path, including
                        // an empty body.
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }

                        // "_0000" is the success code; any other code shows the server's message
                        // as a centred toast.
                        if (response.body().getCode().equals("_0000")){
                            //兑换成功，跳转到购买成功页面
                            if (null == manager){
                                // The fragment manager is fetched lazily and cached in the field
                                // for later successes.
                                manager = getActivity().getSupportFragmentManager();
                            }
                            FragmentTransaction transaction = manager.beginTransaction();
                            BuySuccessFragment fragment = BuySuccessFragment.newInstance(null,null);
                            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,R.anim.fragment_slide_left_exit,
                                    R.anim.fragment_slide_right_enter,R.anim.fragment_slide_right_exit);
                            // Replaces the content of the points-mall activity container. Adding
                            // to the back stack lets Back return to this screen with the reverse
                            // slide animations.
                            transaction.replace(R.id.root_point_mall_activity,fragment);
                            transaction.addToBackStack(fragment.getClass().getSimpleName());
                            transaction.commit();

                        }else {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {

                        // Network or conversion failures end up here, so the loading dialog is
                        // closed and a generic failure toast is shown.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });

    }
}
