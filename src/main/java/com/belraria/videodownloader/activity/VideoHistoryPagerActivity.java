/*
 * Shows downloads in two tabs, in progress and finished, each a DownloadFragment created with type
 * 1 or 2. mArrayFragments is the one list read by both the FragmentStatePagerAdapter that supplies
 * the pages and the CommonNavigator adapter that draws the tab titles and indicator, so both
 * report the same count. After ViewPagerBinder.bind is given the indicator and the pager, the
 * finished tab is preselected when hasExistDownloadingHistory() is false.
 */
package com.belraria.videodownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragment;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.viewmodel.DbViewModel;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.indicator.ViewPagerBinder;

@ContentView(R.layout.activity_video_history_pager)
public class VideoHistoryPagerActivity extends BaseFragmentActivity {

    @ViewInject(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @ViewInject(R.id.vp_pager)
    public ViewPager vp_pager;

    /**
     * List order is tab order: index 0 is progress and index 1 is finished. setCurrentItem(1)
     * relies on this order.
     */
    public ArrayList<BaseFragment> mArrayFragments = new ArrayList<>();
    public CommonNavigator mCommonNavigator;
    public FragmentAdapter mAdapterFragment;

    public static void navThis(Context ctx) {
        Intent intent = new Intent(ctx, VideoHistoryPagerActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void initControl() {
        setStatusTitle(getResources().getString(R.string.download));

        DownloadFragment progressFragment = DownloadFragment.newInstance(1);
        progressFragment.setTitle(getResources().getString(R.string.progress));
        mArrayFragments.add(progressFragment);

        DownloadFragment finishedFragment = DownloadFragment.newInstance(2);
        finishedFragment.setTitle(getResources().getString(R.string.finished));
        mArrayFragments.add(finishedFragment);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the RESUMED
        // state; neighbouring pages stay at STARTED.
        mAdapterFragment = new FragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        vp_pager.setAdapter(mAdapterFragment);

        mCommonNavigator = new CommonNavigator(mCtx);
        mCommonNavigator.setAdjustMode(true);

        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mArrayFragments.size();
            }

            // Each title is its fragment's getTitle() in upper case, so the "progress" string is
            // shown upper-cased. Tapping a title moves the pager to the same index.
            public IPagerTitleView getTitleView(Context ctx, final int index) {
                final ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(ctx);
                // The first colour is used for titles of pages that are not current and the second
                // for the current page.
                titleView.setNormalColor(Color.parseColor("#68747A"));
                titleView.setSelectedColor(Color.parseColor("#309AFF"));

                titleView.setText(mArrayFragments.get(index).getTitle().toUpperCase());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#ff9141ff"), Color.parseColor("#ff309aff"), Color.parseColor("#ff55e0ff"));
                return indicator;
            }
        });

        magic_indicator.setNavigator(mCommonNavigator);

        ViewPagerBinder.bind(magic_indicator, vp_pager);

        // Runs after the adapter is set, so page 1 exists. When no downloading entry exists, the
        // screen opens on the finished tab.
        if (!DbViewModel.sharedInstance().hasExistDownloadingHistory()) {
            vp_pager.setCurrentItem(1);
        }
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }

    /**
     * Returns the same fragment instances created once in initControl, by position in
     * mArrayFragments.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return mArrayFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mArrayFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The PagerAdapter default returns null, so the visible tab titles come only from the
            // navigator.
            return super.getPageTitle(position);
        }
    }
}
