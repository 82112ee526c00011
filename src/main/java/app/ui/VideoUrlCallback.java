/*
 * Receives the quality-to-URL map and the page title, turns the map's keys into the rows of a
 * dialog, and hands the chosen URL with the title to MainActivity.startDownload.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.download.ui.UrlInterceptListener;
import app.video.VideoUrlFetcher;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

import java.util.HashMap;

/**
 * Lets the user pick one of the qualities VideoUrlFetcher found and downloads it under the page's
 * title; with none found it only shows a toast.
 */
public class VideoUrlCallback implements VideoUrlFetcher.FetchListener, UrlInterceptListener {

    private final MainActivity activity;

    public VideoUrlCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadLinkFound(final HashMap<String, String> qualities, final String title) {
        // An empty map means nothing to offer, so no dialog is built at all.
        if (qualities.isEmpty()) {
            Toast.makeText(activity, R.string.download_no_video_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // The keys are copied into one array so the dialog rows and the index given to onClick
        // share the same order; the HashMap itself keeps no fixed order.
        final String[] labels = qualities.keySet().toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the tapped row back to its URL, e.g. which = 1 picks labels[1].
                        activity.startDownload(qualities.get(labels[which]), title);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
