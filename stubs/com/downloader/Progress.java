/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
