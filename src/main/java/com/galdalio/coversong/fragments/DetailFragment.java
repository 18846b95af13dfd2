/*
 * Shows the detail page for one feed item and picks one of two layouts by the item's feed short
 * code. Regular items get a title, view count, date, image, description, a source row and play,
 * watch-later, share and survey buttons. Items whose code is "smad" get a simpler page with one
 * link button, which can turn into an add-on offer. The host must implement DetailListener,
 * checked in onAttach, and must be a DetailActivity, which onCreateView and showDescription cast
 * to for fonts and strings. showImage and showDescription read from contentView, so they run only
 * after a layout is stored there.
 */
package com.galdalio.coversong.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.DetailActivity;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.f.ImageHelper;

public final class DetailFragment extends Fragment {

    /**
     * The host activity as a DetailListener, set in onAttach.
     */
    DetailListener listener;

    private View contentView;

    /**
     * Item to display, set by newInstance; when it is null, an empty detail layout is shown.
     */
    private FeedItem2 video = null;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement DetailListener fails here with a ClassCastException
            // naming the activity.
            this.listener = (DetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement Listener");
        }
    }

    /**
     * Stores the item directly in a field rather than in the fragment's argument bundle.
     */
    public static final DetailFragment newInstance(FeedItem2 video) {

        DetailFragment f = new DetailFragment();
        f.video = video;
        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FeedItem2 item = this.video;

        // Without an item, the plain layout is returned unfilled.
        if (item == null) {
            View view = inflater.inflate(R.layout.fragment_detail, container, false);
            return view;
        } else {
            DetailActivity activity = (DetailActivity) getActivity();

            // getFeedShortCode must return non-null; any code other than "smad" gets the full
            // layout.
            if (!item.getFeedShortCode().equals("smad")) {
                // normal detail view fragment
                View view = inflater.inflate(
                        R.layout.fragment_detail, container, false);
                this.contentView = view;

                // The scroll view is moved to the top so the page opens at the title.
                ScrollView mainView = (ScrollView) view.findViewById(R.id.ScrollView);
                //Move view to top on load.
                mainView.fullScroll(View.FOCUS_UP);

                TextView detail_title = (TextView) view
                        .findViewById(R.id.detail_txt_title);
                TextView detail_powered = (TextView) view
                        .findViewById(R.id.powerBy);

                detail_title.setTextIsSelectable(true);
                detail_title.setText(item.getTitle());

                activity.applyFont(detail_title);
                activity.applyFont(detail_powered);

                TextView feedItemPubDate = (TextView) view.findViewById(R.id.feedItemPubDate);
                TextView feedItemView = (TextView) view.findViewById(R.id.feedItemView);
                activity.applyFont(feedItemPubDate);
                activity.applyFont(feedItemView);

                String viewText;
                // The count is hidden when it is empty or "0", and INVISIBLE keeps its layout
                // space; a count of "1200" shows as "1200 views".
                if (item.getViewCount().equals("") || item.getViewCount().equals("0")) {
                    feedItemView.setVisibility(View.INVISIBLE);
                } else {
                    viewText = item.getViewCount() + " views";
                    feedItemView.setText(viewText);
                }

                // An empty date hides its field the same way.
                if (item.getPubDate().equals("")) {
                    feedItemPubDate.setVisibility(View.INVISIBLE);
                } else {
                    feedItemPubDate.setText(item.getPubDate());
                }
                showImage(item);

                FeedItem adData = item.getAdData();

                RelativeLayout feedItemLayout = (RelativeLayout) this.contentView.findViewById(R.id.layoutFeed);
                TextView feedTitle = (TextView) this.contentView.findViewById(R.id.feedTitle);
                ImageView feedThumbnail = (ImageView) this.contentView.findViewById(R.id.feedImage);

                // The source thumbnail comes from the ad data and stays unset when there is none;
                // the source title comes from the item itself.
                if (adData != null) {
                    ImageHelper.loadImageWithFade(feedThumbnail, adData.getThumbnail(), null);
                }
                feedTitle.setText(item.getSource());
                activity.applyFont(feedTitle);
                feedItemLayout.setOnClickListener(new FeedSourceClickListener(this,  item));

                showDescription(item);

                ImageView feedImage = (ImageView) view.findViewById(R.id.feedItemImage);
                ImageView feedPlay = (ImageView) view.findViewById(R.id.feedItemPlay);
                TextView feedDurationText = (TextView) view.findViewById(R.id.feedItemDuration);
                Button watch_Later = (Button) view.findViewById(R.id.feedItemLater);
                Button share_Button = (Button) view.findViewById(R.id.feedItemShare);
                Button survey_button = (Button) view.findViewById(R.id.feedItemSurvey);

                // Tapping either the image or the play icon plays the item.
                feedImage.setOnClickListener(new PlayClickListener(this,  item));
                feedPlay.setOnClickListener(new PlayClickListener(this,  item));

                feedDurationText.setText(item.getDuration());

                // Shares the item's share link with empty text.
                share_Button.setOnClickListener(new ShareClickListener(this,
                        item.getLinkShare(), ""));
                // The "watch_later" string is passed to the listener together with the item.
                watch_Later.setOnClickListener(new WatchLaterClickListener(this,
                        item, "watch_later"));
                survey_button.setOnClickListener(new SurveyClickListener(this, item));

                activity.applyFont(watch_Later);
                activity.applyFont(share_Button);
                activity.applyFont(survey_button);

            } else {

                //"smad" detail view fragment.
                View view = inflater.inflate(R.layout.fragment_detail_smad, container, false);
                this.contentView = view;
                ScrollView mainView = (ScrollView) view.findViewById(R.id.ScrollView);
                mainView.fullScroll(View.FOCUS_UP);

                final TextView detail_title = (TextView) view.findViewById(R.id.detail_txt_title);
                TextView detail_powered = (TextView) view.findViewById(R.id.powerBy);
                TextView detail_user = (TextView) view.findViewById(R.id.feedItemSource);

                detail_title.setTextIsSelectable(true);
                detail_title.setText(item.getTitle());

                activity.applyFont(detail_title);
                detail_user.setText(item.getSource());

                Button detail_button = (Button) view.findViewById(R.id.detail_btn_view);
                // The button shows the item's link text and opens its link, unless the add-on case
                // below replaces both.
                detail_button.setText(item.getLinkText());

                detail_button.setOnClickListener(new UrlClickListener(this,  item.getLink()));

                showImage(item);
                showDescription(item);

                activity.applyFont(detail_title);
                activity.applyFont(detail_powered);
                activity.applyFont(detail_button);
                activity.applyFont(detail_user);

                String shareText = item.getShareText();

                // A switch on a String throws NullPointerException for null, so getShareText must
                // return a value here. Only "Get this Add-On" changes anything: the button's
                // listener is replaced by AddOnClickListener, since a view keeps only one click
                // listener, and the source line shows the suggested-add-on string.
                switch (shareText) {
                    case "Get this Add-On":
                        detail_button.setText("Get this Add-On");
                        detail_button.setOnClickListener(new AddOnClickListener(this, getActivity(), item));
                        detail_user.setText(activity.getStringRes(R.string.suggested_addon));
                        break;
                }
            }
        }
        // contentView was set in whichever branch ran.
        return contentView;
    }

    private void showImage(FeedItem2 item) {

        // Looks up the image in whichever layout contentView holds and does nothing if there is
        // none. When no image is available, the view is collapsed with GONE.
        ImageView image = (ImageView) contentView.findViewById(R.id.feedItemImage);

        if (image != null) {
            if (item.getImageAvailable()) {
                ImageHelper.loadImage(image, item.getImageMedium(), null);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    private void showDescription(FeedItem2 item) {

        String text = item.getContent();

        // All three line-break spellings become newlines, so "a<br />b<br>c" shows as three lines;
        // any other markup stays as plain text.
        text = text.replace("<br />", "\n");
        text = text.replace("<br>", "\n");
        text = text.replace("<br/>", "\n");

        TextView json = (TextView) contentView.findViewById(R.id.detail_description);

        // Skipped when the layout has no description view; otherwise the text is made selectable
        // and given the activity's font.
        if (json != null) {
            json.setText(text);
            json.setTextIsSelectable(true);
            ((DetailActivity) getActivity()).applyFont(json);
        }
    }

}
