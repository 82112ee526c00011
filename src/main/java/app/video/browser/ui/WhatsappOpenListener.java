/*
 * A click on the WhatsApp tile starts StoryActivity from MainActivity with an explicit intent that
 * carries no extras; the home screen and web view stay as they are.
 */
package app.video.browser.ui;

import android.content.Intent;
import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.StoryActivity;

/**
 * Opens the WhatsApp status saver.
 */
public class WhatsappOpenListener implements View.OnClickListener {

    private final MainActivity activity;

    public WhatsappOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, StoryActivity.class));
    }

}
