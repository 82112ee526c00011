/*
 * Starts one file download per start command and tracks each download in seven static parallel
 * lists, where position i in every list describes the same download. onStartCommand reads the URL
 * and optional name from the intent, starts the download with PRDownloader, then appends the row.
 * The listener callbacks find the row again by download id, update or remove it, and tell the
 * progress adapter in DownloadsHolder to redraw. Any code that adds or removes a row must change
 * all seven lists at the same index.
 */
package com.drasavik.videosaverapp;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import app.download.ui.CompletedFragment;
import app.download.ui.DownloadsHolder;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Downloaderservice extends Service {


    /**
     * Holds the URL of the most recent start command; each new command overwrites it.
     */
    public static String currentUrl;
    public String fileName;

    public boolean finished;
    public DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    public String downloadDir;

    /**
     * An entry added to or removed from one of these lists must be added to or removed from all
     * seven at the same index, as removeRow does.
     */
    public static ArrayList<Boolean> pausedByUser = new ArrayList<>();
    public static ArrayList<Integer> downloadIds = new ArrayList<>();
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static ArrayList<Integer> progressPercents = new ArrayList<>();
    public static ArrayList<String> statuses = new ArrayList<>();
    public static ArrayList<String> totalDownloaded = new ArrayList<>();
    public static ArrayList<String> downloadKeys = new ArrayList<>();

    public static int completedCount = 0;
    public static int runningCount = 0;

    public Downloaderservice() {
        PRDownloader.initialize(getApplication(), PRDownloaderConfig.newBuilder()
                .setReadTimeout(20000).setConnectTimeout(20000).build());
    }

    @Override
    public void onDestroy() {
        stopForeground(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            stackTrace[i].toString();
        }

        // Without a "key" extra there is nothing to download, so the service stops, and
        // START_NOT_STICKY keeps the system from restarting it with a null intent.
        if (intent != null && intent.hasExtra("key"))
            currentUrl = intent.getStringExtra("key");
        else {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        downloadDir = Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.download_dir_name);

        // With a videoName extra the name is that value plus the URL's extension, so "clip" and a
        // URL ending in "/a.mp4" give "clip.mp4"; otherwise URLUtil guesses the name from the URL.
        if (intent.hasExtra("videoName"))
            fileName = intent.getStringExtra("videoName")+"."+ MimeTypeMap.getFileExtensionFromUrl(currentUrl);
        else
            fileName = URLUtil.guessFileName(currentUrl, null, MimeTypeMap.getFileExtensionFromUrl(currentUrl));



        // These two entries are appended before the download starts, and the other five only after
        // start returns its id, so the progress listener returns early until downloadIds holds
        // that id.
        progressPercents.add(0);//initial progress is 0
        totalDownloaded.add("Queued..");

            // The callbacks capture these local copies, so a later start command that overwrites
            // currentUrl, downloadDir and fileName does not change the path scanned when this
            // download completes.
            String url = currentUrl;
            String dir = downloadDir;
            String name = fileName;


            final long[] startTime = {Calendar.getInstance().getTimeInMillis()};

            final DownloadRequest downloadRequest = PRDownloader.download(url, dir, name).build();
            int downloadId = downloadRequest
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Rows shift when other downloads are removed, so the index is looked
                            // up by download id on every callback.
                            int index = downloadIds.indexOf(downloadRequest.getDownloadId());
                            if (index < 0)
                                return;
                            // Percent updates only when the total size is known, which avoids
                            // dividing by zero; 5,242,880 of 10,485,760 bytes gives 50, and the
                            // text reads "5.00MB/10.00MB".
                            if (progress.totalBytes > 0)
                                progressPercents.set(index, (int) (progress.currentBytes * 100 / progress.totalBytes));
                            totalDownloaded.set(index, twoDecimalFormat.format(progress.currentBytes / 1048576.0) + "MB/"
                                    + twoDecimalFormat.format(progress.totalBytes / 1048576.0) + "MB");
                            if (DownloadsHolder.progressAdapter != null)
                                DownloadsHolder.progressAdapter.notifyDataSetChanged();
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            removeRow(downloadRequest.getDownloadId());
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // The finished row leaves the progress list, and the saved file is
                            // passed to the media scanner; the completed list reloads only if it
                            // is already loaded.
                            removeRow(downloadRequest.getDownloadId());
                            completedCount++;
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{dir + "/" + name}, null, null);
                            if (CompletedFragment.loaded)
                                CompletedFragment.loadDownloads();
                        }

                        @Override
                        public void onError(Error error) {
                            // the row stays with the download's status (UNKNOWN once failed), so
                            // that its play button can start the download again
                            int index = downloadIds.indexOf(downloadRequest.getDownloadId());
                            // The status is read back from PRDownloader at the time of the error,
                            // and the index check skips a row that is already gone.
                            if (index >= 0)
                                statuses.set(index, PRDownloader.getStatus(downloadRequest.getDownloadId()).toString());
                            if (DownloadsHolder.progressAdapter != null)
                                DownloadsHolder.progressAdapter.notifyDataSetChanged();
                        }
                    });


        downloadKeys.add(currentUrl);
        downloadIds.add(downloadId);
        fileNames.add(fileName);
        statuses.add(PRDownloader.getStatus(downloadId).toString());
        pausedByUser.add(false);
        runningCount++;



        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // takes a finished or cancelled download off all seven lists and refreshes the progress list
    private static void removeRow(int downloadId) {
        // An id that is not in the list leaves all seven lists unchanged but still refreshes the
        // adapter.
        int index = downloadIds.indexOf(downloadId);
        if (index >= 0) {
            downloadKeys.remove(index);
            downloadIds.remove(index);
            fileNames.remove(index);
            totalDownloaded.remove(index);
            statuses.remove(index);
            progressPercents.remove(index);
            pausedByUser.remove(index);
        }
        if (DownloadsHolder.progressAdapter != null)
            DownloadsHolder.progressAdapter.notifyDataSetChanged();
    }


}
