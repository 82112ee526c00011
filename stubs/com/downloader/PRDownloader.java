/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader;

import android.content.Context;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /**
     * The context is ignored in this stub, which keeps only the config; the library uses it for
     * its download database when the config enables one.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** UNKNOWN once a download is no longer queued (completed, cancelled, failed or never started). */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getRequest(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getRequest(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getRequest(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequestQueue.getRequest(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
