/*
 * ViewPager adapter over two parallel lists, one of fragments and one of tab titles. Pages are
 * added with addFragment and read back by position.
 */
package in.norterel.familytree;

import java.util.ArrayList;
import java.util.List;

class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List fragments;
    private final List titles;

    public FragmentListAdapter(android.support.v4.app.FragmentManager manager) {
        super(manager);
        fragments = new ArrayList();
        titles = new ArrayList();
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return (android.support.v4.app.Fragment) fragments.get(position);
    }

    /**
     * The fragment and its title are appended together so that index i refers to the same page in
     * both lists, which getPageTitle depends on.
     */
    public void addFragment(android.support.v4.app.Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so titles must be added only through
        // addFragment.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
