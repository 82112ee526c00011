/*
 * Loads the Facebook mobile site into the static MainActivity.browserTab and swaps the home button
 * panel for the browser layout, the reverse of what a new tab shows.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

public class FacebookOpenListener implements View.OnClickListener {

    private final MainActivity activity;

    public FacebookOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.browserTab.loadUrl("https://m.facebook.com");
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);

    }

}
