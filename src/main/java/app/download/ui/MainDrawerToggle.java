/*
 * Drawer toggle for MainActivity that also manages the lock on the right-hand drawer. When that
 * drawer closes it is locked shut if lockPrefs reports the lock enabled, and unlocked otherwise.
 * Other drawers get only the base class behaviour.
 */
package app.download.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class MainDrawerToggle extends ActionBarDrawerToggle {

    private final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // When the right navigation closes, its lock mode is set from lockPrefs.
        if (view == activity.findViewById(R.id.right_navigation) && activity.lockPrefs.isLockEnabled()) {
            // LOCKED_CLOSED stops the user from swiping the drawer open; OpenRightDrawerListener
            // clears this lock again before it opens the drawer.
            activity.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else if (view == activity.findViewById(R.id.right_navigation)) {
            activity.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
        }
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }

}
