/*
 * Shows the details of one transaction log entry, which is passed in as a serialized bean under
 * KEY_INFO inside a bundle stored under KEY_BUNDLE. Two int flags in the same bundle decide which
 * detail rows are shown and what text they hold. onCreate reads the extras first, and then
 * initViews binds the views, fills in the time and amount, and branches. When
 * flag_wallet_bonus_region is 0, flag_data_type values 3, 1 and 4 each pick their own rows; any
 * other region value shows a transfer-in or transfer-out description. initViews reads the bean
 * without a null check, so a caller must always supply it.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.TransactionInfoBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.util.Util;

/**
 * 交易详情页面
 */

public class TransactionDetailsActivity extends BaseActivity {

    /**
     * A self reference, used wherever a Context is needed.
     */
    private TransactionDetailsActivity mContext;

    /**
     * Callers put KEY_INFO, KEY_TYPE_BONUS_WALLET and KEY_TYPE_DATA into one Bundle and attach
     * that Bundle to the Intent under this key.
     */
    public static   String KEY_BUNDLE             = "bundle";
    public static   String KEY_INFO               = "infos";
    private         TransactionInfoBean.DataBean.LogInfoBean bean;
    /**
     * Bundle.getInt returns 0 for a missing key, so leaving the flag out selects the wallet
     * branch.
     */
    private         int                      flag_wallet_bonus_region = 0;//钱包和账户之间,默认为0
    //data的type类型,决定显示哪些详情行
    public static   String                   KEY_TYPE_BONUS_WALLET    = "type_bonus_wallet";
    public static   String                   KEY_TYPE_DATA            = "type_data";
    /**
     * Overwritten by getInt whenever the bundle exists, becoming 0 if the key is missing. Neither
     * 2 nor 0 matches a branch, so only the time and amount get filled.
     */
    private         int                      flag_data_type           = 2;

    private         Resources resources;

