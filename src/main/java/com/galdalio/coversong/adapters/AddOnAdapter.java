/*
 * Binds add-on records to rows of the add-on list inside an AddOnActivity. getView fills in the
 * title, description and image. For an add-on that is not installed it shows a price button wired
 * to AddOnClickListener; for an installed one it shows an enable switch wired to
 * AddOnCheckListener. Both listeners act on the same Addon object held in the list, so a row's
 * controls and the record stay in step. Fonts and the install or purchase flow are handled by the
 * activity.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.lib.Constants;
import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.f.ImageHelper;

import java.util.ArrayList;

public final class AddOnAdapter extends ArrayAdapter {

    private AddOnActivity activity;
    private int layoutResId;
    private LayoutInflater inflater;

    private ArrayList items;
    private Context context;

    public AddOnAdapter(Context context, int layoutResourceId, ArrayList items, AddOnActivity activity) {
        super(context, R.layout.list_addon, items);

        this.context = context;
        inflater = LayoutInflater.from(context);

        layoutResId = R.layout.list_addon;

        this.items = items;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is kept only when the item is null or in the all-add-ons category; every
        // other item gets a freshly inflated list_addon row below.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);
        }

        final Addon addOn = (Addon) items.get(position);
        if (addOn != null && !addOn.getCategory().equals(Constants.allAddonsCategory)) {
            row = inflater.inflate(R.layout.list_addon, parent, false);

            TextView appTitle = (TextView) row.findViewById(R.id.appTitle);
            TextView appBody = (TextView) row.findViewById(R.id.appBody);
            activity.applyFont(appTitle);
            activity.applyFont(appBody);

            appTitle.setText(addOn.getTitle());
            appBody.setText(addOn.getDescription());

            ImageView img = (ImageView) row.findViewById(R.id.appImage);
            if (addOn.getImageUrl().length() > 0)
                ImageHelper.loadImage(img, addOn.getImageUrl(), null);

            Button btnAction = (Button) row.findViewById(R.id.btn_action);
            btnAction.setTag(position);

            Switch sw = (Switch) row.findViewById(R.id.addOnOptin);
            sw.setFocusable(false);
            // The listener is attached before setChecked below, so a state change made while
            // binding reaches AddOnCheckListener; because the record already holds that value, the
            // listener sees no change and saves nothing.
            sw.setOnCheckedChangeListener(new AddOnCheckListener(this, context, addOn));
            sw.setTag(position);

            ((AddOnActivity)context).applyFont(btnAction);

            // Installed and enabled flags are the strings "true" and "false"; any installed value
            // other than exactly "false" counts as installed and shows the switch.
            if (addOn.getInstalled().equals("false")) {
                sw.setVisibility(View.INVISIBLE);
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(addOn.getPriceLabel());
                btnAction.setOnClickListener(new AddOnClickListener(this, context, addOn));
            }
            else {
                sw.setVisibility(View.VISIBLE);
                btnAction.setVisibility(View.INVISIBLE);

                if (addOn.getEnabled().equals("true"))
                    sw.setChecked(true);
                else
                    sw.setChecked(false);
            }
        }

        return row;
    }
}
