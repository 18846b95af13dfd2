/*
 * Shows one list of feed items, picked by the list type and argument stored in its arguments. The
 * saved lists fav, watch_later and history come straight from local storage. Any other type may
 * start a background reload of the category's stored feed, shows Volley's cached response for its
 * feed URL at once, and queues a fresh request when that entry is missing or expired. Each path
 * ends in showItems, which splices in native ads, mixes in related videos and binds a new adapter;
 * the response and error listeners call back through loadFromJson and progressBar.
 */
package com.galdalio.coversong.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.facebook.ads.NativeAd;
import com.galdalio.coversong.MyApplication;
import com.galdalio.coversong.R;
import com.galdalio.coversong.actions.JsonLoadTask;
import com.galdalio.coversong.actions.RelatedVideoLoader;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.adapters.FeedItemAdapter;
import com.galdalio.coversong.database.FeedStore;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.FeedItemRepository;
import com.galdalio.coversong.lib.FeedLoader;
import com.galdalio.coversong.f.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public final class VideoListFragment extends BaseFragment {

	/**
	 * Shown while a network request is out; the response and error listeners hide it.
	 */
	ProgressBar progressBar;
	ListView listView;
	private String listType; // home, category, fav, watch_later, history
	private String listArg;
	private View rootView;
	/**
	 * The items last shown, with ads and related videos included; passed to the host when an item
	 * is clicked.
	 */
	ArrayList items;
	/**
	 * Created lazily by getOrCreateLoader and reused by later showItems calls.
	 */
	private RelatedVideoLoader loader;
	private FeedItemAdapter adapter;

	public VideoListFragment() {
	}

	/**
	 * The arguments are kept in the fragment's Bundle, so a recreated instance gets them back.
	 */
	public static final VideoListFragment newInstance(String listType, String listArg) {
		VideoListFragment f = new VideoListFragment();
		Bundle args = new Bundle();
		args.putString("listType", listType);
		args.putString("listArg", listArg);
		f.setArguments(args);
		return f;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_videolist, container, false);
		// Must be set before loadList, which shows or hides it.
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		listType = getArguments().getString("listType");
		listArg = getArguments().getString("listArg");
		// Runs on every view creation, so the list is fetched again each time the view is rebuilt.
		loadList(listType, listArg);
		return rootView;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	// Types of Lists:
	// home, category
	// watch_later, fav, history

	private void loadList(String listType, String listArg) {

		// Missing arguments leave the list empty and the progress bar in its layout state.
		if (listType == null || listArg == null) {
			return;
		}

		BaseFeedActivity parentActivity = (BaseFeedActivity) getActivity();

		// A detached fragment gets null here, which the cast lets through and instanceof rejects.
		if (!(parentActivity instanceof BaseFeedActivity)) {
			return;
		}

		Calendar cal = Calendar.getInstance();

		// The three saved list types map to stored list names (history reads watched); every other
		// type is treated as a remote feed.
		switch (listType) {
			case "fav" :
				fetchVideos("favourite");
				break;
			case "watch_later" :
				fetchVideos("watch_later");
				break;
			case "history" :
				fetchVideos("watched");
				break;
			default :
				if (listType.equals("category")) {
					// Remembers the category so that the main tabs open their recent list on it
					// next time.
					parentActivity.savePreference("last_viewed_cat", listArg);
				}

				// Read back after the save above, so for a category list this equals listArg; for
				// home lists it is the last category viewed.
				String category = Utils.getPreference(parentActivity, "last_viewed_cat", AppConfig.defaultCategory);
				String appVer = parentActivity.getAppVersion();
				float screenW = parentActivity.getScreenWidthDp();
				String mUrl = FeedItem2.buildFeedUrl(getActivity(), listType, listArg, appVer, screenW, category);
				FeedLoader fl = new FeedLoader();
				Context context = getActivity().getBaseContext();
				ArrayList offlineItems = new ArrayList();

				// Read the stored items of the category from the database
				FeedStore store = new FeedStore(context);
				String[] selectionArgs = {category};
				Cursor cursor = store.getReadableDatabase()
						.query("feed", null, "category_shortcode = ? ", selectionArgs, null, null, "date_created DESC");
				if (cursor.moveToFirst()) {
					int i = 0;
					do {
						offlineItems.add(i, fl.readFeedItem(cursor));
						i++;
					} while (cursor.moveToNext());
				}
				cursor.close();
				store.close();

				// The last reload time is kept per category, in milliseconds as a string, and
				// defaults to "0" so that a first run counts as stale.
				String preferenceName = "db_feed_lastupdated_" + category;
				String lastUpdated = Utils.getPreference(parentActivity, preferenceName, "0");

				// Reload the stored feed when it is empty or older than one day
				if (offlineItems.size() == 0 || (cal.getTimeInMillis() > (Long.parseLong(lastUpdated) + 86400000L))) {
					Log.e("ERROR", "ItemList:Loading feed data..");
					String url = FeedItem.buildFeedUrl("mostrecent", category, appVer, screenW);
					JsonLoadTask task = new JsonLoadTask(getActivity());
					task.execute(new String[]{url});
					// Saved as soon as the task starts. For example, saved at time T, the next
					// reload starts only after T plus 86400000 ms (one day), unless no rows are
					// stored for the category.
					parentActivity.savePreference(preferenceName, String.valueOf(cal.getTimeInMillis()));
				}

				// Looks up Volley's cache by the same URL the request below uses, so an earlier
				// response can be shown without waiting.
				Cache.Entry entry = MyApplication.getInstance().getRequestQueue().getCache().get(mUrl);
				if (entry != null) {
					try {
						// The cached body is decoded as UTF-8; an empty body is skipped and leaves
						// the progress bar unchanged.
						String result = new String(entry.data, "UTF-8");
						if (!result.equals("")) {
							loadFromJson(result);
							progressBar.setVisibility(View.INVISIBLE);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				// Send Request, if cache expired
				if (entry == null || entry.isExpired()) {
					// A cached list may already be showing; the spinner stays up until a listener
					// hides it, and a successful response rebuilds the list.
					progressBar.setVisibility(View.VISIBLE);
					try {
						com.android.volley.toolbox.StringRequest jsObjRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, mUrl, new VideoListResponseListener(
								this), new VideoListErrorListener(this));
						MyApplication.getInstance().addToRequestQueue(jsObjRequest, "video_list");
					} catch (Exception e) {
						// If building or queueing the request throws, the spinner is hidden and
						// nothing is retried.
						progressBar.setVisibility(View.INVISIBLE);
						e.printStackTrace();
						return;
					}
				}

		}

	}

	/**
	 * Returns true only when parsing and showItems both finish without an exception; an empty
	 * string returns false at once.
	 */
	public final boolean loadFromJson(String data) {
		boolean success = false;
		if (!data.equals("")) {
			try {
				JSONArray feedArray = new JSONArray(data);
				FeedItemRepository itemRepo = new FeedItemRepository();
				ArrayList items = itemRepo.parseFeedItems(feedArray);
				showItems(items);
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;

	}

	// list = favourite, watch_later OR watched
	private void fetchVideos(String list) {
		try {
			FeedItemRepository itemRepository = new FeedItemRepository();
			ArrayList items = itemRepository.loadSavedFeedItems(getActivity().getApplicationContext(), list, null, "40");
			showItems(items);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the final list and binds it: ads are spliced in when the host has any, related videos
	 * are mixed in, and a new animated adapter replaces any earlier one on the list view.
	 */
	private void showItems(ArrayList items) {

		// Inject NativeAd
		if (getActivity() instanceof BaseFeedActivity) {

			ArrayList<NativeAd> ads = ((BaseFeedActivity) getActivity()).getNativeAds();
			// With no ads loaded, the items pass through without positions being set.
			if (ads.size() > 0) {
				getOrCreateLoader();
				ArrayList itemsWithAds = new ArrayList();
				// i walks the source items, k walks the ads, and position is the output index,
				// which grows by one per item and one per inserted ad.
				int i = 0;
				int k = 0;
				int position = 0;

				while (i < items.size()) {
					FeedItem2 item = (FeedItem2) items.get(i);

					// Show a native ad at the configured positions
					if (Utils.contains(AppConfig.AD_POSITIONS, position)) {
						// A position beyond the loaded ads gets no ad row.
						NativeAd ad = k < ads.size() ? ads.get(k) : null;

						// Ad Arrays ko next iteration me le jaane k liye increment karna important hai ;)
						k = k + 1;

						// Example: with AD_POSITIONS holding 0 and 3 and two ads loaded, items A,
						// B, C come out as ad, A, B, ad, C, because position also counts inserted
						// ads; k still advances after the ads run out, so later slots get none.
						if (ad != null) {

							NativeAd.Image adCoverImage = ad.getAdCoverImage();
							NativeAd.Image adIcon = ad.getAdIcon();

							// Each ad becomes a feed item with source "Sponsored" and feed code
							// "fbad" that carries the NativeAd itself.
							FeedItem2 adItem = FeedItemRepository.newFeedItem();
							adItem.setTitle(ad.getAdTitle());
							adItem.setContent(ad.getAdBody());
							adItem.setSource("Sponsored");
							adItem.setFeedShortCode("fbad");

							adItem.setLink("");
							adItem.setLinkText(ad.getAdCallToAction());
							adItem.setLinkShare("");

							adItem.setImageAvailable(true);
							adItem.setImageSmall(adCoverImage.getUrl());
							adItem.setImageMedium(adCoverImage.getUrl());
							adItem.setImageLarge(adIcon.getUrl());

							// position always equals the list's current size, so add at that index
							// appends and keeps the order.
							itemsWithAds.add(position, adItem.setPosition(position).setNativeAd(ad));
							position++;
						}
					}

					itemsWithAds.add(position, item.setPosition(position));
					i++;
					position++;
				}

				// In this case, items with Ads will be the only items mixed/shuffled with related videos
				items = itemsWithAds;
			}

		}

		items = getOrCreateLoader().mixRelated(items, listArg);

		for (int i = 0; i < items.size(); i++) {
			FeedItem2 item = (FeedItem2) items.get(i);
			if (item.getLinkText().equals("GetAddOn")) {
				item.setShareText("Get this Add-On");
			}
		}

		// Getting the dimension of screen, used to create adapter
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		FeedLoader fl = new FeedLoader();
		fl.attachFeedItems(getActivity(), items);
		// Stored so that VideoItemClickListener passes the exact list the user sees, ads included.
		this.items = items;
		listView = (ListView) rootView.findViewById(R.id.itemlist);

		listView.setOnScrollListener(new VideoListScrollListener(this));

		adapter = new FeedItemAdapter(getActivity(), R.layout.list_item, items, ((BaseFeedActivity) getActivity())
				.getTypeface(), dm);

		com.nhaarman.listviewanimations.appearance.AnimationAdapter swingBottomInAnimationAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
		// The animation adapter wraps the feed adapter and is given the list view before it is
		// attached.
		swingBottomInAnimationAdapter.setAbsListView(listView);

		listView.setAdapter(swingBottomInAnimationAdapter);
		// Returns to the top each time the list is rebuilt, such as when a network response
		// replaces a cached list.
		listView.setSelection(0);
		listView.setClickable(true);

		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	private RelatedVideoLoader getOrCreateLoader() {
		// instanceof is false for null, so the loader is created on first use and the same one is
		// returned afterwards.
		if (loader instanceof RelatedVideoLoader) {
			return loader;
		} else {
			loader = new RelatedVideoLoader(this);
			return loader;
		}

	}

}
