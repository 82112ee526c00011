package app.download.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CompletedAdapter;

import com.drasavik.videosaverapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "Completed" tab: the finished files of the download folder, newest first. The list lives in
 * static fields so the service can reload it when a download completes.
 */
public class CompletedFragment extends Fragment {

    /**
     * True while the list is on screen; only then may loadDownloads() be called.
     */
    public static boolean loaded;
    public static TextView emptyView;
    public static CompletedAdapter adapter;
    public static File folder;

    /**
     * Reads the download folder again (partial ".temp" files left out) and shows the empty view
     * when it holds nothing.
     */
    public static void loadDownloads() {
        adapter.items.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".temp")) {
                    adapter.items.add(new DownloadItem(file.getName(), file, durationOf(file), file.length()));
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The video's duration in milliseconds, 0 when the file cannot be read as media.
     */
    public static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.completed_list);
        emptyView = view.findViewById(R.id.completed_empty);
        folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.download_dir_name));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompletedAdapter(new ArrayList<DownloadItem>(), this);
        recyclerView.setAdapter(adapter);
        loaded = true;
        loadDownloads();

        // The delete-all button of the screen's top bar, shown while this tab is selected.
        ShowProgressFragment.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.delete_dialog_title)
                        .setMessage(R.string.delete_dialog_content)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                for (DownloadItem item : adapter.items) {
                                    item.file.delete();
                                }
                                loadDownloads();
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
