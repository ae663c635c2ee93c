/*
 * Lets the user send an amount from their wallet to another user id. The amount field's watcher
 * rewrites the input and compares it with the wallet balance read in initData, which sets
 * isBalanceEnough. The next button checks that flag, strips commas and asks the server to check
 * the uid. A successful check opens a PayDialog with the returned username, and the password
 * confirmed there drives the commit call. The payDialog field is shared between the dialog step
 * and the commit callback, so a commit only happens after showPasswordDialog has set it.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.Transfer;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.PayDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ToastDialog;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferActivity extends BaseActivity {

    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar, tv_blance_notice_transfer,tv_next_transfer;
    private EditText edt_uid_transfer, edt_amount_transfer,edt_remark_transfer;
    /**
     * Balance parsed from the saved wallet string. It stays 0 when nothing is saved, so any
     * positive amount is then flagged as too much.
     */
    private double wallet;
    /**
     * Starts true so an untouched amount field does not block the next button. Only the amount
     * watcher changes it.
     */
    private boolean isBalanceEnough = true;
    /**
     * Set by showPasswordDialog and used by the commit callback either to dismiss the dialog or to
     * show an alert inside it.
     */
    private PayDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        initView();
        initData();
    }

    private void initData() {
        String wallet = SaveUserInfo.getWallet(this);
        // A null or blank saved value leaves wallet at 0.
        if (wallet != null && wallet.trim().length() != 0)
            this.wallet = Double.parseDouble(wallet);
    }

    private void initView() {
        rela_top_title_bar = findViewById(R.id.rela_top_title_bar);
        // Above API 18 the title bar is pushed below the status bar with padding. Otherwise it
        // gets a fixed height of Constants.height_percent_top_title percent of the screen height.
        if (Build.VERSION.SDK_INT > 18)
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        else
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        rela_back_title_bar = findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = findViewById(R.id.tv_title_title_bar);
        edt_uid_transfer = findViewById(R.id.edt_uid_transfer);
        edt_amount_transfer = findViewById(R.id.edt_amount_transfer);
        tv_next_transfer = findViewById(R.id.tv_next_transfer);
        tv_blance_notice_transfer = findViewById(R.id.tv_blance_notice_transfer);
        edt_remark_transfer = findViewById(R.id.edt_remark_transfer);

        tv_title_title_bar.setText(getResources().getString(R.string.transfer));

        InputTextHelper.with(this).addView(edt_uid_transfer).addView(edt_amount_transfer).setMain(tv_next_transfer).build();
        edt_amount_transfer.addTextChangedListener(watcher);
        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_next_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag reflects the last amount edit. Commas in the field are removed so the
                // server gets a plain number, for example a field showing 1,250 is sent as 1250.
                if (isBalanceEnough) {
                    String uid = edt_uid_transfer.getText().toString();
                    String amount_transfer= edt_amount_transfer.getText().toString();
                    amount_transfer= amount_transfer.replace(",", "");
                    getUidInfo(uid, amount_transfer);
                } else
                    ToastUtils.centerToastShort(TransferActivity.this, getResources().getString(R.string.balance_not_enough));
            }
        });
        edt_remark_transfer.addTextChangedListener(mTextWatch);

    }

    /**
     * First step of a transfer: checks the recipient uid with the server. A loading dialog stays
     * up until either callback dismisses it.
     */
    private void getUidInfo(final String uid, final String amount_transfer) {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(Transfer.class)
                .checkUid("2", "1.3", Constants.APPLanguage,
                        SaveUserInfo.getUserToken(this), uid)
                .enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Retrofit gives a null body for unsuccessful responses, and that is
                        // reported as a failed request.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(TransferActivity.this);
                            return;
                        }
                        // On code _0000 the username from the response is passed on to the
                        // password dialog. Any other code shows the server message and ends the
                        // flow.
                        if (response.body().getCode().equals("_0000")) {
                            showPasswordDialog(uid, amount_transfer, response.body().getUsername());
                        } else {
                            ToastUtils.centerToastShort(TransferActivity.this, response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(TransferActivity.this);
                    }
                });

    }

    /**
     * The dialog shows the recipient name, uid and amount. Confirming calls transfer with the
     * entered password, and the dialog stays open until the commit call decides what to do with
     * it.
     */
    private void showPasswordDialog(final String uid, final String amount_transfer, String english_name) {
        payDialog = new PayDialog(english_name, uid, amount_transfer);
        payDialog.setOnClickListener(new PayDialog.OnClickListener() {
            @Override
            public void onConfirm(String password) {
                transfer(uid, amount_transfer, password);
            }
        });
        payDialog.show(getSupportFragmentManager(), "TransferActivity");
    }

    /**
     * Second step: sends the uid, the amount, the MD5 hex digest of the password and the remark
     * text. The remark is read at commit time, not when the dialog opened.
     */
    private void transfer(String uid, String amount_transfer, String password) {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(Transfer.class)
                .commit("2", "1.3", Constants.APPLanguage,
                        SaveUserInfo.getUserToken(this), uid, amount_transfer, MD5.hexdigest(password),
                        edt_remark_transfer.getText().toString())
                .enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(TransferActivity.this);
                            return;
                        }
                        // On success the three fields are cleared, then the dialog closes.
                        // Clearing the amount field fires its watcher again.
                        if (response.body().getCode().equals("_0000")) {
                            edt_uid_transfer.setText("");
                            edt_amount_transfer.setText("");
                            edt_remark_transfer.setText("");
                            payDialog.dismiss();
                            ToastDialog.showToast(TransferActivity.this, R.drawable.success_ic,response.body().getMessage());
                        } else if (response.body().getCode().equals("_6015")) {
                            payDialog.setAlertMsg(response.body().getMessage());
                        } else
                            ToastUtils.centerToastShort(TransferActivity.this, response.body().getMessage());

                    }

                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(TransferActivity.this);
                    }
                });

    }

    // Strips line breaks so the remark stays on a single line
    private TextWatcher mTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is detached while editing so that setText below does not re-enter
            // afterTextChanged. It is re-added at the end.
            edt_remark_transfer.removeTextChangedListener(this);
            String editText = s.toString()+"";
            if (editText.contains("\n")) {
                editText=editText.replace("\n","");
                edt_remark_transfer.setText(editText);
                // setText moves the cursor, so it is put back at the end. For example, pasting
                // "a\nb" leaves "ab" with the cursor after b.
                edt_remark_transfer.setSelection(edt_remark_transfer.getText().toString().length());
            }
            edt_remark_transfer.addTextChangedListener(mTextWatch);
        }
    };

    // Formats the amount with thousands separators and checks it against the wallet balance
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached for the same reason as the remark watcher: setText would otherwise call
            // this method again endlessly.
            edt_amount_transfer.removeTextChangedListener(this);
            // The text is always replaced by the result of Util.qianweifenge and the cursor is
            // moved to its end. An edit in the middle of the number therefore also puts the cursor
            // at the end.
            String s_chan = Util.qianweifenge(s.toString());
            edt_amount_transfer.setText(s_chan);
            edt_amount_transfer.setSelection(s_chan.length());

            // Commas are removed before parsing. For example, with wallet 100, typing 150 shows
            // the notice and sets the flag false, while 80 clears both.
            if (s_chan != null && s_chan.trim().length() != 0) {
                s_chan = s_chan.replace(",", "");
                double amount_amount = Double.parseDouble(s_chan);
                if (amount_amount > wallet) {
                    tv_blance_notice_transfer.setText(getResources().getString(R.string.balance_not_enough));
                    isBalanceEnough = false;
                } else {
                    tv_blance_notice_transfer.setText("");
                    isBalanceEnough = true;
                }
            } else {
                tv_blance_notice_transfer.setText("");
                isBalanceEnough = true;
            }

            edt_amount_transfer.addTextChangedListener(this);
        }
    };
}
