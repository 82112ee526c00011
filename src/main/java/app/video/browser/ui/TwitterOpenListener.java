package app.video.browser.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Loads the mobile Twitter site in the shared web view and swaps the home screen for it.
 */
public class TwitterOpenListener implements View.OnClickListener {

    private final MainActivity activity;

    public TwitterOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.browserTab.loadUrl("https://mobile.twitter.com");
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);

    }

}
