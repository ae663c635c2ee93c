package com.lorvonia.mohasomnanglite.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a list of fragments added with addFragment, in page order. Only the shown
 * page is resumed; the others stay started. In lazy mode a page is built only when the pager comes
 * near it (its offscreen limit); otherwise every page is built as soon as the pager first shows
 * one.
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private boolean mLazyMode;
    private ViewPager mViewPager;

    public FragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentPagerAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
        applyLazyMode();
    }

    private void applyLazyMode() {
        if (mViewPager != null && !mLazyMode && mViewPager.getOffscreenPageLimit() < getCount()) {
            mViewPager.setOffscreenPageLimit(getCount());
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
            applyLazyMode();
        }
    }

    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
