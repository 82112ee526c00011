/*
 * Shows a reading screen whose title and body come from the "title" and "text" extras of the
 * launching intent, under a toolbar whose up arrow acts as Back. When the device reports a network
 * connection, onCreate calls loadNativeAd, which asks the Google Mobile Ads SDK for one native ad.
 * The loaded callback fills an inflated ad layout and puts it in the Google banner frame, while
 * the failure callback hides that frame and shows the ad text view instead. Offline, all three ad
 * views are hidden and no request is made.
 */
package com.drasavik.videosaverapp.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.NetworkUtil;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.videosaverapp.R;

import java.util.List;

public class SelectedReadingActivity extends AppCompatActivity {

    public TextView titleView, bodyView;
    public NativeAdLayout fbNativeBanner;
    public FrameLayout googleNativeBanner;
    public TextView adTextView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Reader");
        titleView = findViewById(R.id.textViewTitle);
        // The launching intent must carry extras, because getExtras() returns null when it has
        // none and this line then throws.
        titleView.setText(getIntent().getExtras().getString("title"));
        bodyView = findViewById(R.id.textViewBody);
        bodyView.setText(getIntent().getExtras().getString("text"));
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // turns it into a Back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            StackTraceElement e = stackTraceElements[i];
            e.toString();
        }

        fbNativeBanner = findViewById(R.id.fb_native_banner);
        googleNativeBanner = findViewById(R.id.google_native_banner);
        adTextView = findViewById(R.id.ad_txt);

        // Online, the ad views keep their layout state until one of the ad callbacks changes them;
        // only the offline branch hides them at once.
        if (NetworkUtil.isNetworkAvailable(this)) {
            try {
                // Only exceptions thrown while building and starting the request reach this catch;
                // the ad callbacks run later, outside it.
                loadNativeAd();

            } catch (Exception e) {
            }
        } else {
            fbNativeBanner.setVisibility(View.GONE);
            adTextView.setVisibility(View.GONE);
            googleNativeBanner.setVisibility(View.GONE);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request is asynchronous: loadAd returns at once, and one of the two callbacks below
     * later decides whether the banner frame or the ad text is visible.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativegoogle));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                googleNativeBanner.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);

                // Inflating with a null parent means the root's layout_ attributes are not
                // applied; the view is attached to the frame by addView below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);

                // Set the ad assets.
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                adView.setImageView(adView.findViewById(R.id.appinstall_image));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // With no icon, the icon view is made invisible rather than gone, so it still takes
                // up its space and the text beside it does not shift.
                if (unifiedNativeAd.getIcon()  == null) {
                    (adView.getIconView()).setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                List<NativeAd.Image> images = unifiedNativeAd.getImages();
                // Only the first image is shown; with none, the image view keeps whatever the
                // layout gives it.
                if (images.size() > 0) {
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
                // This is called after every asset view is registered and filled, so the SDK binds
                // the ad to the finished view.
                adView.setNativeAd(unifiedNativeAd);
                // Clearing the frame first means a repeat load replaces the old ad view instead of
                // stacking a second one.
                googleNativeBanner.removeAllViews();
                googleNativeBanner.addView(adView);
            }

        });
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Show the placeholder text instead of the ad.
                googleNativeBanner.setVisibility(View.GONE);
                adTextView.setVisibility(View.VISIBLE);
            }

        }).build();

        // Start loading the ad.
        AdRequest ad1 = new AdRequest.Builder().build();
        adLoader.loadAd(ad1);

    }
}
