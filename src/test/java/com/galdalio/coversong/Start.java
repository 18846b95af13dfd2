/*
 * Boots the main activity under Robolectric, waits until the first tab's list has an adapter, then
 * prints the toolbar title, each tab's label, up to six rows with their source and each drawer
 * entry with its type. firstTabList reaches the list only through the static viewPager of
 * MainTabsFragment, so it reads state that setup() leaves behind.
 */
package com.galdalio.coversong;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;

import com.galdalio.coversong.fragments.MainTabsFragment;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.MenuItem2;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches the launcher activity as the app runs here and prints
 * what the home screen shows. Not part of the test run.
 */
public class Start extends AppTestBase {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // firstTabList gives null until the pager, its adapter and the first fragment's view all
        // exist, so both the list and its adapter are checked before any row is read.
        waitFor(() -> firstTabList() != null && firstTabList().getAdapter() != null);
        ListView list = firstTabList();

        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        TabLayout tabs = MainTabsFragment.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        // Math.min caps the output at six rows; a shorter list prints all of its rows, and an
        // empty one prints none.
        for (int i = 0; i < Math.min(6, list.getAdapter().getCount()); i++) {
            FeedItem2 item = (FeedItem2) list.getAdapter().getItem(i);
            System.out.println("Row " + (i + 1) + ": " + item.getTitle() + " (" + item.getSource() + ")");
        }
        for (Object o : activity.drawerItems) {
            MenuItem2 item = (MenuItem2) o;
            System.out.println("Drawer [" + item.getType() + "] " + item.getTitle());
        }
    }

    static ListView firstTabList() {
        if (MainTabsFragment.viewPager == null || MainTabsFragment.viewPager.getAdapter() == null) {
            return null;
        }
        // The first tab's fragment is taken from the pager adapter at index 0; while that fragment
        // has no view yet, null is returned and the wait above keeps polling.
        Fragment first = ((FragmentPagerAdapter) MainTabsFragment.viewPager.getAdapter()).getItem(0);
        return first.getView() == null ? null : (ListView) first.getView().findViewById(R.id.itemlist);
    }
}
