/*
 * Replays a cached add-on list with no network access. doInBackground returns an empty string, so
 * all the work happens in onPostExecute on the UI thread: it reads the JSON saved under listName,
 * populates the fragment without saving add-ons to the database, and reports the load as finished.
 */
package com.galdalio.coversong.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FileCache;

final class AddOnCachedLoadTask extends AsyncTask<String, Void, String> {

	private AddOnFragment fragment;
	private String listName = "";
	private Context context;

	public AddOnCachedLoadTask(AddOnFragment fr, Context context, String listName) {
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
		boolean done = fragment.populateAddOns(jsonString, false);
		// STATUS_DONE is reported whatever populateAddOns returned, so the cached path never shows
		// an error alert.
		String status = AppConfig.STATUS_DONE;
		String returnText = "";
		fragment.onDownloadDone(status, returnText);
	}

}
