/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader;

/** A failed download; the app only learns that it failed. */
public class Error {
}
