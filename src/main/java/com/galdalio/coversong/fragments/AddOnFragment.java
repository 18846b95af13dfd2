/*
 * Shows the add-on catalog and decides where its data comes from. refreshAddOns sets up the invite
 * button and free-add-on text, then either downloads the feed or replays the cached JSON, based on
 * a 30-minute window kept in the "addon_lastupdated" preference. Both tasks call back into
 * populateAddOns and then onDownloadDone. populateAddOns merges the parsed feed with stored
 * add-ons, optionally saves them, and binds the list without this app's own package. onResume
 * marks the activity's current add-on as installed when the pending-add-on preference is set, then
 * refreshes.
 */
package com.galdalio.coversong.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalio.coversong.BaseActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.adapters.AddOnAdapter;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FileCache;
import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.lib.addon.AddonReader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public final class AddOnFragment extends Fragment {

	/**
	 * Created and shown by refreshAddOns before a load task starts; onDownloadDone dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set by refreshAddOns and read later by populateAddOns when the async task finishes, so it
	 * must be assigned before the task starts.
	 */
	private boolean freeMode = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_addon, container, false);
	}

	@Override
    public final void onResume() {
        super.onResume();

        // mark the current add-on as installed if the preference is set
		if (!Utils.getPreference((AddOnActivity) getActivity(), AppConfig.KEY_PENDING_ADDON, "0").equals("0")) {
			Addon addon = ((AddOnActivity) getActivity()).getCurrentAddon();
			if (addon != null) {
				addon.setUnlocked("true");
				addon.setInstalled("true");
				addon.setDateInstalled(Utils.currentTimestamp());
				addon.save(getActivity());
				// Passing cache as true lets a fresh cached list be reused; the just-saved add-on
				// still shows as installed, because populateAddOns merges in the database copies.
				refreshAddOns(true, false);
			}
		}

    }

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * cache permits reusing the stored JSON while it is fresh. freemode switches which of the free
	 * text and invite button is visible, and makes populateAddOns relabel prices. Every view
	 * lookup and cast goes through getActivity(), so the fragment must be attached to an
	 * AddOnActivity.
	 */
	public final void refreshAddOns(boolean cache, boolean freemode) {

        TextView freeText = (TextView) getActivity().findViewById(R.id.desc_free_addon);
		Button inviteBtn = (Button) getActivity().findViewById(R.id.btn_invite);
		Button restoreBtn = (Button) getActivity().findViewById(R.id.btn_restore);

        // save in field for populateAddOns
        this.freeMode = freemode;

        // update custom fonts
		((AddOnActivity) getActivity()).applyFont(inviteBtn);
		((AddOnActivity) getActivity()).applyFont(restoreBtn);
		((AddOnActivity) getActivity()).applyFont(freeText);

        // show/hide invite button and free addon text
		if (freemode) {
			freeText.setVisibility(View.VISIBLE);
			inviteBtn.setVisibility(View.INVISIBLE);
		} else {
			freeText.setVisibility(View.INVISIBLE);
			inviteBtn.setVisibility(View.VISIBLE);
		}

		// hide free addon text and invite button if the flag is set
		if (Utils.getPreference((AddOnActivity) getActivity(), AppConfig.KEY_HIDE_INVITE, "false").equals("true")) {
			freeText.setVisibility(View.GONE);
			inviteBtn.setVisibility(View.GONE);
		}

        // check if cache exists
		FileCache fCache = new FileCache();
		Calendar now = Calendar.getInstance();
		String lastUpdated = Utils.getPreference((AddOnActivity) getActivity(), "addon_lastupdated", "0");
		String jsonCache = fCache.readCache(getActivity(), "json_addonlist");
		boolean download = true;

        // check if last updated time is set and not expired
		if (cache && Long.parseLong(lastUpdated) > now.getTimeInMillis() - (1000 * 60 * 30)) { // 30 mins
			if (!jsonCache.equals("")) { // json exists
				download = false;
			}
		}

        String appVersion = ((BaseActivity) getActivity()).getAppVersion();
        String feedUrl = Addon.buildFeedUrl((AddOnActivity) getActivity(), appVersion);

		// Shown before either task starts; whichever task runs dismisses it through
		// onDownloadDone.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.wait));
		progressDialog.show();

		// download a fresh list or load the cached one
		if (download) {
			((AddOnActivity) getActivity()).savePreference("addon_lastupdated", String.valueOf(now.getTimeInMillis()));
			Log.e("ERROR", "AddOn:Downloading..");
			// downloading
			AddOnDownloadTask aTask = new AddOnDownloadTask(this, getActivity().getBaseContext(), "json_addonlist");
			aTask.execute(feedUrl);
		} else {
			// not downloading
			Log.e("ERROR", "AddOn:Not downloading..");
			AddOnCachedLoadTask aTask = new AddOnCachedLoadTask(this, getActivity().getBaseContext(), "json_addonlist");
			// The URL only satisfies execute; the cached task reads the file cache instead.
			aTask.execute(feedUrl);
		}

	}

	/**
	 * Called on the UI thread by both load tasks. Only STATUS_ALERT shows a dialog, with
	 * extraTextOrTitle as its message. The check compares references, which matches because the
	 * tasks pass the AppConfig constant itself.
	 */
	public final void onDownloadDone(String status, String extraTextOrTitle) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (status == AppConfig.STATUS_ALERT) {
			Utils.showAlertDialog(getActivity(), AppConfig.STATUS_ALERT, "", extraTextOrTitle);
		}
	}

	/**
	 * Returns false if anything in the try block throws, for example invalid JSON; the download
	 * task relies on this to decide whether to cache and alert. updateDB saves every merged
	 * add-on; the download path passes true and the cached path passes false.
	 */
	public final boolean populateAddOns(String jsonString, boolean updateDB) {
		boolean result = false;
		try {
			JSONArray addons = new JSONArray(jsonString);
			AddonReader addonReader = new AddonReader();
			ArrayList<Addon> downloadList = addonReader.parseAddons(addons);
			ArrayList<Addon> dbList = addonReader.loadAddons(getActivity());

			// The merged list drives both the database save and the display.
			ArrayList<Addon> addonList = AddonReader.mergeAddons(downloadList, dbList);

			if (updateDB) {
				for (int i = 0; i < addonList.size(); i++) {
					Addon addon = addonList.get(i);
					addon.save(getActivity());
				}
			}

			Utils.getPreference((AddOnActivity) getActivity(), AppConfig.KEY_IS_FREE, "false").equals("false");

			ListView addonListView = (ListView) getActivity().findViewById(R.id.appitemlist);
	        ArrayList<Addon> shownAddons = new ArrayList<Addon>();

	        for (int i = 0; i < addonList.size(); i++) {
				Addon addon = addonList.get(i);

				// In free mode, any add-on whose price is not the FREE constant is labelled
				// "Free". The change is made after the database save above, so the label only
				// affects the displayed objects.
				if (this.freeMode) {
					if (!addon.getPrice().equals(AppConfig.FREE)) {
						addon.setPrice("Free");
					}
				}

				// Leaves out the add-on whose package name matches this app's package_name string.
				if (!((AddOnActivity) getActivity()).getStringRes(R.string.package_name).equals(addon.getPackageName())) {
					shownAddons.add(addon);
				}
			}

			AddOnAdapter addonAdapter = new AddOnAdapter(getActivity(), R.layout.list_addon, shownAddons, (AddOnActivity) getActivity());
			// The animation wrapper is given the ListView before it is set as the list's adapter.
			com.nhaarman.listviewanimations.appearance.AnimationAdapter addonAnimationAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(addonAdapter);
			addonAnimationAdapter.setAbsListView(addonListView);
			addonListView.setAdapter(addonAnimationAdapter);
            addonListView.setSelection(0);
			addonListView.setClickable(true);

			// Item taps go to AddOnItemClickListener, which reacts only to installed add-ons.
			AddOnItemClickListener itemClickListener = new AddOnItemClickListener(this);
			addonListView.setOnItemClickListener(itemClickListener);

			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
