/*
 * Shows the images saved under All Video Downloader/StatusImages in a three-column grid. The
 * folder is listed once per view creation through StoryFragment.listFiles with the .jpg, .jpeg and
 * .png suffixes. SavedAdapter holds that list, draws each cell with Glide and opens the tapped
 * file in SelectedImage_actiActivity, passing its absolute path as the "Vplay" extra.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.web.ImageItem;

import com.bumptech.glide.Glide;
import com.drasavik.videosaverapp.R;
import com.drasavik.videosaverapp.activity.SelectedImage_actiActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved tab of StoryActivity: the status images ImageActivity saved into
 * "All Video Downloader/StatusImages"; a tap opens SelectedImage_actiActivity on the file.
 */
public class SavedImagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The folder is read only when the view is created, so images saved later appear only
        // after the tab's view is made again; a missing folder gives an empty grid.
        File savedDir = new File(Environment.getExternalStorageDirectory() + "/All Video Downloader/StatusImages/");
        recyclerView.setAdapter(new SavedAdapter(getActivity(),
                StoryFragment.listFiles(savedDir, ".jpg", ".jpeg", ".png")));
        return view;
    }

    /**
     * Grid of the saved images, one thumbnail per cell.
     */
    public static class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.Holder> {
        public final Context context;
        /**
         * This is the list listFiles returned, kept as given, and the grid's positions index into
         * it.
         */
        public final ArrayList<ImageItem> items;

        public SavedAdapter(Context context, ArrayList<ImageItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // listFiles puts the file's absolute path in url, so it is loaded as a File and not as
            // a web address.
            final String path = items.get(position).url;
            Glide.with(context).load(new File(path)).centerCrop().into(holder.thumbnail);
            // A new listener is set on every bind because holders are reused, and each one
            // captures the path of the position it was last bound to.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectedImage_actiActivity.class);
                    intent.putExtra("Vplay", path);
                    context.startActivity(intent);
                }
            });
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;

            public Holder(View v) {
                super(v);
                thumbnail = v.findViewById(R.id.img);
            }
        }
    }
}
