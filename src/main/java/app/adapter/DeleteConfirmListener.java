package app.adapter;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.download.ui.CompletedFragment;
import app.download.ui.DownloadItem;

import java.io.File;

/**
 * Confirms deletion: removes the media-store entry and the row from the list.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    // Class Data
    public final CompletedAdapter adapter;
    public final DownloadItem item;

    public DeleteConfirmListener(CompletedAdapter completedAdapter, DownloadItem downloadItem)
    {
        adapter = completedAdapter;
        item = downloadItem;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        ContentResolver contentResolver = adapter.host.getActivity().getContentResolver();
        String[] strArr = {item.file.getAbsolutePath()};
        // The scan resolves the path to a media-store URI, and deleting through the content
        // resolver removes that entry (or the file itself when it has none). It finishes
        // asynchronously, after the row is already gone.
        MediaScannerConnection.scanFile(adapter.host.getActivity(), strArr, null, new MediaScannerConnection.OnScanCompletedListener()
        {
            public void onScanCompleted(String path, Uri uri)
            {
                // a file that the scan cannot resolve has no entry: it is deleted itself
                if (uri == null) new File(path).delete();
                else contentResolver.delete(uri, null, null);
            }
        });
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
        // With the last item removed, the fragment's empty view is shown.
        if ( adapter.items.isEmpty() )
        {
            CompletedFragment completedFragment2 = adapter.host;
            if ( !completedFragment2.emptyView.isShown() )
            {
                completedFragment2.emptyView.setVisibility(View.VISIBLE);
            }
        }
        Toast.makeText(adapter.context, "Deleted Permanantly", Toast.LENGTH_SHORT).show();
    }
}
