/*
 * Starts PlayerActivity for the row's downloaded file, passing its absolute path as the path
 * extra.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasavik.videosaverapp.activity.PlayerActivity;

import app.download.ui.DownloadItem;

import java.io.File;

/**
 * Opens the player for a completed file; the "name" extra carries the file name.
 */
public class PlayClickListener implements View.OnClickListener {
    public final CompletedAdapter adapter;
    public final DownloadItem item;

    public PlayClickListener(CompletedAdapter completedAdapter, DownloadItem downloadItem) {
        adapter = completedAdapter;
        item = downloadItem;
    }

    public void onClick(View view)
    {
        File file = item.file;
        Uri.fromFile(file);
        String absolutePath = file.getAbsolutePath();

        // adapter.context was set when the adapter created its first view holder, so it is
        // available by the time a row can be tapped.
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("path", absolutePath);
        intent.putExtra("name", file.getName());
        adapter.context.startActivity(intent);
    }
}
