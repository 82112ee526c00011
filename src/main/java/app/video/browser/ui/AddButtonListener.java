package app.video.browser.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * The "+" tile: loads Google in the shared web view, to browse to any other site, and swaps the home screen for it.
 */
public class AddButtonListener implements View.OnClickListener {

    private final MainActivity activity;

    public AddButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.browserTab.loadUrl("https://www.google.com");
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);

    }

}
