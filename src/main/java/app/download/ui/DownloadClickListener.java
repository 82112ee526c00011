package app.download.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * The download arrow: a Vimeo page goes through VimeoConfigTask; any other video asks for a file
 * name (empty keeps the name from the URL) and is handed to startDownload.
 */
public class DownloadClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public DownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final String url = MainActivity.pendingUrl;
        if (url.contains("vimeo.com")) {
            activity.new VimeoConfigTask().execute(url);
        } else {
            final EditText nameEdit = new EditText(activity);
            nameEdit.setHint(R.string.download_name_hint);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.download_name_title)
                    .setView(nameEdit)
                    .setPositiveButton(R.string.download_start, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startDownload(url, nameEdit.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }

    }

}
