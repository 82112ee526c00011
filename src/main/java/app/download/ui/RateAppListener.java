/*
 * Handles the rate button. It closes the dialog, marks the prompt done for this process and stores
 * FullStatus as true, which keeps FullStatusCheckRunnable from showing the prompt again. It then
 * opens this app's store page.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

public class RateAppListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;

    public RateAppListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        MainActivity.ratePromptDone = true;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putBoolean("FullStatus", true);
        edit.commit();
        try {
            // The market scheme needs an installed app that handles it. Without one the platform
            // throws ActivityNotFoundException, and the web store page opens instead.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException ignored) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }

    }

}
