/*
 * Page change handler for the main tabs: any page scroll shows the toolbar and tabs again, and
 * selection and scroll state changes are ignored.
 */
package com.galdalio.coversong.fragments;

import android.support.v4.view.ViewPager;

import com.galdalio.coversong.MainActivity;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	private MainTabsFragment mainTabsFragment;

	TabPageChangeListener(MainTabsFragment mainTabsFragment) {
		this.mainTabsFragment = mainTabsFragment;
	}

	/**
	 * Casts the host to MainActivity on every scroll callback.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		((MainActivity) mainTabsFragment.getActivity()).showToolbarAndTabs();
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}
