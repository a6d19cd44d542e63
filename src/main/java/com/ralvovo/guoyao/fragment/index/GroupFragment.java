/*
 * Shows the consult lists as five swipeable tabs: a ViewPager paired with the custom
 * PagerSlidingTabStrip. getContentView inflates the layout, binds the views with ButterKnife,
 * gives the pager a MyPagerAdapter on the child fragment manager, links and styles the strip, then
 * opens a starting tab if the "index" argument asks for one. The adapter creates each tab's list
 * fragment the first time it is asked for it, passing it a comma-separated code string, and keeps
 * it in a field of this fragment. showDynamic switches tabs later, but only after the views have
 * been bound.
 */
package com.ralvovo.guoyao.fragment.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.fragment.BaseFragment;
import com.ralvovo.guoyao.fragment.consult.AllConsultListFragment;
import com.ralvovo.guoyao.fragment.consult.RepliedConsultListFragment;
import com.ralvovo.guoyao.fragment.consult.UnpayFragment;
import com.ralvovo.guoyao.fragment.consult.WaitConsultListFragment;
import com.ralvovo.guoyao.fragment.consult.WithdrawConsultListFragment;
import com.ralvovo.guoyao.widget.PagerSlidingTabStrip;

public class GroupFragment extends BaseFragment {

    /**
     * Both views are null until ButterKnife.bind runs in getContentView, so anything using them
     * before that, such as showDynamic, must check for null.
     */
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * One cached page per tab. Each is created by MyPagerAdapter.getItem on first request and kept
     * for the life of this fragment, so repeated getItem calls for a position return the same
     * instance.
     */
    private AllConsultListFragment mAllConsultListFragment;
    private UnpayFragment mUnpayFragment;//未支付二级列表
    private WaitConsultListFragment mWaitConsultListFragment;
    private RepliedConsultListFragment mRepliedConsultListFragment;
    private WithdrawConsultListFragment mWithdrawConsultListFragment;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_group, container, false);
        // The bind must come before the pager and strip are touched below; without it both fields
        // would still be null.
        ButterKnife.bind(this, layout);

        // The child fragment manager nests the tab fragments under this fragment, so they are
        // attached and destroyed along with it.
        mPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        mTabStrip.setViewPager(mPager);
        setTabStyle();
        // Only a positive "index" moves the pager, because tab 0 is shown by default and a
        // negative value is skipped. ViewPager clamps a value past the last tab, so an index of 7
        // opens tab 4.
        if (getArguments() != null) {
            int index = getArguments().getInt("index", 0);
            if (index > 0)
                mPager.setCurrentItem(getArguments().getInt("index"));
        }
        return layout;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The title order must match the cases in getItem, and getCount is taken from this array's
         * length, so adding a tab means adding both a title and a case.
         */
        private final String[] titles = {"全部", "未支付", "待回复", "已回复", "已退回"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                // The "all" tab gets every code that the other four tabs use (-1, 0, 1, 2, 3, 4)
                // plus 5, which no other tab lists.
                case 0:
                    // The null check keeps a single instance per tab. FragmentPagerAdapter
                    // normally calls getItem only when no fragment for that position is in the
                    // manager yet.
                    if (mAllConsultListFragment == null)
                        mAllConsultListFragment = AllConsultListFragment.newInstance("-1,0,1,2,3,4,5");
                    fragment = mAllConsultListFragment;
                    break;
                case 1:
                    if (mUnpayFragment == null)
                        mUnpayFragment = UnpayFragment.newInstance("-1");
                    fragment = mUnpayFragment;
                    break;
                case 2:
                    if (mWaitConsultListFragment == null)
                        mWaitConsultListFragment = WaitConsultListFragment.newInstance("0");
                    fragment = mWaitConsultListFragment;
                    break;
                case 3:
                    if (mRepliedConsultListFragment == null)
                        mRepliedConsultListFragment = RepliedConsultListFragment.newInstance("1,2");
                    fragment = mRepliedConsultListFragment;
                    break;
                case 4:
                    if (mWithdrawConsultListFragment == null)
                        mWithdrawConsultListFragment = WithdrawConsultListFragment.newInstance("3,4");
                    fragment = mWithdrawConsultListFragment;
                    break;
            }
            // The result stays null for any position outside 0 to 4, but the pager never asks for
            // one because getCount is 5.
            return fragment;
        }
    }

    /**
     * Selects the second tab (titles[1]). Before getContentView has bound the views, mPager is
     * null and the call does nothing.
     */
    public void showDynamic() {
        if (mPager != null)
            mPager.setCurrentItem(1);
    }

    /**
     * 设置tabLayout样式
     */
    private void setTabStyle() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mTabStrip.setShouldExpand(true);
        mTabStrip.setDividerColor(Color.TRANSPARENT);
        // Sizes are given in dp and turned into pixels for the display's density, with the cast
        // truncating. At density 2.0 the 2 dp lines become 4 px.
        mTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        mTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // The text size is also converted from dp, not sp, so 16 becomes 32 px at density 2.0 and
        // does not follow the system font scale.
        mTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.color_theme));
        mTabStrip.setSelectedTextColor(getResources().getColor(R.color.color_theme));
        mTabStrip.setTextColor(getResources().getColor(R.color.text_74));
        mTabStrip.setTabBackground(0);
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
