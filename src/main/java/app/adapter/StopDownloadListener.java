/*
 * Asks for confirmation before stopping a download. STOP passes this listener to
 * ConfirmStopListener, which reads its id, while Resume only cancels the dialog and leaves the
 * download as it is.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

public class StopDownloadListener implements View.OnClickListener
{
    public final ViewGroup parent;
    public final Integer id;
    public final int position;

    /**
     * The adapter argument is not stored; position is kept, but the stop itself finds the row by
     * id.
     */
    public StopDownloadListener(DownloadProgressAdapter downloadProgressAdapter, ViewGroup viewGroup, Integer num, int i)
    {
        parent = viewGroup;
        id = num;
        position = i;
    }

    public void onClick(View view)
    {
        new AlertDialog.Builder(parent.getContext()).setTitle("Stop Downloading").setMessage("Are you sure ?").setPositiveButton("STOP", new ConfirmStopListener(this)).setNegativeButton("Resume", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.cancel();
            }
        }).create().show();

    }
}
