/*
 * Backs a three-column list of video files. Each row shows a Glide thumbnail of the file, the file
 * name and a readable size, and a tap on the row goes to a VideoClickListener with this adapter
 * and the position. Unlike ImageAdapter, it keeps its list only in the instance field. mediaType
 * is never assigned in this class, so it stays 0 unless set from outside; VideoClickListener
 * forwards it. The context must be an Activity for the screen-width lookup.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.ImageItem;

import com.bumptech.glide.Glide;
import com.drasavik.videosaverapp.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    public Context context;
    public int mediaType;


    public ArrayList<ImageItem> items;


    public VideoAdapter(Context ctx, ArrayList<ImageItem> item) {
        context = ctx;
        items = item;

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(final RecyclerView.ViewHolder rvholder, final int i) {

        final VideoViewHolder holder = (VideoViewHolder) rvholder;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Same cell width as the image grid, e.g. (720 - 10) / 3 = 236 px on a 720 px wide screen.
        int requiredWidth = (dm.widthPixels - 10) / 3;
        ImageItem item = items.get(i);

        String path = item.url;

        new StringBuilder().append("file path in adapter ").append(i).append("  ");

        // A null path leaves the holder's views and listener as an earlier bind set them.
        if (path != null) {
            // The name is everything after the last '/'. For a path with no '/', lastIndexOf gives
            // -1, so the whole path is used.
            String fileName = path.substring(path.lastIndexOf("/") + 1);

            File file = new File(path);
            // File.length returns 0 for a missing file, which formats as 0.00 Kb.
            long fileSize = file.length();

            DecimalFormat df = new DecimalFormat("0.00");
            float sizeKb = 1024.0f;
            float sizeMb = sizeKb * sizeKb;
            float sizeGb = sizeMb * sizeKb;
            float sizeTerra = sizeGb * sizeKb;

            String sizeF = "";
            // Units step by 1024. For example, 5,242,880 bytes is at least 1024^2 and below
            // 1024^3, so it shows 5,242,880 / 1,048,576 = 5.00 Mb. Sizes of 1024 Gb or more match
            // no branch and leave the label empty.
            if (fileSize < sizeMb)
                sizeF = df.format(fileSize / sizeKb) + " Kb";
            else if (fileSize < sizeGb)
                sizeF = df.format(fileSize / sizeMb) + " Mb";
            else if (fileSize < sizeTerra)
                sizeF = df.format(fileSize / sizeGb) + " Gb";


            holder.nameView.setText(fileName);
            holder.sizeView.setText(sizeF);
            Glide.with(context)
                    .load(new File(path))
                    .override(requiredWidth, 180)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.thumbnail);

            holder.itemLayout.setOnClickListener(new VideoClickListener(this, i));

            new StringBuilder().append(i).append("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArrayList<ImageItem> modelList = new ArrayList<>();
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_video_adapter, parent, false);
        return new VideoViewHolder(v);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView sizeView;
        public RelativeLayout itemLayout;

        public VideoViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v
                    .findViewById(R.id.img);
            nameView = (TextView) v
                    .findViewById(R.id.name);
            sizeView = (TextView) v.findViewById(R.id.size);

            itemLayout = (RelativeLayout) v.findViewById(R.id.main);

        }

    }

}
