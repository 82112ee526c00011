package app.download.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoAdapter;
import app.web.ImageItem;

import com.drasavik.videosaverapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Videos tab of StoryActivity: the video files of the WhatsApp statuses folder in a three-column
 * grid; a tap opens VideoActivity.
 */
public class StoryFragment extends Fragment {

    /**
     * The WhatsApp statuses folder, the same one ImageActivity copies from.
     */
    public static File statusDir() {
        return new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    }

    /**
     * The files of dir whose names end with one of the suffixes: url is the absolute path,
     * fileName the name. A missing folder gives an empty list.
     */
    public static ArrayList<ImageItem> listFiles(File dir, String... suffixes) {
        ArrayList<ImageItem> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            for (String suffix : suffixes) {
                if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(suffix)) {
                    ImageItem item = new ImageItem();
                    item.url = file.getAbsolutePath();
                    item.fileName = file.getName();
                    item.completed = false;
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new VideoAdapter(getActivity(), listFiles(statusDir(), ".mp4")));
        return view;
    }
}
