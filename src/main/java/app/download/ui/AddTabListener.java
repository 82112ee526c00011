/*
 * Opens a fresh browser tab from the drawer. It closes the drawer, builds and resets a new tab
 * using the current private-mode switch, and makes that tab current. It then rebuilds the tab
 * menu, shows the home button panel in place of the web view and updates the tab counter.
 */
package app.download.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.video.TabManager;
import app.web.BrowserTab;

import com.drasavik.videosaverapp.activity.MainActivity;

public class AddTabListener implements View.OnClickListener {

    private final MainActivity activity;

    public AddTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.drawerlayout.closeDrawer(Gravity.END);
        int tabCount = BrowserTab.count;

        BrowserTab browserTab = new BrowserTab(activity.activityRef, activity.progressBar, activity.privateModeSwitch.isChecked(), activity.urlEdit, activity);
        browserTab.reset();
        // Clears the current-tab flag on the tab that was current, before the new tab is selected.
        TabManager.getCurrentTab().setIsCurrentTab(false);
        browserTab.getTitle();
        TabManager.tabs.add(browserTab);
        TabManager.selectTab(browserTab);

        TabManager.refreshMenu();
        activity.restoreCurrentTab();

        MainActivity.rootLayout.setVisibility(View.GONE);
        activity.mainbuttonlayout.setVisibility(View.VISIBLE);

        // The count is read after the add, so with two tabs open the counter shows 3.
        activity.tabTextView.setText("" + TabManager.tabs.size());
        Toast.makeText(activity.context, "Add Tab Succesfully", Toast.LENGTH_SHORT).show();

    }

}
