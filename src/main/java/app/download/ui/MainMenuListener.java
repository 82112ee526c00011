/*
 * Handles picks from the navigation drawer. Each item either opens an activity, opens the
 * right-hand tabs drawer, or acts on the web page in the current tab. The "credit" item runs
 * find-in-page. It opens a dialog that cannot be cancelled by tapping outside and searches the
 * current tab for the typed text. It then rewires the activity's shared menu item in two stages,
 * so the next tap clears the search and later taps act as a home button. The "read" item injects a
 * script that passes the page's text back to the app.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import app.video.TabManager;
import app.web.BrowserTab;

import com.google.android.material.navigation.NavigationView;
import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.VDApp;
import com.drasavik.videosaverapp.activity.Bookmark_Activity;
import com.drasavik.videosaverapp.activity.HistoryActivity;
import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SettingsActivity;

public class MainMenuListener implements NavigationView.OnNavigationItemSelectedListener{
    public final MainActivity activity;

    public MainMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem mi) {

        // The "tab_close" preference defaults to true, so the drawer closes on every pick unless
        // the user has turned that off.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        if (sharedPref.getBoolean("tab_close", true)) {
            activity.drawerlayout.closeDrawers();
        }
        switch (mi.getItemId()) {
            case R.id.tabs:
                // The right-hand drawer may be locked closed elsewhere, so it is reset to the
                // default lock mode before being opened.
                activity.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
                activity.drawerlayout.openDrawer(Gravity.END);
                return true;

            case R.id.history:
                activity.startActivity(new Intent(activity, HistoryActivity.class));
                return true;

            case R.id.credit:


                // Builds the find-in-page prompt from the shared prompt layout, reusing its
                // message, title and input views.
                LayoutInflater li = LayoutInflater.from(activity.context);
                View promptsView = li.inflate(R.layout.promt, null);
                final TextView messageView = promptsView.findViewById(R.id.textView1);
                TextView titleView = promptsView.findViewById(R.id.title111);
                messageView.setText(activity.getString(R.string.find));
                titleView.setText("Text");
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(activity.context);


                alertDialogBuilder2.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                // Not cancelable, so the dialog closes only through OK or Cancel.
                alertDialogBuilder2.setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int id) {
                                WebView view = TabManager.getCurrentTab();
                                String text2find = userInput.getText().toString();
                                // findAllAsync exists from API 17 (JELLY_BEAN_MR1) on. Older
                                // devices fall back to the blocking findAll.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    view.findAllAsync(text2find);
                                } else {
                                    view.findAll(text2find);
                                }

                                // After a search, the activity's menu item becomes a "clear
                                // search" button. Its first tap runs an empty search to drop the
                                // matches, restores the home icon and swaps in the home-button
                                // behaviour below.
                                activity.item.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {


                                        WebView view = TabManager.getCurrentTab();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                            view.findAllAsync("");
                                        } else {
                                            view.findAll("");
                                        }
                                        activity.item.setIcon(R.drawable.ic_home_black_24dp);
                                        activity.item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {

                                                // When a "progress" fragment is showing, home closes
                                                // it and resumes the browser tab instead of going to
                                                // the home screen. Errors while closing are only
                                                // printed.
                                                if(activity.fragmentManager.findFragmentByTag("progress") != null) {
                                                    activity.drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                                    try {
                                                        MainActivity.browserTab.onResume();
                                                        ((ShowProgressFragment) VDApp.instance.progressFragment).closeFragment();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                                else if (activity.mainbuttonlayout.getVisibility() != View.VISIBLE) {
                                                    BrowserTab browserTabGlobal = TabManager.getCurrentTab();
                                                    browserTabGlobal.loadHome();
                                                    TabManager.refreshMenu();
                                                    MainActivity.rootLayout.setVisibility(View.GONE);
                                                    activity.mainbuttonlayout.setVisibility(View.VISIBLE);
                                                }
                                                // Returning false leaves the tap unconsumed, so the
                                                // menu's normal handling still runs.
                                                return false;
                                            }
                                        });


                                        return true;
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog2 = alertDialogBuilder2.create();
                alertDialog2.show();
                break;
            // Reloads the tab, registers a ContentInterface under the name INTERFACE, and then
            // runs a script. The script hands the page body's visible text and the document title
            // to processContent.
            case R.id.read:

                // the tab has offered INTERFACE since its first page, so the script below finds it
                MainActivity.browserTab.reload();
                MainActivity.browserTab.addJavascriptInterface(MainActivity.browserTab.new ContentInterface(MainActivity.browserTab.context), "INTERFACE");
                MainActivity.browserTab.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText,document.title);");

                // Breaks out to the shared return true, like the items that return directly.
                break;
            case R.id.inbox:
                activity.startActivity(new Intent(activity, Bookmark_Activity.class));
                return true;
            case R.id.sett:
                // Settings is opened rather than selected, so its item is unchecked before
                // leaving.
                mi.setChecked(false);
                Intent intent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
                // CLEAR_TOP reuses a SettingsActivity already in the task and drops the activities
                // above it, so repeated picks do not stack copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return true;
        }
        // Returning true tells NavigationView the pick was handled and marks the item as selected.
        return true;
    }

}
