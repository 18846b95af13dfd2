/*
 * Drives DetailActivity with the Intent that a list row click produces, and with hand-built
 * suggestion items, then checks the shown texts and where each button leads. detail builds and
 * fully starts the activity, and text reads a TextView by id. saved joins the video ids held in
 * one saved list, so a single string comparison checks both the contents and the order.
 */
package com.galdalio.coversong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.activities.DetailActivity;
import com.galdalio.coversong.activities.VideoListActivity;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.FeedItemRepository;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {

    private static DetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Ids are joined with no separator, so "pop01" means exactly one saved item with that id, and
     * an empty list gives "".
     */
    private static String saved(String type) {
        String s = "";
        for (FeedItem2 v : new FeedItemRepository().loadSavedFeedItems(RuntimeEnvironment.getApplication(), type, null, "40")) {
            s += v.getVideoId();
        }
        return s;
    }

    @Test
    public void detailFromListShowsVideoAndRunsItsButtons() {
        FeedItem anna = new FeedItem();
        anna.setShortcode("pop-anna");
        anna.setName("Anna Sings");
        // The channel is stored before the list opens, so the detail screen has a known channel to
        // link back to through layoutFeed.
        anna.save(RuntimeEnvironment.getApplication());
        Intent in = new Intent().putExtra("type", "category").putExtra("value", "pop");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, in).setup().get();
        // An empty ad list is set before the rows load, so position 0 is expected to be a video.
        list.setNativeAds(new ArrayList<>());
        ListView rows = (ListView) list.findViewById(R.id.itemlist);
        waitFor(() -> rows.getAdapter() != null);
        // Clicking row 0 makes the list start DetailActivity. That Intent is reused, so the detail
        // screen gets exactly what a real click sends.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The feed host's texts have no line breaks.
        ((FeedItem2) open.getSerializableExtra("obj")).setContent("Live<br>at home<br />2024");
        DetailActivity a = detail(open);

        assertEquals("Shallow Water (cover)", text(a, R.id.detail_txt_title));
        assertEquals("18234 views", text(a, R.id.feedItemView));
        // Both the br and the br-slash forms set above must become newlines in the description.
        assertEquals("Live\nat home\n2024", text(a, R.id.detail_description));

        // Each click below is followed by a read of the next started activity, which removes it
        // from the queue, so the clicks must stay in the same order as the Intents checked.
        a.findViewById(R.id.feedItemLater).performClick();
        assertEquals("pop01", saved("watch_later"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Play both records the video in the watched list and opens a watch URL built from the
        // video id "pop01".
        a.findViewById(R.id.feedItemPlay).performClick();
        assertEquals("pop01", saved("watched"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.youtube.com/watch?v=pop01", next.getDataString());

        a.findViewById(R.id.feedItemShare).performClick();
        // Share starts a chooser, and the actual send Intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.youtube.com/watch?v=pop01", share.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.layoutFeed).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pop-anna", next.getStringExtra("value"));

        a.findViewById(R.id.feedItemSurvey).performClick();
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());
        assertNotNull(survey.findViewById(R.id.surveyBtnList));
    }

    @Test
    public void suggestionButtonOpensLinkOrAddOns() {
        FeedItem2 ad = new FeedItem2();
        // With feed shortcode "smad" and no share text, the button opens the item's link with
        // ACTION_VIEW.
        ad.setFeedShortCode("smad");
        ad.setTitle("Try this");
        ad.setLink("https://apps.example/try");
        DetailActivity a = detail(new Intent().putExtra("obj", ad));
        a.findViewById(R.id.detail_btn_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://apps.example/try", next.getDataString());

        // With the share text "Get this Add-On", the button shows that label and starts
        // AddOnActivity for a result with request code 68 instead of opening the link.
        a = detail(new Intent().putExtra("obj", ad.setShareText("Get this Add-On")));
        assertEquals("Get this Add-On", text(a, R.id.detail_btn_view));
        a.findViewById(R.id.detail_btn_view).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddOnActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(68, r.requestCode);
    }
}
