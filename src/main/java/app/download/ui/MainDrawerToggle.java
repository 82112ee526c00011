package app.download.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Drawer toggle whose close callback also decides whether the right drawer stays locked.
 */
public class MainDrawerToggle extends b.b.k.c_2 {

    private final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i2) {
        super(activity2, drawerLayout, toolbar, i, i2);
        this.activity = activity;
    }

    /**
     * Runs when a drawer closes; it resets the toggle position to 0.
     */
    @Override
    public void d(View view) {
        e(0.0f);
        if (d) {
            a.d(this.e);
        }
        // When the right navigation closes, its lock mode is set from rightDrawerLock: 1 while
        // locked, 3 otherwise.
        if (view == activity.findViewById(R.id.right_navigation) && activity.rightDrawerLock.isLocked()) {
            activity.drawerLayout.v(1, 8388613);
        } else if (view == activity.findViewById(R.id.right_navigation)) {
            activity.drawerLayout.v(3, 8388613);
        }
    }

    /**
     * Slide offsets are ignored, so the toggle icon does not animate while a drawer is dragged.
     */
    @Override
    public void b(View view, float f) {
    }

}
