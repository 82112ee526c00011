/*
 * Shows recent stories in a ViewPager driven by StoryPagerAdapter, with a TabLayout tied to the
 * pager and a back image that finishes the screen. With a network, loadNativeAd requests one
 * Google native ad. A loaded ad fills an inflated layout that is placed in the Google banner frame
 * and hides the ad text, while a failure hides the frame and shows the text. Offline, all three ad
 * views are hidden.
 */
package com.drasavik.videosaverapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.download.ui.StoryPagerAdapter;
import app.util.NetworkUtil;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.videosaverapp.R;

import java.util.List;

public class StoryActivity extends FragmentActivity {
    public ImageView backButton;
    public ViewPager viewPager;
    public TabLayout tabs;
    public NativeAdLayout fbNativeBanner;

    public FrameLayout googleNativeBanner;
    public TextView adTextView;



    public void onBackPressed() {
        // Finishes the activity directly instead of going through the default Back handling.
        finish();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_story);

        this.viewPager = (ViewPager) findViewById(R.id.viewpager_wp);
        this.backButton = (ImageView) findViewById(R.id.backbtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StoryActivity.this.onBackPressed();
            }
        });
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            StackTraceElement e = stackTraceElements[i];
            e.toString();
        }
        this.tabs = (TabLayout) findViewById(R.id.simpleTabLayout);
        fbNativeBanner = (NativeAdLayout) findViewById(R.id.fb_native_banner);
        googleNativeBanner = findViewById(R.id.google_native_banner);
        adTextView = findViewById(R.id.ad_txt);
        // The adapter gets the support fragment manager, which holds the page fragments, and this
        // activity.
        StoryPagerAdapter adapter = new StoryPagerAdapter(getSupportFragmentManager(), this);
        this.viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter's page
        // titles, and keeps the selected tab and page in step.
        tabs.setupWithViewPager(this.viewPager);
        // The pager and tabs are set up whether or not a network is available; only the ad depends
        // on it.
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

    public void onResume() {
        super.onResume();
    }

    /**
     * loadAd returns at once, and one of the two callbacks below later decides whether the banner
     * frame or the ad text is visible.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativegoogle));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                googleNativeBanner.setVisibility(View.VISIBLE);
                adTextView.setVisibility(View.GONE);

                // A null parent means the root's layout_ attributes are not applied; the view is
                // attached to the frame by addView below.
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

                // With no icon, the icon view is made invisible rather than gone, so the rest of
                // the ad layout keeps its position.
                if (unifiedNativeAd.getIcon() == null) {
                    (adView.getIconView()).setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                List<NativeAd.Image> images = unifiedNativeAd.getImages();
                // Only the first image is shown; with none, the image view keeps whatever the
                // layout sets.
                if (images.size() > 0) {
                    ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }
                // This is called after every asset view is registered and filled, so the SDK binds
                // the ad to the finished view.
                adView.setNativeAd(unifiedNativeAd);
                // Clearing the frame first means a repeat load replaces the earlier ad view
                // instead of stacking another one.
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
