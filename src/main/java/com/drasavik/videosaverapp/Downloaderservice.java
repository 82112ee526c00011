package com.drasavik.videosaverapp;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import b.u.z;

import c.c.i;
import c.c.k.c_2;
import c.c.m.a;
import c.c.n.b_2;
import c.c.o.e_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Downloaderservice extends Service {


    public static String currentUrl;
    public String fileName;

    public boolean finished;
    public DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    public String downloadDir;

    public static ArrayList<Boolean> finishedFlags = new ArrayList<>();
    public static ArrayList<Integer> downloadIds = new ArrayList<>();
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static ArrayList<Integer> progressList = new ArrayList<>();
    public static ArrayList<String> idLabels = new ArrayList<>();
    public static ArrayList<String> statusList = new ArrayList<>();
    public static ArrayList<String> urls = new ArrayList<>();

    public static int completedCount = 0;
    public static int downloadingCount = 0;

    public Downloaderservice() {
        getApplication();

        a httpClient = new a();
        c.c.n.a holder = c.c.n.a.f;
        holder.a = 20000;
        holder.b = 20000;
        holder.c = "PRDownloader";
        holder.d = httpClient;
        holder.e = new c_2();

        b_2.a();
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

        if (intent.hasExtra("key"))
            currentUrl = intent.getStringExtra("key");
        else {
            stopForeground(true);
            stopSelf();
        }

        downloadDir = Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.download_dir_name);

        if (intent.hasExtra("videoName"))
            fileName = intent.getStringExtra("videoName")+"."+ MimeTypeMap.getFileExtensionFromUrl(currentUrl);
        else
            fileName = URLUtil.guessFileName(currentUrl, null, MimeTypeMap.getFileExtensionFromUrl(currentUrl));



        progressList.add(0);//initial progress is 0
        statusList.add("Queued..");

            String str = currentUrl;
            String str2 = downloadDir;
            String str3 = fileName;


            e_2 requestBuilder = new e_2(str, str2, str3);
            c.c.o.a downloadRequest = new c.c.o.a(requestBuilder);
            final long[] startTime = {Calendar.getInstance().getTimeInMillis()};

            downloadRequest.l = new c.c.e_2() {};
            downloadRequest.p = new c.c.b_2() {};
            downloadRequest.m = new c.c.c_2() {};

            // the request id is the hash code of the hex MD5 of url, directory and file name
            String idSource = downloadRequest.b + File.separator + downloadRequest.c_4 + File.separator + downloadRequest.d;
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            }
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte value : hash) {
                int unsigned = value & 0xff;
                if (unsigned < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(unsigned));
            }
            downloadRequest.q = hex.toString().hashCode();

            b_2 downloadManager = b_2.a();
            downloadManager.a.put(downloadRequest.q, downloadRequest);
            downloadRequest.s = i.QUEUED;
            downloadRequest.e = downloadManager.b.incrementAndGet();
            downloadRequest.f = ((c.c.j.b_2) c.c.j.a.a().a).a.submit(new c.c.n.c_2(downloadRequest));


        urls.add(currentUrl);
        downloadIds.add(downloadRequest.q);
        fileNames.add(downloadRequest.d);
        idLabels.add(z.I(downloadRequest.q).toString());
        finishedFlags.add(false);
        downloadingCount++;

        new StringBuilder().append(downloadingCount).append(" file(s) downloading...");


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
