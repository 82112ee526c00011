/*
 * Runs the app's main browser screen: a toolbar URL field over a holder that shows the current
 * BrowserTab, a grid of home buttons, a left menu drawer and a right tab drawer, plus banner,
 * native and interstitial ads and an exit dialog. onCreate builds the views, picks or creates the
 * current tab through TabManager, and wires each button to a listener object that is given this
 * activity. rootLayout, which holds the page, and mainbuttonlayout, the home grid, are switched
 * opposite to each other by back, the home item, onResume and restoreCurrentTab. startDownload
 * hands a URL to Downloaderservice, and VimeoConfigTask turns a video URL into a list of quality
 * rows to pick from. The static fields browserTab, rootLayout and uiHandler are set during
 * onCreate and kept at class level.
 */
package com.drasavik.videosaverapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.video.PlaylistGroup;
import app.video.Dismissable;
import app.video.LinkItem;
import app.video.TabManager;
import app.video.DrawableIds;
import app.video.VideoHttpHelper;
import app.download.ui.DownloadClickListener;
import app.download.ui.LoadUrlTask;
import app.download.ui.AdDialogRunnable;
import app.download.ui.UrlLoadHandler;
import app.download.ui.MainDialogDismissListener;
import app.download.ui.ExitClickListener;
import app.download.ui.CancelClickListener;
import app.download.ui.UnifiedNativeAdListener;
import app.download.ui.AdLoadListener;
import app.download.ui.OpenProgressListener;
import app.download.ui.CancelDialogListener;
import app.download.ui.OpenRightDrawerListener;
import app.download.ui.RateAppListener;
import app.download.ui.MainDrawerToggle;
import app.download.ui.DismissFiftyFlagListener;
import app.download.ui.MainAdListener;
import app.download.ui.FullStatusCheckRunnable;
import app.download.ui.AddTabListener;
import app.download.ui.MainAdStatusListener;
import app.download.ui.ShowProgressFragment;
import app.download.ui.DeleteTabListener;
import app.download.ui.FacebookOpenListener;
import app.download.ui.NavigationItemListener;
import app.download.ui.InstagramOpenListener;
import app.download.ui.MainMenuListener;
import app.download.ui.SearchClickListener;
import app.download.ui.UrlFocusListener;
import app.download.ui.VideoInfoTask;
import app.download.ui.SearchActionListener;
import app.download.ui.DownloadConfirmListener;
import app.download.ui.PrivateModeListener;
import app.video.browser.ui.TwitterOpenListener;
import app.video.browser.ui.DailymotionOpenListener;
import app.video.browser.ui.WhatsappOpenListener;
import app.video.browser.ui.AddButtonListener;
import app.video.browser.ui.BackClickListener;
import app.video.browser.ui.ForwardClickListener;
import app.video.browser.ui.HomeClickListener;
import app.video.browser.ui.PermissionResultListener;
import app.video.browser.ui.PermissionErrorListener;
import app.video.browser.ui.GotoSettingsListener;
import app.video.browser.ui.WriteRationaleOkListener;
import app.video.browser.ui.DesktopModeSwitchListener;
import app.util.LockPrefs;
import app.util.NetworkUtil;
import app.web.BrowserChromeClient;
import app.web.BrowserTab;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.drasavik.videosaverapp.Downloaderservice;
import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.VDApp;
import com.drasavik.videosaverapp.view.HorizontalProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Dismissable; the activity is also handed to each BrowserTab as its listener, both in
 * the constructor call in onCreate and when onResume rebinds every tab.
 */
public class MainActivity extends AppCompatActivity implements Dismissable {
    public static boolean ratePromptDone = false;
    /**
     * Set outside this class; startDownload and VimeoConfigTask.onPostExecute both reset
     * pendingUrl to null and downloadPending to false on every path, whether the download started,
     * was refused or the lookup failed.
     */
    public static String pendingUrl = null;
    public static boolean downloadPending;
    /**
     * Assigned as the last step of onCreate to a UrlLoadHandler built on this activity, so it
     * stays null until onCreate finishes and is replaced by each new activity instance.
     */
    public static Handler uiHandler;
    /**
     * Static parent of tabholder, the view that contains the current tab; onBackPressed, the home
     * item, onResume and restoreCurrentTab set its visibility opposite to mainbuttonlayout.
     */
    public static RelativeLayout rootLayout;
    /**
     * The tab placed in tabholder. It is refreshed from TabManager.getCurrentTab in onCreate and
     * restoreCurrentTab, and until restoreCurrentTab runs after a switch it may differ from
     * TabManager's current tab.
     */
    public static BrowserTab browserTab;
    public String currentText;
    public NavigationView leftNavigation;
    public EditText urlEdit;
    public Toolbar toolbar;
    public RelativeLayout downloadButton;
    public Context context = this;
    public ImageButton downloadArrow;
    public ActionBarDrawerToggle toggle;
    public SwitchCompat desktopModeSwitch;
    public SwitchCompat privateModeSwitch;
    public TextView tabTextView;
    public RelativeLayout tabholder;
    /**
     * Data URI of the launching intent; onResume loads it into browserTab once and then clears it.
     */
    public Uri launchUri;
    public DrawerLayout drawerlayout;
    public NavigationView rightnavigation;
    public HorizontalProgressBar progressBar;
    /**
     * Set in onCreateOptionsMenu, so both stay null until the options menu has been built.
     */
    public MenuItem item;
    public MenuItem bookmark;
    public LockPrefs lockPrefs;
    public Button voiceButton;
    public LinearLayout backwordlayout;
    public LinearLayout forwordlayout;
    public RelativeLayout addlayout;
    public RelativeLayout facebooklayout;
    public RelativeLayout insatgramlayout;
    public RelativeLayout vieolayout;
    public RelativeLayout dailylayout;
    public RelativeLayout twiterlayout;
    public RelativeLayout watsappllayout;
    /**
     * The home button grid; its visibility is the test for being on the home screen in
     * onBackPressed, voice and the home menu item.
     */
    public LinearLayout mainbuttonlayout;
    public LinearLayout homel;
    public LinearLayout progresslayout;
    public LinearLayout finishlayout;

