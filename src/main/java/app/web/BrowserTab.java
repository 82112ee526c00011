package app.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.video.Dismissable;

import com.drasavik.videosaverapp.activity.SelectedReadingActivity;

/**
 * One browser tab: a WebView wired to this app's clients. While it shows the home screen instead
 * of a page it is titled "Home".
 */
public class BrowserTab extends WebView {
    // number of tabs created so far
    public static int count = 0;
    public static int maxTabs = 10;

    public Context context;
    public AppCompatActivity activity;
    public ProgressBar progressBar;
    public EditText urlField;
    // the activity that hosts the tab; the clients cast it to MainActivity
    public Dismissable listener;
    public BrowserChromeClient chromeClient;
    // whether this is the current tab
    public boolean active;
    // private mode: no history, no cookies
    public boolean incognito;
    // search engine for typed text, 1 to 13 as saved under "search" in the settings
    public int searchEngine;
    // whether the tab shows the home screen
    public boolean home;

    public BrowserTab(AppCompatActivity activity, ProgressBar progressBar, boolean incognito, EditText urlField, Dismissable listener) {
        super(activity);
        this.context = activity;
        this.activity = activity;
        this.progressBar = progressBar;
        this.incognito = incognito;
        this.urlField = urlField;
        this.listener = listener;
        count++;
        this.searchEngine = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(activity).getString("search", "1"));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new BrowserWebViewClient(this));
        this.chromeClient = new BrowserChromeClient(progressBar, this, activity);
        setWebChromeClient(this.chromeClient);
        setDownloadListener(new DownloadStartListener(this));
        // the reader's bridge is there from the first page, so the reader's script finds it at once
        addJavascriptInterface(new ContentInterface(activity), "INTERFACE");
        activity.registerForContextMenu(this);
        setCookies();
        home = true;
    }

    public void setIsCurrentTab(boolean active) {
        this.active = active;
    }

    /**
     * "Home" while the tab shows the home screen, an empty string before any page; never null.
     */
    @Override
    public String getTitle() {
        if (home) {
            return "Home";
        }
        String title = super.getTitle();
        return title == null ? "" : title;
    }

    /**
     * Stops the page and lets the tab count as home until it loads a page again.
     */
    public void loadHome() {
        stopLoading();
        home = true;
    }

    /**
     * Makes this a fresh tab: no history, showing home.
     */
    public void reset() {
        loadHome();
        clearHistory();
    }

    @Override
    public void loadUrl(String url) {
        // scripts run in the page that is shown, so they leave the tab where it is
        if (!url.startsWith("javascript:")) {
            home = false;
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        home = false;
        super.reload();
    }

    @Override
    public void goBack() {
        home = false;
        super.goBack();
    }

    @Override
    public void goForward() {
        home = false;
        super.goForward();
    }

    @Override
    public void onResume() {
        super.onResume();
        // picks up a search engine chosen in the settings meanwhile
        this.searchEngine = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("search", "1"));
    }

    /**
     * Private tabs take no cookies; other tabs take them, third-party ones unless the "cookie"
     * setting is off.
     */
    public void setCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(!incognito);
        cookieManager.setAcceptThirdPartyCookies(this, !incognito
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cookie", true));
    }

    /**
     * Turns private mode on or off. While on, the bar turns dark; PrivateModeListener restores its
     * colour when private mode ends.
     */
    public void setPrivate(boolean incognito) {
        this.incognito = incognito;
        setCookies();
        if (incognito) {
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFF424242));
        }
    }

    /**
     * Called from the page's JavaScript with the page text, for the reader.
     */
    public class ContentInterface {
        public final Context context;

        public ContentInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void processContent(String text, String title) {
            Intent intent = new Intent(context, SelectedReadingActivity.class);
            intent.putExtra("text", text);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
}
