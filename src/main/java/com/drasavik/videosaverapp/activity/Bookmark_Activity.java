/*
 * Shows the bookmarks stored in the app-private file bookmarks.oi in a grid, with a native ad
 * above it. The file holds one serialized HashMap from key to URL. onCreate wires the views,
 * starts an ad load only when NetworkUtil reports a network, then calls loadBookmarks and
 * updateEmptyView in that order, because the empty view reads the lists that loading fills.
 * Tapping a cell hands its URL to NetworkUtil.bookmarkUrl, posts a message with what 12 to
 * MainActivity.uiHandler and closes the screen. A long press rewrites the file without that entry
 * and reloads it, while the remove button deletes the whole file.
 */
package com.drasavik.videosaverapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.BookmarkAdapter;
import app.util.NetworkUtil;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drasavik.videosaverapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * Screen listing saved bookmarks from the file "bookmarks.oi" in app-private storage. bookmarkKeys
 * and bookmarkUrls are parallel lists: index i of one belongs with index i of the other, and the
 * grid adapter and click handlers rely on that pairing.
 */
public class Bookmark_Activity extends AppCompatActivity {
    /**
     * Filled only by loadBookmarks, which appends each map key not already listed, so a reload
     * without clearing first adds only new keys.
     */
    public ArrayList<String> bookmarkKeys = new ArrayList<>();
    public ArrayList<String> bookmarkUrls = new ArrayList<>();
    public GridView bookmarkGrid;
    /**
     * A new adapter is built on every loadBookmarks call and set on the grid, so the handlers
     * below call notifyDataSetChanged on whichever instance is current at that moment.
     */
    public BookmarkAdapter bookmarkAdapter;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    public ImageView backButton,removeButton;
    public NativeAdLayout fbNativeBanner;


    /**
     * The frame that receives the inflated native ad view. It is shown when an ad loads and hidden
     * when the load fails or there is no network, and adText stands in for it after a failed load.
     */
    public FrameLayout googleNativeBanner;
    public TextView adText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        getSupportActionBar().hide();
this.bookmarkGrid = (GridView) findViewById(R.id.gridview);
        backButton = (ImageView) findViewById(R.id.back);
        removeButton = (ImageView) findViewById(R.id.remove_bookmark);

        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {

            ste[i].toString();
        }





        fbNativeBanner = (NativeAdLayout)findViewById(R.id.fb_native_banner);
        googleNativeBanner = (FrameLayout) this.findViewById(R.id.google_native_banner);
        adText = (TextView) this.findViewById(R.id.ad_txt);

