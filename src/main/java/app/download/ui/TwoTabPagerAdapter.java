/*
 * Supplies the two pages of the downloads pager: in-progress downloads and completed downloads.
 * Titles are looked up by position in tabTitles. Each request for a position builds a new
 * fragment.
 */
package app.download.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasavik.videosaverapp.R;

public class TwoTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Position 0 is the downloading page and position 1 is the completed page, matching getItem.
     */
    public static final int[] tabTitles = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    public Context context;

    public TwoTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitles[position]);
    }

    @Override
    public Fragment getItem(int i) {
        // Any position other than 0 or 1 returns null. The count of 2 keeps the pager from asking
        // for one.
        switch (i) {
            case 0:
                return new DownloadingFragment();
            case 1:
                return new CompletedFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // show 2 total pages
        return 2;
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged discard and rebuild
        // the pages.
        return POSITION_NONE;
    }
}
