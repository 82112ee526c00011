/*
 * Builds the Downloading tab's list view and publishes its adapter through DownloadsHolder, so
 * code outside this fragment can refresh the rows.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapter.DownloadProgressAdapter;

import com.drasavik.videosaverapp.R;

/**
 * "Downloading" tab: the running downloads, one row each, from Downloaderservice's lists.
 */
public class DownloadingFragment extends Fragment {

    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        listView = view.findViewById(R.id.downloading_list);
        // A new adapter is made on each view creation and replaces the shared one, so later
        // refreshes reach the list now on screen, not an older view's.
        DownloadsHolder.progressAdapter = new DownloadProgressAdapter(getActivity());
        listView.setAdapter(DownloadsHolder.progressAdapter);
        return view;
    }
}
