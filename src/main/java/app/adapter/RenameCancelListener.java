/*
 * Only dismisses the rename dialog; the adapter passed in is not kept.
 */
package app.adapter;

import android.content.DialogInterface;

public class RenameCancelListener implements DialogInterface.OnClickListener {
    public RenameCancelListener(CompletedAdapter completedAdapter) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
