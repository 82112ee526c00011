package app.download.ui;

import android.view.View;

import app.video.TabManager;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Runs when the wait after a shared URL is over: closes the "Please Wait" dialog and opens the URL
 * in the current tab in place of the home screen.
 */
public class LoadUrlTask implements Runnable {

    private final MainActivity activity;
    private final String url;

    public LoadUrlTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.pd.dismiss();
        TabManager.getCurrentTab().loadUrl(url);
        activity.urlEdit.setText(url);
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);
    }

}
