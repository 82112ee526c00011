/*
 * Handles the keyboard action on the address bar. On "Go" it sends the typed text to the shared
 * browser tab, either as a URL or as a query to the selected search engine. It then hides the
 * keyboard and swaps the start buttons for the full-size tab holder. Any other action only hides
 * the keyboard. The event is always consumed.
 */
package app.download.ui;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.video.TabManager;
import app.web.BrowserTab;

import com.drasavik.videosaverapp.activity.MainActivity;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SearchActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        activity.urlEdit.setCursorVisible(true);
        if (actionId == EditorInfo.IME_ACTION_GO) {
            String url = activity.urlEdit.getText().toString();
            if (url.contains("http://") || url.contains("https://")) {
                MainActivity.browserTab.loadUrl(url);
            } else if (url.contains("www")) {
                MainActivity.browserTab.loadUrl("http://" + url);
            } else if (url.contains(".")) {
                MainActivity.browserTab.loadUrl("http://" + url);
            } else {
                // the query is URL-encoded, its spaces left for the "+" below
                url = Uri.encode(url, " ");
                switch (MainActivity.browserTab.searchEngine) {
                    case 1:
                        MainActivity.browserTab.loadUrl("https://www.google.com/search?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 2:
                        MainActivity.browserTab.loadUrl("http://www.bing.com/search?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 3:
                        MainActivity.browserTab.loadUrl("https://search.yahoo.com/search?p=" + url.replaceAll(" ", "+"));
                        break;
                    case 4:
                        MainActivity.browserTab.loadUrl("https://duckduckgo.com/?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 5:
                        MainActivity.browserTab.loadUrl("http://www.ask.com/web?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 6:
                        MainActivity.browserTab.loadUrl("http://www.wow.com/search?s_it=search-thp&v_t=na&q=" + url.replaceAll(" ", "+"));
                        break;
                    case 7:
                        MainActivity.browserTab.loadUrl("https://search.aol.com/aol/search?s_chn=prt_ticker-test-g&q=" + url.replaceAll(" ", "+"));
                        break;
                    case 8:
                        MainActivity.browserTab.loadUrl("https://www.webcrawler.com/serp?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 9:
                        MainActivity.browserTab.loadUrl("http://int.search.mywebsearch.com/mywebsearch/GGmain.jhtml?searchfor=" + url.replaceAll(" ", "+"));
                        break;
                    case 10:
                        MainActivity.browserTab.loadUrl("http://search.infospace.com/search/web?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 11:
                        MainActivity.browserTab.loadUrl("https://www.yandex.com/search/?text=" + url.replaceAll(" ", "+"));
                        break;
                    case 12:
                        MainActivity.browserTab.loadUrl("https://www.startpage.com/do/search?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 13:
                        MainActivity.browserTab.loadUrl("https://searx.me/?q=" + url.replaceAll(" ", "+"));
                        break;
                }
            }
            // Whatever view holds focus is asked to drop the soft keyboard, and without a focused
            // view there is no window token to use.
            View view1 = activity.getCurrentFocus();
            if (view1 != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            }
            BrowserTab tab = TabManager.getCurrentTab();
            tab.setIsCurrentTab(true);
            // The address bar is refilled with the URL the current tab reports right now. Loading
            // runs asynchronously, so this can still be the previous page.
            activity.urlEdit.setText(tab.getUrl());
            activity.mainbuttonlayout.setVisibility(View.GONE);
            MainActivity.rootLayout.setVisibility(View.VISIBLE);
            // The holder may already sit inside rootLayout. Clearing it first avoids adding a view
            // that still has a parent, which Android rejects.
            MainActivity.rootLayout.removeAllViews();
            // MATCH_PARENT on both axes makes the tab holder fill the root layout.
            activity.tabholder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            MainActivity.rootLayout.addView(activity.tabholder);
            activity.tabholder.setVisibility(View.VISIBLE);

            return true;
        } else {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return true;
    }
}
