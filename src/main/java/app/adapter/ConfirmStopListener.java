/*
 * Stops a download after the user confirms. It cancels the request by its id, then drops the
 * download's entry from the parallel lists shared in Downloaderservice and redraws the progress
 * list.
 */
package app.adapter;

import android.content.DialogInterface;

import com.downloader.PRDownloader;

import app.download.ui.DownloadsHolder;

import com.drasavik.videosaverapp.Downloaderservice;

public class ConfirmStopListener implements DialogInterface.OnClickListener
{

    public final StopDownloadListener listener;

    public ConfirmStopListener(StopDownloadListener stopListener)
    {
        listener = stopListener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        int requestId = listener.id;
        PRDownloader.cancel(requestId);


        // The row is found by the download's id, since the list may have shifted since bind time.
        int position = Downloaderservice.downloadIds.indexOf(listener.id);
        // position is an int, so each remove takes the index form; removing at the same index from
        // all seven lists keeps them aligned.
        Downloaderservice.downloadKeys.remove(position);
        Downloaderservice.downloadIds.remove(position);
        Downloaderservice.fileNames.remove(position);
        Downloaderservice.totalDownloaded.remove(position);
        Downloaderservice.statuses.remove(position);
        Downloaderservice.progressPercents.remove(position);
        Downloaderservice.pausedByUser.remove(position);
        DownloadsHolder.progressAdapter.notifyDataSetChanged();
    }
}
