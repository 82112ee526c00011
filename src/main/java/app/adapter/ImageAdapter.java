/*
 * Backs a three-column thumbnail grid. Each cell loads the image file at its item's path with
 * Glide. Each cell also gets an ImageClickListener that carries this adapter and the cell
 * position. The constructor stores its list in the static items field, which StoryPagerAdapter
 * reads when it is built, so the pager sees the list of the most recently constructed adapter. The
 * context must be an Activity, because binding reads the screen width through it.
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

import androidx.recyclerview.widget.RecyclerView;

import app.web.ImageItem;

import com.bumptech.glide.Glide;
import com.drasavik.videosaverapp.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public int mediaType;



    /**
     * The list of the grid whose cell was tapped last (set again by each tap), which ImageActivity
     * and its pager page through; each adapter shows its own list.
     */
    public static ArrayList<ImageItem> items;
    /**
     * This adapter's own list. Item counts and binding read only this field, never the shared
     * static one.
     */
    public final ArrayList<ImageItem> list;

    public ImageAdapter(Context ctx, ArrayList<ImageItem> item, int type) {
        context = ctx;
        mediaType = type;
        items = item;
        list = item;

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(final RecyclerView.ViewHolder rvholder,
                                 final int i) {
        final ImageViewHolder holder = (ImageViewHolder) rvholder;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context). getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A cell is a third of the screen width after a 10 px margin, e.g. (1080 - 10) / 3 = 356
        // px. Images are loaded at that width by 180 px.
        int requiredWidth = (dm.widthPixels - 10)/3;
        ImageItem item = list.get(i);

        String path = item.url;

        new StringBuilder().append("file path in adapter ").append(i).append("  ");

        // Items without a path get no image and no listener.
        if(path!=null) {

            Glide.with(context)
                    .load(new File(path))
                    .override(requiredWidth, 180)
                    .fitCenter()
                    .centerCrop()
                    .into(holder.thumbnail);



            holder.thumbnail.setOnClickListener(new ImageClickListener(this,i));
        } else {
            // Holders are reused, so a cell without a path must drop the image and click listener
            // left by an earlier item.
            Glide.with(context).clear(holder.thumbnail);
            holder.thumbnail.setOnClickListener(null);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        ArrayList<ImageItem> modelList = new ArrayList<>();
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_image_adapter, parent, false);
        return new ImageViewHolder(v);
    }



    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v
                    .findViewById(R.id.img);
        }


    }



}
