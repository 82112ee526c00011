package app.video.browser.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Loads Dailymotion in the shared web view and swaps the home screen for it.
 */
public class DailymotionOpenListener implements View.OnClickListener {

    private final MainActivity activity;

    public DailymotionOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.browserTab.loadUrl("https://www.dailymotion.com");
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);

    }

}
