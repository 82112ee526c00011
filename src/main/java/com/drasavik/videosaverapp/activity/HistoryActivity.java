/*
 * Lists browsing history rows from HistoryDatabase in a vertical RecyclerView, with a native ad
 * above them and a button that wipes all history. onCreate sets up the ad and the buttons, then
 * loads historyItems and calls updateEmptyView before attaching the adapter. Tapping a row loads
 * its URL in TabManager's current tab, refreshes the menu and leaves the screen. Clearing empties
 * the history table, clears history on each open BrowserTab, deletes all WebStorage data and
 * cookies, then reloads historyItems. historyItems is the state that the adapter, the empty view
 * and the clear button all read.
 */
package com.drasavik.videosaverapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtil;
import app.video.TabManager;
import app.web.BrowserTab;
import app.web.HistoryDatabase;
import app.web.HistoryItem;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.videosaverapp.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    public RecyclerView historyList;
    public HistoryDatabase historyDatabase;
    public ImageView backButton, removeButton;
    /**
     * Set in onCreate and replaced after a clear. The adapter reads this field on each call, so it
     * always uses the list the field currently holds.
     */
    public ArrayList<HistoryItem> historyItems;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public NativeAdLayout fbNativeBanner;


    public FrameLayout googleNativeBanner;
    public TextView adText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().hide();
        this.historyList = (RecyclerView) this.findViewById(R.id.rvHistoryList);


        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {

            ste[i].toString();
        }




        backButton = (ImageView) findViewById(R.id.back);
        removeButton = (ImageView) findViewById(R.id.remove_history);

        fbNativeBanner = (NativeAdLayout)findViewById(R.id.fb_native_banner);
        googleNativeBanner = (FrameLayout) this.findViewById(R.id.google_native_banner);
        adText = (TextView) this.findViewById(R.id.ad_txt);


        // With no network, no ad request is made and every ad view is hidden. An exception while
        // starting the load is ignored, so the screen still opens.
        if (NetworkUtil.isNetworkAvailable(this)) {
            try{
                loadNativeAd();
            }catch (Exception e){

            }
        }
        else {
            fbNativeBanner.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
            googleNativeBanner.setVisibility(View.GONE);
        }
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(historyItems.isEmpty()){
                    Toast.makeText(HistoryActivity.this, "No History Found", Toast.LENGTH_SHORT).show();
                }
                else {
                    new AlertDialog.Builder(HistoryActivity.this).setMessage("Are you sure you want to delete History?")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The clear uses its own HistoryDatabase instance,
                                            // separate from the field, and closes it once the
                                            // reload is done.
                                            HistoryDatabase historyDatabase =new HistoryDatabase(getApplicationContext());
                                            // The table is emptied with the literal name
                                            // "history", and tableName is not used. The connection
                                            // is then closed and swapped for a writable one so
                                            // that loadHistory can read the now-empty table.
                                            SQLiteDatabase database = historyDatabase.database = historyDatabase.openWritableDatabase();
                                            String tableName = HistoryDatabase.HistoryTable.tableName;
                                            database.delete("history", null, null);
                                            historyDatabase.database.close();
                                            historyDatabase.database = historyDatabase.getWritableDatabase();
                                            // clearHistory runs on every tab in TabManager.tabs,
                                            // so the clear reaches the open tabs as well as the
                                            // database.
                                            for (BrowserTab browserTab : TabManager.tabs) {
                                                browserTab.clearHistory();
                                            }
                                            // Web storage and cookies are removed for every site,
                                            // not only for the sites listed in the history.
                                            WebStorage.getInstance().deleteAllData();
                                            CookieManager.getInstance().removeAllCookie();
                                            // historyItems is reloaded before updateEmptyView, so
                                            // the placeholder is chosen from the emptied table.
                                            historyItems = historyDatabase.loadHistory();
                                            historyDatabase.close();
                                            updateEmptyView();
                                            Toast.makeText(HistoryActivity.this, "History cleared", Toast.LENGTH_SHORT).show();
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    }).create()
                            .show();

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The layout manager is set before the adapter. historyItems must be loaded before
        // updateEmptyView runs, because that method reads it.
        this.historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.historyDatabase = new HistoryDatabase(this);
        this.historyItems = this.historyDatabase.loadHistory();
        updateEmptyView();
        HistoryAdapter historyAdapter = new HistoryAdapter();
        this.historyList.setAdapter(historyAdapter);
    }
    /**
     * Shows llNoHistory and hides the list when historyItems is empty, and does the reverse
     * otherwise. Both views are looked up by id on each call.
     */
    public void updateEmptyView(){
        if (historyItems.isEmpty()) {
            HistoryActivity.this.findViewById(R.id.llNoHistory).setVisibility(View.VISIBLE);
            HistoryActivity.this.findViewById(R.id.rvHistoryList).setVisibility(View.GONE);
        }
        else {
            HistoryActivity.this.findViewById(R.id.llNoHistory).setVisibility(View.GONE);
            HistoryActivity.this.findViewById(R.id.rvHistoryList).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Holds no list of its own: the item count and each row come from
     * HistoryActivity.this.historyItems at the moment of the call.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new HistoryViewHolder(LayoutInflater.from(HistoryActivity.this).inflate(R.layout.history_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return HistoryActivity.this.historyItems.size();
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            HistoryItem historyitem = HistoryActivity.this.historyItems.get(position);
            HistoryViewHolder viewholder = holder;
            // A null title is shown as "Web Page", and the subtitle is the item's URL on every
            // bind.
            viewholder.titleView.setText(historyitem.title == null ? "Web Page" : historyitem.title);
            viewholder.subtitleView.setText(historyitem.getUrl());
        }

        /**
         * Each position is its own view type, so a holder is only reused for the same index. For
         * example, position 3 gets type 3 and can only receive a holder that was created for type
         * 3.
         */
        @Override
        public int getItemViewType(int index) {
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;

            /**
             * The listener is attached once per holder and reads getAdapterPosition at click time,
             * so it acts on the row the holder is bound to at that moment.
             */
            public HistoryViewHolder(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.row_history_title);
                this.subtitleView = (TextView) view.findViewById(R.id.row_history_subtitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Any failure, for example no current tab, is swallowed, so the screen
                            // stays open.
                            TabManager.getCurrentTab().loadUrl(HistoryActivity.this.historyItems.get(HistoryViewHolder.this.getAdapterPosition()).getUrl());
                            // After the URL is loaded, the menu is refreshed and the screen closes
                            // through onBackPressed, which only calls the superclass here.
                            TabManager.refreshMenu();
                            HistoryActivity.this.onBackPressed();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }
    }


    /**
     * Requests one native ad using the unit id in R.string.nativegoogle. The success callback
     * builds a google_native_banner view and places it in googleNativeBanner, and the failure
     * callback hides that frame and shows adText instead. Both callbacks run after this method
     * returns.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativegoogle));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {


                // The frame is shown and the placeholder hidden before the ad view is filled.
                googleNativeBanner.setVisibility(View.VISIBLE);
                adText.setVisibility(View.GONE);
                // Assign native ad object to our native view.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);

                // The asset views are registered and filled before setNativeAd binds the ad to
                // them.
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                adView.setImageView(adView.findViewById(R.id.appinstall_image));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

                ((TextView)adView.getHeadlineView()).setText(ad.getHeadline());

                ((TextView)adView.getBodyView()).setText(ad.getBody());
                ((Button)adView.getCallToActionView()).setText(ad.getCallToAction());


                UnifiedNativeAd ad1 = ad;
                // A missing icon makes the icon view INVISIBLE, so its space in the layout is
                // kept.
                if (ad1.getIcon() == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }


                // Only the first of the ad's images is shown, and an empty list leaves the image
                // view as the layout defines it.
                List<NativeAd.Image> images=ad1.getImages();

                if (images.size() > 0) {
                    ((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                adView.setNativeAd(ad1);

                // Old children are removed first, so the frame holds a single ad view.
                googleNativeBanner.removeAllViews();
                googleNativeBanner.addView(adView);

            }
        });


        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On a failed load the ad frame is hidden and adText shows in its place.
                        googleNativeBanner.setVisibility(View.GONE);
                        adText.setVisibility(View.VISIBLE);
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }}
