/*
 * Supplies list rows built from two parallel lists, names and details, where entry i of each
 * belongs to the same row. Each row shows a round badge holding the name's first character, tinted
 * with a palette colour chosen from the name's hash, beside the name and the detail followed by an
 * ellipsis.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avatar.drawable.AvatarDrawable;
import com.avatar.drawable.util.ColorPalette;
import com.drasavik.videosaverapp.R;

import java.util.ArrayList;

public class BookmarkAdapter extends BaseAdapter
{
    public Context context;
    public ArrayList<String> names;
    public ArrayList<String> details;

    public BookmarkAdapter(Context context, ArrayList<String> names, ArrayList<String> details)
    {
        this.context = context;
        this.names = names;
        this.details = details;
    }

    public int getCount()
    {
        // The row count comes from names alone, so details must hold at least as many entries or
        // getView fails for the extra rows.
        return names.size();
    }

    public Object getItem(int i)
    {
        return names.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View inflate = view;
        try
        {
            inflate = LayoutInflater.from(context).inflate(R.layout.bookmarkitem, viewGroup, false);
            ImageView img2 = inflate.findViewById(R.id.img2);
            TextView txt2 = inflate.findViewById(R.id.txt2);
            TextView txt3 = inflate.findViewById(R.id.txt3);
            ColorPalette colorPalette = ColorPalette.DEFAULT;
            // The same name always gets the same colour: the absolute hash is reduced modulo the
            // palette size, so with eight colours a hash of -13 picks index 5.
            int color = colorPalette.colors.get(Math.abs(names.get(i).hashCode()) % colorPalette.colors.size()).intValue();
            AvatarDrawable.Builder builder = AvatarDrawable.newBuilder();
            // An empty name makes charAt throw, which lands in the catch below.
            String initial = String.valueOf(names.get(i).charAt(0));
            builder.shape = new OvalShape();
            builder.color = color;
            builder.text = initial;
            img2.setImageDrawable(new AvatarDrawable(builder));
            txt2.setText(names.get(i));
            txt3.setText(details.get(i) + "...");
            return inflate;
        }
        catch (Exception unused)
        {
        }
        // Reached only after an exception: it returns the recycled view passed in if inflation
        // failed, or the partly filled new row if a later step failed.
        return inflate;
    }
}
