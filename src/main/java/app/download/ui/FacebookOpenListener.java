package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Loads the mobile Facebook site in the shared web view and swaps the home screen for it.
 */
public class FacebookOpenListener implements View.OnClickListener {

    private final MainActivity activity;

    public FacebookOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        MainActivity.webView.loadUrl("https://m.facebook.com");
        activity.homeLayout.setVisibility(View.GONE);
        MainActivity.webLayout.setVisibility(View.VISIBLE);

    }

}
