/*
 * Opens VideoActivity for one row. It passes the adapter's mediaType as "type", a fixed pass_value
 * of 1 and the row item's file path as "Vplay"; the position is fixed when the row is bound.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.drasavik.videosaverapp.activity.VideoActivity;

public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, VideoActivity.class);
        intent.putExtra("type", adapter.mediaType);
        intent.putExtra("pass_value", 1);


        final String VideoPath = adapter.items.get(position).url;

        intent.putExtra("Vplay", VideoPath);




        adapter.context.startActivity(intent);

    }
}
