/*
 * A per-tab WebViewClient with three jobs: it watches page and resource loads for downloadable
 * video, keeps the main activity's URL box, home layout and progress bar in step with the current
 * tab, and records history for tabs that are not incognito. State is shared through MainActivity's
 * static fields: browserTab (the active tab), pendingUrl (the detected video), downloadPending and
 * rootLayout. onPageStarted clears any detected video, so each page starts fresh. onLoadResource
 * and onPageFinished then set pendingUrl and show the shaken download button when they find one.
 * The tab's listener is cast to MainActivity, so it must be one.
 */
package app.web;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.video.TabManager;
import app.video.VideoUrlFetcher;
import app.ui.VideoUrlCallback;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class BrowserWebViewClient extends WebViewClient
{
	// the tab associated with the client
	public final BrowserTab tab;
	

    /**
     * Creates a new client tied to a specific tab
     * @param tab the tab
     */
    public BrowserWebViewClient(BrowserTab tab)
    {
        super();
        this.tab = tab;
    }
    
    @Override
    public void onLoadResource(WebView view, String url)
    {
        // YouTube pages, and resources before the tab has a page URL, skip all detection.
        if (view.getUrl() == null || view.getUrl().contains("youtube.com")) {
            return;
        }

        // Detection runs only for the tab MainActivity holds as browserTab, and only while no
        // download is pending.
        if (!MainActivity.downloadPending && (view.equals(MainActivity.browserTab))) {


            if (this.tab.listener != null) {

                MainActivity activity = (MainActivity) this.tab.listener;
                String mimeType = null;

                // On pages whose URL holds this host string, the user agent is forced to a fixed
                // mobile browser string. onPageStarted and onPageFinished repeat this.
                if (view.getUrl().contains("facebook.com")) {
                    view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
                }

                // Outside the two excluded hosts, the resource's extension decides. For example,
                // ".../clip.mp4" gives "mp4", then "video/mp4", which contains "video", so
                // pendingUrl becomes the resource URL. Each later match overwrites it, and an
                // unknown extension gives a null mime type and is ignored.
                if (!view.getUrl().contains("vimeo.com") && !view.getUrl().contains("dailymotion")
                        && !url.contains("vimeo.com") && !url.contains("dailymotion")) {
                    // a resource with a video mime type enables the download button
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
                    if (fileExtensionFromUrl != null) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                    }
                    System.out.println("MIME TYPe = " + mimeType);
                    if (mimeType != null && mimeType.contains("video")) {
                        MainActivity.pendingUrl = url;
                        activity.downloadButton.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                        activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
                        activity.downloadButton.startAnimation(animation);
                    }
                } else if (url.contains("dailymotion") && url.contains("video")) {
                    // The user agent goes back to the WebView default before the fetch.
                    view.getSettings().setUserAgentString(null);
                    if (!url.contains("proxy-001") && !url.contains("s.update") && !url.contains("sb.scorecardresearch")
                            && (!url.startsWith("https://youtu.be/") || !url.contains("youtube.com"))) {
                        // fetch the video url of the page once per page
                        String pageUrl = view.getUrl();
                        // activity.currentText holds the last page fetched, compared ignoring
                        // case. A fetcher therefore starts at most once per page URL, and only
                        // when that URL contains "video".
                        String lastUrl = activity.currentText;
                        if (lastUrl == null || !lastUrl.equalsIgnoreCase(pageUrl)) {
                            activity.currentText = pageUrl;
                            if (pageUrl != null && pageUrl.contains("video")) {
                                // The fetcher's result goes to a VideoUrlCallback built on the
                                // activity.
                                new VideoUrlFetcher(pageUrl, false, new VideoUrlCallback(activity)).execute();
                            }
                        }
                    }
                }

            }

        }
        // super
        super.onLoadResource(view, url);
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
    	
    	super.shouldOverrideUrlLoading(view, url);
    	
   
    	// Without a listener, the UI updates are skipped, but history and cache handling below
    	// still run.
    	if (this.tab.listener != null) {
    		
    		MainActivity activity = (MainActivity) this.tab.listener;

    		if (view.getUrl().contains("facebook.com")) {
    			view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
    		}

    		// a numeric vimeo page enables the download button
    		BrowserTab activeTab = MainActivity.browserTab;
    		// The page URL must end in a numeric segment: ".../123456" matches \d+, while
    		// ".../channels/staff" does not. In either inner branch, pendingUrl becomes the
    		// finished url and the button is shown and shaken.
    		if (activeTab != null && view.equals(activeTab) && view.getUrl().contains("vimeo.com/")
    				&& view.getUrl().substring(view.getUrl().lastIndexOf("/") + 1).matches("\\d+")) {
    			if (MainActivity.pendingUrl == null || MainActivity.pendingUrl != url) {
    				if (MainActivity.pendingUrl != null && MainActivity.pendingUrl != url) {
    					MainActivity.pendingUrl = url;
    					activity.downloadButton.setVisibility(View.VISIBLE);
    					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
    					activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
    					activity.downloadButton.startAnimation(animation);
    				} else {
    					MainActivity.pendingUrl = url;
    					activity.downloadButton.setVisibility(View.VISIBLE);
    					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
    					activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
    					activity.downloadButton.startAnimation(animation);
    				}
    			}
    		}

    		// getCurrentTab must return a tab here. A title of "Home" or an empty title means the
    		// home screen: the URL box is cleared and the main buttons replace rootLayout. Any
    		// other title shows the URL and rootLayout.
    		BrowserTab currentTab = TabManager.getCurrentTab();
    		currentTab.setIsCurrentTab(true);
    		String title = currentTab.getTitle();
    		if (!title.equals("Home") && !title.isEmpty()) {
    			activity.urlEdit.setText(url);
    			activity.mainbuttonlayout.setVisibility(View.GONE);
    			MainActivity.rootLayout.setVisibility(View.VISIBLE);
    		} else {
    			activity.urlEdit.setText("");
    			activity.mainbuttonlayout.setVisibility(View.VISIBLE);
    			MainActivity.rootLayout.setVisibility(View.GONE);
    		}
    		if (activity.progressBar.isShown()) {
    			activity.progressBar.setVisibility(View.GONE);
    		}
    		
    	}
    	
         // Only the active tab records anything. An incognito tab instead wipes its cache and all
         // WebStorage data, across every origin.
         if (this.tab.active)
         {
             // check if the page should be cleared on close
             if (this.tab.incognito)
             {
                 // clear cache
                 tab.clearCache(true);

     			   // clear javascript window database
     		    WebStorage.getInstance().deleteAllData();
             }
             else
             {
            
      			// Each finished page adds one history row. A null title is stored as "Web Page"
      			// and a null url as "Home", and time is the current epoch milliseconds.
      			String title = view.getTitle();
                     long time = System.currentTimeMillis();

                         // Open the history database
                         HistoryDatabase h = new HistoryDatabase(this.tab.context);
                         // The database is opened and closed again for every page that finishes.
                         h.database = h.openWritableDatabase();

                         // Create ContentValues to store data
                         ContentValues values = new ContentValues();
                         // add the title to the values ContentValues
                         values.put("title", title == null ? "Web Page" : title);

                         values.put("url", url == null ? "Home" : url);

                         values.put("time", System.currentTimeMillis());
                         // Insert the ContentValues into the database
                         h.database.insert("history", null, values);

                         h.database.close();

      			// clear cache
                 tab.clearCache(true);

             }
        
      	try{

		 			if (!this.tab.urlField.isFocused()) {
               
		 				if(view.getUrl().contains("https://")){
		 					
		 					String input = view.getUrl().toString();
		 					String output = input.replace("https://", "<font color='#228B22'>https://</font>");		 					 			    
		 				
		 					this.tab.urlField.setText(Html.fromHtml(output), TextView.BufferType.SPANNABLE); 
		 					this.tab.urlField.clearFocus();
		 					  			      
		 				}else if(!view.getUrl().contains("file")){
		 					
            	    		 this.tab.urlField.setText(view.getUrl());
		 				}
		 			
		 			}
		 			
		 			 		
		          	}
		 			
		 			catch(Exception ex){
		 				
		 			}
       	

        	// clear the view's cache
        	view.clearCache(true);
         }
         super.onPageFinished(view, url);
    }
    
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // Only the tab MainActivity holds as browserTab drives the shared UI.
        if (view.equals(MainActivity.browserTab)) {

            if (this.tab.listener != null) {

                MainActivity activity = (MainActivity) this.tab.listener;

                if (view.getUrl().contains("facebook.com")) {
                    view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
                }
                // The bar starts from 0 for every new page.
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(0);

                BrowserTab currentTab = TabManager.getCurrentTab();
                currentTab.setIsCurrentTab(true);
                String title = currentTab.getTitle();
                if (!title.equals("Home") && !title.isEmpty()) {
                    activity.urlEdit.setText(url);
                    activity.mainbuttonlayout.setVisibility(View.GONE);
                    MainActivity.rootLayout.setVisibility(View.VISIBLE);
                } else {
                    // Unlike onPageFinished, the home case here only clears the URL box and leaves
                    // the layouts as they are.
                    activity.urlEdit.setText("");
                }

                // a new page resets the detected video
                if (activity.downloadButton.isShown()) {
                    // The pending flag, button and URL are cleared together, but only while the
                    // button is showing.
                    MainActivity.downloadPending = false;
                    activity.downloadButton.setVisibility(View.GONE);
                    MainActivity.pendingUrl = null;
                }

            }

        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // "intent:" URLs return true, so the WebView does not load them and nothing here opens
        // them. All other URLs load normally.
        super.shouldOverrideUrlLoading(view, url);
        if (url.startsWith("intent:")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(view, request);
        // The same rule applies to the request-based overload. It runs only on Lollipop and later,
        // and older versions always return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request.getUrl().toString().startsWith("intent:")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {



        // Every request passes through unchanged.
        return super.shouldInterceptRequest(view, request);
    }
}
