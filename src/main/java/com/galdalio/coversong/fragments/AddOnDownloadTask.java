/*
 * Fetches the add-on feed over HTTP on a background thread. On the UI thread it populates the
 * fragment from the response and saves the merged add-ons to the database. The raw response is
 * written to the file cache under listName only when populating succeeded, so a failed download
 * never overwrites a good cache.
 */
package com.galdalio.coversong.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.coversong.R;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FileCache;

final class AddOnDownloadTask extends AsyncTask<String, Void, String> {

	private AddOnFragment fragment;
	private String listName = "";
	private Context context;

	public AddOnDownloadTask(AddOnFragment fr, Context context, String listName) {
		this.fragment = fr;
		this.listName = listName;
		this.context = context;
	}

	@Override
    protected final String doInBackground(String... urls) {
		// Only the first URL given to execute is fetched.
		return Utils.httpGet(urls[0]);
    }

	@Override
	protected final void onPostExecute(String result) {
		String jsonString = "";
		jsonString = result;
		FileCache fCache = new FileCache();
		boolean done = fragment.populateAddOns(jsonString, true);
		if (done) {
			fCache.writeCache(context, listName, result);
		}
		String status = done ? AppConfig.STATUS_DONE : AppConfig.STATUS_ALERT;
		// On failure, the fragment shows this connection-error text in an alert dialog.
		String returnText = done ? "" : context.getString(R.string.msg_error_connection);
		fragment.onDownloadDone(status, returnText);
	}

}
