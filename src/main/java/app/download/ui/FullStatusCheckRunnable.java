/*
 * Decides on each run whether to show the rating dialog. Nothing happens once the prompt was
 * handled in this process or FullStatus is stored as true. Otherwise the first run only stores
 * FiftyFlag as true, and a later run that finds it set shows the dialog.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drasavik.videosaverapp.activity.MainActivity;

public class FullStatusCheckRunnable implements Runnable {

    private final MainActivity activity;
    private final Dialog dialog;

    public FullStatusCheckRunnable(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {

        if (!MainActivity.ratePromptDone && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FullStatus", false)) {

            // Example: with both flags false, the first run writes FiftyFlag and the second run
            // shows the dialog.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FiftyFlag", false)) {
                dialog.show();
            } else {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                edit.putBoolean("FiftyFlag", true);
                edit.commit();
            }

        }

    }

}