        // With no network no ad request is made and all three ad views are hidden. Any exception
        // thrown while starting the load is ignored, so the screen still opens.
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

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Order matters here: updateEmptyView decides from bookmarkKeys, which only loadBookmarks
        // fills.
        loadBookmarks();
        updateEmptyView();

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the key list is checked, because the two lists always grow and shrink
                // together.
                if(bookmarkKeys.isEmpty()){
                    Toast.makeText(Bookmark_Activity.this, "No Bookmark Found", Toast.LENGTH_SHORT).show();
                }
                else {
                    new AlertDialog.Builder(Bookmark_Activity.this).setMessage("Are you sure you want to delete Bookmark?")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Deleting the file clears every bookmark at once, and
                                            // a later loadBookmarks then finds no file and leaves
                                            // the lists as they are.
                                            File file = new File(Bookmark_Activity.this.getFilesDir(), "bookmarks.oi");
                                            if (file.exists()) {
                                                file.delete();
                                            }

                                            // The fields are pointed at new empty lists, so the
                                            // updateEmptyView call below sees no keys and shows
                                            // the no-bookmark placeholder in place of the grid.
                                            bookmarkKeys = new ArrayList<String>();
                                            bookmarkUrls = new ArrayList<String>();
                                            bookmarkAdapter.notifyDataSetChanged();
                                            updateEmptyView();
                                            Toast.makeText(Bookmark_Activity.this, "Bookmark cleared", Toast.LENGTH_SHORT).show();
                                        }
                                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    }).create()
                            .show();

                }
            }
        });
    }




    /**
     * Switches between the llNobookmark placeholder and the grid based only on whether
     * bookmarkKeys is empty. Both views are looked up by id on each call.
     */
    public void updateEmptyView(){
        if (bookmarkKeys.isEmpty()) {
            Bookmark_Activity.this.findViewById(R.id.llNobookmark).setVisibility(View.VISIBLE);
            Bookmark_Activity.this.findViewById(R.id.gridview).setVisibility(View.GONE);
        }
        else {
            Bookmark_Activity.this.findViewById(R.id.llNobookmark).setVisibility(View.GONE);
            Bookmark_Activity.this.findViewById(R.id.gridview).setVisibility(View.VISIBLE);
        }
    }



    /**
     * Reads the map from bookmarks.oi and appends its entries to the two lists, then builds a new
     * adapter and new click handlers for the grid. A missing file or any read or cast failure
     * leaves the lists unchanged but still sets up the adapter, so the grid has an adapter after
     * every call.
     */
    public void loadBookmarks() {
        try {
            File file = new File(Bookmark_Activity.this.getFilesDir(), "bookmarks.oi");
            if(file.exists()){
                // The whole map is one serialized object, so a single readObject call returns
                // every bookmark.
                ObjectInputStream bookmarksIS = new ObjectInputStream(new FileInputStream(file));
                Object readObject = bookmarksIS.readObject();
                bookmarksIS.close();
                bookmarksIS.close();

                // The cast is unchecked, and a stored object that is not a HashMap throws here and
                // is caught below. Grid order follows the HashMap's iteration order, not the order
                // the bookmarks were saved in.
                HashMap<String, String> hashMap = (HashMap<String, String>) readObject;
                // Keys and titles are filled from one pass over the map's entries, so index i of
                // the two lists belongs to one bookmark. A key already listed is skipped.
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    if (!this.bookmarkKeys.contains(entry.getKey())) {
                        this.bookmarkKeys.add(entry.getKey());
                        this.bookmarkUrls.add(entry.getValue());
                    }
                }
            }
        }
        catch (Exception ignored) {

        }

        // The adapter receives these same list objects, so later changes to them appear after
        // notifyDataSetChanged.
        this.bookmarkAdapter = new BookmarkAdapter(Bookmark_Activity.this, this.bookmarkKeys, this.bookmarkUrls);
        this.bookmarkGrid.setAdapter(this.bookmarkAdapter);
        this.bookmarkAdapter.notifyDataSetChanged();
        this.bookmarkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The URL travels through a static field rather than the message, so it must be
                // set before the message is sent. The position indexes bookmarkUrls directly,
                // relying on the pairing with the grid rows.
                NetworkUtil.bookmarkUrl = bookmarkUrls.get(position);
                // The message is queued from a new thread through Handler.sendMessage and runs on
                // the handler's own thread. The activity finishes at once, without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what =12;
                        MainActivity.uiHandler.sendMessage(message);
                    }
                }).start();
                Bookmark_Activity.this.finish();
            }
        });
        this.bookmarkGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                final String key = String.valueOf(position);
                new AlertDialog.Builder(Bookmark_Activity.this)
                        .setTitle(getResources().getString(R.string.delete_dialog_title))
                        .setMessage(getResources().getString(R.string.delete_dialog_content))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Read, modify, write: the current map is read from the file, one
                                // key is dropped, the map is written back, and then the lists are
                                // refilled from the file.
                                File file = new File(Bookmark_Activity.this.getFilesDir(), "bookmarks.oi");
                                HashMap<String, String> bookmarksHM = new HashMap<>();

                                try {
                                    if (file.exists()) {
                                        ObjectInputStream bookmarksIS = new ObjectInputStream(new FileInputStream(file));
                                        Object readObject = bookmarksIS.readObject();
                                        bookmarksIS.close();
                                        bookmarksIS.close();
                                        // The map is read back from disk, not rebuilt from the
                                        // lists, so only the tapped key is dropped.
                                        bookmarksHM = (HashMap<String, String>) readObject;
                                        // The key must be fetched before the lists are cleared on
                                        // the next lines. Clearing them lets loadBookmarks refill
                                        // from the rewritten file, rather than skip keys it
                                        // already holds.
                                        bookmarksHM.remove(bookmarkKeys.get(position));
                                        bookmarkKeys.clear();
                                        bookmarkUrls.clear();
                                        bookmarkAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception ignored) {
                                }
                                // The write runs only while the file still exists, so no new file
                                // is created here, and the whole map replaces the file's contents.
                                try {
                                    if (file.exists()) {
                                        ObjectOutputStream bookmarksOS = new ObjectOutputStream(new FileOutputStream(file));
                                        bookmarksOS.writeObject(bookmarksHM);
                                        bookmarksOS.flush();
                                        bookmarksOS.close();
                                        Toast.makeText(Bookmark_Activity.this, "Delete Succesfully", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ignored) {
                                }
                                // Reloading rebuilds the adapter and listeners from the rewritten
                                // file. The empty view is then chosen from the refilled key list.
                                loadBookmarks();
                                updateEmptyView();

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Requests one native ad using the unit id in R.string.nativegoogle. On success it fills a
     * newly inflated google_native_banner layout and places it in googleNativeBanner, and on
     * failure it hides that frame and shows adText. Both callbacks run later, after this method
     * has returned.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativegoogle));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                String logMessage = "====0101== "+ad;

                // The frame is made visible and the placeholder text hidden before the ad view is
                // built.
                googleNativeBanner.setVisibility(View.VISIBLE);
                adText.setVisibility(View.GONE);
                // Assign native ad object to our native view.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);

                // Each asset view is registered with the ad view and given its text before
                // setNativeAd binds the ad to them.
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                adView.setImageView(adView.findViewById(R.id.appinstall_image));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

                ((TextView)adView.getHeadlineView()).setText(ad.getHeadline());

                ((TextView)adView.getBodyView()).setText(ad.getBody());
                ((Button)adView.getCallToActionView()).setText(ad.getCallToAction());


                // The icon is made INVISIBLE rather than GONE, so its space in the layout is kept.
                UnifiedNativeAd ad1 = ad;
                if (ad1.getIcon() == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            ad.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Only the first image is used. With an empty list the image view keeps whatever
                // its layout defines.
                List<NativeAd.Image> images=ad1.getImages();

                if (images.size() > 0) {
                    ((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                }

                // Binding comes last, after every registered view has its content.
                adView.setNativeAd(ad1);

                // Old children are removed first, so the frame holds only the latest ad if this
                // callback runs again.
                googleNativeBanner.removeAllViews();
                googleNativeBanner.addView(adView);
            }
        });


        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On a failed load the ad frame disappears and adText shows in its place.
                        googleNativeBanner.setVisibility(View.GONE);
                        adText.setVisibility(View.VISIBLE);

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

}
