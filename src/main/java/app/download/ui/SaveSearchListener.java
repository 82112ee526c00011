/*
 * Saves the chosen search option and closes the dialog. The stored value is one-based, so
 * savedIndex 0 (the first radio button) is saved as "1" and index 2 as "3".
 */
package app.download.ui;

import android.app.Dialog;
import android.view.View;

import com.drasavik.videosaverapp.activity.SettingsActivity;

public class SaveSearchListener implements View.OnClickListener {

    private final SettingsActivity activity;
    private final Dialog dialog;

    public SaveSearchListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.lockSettings.setSearch(String.valueOf(activity.savedIndex + 1));
        dialog.dismiss();
    }

}
