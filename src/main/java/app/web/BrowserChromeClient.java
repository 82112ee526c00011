package app.web;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.video.TabManager;

import com.drasavik.videosaverapp.activity.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Handles fullscreen video, page progress, titles and file choosers for one tab.
 */
public class BrowserChromeClient extends WebChromeClient
{
	// tab object
	public BrowserTab tab;

    // Whether the activity is in full screen
    public boolean fullscreen;
    // Handler for fullscreen events
    public CustomViewCallback callback;

    public ProgressBar progressBar;
    // Current activity
    public AppCompatActivity activity;
    // Current custom view
    public View customView;

    /**
     * Creates a new chrome client
     * @param progressBar the progress bar
     * @param tab the parent tab
     * @param activity being used
     */
    public BrowserChromeClient(ProgressBar progressBar, BrowserTab tab, AppCompatActivity activity)
    {
    	// update the fields
        this.tab = tab;
        this.progressBar = progressBar;
        this.activity = activity;
                
        // default the status to false
        fullscreen = false;
    }

    @Override
    public void onHideCustomView()
    {
    	// inform the callback
        callback.onCustomViewHidden();
        // check system ui visibility
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			// Undoes the FLAG_FULLSCREEN that onShowCustomView sets on API 16 and below.
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		
		// hide custom view
        ViewGroup parent = (ViewGroup)tab.getParent().getParent().getParent();
        parent.setBackgroundColor(Color.WHITE);
        // Restores the siblings that were hidden when the custom view was shown.
        for (int i = 0; i < parent.getChildCount(); i++) {
        	parent.getChildAt(i).setVisibility(View.VISIBLE);
        }
         parent.removeView(customView);
        // update the status
        fullscreen = false;
        // hide the progress bar
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
    	// Only the active tab drives the shared progress bar, so background tabs never flicker it.
    	if (tab.active) {
	        if (newProgress < 100)
	        {
	        	// show the progress bar
	            progressBar.setVisibility(View.VISIBLE);
	            progressBar.setProgress(view.getProgress());
	        }
	        else
	        {
	        	// reset and hide the progress bar
	            progressBar.setProgress(0);
	            progressBar.setVisibility(View.GONE);
	        }
    	}
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
    	// refresh the menu
        super.onReceivedTitle(view, title);
        TabManager.refreshMenu();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
    	// add the custom view
        customView = view;
        customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must match the ancestor used in onHideCustomView, or the view cannot be removed.
        ViewGroup parent = (ViewGroup)tab.getParent().getParent().getParent();
		// setup the custom view
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        customView.setFitsSystemWindows(true);  
        parent.setBackgroundColor(Color.BLACK);
        // Siblings are hidden before the custom view is added, so the custom view itself stays
        // visible.
        for (int i = 0; i < parent.getChildCount(); i++) {
        	parent.getChildAt(i).setVisibility(View.GONE);
        }
        // Kept so onHideCustomView can notify it; hiding before any show throws on a null
        // callback.
        this.callback = callback;
        // update status
        fullscreen = true;
        parent.addView(customView);
    }

    @Override
    public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> vc,
                                     FileChooserParams fc) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // MainActivity.onActivityResult hands the chooser's result to the page's callback.
            ((MainActivity) activity).fileCallback = vc;
            Intent i = fc.createIntent();
            activity.startActivityForResult(i, 2);
            return true;
        }
        return false;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
    {
        // The requested orientation is ignored; this only delegates.
        onShowCustomView(view, callback);
    }
}
