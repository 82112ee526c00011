package app.download.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.drasavik.videosaverapp.R;

public class TwoTabPagerAdapter extends b.n.a.q {

    public static final int[] tabTitles = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    public Context context;

    public TwoTabPagerAdapter(b.n.a.i fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence e(int position) {
        return context.getResources().getString(tabTitles[position]);
    }

    @Override
    public Fragment l(int i) {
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
    public int c() {
        // show 2 total pages
        return 2;
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public int d(Object object) {
        return -2;
    }
}
