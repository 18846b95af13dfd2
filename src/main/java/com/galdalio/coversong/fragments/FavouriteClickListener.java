/*
 * Click handler bound to one feed item when built; a press asks the detail fragment's listener to
 * add that item to favourites.
 */
package com.galdalio.coversong.fragments;

import android.view.View;

import com.galdalio.coversong.lib.FeedItem2;

final class FavouriteClickListener implements android.view.View.OnClickListener {

	private DetailFragment parent;
	private FeedItem2 item;

	public FavouriteClickListener(DetailFragment parent, FeedItem2 item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onClick(View paramView) {
		parent.listener.addToFavourites(item);
	}

}
