/*
 * Hosts the level screens in the root_level container. It starts with the level centre fragment.
 * When a fragment reports the go-to-description action through onFragmentInteraction, it swaps in
 * a description fragment. That swap goes on the back stack, so the back key returns to the centre
 * fragment with the right-slide animations. ACTION_BACK from either caller is handled as a normal
 * back press.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.LevelCenterFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.LevelDescriptionFragment;

public class LevelActivity extends BaseActivity implements OnFragmentInteractionListener {

    private FragmentManager manager;
    private FragmentTransaction transaction;

    private LevelCenterFragment levelCenterFragment;
    private LevelDescriptionFragment levelDescriptionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        manager = getSupportFragmentManager();
        levelCenterFragment = LevelCenterFragment.newInstance();
        // On recreation the fragment manager restores the container's fragment itself, so
        // committing again would add a second copy.
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,   // enter   左进入
                    R.anim.fragment_slide_left_exit,    // exit    左退出
                    R.anim.fragment_slide_right_enter,  // popEnter 右进入
                    R.anim.fragment_slide_right_exit    // popExit  右退出
            );
            // Not added to the back stack, so pressing back on the centre fragment leaves the
            // activity.
            transaction.replace(R.id.root_level, levelCenterFragment);
            transaction.commit();
        }
    }

    @Override
    public void onFragmentInteraction(int act_fragment, int action) {
        // Callers identify themselves as 25 or 26. Any other value is ignored, and for 26 the
        // description action does nothing.
        switch (act_fragment) {
            case 26:
                if (action == levelCenterFragment.ACTION_BACK) {
                    onBackPressed();
                } else if (action == levelCenterFragment.ACTION_GOTO_DESCRIPTION) {

                }
                break;
            case 25:
                if (action == levelCenterFragment.ACTION_BACK) {
                    onBackPressed();
                } else if (action == levelCenterFragment.ACTION_GOTO_DESCRIPTION) {
                    // A new description fragment is built on each request and replaces whatever
                    // the container holds.
                    levelDescriptionFragment = LevelDescriptionFragment.newInstance();
                    transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(
                            R.anim.fragment_slide_left_enter,   // enter   左进入
                            R.anim.fragment_slide_left_exit,    // exit    左退出
                            R.anim.fragment_slide_right_enter,  // popEnter 右进入
                            R.anim.fragment_slide_right_exit    // popExit  右退出
                    );
                    transaction.replace(R.id.root_level, levelDescriptionFragment);
                    // Recording this transaction lets a back press pop it, restoring the centre
                    // fragment with the popEnter and popExit animations.
                    transaction.addToBackStack(LevelCenterFragment.class.getSimpleName());
                    transaction.commit();
                }
                break;
        }
    }
}
