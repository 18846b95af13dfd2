package com.galdalio.coversong.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.galdalio.coversong.BaseActivity;
import com.galdalio.coversong.MyApplication;
import com.galdalio.coversong.R;
import com.galdalio.coversong.actions.AddOnListBuilder;
import com.galdalio.coversong.database.GaldaLioDatabase;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.SurveyOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for every screen that shows videos or channels: saving videos to the user's lists, playing,
 * sharing and opening details, channels and add-ons, plus event tracking and the shared native
 * ads.
 */
public class BaseFeedActivity extends BaseActivity {

	/**
	 * The support action bar, set whenever a toolbar is installed through setSupportActionBar;
	 * null until then.
	 */
	public ActionBar actionBar;

	/**
	 * Native ads loaded by the home screen, shared by all screens; starts empty.
	 */
	private static ArrayList<NativeAd> nativeAds = new ArrayList<NativeAd>();

	@Override
	public void setSupportActionBar(final Toolbar toolbar) {
		super.setSupportActionBar(toolbar);
		// Every toolbar installed here also sets the field; showToolbar reads it right after this
		// call.
		this.actionBar = this.getSupportActionBar();
	}

	/**
	 * Installs the layout's toolbar as the action bar, with an up arrow that closes the screen and
	 * the given title (none when null).
	 */
	protected final void showToolbar(final String title) {
		this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		if (title != null) {
			this.actionBar.setTitle(title);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The up arrow enabled by showToolbar arrives as android.R.id.home. It finishes the screen
		// instead of opening a parent screen.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends an event hit; the category is the screen's class name, e.g. "DetailActivity".
	 */
	public final void trackEvent(final String action, final String label) {
		final Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "event");
		// The name of the running subclass, so events are grouped per screen.
		hit.put("&ec", this.getClass().getSimpleName());
		hit.put("&ea", action);
		hit.put("&el", label);
		this.getTracker().send(hit);
	}

	public final ArrayList<NativeAd> getNativeAds() {
		// The same static list for every screen; callers get the shared list, not a copy.
		return nativeAds;
	}

	public final void setNativeAds(final ArrayList<NativeAd> ads) {
		// Replaces the list for all screens at once, including screens already open.
		nativeAds = ads;
	}

	/**
	 * The chosen font name, e.g. "System" or "DejaVuSans.ttf".
	 */
	public final String getTypeface() {
		return this.getFontPreference();
	}

	/**
	 * Opens the add-on screen; its result comes back with request code 68.
	 */
	public final void openAddOns() {
		// Request code 68 lets the caller tell the add-on result apart in onActivityResult.
		this.startActivityForResult(new Intent(this, AddOnActivity.class), 68);
		this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}

	public final void manageAddOns() {
		this.openAddOns();
	}

	/**
	 * Records the video in the history, then opens its link outside the app.
	 */
	public final void playVideo(final FeedItem2 video) {
		// Written before the link opens, so the history is saved even if the user never comes
		// back.
		saveVideoToList(video, "watched");
		this.trackEvent("play_video", video.getTitle());
		this.openUrl(video.getLink());
	}

	/**
	 * Stores the video as a feed_item row of the given saved type ("favourite", "watch_later",
	 * "watched", ...). A row with the same video id and type is replaced, so the video moves to
	 * the newest date.
	 */
	public static void saveVideoToList(final FeedItem2 video, final String savedType) {
		// Each call opens and closes its own helper. It uses the application instance, so static
		// callers need no activity.
		final GaldaLioDatabase helper = new GaldaLioDatabase(MyApplication.getInstance());
		final SQLiteDatabase db = helper.getWritableDatabase();

		// Delete then insert keeps one row per video and list, and the new row takes a fresh
		// date_created.
		db.delete("feed_item", "video_id = ? AND saved_type = ? ", new String[] { video.getVideoId(), savedType });

		final ContentValues values = new ContentValues();
		values.put("video_id", video.getVideoId());
		values.put("saved_type", savedType);
		values.put("title", video.getTitle());
		values.put("content", video.getContent());
		values.put("category_shortcode", video.getCategoryShortcode());
		values.put("category_name", video.getCategoryName());
		values.put("source", video.getSource());
		values.put("feed_shortcode", video.getFeedShortCode());
		values.put("link", video.getLink());
		values.put("link_text", video.getLinkText());
		values.put("link_share", video.getLinkShare());
		values.put("duration", video.getDuration());
		// Read back by comparing with the literal "true".
		values.put("image_available", Boolean.TRUE.equals(video.getImageAvailable()) ? "true" : "false");
		values.put("image_small", video.getImageSmall());
		values.put("image_medium", video.getImageMedium());
		values.put("image_large", video.getImageLarge());
		// Milliseconds as text; the lists sort on this column.
		values.put("date_created", String.valueOf(System.currentTimeMillis()));

		db.insert("feed_item", null, values);
		helper.close();
	}

	/**
	 * Saves the video under the action's list name. Favourites stay locked until the feature is
	 * unlocked; until then the feature screen opens instead.
	 */
	public void onVideoAction(final FeedItem2 video, final String action) {
		// Only the favourite list is locked; any other action saves at once. An unset preference
		// counts as locked, and a null action throws.
		if (action.equals("favourite")
				&& !Utils.getPreference(this, AppConfig.KEY_FEATURE_UNLOCKED, "false").equals("true")) {
			this.startActivity(new Intent(this, FeatureActivity.class));
			this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
			// While locked, nothing is saved, shown or tracked.
			return;
		}

		saveVideoToList(video, action);
		Toast.makeText(this, this.getString(R.string.saved_to_list), Toast.LENGTH_SHORT).show();
		this.trackEvent(action, video.getTitle());
	}

	/**
	 * Shows the rating survey for the video.
	 */
	public static void rateVideo(final BaseFeedActivity activity, final FeedItem2 video) {
		SurveyOption.showSurveyDialog(activity, video);
	}

	/**
	 * Opens the link inside the app's web view screen.
	 */
	public final void openLink(final String url) {
		this.openWebView(url);
	}

	/**
	 * The tag is a link; it is shared without a title.
	 */
	public void onTagAction(final String tag, final String action) {
		this.shareLink(tag, "");
	}

	/**
	 * Offers the link to other apps; a non-empty title goes before the link in the text.
	 */
	public final void shareLink(final String url, final String title) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Example: ("u", "Song") gives "Song u", and an empty title gives just "u". A null title
		// throws.
		intent.putExtra(Intent.EXTRA_TEXT, title.equals("") ? url : title + " " + url);
		this.startActivity(Intent.createChooser(intent, "Share"));
	}

