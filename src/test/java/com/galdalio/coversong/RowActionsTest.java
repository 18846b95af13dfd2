/*
 * Checks what each control on a video list row does: the options popup, the survey dialog, the
 * suggestion card button and the channel title, plus opening links in the web view. Lists come
 * from helpers statically imported from VideoListTest, such as open, rows, row and item. Each
 * action is checked by reading the next started Intent or the latest dialog.
 */
package com.galdalio.coversong;

import static com.galdalio.coversong.VideoListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.activities.DetailActivity;
import com.galdalio.coversong.activities.FeatureActivity;
import com.galdalio.coversong.activities.VideoListActivity;
import com.galdalio.coversong.activities.WebViewActivity;
import com.galdalio.coversong.adapters.FeedItemAdapter;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.FeedItemRepository;
import com.galdalio.coversong.lib.FontWebViewClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class RowActionsTest extends AppTestBase {
    /**
     * The web page Intent is matched by this action string rather than by a component.
     */
    private static final String WEB = "com.galdalio.coversong.WebViewActivity";

    /**
     * Removes the next started Intent, so each call returns a different one, and an Intent left
     * unread would shift every later check.
     */
    private static Intent next(VideoListActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void menuFavouriteNeedsUnlockThenWebViewAndDetail() {
        VideoListActivity a = open("category", "rock");
        ListView l = rows(a);
        FeedItem2 v = item(l, 0);
        // The options button opens a PopupMenu. Its listener is then called directly with items
        // from that same menu.
        row(l, 0).findViewById(R.id.feedItemOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        Menu items = popup.getMenu();

        menu.onMenuItemClick(items.findItem(R.id.menu_favourite));
        // Before any invite, favourite opens FeatureActivity and saves nothing.
        assertEquals(FeatureActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(saved("favourite").isEmpty());
        // as a completed invite would, then the feature screen unlocks favourites
        a.savePreference(AppConfig.KEY_INVITE_COUNT, "1");
        Robolectric.buildActivity(FeatureActivity.class).setup();
        // The same listener, still bound to row 0, now saves rock01, and a freshly opened fav list
        // shows it first.
        menu.onMenuItemClick(items.findItem(R.id.menu_favourite));
        assertEquals("rock01", item(rows(open("fav", "fav")), 0).getVideoId());

        // The web view item passes the row's link as the url extra.
        menu.onMenuItemClick(items.findItem(R.id.menu_webview));
        Intent web = next(a);
        assertEquals(WEB, web.getAction());
        assertEquals(v.getLink(), web.getStringExtra("url"));
        // Detail passes the clicked row as obj and all the list's items as objs, which number
        // eight for this rock list.
        menu.onMenuItemClick(items.findItem(R.id.menu_detail));
        Intent detail = next(a);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("rock01", ((FeedItem2) detail.getSerializableExtra("obj")).getVideoId());
        assertEquals(8, ((ArrayList) detail.getSerializableExtra("objs")).size());
    }

    @Test
    public void surveyVotesShowsPercentsAndShares() {
        FeedItem2 v = new FeedItem2();
        // A nanoTime suffix keeps this id apart from anything saved earlier in the same store.
        v.setVideoId("t2-" + System.nanoTime());
        v.setLinkShare("https://example.org/v");
        // Saving straight into watch_later gives the list a row without fetching the feed.
        BaseFeedActivity.saveVideoToList(v, "watch_later");
        VideoListActivity a = open("watch_later", "watch_later");
        row(rows(a), 0).findViewById(R.id.feedItemSurvey).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup options = d.findViewById(R.id.surveyBtnList);
        // Nine option children before any vote; after a vote the group holds 18. The voted first
        // child reads 100% and the third child reads 0%.
        assertEquals(9, options.getChildCount());

        View share = d.findViewById(R.id.btn_share);
        // Share stays invisible until a vote is counted, so waiting for it to become visible waits
        // for the vote result.
        assertEquals(View.INVISIBLE, share.getVisibility());
        options.getChildAt(0).performClick();
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(18, options.getChildCount());
        assertTrue(((TextView) options.getChildAt(0)).getText().toString().startsWith("100%"));
        assertTrue(((TextView) options.getChildAt(2)).getText().toString().startsWith("0%"));
        // Share wraps an ACTION_SEND in a chooser, and the sent text ends with the item's share
        // link.
        share.performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://example.org/v"));
    }

    @Test
    public void linkOpensWebViewWithFontClient() throws Exception {
        VideoListActivity a = open("fav", "fav");
        // The started Intent resolves to WebViewActivity, and building that activity from it loads
        // the url into its WebView.
        a.openWebView("https://example.org/page");
        Intent i = next(a);
        assertEquals(WebViewActivity.class.getName(), a.getPackageManager().resolveActivity(i, 0).activityInfo.name);
        WebView web = (WebView) Robolectric.buildActivity(WebViewActivity.class, i).setup().get().findViewById(R.id.webview);
        assertEquals("https://example.org/page", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof FontWebViewClient);
        // The font client serves the asset SVG itself, with an SVG mime type and readable data.
        // For any other URL it returns null, which lets the WebView load that URL itself.
        WebResourceResponse svg = client.shouldInterceptRequest(web, "file:///android_asset/zawgyi.svg");
        assertEquals("image/svg+xml", svg.getMimeType());
        assertTrue(svg.getData().read() >= 0);
        assertNull(client.shouldInterceptRequest(web, "https://example.org/a.svg"));
    }

    @Test
    public void suggestionCardButtons() throws Exception {
        VideoListActivity a = open("fav", "fav");
        // Rows come from the pop category feed at FEED plus "category&value=pop". Then the first
        // four rows each get a different card type: three share texts and one smad shortcode.
        ArrayList<FeedItem2> items = new FeedItemRepository().parseFeedItems(new JSONArray(Utils.httpGet(FEED + "category&value=pop")));
        items.get(0).setShareText("Share");
        items.get(1).setShareText("Rate this video");
        items.get(2).setShareText("Get this Add-On");
        items.get(3).setFeedShortCode("smad");
        FeedItemAdapter adapter = new FeedItemAdapter(a, 0, items, "System", null);
        View[] buttons = new View[4];
        // Each button comes from a freshly built row view, with the activity's list as its parent.
        for (int i = 0; i < 4; i++) buttons[i] = adapter.getView(i, null, list(a)).findViewById(R.id.btnView);

        buttons[0].performClick();
        // "Share" sends the item's link through a chooser.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(items.get(0).getLink(), send.getStringExtra(Intent.EXTRA_TEXT));
        // "Rate this video" opens the survey dialog.
        buttons[1].performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.surveyBtnList));
        // "Get this Add-On" starts AddOnActivity for result 68, and that start is read from both
        // the for-result queue and the plain queue.
        buttons[2].performClick();
        assertEquals(68, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(AddOnActivity.class.getName(), next(a).getComponent().getClassName());
        // The smad row opens its link in the web view.
        buttons[3].performClick();
        Intent web = next(a);
        assertEquals(WEB, web.getAction());
        assertEquals(items.get(3).getLink(), web.getStringExtra("url"));
    }

    @Test
    public void sourceClickOpensStoredChannelsVideos() {
        FeedItem channel = new FeedItem();
        channel.setShortcode("rock-carla");
        channel.setName("Carla Rocks");
        channel.setCategoryShortcode("rock");
        channel.setIsFollowed("true");
        // The channel is stored, so its title on the row links to its feed. The feed Intent
        // carries the channel's shortcode and name.
        channel.save(RuntimeEnvironment.getApplication());
        VideoListActivity a = open("category", "rock");
        row(rows(a), 0).findViewById(R.id.feedTitle).performClick();
        Intent feed = next(a);
        assertEquals("feed", feed.getStringExtra("type"));
        assertEquals("rock-carla", feed.getStringExtra("value"));
        assertEquals("Carla Rocks", feed.getStringExtra("title"));
        // Opening that feed Intent lists four rows, with the last one from rock-carla.
        ListView l = rows(Robolectric.buildActivity(VideoListActivity.class, feed).setup().get());
        assertEquals(4, l.getAdapter().getCount());
        assertEquals("rock-carla", item(l, 3).getFeedShortCode());
    }
}
