package app.video.browser.ui;

import android.view.View;

import app.video.TabManager;
import app.web.BrowserTab;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Bottom bar back: goes one page back in the current tab, if it has one.
 */
public class BackClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserTab tab = TabManager.getCurrentTab();
        if (tab.canGoBack()) {
            tab.goBack();
            activity.mainbuttonlayout.setVisibility(View.GONE);
            MainActivity.rootLayout.setVisibility(View.VISIBLE);
        }
    }

}
