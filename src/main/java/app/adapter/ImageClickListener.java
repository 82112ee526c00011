/*
 * Launches the image viewer with the adapter's media type, the tapped index and that entry's url
 * as extras, while the list itself travels in a static field.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.drasavik.videosaverapp.activity.ImageActivity;

/**
 * Opens ImageActivity for the tapped entry of its grid's list, which it makes ImageAdapter.items.
 */
public class ImageClickListener implements View.OnClickListener
{
    public final ImageAdapter owner;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int i)
    {
        owner = adapter;
        position = i;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(owner.context, ImageActivity.class);
        // NEW_TASK allows starting from a context that is not an activity; CLEAR_TOP reuses a
        // viewer already in the task and closes the activities above it.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        ImageAdapter.items = owner.list;
        intent.putExtra("type", owner.mediaType);
        intent.putExtra("Position", position);
        intent.putExtra("Vplay", ImageAdapter.items.get(position).url);
        owner.context.startActivity(intent);
    }
}
