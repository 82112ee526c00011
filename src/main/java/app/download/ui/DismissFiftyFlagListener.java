/*
 * Closes the rating prompt without rating. It dismisses the dialog, marks the prompt done for this
 * process and writes FiftyFlag as false. FullStatusCheckRunnable must then run again to set the
 * flag before it can show the prompt.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.drasavik.videosaverapp.activity.MainActivity;

public class DismissFiftyFlagListener implements View.OnClickListener {

    private final MainActivity activity;
    private final Dialog dialog;

    public DismissFiftyFlagListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        MainActivity.ratePromptDone = true;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putBoolean("FiftyFlag", false);
        edit.commit();

    }

}
