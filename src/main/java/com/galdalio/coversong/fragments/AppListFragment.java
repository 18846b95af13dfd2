/*
 * Shows a list of apps from a JSON feed, loaded once when the activity is created. It reuses the
 * JSON cached under "json_applist" if the "applist_lastupdated" preference is under 30 minutes old
 * and the cache is not empty; otherwise it downloads. Both tasks call populateAppList and then
 * onDownloadDone, which closes the progress dialog and alerts on failure. The running app's own
 * package is left out of the list.
 */
package com.galdalio.coversong.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdalio.coversong.BaseActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AppListActivity;
import com.galdalio.coversong.adapters.AppListAdapter;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FileCache;
import com.galdalio.coversong.lib.addon.AppItem;
import com.galdalio.coversong.lib.addon.AppItemReader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public final class AppListFragment extends Fragment {

	private ProgressDialog progressDialog;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_applist, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// check if cache exists
		FileCache fCache = new FileCache();
		Calendar now = Calendar.getInstance();
		String lastUpdated = Utils.getPreference((AppListActivity) getActivity(), "applist_lastupdated", "0");
		String jsonCache = fCache.readCache(getActivity(), "json_applist");
		boolean download = true;

		// check if last updated time is set and not expired
		if (Long.parseLong(lastUpdated) > now.getTimeInMillis() - (1000 * 60 * 30)) { // 30 mins
			if (!jsonCache.equals("")) { // json exists
				download = false;
			}
		}

		String appVersion = ((BaseActivity) getActivity()).getAppVersion();
		String feedUrl = AppItem.buildFeedUrl((AppListActivity) getActivity(), appVersion);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.wait));
		progressDialog.show();

		// download a fresh list or load the cached one
		if (download) {
			((AppListActivity) getActivity()).savePreference("applist_lastupdated", String.valueOf(now.getTimeInMillis()));
			Log.e("ERROR", "AppList:Downloading..");
			// downloading
			AppListDownloadTask aTask = new AppListDownloadTask(this, getActivity().getBaseContext(), "json_applist");
			aTask.execute(feedUrl);
		} else {
			// not downloading
			Log.e("ERROR", "AppList:Not downloading..");
			// The cached task ignores the URL and reads the file cache.
			AppListCachedLoadTask aTask = new AppListCachedLoadTask(this, getActivity().getBaseContext(), "json_applist");
			aTask.execute(feedUrl);
		}

	}

	public final void onDownloadDone(String status, String extraTextOrTitle) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The reference comparison matches because the download task passes the AppConfig constant
		// itself.
		if (status == AppConfig.STATUS_ALERT) {
			Utils.showAlertDialog(getActivity(), AppConfig.STATUS_ALERT, "", extraTextOrTitle);
		}
	}

	/**
	 * Returns false if parsing or view setup throws; AppListDownloadTask uses that to skip caching
	 * and raise the alert. Unlike the add-on list, nothing is merged with or saved to a database.
	 */
	public final boolean populateAppList(String jsonString) {
		boolean result = false;
		try {
			JSONArray appList = new JSONArray(jsonString);
			AppItemReader appListReader = new AppItemReader();
			ArrayList<AppItem> apps = appListReader.parseApps(appList);

			ListView appListView = (ListView) getActivity().findViewById(R.id.appitemlist);
	        ArrayList<AppItem> appItems = new ArrayList<AppItem>();
			for (int i = 0; i < apps.size(); i++) {
				AppItem app = apps.get(i);
				// Compared against the running package name, so the app never lists itself.
				if (!getActivity().getApplicationContext().getPackageName().equals(app.getPackageName())) {
					appItems.add(app);
				}
			}
			
			AppListAdapter appAdapter = new AppListAdapter(getActivity(), R.layout.list_app, appItems, (AppListActivity) getActivity());
			com.nhaarman.listviewanimations.appearance.AnimationAdapter appAnimationAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(appAdapter);
			appAnimationAdapter.setAbsListView(appListView);
			appListView.setAdapter(appAnimationAdapter);
            appListView.setSelection(0);
			appListView.setClickable(true);

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
