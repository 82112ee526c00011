package app.download.ui;

import java.util.HashMap;

/**
 * Told by VideoUrlFetcher which stream URLs, by quality label, a video page offers, and its title.
 */
public interface UrlInterceptListener {

    void onDownloadLinkFound(HashMap<String, String> qualities, String title);

}
