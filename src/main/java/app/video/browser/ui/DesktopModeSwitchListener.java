package app.video.browser.ui;

import android.webkit.WebSettings;
import android.widget.CompoundButton;

import app.video.TabManager;
import app.web.BrowserTab;

import com.drasavik.videosaverapp.activity.MainActivity;

/**
 * Left drawer "desktop version" switch: the current tab asks for the desktop site while it is on,
 * and reloads.
 */
public class DesktopModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MainActivity activity;

    public DesktopModeSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BrowserTab tab = TabManager.getCurrentTab();
        WebSettings settings = tab.getSettings();
        // null restores the default (mobile) user agent
        settings.setUserAgentString(isChecked ? "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.149 Safari/537.36" : null);
        settings.setUseWideViewPort(isChecked);
        settings.setLoadWithOverviewMode(isChecked);
        tab.reload();
    }

}
