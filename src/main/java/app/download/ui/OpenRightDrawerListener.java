/*
 * Opens the right-hand tab drawer, but only while no progress fragment is attached. It first
 * clears the end drawer's lock, which MainDrawerToggle may have set to locked closed.
 */
package app.download.ui;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drasavik.videosaverapp.activity.MainActivity;

public class OpenRightDrawerListener implements View.OnClickListener {

    private final MainActivity activity;

    public OpenRightDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fragmentManager.findFragmentByTag("progress") == null) {
            activity.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
            activity.drawerlayout.openDrawer(Gravity.END);
        }
    }

}
