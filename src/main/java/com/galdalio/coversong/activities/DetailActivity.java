package com.galdalio.coversong.activities;

import android.os.Bundle;

import com.galdalio.coversong.R;
import com.galdalio.coversong.fragments.DetailFragment;
import com.galdalio.coversong.fragments.DetailListener;
import com.galdalio.coversong.lib.FeedItem2;

/**
 * Shows the details of one video, passed as the serializable extra "obj". openUrl, onVideoAction
 * and onTagAction of the listener are the inherited ones.
 */
public class DetailActivity extends BaseFeedActivity implements DetailListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		// Null when the extra is absent; the fragment is then created with a null video.
		final FeedItem2 video = (FeedItem2) this.getIntent().getSerializableExtra("obj");

		// The extra is missing when the tapped row was not in the list passed along (e.g. an ad).
		this.showToolbar(video != null ? video.getTitle() : null);

		// On recreation, the support fragment manager restores the fragment together with its
		// arguments.
		if (savedInstanceState == null) {
			final DetailFragment fragment = DetailFragment.newInstance(video);
			this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}


	@Override
	public final void playItem(final FeedItem2 video) {
		this.playVideo(video);
	}

	@Override
	public final void share(final String url, final String text) {
		this.shareLink(url, text);
	}

	@Override
	public final void addToFavourites(final FeedItem2 video) {
		this.onVideoAction(video, "favourite");
	}

	@Override
	public final void addToWatchLater(final FeedItem2 video) {
		this.onVideoAction(video, "watch_later");
	}

	/**
	 * Replaces the shown details with those of the given video.
	 */
	@Override
	public final void onVideoSelected(final FeedItem2 video) {
		// Set first so the bar matches the fragment that replaces the current one.
		this.getSupportActionBar().setTitle(video.getTitle());
		final DetailFragment fragment = DetailFragment.newInstance(video);
		// Replace, not add, keeps one detail fragment in the container. Nothing goes on the back
		// stack, so Back leaves the screen instead of going to the previous video.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}

	@Override
	public final void onCategorySelected(final String categoryKey) {
		this.trackEvent("view_category", categoryKey);
	}

	@Override
	public final void onVideoSaved(final FeedItem2 video) {
		// Saves straight to favourites, without the unlock check that addToFavourites passes
		// through onVideoAction.
		saveVideoToList(video, "favourite");
	}

	@Override
	public final void onVideoShared(final FeedItem2 video) {
		this.shareLink(video.getLinkShare(), video.getTitle());
	}
}
