/*
 * Builds one page per entry of ImageAdapter.items and loads each entry's file with Glide at
 * fit-center scale. The inflated root view is also the page key: instantiateItem returns it,
 * isViewFromObject compares against it, and destroyItem removes it. Both casts require the
 * layout's root to be a LinearLayout. ImageAdapter.items must be set before construction, since a
 * null list makes getCount throw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.web.ImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.drasavik.videosaverapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over the shared ImageAdapter.items list, showing one full image per page.
 */
public class StoryPagerAdapter extends PagerAdapter {


    public Context context;
    public LayoutInflater mLayoutTnflater;
    public ArrayList<ImageItem> items;



    public StoryPagerAdapter(Context context) {
        this.context = context;
        // Holds the tapped grid's list itself, so changes to it must be followed by
        // notifyDataSetChanged.
        this.items = ImageAdapter.items;
        mLayoutTnflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated without attaching, then added to the container explicitly before it
        // is returned as the key.
        View itemView = mLayoutTnflater.inflate(R.layout.item_storypager_adapter, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.getimageview);

        RequestManager requestManager = Glide.with(context);
        requestManager.load(new File(items.get(position).url))
                .fitCenter()
                .into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
