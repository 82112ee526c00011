package app.adapter;

import android.content.DialogInterface;

import b.u.z;

import app.download.ui.DownloadsHolder;

import com.drasavik.videosaverapp.Downloaderservice;

import java.util.concurrent.Future;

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
        c.c.n.b_2 requestQueue = c.c.n.b_2.a();
        c.c.o.a downloadTask = requestQueue.a.get(requestId);
        if ( downloadTask != null )
        {
            // Marked as cancelled before the future is interrupted, then further work is run on
            // executors.
            downloadTask.s = c.c.i.CANCELLED;
            Future future = downloadTask.f;
            if ( future != null )
            {
                future.cancel(true);
            }
            ((c.c.j.b_2) c.c.j.a.a().a).c.execute( new c.c.o.d_2(downloadTask) );
            String str = z.L(downloadTask.c_4, downloadTask.d);
            int downloadId = downloadTask.q;
            ((c.c.j.b_2) c.c.j.a.a().a).b.execute(new c.c.p.a(downloadId, str));
            // The queue entry is removed under the task's own id.
            requestQueue.a.remove(Integer.valueOf(downloadTask.q));
        }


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
