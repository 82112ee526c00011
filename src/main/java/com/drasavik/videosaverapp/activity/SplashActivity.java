/*
 * Shows a full-screen splash that starts loading an interstitial ad, sets its two titles in a
 * bundled font, and stores the screen width and density in NetworkUtil's static fields. After 5
 * seconds a posted runnable goes through proceedAfterAd if adReady is true, and otherwise straight
 * to MainActivity. proceedAfterAd opens MainActivity if adDismissed is set, and otherwise posts a
 * SplashInterstitialRunnable to run 2 seconds later. Every delayed step is posted on one handler,
 * which onDestroy clears.
 */
package com.drasavik.videosaverapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import app.download.ui.SplashAdListener;
import app.download.ui.SplashInterstitialRunnable;
import app.util.NetworkUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drasavik.videosaverapp.R;

public class SplashActivity extends Activity {
    public boolean adDismissed = false;
    public boolean adReady = false;
    public InterstitialAd interstitialAd;
    // runs the splash's delayed steps; what it still holds is dropped when the splash is destroyed
    public final Handler handler = new Handler();

    public static void launchMain(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash removes it from the back stack, so Back from the main screen does
        // not return here.
        activity.finish();
    }

    public void proceedAfterAd() {
        if (adDismissed) {
            launchMain(this);
        } else {
            handler.postDelayed(new SplashInterstitialRunnable(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.interstitialAd = new InterstitialAd(this);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(getResources().getString(R.string.inter_backpress_admob));
        this.interstitialAd.setAdUnitId(sb.toString());
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new SplashAdListener(this));
        TextView titleText = (TextView) findViewById(R.id.text1);
        TextView subtitleText = (TextView) findViewById(R.id.text2);
        // createFromAsset throws if this font file is missing from the assets folder.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf");
        titleText.setTypeface(typeface);
        subtitleText.setTypeface(typeface);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // These values sit in static fields, so they stay readable after this activity is gone.
        NetworkUtil.screenWidthPixels = displayMetrics.widthPixels;
        NetworkUtil.scale = displayMetrics.density;
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            stackTraceElements[i].toString();
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                if (SplashActivity.this.adReady) {
                    SplashActivity.this.proceedAfterAd();
                } else {
                    SplashActivity.launchMain(SplashActivity.this);
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the 5-second and
        // 2-second runnables, so none of them runs after the splash is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
