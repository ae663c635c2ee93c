/*
 * Hosts the football guess betting flow in a single fragment and decides what the back action
 * does. The fragment reports through onFragmentInteraction, which either steps back or records in
 * currentFragment which screen is showing. onBackPressed reads that state, and on the info-entry
 * screen with stored picks in SaveFBGuessSelectScoreDatas it asks for confirmation first. The
 * confirmation comes back through mHandler, and onDestroy clears the stored picks.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.function.SaveFBGuessSelectScoreDatas;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.BetFootballGuessFragment;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.umeng.analytics.MobclickAgent;

public class FootballGuessActivity extends BaseActivity implements OnFragmentInteractionListener {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private BetFootballGuessFragment betWorldCupFragment;
    //0默认  1投注填写信息界面
    private int currentFragment = 0;


    /**
     * Message what 1 is the value handed to ConfirmAlertDialog with this handler in onBackPressed.
     * Resetting currentFragment to 0 first makes the following onBackPressed skip the dialog and
     * do the default back step.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    currentFragment = 0;
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_cup);
        manager = getSupportFragmentManager();
        // Only on a fresh start: after recreation the FragmentManager restores the fragment
        // itself, so replacing it again would add a second instance.
        if (savedInstanceState == null) {
            betWorldCupFragment = BetFootballGuessFragment.newInstance();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.root_worldcup, betWorldCupFragment);
            transaction.commit();
        }
    }

    @Override
    public void onFragmentInteraction(int type, int position) {
        // For types 33, 34 and 35, position 0 asks for a back step and position 1 records which
        // screen is now shown (0, 1 or 2).
        switch (type) {
            case 33:
                if (position == 0)
                    onBackPressed();
                else if (position == 1)
                    currentFragment = 0;
                break;

            case 34:
                // State 1 is set before going back so this back step passes the stored-picks check
                // and can show the confirmation dialog.
                if (position == 0) {
                    currentFragment = 1;
                    onBackPressed();
                } else if (position == 1)
                    currentFragment = 1;
                break;

            case 35:
                if (position == 0)
                    onBackPressed();
                else if (position == 1)
                    currentFragment = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only state 1 guards against losing picks; states 0 and 2 go straight back.
        if (currentFragment == 1) {//填写信息
            if (!SaveFBGuessSelectScoreDatas.getIsShopcarHasDatas()) {
                super.onBackPressed();
            } else {
                ConfirmAlertDialog.showDialog(this,
                        getResources().getString(R.string.tv_note_submit_orders),
                        getResources().getString(R.string.worldcup_quits_deleted),
                        mHandler, 1, true);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The picks live in SaveFBGuessSelectScoreDatas, outside this activity, so they are
        // cleared here and the next visit starts with none.
        SaveFBGuessSelectScoreDatas.clearALLDatas();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
