package app.download.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class OpenProgressListener implements View.OnClickListener {

    private final MainActivity activity;

    public OpenProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The "progress" fragment tag acts as the guard, so a second click while the fragment is
        // showing adds nothing and leaves the web view paused.
        if (activity.fragmentManager.b("progress") == null) {
            activity.progressModeView.setEnabled(true);
            MainActivity.webView.onPause();
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            b.n.a.j manager = (b.n.a.j) activity.fragmentManager;
            b.n.a.a transaction = new b.n.a.a(manager);
            transaction.c(R.id.layout_main, new ShowProgressFragment(), "progress", 1);
            transaction.g(false);
        }

    }

}