    public InterstitialAd mInterstitialAd;

    /**
     * Both interstitial flags start false, which sends showExitDialog down the waiting-dialog path
     * until some other code sets interstitialFailed.
     */
    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
        interstitialFailed = false;
        interstitialLoaded = false;
    }

    /**
     * Static helper that tells the user a permission is needed; GotoSettingsListener and
     * CancelDialogListener each get the activity for their button.
     */
    public static void showPermissionDialog(MainActivity mainActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new GotoSettingsListener(mainActivity));
        builder.setNegativeButton("Cancel", new CancelDialogListener(mainActivity));
        builder.show();
    }

    /**
     * Opens the system details page for this package. Its result comes back to onActivityResult
     * with request code 101, which matches neither branch there, so it only reaches the superclass
     * call.
     */
    public static void openAppSettings(MainActivity mainActivity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri fromParts = Uri.fromParts("package", mainActivity.getPackageName(), null);
        intent.setData(fromParts);
        mainActivity.startActivityForResult(intent, 101);
    }

    public String hostName;

    /**
     * Non-cancelable "Please Wait" dialog shown while a shared URL waits out its 3000 ms delay in
     * onCreate.
     */
    public ProgressDialog pd;
    public AppCompatActivity activityRef;
    // the page's callback for the file chooser that is open, if any
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Cached in onCreate. A fragment tagged "progress" marks the progress screen: back and the
     * home item close it, and onResume skips resuming the tabs while it is present.
     */
    public FragmentManager fragmentManager;

    /**
     * Results come back here by request code; any code other than 1 and 2 is only passed to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1 is the request code for voice input. The first recognition result
        // replaces the URL bar text.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            // The speech results list is ranked, so index 0 is the top-ranked match.
            this.urlEdit.setText(intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
        // 2 is the request code of a page's file chooser (BrowserChromeClient).
        if (requestCode == 2 && fileCallback != null) {
            // parseResult gives null for a cancelled or empty result, and the page's callback
            // receives whatever it returns; nulling fileCallback afterwards keeps one chooser from
            // being answered twice.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }

    /**
     * Handles back in a fixed priority: leave fullscreen video, else close an open drawer, else
     * close the progress screen, else offer exit from the home grid, else step back in the tab's
     * history, else show the home grid. Only the first matching case runs.
     */
    @Override
    public void onBackPressed() {
        boolean result = false;
        BrowserChromeClient chromeClient = browserTab.chromeClient;
        // The chrome client's fullscreen flag marks a custom view shown for video; hiding it uses
        // up this back press.
        if (chromeClient.fullscreen) {
            chromeClient.onHideCustomView();
            result = true;
        }
        if (!result) {
            if (drawerlayout.isDrawerOpen(Gravity.START) || drawerlayout.isDrawerOpen(Gravity.END)) {
                drawerlayout.closeDrawers();
            } else if (fragmentManager.findFragmentByTag("progress") != null) {
                // 0 is LOCK_MODE_UNLOCKED and, with no edge given, applies to both drawers, so it
                // also lifts the END lock that onCreate sets when lockPrefs has the lock enabled.
                drawerlayout.setDrawerLockMode(0);
                try {
                    // The tab is resumed before the fragment closes; any exception, including a
                    // failed cast of the stored fragment, is printed and stops the rest of this
                    // block, and the back press still counts as handled.
                    browserTab.onResume();
                    ((ShowProgressFragment) VDApp.instance.progressFragment).closeFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mainbuttonlayout.getVisibility() == View.VISIBLE) {
                // On the home grid, back does not leave directly; it goes through showExitDialog.
                showExitDialog();
            } else if (TabManager.getCurrentTab().canGoBack()) {
                TabManager.getCurrentTab().goBack();
            } else {
                // No history left: the current tab loads its home page, the tab menu is refreshed,
                // and the home grid replaces the page view with the URL field showing "Home".
                BrowserTab tab = TabManager.getCurrentTab();
                tab.setIsCurrentTab(true);
                tab.loadHome();
                TabManager.refreshMenu();
                rootLayout.setVisibility(View.GONE);
                mainbuttonlayout.setVisibility(View.VISIBLE);
                urlEdit.setText("Home");
            }
        }
    }

    /**
     * The drawer toggle is told of configuration changes so its indicator stays in step.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        toggle.onConfigurationChanged(configuration);
    }

    /**
     * Builds the whole screen. Order matters where later steps read fields set earlier: the tab
     * setup needs progressBar and urlEdit, and the intent handling at the end needs pd and
     * browserTab.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // The interstitial starts loading at startup so it may be ready by the time the user backs
        // out from the home grid.
        mInterstitialAd = new InterstitialAd(this);
        // Prefixing "" leaves the resource string unchanged; the ad unit id comes from resources.
        mInterstitialAd.setAdUnitId("" + getResources().getString(R.string.inter_backpress_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new MainAdListener(this));

        for (int i = 1; i < 5; i++) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[i];
            ste.toString();
        }
        this.activityRef = this;
        this.fragmentManager = getSupportFragmentManager();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.urlEdit = (EditText) findViewById(R.id.edit);

        this.tabTextView = (TextView) findViewById(R.id.total_tab);
        this.tabholder = new RelativeLayout(this);
        this.progressBar = (HorizontalProgressBar) findViewById(R.id.progressBar);
        this.voiceButton = (Button) findViewById(R.id.voice);
        new TextView(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        mainbuttonlayout = (LinearLayout) findViewById(R.id.main_button);
        leftNavigation = (NavigationView) findViewById(R.id.left_navigation);
        // Action views are taken by menu position, so the left menu's seventh and eighth items
        // must carry SwitchCompat action views; reordering that menu breaks these casts.
        desktopModeSwitch = (SwitchCompat) (leftNavigation.getMenu().getItem(6)).getActionView();
        privateModeSwitch = (SwitchCompat) (leftNavigation.getMenu().getItem(7)).getActionView();
        drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerlayout.setDrawerElevation(20);
        // Kept for onResume, which loads it after the tabs are bound to this activity.
        launchUri = getIntent().getData();
        downloadButton = (RelativeLayout) findViewById(R.id.download_btn);
        downloadArrow = (ImageButton) findViewById(R.id.download_btn_arrow);
        // header view of the left drawer
        View headerview = leftNavigation.getHeaderView(0);
        TextView hader1 = (TextView) headerview.findViewById(R.id.hader1);
        TextView hader2 = (TextView) headerview.findViewById(R.id.hader2);
        // createFromAsset throws if the font file is missing from the assets, which would end
        // onCreate here.
        hader1.setTypeface(Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf"));
        hader2.setTypeface(Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf"));
        bannerMessage = (TextView) findViewById(R.id.txt_banner_msg);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        // The banner is loaded only when NetworkUtil reports a connection; offline, both the
        // banner and its message are hidden and bannerAdView stays null.
        if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getResources().getString(R.string.bannergoogle));
            bannerLayout.addView(bannerAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The anchored adaptive banner takes a width in dp. Here it is NetworkUtil.screenWidthPixels
            // divided by NetworkUtil.scale, cut to an int by the cast.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    (int) (NetworkUtil.screenWidthPixels / NetworkUtil.scale));
            bannerAdView.setAdSize(adSize);
            bannerAdView.setAdListener(new MainAdStatusListener(this));
            bannerAdView.loadAd(adRequest);
        } else {
            bannerMessage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }

        // Built once here with a transparent window background; showExitDialog only shows it.
        exitDialog = new Dialog(this, R.style.AppThemeexit);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.exit_layout);
        exitButton = (TextView) exitDialog.findViewById(R.id.btnexit);
        cancelButton = (TextView) exitDialog.findViewById(R.id.cancel);

        exitAdText = (TextView) exitDialog.findViewById(R.id.exit_ad_txt);
        exitAdContainer = (FrameLayout) exitDialog.findViewById(R.id.fl_adplaceholder);

        // The native ad for the exit dialog is requested up front; offline, its label and
        // container are hidden instead.
        if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
            String adId = getResources().getString(R.string.nativegoogle);
            AdLoader.Builder builder = new AdLoader.Builder(this, adId);
            builder.forUnifiedNativeAd(new UnifiedNativeAdListener(MainActivity.this));
            AdLoader adLoader = builder.withAdListener(new AdLoadListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            exitAdText.setVisibility(View.GONE);
            exitAdContainer.setVisibility(View.GONE);
        }

        exitButton.setOnClickListener(new ExitClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));

        leftNavigation.setItemIconTintList(null);
        this.homel = (LinearLayout) findViewById(R.id.main_home);
        this.progresslayout = (LinearLayout) findViewById(R.id.main_progress);
        this.finishlayout = (LinearLayout) findViewById(R.id.main_finish);

        this.backwordlayout = (LinearLayout) findViewById(R.id.backword);
        this.forwordlayout = (LinearLayout) findViewById(R.id.forword);
        this.addlayout = (RelativeLayout) findViewById(R.id.addd);
        this.facebooklayout = (RelativeLayout) findViewById(R.id.facebook);
        this.insatgramlayout = (RelativeLayout) findViewById(R.id.instagram);
        this.vieolayout = (RelativeLayout) findViewById(R.id.vimeo);
        this.dailylayout = (RelativeLayout) findViewById(R.id.dailymotion);
        this.twiterlayout = (RelativeLayout) findViewById(R.id.twiter);
        this.watsappllayout = (RelativeLayout) findViewById(R.id.whatsapp);
        // Asks for both storage permissions at startup through Dexter; onSameThread delivers the
        // result callbacks on the calling thread, here the main thread.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionResultListener(MainActivity.this))
                .withErrorListener(new PermissionErrorListener(MainActivity.this))
                .onSameThread()
                .check();

        // Each home grid button gets its own listener object that receives this activity.
        facebooklayout.setOnClickListener(new FacebookOpenListener(this));

        insatgramlayout.setOnClickListener(new InstagramOpenListener(this));

        vieolayout.setOnClickListener(new SearchClickListener(this));

        twiterlayout.setOnClickListener(new TwitterOpenListener(this));

        dailylayout.setOnClickListener(new DailymotionOpenListener(this));

        watsappllayout.setOnClickListener(new WhatsappOpenListener(this));

        addlayout.setOnClickListener(new AddButtonListener(this));

        backwordlayout.setOnClickListener(new BackClickListener(this));

        forwordlayout.setOnClickListener(new ForwardClickListener(this));

        homel.setOnClickListener(new HomeClickListener(this));

        progresslayout.setOnClickListener(new OpenProgressListener(this));

        finishlayout.setOnClickListener(new OpenRightDrawerListener(this));

        // When the lock is enabled, the right (END) drawer is locked closed so it cannot be swiped
        // open; otherwise its lock mode is left undefined.
        lockPrefs = new LockPrefs(this);
        // Registered as the drawer listener so it tracks drawer slides; syncState runs after the
        // tab setup below.
        toggle = new MainDrawerToggle(this, this, drawerlayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerlayout.setDrawerListener(toggle);
        getApplicationContext();
        new LockPrefs(getApplicationContext());
        if (lockPrefs.isLockEnabled()) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
        }
        // The "cookie" preference defaults to true when it has never been written, so third-party
        // cookies start enabled.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cookie", true)) {
            TabManager.setThirdPartyCookies(true);
        } else {
            TabManager.setThirdPartyCookies(false);
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Browser Video");

        // An empty tab list means no tab exists yet: one is created with this activity's progress
        // bar and URL field, then added and selected. Otherwise the current tab is reused and
        // detached from its old holder, since a view with a parent cannot be added elsewhere.
        if (TabManager.tabs != null && TabManager.tabs.isEmpty()) {
            int maxTabs = BrowserTab.maxTabs;
            getApplicationContext();
            browserTab = new BrowserTab(this, this.progressBar, false, this.urlEdit, this);
            TabManager.addTab(browserTab);
            TabManager.selectTab(browserTab);
        } else {
            browserTab = TabManager.getCurrentTab();
            ViewGroup parent = (ViewGroup) browserTab.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // Detaches again before addView below; ViewGroup.addView throws IllegalStateException for
        // a child that still has a parent.
        ViewGroup parent2 = (ViewGroup) browserTab.getParent();
        if (parent2 != null) {
            parent2.removeAllViews();
        }
        browserTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        browserTab.setIsCurrentTab(true);
        // Selecting again and re-reading getCurrentTab keeps browserTab equal to what TabManager
        // reports as current.
        TabManager.selectTab(browserTab);
        browserTab = TabManager.getCurrentTab();
        tabholder.addView(browserTab);
        tabholder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(tabholder);
        this.toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.right_navigation);
        this.rightnavigation = navigationView;
        // Handed to TabManager through its static field before onResume calls
        // TabManager.refreshMenu.
        TabManager.navigationView = this.rightnavigation;
        this.rightnavigation.setItemIconTintList(null);
        // header view of the right drawer
        View headerview1 = this.rightnavigation.getHeaderView(0);
        // The right drawer's header buttons add and delete tabs through AddTabListener and
        // DeleteTabListener.
        ImageView addTab = (ImageView) headerview1.findViewById(R.id.add_ta);
        ImageView removetab = (ImageView) headerview1.findViewById(R.id.remove_tab);
        addTab.setOnClickListener(new AddTabListener(this));
        removetab.setOnClickListener(new DeleteTabListener(this));
        this.rightnavigation.setNavigationItemSelectedListener(new NavigationItemListener(this));
        this.leftNavigation.setNavigationItemSelectedListener(new MainMenuListener(this));
        // Focus changes and the keyboard action of the URL field are handled by UrlFocusListener
        // and SearchActionListener.
        this.urlEdit.setOnFocusChangeListener(new UrlFocusListener(this));
        this.urlEdit.setOnEditorActionListener(new SearchActionListener(this));
        this.desktopModeSwitch.setOnCheckedChangeListener(new DesktopModeSwitchListener(this));
        this.privateModeSwitch.setOnCheckedChangeListener(new PrivateModeListener(this));
        getSupportActionBar().setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.menu_ic));
        // Every public field of DrawableIds must be a static int drawable id, because getInt(null)
        // reads a static value. A field that fails is logged and skipped.
        Field[] fields = DrawableIds.class.getFields();
        List<Drawable> icons = new ArrayList();
        for (Field field : fields) {
            try {
                int serial = field.getInt(null);
                icons.add(this.getResources().getDrawable(serial));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (Drawable icon : icons) {
            icon.setColorFilter(null);
        }
        // The download arrow starts the download flow through DownloadClickListener.
        downloadArrow.setOnClickListener(new DownloadClickListener(MainActivity.this));
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait");
        pd.setCancelable(false);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Shared text is treated as a URL. new URL throws for text that is not one, and
                // the empty catch then skips both branches, so neither the wait dialog nor the
                // home page appears.
                String url = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (url != null) {
                    URL u = new URL(url);
                    hostName = u.getHost();
                    if (hostName.startsWith("www.")) {
                        hostName = hostName.substring(4);
                    }
                    if (pd != null) {
                        pd.show();
                    }
                    // Runs LoadUrlTask with the shared text 3000 ms later on the main thread,
                    // while pd covers the screen.
                    new Handler().postDelayed(new LoadUrlTask(this, url), 3000);
                } else {
                    // A plain launch with no shared text loads the home page and makes both
                    // rootLayout and the grid visible; onResume then hides one of them based on
                    // the tab title.
                    browserTab.loadHome();
                    mainbuttonlayout.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
        MainActivity.uiHandler = new UrlLoadHandler(this);
    }

    /**
     * Builds a long-press menu from the WebView hit test: image hits get download and view items,
     * link hits get a copy item, and other hit types get no items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        final WebView.HitTestResult hitTestResult = browserTab.getHitTestResult();
        MenuItem.OnMenuItemClickListener onMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // extra is the image URL or link target; item ids 1, 2 and 3 match the ids given
                // to contextMenu.add below.
                String extra = hitTestResult.getExtra();
                int itemId = menuItem.getItemId();
                if (itemId != 1) {
                    if (itemId != 2) {
                        // Item 3 copies the link as plain text with an empty label.
                        if (itemId == 3) {
                            ((ClipboardManager) MainActivity.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", extra));
                        }
                    } else {
                        // Item 2 opens the image itself in the current tab.
                        MainActivity.browserTab.loadUrl(extra);
                    }
                } else {
                    // the download manager takes only http and https addresses, not inline images
                    if (!URLUtil.isNetworkUrl(extra)) {
                        Toast.makeText(MainActivity.this, "This image cannot be downloaded", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // With an empty content disposition and MIME type, the file name is guessed
                    // from the URL alone.
                    String guessFileName = URLUtil.guessFileName(extra, "", "");
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(extra));
                    request.allowScanningByMediaScanner();
                    // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows during the
                    // download and stays after it ends.
                    request.setNotificationVisibility(1);
                    // The system DownloadManager does the transfer and saves the file under the
                    // public Downloads directory.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
                    ((DownloadManager) MainActivity.this.getSystemService("download")).enqueue(request);
                }
                return true;
            }
        };
        // 5 is IMAGE_TYPE and 8 is SRC_IMAGE_ANCHOR_TYPE, an image inside a link; the header shows
        // the image URL.
        if (hitTestResult.getType() == 5 || hitTestResult.getType() == 8) {
            contextMenu.setHeaderTitle(hitTestResult.getExtra());
            contextMenu.add(0, 1, 0, getString(R.string.download_picture)).setOnMenuItemClickListener(onMenuItemClickListener);
            contextMenu.add(0, 2, 0, getString(R.string.see_picture)).setOnMenuItemClickListener(onMenuItemClickListener);
        } else if (hitTestResult.getType() == 1 || hitTestResult.getType() == 7) {
            contextMenu.setHeaderTitle(hitTestResult.getExtra());
            // 1 is the older ANCHOR_TYPE and 7 is SRC_ANCHOR_TYPE, a plain link; only the copy
            // item is offered.
            contextMenu.add(0, 3, 0, getString(R.string.save_link)).setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The empty title leaves the toolbar to the URL field.
        setTitle("");
        getMenuInflater().inflate(R.menu.main, menu);
        this.item = menu.findItem(R.id.action_home);
        this.bookmark = menu.findItem(R.id.action_book);
        // The home action either closes the progress screen or, when a page is showing, loads home
        // and swaps to the grid; on the grid it does nothing. Returning false lets the click go on
        // to onOptionsItemSelected.
        this.item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (MainActivity.this.fragmentManager.findFragmentByTag("progress") != null) {
                    MainActivity.this.drawerlayout.setDrawerLockMode(0);

                    try {
                        MainActivity.browserTab.onResume();
                        ((ShowProgressFragment) VDApp.instance.progressFragment).closeFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (MainActivity.this.mainbuttonlayout.getVisibility() != View.VISIBLE) {
                    TabManager.getCurrentTab().loadHome();
                    TabManager.refreshMenu();
                    MainActivity.rootLayout.setVisibility(View.GONE);
                    MainActivity.this.mainbuttonlayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the bookmark item is handled here; every item then goes on to the superclass.
        if (menuItem.getItemId() == R.id.action_book) {
            // Opens a dialog to name a bookmark for the current page. Bookmarks live in the app's
            // files directory as one serialized HashMap from name to URL in "bookmarks.oi"; a save
            // reads the whole map, adds the entry and writes the whole map back.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.bookmarkk, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setView(dialogView);

            final TextView editText = dialogView.findViewById(R.id.name);
            try {
                editText.setText(browserTab.getTitle());
            } catch (Exception e) {
            }
            // Not cancelable, so only the two buttons close it.
            builder.setCancelable(false);
            final Context context = MainActivity.this;
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // With an empty name, a toast asks for one and nothing is written.
                    if (!editText.getText().toString().isEmpty()) {
                        HashMap<String, String> urls = new HashMap();
                        // The URL is read when OK is pressed, from TabManager's current tab rather
                        // than from browserTab.
                        WebView currentTab = TabManager.getCurrentTab();
                        try {
                            String bookmarkName = editText.getText().toString();
                            File file = new File(MainActivity.this.getApplicationContext().getFilesDir(), "bookmarks.oi");
                            if (file.exists()) {
                                try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file))) {
                                    Object readObject = objectInputStream.readObject();
                                    objectInputStream.close();
                                    // An existing file is merged first, so a name already present
                                    // is overwritten with the new URL; saving "news" twice keeps
                                    // only the second URL.
                                    urls.putAll((HashMap) readObject);
                                }
                                urls.put(bookmarkName, currentTab.getUrl());
                            } else {
                                urls.put(bookmarkName, currentTab.getUrl());
                            }
                            // If reading or writing throws, the streams are closed and the failure
                            // is told instead of the success toast.
                            try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file))) {
                                objectOutputStream.writeObject(urls);
                                objectOutputStream.flush();
                                objectOutputStream.close();
                            }
                            Toast.makeText(context, "Add Succesfully..", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, "Bookmark not saved", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please Enter Name", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            builder.setPositiveButton(R.string.ok, okListener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel closes the dialog without touching the file.
                    dialogInterface.cancel();
                }
            };
            builder.setNegativeButton(R.string.cancel, cancelListener);
            builder.create().show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pauses every tab in TabManager, not only the visible one.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.drawerlayout.invalidate();
        for (BrowserTab tab : TabManager.tabs) {
            tab.onPause();
        }
    }

    /**
     * Rebinds every tab to this instance's URL field, progress bar and private-mode switch, with a
     * fresh BrowserChromeClient, since tabs can outlive the activity that made them.
     */
    @Override
    public void onResume() {
        super.onResume();
        HorizontalProgressBar horizontalProgressBar = this.progressBar;

        boolean isChecked = this.privateModeSwitch.isChecked();
        EditText editText = this.urlEdit;
        for (BrowserTab browserTab : TabManager.tabs) {
            browserTab.urlField = editText;
            browserTab.progressBar = horizontalProgressBar;
            browserTab.activity = this;
            browserTab.listener = this;
            browserTab.incognito = isChecked;
            browserTab.chromeClient = new BrowserChromeClient(browserTab.progressBar, browserTab, browserTab.activity);
            browserTab.setWebChromeClient(browserTab.chromeClient);
            browserTab.setCookies();
        }
        // launchUri is set in onCreate and loaded into the current browserTab once, on the first
        // resume.
        if (this.launchUri != null) {
            browserTab.loadUrl(this.launchUri.toString());
            this.launchUri = null;
        }
        // While the progress screen is open, the tabs stay paused; closing it through back or the
        // home item resumes browserTab.
        if (this.fragmentManager.findFragmentByTag("progress") == null) {
            TabManager.resumeAll();
        }
        TabManager.refreshMenu();
        // A title of "Home" or an empty one selects the home grid; any other title shows the page.
        String title = TabManager.getCurrentTab().getTitle();
        if (title.equals("Home") || title.isEmpty()) {
            rootLayout.setVisibility(View.GONE);
            mainbuttonlayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            mainbuttonlayout.setVisibility(View.GONE);
        }
        // The tab counter shows the number of tabs, e.g. "3" for three.
        tabTextView.setText("" + TabManager.tabs.size());
    }

    /**
     * Click handler that takes the clicked View. If the home grid is showing, it switches to the
     * page: it hides the grid, clears rootLayout and re-adds tabholder. In both cases the current
     * tab reloads.
     */
    public void voice(View view) {
        if (mainbuttonlayout.getVisibility() == View.VISIBLE) {
            BrowserTab currentTab = TabManager.getCurrentTab();
            currentTab.setIsCurrentTab(true);
            urlEdit.setText(currentTab.getUrl());
            mainbuttonlayout.setVisibility(View.GONE);
            // removeAllViews also detaches tabholder, so it can be added again right away.
            rootLayout.removeAllViews();
            tabholder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            rootLayout.addView(tabholder);
            tabholder.setVisibility(View.VISIBLE);
        }
        TabManager.getCurrentTab().reload();
    }

    /**
     * Starts a download of url_from_intent through Downloaderservice once write permission is
     * held. Without it, it shows a rationale dialog or asks for both storage permissions, and the
     * download does not start in this call. Every path then clears pendingUrl and downloadPending
     * and hides the download button.
     */
    public void startDownload(String url_from_intent, String name) {
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            boolean show = true;
            // A URL already in Downloaderservice.downloadKeys is refused with a toast;
            // TextUtils.equals also treats two nulls as equal.
            if (Downloaderservice.downloadKeys != null) {
                for (String url : Downloaderservice.downloadKeys) {
                    if (TextUtils.equals(url, url_from_intent)) {
                        Toast.makeText(MainActivity.this, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                        show = false;
                        break;
                    }
                }
            }

            if (show) {
                Intent intentService = new Intent(this, Downloaderservice.class);
                // name must not be null, since isEmpty is called on it; an empty name leaves
                // "videoName" out of the intent.
                if (!name.isEmpty()) {
                    intentService.putExtra("videoName", name);
                }
                // "key" carries the URL to the service.
                intentService.putExtra("key", url_from_intent);
                startService(intentService);

                /*=========================code of rate App========================*/
                try {
                    // The rating dialog is built here but not shown; FullStatusCheckRunnable
                    // receives it after 1000 ms. Any exception while building it is swallowed, so
                    // the service has already started and the toast below still shows.
                    Dialog dialog = new Dialog(MainActivity.this, R.style.AppTheme);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_rate_us);
                    dialog.setCanceledOnTouchOutside(false);

                    RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.dialogRatingBar);
                    ratingBar.setNumStars(5);

                    TextView rateNow = (TextView) dialog.findViewById(R.id.tvRateNow);
                    TextView skip = (TextView) dialog.findViewById(R.id.tvRateCancel);

                    // The rate and skip buttons each receive the dialog.
                    rateNow.setOnClickListener(new RateAppListener(MainActivity.this, dialog));

                    skip.setOnClickListener(new DismissFiftyFlagListener(MainActivity.this, dialog));

                    Handler handler = new Handler();
                    handler.postDelayed(new FullStatusCheckRunnable(MainActivity.this, dialog), 1000);
                } catch (Exception e) {
                }
                /*=========================end rate App========================*/
                Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // shouldShowRequestPermissionRationale is true after an earlier denial without "don't
            // ask again", so the user is shown an explanation first.
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Write Permittion required")
                    .setMessage("To write downlaoded Video in storage we need write permittions")
                    .setPositiveButton("ok", new WriteRationaleOkListener(MainActivity.this))
                    .setNegativeButton("cancel", new MainDialogDismissListener(MainActivity.this))
                    .create().show();
        } else {
            String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Asks for both storage permissions with request code 1000.
            MainActivity.this.requestPermissions(requiredPermissions, 1000);
        }
        MainActivity.pendingUrl = null;
        MainActivity.downloadPending = false;

        MainActivity.this.downloadButton.setVisibility(View.GONE);
    }

    /**
     * Fetches the player config for a video id off the main thread and shows its variants as
     * tappable rows. onPreExecute shows a blocking dialog, doInBackground reads the playlist, and
     * onPostExecute dismisses the dialog and builds the choice list on the main thread.
     */
    public class VimeoConfigTask extends AsyncTask<String, Integer, PlaylistGroup> {

        /**
         * One dialog per task run, separate from the activity's pd.
         */
        public ProgressDialog pd;
        public final MainActivity activity = MainActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MainActivity.this);
            pd.setMessage("Processing...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        public void onPostExecute(final PlaylistGroup playlist) {
            pd.dismiss();
            // A null playlist, which comes from an IOException in the background, gets a toast
            // instead.
            if (playlist != null) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setTitle(playlist.title);
                ViewGroup root = (ViewGroup) LayoutInflater.from(MainActivity.this).inflate(R.layout.vimeo_dialogue_layout_open, null);
                dialog.setContentView(root);
                ImageView imageView = (ImageView) root.findViewById(R.id.image_item_downlod);
                TextView textView = (TextView) root.findViewById(R.id.down_edit);
                textView.setText(playlist.title);
                // One row per playlist item, added to the inflated root in order.
                for (int i = 0; i < playlist.items.size(); i++) {
                    LinearLayout ll = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.vimeo_list_item, null);
                    final LinkItem item = playlist.items.get(i);
                    new VideoInfoTask(this, ll, item, imageView).execute(item.url);
                    ((TextView) ll.findViewById(R.id.tv_pixel_quality)).setText(item.quality);
                    ((TextView) ll.findViewById(R.id.tv_video_size)).setText("size..");
                    // Each row starts with item.quality in the quality field and "size.." as a
                    // placeholder. VideoInfoTask gets the row and the shared image view, and a tap
                    // goes to DownloadConfirmListener with the playlist title.
                    ll.setOnClickListener(new DownloadConfirmListener(this, item, playlist.title, dialog));
                    root.addView(ll);
                }
                dialog.show();
                // setLayout after show widens the window to full width, and its height follows the
                // rows.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                Toast.makeText(MainActivity.this, "Something went wrong please Try again.", Toast.LENGTH_SHORT).show();
            }
            // The flags are cleared on both outcomes.
            MainActivity.pendingUrl = null;
            MainActivity.downloadPending = false;
            super.onPostExecute(playlist);
        }

        @Override
        public PlaylistGroup doInBackground(final String... url) {
            PlaylistGroup playlist = null;
            new StringBuilder("---------- url --------").append(url).toString();
            // The id is the text after the last "/", e.g. "123" for a URL ending "/123"; with no
            // slash, lastIndexOf gives -1 and the whole string is used. Only url[0] is read.
            final String id = url[0].substring(url[0].lastIndexOf("/") + 1);
            String configUrl = "https://player.vimeo.com/video/" + id + "/config";
            try {
                // Only IOException is caught; it is printed and null is returned.
                playlist = VideoHttpHelper.readPlaylist(configUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return playlist;
        }
    }

    /**
     * Set in onCreate; bannerAdView stays null when there is no connection.
     */
    public LinearLayout bannerLayout;
    public TextView bannerMessage;
    public AdView bannerAdView;

    /**
     * Exit dialog views filled in onCreate; the same exitDialog is reused for every exit.
     */
    public Dialog exitDialog;
    public TextView exitButton;
    public TextView cancelButton;
    public TextView exitAdText;
    public FrameLayout exitAdContainer;
    /**
     * Read by showExitDialog to choose between waiting for an ad and showing the exit dialog at
     * once.
     */
    public boolean interstitialFailed;
    public boolean interstitialLoaded;

    /**
     * Called when back is pressed on the home grid.
     */
    public void showExitDialog() {
        if (!interstitialFailed) {
            // The progress dialog waits 3000 ms if interstitialLoaded is set and 4000 ms otherwise.
            // AdDialogRunnable then receives it. If building the dialog throws, it receives null.
            int delayMillis = interstitialLoaded ? 3000 : 4000;
            ProgressDialog dialog = null;
            try {
                dialog = new ProgressDialog(this);
                dialog.setMessage("Showing ads,Please wait...");
                dialog.setCancelable(false);
                // Not cancelable, so back cannot close it while the delay runs.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new AdDialogRunnable(MainActivity.this, dialog), delayMillis);
        } else {
            // Once interstitialFailed is set, the exit dialog built in onCreate opens at once, with no
            // waiting dialog.
            if (exitDialog != null) {
                exitDialog.show();
            }
        }
    }

    /**
     * Puts TabManager's current tab on screen in a fresh tabholder and chooses grid or page from
     * its title, setting the URL field to "Home" or to the tab's URL.
     */
    public void restoreCurrentTab() {
        browserTab = TabManager.getCurrentTab();
        browserTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new holder each call; the old one is removed with the other non-GridView children
        // below.
        tabholder = new RelativeLayout(MainActivity.this);
        ViewGroup cParent2 = (ViewGroup) browserTab.getParent();
        if (cParent2 != null) {
            cParent2.removeAllViews();
        }
        tabholder.addView(browserTab);
        // GridView children of rootLayout are left in place, and the rest are removed before the
        // new holder is added.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            if (!(rootLayout.getChildAt(i) instanceof GridView)) {
                View c = rootLayout.getChildAt(i);
                rootLayout.removeView(c);
                // Stepping i back offsets the shift after removeView. With children [A, grid, B]:
                // i=0 removes A, i returns to 0 and finds the grid, which stays; i=1 then removes
                // B.
                i--;
            }
        }
        rootLayout.addView(tabholder);
        String title = browserTab.getTitle();

        // Same title rule as onResume.
        if (title.equals("Home") || title.isEmpty()) {
            urlEdit.setText("Home");
            rootLayout.setVisibility(View.GONE);
            mainbuttonlayout.setVisibility(View.VISIBLE);
        } else {
            urlEdit.setText(browserTab.getUrl());
            rootLayout.setVisibility(View.VISIBLE);
            mainbuttonlayout.setVisibility(View.GONE);
        }
    }

    public interface ActivityCallbacks {
    }
}
