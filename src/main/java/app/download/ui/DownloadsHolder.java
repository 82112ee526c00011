package app.download.ui;

import app.adapter.DownloadProgressAdapter;

/**
 * Static holder of the running-downloads adapter, so the service and the stop dialog can refresh
 * the list; null until the Downloading tab has been shown.
 */
public class DownloadsHolder {
    public static DownloadProgressAdapter progressAdapter;
}
