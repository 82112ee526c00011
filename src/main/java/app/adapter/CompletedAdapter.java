/*
 * Binds downloaded files to recycler rows showing name, length, size in megabytes and a thumbnail
 * that Glide loads from the file path. When filter is non-empty, the occurrences of it in the name
 * are coloured green. Each bind gives the row's menu button and body fresh listeners that hold
 * this adapter and the row's item. Those listeners reach the hosting fragment through host and use
 * context for dialogs, toasts and intents.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.drasavik.videosaverapp.R;

import app.download.ui.CompletedFragment;
import app.download.ui.DownloadItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.ViewHolder>
{
    // Context
    public Context context;


    // Data
    public ArrayList<DownloadItem> items;

    public CompletedFragment host;
    /**
     * Search text to highlight; empty means names are shown plain. It is matched as given against
     * a lowercased, accent-free copy of the name, so only a lowercase, accent-free filter can
     * match.
     */
    public String filter = "";

    public CompletedAdapter(ArrayList<DownloadItem> list, CompletedFragment fragment) {
        items = list;
        host = fragment;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        DownloadItem item = items.get(i);
        boolean isEn_loaded = CompletedFragment.loaded;
        viewHolder.menuButton.setVisibility(View.VISIBLE);
        if ( filter.length() > 0 ) {
            // highlight query
            String keyword = filter;
            String text = item.name;
            CharSequence newText = text;
            if (keyword != null && !keyword.equalsIgnoreCase("")) {
                // Stripping the combining marks after NFD decomposition usually keeps the original
                // length ("Café" becomes "cafe"), so indexes found in temp are reused on the
                // original text; the Math.min clamps keep each span inside it when the lengths
                // differ.
                String temp = java.text.Normalizer
                        .normalize(newText, java.text.Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                        .toLowerCase();
                int idx = temp.indexOf(keyword);
                if (idx >= 0) {
                    SpannableString spannable = new SpannableString(newText);
                    while (idx >= 0) {
                        int end = Math.min(idx + keyword.length(), text.length());
                        spannable.setSpan(
                                new ForegroundColorSpan(Color.GREEN),
                                Math.min(idx, text.length()),
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The next search starts at the end of this match, so matches never
                        // overlap: filter "ab" in "abab ab" colours 0–2, 2–4 and 5–7.
                        idx = temp.indexOf(keyword, end);
                    }
                    newText = spannable;
                }
            }
            viewHolder.nameText.setText(newText);
        } else {
            // display file name as is
            viewHolder.nameText.setText(item.name);
        }
        long itemDuration = item.duration;
        // Minutes, then the seconds left over: 125000 ms gives 2 and 125 − 120 = 5, shown as
        // "02:05"; hours are not split out, so 100 minutes shows as "100:00".
        viewHolder.durationText.setText(String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(itemDuration),
                TimeUnit.MILLISECONDS.toSeconds(itemDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(itemDuration))));

        String str = item.file.getPath();
        RequestBuilder requestBuilder = Glide.with(context).load(str).centerCrop();
        requestBuilder.into(viewHolder.thumbView);
        long itemSize = item.size;
        DecimalFormat dex1 = new DecimalFormat("0.00");
        double val = itemSize;
        Double.isNaN(val);
        Double.isNaN(val);
        // Bytes are divided by 1048576 (2^20) and shown as megabytes with two decimals, so 5242880
        // bytes shows as "5.00MB".
        viewHolder.sizeText.setText(dex1.format(val / 1048576) + "MB");

        viewHolder.menuButton.setOnClickListener(new MenuOpenListener(this,item));
        viewHolder.container.setOnClickListener(new PlayClickListener(this,item));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // context is captured here, so it stays null until the first holder is created;
        // onBindViewHolder and the row listeners depend on it.
        context = viewGroup.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.complete_list_item, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView sizeText;
        public ImageView thumbView;
        public TextView durationText;
        public ImageView menuButton;
        public LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.list_item_completed_tv_download_file_name);
            sizeText = view.findViewById(R.id.list_item_completed_tv_total_size);
            thumbView = view.findViewById(R.id.list_item_completed_iv_thumbnail);
            durationText = view.findViewById(R.id.list_item_completed_tv_video_length);
            menuButton = view.findViewById(R.id.list_item_completed_item_menu);
            container = view.findViewById(R.id.complete_downloads_list_item_ll_comtainer);

        }
    }
}
