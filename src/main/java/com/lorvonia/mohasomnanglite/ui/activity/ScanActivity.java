/*
 * Shows a QR scanner to a signed-in user and sends each decoded code to the server with the user's
 * token. It then reveals one of three result areas, chosen by the reply code. onCreate sets the
 * layout and binds the views, then swaps a CaptureFragment into the scan region. The fragment
 * reports whether the camera started; on failure the screen either asks once for the camera
 * permission or shows a blocking dialog that closes it. Decoded text goes through analyzeCallback
 * to sendResultToServer, whose callback picks showResult, showNotWinRegion, showErrorRegion or
 * AutoLogin. A torch toggle and two tap-to-dial hotline numbers share one click handler.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.ScanToCash;
import com.lorvonia.mohasomnanglite.api.bean.ScanToCashBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.TextDrawable;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码扫描页
 * 1. 该页面供用户登入后扫描电子票
 */

public class ScanActivity extends BaseActivity implements View.OnClickListener{

    /** TAG 日志标签 */
    private String TAG = getClass().getSimpleName();
    /** 开关灯-标记变量 */
    private int FLAG_LAMP = 0;
    /** 扫一扫界面 */
    private CaptureFragment captureFragment;

    /** 根布局 */
    private LinearLayout root_sccan;
    /** 返回按钮 */
    private RelativeLayout rl_back_scan;
    /** 灯 */
    private TextDrawable tv_lamp_scan;
    /** 错误分类信息 */
    private TextView tv_error_info_scan;
    /** 热线信息1*/
    private TextView tv_hot_line1_scan;
    /** 热线信息2 */
    private TextView tv_hot_line2_scan;

    /** 扫完二维码展示信息-中奖成功 */
    private ScrollView scrollview_scan_result;
    /** 扫完二维码展示信息-中奖提示 */
    private LinearLayout ll_prompt;
    /** 扫完二维码展示信息-产品名称 */
    private TextView tv_product_name_tickets_record_details;
    /** 扫完二维码展示信息-序列号 */
    private TextView tv_serial_num_tickets_record_details;
    /** 扫完二维码展示信息-防伪码 */
    private TextView tv_security_code_tickets_record_details;
    /** 扫完二维码展示信息-奖项（等级） */
    private TextView tv_prize_level_tickets_record_details;
    /** 扫完二维码展示信息-奖金额度 */
    private TextView tv_bonus_amount_tickets_record_details;
    /** 扫完二维码展示信息-兑换状态 */
    private TextView tv_status_tickets_record_details;
    /** 扫完二维码展示信息-兑换时间 */
    private TextView tv_redemption_time_tickets_record_details;
    /** 扫完二维码展示信息-未中奖区域 */
    private LinearLayout ll_lose_ticket_scan;
    /** 扫完二维码展示信息-账号信息错误区域 */
    private LinearLayout ll_result_error_region_scan;
    /** 扫完二维码展示信息-扫中兑奖 */
    private LinearLayout ll_payout_result_scan;

