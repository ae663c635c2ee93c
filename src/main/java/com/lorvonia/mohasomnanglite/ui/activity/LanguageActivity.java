/*
 * Lets the user switch the app between Chinese, English and Khmer, then restarts into the chosen
 * language. initViews ticks one of three check images based on the saved language, sends the three
 * rows' and back button's clicks to onClick, and installs a language-change listener that only
 * logs. A click on a language other than the saved one moves the tick and asks MultiLanguages to
 * set that locale. When that call returns true, restart closes every activity and opens
 * MainActivity.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.MultiLanguages;
import com.hjq.language.OnLanguageListener;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.Locale;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private LinearLayout rela_back_language;
    private RelativeLayout rela_chinese_language, rela_english_language, rela_top_language, rela_cambodia_language;
    private ImageView cb_chinese_language, cb_english_language, cb_cambodia_language;
    /**
     * Read once in initViews to place the tick. onClick reads the saved value again rather than
     * using this field.
     */
    private int curLanguage = 0;

    /**
     * The extra key is read into flag_from in onCreate, with 0 when the extra is absent.
     */
    public static String INTENT_FROM = "from";
    private int flag_from = 0;
    public static int flag_switch_language_animation = 0;

    private Configuration configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ImmersionBar.with(this).init();

        Intent intent = getIntent();
        if (intent != null) {
            flag_from = intent.getIntExtra(INTENT_FROM, 0);
        }

        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        rela_top_language = this.findViewById(R.id.rela_top_language);
        // On newer releases the title bar is padded down by the status bar height. On older ones
        // it gets a fixed height of height_percent_top_title percent of the screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_language.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            rela_top_language.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }

        rela_back_language = this.findViewById(R.id.rela_back_language);
        rela_chinese_language = this.findViewById(R.id.rela_chinese_language);
        rela_english_language = this.findViewById(R.id.rela_english_language);
        rela_cambodia_language = this.findViewById(R.id.rela_cambodia_language);
        cb_chinese_language = this.findViewById(R.id.cb_chinese_language);
        cb_english_language = this.findViewById(R.id.cb_english_language);
        cb_cambodia_language = this.findViewById(R.id.cb_cambodia_language);
        curLanguage = SaveLanguageInfo.getLanguage(this);
        // A saved 2 ticks Chinese and 3 ticks Khmer. Any other value, including an unset one,
        // ticks English.
        if (curLanguage == 2) {
            cb_english_language.setImageResource(R.drawable.cb_unselect);
            cb_chinese_language.setImageResource(R.drawable.cb_select);
            cb_cambodia_language.setImageResource(R.drawable.cb_unselect);
        } else if (curLanguage == 3) {
            cb_english_language.setImageResource(R.drawable.cb_unselect);
            cb_chinese_language.setImageResource(R.drawable.cb_unselect);
            cb_cambodia_language.setImageResource(R.drawable.cb_select);
        } else {
            cb_english_language.setImageResource(R.drawable.cb_select);
            cb_chinese_language.setImageResource(R.drawable.cb_unselect);
            cb_cambodia_language.setImageResource(R.drawable.cb_unselect);
        }

        setListener(rela_back_language);
        setListener(rela_chinese_language);
        setListener(rela_english_language);
        setListener(rela_cambodia_language);

        //多语言切换监听
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            // Both callbacks only write a log line; choosing a language does not depend on them.
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Logger.print("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Logger.print("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
            }
        });

    }

    private void setListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is set through a static call and its anonymous class refers to this
        // activity, so it is cleared when the activity is destroyed.
        MultiLanguages.setOnLanguageListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_chinese_language:
                // Choosing the language that is already saved returns at once, with no tick change
                // and no restart. The ticks change before setAppLanguage is called, and restart
                // runs only if that call returns true.
                if (SaveLanguageInfo.getLanguage(this) == SaveLanguageInfo.CHINESE) return;
                cb_english_language.setImageResource(R.drawable.cb_unselect);
                cb_chinese_language.setImageResource(R.drawable.cb_select);
                cb_cambodia_language.setImageResource(R.drawable.cb_unselect);

                if (MultiLanguages.setAppLanguage(this, Locale.SIMPLIFIED_CHINESE)) {
                    restart();
                }

                break;

            case R.id.rela_cambodia_language:
                if (SaveLanguageInfo.getLanguage(this) == SaveLanguageInfo.KHMER) return;
                cb_english_language.setImageResource(R.drawable.cb_unselect);
                cb_chinese_language.setImageResource(R.drawable.cb_unselect);
                cb_cambodia_language.setImageResource(R.drawable.cb_select);

                Locale language;
                // Locale has no ready constant for Khmer, so it is built from language "km" and
                // country "KH".
                language = new Locale("km","KH");

                if (MultiLanguages.setAppLanguage(this, language)) {
                    restart();
                }

                break;

            case R.id.rela_english_language:
                if (SaveLanguageInfo.getLanguage(this) == SaveLanguageInfo.ENGLISH) return;
                cb_english_language.setImageResource(R.drawable.cb_select);
                cb_chinese_language.setImageResource(R.drawable.cb_unselect);
                cb_cambodia_language.setImageResource(R.drawable.cb_unselect);

                if (MultiLanguages.setAppLanguage(this, Locale.ENGLISH)) {
                    restart();
                }

                break;

            case R.id.rela_back_language:
                onBackPressed();
                break;
        }
    }

    /**
     * 重启
     */
    private void restart() {
        // Every tracked activity is finished first, so the app starts again from MainActivity
        // under the new locale. overridePendingTransition comes after startActivity so that the
        // fade applies to this switch.
        ActivityStackManager.getInstance().finishAllActivities();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        this.finish();
    }
}
