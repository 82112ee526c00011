/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader.internal;

import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests not yet completed, cancelled or failed, by download id.
 */
public class DownloadRequestQueue {

    private static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public static void addRequest(DownloadRequest request) {
        requests.put(request.getDownloadId(), request);
    }

    public static DownloadRequest getRequest(int downloadId) {
        return requests.get(downloadId);
    }

    public static void finish(DownloadRequest request) {
        requests.remove(request.getDownloadId(), request);
    }
}
