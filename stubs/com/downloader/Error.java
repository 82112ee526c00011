/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader;

public class Error {

    private boolean isServerError;
    private boolean isConnectionError;

    public boolean isServerError() {
        return isServerError;
    }

    public void setServerError(boolean serverError) {
        isServerError = serverError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public void setConnectionError(boolean connectionError) {
        isConnectionError = connectionError;
    }
}
