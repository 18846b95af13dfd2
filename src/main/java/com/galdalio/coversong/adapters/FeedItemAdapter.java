/*
 * Renders the video feed, choosing one of three row kinds per item: a suggestion card built by
 * createSmadView, a Facebook native ad, or a full video row. Items with feed short code "smad",
 * and any later-unmatched item with non-empty share text, become suggestion cards. "fbad" items
 * carrying a NativeAd use the ad layout. All other items get the video layout, with play, menu,
 * share, later, rate, remove and source listeners from the actions package. Each kind inflates a
 * fresh view, and addTopPadding offsets the first row inside MainActivity.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.galdalio.coversong.MainActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.actions.CloseClickListener;
import com.galdalio.coversong.actions.PlayListClickListener;
import com.galdalio.coversong.actions.RateClickListener;
import com.galdalio.coversong.actions.RemoveClickListener;
import com.galdalio.coversong.actions.SearchClickListener;
import com.galdalio.coversong.actions.SourceClickListener;
import com.galdalio.coversong.actions.TagClickListener;
import com.galdalio.coversong.actions.VideoMenuListener;
import com.galdalio.coversong.actions.VideoOpenClickListener;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.f.ImageHelper;

import java.util.ArrayList;

public final class FeedItemAdapter extends ArrayAdapter {

    private int layoutResId;

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the AdChoicesView created by the most recent native ad bind; each such bind
     * replaces it.
     */
    private AdChoicesView adChoicesView;

    public FeedItemAdapter(Context context, int layoutResourceId, ArrayList items, String fontName, DisplayMetrics dm) {
        super(context, R.layout.list_item, items);

        inflater = LayoutInflater.from(context);
        this.context = context;
        layoutResId = R.layout.list_item;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // The recycled or newly inflated row is returned only for a null item; every branch below
        // replaces it with a freshly inflated view.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResId, null);
        }

        FeedItem2 item = (FeedItem2) items.get(position);
        if (item != null) {
            if (item.getFeedShortCode().equals("smad")) {
                row = createSmadView(parent, item, position);
            }
            else if (item.getFeedShortCode().equals("fbad") && item.getNativeAd() instanceof NativeAd) {
                final NativeAd nativeAd = item.getNativeAd();
                row = inflater.inflate(R.layout.list_item_nativead, parent, false);

                addTopPadding(position, row);

                LinearLayout nativeAdContainer = (LinearLayout) row.findViewById(R.id.nativeAdContainer);

                TextView adsTitle = (TextView) row.findViewById(R.id.feedTitle);
                ImageView adsProfileImage = (ImageView) row.findViewById(R.id.feedImage);
                TextView adsCoverTitle = (TextView) row.findViewById(R.id.feedItemTitle);
                TextView adsCoverSponsored = (TextView) row.findViewById(R.id.feedItemSponsoredAd);
                ImageView adsCoverImage = (ImageView) row.findViewById(R.id.feedItemImage);
                Button adsButton = (Button) row.findViewById(R.id.btnView);

                ((BaseFeedActivity)context).applyFont(adsTitle);
                ((BaseFeedActivity)context).applyFont(adsCoverTitle);
                ((BaseFeedActivity)context).applyFont(adsCoverSponsored);
                ((BaseFeedActivity)context).applyFont(adsButton);

                ImageHelper.loadImage(adsProfileImage, item.getImageSmall(), null);
                ImageHelper.loadImage(adsCoverImage, item.getImageLarge(), null);

                adsTitle.setText(item.getTitle());
                adsCoverTitle.setText(item.getContent());
                adsButton.setText(item.getLinkText());
                adsCoverSponsored.setText(item.getSource());
                adsButton.setFocusable(false);

                // The ad is first unregistered from whatever view it was bound to before, then
                // registered on this new row so its interaction tracking moves here.
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(row);

                adChoicesView = new AdChoicesView(context, nativeAd);
                // The AdChoices icon is inserted at index 0, ahead of the container's other
                // children.
                nativeAdContainer.addView(adChoicesView, 0);
            }
            else if (!item.getShareText().equals("")) {
                row = createSmadView(parent, item, position);
            }
            else {
                row = inflater.inflate(R.layout.list_item, parent, false);

                addTopPadding(position, row);

                TextView itemTitle      = (TextView) row.findViewById(R.id.feedItemTitle);
                TextView itemPubDate    = (TextView) row.findViewById(R.id.feedItemPubDate);
                TextView itemPlayCount  = (TextView) row.findViewById(R.id.feedItemView);
                ImageView imgPlay       = (ImageView) row.findViewById(R.id.feedItemPlay);
                TextView itemDuration   = (TextView) row.findViewById(R.id.feedItemDuration);
                final ImageView itemMenu = (ImageView) row.findViewById(R.id.feedItemOptions);

                final ImageView imgShare = (ImageView) row.findViewById(R.id.feedItemShare);
                final ImageView imgLater = (ImageView) row.findViewById(R.id.feedItemLater);
                final ImageView imgSurvey = (ImageView) row.findViewById(R.id.feedItemSurvey);
                final TextView imgRemove = (TextView) row.findViewById(R.id.feedItemRemove);

                ImageView imgRow = (ImageView) row.findViewById(R.id.feedItemImage);
                // Both the thumbnail and the play icon open the item through
                // PlayListClickListener.
                imgRow.setOnClickListener(new PlayListClickListener(item, context));

                ((BaseFeedActivity)context).applyFont(itemTitle);
                ((BaseFeedActivity)context).applyFont(itemPubDate);
                ((BaseFeedActivity)context).applyFont(itemPlayCount);

                itemMenu.setOnClickListener(new VideoMenuListener(context, items, item));
                imgPlay.setOnClickListener(new PlayListClickListener(item, context));
                // Share, later, rate and remove controls may be missing from the layout and get
                // listeners only when present.
                if (imgShare != null)
                    imgShare.setOnClickListener(new TagClickListener(context, item.getLinkShare()));

                if (imgLater != null) {
                    imgLater.setOnClickListener(new VideoOpenClickListener(context, item, "watch_later"));
                }

                if (imgSurvey != null) {
                    imgSurvey.setOnClickListener(new RateClickListener(context, item));
                }

                if (imgRemove != null) {
                    imgRemove.setOnClickListener(new RemoveClickListener(context, this, row, item));
                }

                // An empty saved type hides the remove control with INVISIBLE, keeping its space
                // in the row.
                if (item.getSavedType().equals(""))
                    imgRemove.setVisibility(View.INVISIBLE);

                itemTitle.setText(item.getTitle());

                // The publish date is set only when the view count is non-empty.
                if (!item.getViewCount().equals(""))
                    itemPubDate.setText(item.getPubDate());

                // The count shows unless it is "0" or empty, with three leading spaces; "1200"
                // becomes "   1200 views".
                if (!item.getViewCount().equals("0") && !item.getViewCount().equals(""))
                    itemPlayCount.setText("   " + item.getViewCount() +" views");

                itemDuration.setText(item.getDuration());

                /* set source */
                FeedItem feed = item.getAdData();
                TextView adSource = (TextView) row.findViewById(R.id.feedTitle);
                ImageView adThumb = (ImageView) row.findViewById(R.id.feedImage);

                // Without ad data the source thumbnail is left unloaded, but the source name and
                // both source click listeners are still set.
                if (feed != null) {
                    ImageHelper.loadImageWithFade(adThumb, feed.getThumbnail(), null);
                }
                adSource.setText(item.getSource());
                ((BaseFeedActivity)context).applyFont(adSource);
                adSource.setOnClickListener(new SourceClickListener(context, item));
                adThumb.setOnClickListener(new SourceClickListener(context, item));

                // Video rows use the medium image for their thumbnail.
                loadThumbnail(row, item, false);
            }
        }

        return row;
    }

    /**
     * Builds the suggestion card; its button text, button listener and suggestion line depend on
     * the item's share text.
     */
    private View createSmadView(ViewGroup parent, FeedItem2 item, int position) {
        View smadView;
        smadView = inflater.inflate(R.layout.list_item_smad, parent, false);

        addTopPadding(position, smadView);

        TextView smadTitle = (TextView) smadView.findViewById(R.id.feedItemTitle);
        TextView smadSuggestion = (TextView) smadView.findViewById(R.id.feedItemSuggestion);
        smadTitle.setText(item.getTitle());

        // Suggestion cards use the small image.
        loadThumbnail(smadView, item, true);

        Button btnAction = (Button) smadView.findViewById(R.id.btnView);

        ((BaseFeedActivity)context).applyFont(smadTitle);
        ((BaseFeedActivity)context).applyFont(smadSuggestion);
        ((BaseFeedActivity)context).applyFont(btnAction);

        // Only the three exact labels "Share", "Rate this video" and "Get this Add-On" get fixed
        // wiring. Any other value, including an empty share text, falls to the default branch,
        // which uses the item's link text and a search on its link, with the source as the
        // suggestion line.
        switch (item.getShareText()) {
            case "Share":
                btnAction.setText("Share");
                btnAction.setOnClickListener(new TagClickListener(context, item.getLink()));
                smadSuggestion.setText(context.getResources().getString(R.string.enjoy_this_video));
                break;
            case "Rate this video":
                btnAction.setText("Rate this video");
                btnAction.setOnClickListener(new RateClickListener(context, item));
                smadSuggestion.setText(context.getResources().getString(R.string.enjoy_this_video));
                break;
            case "Get this Add-On":
                btnAction.setText("Get this Add-On");
                btnAction.setOnClickListener(new CloseClickListener(context, item));
                smadSuggestion.setText(context.getResources().getString(R.string.suggested_addon));
                break;
            default:
                btnAction.setText(item.getLinkText());
                btnAction.setOnClickListener(new SearchClickListener(context, item.getLink()));
                smadSuggestion.setText(item.getSource());
                break;
        }

        // Making the button non-focusable lets the list row itself keep receiving focus and item
        // clicks.
        btnAction.setFocusable(false);

        return smadView;
    }

    private void addTopPadding(int position, View feedView) {
        if (position == 0 && context instanceof MainActivity) {
            // A height of 0 falls back to 168 pixels, so the first row then gets 168 + 10 = 178
            // pixels of top padding, while a 144-pixel bar gives 154.
            int padding = ((MainActivity) context).getSupportActionBar().getHeight();
            if (padding == 0) padding = 168;

            FrameLayout listItem = ((FrameLayout) feedView.findViewById(R.id.listItemFrame));
            listItem.setPadding(0, padding + 10, 0, 0);
        }
    }

    /**
     * Loads the row's feedItemImage from the medium image URL, or from the small one when the flag
     * is set.
     */
    private static void loadThumbnail(View row, FeedItem2 item, boolean isSmadThumbnail) {
        ImageView imgThumb = (ImageView) row.findViewById(R.id.feedItemImage);

        String imageSource = item.getImageMedium();

        if (isSmadThumbnail)
            imageSource = item.getImageSmall();

        ImageHelper.loadImage(imgThumb, imageSource, null);
    }
}
