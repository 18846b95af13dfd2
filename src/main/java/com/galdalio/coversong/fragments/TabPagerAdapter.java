/*
 * Pager adapter backed by two parallel lists: addFragment appends a page and its title at the same
 * index, and the pager reads the count, pages and titles by that index.
 */
package com.galdalio.coversong.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends FragmentPagerAdapter {
	private final List fragments = new ArrayList();
	private final List titles = new ArrayList();

	public TabPagerAdapter(MainTabsFragment mainTabsFragment, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions come from the pager and range from 0 to getCount() minus 1.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) titles.get(position);
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}
}
