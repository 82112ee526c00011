/*
 * Shares the file at PlayerActivity.videoPath through an ACTION_SEND chooser, as a content URI
 * from the app's FileProvider authority with read access granted to the receiving app.
 */
package app.download.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.PlayerActivity;

import java.io.File;

/**
 * Shares the playing file as a content URI from the FileProvider through a chooser.
 */
public class ShareClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public ShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The read-permission flag lets the chosen app open the content URI, which it could not
        // read otherwise.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths; that and any other failure is caught below, and then nothing is
        // shared.
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(PlayerActivity.videoPath));
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.player_share_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
