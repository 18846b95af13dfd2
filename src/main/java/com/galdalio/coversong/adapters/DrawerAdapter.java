/*
 * Builds navigation drawer rows for MainActivity from MenuItem2 entries. The type string picks one
 * of seven layouts: header, default or category, channel, button, title, footer, or separator.
 * Each recognised type inflates a fresh layout, fills in its title and icon, and applies the
 * activity's font, so the context passed in must be a MainActivity. Local icons are drawable
 * resources decoded to bitmaps, while channel rows load their image from a URL held in the item's
 * subtitle.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.coversong.MainActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.MenuItem2;
import com.galdalio.coversong.f.ImageHelper;

import java.util.ArrayList;

public final class DrawerAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResId;
    private LayoutInflater inflater;

    private ArrayList items;

    public DrawerAdapter(Context context, int resourceId, ArrayList objects, String themeName) {
        super(context, R.layout.drawer_default, objects);

        this.context = context;
        layoutResId = R.layout.drawer_default;
        items = objects;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is returned as it is only for a null item, a null type, or a type that
        // matches no case; every recognised type discards it and inflates its own layout.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);
        }

        final MenuItem2 item = (MenuItem2) items.get(position);
        // The null check on the type is required because switching on a null String throws
        // NullPointerException.
        if (item != null && item.getType() != null) {
            switch (item.getType()) {
                case "header":
                    row = inflater.inflate(R.layout.drawer_header, parent, false);

                    ImageView headerImg = (ImageView) row.findViewById(R.id.header_img);
                    // Title and font are applied only inside this check, so a header layout
                    // without header_img shows only the bare layout.
                    if (headerImg != null) {
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), item.getIconRes());
                        headerImg.setImageBitmap(icon);

                        TextView name = (TextView) row.findViewById(R.id.header_title);
                        name.setText(item.getTitle());
                        // An empty title hides the text with INVISIBLE, which keeps its space in
                        // the header instead of collapsing it.
                        if (item.getTitle().equals(""))
                            name.setVisibility(View.INVISIBLE);

                        ((MainActivity) context).applyFont(name);
                    }
                    break;
                case "default":
                // Default and category items share the same layout and binding.
                case "category":
                    row = inflater.inflate(R.layout.drawer_default, parent, false);

                    // The null checks guard against views a layout may lack; a missing icon or
                    // name simply leaves that part unset.
                    ImageView icon = (ImageView) row.findViewById(R.id.menuIcon);
                    if (icon != null) {
                        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), item.getIconRes());
                        icon.setImageBitmap(bm);
                    }

                    TextView name = (TextView) row.findViewById(R.id.menuName);
                    if (name != null) {
                        name.setText(item.getTitle());
                        ((MainActivity) context).applyFont(name);
                    }

                    break;
                case "channel":
                    row = inflater.inflate(R.layout.drawer_channel, parent, false);

                    ImageView channelImg = (ImageView) row.findViewById(R.id.menuIcon);
                    if (channelImg != null) {
                        // For channel rows the subtitle holds the image URL, which is loaded with
                        // a fade instead of being decoded from resources.
                        ImageHelper.loadImageWithFade(channelImg, item.getSubtitle(), null);
                    }

                    TextView channelName = (TextView) row.findViewById(R.id.menuName);
                    if (channelName != null) {
                        channelName.setText(item.getTitle());
                        ((MainActivity) context).applyFont(channelName);
                    }
                    break;
                case "button":
                    row = inflater.inflate(R.layout.drawer_button, parent, false);

                    Button btnAction = (Button) row.findViewById(R.id.btnAction);
                    if (btnAction != null) {
                        // Only text and font are set on the button; no click listener is attached
                        // here.
                        btnAction.setText(item.getTitle());

                        ((MainActivity) context).applyFont(btnAction);
                    }

                    break;
                case "title":
                    row = inflater.inflate(R.layout.drawer_title, parent, false);

                    TextView title = (TextView) row.findViewById(R.id.menuName);
                    if (title != null) {
                        title.setText(item.getTitle());
                        ((MainActivity) context).applyFont(title);
                    }

                    break;
                case "footer":
                    row = inflater.inflate(R.layout.drawer_footer, parent, false);

                    TextView footer = (TextView) row.findViewById(R.id.menuName);
                    if (footer != null) {
                        footer.setText(item.getTitle());
                        ((MainActivity) context).applyFont(footer);
                    }

                    break;
                case "separator":
                    // Separators carry no data; the item's title and icon are ignored.
                    row = inflater.inflate(R.layout.drawer_separator, parent, false);
                    break;
            }
        }

        return row;
    }
}
