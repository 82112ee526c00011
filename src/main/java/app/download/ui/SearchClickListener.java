/*
 * Opens the Vimeo search page in the shared browser tab and replaces the start buttons with the
 * browser layout.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

public class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        MainActivity.browserTab.loadUrl("https://vimeo.com/search");
        activity.mainbuttonlayout.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);
    }
}
