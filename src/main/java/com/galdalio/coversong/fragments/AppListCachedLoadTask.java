/*
 * Shows the app list from the file cache with no network access. doInBackground returns an empty
 * string, and onPostExecute, on the UI thread, reads the JSON saved under listName and passes it
 * to the fragment. It reports STATUS_DONE whatever populateAppList returns.
 */
package com.galdalio.coversong.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FileCache;

final class AppListCachedLoadTask extends AsyncTask<String, Void, String> {

	private AppListFragment fragment;
	private String listName = "";
	private Context context;

	public AppListCachedLoadTask(AppListFragment fr, Context context, String listName) {
		this.fragment = fr;
		this.listName = listName;
		this.context = context;
	}

	@Override
    protected final String doInBackground(String... urls) {
        return "";
    }

	@Override
	protected final void onPostExecute(String result) {
		String jsonString = "";
		FileCache fCache = new FileCache();
		jsonString = fCache.readCache(context, listName);
		boolean done = fragment.populateAppList(jsonString);
		String status = AppConfig.STATUS_DONE;
		String returnText = "";
		fragment.onDownloadDone(status, returnText);
	}

}
