package app.download.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.util.NetworkUtil;
import app.video.TabManager;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * MainActivity's handler. Message 12 comes from the bookmark list: the chosen URL, left in
 * NetworkUtil.bookmarkUrl, opens in the current tab in place of the home screen.
 */
public class UrlLoadHandler extends Handler {

    private final MainActivity activity;

    public UrlLoadHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 12) {
            TabManager.getCurrentTab().loadUrl(NetworkUtil.bookmarkUrl);
            activity.urlEdit.setText(NetworkUtil.bookmarkUrl);
            activity.mainbuttonlayout.setVisibility(View.GONE);
            MainActivity.rootLayout.setVisibility(View.VISIBLE);
        }
    }

}
