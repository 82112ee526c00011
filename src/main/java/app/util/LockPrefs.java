/*
 * Reads and writes settings in the default shared preferences. It uses a static context that each
 * new instance overwrites.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LockPrefs {


    public static Context context;


    public LockPrefs(Context ct) {
        context = ct;

    }

    public boolean isLockEnabled() {


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // If no value has been saved, the lock counts as enabled.
        return preferences.getBoolean("lock", true);

    }

    /**
     * Saves the chosen search engine, a 1-based index as a string, under "search".
     */
    public void setSearch(String search) {
        // commit writes synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("search", search).commit();
    }


}
