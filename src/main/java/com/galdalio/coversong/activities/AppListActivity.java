package com.galdalio.coversong.activities;

import android.os.Bundle;

import com.galdalio.coversong.R;
import com.galdalio.coversong.fragments.AppListFragment;

/**
 * Shows the list of more apps. The fragment loads the list once the activity is created.
 */
public class AppListActivity extends BaseFeedActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		this.showToolbar(this.getString(R.string.menu_moreapps));

		// Only on first creation; the fragment manager restores the fragment on recreation, and
		// adding it again would duplicate it.
		if (savedInstanceState == null) {
			final AppListFragment fragment = new AppListFragment();
			this.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
			this.getFragmentManager().executePendingTransactions();
		}
	}
}
