package com.galdalio.coversong.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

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

		final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setTitle(this.getString(R.string.favourites));

		if (savedInstanceState == null) {
			final FeatureFragment fragment = new FeatureFragment();
			this.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
			this.getFragmentManager().executePendingTransactions();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The up arrow closes this screen.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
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
		this.finish();
	}
}
