/*
 * Forwards a confirmed download to the main activity and closes the confirmation dialog. The
 * dialog, link and title come in through the constructor, so one listener serves exactly one
 * dialog.
 */
package app.download.ui;

import android.app.Dialog;
import android.view.View;

import app.video.LinkItem;

import com.drasavik.videosaverapp.activity.MainActivity;

public class DownloadConfirmListener implements View.OnClickListener{
    public final MainActivity.VimeoConfigTask outer;
    public final LinkItem holder;
    public final String title;
    public final Dialog dialog;

    public DownloadConfirmListener(MainActivity.VimeoConfigTask outer, LinkItem holder, String title, Dialog dialog) {
        this.outer = outer;
        this.holder = holder;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The link's URL and the title chosen for this dialog go to the activity's download
        // starter before the dialog is dismissed.
        outer.activity.startDownload(holder.url,title);
        dialog.dismiss();
    }
}
