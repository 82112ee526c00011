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

/**
 * List adapter for bookmarks; names and details are parallel lists, so an entry in names needs one
 * at the same index in details.
 */
public class BookmarkAdapter extends BaseAdapter
{
    public Context context;
    public ArrayList<String> names;
    public ArrayList<String> details;

    public BookmarkAdapter(Context context, ArrayList<String> arrayList, ArrayList<String> arrayList2)
    {
        this.context = context;
        names = arrayList;
        details = arrayList2;
    }

    public int getCount()
    {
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

    /**
     * A fresh row is inflated on every call and the recycled view is not reused; if anything
     * throws, the passed-in view is returned as is, which may be null.
     */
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
            ArrayList<String> arrayList = names;
            // The colour comes from the name's hash modulo the palette size, so the same name
            // always gets the same colour; abs keeps the index non-negative in the usual case.
            int intValue = colorPalette.colors.get(Math.abs(arrayList.get(i).hashCode()) % colorPalette.colors.size()).intValue();
            AvatarDrawable.Builder builder = AvatarDrawable.newBuilder();
            // An empty name throws here, and the catch then returns the unfilled view.
            String str = String.valueOf(names.get(i).charAt(0));
            AvatarDrawable.Builder avatarConfig = (AvatarDrawable.Builder) builder;
            avatarConfig.shape = new OvalShape();
            avatarConfig.color = intValue;
            avatarConfig.text = str;
            img2.setImageDrawable(new AvatarDrawable(avatarConfig));
            txt2.setText(names.get(i));
            txt3.setText(details.get(i) + "...");
            return inflate;
        }
        catch (Exception unused)
        {
        }
        return inflate;
    }
}