	/**
	 * Opens the detail screen for the video; the list goes along so the screen knows the
	 * neighbouring videos.
	 */
	public final void openDetail(final FeedItem2 video, final ArrayList list) {
		final Intent intent = new Intent(this, DetailActivity.class);
		// The list must be one AddOnListBuilder can put into the intent; DetailActivity reads the
		// video back as "obj".
		AddOnListBuilder.addObjectsToIntent(intent, video, list);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}

	public final void openItem(final FeedItem2 video, final ArrayList list) {
		this.openDetail(video, list);
	}

	public final void openFeed(final FeedItem item) {
		this.showFeedItem(item);
	}

	/**
	 * Counts a view of the channel, stores it, and opens the channel's video list.
	 */
	public final void showFeedItem(final FeedItem item) {
		// Counted and dated before saving, so the stored count and last-viewed time include this
		// visit.
		item.setViewCount(item.getViewCount() + 1);
		item.setDateViewed(String.valueOf(System.currentTimeMillis()));
		item.save(this);

		final Intent intent = new Intent(this, VideoListActivity.class);
		// VideoListActivity reads these three extras; "feed" with the shortcode selects the
		// channel's videos.
		intent.putExtra("type", "feed");
		intent.putExtra("value", item.getShortcode());
		intent.putExtra("title", item.getName());
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}
}
