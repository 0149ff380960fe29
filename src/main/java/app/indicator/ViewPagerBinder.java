/*
 * Forwards every ViewPager page callback to a MagicIndicator so the tab strip's scroll offset,
 * selected tab and scroll state follow the pager. bind only adds a listener and keeps no state of
 * its own, and the private constructor stops instances.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Makes a MagicIndicator tab strip follow the pages of a ViewPager.
 */
public final class ViewPagerBinder {

    private ViewPagerBinder() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // This adds a listener rather than replacing one, so other page listeners on the pager
        // keep working; calling bind twice on the same pair forwards each event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
