/*
 * Supplies the three pages of the stories pager: stories, status images and saved images. Titles
 * come from tabTitles by position, and getItem builds a fresh fragment for each position.
 */
package app.download.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasavik.videosaverapp.R;

public class StoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index order must match the cases in getItem, and the length must equal getCount.
     */
    public static final int[] tabTitles = new int[]{R.string.tab_1, R.string.tab_2, R.string.tab_3};
    public Context context;

    public StoryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitles[position]);
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter asks for a page only when its fragment is not already held by the
        // FragmentManager. Positions other than 0 to 2 yield null.
        switch (i) {
            case 0:
                return new StoryFragment();
            case 1:
                return new StatusImagesFragment();
            case 2:
                return new SavedImagesFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match tabTitles.
        return 3;
    }
}
