/*
 * Shows the feature screen, whose invite, install and back buttons report to the hosting activity
 * through the listener captured in onAttach. onStart wires the three buttons and hides back.
 * onResume then reads a stored invite count, and when the count is above zero it swaps the options
 * and description for the back button, records the feature as unlocked and tracks an event.
 * Because onStart runs before onResume, back ends up visible whenever the count is positive. Views
 * are found through the activity, which must be a FeatureActivity.
 */
package com.galdalio.coversong.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.FeatureActivity;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.f.Utils;

public final class FeatureFragment extends Fragment {

	FeatureListener listener;

	public FeatureFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View listView = inflater.inflate(R.layout.fragment_feature, container, false);
		return listView;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (FeatureListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Listener");
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The count is stored as a string and defaults to "0", so a fresh install parses to 0 and
		// keeps the options shown; a stored value that is not a number makes Integer.parseInt
		// throw NumberFormatException.
		String cnt = Utils.getPreference((FeatureActivity) getActivity(), AppConfig.KEY_INVITE_COUNT, "0");
		if (Integer.parseInt(cnt) > 0) {
			LinearLayout layoutOptions = (LinearLayout) getActivity().findViewById(R.id.layoutOptions);
			layoutOptions.setVisibility(View.GONE);

			Button btnBack = (Button) getActivity().findViewById(R.id.btn_back);
			btnBack.setVisibility(View.VISIBLE);

			TextView desc = (TextView) getActivity().findViewById(R.id.desc);
			desc.setVisibility(View.GONE);

			((FeatureActivity) getActivity()).savePreference(AppConfig.KEY_FEATURE_UNLOCKED, "true");
			((FeatureActivity) getActivity()).trackEvent("feature_fav_invite", "");
		}

	}

	@Override
	public final void onStart() {
		super.onStart();

		Button btnBack = (Button) getActivity().findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new FeatureBackClickListener(this));
		// INVISIBLE rather than GONE keeps the button's space in the layout until onResume reveals
		// it.
		btnBack.setVisibility(View.INVISIBLE);

		Button btnInvite = (Button) getActivity().findViewById(R.id.btn_invite);
		btnInvite.setOnClickListener(new FeatureInviteClickListener(this));

		Button btnInstall = (Button) getActivity().findViewById(R.id.btn_install);
		btnInstall.setOnClickListener(new FeatureInstallClickListener(this));

		TextView header = (TextView) getActivity().findViewById(R.id.header);
		TextView desc = (TextView) getActivity().findViewById(R.id.desc);

		((FeatureActivity) getActivity()).applyFont(btnInvite);
		((FeatureActivity) getActivity()).applyFont(btnInstall);
		((FeatureActivity) getActivity()).applyFont(btnBack);
		((FeatureActivity) getActivity()).applyFont(header);
		((FeatureActivity) getActivity()).applyFont(desc);

	}

}
