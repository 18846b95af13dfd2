package com.galdalio.coversong.activities;

import android.os.Bundle;

import com.galdalio.coversong.R;
import com.galdalio.coversong.fragments.VideoListFragment;

/**
 * Shows one list of videos: a category, a channel ("feed") or a saved list. The extras "type" and
 * "value" select the list and "title" names it.
 */
public class VideoListActivity extends BaseFeedActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		// Missing extras read as null and go on unchanged; a null title leaves the toolbar without
		// one.
		final String type = this.getIntent().getStringExtra("type");
		final String value = this.getIntent().getStringExtra("value");
		final String title = this.getIntent().getStringExtra("title");

		this.showToolbar(title);

		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			// The fragment gets type and value as its arguments and picks the list from them.
			final VideoListFragment fragment = VideoListFragment.newInstance(type, value);
			this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}
}
