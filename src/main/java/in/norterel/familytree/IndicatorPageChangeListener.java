/*
 * Keeps the login screen's page indicator in step with the ViewPager: each time a page is
 * selected, the dot at that index is shown large and all others small. Scroll callbacks are
 * ignored.
 */
package in.norterel.familytree;

import android.support.v4.view.ViewPager;

import cloudfrux.marathafamilytree.R;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    final ActivityLogin activity;

    IndicatorPageChangeListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: with three dots and position 1, dot 1 becomes big while dots 0 and 2 become
        // small. A position beyond the array leaves every dot small.
        for (int i = 0; i < activity.indicatorImages.length; i++) {
            if (i == position) {
                activity.indicatorImages[i].setImageResource(R.drawable.indicator_big);
            } else {
                activity.indicatorImages[i].setImageResource(R.drawable.indicator_small);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
