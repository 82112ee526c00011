/*
 * Handles a pick in the right-hand tab menu. It moves the check mark to the chosen item, selects
 * and restores the matching browser tab, then shows either the home buttons or the web view
 * depending on that tab's title. Afterwards the drawer closes unless the tab_close preference is
 * stored as false.
 */
package app.download.ui;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.video.TabManager;
import app.web.BrowserTab;

import com.google.android.material.navigation.NavigationView;
import com.drasavik.videosaverapp.activity.MainActivity;

import java.util.ArrayList;

public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    private final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Items are copied out and all unchecked first, so the chosen item ends up the only
        // checked one.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        Menu menu = activity.rightnavigation.getMenu();

        for (int index = 0; index < menu.size(); index++) {
            menuItems.add(menu.getItem(index));
        }

        for (MenuItem item:menuItems) {
            item.setChecked(false);
        }

        menuItem.setChecked(true);

        BrowserTab selectedTab = TabManager.findTabByMenuItem(menuItem);
        String tabTitle = selectedTab.getTitle();
        TabManager.selectTab(selectedTab);
        activity.restoreCurrentTab();

        // A tab titled Home or with an empty title counts as the home screen, so the URL box shows
        // Home rather than a page title.
        if (tabTitle.equals("Home") || tabTitle.isEmpty()) {
            activity.urlEdit.setText("Home");
            MainActivity.rootLayout.setVisibility(View.GONE);
            activity.mainbuttonlayout.setVisibility(View.VISIBLE);
        } else {
            activity.urlEdit.setText("" + tabTitle);
            MainActivity.rootLayout.setVisibility(View.VISIBLE);
            activity.mainbuttonlayout.setVisibility(View.GONE);
        }

        // tab_close defaults to true, so with no stored value the drawer closes.
        if (PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("tab_close", true)) {
            activity.drawerlayout.closeDrawer(Gravity.END);
        }

        // Returning false tells NavigationView not to mark the item itself; the menu shows only
        // the checks set above.
        return false;

    }

}
