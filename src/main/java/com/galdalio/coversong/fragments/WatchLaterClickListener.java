package com.galdalio.coversong.fragments;

import android.view.View;

import com.galdalio.coversong.lib.FeedItem2;

/**
 * Forwards a click to the detail fragment's listener so the item is added to watch later. Built
 * with a tag, it runs the listener's video action named by the tag instead.
 */
final class WatchLaterClickListener implements android.view.View.OnClickListener {

	private DetailFragment parent;
	private FeedItem2 item;

	/**
	 * The action for onVideoAction; null when built without one.
	 */
	private String tag;

	public WatchLaterClickListener(DetailFragment parent, FeedItem2 item) {
		this.parent = parent;
		this.item = item;
	}

	public WatchLaterClickListener(DetailFragment fragment, FeedItem2 video, String tag) {

		this.parent = fragment;
		this.item = video;
		this.tag = tag;
	}

	@Override
	public void onClick(View paramView) {
		if (this.tag == null) {
			parent.listener.addToWatchLater(item);
		} else {
			this.parent.listener.onVideoAction(this.item, this.tag);
		}
	}

}
