/*
 * Keeps the browser tabs in one shared static list, tracks which one is current, and mirrors the
 * list into a navigation drawer menu. addTab and selectTab never touch the menu, so it shows their
 * changes only after refreshMenu rebuilds it with one item per tab in list order.
 * findTabByMenuItem relies on that same order to map a tapped item back to a tab. navigationView
 * must be assigned before either menu method runs.
 */
package app.video;

import android.annotation.SuppressLint;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.MenuItem;
import android.webkit.CookieManager;

import app.web.BrowserTab;
import com.avatar.drawable.AvatarDrawable;
import com.avatar.drawable.util.ColorPalette;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class TabManager {
	public static BrowserTab currentTab;
	public static NavigationView navigationView;
	public static List<BrowserTab> tabs = new ArrayList<>();

	public static void addTab(BrowserTab tab) {
		tab.getTitle();
		tabs.add(tab);
	}

	public static BrowserTab getCurrentTab() {
		// With no tab selected yet, the first tab in the list is returned; if the list is also
		// empty, get(0) throws IndexOutOfBoundsException.
		return currentTab != null ? currentTab : tabs.get(0);
	}

	public static BrowserTab findTabByMenuItem(MenuItem item) {
		List<MenuItem> list = new ArrayList<>();
		for (int i = 0; i < navigationView.getMenu().size(); i++) {
			list.add(navigationView.getMenu().getItem(i));
		}
		// The menu position is used directly as a tab index. An item not found in the menu gives
		// -1, and tabs.get(-1) then throws.
		int index = list.indexOf(item);
		return tabs.get(index);
	}

	public static void resumeAll() {
		for (BrowserTab tab : tabs) {
			tab.onResume();
		}
	}

	@SuppressLint("NewApi")
	public static void setThirdPartyCookies(boolean enabled) {
		for (BrowserTab tab : tabs) {
			// The cookie call exists from Lollipop on, so on older versions the setting has no
			// effect on any tab.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies(tab, enabled);
			}
		}
	}

	public static void selectTab(BrowserTab tab) {
		// Clearing every listed tab's flag first means that only the passed tab ends up marked
		// current.
		for (BrowserTab tab2 : tabs) {
			tab2.setIsCurrentTab(false);
		}
		tab.setIsCurrentTab(true);
		TabManager.currentTab = tab;
		tab.getTitle();
	}

	public static void refreshMenu() {
		navigationView.getMenu().clear();
		for (int i = 0; i < tabs.size(); i++) {
			BrowserTab tab = tabs.get(i);
			tab.getTitle();
			navigationView.getMenu().add(tab.getTitle());
			// The comparison is by reference, so only the exact object stored in currentTab gets
			// the check mark.
			if (tab == currentTab) {
				navigationView.getMenu().getItem(i).setChecked(true);
			} else {
				navigationView.getMenu().getItem(i).setChecked(false);
			}
		}

		// numbered round icon in a random palette colour for each tab entry
		for (int i = 0; i < navigationView.getMenu().size(); i++) {
			ColorPalette palette = ColorPalette.DEFAULT;
			List<Integer> cols = palette.colors;
			// A fresh random colour is drawn on every rebuild, so a tab's icon colour can change
			// between calls. Its number, which is the position plus one, stays tied to its place
			// in the list.
			int color = cols.get(palette.random.nextInt(cols.size()));
			AvatarDrawable.Builder builder = (AvatarDrawable.Builder) AvatarDrawable.newBuilder();
			builder.shape = new OvalShape();
			builder.color = color;
			builder.text = String.valueOf(i + 1);
			AvatarDrawable avatar = new AvatarDrawable(builder);
			navigationView.getMenu().getItem(i).setIcon(avatar);
		}
	}
}
