/*
 * Keeps the address bar's cursor visible on both focus changes. When focus leaves, it also
 * restores the home icon, jumps to the start of the URL and shows the bookmark action.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.MainActivity;

public class UrlFocusListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public UrlFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The branch reads the view's current focus state, not the b argument.
        if (view.isFocused()) {
            activity.urlEdit.setCursorVisible(true);
        } else {
            activity.urlEdit.setCursorVisible(true);
            activity.item.setIcon(R.drawable.ic_home_black_24dp);
            // Moving the selection to 0 scrolls a long URL back to its beginning once editing
            // ends.
            activity.urlEdit.setSelection(0);
            activity.bookmark.setVisible(true);
        }
    }
}
