/*
 * Places FeatureFragment in the container on a fresh start. The listener methods invite through
 * doFacebookInvite, open the store link, or close the screen.
 */
package com.galdalio.coversong.activities;

import android.os.Bundle;

import com.galdalio.coversong.R;
import com.galdalio.coversong.fragments.FeatureFragment;
import com.galdalio.coversong.fragments.FeatureListener;

/**
 * Explains how to unlock favourites (invite friends or install the app from the store).
 */
public class FeatureActivity extends BaseFeedActivity implements FeatureListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		this.showToolbar(this.getString(R.string.favourites));

		// Skipped on recreation, where the platform fragment manager restores the fragment;
		// executePendingTransactions attaches it before onCreate returns.
		if (savedInstanceState == null) {
			final FeatureFragment fragment = new FeatureFragment();
			this.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
			this.getFragmentManager().executePendingTransactions();
		}
	}


	@Override
	public final void onInvite() {
		this.doFacebookInvite();
	}

	@Override
	public final void onInstall() {
		this.openUrl(this.getString(R.string.url_playstore));
	}

	@Override
	public final void onBack() {
		// Closing returns to the screen that opened this one, such as one whose favourite action
		// was locked.
		this.finish();
	}
}
