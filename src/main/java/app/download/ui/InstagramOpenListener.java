/*
 * Loads the Instagram site into the static MainActivity.browserTab and swaps the home button panel
 * for the browser layout, the same steps the Facebook button takes.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

public class InstagramOpenListener implements View.OnClickListener {

    private final MainActivity activity;

    public InstagramOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.browserTab.loadUrl("https://www.instagram.com");
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);

    }


}
