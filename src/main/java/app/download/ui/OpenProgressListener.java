/*
 * Opens the download progress screen. Unless a fragment tagged progress already exists, it enables
 * progresslayout, pauses the shared browser tab and locks every drawer closed. It then adds a new
 * ShowProgressFragment over layout_main under that tag.
 */
package app.download.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class OpenProgressListener implements View.OnClickListener {

    private final MainActivity activity;

    public OpenProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The tag check stops a later tap from adding a second copy while the first is attached.
        if (activity.fragmentManager.findFragmentByTag("progress") == null) {
            activity.progresslayout.setEnabled(true);
            MainActivity.browserTab.onPause();
            activity.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
            transaction.add(R.id.layout_main, new ShowProgressFragment(), "progress");
            transaction.commit();
        }

    }

}
