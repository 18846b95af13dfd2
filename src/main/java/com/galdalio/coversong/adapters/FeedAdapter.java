/*
 * Lists subscribable channel feeds as list_feed rows, each with a two-digit rank, follower count,
 * name, category subtitle, thumbnail and follow switch. The switch is wired to FeedCheckListener,
 * which writes the follow state back into the same FeedItem and saves it. A font from the assets
 * fonts folder is applied to the title and subtitle unless the configured name is
 * Constants.noFont.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.galdalio.coversong.MainActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.Constants;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.f.ImageHelper;

import java.util.ArrayList;

public final class FeedAdapter extends ArrayAdapter {

    private int layoutResId;

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private String fontName;

	public FeedAdapter(Context context, int layoutResourceId, ArrayList items, String fontName) {
		super(context, R.layout.list_feed, items);

        inflater = LayoutInflater.from(context);
		this.context    = context;
		layoutResId     = R.layout.list_feed;
        this.items      = items;
        this.fontName   = fontName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;

        // Every call inflates a fresh row and ignores convertView, so no state carries over from a
        // recycled row.
        row = inflater.inflate(R.layout.list_feed, parent, false);

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResId, null);
		}

		FeedItem feedItem = (FeedItem) items.get(position);
		if (feedItem != null) {

            // Only the first row, and only inside a MainActivity, is pushed down by the action bar
            // height plus 10 pixels.
            if (position == 0 && context instanceof MainActivity) {
                FrameLayout listItem = ((FrameLayout) row.findViewById(R.id.listItemFrame));
                listItem.setPadding(0, ((MainActivity) context).getSupportActionBar().getHeight() + 10, 0, 0 );
            }

			TextView feedTitle      = (TextView) row.findViewById(R.id.feedTitle);
			TextView feedBody       = (TextView) row.findViewById(R.id.feedBody);
			TextView feedFollower   = (TextView) row.findViewById(R.id.feedFollower);
            // Positions are shown one-based and zero-padded below ten: position 0 shows "01",
            // position 8 shows "09", position 9 shows "10".
            TextView feedPosition   = (TextView) row.findViewById(R.id.feedPosition);

            /* set position */
            feedPosition.setText((position + 1 < 10 ? "0" + String.valueOf(position + 1) : String.valueOf(position + 1)));
            feedFollower.setText(feedItem.getFollowerCount());

            /* optin to follow feed */
            Switch sw = (Switch) row.findViewById(R.id.feedOptin);
            // The listener is attached before setChecked, so a state change made while binding
            // reaches FeedCheckListener. A null follow flag shows as followed; the listener then
            // sets "true" in memory without saving, because it saves only when a prior value
            // existed.
            sw.setFocusable(false);
            sw.setOnCheckedChangeListener(new FeedCheckListener(this, context, feedItem));
            sw.setTag(position);

            if (feedItem.getIsFollowed() == null || feedItem.getIsFollowed().equals("true"))
                sw.setChecked(true);
            else
                sw.setChecked(false);

            if (!fontName.equals(Constants.noFont)) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/" + fontName);
                feedTitle.setTypeface(tf);
                feedBody.setTypeface(tf);
            }
			feedTitle.setText(feedItem.getName());


            // The subtitle is the category short code, followed by " - " and the category name
            // when that name is non-empty; for example "ROCK" and "Classic Rock" give "ROCK -
            // Classic Rock".
            String subtitle = feedItem.getCategoryShortcode();
            if (!feedItem.getCategoryName().equals(""))
                subtitle += (" - " + feedItem.getCategoryName());

            feedBody.setText(subtitle);

            ImageView imageView = (ImageView) row.findViewById(R.id.feedImage);

			// An empty thumbnail URL skips loading and leaves the image view as the layout defines
			// it.
			if (feedItem.getThumbnail().length() > 0)
                ImageHelper.loadImage(imageView, feedItem.getThumbnail(), null);

		}
		
		return row;
	}
}
