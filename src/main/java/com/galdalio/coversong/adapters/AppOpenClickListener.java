/*
 * Launches an installed app from its list button, logging the tap through the hosting
 * AppListActivity first.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AppListActivity;

final class AppOpenClickListener implements View.OnClickListener {

	private Context context;
	private String packageName;

	public AppOpenClickListener(AppListAdapter adapter, String packageName, Context context) {
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
	    /* open app */
        ((AppListActivity)context).trackEvent("app_open", context.getString(R.string.open) + ":" + packageName);
        // The toast is shown before the launch intent is looked up, so it appears even when the
        // package has no launcher activity and nothing opens.
        Toast.makeText(context, "Please wait..", Toast.LENGTH_LONG).show();

        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null) {
            context.startActivity(i);
        }
	}

}
