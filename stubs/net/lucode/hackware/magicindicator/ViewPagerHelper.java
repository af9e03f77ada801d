// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.ViewPagerHelper: ties a
// MagicIndicator to a ViewPager so the tab strip follows the selected page.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        // Forwards selection only; the library also forwards scrolling.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
