/*
 * Logs each page index the ViewPager selects and forwards it to MainActivity.onPageSelected.
 */
package in.norterel.familytree;

import android.support.v4.view.ViewPager;

import in.norterel.familytree.util.Logger;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The interface requires this method and onPageScrollStateChanged, but scroll progress and
     * scroll state are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("onChangeMain", position + "");
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
