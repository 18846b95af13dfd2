/*
 * Drives the video list screen under Robolectric against the feed host. Each test opens it with a
 * type and value extra and optional native ads, waits for the list adapter, then checks row
 * counts, where ads land, the watch-later and history lists, the play intent, the error toast and
 * the related-video mix. The helpers share one flow: open builds the screen, rows waits for its
 * adapter, and item and row read one position. Within a test, lists saved from one screen are read
 * back by the next, so the order of steps matters.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.galdalio.coversong.actions.RelatedVideoLoader;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.activities.VideoListActivity;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.fragments.VideoListFragment;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.FeedItemRepository;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VideoListTest extends AppTestBase {
    /**
     * Base of every feed URL; callers append the type and further parameters, as in FEED +
     * "home&value=recent&limit=10".
     */
    static final String FEED = "http://www.feedhost.example/youtube-api/feed?type=";

    static VideoListActivity open(String type, String value, NativeAd... ads) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("type", type).putExtra("value", value);
        ActivityController<VideoListActivity> c = Robolectric.buildActivity(VideoListActivity.class, i);
        // Ads are handed to the activity before setup(), so they are in place when the screen
        // first loads; calling open with no ads passes an empty list.
        c.get().setNativeAds(new ArrayList<>(Arrays.asList(ads)));
        return c.setup().get();
    }

    /**
     * Takes n ads in the order the manager hands them out; any slot the manager cannot fill stays
     * null.
     */
    static NativeAd[] ads(int n) {
        NativeAdsManager m = new NativeAdsManager(RuntimeEnvironment.getApplication(), "p", n);
        m.loadAds();
        NativeAd[] a = new NativeAd[n];
        for (int k = 0; k < n; k++) a[k] = m.nextNativeAd();
        return a;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.itemlist);
    }

    /**
     * list() alone can return a list whose adapter is not set yet, so this waits for the adapter
     * first.
     */
    static ListView rows(Activity a) {
        waitFor(() -> list(a).getAdapter() != null);
        return list(a);
    }

    static FeedItem2 item(ListView l, int i) {
        return (FeedItem2) l.getAdapter().getItem(i);
    }

    /**
     * Builds the row view for position i with no recycled view, so tests can click its buttons
     * directly.
     */
    static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    /**
     * Reads a saved list of the given type straight from FeedItemRepository, without any screen.
     */
    static ArrayList<FeedItem2> saved(String type) {
        return new FeedItemRepository().loadSavedFeedItems(RuntimeEnvironment.getApplication(), type, null, null);
    }

    static VideoListFragment fragment(VideoListActivity a) {
        return (VideoListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void categoryShowsServerRowsWithAdThenCachedAnswerFirst() {
        NativeAd[] ads = ads(2);
        ListView l = rows(open("category", "rock", ads));
        // 8 server rows plus one ad row give 9, so only the first of the two ads is placed, at
        // index 2; rock03 at index 3 shows the rows after it moved down by one.
        assertEquals(9, l.getAdapter().getCount());
        assertSame(ads[0], item(l, 2).getNativeAd());
        assertNotNull(row(l, 2).findViewById(R.id.nativeAdContainer));
        assertEquals("rock01", item(l, 0).getVideoId());
        assertEquals("rock03", item(l, 3).getVideoId());

        VideoListActivity again = open("category", "rock");
        // no waiting: the Volley cache answers while the screen is built
        assertEquals(8, list(again).getAdapter().getCount());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void recreatedScreenShowsItsListAgain() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("type", "category").putExtra("value", "rock");
        ActivityController<VideoListActivity> c = Robolectric.buildActivity(VideoListActivity.class, i).setup();
        rows(c.get());
        // recreate() replaces the activity, so rows must wait again on the new instance, which has
        // to show the same 8 rows.
        c.recreate();
        assertEquals(8, rows(c.get()).getAdapter().getCount());
    }

    @Test
    public void watchLaterSavesListsAndRemoves() {
        ListView l = rows(open("category", "rock"));
        // Row 1 is rock02, so that item is the one stored under watch later.
        row(l, 1).findViewById(R.id.feedItemLater).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        ListView later = rows(open("watch_later", "watch_later"));
        assertEquals(1, later.getAdapter().getCount());
        assertEquals("rock02", item(later, 0).getVideoId());
        row(later, 0).findViewById(R.id.feedItemRemove).performClick();
        // The remove click empties the adapter only after a delay, so the count is polled; the
        // repository check then shows the stored list emptied as well.
        waitFor(() -> later.getAdapter().getCount() == 0);
        assertTrue(saved("watch_later").isEmpty());
    }

    @Test
    public void playRecordsHistoryAndOpensLink() {
        VideoListActivity a = open("category", "rock");
        ListView l = rows(a);
        // Play must start a VIEW intent whose data is the item's link and also add the item to
        // history, which is read back through a fresh history screen.
        row(l, 0).findViewById(R.id.feedItemPlay).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(item(l, 0).getLink(), view.getDataString());
        assertEquals("rock01", item(rows(open("history", "history")), 0).getVideoId());
    }

    @Test
    public void unreachableHostHidesSpinnerAndToasts() throws Exception {
        // The screen opens while whileHostUnreachable is in effect; the test waits for the
        // connection error toast, then the spinner must be hidden.
        whileHostUnreachable(() -> {
            VideoListActivity a = open("category", "acoustic");
            String msg = a.getString(R.string.msg_error_connection);
            waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.INVISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        });
    }

    @Test
    public void adsFillConfiguredSlotsAndNullAdKeepsSlot() {
        // The fav screen only hosts the fragment; loadFromJson is then fed the ten recent home
        // items directly.
        VideoListActivity a = open("fav", "fav");
        String json = Utils.httpGet(FEED + "home&value=recent&limit=10");
        NativeAd[] ads = ads(2);
        a.setNativeAds(new ArrayList<>(Arrays.asList(ads)));
        assertTrue(fragment(a).loadFromJson(json));
        ListView l = list(a);
        // 10 items plus 2 ads give 12, with ads at indexes 2 and 9; positions are renumbered, so
        // the last row has position 11.
        assertEquals(12, l.getAdapter().getCount());
        assertSame(ads[0], item(l, 2).getNativeAd());
        assertSame(ads[1], item(l, 9).getNativeAd());
        assertEquals(11, item(l, 11).getPosition());

        // A null first ad leaves index 2 as a plain item: 10 + 1 = 11 rows, and the second ad is
        // still at 9.
        a.setNativeAds(new ArrayList<>(Arrays.asList(null, ads[1])));
        fragment(a).loadFromJson(json);
        assertEquals(11, l.getAdapter().getCount());
        assertNull(item(l, 2).getNativeAd());
        assertSame(ads[1], item(l, 9).getNativeAd());

        // With a single ad only index 2 is filled, and index 9 is a plain item.
        a.setNativeAds(new ArrayList<>(Arrays.asList(ads[0])));
        assertTrue(fragment(a).loadFromJson(json));
        assertSame(ads[0], item(l, 2).getNativeAd());
        assertNull(item(l, 9).getNativeAd());
    }

    @Test
    public void mixRelatedInsertsWatchedVideosAtSix() throws Exception {
        VideoListActivity a = open("fav", "fav");
        RelatedVideoLoader loader = new RelatedVideoLoader(fragment(a));
        // With nothing watched yet, mixRelated must return the very list it was given.
        ArrayList<FeedItem2> main = new FeedItemRepository().parseFeedItems(new JSONArray(Utils.httpGet(FEED + "category&value=rock")));
        assertSame(main, loader.mixRelated(main, "rock"));

        // Two watched videos make mixRelated insert one or two extra items; which count comes up
        // varies between calls, so up to 60 calls are made until both have been seen.
        BaseFeedActivity.saveVideoToList(main.get(0), "watched");
        BaseFeedActivity.saveVideoToList(main.get(1), "watched");
        boolean one = false, two = false;
        for (int n = 0; n < 60 && !(one && two); n++) {
            ArrayList mixed = loader.mixRelated(main, "rock");
            int added = mixed.size() - main.size();
            one |= added == 1;
            two |= added == 2;
            // Inserted items start at index 6: the first has share text "Share" and a second one
            // "Rate this video"; the original item 6 follows them, and each item's position must
            // equal its index.
            assertEquals("Share", ((FeedItem2) mixed.get(6)).getShareText());
            if (added == 2) assertEquals("Rate this video", ((FeedItem2) mixed.get(7)).getShareText());
            assertSame(main.get(6), mixed.get(6 + added));
            for (int i = 0; i < mixed.size(); i++) assertEquals(i, ((FeedItem2) mixed.get(i)).getPosition());
        }
        assertTrue(one && two);
    }
}
