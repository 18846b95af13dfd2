/*
 * Opens the tapped feed item through the fragment's host activity.
 */
package com.galdalio.coversong.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.galdalio.coversong.lib.FeedItem;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    private ChannelListFragment fragment;

    ChannelItemClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Relies on the activity field set in onCreateView and on FeedAdapter holding FeedItem
        // objects.
        FeedItem item = (FeedItem) parent.getItemAtPosition(position);
        // open the selected item
        fragment.activity.showFeedItem(item);
    }
}
