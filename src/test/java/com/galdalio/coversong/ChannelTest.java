/*
 * Covers the channel list screen. Page 0 lists channels the user has viewed, and the Most Recent
 * page lists channels of a category. It also covers follow switches, taps that count views, and
 * the error path when the host is down. Helpers open a tab by page index, read channels back
 * through FeedLoader.loadFeedItems, and seed followed pop channels with chosen view dates.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.galdalio.coversong.activities.ChannelListActivity;
import com.galdalio.coversong.activities.VideoListActivity;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.fragments.MainTabsFragment2;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.FeedLoader;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChannelTest extends AppTestBase {

    private ChannelListActivity activity;

    private ListView tab(int page) {
        activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        // The pager is read through MainTabsFragment2's static field right after the activity is
        // built. getItem gives the page fragment whose view holds the list.
        View v = ((android.support.v4.app.FragmentPagerAdapter) MainTabsFragment2.viewPager.getAdapter())
                .getItem(page).getView();
        waitFor(() -> ((ListView) v.findViewById(R.id.feeditemlist)).getAdapter() != null);
        return v.findViewById(R.id.feeditemlist);
    }

    private static FeedItem stored(String shortcode) {
        for (FeedItem f : new FeedLoader().loadFeedItems(RuntimeEnvironment.getApplication())) {
            if (f.getShortcode().equals(shortcode)) return f;
        }
        return null;
    }

    private static String names(ListView list) {
        String s = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s += ((FeedItem) list.getAdapter().getItem(i)).getShortcode() + " ";
        }
        // Trimming drops the trailing space, so an empty list gives "" and two channels give "a
        // b".
        return s.trim();
    }

    private static FeedItem channel(String shortcode, String dateViewed) {
        FeedItem f = new FeedItem();
        f.setShortcode(shortcode);
        f.setCategoryShortcode("pop");
        f.setIsFollowed("true");
        f.setDateViewed(dateViewed);
        // Saving writes the channel to the database before any activity is built, so the tabs read
        // it as followed and with the given view date.
        f.save(RuntimeEnvironment.getApplication());
        return f;
    }

    @Test
    public void mostRecentListsAndStoresCategoryChannelsNewestFirst() {
        // Setting last_viewed_cat to rock makes the Most Recent tab load rock channels instead of
        // the pop channels other tests see.
        RuntimeEnvironment.getApplication().getSharedPreferences("coversong_prefs", 0).edit()
                .putString("last_viewed_cat", "rock").commit();
        assertEquals("rock-dan rock-carla", names(tab(1)));
        assertEquals("Most Recent", MainTabsFragment2.tabLayout.getTabAt(1).getText().toString());
        // Loading the tab stores the channels it lists, including names and follow state.
        assertEquals("Dan's Garage", stored("rock-dan").getName());
        assertEquals("true", stored("rock-carla").getIsFollowed());
    }

    @Test
    public void unfollowSavesAndExcludesChannelFromFeeds() {
        ListView list = tab(1);
        Switch sw = list.getAdapter().getView(0, null, list).findViewById(R.id.feedOptin);
        // Unchecking the switch saves at once, so the Saved toast appears and the stored follow
        // flag turns false.
        sw.setChecked(false);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("false", stored("pop-ben").getIsFollowed());
        String url = FeedItem2.buildFeedUrl(activity, "category", "pop", "1", 360f, "pop");
        // The unfollowed channel goes into an excludes parameter, bounded by & on each side, for
        // both category and home feed URLs.
        assertTrue(url.contains("&excludes=pop-ben&"));
        assertTrue(FeedItem2.buildFeedUrl(activity, "home", "random", "1", 360f, "pop").contains("&excludes=pop-ben&"));
        // Fetching the URL shows the exclusion taking effect: pop-anna is still served but pop-ben
        // is not.
        String body = Utils.httpGet(url);
        assertTrue(body.contains("pop-anna") && !body.contains("pop-ben"));
        list = tab(1);
        // A freshly built tab restores the switch state from storage.
        assertFalse(((Switch) list.getAdapter().getView(0, null, list).findViewById(R.id.feedOptin)).isChecked());
    }

    @Test
    public void tapOpensChannelVideosAndCountsView() {
        ListView list = tab(1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("feed", next.getStringExtra("type"));
        assertEquals("pop-ben", next.getStringExtra("value"));
        assertEquals("Ben Covers Pop", next.getStringExtra("title"));
        // Only the tapped channel's view count and view date change; pop-anna's count stays 0.
        assertEquals(1, stored("pop-ben").getViewCount());
        assertNotNull(stored("pop-ben").getDateViewed());
        assertEquals(0, stored("pop-anna").getViewCount());
        // The ad list is emptied before the video screen is built, and the four entries checked
        // below must all belong to pop-ben.
        activity.setNativeAds(new java.util.ArrayList<>());
        ListView videos = (ListView) Robolectric.buildActivity(VideoListActivity.class, next).setup().get()
                .findViewById(R.id.itemlist);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(4, videos.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("pop-ben", ((FeedItem2) videos.getAdapter().getItem(i)).getFeedShortCode());
        }
    }

    @Test
    public void forYouListsViewedChannelsMostRecentFirst() {
        channel("pop-old", "1700000000000");
        channel("pop-never", "");
        channel("pop-new", "1700000900000");
        // pop-never has an empty view date and is left out, and the larger timestamp puts pop-new
        // ahead of pop-old.
        assertEquals("pop-new pop-old", names(tab(0)));
    }

    @Test
    public void openVideoListFeedCountsKnownChannelOnly() {
        FeedItem f = channel("rock-dan", "");
        f.setViewCount(2);
        f.save(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unknown shortcode still starts the video list but leaves stored counts alone, while a
        // known channel goes from 2 to 3.
        main.openVideoList("feed", "nobody", "Nobody");
        assertEquals("nobody", shadowOf(main).getNextStartedActivity().getStringExtra("value"));
        assertEquals(2, stored("rock-dan").getViewCount());
        main.openVideoList("feed", "rock-dan", "Dan's Garage");
        assertEquals(3, stored("rock-dan").getViewCount());
    }

    @Test
    public void unreachableHostHidesSpinnerAndShowsToast() throws Exception {
        whileHostUnreachable(() -> {
            activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
            String msg = activity.getString(R.string.msg_error_connection);
            // The toast arrives only after the failed load, so the test idles the looper until it
            // matches the connection error message.
            waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
            View page = ((android.support.v4.app.FragmentPagerAdapter) MainTabsFragment2.viewPager.getAdapter())
                    .getItem(1).getView();
            // After the failure the Most Recent page hides its progress bar.
            assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        });
    }
}
