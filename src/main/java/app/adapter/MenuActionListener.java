/*
 * Carries out the choice made in a completed file's popup menu. Delete and rename open
 * confirmation dialogs whose buttons are handled by separate listener classes that hold the same
 * adapter and item. Share sends the file through a content URI from FileProvider. Any other item
 * does nothing, and every path returns false.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.drasavik.videosaverapp.R;

import app.download.ui.DownloadItem;

public class MenuActionListener implements PopupMenu.OnMenuItemClickListener {
    public final CompletedAdapter adapter;
    public final DownloadItem item;

    public MenuActionListener(CompletedAdapter completedAdapter, DownloadItem downloadItem) {
        adapter = completedAdapter;
        item = downloadItem;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.delete_file) {
            CompletedAdapter completedAdapter = adapter;
            DownloadItem downloadItem = item;
            if (completedAdapter == null) {
                // throw null raises a NullPointerException, so a missing adapter fails here.
                throw null;
            }

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(completedAdapter.context);
            alertBuilder.setTitle("Delete")
                    .setMessage("Delete the file Permanantly??")
                    .setPositiveButton("Delete", new DeleteConfirmListener(completedAdapter,downloadItem))
                    .setNegativeButton("Cancel", new DeleteCancelListener(completedAdapter) )
                    .show();

        } else if (id == R.id.rename_file) {
            CompletedAdapter completedAdapter = adapter;
            DownloadItem downloadItem = item;
            if (completedAdapter == null) {
                throw null;
            }

            final EditText editText = new EditText(completedAdapter.context);
            String name = downloadItem.name;
            // The field is kept to one scrolling line, so the name cannot wrap or take new lines.
            editText.setMaxLines(1);
            editText.setSingleLine();
            editText.setHorizontallyScrolling(true);
            // The extension is not offered for editing; a name without a dot is shown whole.
            editText.setText(name.lastIndexOf(".") < 0 ? name : name.subSequence(0, name.lastIndexOf(".")));
            // post defers focusing and opening the keyboard until the field is attached to the
            // shown dialog.
            editText.post(new ShowKeyboardTask(completedAdapter,editText));

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(completedAdapter.context);
            alertBuilder.setTitle("Rename")
                    .setMessage("Write Down the new Name.")
                    .setView(editText)
                    .setPositiveButton("Apply", new RenameApplyListener(completedAdapter,editText,downloadItem))
                    .setNegativeButton("Cancel", new RenameCancelListener(completedAdapter))
                    .show();

        } else if (id == R.id.share_file) {
            CompletedAdapter completedAdapter3 = adapter;
            DownloadItem downloadItem3 = item;
            if (completedAdapter3 == null) {
                throw null;
            }

            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setFlags(1);
            try {
                // The authority must match the provider declared for the app; a file outside the
                // provider's configured paths makes this throw, and the catch below only logs it.
                Uri provider = FileProvider.getUriForFile(
                        completedAdapter3.host.getActivity(),
                        completedAdapter3.host.getActivity().getString(R.string.file_provider_authority),
                        downloadItem3.file);
                shareIntent.setDataAndType(provider, "video/*");

                shareIntent.putExtra("android.intent.extra.TEXT", "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + completedAdapter3.host.getActivity().getPackageName());
                shareIntent.putExtra("android.intent.extra.STREAM", provider);
                // When no app can receive the share, nothing is started.
                if (shareIntent.resolveActivity(completedAdapter3.host.getActivity().getPackageManager()) != null) {
                    completedAdapter3.host.getActivity().startActivity( Intent.createChooser(shareIntent, "Choose from the list to continue.."));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shown whether or not the chooser opened.
            Toast.makeText(adapter.context, "Share File", Toast.LENGTH_SHORT).show();
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