    /**
     * 标题栏
     */
    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar;//标题
    private TextView tv_transaction_hour_details, tv_operating_amount_details,//交易时间,操作金额
            tv_transaction_type_details, tv_order_id_details,//交易类型,订单号
            tv_status_details;//交易状态,只针对订单对应的订单状态
    //交易状态、交易类型、订单号所在的行,按类型隐藏
    private LinearLayout linear_status_details, linear_transaction_type_details, linear_order_id_details;
    private String       TAG                = getClass().getSimpleName();
    private LinearLayout linear_transfer_method_details, linear_user_id, linear_remark;//转账方式(从/到),用户ID,(对方备注)
    private TextView     tv_transfer_method, tv_transfer_name, tv_transfer_user_id, tv_transfer_remark;//转出,或转入名称,用户ID,(对方备注)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        mContext = this;
        // Cached once so the string lookups below avoid repeated getResources calls.
        resources = getResources();
        Intent intent = this.getIntent();
        Bundle bundle;
        if (intent != null) {
            bundle = intent.getBundleExtra(KEY_BUNDLE);
            if (bundle != null) {
                // The cast requires the sender to have stored this exact bean type under KEY_INFO.
                bean = (TransactionInfoBean.DataBean.LogInfoBean) bundle.getSerializable(KEY_INFO);
                flag_wallet_bonus_region = bundle.getInt(KEY_TYPE_BONUS_WALLET);
                flag_data_type = bundle.getInt(KEY_TYPE_DATA);
            }
        }
        initViews();
    }

    private void initViews() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);

        //android 4.4以上才算能够沉浸,所以高度设置高点,4.4以下沉浸效果木有,就是原来的操作
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100)));
        }

        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.tv_title_details));//交易详情
        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);

        tv_transaction_hour_details = (TextView) findViewById(R.id.tv_transaction_hour_details);
        tv_operating_amount_details = (TextView) findViewById(R.id.tv_operating_amount_details);
        tv_transaction_type_details = (TextView) findViewById(R.id.tv_transaction_type_details);
        tv_order_id_details = (TextView) findViewById(R.id.tv_order_id_details);
        tv_status_details = (TextView) findViewById(R.id.tv_status_details);

        linear_status_details = (LinearLayout) findViewById(R.id.linear_status_details);
        linear_transaction_type_details = (LinearLayout) findViewById(R.id.linear_transaction_type_details);
        linear_order_id_details = (LinearLayout) findViewById(R.id.linear_order_id_details);

        linear_transfer_method_details = (LinearLayout) findViewById(R.id.linear_transfer_method_details);
        tv_transfer_method = (TextView) findViewById(R.id.tv_transfer_method);
        tv_transfer_name = (TextView) findViewById(R.id.tv_transfer_name);
        linear_user_id = (LinearLayout) findViewById(R.id.linear_user_id);
        tv_transfer_user_id = (TextView) findViewById(R.id.tv_transfer_user_id);
        linear_remark = (LinearLayout) findViewById(R.id.linear_remark);
        tv_transfer_remark = (TextView) findViewById(R.id.tv_transfer_remark);

        tv_transaction_hour_details.setText(bean.getBet_time());
        // The amount is prefixed with the currency label string; thousands grouping is left to
        // Util.qianweifenge.
        tv_operating_amount_details.setText(resources.getString(R.string.tv_khr_bet)
                + " " + Util.qianweifenge(bean.getMoney()));
        String uid;
        String type;
        String remark;
        if (flag_wallet_bonus_region == 0) {
            // Type 3 hides the status row, shows the top-up label followed by the source, and
            // keeps the order id row.
            if (flag_data_type == 3) {
                linear_status_details.setVisibility(View.GONE);
                tv_transaction_type_details.setText(resources.getString(R.string.tv_topup_transaction) + " " + bean.getFroms());
                tv_order_id_details.setText(bean.getOrder_id());
            } else if (flag_data_type == 1) {
                linear_status_details.setVisibility(View.GONE);
                linear_order_id_details.setVisibility(View.GONE);
                tv_transaction_type_details.setText(bean.getInfo());
                uid = bean.getUid();
                if (uid != null && uid.trim().length() != 0) {
                    linear_user_id.setVisibility(View.VISIBLE);
                    tv_transfer_user_id.setText(uid);

                    linear_transfer_method_details.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the value into a string for comparison. "1"
                    // shows "from" with getFroms, "6" shows "to" with getTo, and any other value
                    // leaves the direction text as the layout sets it.
                    type = "" + bean.getType();
                    if (type.equals("1")) {
                        //转入/转入到,从/从某某
                        tv_transfer_method.setText(mContext.getResources().getString(R.string.tv_from_transaction));
                        tv_transfer_name.setText(bean.getFroms());
                    } else if (type.equals("6")) {
                        //转出	转出到,到,到某某
                        tv_transfer_method.setText(mContext.getResources().getString(R.string.tv_to_transaction));
                        tv_transfer_name.setText(bean.getTo());
                    }
                    remark = bean.getRemark();
                    // A remark that is null or only whitespace keeps its row in the layout's
                    // default visibility.
                    if (remark != null && remark.trim().length() != 0) {
                        linear_remark.setVisibility(View.VISIBLE);
                        tv_transfer_remark.setText(remark);
                    }
                }
            } else if (flag_data_type == 4) {
                linear_transaction_type_details.setVisibility(View.GONE);
                if (bean.getStatus().equals("1")) {
                    tv_status_details.setText(mContext.getResources().getString(R.string.tv_done_details));
                } else if (bean.getStatus().equals("2")) {
                    tv_status_details.setText(mContext.getResources().getString(R.string.tv_in_progress_details));
                } else if (bean.getStatus().equals("0")) {
                    tv_status_details.setText(mContext.getResources().getString(R.string.tv_cancel_details));
                }
                tv_order_id_details.setText(bean.getOrder_id());
            }
        } else {
            // A non-zero region hides the status and order rows. Types "1" reads as a transfer in
            // from getFroms; any other value reads as a transfer out from getFroms to getTo.
            linear_status_details.setVisibility(View.GONE);
            linear_order_id_details.setVisibility(View.GONE);
            if (bean.getTypes().equals("1")) {
                //传入	转账转入从/从某某
                tv_transaction_type_details.setText(resources.getString(R.string.tv_transfer_in_transaction) + " " + bean.getFroms());
            } else {
                //转出	转账转出从/从某某到某某
                tv_transaction_type_details.setText(resources.getString(R.string.tv_transfer_out_transaction) + " " + resources
                        .getString(R.string.tv_from_transaction) + " " + bean.getFroms() + " " + resources.getString(R.string.tv_to_transaction)
                        + " " + bean.getTo());
            }
        }
        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back area behaves like the system back button.
                onBackPressed();
            }
        });
    }
}
