/*
 * Item click handler for the video list: it takes the clicked feed item from the list's adapter
 * and asks the host activity to open it along with the fragment's full item list.
 */
package com.galdalio.coversong.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {

	private VideoListFragment parent;

	VideoItemClickListener(VideoListFragment f) {
		parent = f;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The parameter named parent is the list view; the fragment field is reached through this.
		FeedItem2 item = (FeedItem2) parent.getItemAtPosition(position);
		((BaseFeedActivity) this.parent.getActivity()).openItem(item, this.parent.items);
	}

}
