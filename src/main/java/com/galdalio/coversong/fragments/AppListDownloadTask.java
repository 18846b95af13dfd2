/*
 * Downloads the app-list feed on a background thread and hands the response to the fragment on the
 * UI thread. The response is written to the file cache under listName only when populateAppList
 * succeeded. A failure becomes STATUS_ALERT with the connection-error text.
 */
package com.galdalio.coversong.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.coversong.R;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FileCache;

final class AppListDownloadTask extends AsyncTask<String, Void, String> {

	private AppListFragment fragment;
	private String listName = "";
	private Context context;

	public AppListDownloadTask(AppListFragment fr, Context context, String listName) {
		this.fragment = fr;
		this.listName = listName;
		this.context = context;
	}

	@Override
    protected final String doInBackground(String... urls) {
		// Only urls[0] is fetched.
		return Utils.httpGet(urls[0]);
    }

	@Override
	protected final void onPostExecute(String result) {
		String jsonString = "";
		jsonString = result;
		FileCache fCache = new FileCache();
		boolean done = fragment.populateAppList(jsonString);
		if (done) {
			fCache.writeCache(context, listName, result);
		}
		String status = done ? AppConfig.STATUS_DONE : AppConfig.STATUS_ALERT;
		String returnText = done ? "" : context.getString(R.string.msg_error_connection);
		fragment.onDownloadDone(status, returnText);
	}

}
