/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
