/*
 * Only dismisses the delete dialog; the adapter passed in is not kept.
 */
package app.adapter;

import android.content.DialogInterface;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public DeleteCancelListener(CompletedAdapter completedAdapter) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
