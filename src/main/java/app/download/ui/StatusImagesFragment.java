package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageAdapter;
import app.web.ImageItem;

import com.drasavik.videosaverapp.R;

import java.util.ArrayList;

/**
 * Images tab of StoryActivity: the image files of the WhatsApp statuses folder in a three-column
 * grid; a tap opens ImageActivity, whose pager shows this same list.
 */
public class StatusImagesFragment extends Fragment {

    /**
     * The list this tab shows, handed to its ImageAdapter (whose tapped grid ImageActivity's pager
     * pages through); each new view reloads it.
     */
    public static ArrayList<ImageItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        items = StoryFragment.listFiles(StoryFragment.statusDir(), ".jpg", ".jpeg", ".png");
        recyclerView.setAdapter(new ImageAdapter(getActivity(), items, 0));
        return view;
    }
}
