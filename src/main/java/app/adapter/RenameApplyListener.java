/*
 * Renames a completed file to the edited name while keeping its current extension. It then reloads
 * the fragment's list and reports success or failure in a toast.
 */
package app.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.download.ui.DownloadItem;

import java.io.File;

public class RenameApplyListener implements DialogInterface.OnClickListener {

    public final CompletedAdapter adapter;
    public final EditText editText;
    public final DownloadItem item;

    public RenameApplyListener(CompletedAdapter completedAdapter, EditText editText2, DownloadItem downloadItem) {
        adapter = completedAdapter;
        editText = editText2;
        item = downloadItem;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        String trim = editText.getText().toString().trim();
        if (trim != null) {
            if (!TextUtils.isEmpty(trim)) {
                // Dots become dashes so the typed text cannot change the extension: typing
                // "clip.v2" for "a.b.mp4" gives "clip-v2.mp4".
                String newName = trim.replace(".", "-");
                File file = item.file;
                String parent = file.getParent();
                // A current name without a dot has no extension to keep.
                String extension = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."));
                // The leading slash on the child still places the file inside parent.
                File renamedFile = new File(parent, "/" + newName + extension);
                boolean renamed = file.renameTo(renamedFile);
                // The list is reloaded even when renameTo returned false.
                adapter.host.loadDownloads();
                Toast.makeText(adapter.context, renamed ? "renaming successful" : "renaming failed", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached when the trimmed text is empty.
        Toast.makeText(adapter.context, "Empty name cannot be Applied", Toast.LENGTH_SHORT).show();
    }
}
