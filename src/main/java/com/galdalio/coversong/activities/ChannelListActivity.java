package com.galdalio.coversong.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galdalio.coversong.R;
import com.galdalio.coversong.fragments.MainTabsFragment2;

/**
 * Shows the channel tabs (For You, Most Recent, Most Popular).
 */
public class ChannelListActivity extends BaseFeedActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setTitle(this.getString(R.string.menu_channels));

		if (savedInstanceState == null) {
			final MainTabsFragment2 fragment = new MainTabsFragment2();
			this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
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
}
