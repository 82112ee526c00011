/*
 * Reacts when a tab's WebView reports a download. It does not start the download: it only decides
 * whether the URL is a video and, if so, stores it as pendingUrl and shows the shaken download
 * button. The video decision comes from the URL's file extension, not from the mimetype argument,
 * and the other arguments are not read. The tab's listener must be a non-null MainActivity, since
 * it is cast and used without a check.
 */
package app.web;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class DownloadStartListener implements DownloadListener {

    public final BrowserTab tab;

	public DownloadStartListener(BrowserTab tab) {
		this.tab = tab;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {



        System.out.println("downlaod listeneer is invoked");

            MainActivity activity = (MainActivity) this.tab.listener;
            String urlMimeType = null;

            // the mime type is taken from the url's file extension
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
            // For example, ".../movie.webm" gives "webm" and then "video/webm". An unknown
            // extension gives a null mime type, and the URL is ignored.
            if (fileExtensionFromUrl != null) {
                urlMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            }

            if (urlMimeType != null && urlMimeType.contains("video")) {
                MainActivity.pendingUrl = url;
                activity.downloadButton.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
                activity.downloadButton.startAnimation(animation);
            }

        }


}
