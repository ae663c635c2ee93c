/*
 * A common parent for screens. It keeps a static reference to the activity most recently created
 * or resumed, and a static handler through which award-result broadcasts show, update and close
 * the award animation dialog on that activity. It also wraps each activity's context with the
 * chosen language and forces a font scale of 1. It hides the keyboard when a touch lands outside
 * the focused input, drops repeat launches of the same target within 500 ms, and closes the
 * loading dialog on stop.
 */
package com.lorvonia.mohasomnanglite.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.MultiLanguages;
import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;
import com.lorvonia.mohasomnanglite.receiver.MyAnimationBroadCast;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.OpenAwardAniDialog;
import com.lorvonia.mohasomnanglite.util.JudgeHideSoftInput;

public class BaseActivity extends AppCompatActivity {

    /**
     * Key (class name or action) and uptime of the last launch attempt, read by
     * startActivitySelfCheck. They are per instance, so the check covers only launches made from
     * the same activity.
     */
    private String mStartActivityTag;
    private long mStartActivityTime;
    /**
     * Replaced on every onCreate and onResume, so it holds the most recently shown activity, which
     * hosts the award dialog.
     */
    public static BaseActivity baseActivity;

    private String TAG = this.getClass().getSimpleName();

    /**
     * Codes 66, 67 and 68 come from MyAnimationBroadCast: 66 shows the draw dialog, 67 hands it
     * the result, 68 (timeout) closes it. 0 and 1 do nothing. Runnables posted with postDelayed
     * bypass handleMessage and run directly.
     */
    public static Handler openResultHandler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            int flag = msg.what;

            switch (flag){

                case 66:
                    showOpenAwardAnimation((LastSessionInfoBean) ((Bundle) msg.obj).getSerializable(MyAnimationBroadCast.KEY_RESULT));
                    break;

                case 67:
                    OpenAwardAniDialog.showLotteryResult((LastSessionInfoBean) ((Bundle) msg.obj).getSerializable(MyAnimationBroadCast.KEY_RESULT));
                    break;

                case 68:
                    OpenAwardAniDialog.dissmissGifDialog();
                    break;

                case 1:

                    break;

                case 0:

                    break;

            }
        }

    };

    /**
     * The flag is checked twice. On receipt, 0 means the language-switch animation is playing, so
     * nothing is scheduled; after 5000 ms it must be exactly 1 and the current activity must be
     * alive. Example: flag 1 on receipt but 0 five seconds later shows nothing. If the user
     * changed screens meanwhile, the dialog opens on the newer activity.
     */
    private static void showOpenAwardAnimation(LastSessionInfoBean lastSessionInfoBean){

        //如果语言切换的动画正在播放时，开奖之后不继续播放动画
        if (LanguageActivity.flag_switch_language_animation == 0){
            return;
        }

        //延时5秒，保证App的语言环境已经切换过来
        openResultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(LanguageActivity.flag_switch_language_animation == 1
                        && baseActivity != null && !baseActivity.isFinishing()) {

                    OpenAwardAniDialog.showGifDialog(baseActivity, lastSessionInfoBean);

                }

            }
        },5000);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

            // Set here as well as in onResume, so the reference exists before the first resume.
            baseActivity = BaseActivity.this;

    }

    private void hideNavKey() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides both the navigation and status bars, and IMMERSIVE_STICKY lets a swipe reveal
            // them briefly. The LAYOUT flags lay content out as if the bars were absent, so it
            // does not shift when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed screen becomes the dialog host, so a returning activity takes the reference
        // back from one that stopped.
        baseActivity = BaseActivity.this;

        ImmersionBar.with(this).init();  //所有子类都将继承这些相同的属性
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The application-level wrap does not reach an activity's own base context, so each
        // activity applies the language again.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Ignores the system font-size setting: a fontScale of 1.3 is set to 1 and written back
        // into these resources, so text is sized as at default. Once it is 1, later calls skip the
        // update.
        if (resources != null && resources.getConfiguration().fontScale != 1) { //非默认值
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1; //设置默认值
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;

    }

    /**
     * 点击空白处隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN. The event is always passed on, so the touch still reaches
        // its target after the keyboard hides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (JudgeHideSoftInput.isShouldHideInput(v, event)) {
                JudgeHideSoftInput.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * startActivity(intent) also routes here, so both paths pass the repeat check. A rejected
     * launch is dropped with no result or error.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Inspect the intent and check whether the component name is the same to the last
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }


    /**
     * 启动自我检查。防止Activity重叠启动
     *
     * @return Return the result of the checking. If true is returned, the activity
     * corresponding the intent is allowed to launch, otherwise rejected.
     */
    protected boolean startActivitySelfCheck(Intent intent) {

        // 取组件类名，没有则取Action
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() //
                : (intent.getAction() != null ? intent.getAction() : null);
        // An intent with neither a component nor an action cannot be compared, so it is allowed
        // and not recorded.
        if (className == null) {
            return true;
        }
        // Check whether the last launch intent is same to this one
        boolean allowed = true;
        if (className.equals(mStartActivityTag)) {
            // The time is refreshed even on rejection. Example: attempts at 1000 and 1300 ms
            // uptime give 1000 >= 800, so the second is rejected and the time becomes 1300. An
            // attempt at 1900 gives 1300 >= 1400, false, so it is allowed.
            if (mStartActivityTime >= SystemClock.uptimeMillis() - 500) {
                allowed = false;
            }
        }
        mStartActivityTag = className;
        mStartActivityTime = SystemClock.uptimeMillis();
        return allowed;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closes the shared loading dialog whenever a screen leaves view, so it is not left
        // showing over a stopped activity.
        LoadingDialog.dissmissLoadingDialog();

    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here; a newer activity that already took the
        // reference keeps it.
        if (baseActivity == this) {
            baseActivity = null;
        }
        super.onDestroy();
    }
}
