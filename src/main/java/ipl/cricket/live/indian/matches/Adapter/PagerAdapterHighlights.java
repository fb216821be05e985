/*
 * Feeds a ViewPager from two parallel lists. addFragment appends a page and its tab title at the
 * same index, so getItem and getPageTitle agree for every position.
 */
package ipl.cricket.live.indian.matches.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages in the order they are added, each with its title.
 */
public class PagerAdapterHighlights extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PagerAdapterHighlights(FragmentManager manager) {
        super(manager);
    }

    /**
     * Pages added after the adapter is attached to a pager need notifyDataSetChanged before the
     * pager sees them.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
