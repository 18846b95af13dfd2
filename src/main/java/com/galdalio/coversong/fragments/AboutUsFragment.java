/*
 * Shows the about screen. It inflates its layout, and on start fills the header image, description
 * and app version text, then wires the contact, share, rate and more buttons to small click
 * handlers. Each handler calls back into the hosting activity through the listener captured in
 * onAttach, so the activity must implement AboutUsListener. onStart finds views through the
 * activity rather than through the fragment's own view, and it casts the activity to BaseActivity
 * and AboutUsActivity, so it needs an AboutUsActivity host.
 */
package com.galdalio.coversong.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalio.coversong.BaseActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AboutUsActivity;
import com.galdalio.coversong.f.Utils;

public final class AboutUsFragment extends Fragment {

	/**
	 * Set in onAttach and read by the click handlers in this package; it stays null until the
	 * fragment is attached.
	 */
	AboutUsListener listener;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host of the wrong type fails here, at attach time, with the activity named in the
			// message, rather than later when a button is pressed.
			listener = (AboutUsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement Listener");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		// Inflates with no parent, so the passed container and inflater play no part in the view.
		return mInflater.inflate(R.layout.fragment_aboutus, null);
	}

	@Override
	public final void onStart() {
		super.onStart();
		
		ImageView imageView = (ImageView) getActivity().findViewById(R.id.header_img);
		imageView.setImageResource(Utils.randomSplashBackground());
		
		TextView desc = (TextView) getActivity().findViewById(R.id.desc);
		TextView powerBy = (TextView) getActivity().findViewById(R.id.powerBy);
		desc.setText(getString(R.string.aboutus_desc));

		Button btnContact = (Button) getActivity().findViewById(R.id.btn_contact);
		btnContact.setOnClickListener(new AboutUsContactClickListener(this));

		Button btnShare = (Button) getActivity().findViewById(R.id.detail_btn_share);
		String urlPlayStore = getResources().getString(R.string.url_playstore);
		String text = getResources().getString(R.string.download_app);
		btnShare.setOnClickListener(new AboutUsShareClickListener(this, urlPlayStore, text));

		Button btnRate = (Button) getActivity().findViewById(R.id.detail_btn_rate);
		btnRate.setOnClickListener(new AboutUsRateClickListener(this, getResources().getString(R.string.url_playstore)));

		Button btnMore = (Button) getActivity().findViewById(R.id.detail_btn_more);
		btnMore.setOnClickListener(new AboutUsMoreClickListener(this));
		

		TextView appVerTV = (TextView) getActivity().findViewById(R.id.appver);
		String appVersion = ((BaseActivity) getActivity()).getAppVersion();

		String str = getResources().getString(R.string.current_app_ver) + ": " + appVersion;
		appVerTV.setText(str);

		((AboutUsActivity) getActivity()).applyFont(btnContact);
		((AboutUsActivity) getActivity()).applyFont(btnShare);
		((AboutUsActivity) getActivity()).applyFont(btnRate);
		((AboutUsActivity) getActivity()).applyFont(btnMore);

		((AboutUsActivity) getActivity()).applyFont(desc);
		((AboutUsActivity) getActivity()).applyFont(powerBy);
		((AboutUsActivity) getActivity()).applyFont(appVerTV);

	}

}
