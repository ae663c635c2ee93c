/*
 * Hosts the bet record screen. On first creation it places a BetRecordFragment into
 * root_record_activity with slide animations, then goes back when either hosted fragment reports
 * its back action through onFragmentInteraction. Destroying the activity clears
 * SaveBetRecordDatas, and resume and pause are reported to MobclickAgent.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.function.SaveBetRecordDatas;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.BetRecordFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.OrderDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class RecordActivity extends BaseActivity implements OnFragmentInteractionListener {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private BetRecordFragment betRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record);
        manager = getSupportFragmentManager();
        // Skipped on recreation because the fragment manager restores the existing fragment, which
        // a new replace would discard; betRecordFragment then stays null.
        if (savedInstanceState == null) {
            betRecordFragment = BetRecordFragment.newInstance(1);
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit
            );
            transaction.replace(R.id.root_record_activity, betRecordFragment);
            transaction.commit();
        }
    }

    @Override
    public void onFragmentInteraction(int fragmentType, int operationCode) {
        // Operation codes other than the two back constants are ignored, and so are fragment types
        // other than these two.
        switch (fragmentType) {
            // bet record fragment
            case 20:
                if (operationCode == BetRecordFragment.ACTION_BACK) {
                    onBackPressed();
                }
                break;
            // order detail fragment
            case 21:
                if (operationCode == OrderDetailFragment.ACTION_BACK) {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared after the super call, so data held there is dropped together with this screen.
        SaveBetRecordDatas.clearDatas();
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