    /** 请求码- 获取摄像头 */
    private int REQUEST_CODE_CAMERA = 12;
    /** 标记变量- 是否已经请求过摄像头权限 */
    private boolean isHasRequestPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // The status bar is made transparent with dark icons, which is why initViews pads the root
        // by the status bar height on newer devices.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // Views are bound before the scanner starts, so the view fields are set before any scan
        // result or error reaches the show methods.
        initViews();
        // 初始化扫描部分
        initScan();
    }

    /**
     * 初始化扫描部分
     * 1. 二维码扫描
     * 2. 摄像头权限的请求
     */
    private void initScan(){
        /**
         * 1. 初始化
         */
        captureFragment = new CaptureFragment();

        {
            /**
             * 设置布局
             */
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera_scan);
            /**
             * 设置扫描监听
             */
            captureFragment.setAnalyzeCallback(analyzeCallback);
            /**
             * 替换我们的扫描控件
             */
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_region, captureFragment).commit();


        }

        /**
         * 1. 检测摄像头正常与否
         * 2. 若不能正常打开，则判断是否第一次进入该页面，
         允许请求，若第一次进入，拒绝之后下次再进入就不允许了，直接跳出一个提示框，让用户开启摄像头权限之后才能进行扫描，否则不允许扫描
         */


        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {

                @Override
                public void callBack(Exception e) {
                    // A null exception means the camera opened; any exception is treated as a
                    // permission problem.
                    if (e == null) {
                        Logger.print("TAG", "正常打开相机进行扫描");
                    } else {
                        Logger.print("TAG", "callBack: 没有权限");
                        // On API 23 and above, the first failure triggers one runtime CAMERA
                        // request, and the flag is set before asking. Any later failure therefore
                        // falls to the dialog branch instead of asking again.
                        if(!isHasRequestPermission && (Build.VERSION.SDK_INT >= 23)){
                            isHasRequestPermission = true;
                            ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                        }else if(Build.VERSION.SDK_INT < 23 || isHasRequestPermission){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog();
                                }
                            }, 500);

                        }
                    }
                }
            });

    }

    /**
     * 展示对话框
     */
    private void showDialog(){
        // The dialog cannot be dismissed by back or outside touch. Its only exit is the confirm
        // button, which also finishes the activity, so scanning cannot continue without the
        // camera.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_normal_alert_dialog, null);
        RelativeLayout root_normal_alert_dialog = view.findViewById(R.id.root_normal_alert_dialog);
        // The width is 95% of the screen in integer pixels, so a 1080 px wide screen gives 1080 *
        // 95 / 100 = 1026 px. The height is a fixed 160 dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.getScreenWidth(this) * 95 / 100, Util.dp2px(this, 160f));
        root_normal_alert_dialog.setLayoutParams(layoutParams);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_message_normal_alert_dialog = view.findViewById(R.id.tv_message_normal_alert_dialog);
        TextView tv_confirm_nomral_alert_dialog = view.findViewById(R.id.tv_confirm_nomral_alert_dialog);
        tv_message_normal_alert_dialog.setText(getResources().getString(R.string.alert_content_no_permission_qrcode));
        tv_confirm_nomral_alert_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 解析二维码回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {

        // The raw decoded string is sent to the server unchanged; the bitmap is ignored.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // 将二维码结果传给服务器

            sendResultToServer(result);

        }
        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a long centred toast; no request is sent.
            ToastUtils.centerToastLong(ScanActivity.this, getResources().getString(R.string.scan_fail_qrcode));
        }
    };

    /**
     * 将二维码解析的结果传到后台
     * @param result 二维码结果
     */
    private void sendResultToServer(String result){
        // The loading dialog is shown before the request, and both onResponse and onFailure
        // dismiss it, so it closes on every outcome.
        LoadingDialog.showLoadingDialog(this);
        // The request carries the fixed strings "2" and "1.3", the app language, the stored user
        // token and the scanned text.
        RetrofitCreateHelper.createApi(ScanToCash.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), result)
                .enqueue(new Callback<ScanToCashBean>() {
                    @Override
                    public void onResponse(Call<ScanToCashBean> call, Response<ScanToCashBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Retrofit gives a null body for non-2xx replies or an empty body; both
                        // cases only toast a generic failure and leave the result areas as they
                        // were.
                        if(response.body() == null){
                            ToastUtils.showRequestFailToast(ScanActivity.this);
                            return;
                        }
                        // The reply code picks the branch: "_0000" shows the payout details,
                        // "_5005" shows the not-won area, and "_3003" goes to AutoLogin with the
                        // server's code and message. Any other code shows the server message in
                        // the error area.
                        if(response.body().getCode().equals("_0000")){
                            // 显示结果界面
                            showResult(response.body());
                        }else if(response.body().getCode().equals("_5005")){
                            // 展示兑奖失败区域-未中奖
                            showNotWinRegion();
                        }else if(response.body().getCode().equals("_3003")){
                            AutoLogin.login(ScanActivity.this, response.body().getCode(), response.body().getMessage(), null, true);
                        }else{
                            // 错误界面-系统提示
                            showErrorRegion(response.body());
                        }
                    }
                    @Override
                    public void onFailure(Call<ScanToCashBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(ScanActivity.this);
                    }
                });
    }

    /**
     * 系统返回错误信息，显示系统提示
     * @param bean 错误信息
     */
    private void showErrorRegion(ScanToCashBean bean){
        // The three result areas are mutually exclusive: each show method makes one VISIBLE and
        // hides the other two.
        ll_result_error_region_scan.setVisibility(View.VISIBLE);
        ll_lose_ticket_scan.setVisibility(View.GONE);
        ll_payout_result_scan.setVisibility(View.GONE);
        tv_error_info_scan.setText(bean.getMessage());
    }

    private void showNotWinRegion(){
        ll_result_error_region_scan.setVisibility(View.GONE);
        ll_lose_ticket_scan.setVisibility(View.VISIBLE);
        ll_payout_result_scan.setVisibility(View.GONE);
    }

    /**
     * 将兑奖成功结果显示出来
     * @param bean 结果信息
     */
    private void showResult(ScanToCashBean bean){
        // When data is null, this returns before touching any view, so whatever the previous scan
        // displayed stays on screen.
        if(bean.getData() == null){
            return;
        }
        ll_result_error_region_scan.setVisibility(View.GONE);
        ll_lose_ticket_scan.setVisibility(View.GONE);
        ll_payout_result_scan.setVisibility(View.VISIBLE);

        tv_product_name_tickets_record_details.setText(bean.getData().getS_name());
        tv_serial_num_tickets_record_details.setText(bean.getData().getS_serial_num());
        tv_security_code_tickets_record_details.setText(bean.getData().getS_safe_code());
        // The level is prefixed as text, so a level of 3 shows "Lv3".
        tv_prize_level_tickets_record_details.setText("Lv" + bean.getData().getLevel());
        // The amount is turned into a string, passed through Util.qianweifenge and prefixed with
        // "KHR ".
        tv_bonus_amount_tickets_record_details.setText("KHR " + Util.qianweifenge("" + bean.getData().getAmount()));
        // Only status 1 shows the prompt area, while 2 and 0 hide it. Any other status leaves both
        // the status text and the prompt as the previous scan set them.
        if(1 == bean.getData().getCash_status()){
            // 1待领取
            tv_status_tickets_record_details.setText(getResources().getString(R.string.verified_not_payout));
            ll_prompt.setVisibility(View.VISIBLE);
        }else if(2 == bean.getData().getCash_status()){
            // 2已领取
            tv_status_tickets_record_details.setText(getResources().getString(R.string.paid));
            ll_prompt.setVisibility(View.GONE);
        }else if(bean.getData().getCash_status() == 0){
            // 0未领取
            tv_status_tickets_record_details.setText(getResources().getString(R.string.unpaid));
            ll_prompt.setVisibility(View.GONE);
        }
        // The cash time is converted to a string and formatted with the pattern "HH:mm:ss
        // dd-MM-yyyy".
        tv_redemption_time_tickets_record_details.setText(Util.getFormatTime_SelfDefine("" + bean.getData().getCash_time(), "HH:mm:ss dd-MM-yyyy"));
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        root_sccan = (LinearLayout) findViewById(R.id.root_sccan);
        // Above API 18 the root is padded down by the status bar height, because the bar is
        // transparent. Otherwise the root height is set to screen height times
        // Constants.height_percent_top_title / 100, using integer division.
        if(Build.VERSION.SDK_INT > 18){
            root_sccan.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        }else {
            LinearLayout.LayoutParams root_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100);
            root_sccan.setLayoutParams(root_layoutParams);
        }

        rl_back_scan = (RelativeLayout) findViewById(R.id.rl_back_scan);
        tv_lamp_scan = (TextDrawable) findViewById(R.id.tv_lamp_scan);
        scrollview_scan_result = (ScrollView) findViewById(R.id.scrollview_scan_result);
        ll_prompt = (LinearLayout) findViewById(R.id.ll_prompt);
        tv_product_name_tickets_record_details = (TextView) findViewById(R.id.tv_product_name_tickets_record_details);
        tv_serial_num_tickets_record_details = (TextView) findViewById(R.id.tv_serial_num_tickets_record_details);
        tv_security_code_tickets_record_details = (TextView) findViewById(R.id.tv_security_code_tickets_record_details);
        tv_prize_level_tickets_record_details = (TextView) findViewById(R.id.tv_prize_level_tickets_record_details);
        tv_bonus_amount_tickets_record_details = (TextView) findViewById(R.id.tv_bonus_amount_tickets_record_details);
        tv_status_tickets_record_details = (TextView) findViewById(R.id.tv_status_tickets_record_details);
        tv_redemption_time_tickets_record_details = (TextView) findViewById(R.id.tv_redemption_time_tickets_record_details);
        tv_hot_line2_scan = (TextView) findViewById(R.id.tv_hot_line2_scan);
        tv_hot_line1_scan = (TextView) findViewById(R.id.tv_hot_line1_scan);
        ll_lose_ticket_scan = (LinearLayout) findViewById(R.id.ll_lose_ticket_scan);
        ll_result_error_region_scan = (LinearLayout) findViewById(R.id.ll_result_error_region_scan);
        ll_payout_result_scan = (LinearLayout) findViewById(R.id.ll_payout_result_scan);
        tv_error_info_scan = (TextView) findViewById(R.id.tv_error_info_scan);

        // 添加点击事件
        rl_back_scan.setOnClickListener(this);
        tv_lamp_scan.setOnClickListener(this);
        tv_hot_line1_scan.setOnClickListener(this);
        tv_hot_line2_scan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back_scan:
                // The back button behaves exactly like the system back key.
                onBackPressed();
                break;
            case R.id.tv_hot_line1_scan:
                // 热线1拨号
                call(tv_hot_line1_scan.getText().toString());
                break;
            case R.id.tv_hot_line2_scan:
                // 热线2拨号
                call(tv_hot_line2_scan.getText().toString());
                break;
            case R.id.tv_lamp_scan:
                // FLAG_LAMP 0 means the light is off and 1 means it is on. Each tap flips the
                // flag, switches the light through CodeUtils, and swaps the icon and label to
                // offer the opposite action.
                if(FLAG_LAMP == 0){
                    // 说明灯是关闭的
                    FLAG_LAMP = 1;
                    // 开灯
                    CodeUtils.isLightEnable(true);
                    tv_lamp_scan.setDrawableTop(R.drawable.scan_lamp_on);
                    tv_lamp_scan.setText(getResources().getString(R.string.tv_touch_to_off));
                }else{
                    FLAG_LAMP = 0;
                    // 关灯
                    CodeUtils.isLightEnable(false);
                    tv_lamp_scan.setDrawableTop(R.drawable.scan_lamp_off);
                    tv_lamp_scan.setText(getResources().getString(R.string.tv_touch_to_on));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨号
     * @param phoneNum 电话号码
     */
    private void call(String phoneNum){
        try {
            // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without
            // it, startActivity throws a SecurityException, which is caught here and shown as a
            // short toast.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phoneNum));
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.centerToastShort(this, getResources().getString(R.string.tv_no_permission_me));
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag on destroy matches the initial value a new instance starts with, so
        // the permission prompt is offered again on the next visit.
        isHasRequestPermission = false;
    }
}
