/*
 * Starts MainActivity and waits until the first tab's list has an adapter. It then checks for four
 * tabs, the first titled "Recent", and a first row with a pop category and a non-empty title.
 */
package com.galdalio.coversong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.galdalio.coversong.fragments.MainTabsFragment;
import com.galdalio.coversong.lib.FeedItem2;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void homeShowsFourTabsAndServerRows() {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> Start.firstTabList() != null && Start.firstTabList().getAdapter() != null);

        // tabLayout is read as a static field, so it holds whatever the fragment built during this
        // start assigned to it.
        assertEquals(4, MainTabsFragment.tabLayout.getTabCount());
        assertEquals("Recent", MainTabsFragment.tabLayout.getTabAt(0).getText().toString());
        ListView list = Start.firstTabList();
        FeedItem2 first = (FeedItem2) list.getAdapter().getItem(0);
        // The first tab is the default category's feed from the feed host.
        assertEquals("pop", first.getCategoryShortcode());
        assertTrue(first.getTitle().length() > 0);
    }
}
