package app.video.browser.ui;

import android.view.View;

import app.video.TabManager;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Bottom bar home: the current tab goes home and the home screen replaces the web view.
 */
public class HomeClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public HomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabManager.getCurrentTab().loadHome();
        TabManager.refreshMenu();
        MainActivity.rootLayout.setVisibility(View.GONE);
        activity.mainbuttonlayout.setVisibility(View.VISIBLE);
        activity.urlEdit.setText("Home");
    }

}
