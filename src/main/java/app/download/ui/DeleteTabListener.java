/*
 * Deletes the current browser tab after a yes/no confirmation. With more than one tab it takes the
 * current tab out of TabManager.tabs, destroys it and leaves a remaining tab selected. With a
 * single tab it resets that tab instead, so the list never becomes empty. Both yes paths refresh
 * the drawer menu and the tab counter and show a toast, and "No" does nothing.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.video.TabManager;
import app.web.BrowserTab;

import com.drasavik.videosaverapp.activity.MainActivity;

public class DeleteTabListener implements View.OnClickListener {

    private final MainActivity activity;

    public DeleteTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Two or more tabs take the removal path; exactly one tab takes the reset path below.
        if (TabManager.tabs.size() > 1) {

            new AlertDialog.Builder(activity)
                    .setMessage("Are you sure you want to delete selected tab?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            activity.drawerlayout.closeDrawer(Gravity.END);
                            BrowserTab currentTab = TabManager.getCurrentTab();

                            // Focus moves to the first tab before anything is removed, so the tab
                            // being deleted is no longer selected unless it is itself first.
                            TabManager.selectTab(TabManager.tabs.get(0));

                            // The index decides how the list is rebuilt. With [A,B,C] and B
                            // current, A is selected and B is removed, leaving [A,C].
                            int indexOfCurrent = TabManager.tabs.indexOf(currentTab);
                            if (indexOfCurrent != 0) {
                                TabManager.tabs.remove(currentTab);
                            } else {
                                // When the current tab is first, the next tab is copied over slot
                                // 0 and its old slot is removed. So [A,B,C] becomes [B,B,C] and
                                // then [B,C], and B is selected.
                                BrowserTab nextTab = TabManager.tabs.get(indexOfCurrent + 1);
                                TabManager.tabs.set(0, nextTab);
                                TabManager.tabs.remove(indexOfCurrent + 1);
                                TabManager.tabs.remove(currentTab);
                                TabManager.selectTab(nextTab);
                            }
                            // The tab is destroyed only after it has left the list and another tab
                            // is selected.
                            currentTab.destroy();

                            TabManager.refreshMenu();
                            activity.restoreCurrentTab();

                            activity.tabTextView.setText("" + TabManager.tabs.size());

                            Toast.makeText(activity.context, "Delete Tab Succesfully", Toast.LENGTH_SHORT).show();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();

        } else {

            new AlertDialog.Builder(activity)
                    .setMessage("Are you sure you want to delete Current tab?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // With one tab left, that tab is reset in place, so the counter still
                            // shows 1 and the home buttons appear.
                            TabManager.getCurrentTab().reset();
                            TabManager.refreshMenu();
                            MainActivity.rootLayout.setVisibility(View.GONE);
                            activity.mainbuttonlayout.setVisibility(View.VISIBLE);
                            activity.tabTextView.setText("" + TabManager.tabs.size());
                            Toast.makeText(activity.context, "Delete Current Tab Succesfully", Toast.LENGTH_SHORT).show();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();

        }

    }

}
