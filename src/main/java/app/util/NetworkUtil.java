/*
 * Reports whether the active network can be used. The three static fields are neither read nor
 * written here.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {
    public static int screenWidthPixels;
    public static float scale;
    public static String bookmarkUrl;

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // True only when an active network exists and reports itself both available and
            // connected. Any exception, such as a missing service, yields false.
            return cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected();
        }
        catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


}
