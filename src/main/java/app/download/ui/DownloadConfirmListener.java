package app.download.ui;

import android.app.Dialog;
import android.view.View;

import app.video.LinkItem;

import com.drasavik.videosaverapp.activity.MainActivity;

public class DownloadConfirmListener implements View.OnClickListener{
    public final MainActivity.VimeoConfigTask outer;
    public final LinkItem holder;
    public final String url;
    public final Dialog dialog;

    public DownloadConfirmListener(MainActivity.VimeoConfigTask outer, LinkItem holder, String url, Dialog d) {
        this.outer = outer;
        this.holder = holder;
        this.url = url;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        outer.activity.startDownload(holder.label,url);
        dialog.dismiss();
    }
}
