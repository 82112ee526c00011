/*
 * Full-screen download progress view that OpenProgressListener adds. It sets up a pager with a tab
 * strip, in which only the second page shows the delete-all button, plus a back button that
 * removes the fragment and a settings link. When the network is available it requests one native
 * ad for the banner slot, and the ad callbacks swap between that banner and a text view. Offline,
 * every ad view is hidden. Each view creation also registers the fragment as
 * VDApp.instance.progressFragment.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.NetworkUtil;
import app.video.BaseFragment;
import app.video.TabManager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.VDApp;
import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SettingsActivity;

import java.util.List;
import java.util.Objects;

public class ShowProgressFragment extends BaseFragment implements MainActivity.ActivityCallbacks {

    public View view;
    public LinearLayout settingsLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TwoTabPagerAdapter pagerAdapter;
    /**
     * Static, so other code can reach the button without a fragment instance; it is rebound each
     * time a view is created.
     */
    public static ImageView deleteButton;

    public NativeAdLayout fbNativeBanner;
    public FrameLayout googleNativeBanner;
    public TextView adText;
    public ImageView backButton;

    /**
     * Removes this fragment in its own transaction; commit schedules the removal on the main
     * thread rather than running it at once.
     */
    public void closeFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    public void loadNativeAd() {

        // The ad unit id comes from the nativegoogle string resource.
        AdLoader.Builder builder = new AdLoader.Builder(getMainActivity(), getResources().getString(R.string.nativegoogle));

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                        // On success the banner slot takes the place of the fallback text.
                        googleNativeBanner.setVisibility(View.VISIBLE);
                        adText.setVisibility(View.GONE);
                        // Each loaded ad inflates a fresh view, and the container is cleared
                        // before the view is added, so only one ad is ever shown.
                        // The banner's own context, as the screen may have closed before the ad came.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(googleNativeBanner.getContext()).inflate(R.layout.google_native_banner, null);

                        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                        adView.setImageView(adView.findViewById(R.id.appinstall_image));
                        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                        // A missing icon is set INVISIBLE rather than GONE, so the layout keeps
                        // the icon's space.
                        if (nativeAd.getIcon() == null) {
                            adView.getIconView().setVisibility(View.INVISIBLE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }

                        List<NativeAd.Image> nativeAdsImages = nativeAd.getImages();

                        // Only the first image is used; with none, the image view keeps what the
                        // layout gives it.
                        if (nativeAdsImages.size() > 0) {
                            ((ImageView) adView.getImageView()).setImageDrawable(nativeAdsImages.get(0).getDrawable());
                        }
                        // Called after every asset view is registered, so the ad tracks those
                        // views for clicks and impressions.
                        adView.setNativeAd(nativeAd);

                        googleNativeBanner.removeAllViews();
                        googleNativeBanner.addView(adView);

                    }
                });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the fallback text takes the slot instead.
                googleNativeBanner.setVisibility(View.GONE);
                adText.setVisibility(View.VISIBLE);
            }
        }).build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The instance is kept across configuration changes, so its fields survive while the
        // activity is recreated.
        setRetainInstance(true);

        // Fails at once with NullPointerException if getMainActivity returns null.
        Objects.requireNonNull(getMainActivity());
        VDApp.instance.progressFragment = this;
        view = inflater.inflate(R.layout.activity_showprogress, container, false);
        settingsLayout = view.findViewById(R.id.setting1);
        backButton = view.findViewById(R.id.back);
        deleteButton = view.findViewById(R.id.all_video_delete);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        fbNativeBanner = view.findViewById(R.id.fb_native_banner);
        googleNativeBanner = view.findViewById(R.id.google_native_banner);
        adText = view.findViewById(R.id.ad_txt);

        pagerAdapter = new TwoTabPagerAdapter(getChildFragmentManager(), getMainActivity());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Each page change asks the adapter to recheck its pages, so the swiped-to page can
            // refresh.
            public void onPageSelected(int position) {
                PagerAdapter adapter = viewPager.getAdapter();
                adapter.notifyDataSetChanged();
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {

                // Position 1 is the second tab, the only one that shows the delete-all button.
                if (tab.getPosition() == 1) {
                    deleteButton.setVisibility(View.VISIBLE);

                } else {
                    deleteButton.setVisibility(View.GONE);

                }

            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // Any exception from ad setup is swallowed, so the view is still built and returned.
        if (NetworkUtil.isNetworkAvailable(getMainActivity())) {
            try {
                loadNativeAd();
            } catch (Exception ignored) {
            }
        } else {
            // Offline, the Facebook banner, the fallback text and the Google banner are all
            // hidden.
            fbNativeBanner.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
            googleNativeBanner.setVisibility(View.GONE);
        }

        // The selected browser tab is marked as not current while this screen is up.
        TabManager.getCurrentTab().setIsCurrentTab(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeFragment();
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Settings opens as a new activity on top, with this fragment left in place.
                startActivity(new Intent(getMainActivity(), SettingsActivity.class));
            }
        });


        return view;

    }

}
