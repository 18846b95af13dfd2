/*
 * Sends the user to the Play Store listing of an app that is not yet installed, after logging the
 * tap and setting a preference through the hosting AppListActivity.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AppListActivity;
import com.galdalio.coversong.lib.Constants;

final class AppInstallClickListener implements View.OnClickListener {

	private Context context;
	private String packageName;

	public AppInstallClickListener(AppListAdapter adapter, String packageName, Context context) {
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
	    /* install app */
        ((AppListActivity)context).trackEvent("app_install", context.getString(R.string.open) + ":" + packageName);
        // The addToEnabledKey preference is set to "true" before the store page opens, so it is
        // already stored when the user leaves the app.
        Toast.makeText(context, "Please wait..", Toast.LENGTH_LONG).show();

        ((AppListActivity)context).savePreference(Constants.addToEnabledKey, "true");
        ((AppListActivity)context).openUrl("https://play.google.com/store/apps/details?id=" + packageName);
	}

}
