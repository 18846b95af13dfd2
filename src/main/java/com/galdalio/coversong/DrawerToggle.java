/*
 * Drawer toggle for MainActivity's toolbar that calls invalidateOptionsMenu whenever the drawer
 * finishes opening or closing, so the system calls onCreateOptionsMenu again and the menu is
 * rebuilt.
 */
package com.galdalio.coversong;

import android.app.Activity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {
	private MainActivity mActivity;

	DrawerToggle(final MainActivity activity, final Activity hostActivity, final android.support.v4.widget.DrawerLayout drawerLayout, final android.support.v7.widget.Toolbar toolbar,
			final int openDescRes, final int closeDescRes) {
		super(hostActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		this.mActivity = activity;
	}

	@Override
	public final void onDrawerClosed(final View drawerView) {
		super.onDrawerClosed(drawerView);
		this.mActivity.invalidateOptionsMenu();
	}



	@Override
	public final void onDrawerOpened(final View drawerView) {
		super.onDrawerOpened(drawerView);
		this.mActivity.invalidateOptionsMenu();
	}
}
