package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

public class OpenRightDrawerListener implements View.OnClickListener {

    private final MainActivity activity;

    public OpenRightDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the progress fragment is open, so the right drawer stays shut over
        // that screen.
        if (activity.fragmentManager.findFragmentByTag("progress") == null) {
            // 8388613 is Gravity.END, the right-hand drawer in a left-to-right layout.
            activity.drawerlayout.setDrawerLockMode(3, 8388613);
            activity.drawerlayout.openDrawer(8388613);
        }
    }

}
