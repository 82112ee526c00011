/*
 * Records which option of a settings dialog's radio group is chosen, as the zero-based child
 * position in SettingsActivity.savedIndex; SaveSearchListener later stores that value.
 */
package app.download.ui;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drasavik.videosaverapp.activity.SettingsActivity;

public class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingsActivity activity;
    private final Dialog dialog;

    public RadioSelectionListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is read back from the group; with no button checked it is -1.
        checkedId = group.getCheckedRadioButtonId();
        // The button is looked up in the dialog, so the group must belong to that dialog's layout.
        RadioButton button = dialog.findViewById(checkedId);
        activity.savedIndex = group.indexOfChild(button);
    }

}
