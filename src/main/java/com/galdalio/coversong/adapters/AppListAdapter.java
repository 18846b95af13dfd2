/*
 * Binds promoted-app entries to list_app rows for an AppListActivity, reusing recycled rows. Each
 * row shows a title, description and icon. Its action button depends on whether the activity
 * reports the package as installed. Installed apps get a default-styled "open" button with
 * AppOpenClickListener; the rest get the item's own action label, primary styling and
 * AppInstallClickListener.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AppListActivity;
import com.galdalio.coversong.lib.addon.AppItem;
import com.galdalio.coversong.f.ImageHelper;

import java.util.ArrayList;

public final class AppListAdapter extends ArrayAdapter {

    private AppListActivity activity;
    private int layoutResId;

    private ArrayList items;
    private Context context;

    public AppListAdapter(Context context, int layoutResourceId, ArrayList items, AppListActivity activity) {
        super(context, R.layout.list_app, items);

        this.context = context;

        layoutResId = R.layout.list_app;

        this.items = items;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A new row is inflated without a parent, so the list's layout parameters are not
            // applied to its root.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);
        }

        final AppItem app = (AppItem) items.get(position);
        // A null item leaves the row as given, so a recycled row keeps whatever it showed before.
        if (app != null) {
            TextView appTitle = (TextView) row.findViewById(R.id.appTitle);
            TextView appBody = (TextView) row.findViewById(R.id.appBody);
            activity.applyFont(appTitle);
            activity.applyFont(appBody);

            appTitle.setText(app.getTitle());
            appBody.setText(app.getDescription());

            ImageView img = (ImageView) row.findViewById(R.id.appImage);
            // An empty image URL skips loading and clears what a reused row showed.
            if (app.getImageUrl().length() > 0)
                ImageHelper.loadImage(img, app.getImageUrl(), null);
            else
                img.setImageDrawable(null);

            Button btnAction = (Button) row.findViewById(R.id.btn_action);
            ((AppListActivity)context).applyFont(btnAction);

            // Both branches set text, background, text colour and click listener, so a recycled
            // row never keeps the previous app's button state or package. The install check runs
            // on every bind, so the button switches to open once the row is bound again after
            // installing.
            if (activity.isPackageInstalled(app.getPackageName())) {
                btnAction.setText(R.string.open);

                /* set button style */
                btnAction.setBackgroundResource(R.drawable.btn_default);
                btnAction.setTextColor(context.getResources().getColor(R.color.btn_default_txt));
                btnAction.setOnClickListener(new AppOpenClickListener(this, app.getPackageName(), context));
            }
            else {
                btnAction.setText(app.getActionLabel());

                /* set button style */
                btnAction.setBackgroundResource(R.drawable.btn_primary);
                btnAction.setTextColor(context.getResources().getColor(R.color.std_white));
                btnAction.setOnClickListener(new AppInstallClickListener(this, app.getPackageName(), context));
            }
        }
        return row;
    }
}
