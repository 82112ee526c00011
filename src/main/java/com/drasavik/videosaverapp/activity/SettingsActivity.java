/*
 * Runs a settings screen that uses its own back button in place of the action bar. It has two
 * switches saved to default shared preferences, rows that open the store page or share a store
 * link, and a dialog for choosing the search engine. When a network is available, onCreate starts
 * a native ad request whose callbacks are SettingsNativeAdListener and SettingsAdListener objects,
 * each given this activity; offline, the three ad views are hidden. Each switch is set from its
 * saved value before its listener is attached, so only a user's toggle writes back.
 */
package com.drasavik.videosaverapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.download.ui.DismissDialogListener;
import app.download.ui.RadioSelectionListener;
import app.download.ui.SaveSearchListener;
import app.download.ui.SettingsAdListener;
import app.download.ui.SettingsNativeAdListener;
import app.util.LockPrefs;
import app.util.NetworkUtil;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.drasavik.videosaverapp.R;

public class SettingsActivity extends AppCompatActivity {
    public LockPrefs lockSettings;
    public ImageView backButton;
    public RelativeLayout searchEngineLayout;
    public Switch lockSwitch, tabCloseSwitch;
    public LinearLayout shareLayout, rateLayout;
    public TextView exitAdText;
    public NativeAdLayout nativeAd;
    public FrameLayout adPlaceholder;
    /**
     * Holds the index of the radio button that matched the stored search engine when the dialog
     * was last built; it is left unchanged if no button matched.
     */
    public int savedIndex;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_all);
        // The action bar is hidden, so the back ImageView below stands in for the up arrow.
        getSupportActionBar().hide();

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            StackTraceElement e = stackTraceElements[i];
            e.toString();
        }
        backButton = findViewById(R.id.back);
        exitAdText = findViewById(R.id.exit_ad_txt);
        nativeAd = findViewById(R.id.nativeAd);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        if (NetworkUtil.isNetworkAvailable(this)) {
            AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativegoogle));
            builder.forUnifiedNativeAd(
                    new SettingsNativeAdListener(this));

            // build() and loadAd() are chained, so the loader is not kept; the request is
            // asynchronous and its outcome arrives through the two listeners.
            builder.withAdListener(new SettingsAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        } else {
            nativeAd.setVisibility(View.GONE);
            exitAdText.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                SettingsActivity.this.onBackPressed();
            }
        });
        shareLayout = findViewById(R.id.lay_share_app);
        rateLayout = findViewById(R.id.lay_rate);
        searchEngineLayout = findViewById(R.id.search_engin);
        lockSwitch = findViewById(R.id.switch1);
        tabCloseSwitch = findViewById(R.id.switch2);
        // lockSettings only supplies the switch's starting state; the listener below writes the
        // "lock" flag directly through the preferences of LockPrefs.context.
        lockSettings = new LockPrefs(this);

        // This runs before the switch's listener is attached, so setting the starting state writes
        // nothing back.
        if (lockSettings.isLockEnabled()) {
            lockSwitch.setChecked(true);
        } else {
            lockSwitch.setChecked(false);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved value the switch starts on, because the default here is true.
        boolean tab_close = preferences.getBoolean("tab_close", true);
        if (tab_close) {
            tabCloseSwitch.setChecked(true);
        } else {
            tabCloseSwitch.setChecked(false);
        }
        searchEngineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingDialog();
            }
        });
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    try {

                        // commit() writes synchronously on this thread; the two branches differ
                        // only in the value stored.
                        PreferenceManager.getDefaultSharedPreferences(LockPrefs.context).edit().putBoolean("lock", true).commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        PreferenceManager.getDefaultSharedPreferences(LockPrefs.context).edit().putBoolean("lock", false).commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tabCloseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences preferences;
                if (b) {
                    try {
                        // This is the same key read in onCreate, so the switch shows the value the
                        // next time the screen opens.
                        preferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putBoolean("tab_close", true);
                        edit.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        preferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putBoolean("tab_close", false);
                        edit.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                try {
                    String app = SettingsActivity.this.getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + app));
                    startActivity(i);
                } catch (Exception e) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + SettingsActivity.this.getPackageName()));
                    startActivity(i);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "All Video Downloader");
                    // The message starts with a newline and ends with the store web link built
                    // from this app's package name.
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + SettingsActivity.this.getPackageName();

                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    // The chooser lets the user pick the sharing app every time.
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other items are reported as unhandled here instead of being passed to the superclass.
        return false;
    }

    private void showSettingDialog() {
        Dialog dialog = new Dialog(SettingsActivity.this, -1);
        // A transparent window background leaves only the popup layout's own shapes visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.engin_popup);
        dialog.show();
        RadioGroup rg = dialog.findViewById(R.id.radiogroup);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        // One radio button is made for each string in this array, in array order, and its id is
        // its array position starting at 0.
        String[] myResArray = getResources().getStringArray(R.array.search);
        for (int i = 0; i < myResArray.length; i++) {
            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // The bottom margin of 35 is in pixels, so it does not scale with screen density.
            rprms.setMargins(0, 0, 0, 35);
            RadioButton radioButton = new RadioButton(this);
            // Adds 15 dp of left padding converted to pixels with rounding: at density 2.0, 15 ×
            // 2.0 + 0.5 = 30.5, which is cast to 30 px.
            radioButton.setPadding(radioButton.getPaddingLeft() + (int) (15.0f * getResources().getDisplayMetrics().density + 0.5f),
                    radioButton.getPaddingTop(),
                    radioButton.getPaddingRight(),
                    radioButton.getPaddingBottom());
            radioButton.setLayoutParams(rprms);
            radioButton.setId(i);
            // Right-to-left direction puts the radio circle on the right side of its text.
            ViewCompat.setLayoutDirection(radioButton, View.LAYOUT_DIRECTION_RTL);
            radioButton.setText(myResArray[i]);
            // setTextSize with one argument uses scaled pixels, so the 15 follows the user's font
            // size setting.
            radioButton.setTextSize(15);
            rg.addView(radioButton);
            // The preference is read again on every pass, and a stored value that is not a whole
            // number makes parseInt throw NumberFormatException.
            int id = rg.indexOfChild(radioButton);
            // The stored search engine is a 1-based index into the list.
            if ((Integer.parseInt((String) PreferenceManager.getDefaultSharedPreferences(LockPrefs.context).getString("search", "1"))) == (id + 1)) {
                // For example, a stored "3" matches the button at child index 2, so the third
                // button is checked and savedIndex becomes 2; the default "1" picks the first
                // button.
                radioButton.setChecked(true);
                savedIndex = id;
            }

        }
        // Selection, Cancel and OK handling go to listener objects that receive this activity and
        // the dialog.
        rg.setOnCheckedChangeListener(new RadioSelectionListener(SettingsActivity.this, dialog));
        cancel.setOnClickListener(new DismissDialogListener(SettingsActivity.this, dialog));
        ok.setOnClickListener(new SaveSearchListener(SettingsActivity.this, dialog));
    }

}
