package app.video.browser.ui;

import android.view.View;

import app.video.TabManager;
import app.web.BrowserTab;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Bottom bar forward: goes one page forward in the current tab, if it has one.
 */
public class ForwardClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public ForwardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserTab tab = TabManager.getCurrentTab();
        if (tab.canGoForward()) {
            tab.goForward();
            activity.mainbuttonlayout.setVisibility(View.GONE);
            MainActivity.rootLayout.setVisibility(View.VISIBLE);
        }
    }

}
