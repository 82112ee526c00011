package app.adapter;

import android.content.DialogInterface;

import com.downloader.PRDownloader;

import app.download.ui.DownloadsHolder;

import com.drasavik.videosaverapp.Downloaderservice;

/**
 * Stops a download and removes its row.
 */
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


        // Removal uses the position captured at bind time; if the list has shifted since then, a
        // different row is removed.
        Downloaderservice.downloadKeys.remove(listener.position);
        Downloaderservice.downloadIds.remove(listener.position);
        Downloaderservice.fileNames.remove(listener.position);
        Downloaderservice.totalDownloaded.remove(listener.position);
        Downloaderservice.statuses.remove(listener.position);
        Downloaderservice.progressPercents.remove(listener.position);
        Downloaderservice.pausedByUser.remove(listener.position);
        DownloadsHolder.progressAdapter.notifyDataSetChanged();
    }
}
