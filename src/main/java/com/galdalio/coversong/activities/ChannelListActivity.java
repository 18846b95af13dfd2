/*
 * Places MainTabsFragment2 in the shared fragment container, under a toolbar titled with the
 * channels label.
 */
package com.galdalio.coversong.activities;

import android.os.Bundle;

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

		this.showToolbar(this.getString(R.string.menu_channels));

		// Only on a fresh start; after recreation the support fragment manager restores the tabs
		// fragment itself.
		if (savedInstanceState == null) {
			final MainTabsFragment2 fragment = new MainTabsFragment2();
			this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}
}
