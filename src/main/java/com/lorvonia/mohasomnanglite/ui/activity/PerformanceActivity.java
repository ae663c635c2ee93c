/*
 * Hosts fragments in one container, starting with PerformanceFragment. switchFragment, called
 * through SwitchFragmentListener, hides the current fragment and then adds or shows the requested
 * one. Fragments other than PerformanceFragment go on the back stack, so Back returns to the
 * earlier one. currentFragment tracks the visible fragment across onCreate, switches and Back, and
 * the pause and resume hooks report the screen to MobclickAgent.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.inter.SwitchFragmentListener;
import com.lorvonia.mohasomnanglite.ui.fragment.PerformanceFragment;
import com.umeng.analytics.MobclickAgent;

public class PerformanceActivity extends BaseActivity implements SwitchFragmentListener
{
    private Fragment currentFragment;
    private PerformanceFragment performanceFragment;

    private FragmentManager manager;
    /**
     * Used only for the first transaction in onCreate; switches use their own local transaction.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        manager = getSupportFragmentManager();

        // After recreation the FragmentManager restores the fragment, and currentFragment is
        // read back from the container so the first switch hides it.
        if (savedInstanceState == null)
        {
            performanceFragment = PerformanceFragment.newInstance();
            transaction = manager.beginTransaction();

            transaction.setCustomAnimations(
                    R.anim.fragment_slide_left_enter,
                    R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter,
                    R.anim.fragment_slide_right_exit);

            transaction.replace(R.id.fl_root_performance_activity,performanceFragment);
            transaction.commit();

            currentFragment = performanceFragment;
        }
        else
        {
            currentFragment = manager.findFragmentById(R.id.fl_root_performance_activity);
        }
    }

    @Override
    public void switchFragment(Fragment fragment)
    {
        switchFragments(fragment);
    }

    private void switchFragments(Fragment fragment)
    {
        // Fragments are matched by simple class name, so asking for a second instance of the class
        // already shown does nothing.
        if(currentFragment != null && currentFragment.getClass().getSimpleName().equals(fragment.getClass().getSimpleName()))
            return;
        FragmentTransaction addTransaction = manager.beginTransaction();
        // A new fragment is added with its class name as tag; one already added is only shown
        // again, keeping its state.
        if (!fragment.isAdded())
        {
            // 隐藏当前的fragment，add下一个到Activity中
            if (currentFragment != null)addTransaction.hide(currentFragment);
            addTransaction.add(R.id.fl_root_performance_activity, fragment,fragment.getClass().getSimpleName());
            // PerformanceFragment stays off the back stack, so Back from it finishes the activity
            // instead of leaving the container empty.
            if(!fragment.getClass().getSimpleName().equals("PerformanceFragment"))
            addTransaction.addToBackStack(fragment.getClass().getSimpleName());  // 加入back栈中
            addTransaction.commit();
        } else
        {
            // 隐藏当前的fragment，显示下一个
            if (currentFragment != null)addTransaction.hide(currentFragment);
            addTransaction.show(fragment);
            addTransaction.commit();
        }
        currentFragment = fragment;
    }

    /**
     * After the superclass pops the back stack, currentFragment is read again from the container
     * so the next switch hides the fragment that is really on screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Fragment f = this.getSupportFragmentManager().findFragmentById(R.id.fl_root_performance_activity);
        currentFragment = f;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each onResume is paired with onPause below, so MobclickAgent sees matching start and
        // stop calls for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
