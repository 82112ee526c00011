/*
 * Opens the completed-item popup menu anchored on the tapped view. Any choice is passed, together
 * with this row's adapter and item, to MenuActionListener.
 */
package app.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.drasavik.videosaverapp.R;

import app.download.ui.DownloadItem;

public class MenuOpenListener implements View.OnClickListener {
    public final CompletedAdapter adapter;
    public final DownloadItem item;

    public MenuOpenListener(CompletedAdapter completedAdapter, DownloadItem downloadItem) {
        adapter = completedAdapter;
        item = downloadItem;
    }

    public void onClick(View view) {
        CompletedAdapter completedAdapter = adapter;
        DownloadItem downloadItem = item;
        if (completedAdapter == null) {
            throw null;
        }

        PopupMenu popup = new PopupMenu(completedAdapter.context,view);
        popup.getMenuInflater().inflate(R.menu.completed_list_item_menu, popup.getMenu());
        popup.show();

        // The listener is attached after show, which still covers every item click, since clicks
        // come only once the menu is on screen.
        popup.setOnMenuItemClickListener( new MenuActionListener(completedAdapter,downloadItem) );
    }
}
