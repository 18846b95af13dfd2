/*
 * Links the main tabs to the pager through the static fields of MainTabsFragment when it runs.
 */
package com.galdalio.coversong.fragments;

final class TabSetupRunnable implements Runnable {

	TabSetupRunnable(MainTabsFragment mainTabsFragment) {
	}

	@Override
	public void run() {
		MainTabsFragment.tabLayout.setupWithViewPager(MainTabsFragment.viewPager);
	}
	
}
