/*
 * Keeps a channel's follow flag in step with its switch in the feed list and saves the FeedItem
 * when the flag changes.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem;

final class FeedCheckListener implements CompoundButton.OnCheckedChangeListener {

	private Context context;
	private FeedItem feedItem;

	public FeedCheckListener(FeedAdapter adapter, Context context, FeedItem feedItem) {
		this.feedItem = feedItem;
		this.context = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String preIsFollowed = feedItem.getIsFollowed();

		if (isChecked)
			feedItem.setIsFollowed("true");
		else
			feedItem.setIsFollowed("false");

		// Nothing is saved when there was no prior value or when it already matched. An unfollow
		// from "true" to "false" is also tracked as channel_unsub, which needs the context to be a
		// BaseFeedActivity. Any real change shows a "Saved" toast.
		if (preIsFollowed != null && !preIsFollowed.equals(feedItem.getIsFollowed())) {
            if (preIsFollowed.equals("true") && feedItem.getIsFollowed().equals("false"))
                ((BaseFeedActivity)context).trackEvent("channel_unsub", "channel_unsub: " + feedItem.getName());

            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
			feedItem.save(context);
		}
	}
}
