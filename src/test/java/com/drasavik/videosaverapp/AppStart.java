package com.drasavik.videosaverapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SplashActivity;

import app.video.TabManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Starts the app as the launcher does and follows the activities it starts (Robolectric records them). */
public final class AppStart {
    private AppStart() {
    }

    /** Launches the manifest's launcher activity, lets the splash hand over, and returns MainActivity. */
    public static MainActivity main() {
        // tabs live in static fields, so a test's earlier start would leave its tabs behind
        TabManager.tabs.clear();
        TabManager.currentTab = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
        return follow(splash, MainActivity.class).get();
    }

    /** Builds and starts the activity that {@code from} started last, which must be of class {@code type}. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Runs posted main-looper work due within the given time. */
    public static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
