/*
 * Shows one feed tab, set up by the sortOrder and category arguments from newInstance. For
 * "database" it lists recently viewed items from the local store. For any other order it builds a
 * feed URL: a fresh Volley cache entry is shown straight away, otherwise the URL is requested, and
 * ChannelResponseListener and ChannelErrorListener call back into loadFeed and the progress bar.
 * loadFeed merges server items with stored ones, and showFeed binds them to the list with scroll
 * and click listeners.
 */
package com.galdalio.coversong.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.galdalio.coversong.BaseActivity;
import com.galdalio.coversong.MyApplication;
import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.adapters.FeedAdapter;
import com.galdalio.coversong.database.FeedStore;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;

public final class ChannelListFragment extends BaseFragment {

    /**
     * Host activity, set in onCreateView; the click listener and showFeed's font preference use
     * it.
     */
    public BaseFeedActivity activity;

    /**
     * Assigned in showFeed; FeedScrollListener reads it on each scroll callback.
     */
    ListView feedListView;
	/**
	 * Package-private so the response and error listeners can hide it.
	 */
	ProgressBar progressBar; //! Progress bar for the feed

	/**
	 * onCreateView replaces these defaults with the arguments given to newInstance.
	 */
	private String sortOrder = "mostrecent";
	private String category = AppConfig.DEFAULT_CATEGORY;
    private View rootView; //! Root view of the fragment
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_channellist, container, false);
        activity = (BaseFeedActivity) getActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // getArguments() must be non-null, as newInstance ensures.
        sortOrder = getArguments().getString("sortOrder");
        category = getArguments().getString("category");
		return rootView;
	}

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the tab rebuilds the list.
        if (sortOrder.equals("database")) {
            FeedLoader feedLdr = new FeedLoader();
            FragmentActivity fragmentActivity = getActivity();

            ArrayList<FeedItem> recentItems = new ArrayList<FeedItem>();
            FeedStore fs = new FeedStore(fragmentActivity);
            Cursor c = fs.getRecentlyViewed(20, "date_viewed");
            // Rows are read in cursor order from the first row; an empty cursor still shows an
            // empty list.
            if (c.moveToFirst()) {
                int i = 0;
                do {
                    recentItems.add(i, feedLdr.readFeedItem(c));
                    i++;
                } while (c.moveToNext());
            }
            // Closed once every row has been read into recentItems.
            c.close();
            fs.close();
            showFeed(recentItems);
        } else {
            String appVersion = ((BaseActivity) getActivity()).getAppVersion();
            float screenWidth = ((BaseActivity) getActivity()).getScreenWidthDp();
            String feedUrl = FeedItem.buildFeedUrl(sortOrder, category, appVersion, screenWidth);

            // Look for the cached response
            Cache.Entry cacheItem = MyApplication.getInstance().getRequestQueue().getCache().get(feedUrl);
            // A cached entry that isExpired() reports true for is treated as expired and is not displayed;
            // the request below then runs.
            if (cacheItem != null && !cacheItem.isExpired()) {
                try {
                    String data;
                    data = new String(cacheItem.data, "UTF-8");

                    if (data != "") {
                        loadFeed(data, false);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Make a request to the server if not in the cache or expired
            if (cacheItem == null || cacheItem.isExpired()) {
                progressBar.setVisibility(View.VISIBLE);

                try {
                    // Add the Request to the RequestQueue.
                    com.android.volley.toolbox.StringRequest strRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, feedUrl,
                            new ChannelResponseListener(this), new ChannelErrorListener(this));
                    // A response is saved through loadFeed with addCache true.
                    MyApplication.getInstance().addToRequestQueue(strRequest, "video_list");
                } catch (Exception e) {
                    // Hides the bar if building or queueing the request throws, since neither
                    // listener will then run.
                    progressBar.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
            }
        }
    }
	
	/**
	 * onCreateView reads these two arguments back.
	 */
	public static final ChannelListFragment newInstance(String sortOrder, String category, String version) {
		ChannelListFragment frag = new ChannelListFragment();
		Bundle args = new Bundle();
		args.putString("sortOrder", sortOrder);
		args.putString("category", category);
		frag.setArguments(args);
		return frag;
	}

    /**
     * Returns false for an empty string without parsing; otherwise it returns false only when
     * parsing, merging, saving or display throws. ChannelResponseListener passes addCache true to
     * save every merged item; the cached path in onStart passes false.
     */
    public final boolean loadFeed(String feedData, boolean addCache) {
        boolean result = false;
        if (feedData.equals("")) {
            return false;
        }
        try {
            JSONArray feedResponse = new JSONArray(feedData);
            FeedLoader feedLdr = new FeedLoader();

            ArrayList<FeedItem> serverItems = feedLdr.parseFeedItems(feedResponse);
            ArrayList<FeedItem> dbList = feedLdr.loadFeedItems(getActivity());

            ArrayList<FeedItem> feedList = FeedLoader.mergeFeedItems(serverItems, dbList);

            if (addCache) {
                for (int i = 0; i < feedList.size(); i++) {
                    FeedItem fItem = feedList.get(i);
                    fItem.save(getActivity());
                }
            }
            showFeed(feedList);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a new adapter on each call and scrolls to the top; rootView from onCreateView must be
     * set. The new FeedScrollListener starts its position memory at 0.
     */
    private void showFeed(ArrayList<FeedItem> feedList) {
        feedListView = (ListView) rootView.findViewById(R.id.feeditemlist);
        feedListView.setOnScrollListener(new FeedScrollListener(this));

        FeedAdapter feedAdapter = new FeedAdapter(getActivity(), R.layout.list_feed, feedList,
                activity.getFontPreference());

        com.nhaarman.listviewanimations.appearance.AnimationAdapter feedAnimationAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(feedAdapter);
        feedAnimationAdapter.setAbsListView(feedListView);

        feedListView.setAdapter(feedAnimationAdapter);
        feedListView.setSelection(0);
        feedListView.setClickable(true);

        ChannelItemClickListener itemClickListener = new ChannelItemClickListener(this);
        feedListView.setOnItemClickListener(itemClickListener);
    }

}
