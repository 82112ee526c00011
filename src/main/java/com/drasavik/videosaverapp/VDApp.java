/*
 * Keeps a static reference to the running Application in onCreate and holds a
 * MainActivity.ActivityCallbacks field.
 */
package com.drasavik.videosaverapp;

import android.app.Application;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Application class for this Video Downloader Project
 */

public class VDApp extends Application {

    public static VDApp instance;
    public MainActivity.ActivityCallbacks progressFragment;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
