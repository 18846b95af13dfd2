/*
 * When the posted task runs, links MainTabsFragment2's static TabLayout to its ViewPager so the
 * tabs follow the pager's pages and titles.
 */
package com.galdalio.coversong.fragments;

final class TabSetupRunnable2 implements Runnable {

    TabSetupRunnable2(MainTabsFragment2 mainTabsFragment) {
    }

    @Override
    public final void run() {
        MainTabsFragment2.tabLayout.setupWithViewPager(MainTabsFragment2.viewPager);
    }
}
