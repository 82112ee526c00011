/*
 * Small stand-in for PRDownloader (com.downloader), written from the app's calls; the real
 * library is not served here.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One download: fetched with HttpURLConnection on a thread of its own into dirPath/fileName
 * (through fileName.temp); a paused download keeps the partial file and resumes with a Range
 * request (restarting when the server ignores it); cancelling deletes it. Callbacks arrive on
 * the main looper.
 */
public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private int downloadId;
    private volatile Status status = Status.UNKNOWN;
    // Each (re)start gets a new run number; a worker whose run is no longer current stops.
    private volatile int run;

    /**
     * This stub takes no start-or-resume or pause listener, unlike the library's request, which
     * offers both alongside the cancel and progress listeners.
     */
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Status getStatus() {
        return status;
    }

    /** Queues the download and returns its id, the hash of the hex MD5 of url, dir and name. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        downloadId = uniqueId(url + File.separator + dirPath + File.separator + fileName);
        synchronized (this) {
            status = Status.QUEUED;
            DownloadRequestQueue.addRequest(this);
            startWorker();
        }
        return downloadId;
    }

    public synchronized void pause() {
        if (status != Status.RUNNING && status != Status.QUEUED) {
            return;
        }
        status = Status.PAUSED;
        run++;
    }

    public synchronized void resume() {
        if (status != Status.PAUSED) {
            return;
        }
        status = Status.QUEUED;
        startWorker();
    }

    public synchronized void cancel() {
        if (status == Status.COMPLETED || status == Status.CANCELLED || status == Status.FAILED) {
            return;
        }
        status = Status.CANCELLED;
        run++;
        DownloadRequestQueue.finish(this);
        tempFile().delete();
        if (onCancelListener != null) {
            post(() -> onCancelListener.onCancel());
        }
    }

    private void startWorker() {
        final int myRun = ++run;
        // Each start or resume gets a daemon thread of its own here, with no limit on how many run
        // at once, unlike the library, which runs downloads on a shared bounded executor.
        Thread worker = new Thread(() -> download(myRun), "PRDownloader-" + downloadId);
        worker.setDaemon(true);
        worker.start();
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private boolean current(int myRun) {
        return run == myRun;
    }

    private void download(int myRun) {
        synchronized (this) {
            if (!current(myRun) || status != Status.QUEUED) {
                return;
            }
            status = Status.RUNNING;
        }
        File temp = tempFile();
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            long done = temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(PRDownloader.getConfig().getConnectTimeout());
            connection.setReadTimeout(PRDownloader.getConfig().getReadTimeout());
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(myRun);
                return;
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            long lastPost = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!current(myRun)) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 100) {
                        lastPost = now;
                        postProgress(myRun, done, total);
                    }
                }
            }
            synchronized (this) {
                if (!current(myRun)) {
                    if (status == Status.CANCELLED) {
                        temp.delete();
                    }
                    return;
                }
                postProgress(myRun, done, total == -1 ? done : total);
                File file = new File(dirPath, fileName);
                file.delete();
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot rename " + temp + " to " + file);
                }
                status = Status.COMPLETED;
                DownloadRequestQueue.finish(this);
                if (onDownloadListener != null) {
                    post(() -> onDownloadListener.onDownloadComplete());
                }
            }
        } catch (IOException e) {
            fail(myRun);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void fail(int myRun) {
        if (!current(myRun)) {
            return;
        }
        status = Status.FAILED;
        run++;
        DownloadRequestQueue.finish(this);
        // The error carries no details in this stub; the library's Error tells server errors from
        // connection errors and holds the response code and message.
        final Error error = new Error();
        if (onDownloadListener != null) {
            post(() -> onDownloadListener.onError(error));
        }
    }

    private void postProgress(final int myRun, long done, long total) {
        if (onProgressListener == null) {
            return;
        }
        final Progress progress = new Progress(done, total);
        post(() -> {
            if (current(myRun)) {
                onProgressListener.onProgress(progress);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static int uniqueId(String source) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte value : hash) {
            int unsigned = value & 0xff;
            if (unsigned < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsigned));
        }
        return hex.toString().hashCode();
    }
}
