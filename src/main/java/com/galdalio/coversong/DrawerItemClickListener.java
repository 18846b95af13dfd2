/*
 * Handles taps on MainActivity's drawer list: marks the row checked, closes the drawer if there is
 * one, and finds the tapped MenuItem2 in drawerItems by position. Header, footer, title and
 * separator rows do nothing. Known keys are mapped to a dispatch number and then to an action on
 * MainActivity, and any other row opens a channel feed or switches the home category by its type.
 */
package com.galdalio.coversong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdalio.coversong.activities.AboutUsActivity;
import com.galdalio.coversong.activities.AppListActivity;
import com.galdalio.coversong.activities.ChannelListActivity;
import com.galdalio.coversong.activities.SettingActivity;
import com.galdalio.coversong.lib.MenuItem2;

final class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	/**
	 * Reads drawerList, drawerLayout, drawerItems and toolbar from this activity, so onStart must
	 * have set them before any tap arrives.
	 */
	private MainActivity activity;

	DrawerItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		this.activity.drawerList.setItemChecked(position, true);
		if (this.activity.drawerLayout != null) {
			this.activity.drawerLayout.closeDrawer(this.activity.drawerList);
		}

		// The position indexes drawerItems directly, so the adapter must show that same list in
		// the same order.
		final MenuItem2 item = (MenuItem2) this.activity.drawerItems.get(position);
		// Some action based on the item type
		switch (item.getType()) {
		case "header":
		case "footer":
		case "title":
		case "separator":
			break;
		default:
			final int dispatch;
			// The key becomes a number first, e.g. "history" gives 7, and the second switch acts
			// on it; an unknown key gives -1 and reaches the type-based default branch.
			switch (item.getKey()) {
			case "favourite":
				dispatch = 9;
				break;
			case "history":
				dispatch = 7;
				break;
			case "moreapps":
				dispatch = 2;
				break;
			case "aboutus":
				dispatch = 6;
				break;
			case "channel_list":
				dispatch = 4;
				break;
			case "setting":
				dispatch = 5;
				break;
			case "watch_later":
				dispatch = 8;
				break;
			case "invite":
				dispatch = 1;
				break;
			case "manage_addons":
				dispatch = 3;
				break;
			default:
				dispatch = -1;
				break;
			}
			switch (dispatch) {
			case 1:
				this.activity.doFacebookInvite();
				break;

			case 2:
				this.activity.startActivity(new Intent(this.activity, AppListActivity.class));
				this.activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);

				break;

			case 3:
				this.activity.manageAddOns();
				break;

			case 4: {
				this.activity.trackEvent("view_feed_list", "");
				final Intent i = new Intent(this.activity, ChannelListActivity.class);
				i.putExtra("type", "database");
				this.activity.startActivity(i);
				this.activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
			}
				break;

			case 5: {
				// Code 77 makes MainActivity.onActivityResult rebuild the home fragment when
				// settings return RESULT_OK.
				this.activity.startActivityForResult(new Intent(this.activity, SettingActivity.class), 77);// Open settings
				this.activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
			}
				break;

			case 6: {
				this.activity.startActivityForResult(new Intent(this.activity, AboutUsActivity.class), 33);
				this.activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
			}
				break;

			case 7: {
				// Type and value are the same string; only type "feed" updates a view count in
				// openVideoList, so these go straight to VideoListActivity.
				this.activity.openVideoList("history", "history", this.activity.getStringRes(R.string.history));
			}
				break;

			case 8: {
				this.activity.openVideoList("watch_later", "watch_later", this.activity.getStringRes(R.string.watch_later));
			}
				break;

			case 9: {
				this.activity.openVideoList("fav", "fav", this.activity.getStringRes(R.string.favourites));
			}
				break;

			default:
				// Items without a fixed action open a channel or switch the category
				if (item.getType().equals("channel")) {
					this.activity.openVideoList("feed", item.getKey(), item.getTitle());
					break;
				}
				// Rows whose type is neither channel nor category do nothing here.
				if (item.getType().equals("category")) {
					// The key is committed as last_viewed_cat before the fragment is replaced;
					// toolbar is only assigned in onStart when a drawer layout exists.
					this.activity.savePreference("last_viewed_cat", item.getKey());
					this.activity.showHomeFragment();
					this.activity.toolbar.setTitle(item.getTitle());
				}
				break;
			}
			break;

		}
	}

}
