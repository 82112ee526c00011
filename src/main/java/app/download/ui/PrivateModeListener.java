/*
 * Turns private browsing on or off for the current tab when the switch changes. Switching it off
 * also repaints the action bar in the theme's primary colour. Switching it on leaves the action
 * bar alone here.
 */
package app.download.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.CompoundButton;

import app.video.TabManager;
import app.web.BrowserTab;

import com.karumi.dexter.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class PrivateModeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public PrivateModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BrowserTab tab = TabManager.getCurrentTab();
        tab.setPrivate(isChecked);
        if (!isChecked) {
            TypedValue typedValue = new TypedValue();
            // The theme's colorPrimary attribute is resolved to its final value. coerceToString
            // turns a colour into a "#aarrggbb" string, which Color.parseColor then reads back
            // into a colour.
            activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(typedValue.coerceToString().toString())));
        }
    }
}
