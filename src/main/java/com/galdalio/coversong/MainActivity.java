/*
 * Home screen that hosts the drawer, the toolbar and the tabbed home fragment. onCreate only sets
 * the layout and, on a fresh start, resets the saved category and the refresh time. onStart
 * rebuilds the drawer menu, its adapter and listeners on every start, schedules the alarm once,
 * may load native ads, and replaces the home fragment on the first start or once the refresh
 * interval has passed. Drawer taps arrive through DrawerItemClickListener, which calls
 * openVideoList, showHomeFragment and savePreference here, and results for request codes 68 and 77
 * come back through onActivityResult.
 */
package com.galdalio.coversong;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.appevents.AppEventsLogger;
import com.galdalio.coversong.actions.AddOnListBuilder;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.activities.VideoListActivity;
import com.galdalio.coversong.adapters.DrawerAdapter;
import com.galdalio.coversong.database.FeedStore;
import com.galdalio.coversong.fragments.MainTabsFragment;
import com.galdalio.coversong.lib.AlarmReceiver;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FeedItem;
import com.galdalio.coversong.lib.FeedLoader;
import com.galdalio.coversong.lib.MenuBuilder;
import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.f.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends BaseFeedActivity implements AdListener, NativeAdsManager.Listener {
	/**
	 * Rebuilt on each onStart and shared with DrawerAdapter and DrawerItemClickListener, which
	 * index it by row position.
	 */
	ArrayList drawerItems;
	/**
	 * Assigned only when drawer_layout is found in onStart; otherwise it stays null.
	 */
	public android.support.v7.widget.Toolbar toolbar;
	/**
	 * Created lazily by getHelper, then reused for the life of this activity.
	 */
	private AddOnListBuilder mainHelper;

	private NativeAdsManager adsManager;
	/**
	 * The show and hide methods flip this only after starting their animations, so each direction
	 * runs once until the other is called.
	 */
	private boolean barsShown = true;

	public MainActivity() {
		startCount = 0;
		lastRefreshTime = 0;

	}

	private int startCount;// Increment each time this activity starts
	private long lastRefreshTime;// Last time we tried to perform background refresh

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_main);

		// On recreation the saved category is left as the user chose it; only a fresh start resets
		// it to AppConfig.defaultCategory.
		boolean restore = savedInstanceState != null;
		if (!restore) {
			// It's new start, might need background refresh
			lastRefreshTime = Calendar.getInstance().getTimeInMillis();

			savePreference("last_viewed_cat", AppConfig.defaultCategory);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		Calendar cal = Calendar.getInstance();
		// Ads load on the first start and every third after it: startCount 0, 3, 6 and so on,
		// since the count is only incremented at the end of onStart.
		if ((startCount == 0 || startCount % 3 == 0) && AppConfig.nativeAdsEnabled) {
			try {
				String placementId = getStringRes(R.string.fb_placement_id);

				// Requests ads for the placement id; the count 5 matches the loop in onAdsLoaded,
				// which is called back to collect them.
				adsManager = new NativeAdsManager(this, placementId, 5);

				adsManager.setListener(this);
				adsManager.loadAds();

				Log.e("ERROR", "Loading ads..");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final AddOnListBuilder helper = getHelper();
		// Schedules the alarm only once: alarmSetKey is saved as "true" after scheduling, so later
		// starts skip it while alarms stay enabled.
		if (Utils.isAlarmEnabled(helper.getActivity()) && !Utils.getPreference(helper.getActivity(), AppConfig.alarmSetKey, "false").equals("true")) {
			AlarmReceiver.scheduleAlarm(helper.getActivity());// Schedule alarm
			helper.getActivity().savePreference(AppConfig.alarmSetKey, "true");
		}

		// Add items to drawer list
		this.drawerItems = MenuBuilder.buildMenu(this);

		// The list and adapter are rebuilt with the current font preference on each start, so a
		// font change made in settings shows when returning.
		this.drawerList = (ListView) this.findViewById(R.id.left_drawer);

		String font = getFontPreference();
		DrawerAdapter drawerAdapter = new DrawerAdapter(this, R.layout.drawer_default, this.drawerItems, font);
		this.drawerList.setAdapter(drawerAdapter);

		this.drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		// Set the drawerLayout object
		this.drawerLayout = (android.support.v4.widget.DrawerLayout) this.findViewById(R.id.drawer_layout);
		if (this.drawerLayout != null) {
			this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

			this.toolbar = (android.support.v7.widget.Toolbar) this.findViewById(R.id.toolbar);
			this.setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(getString(R.string.app_name));

			try {
				// Reads the toolbar's private title view by reflection to apply the chosen font;
				// if the field is missing or not accessible the title keeps its default font.
				java.lang.reflect.Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
				f.setAccessible(true);
				TextView tv = (TextView) f.get(toolbar);
				applyFont(tv);
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// Do nothing
			}

			// Created in onStart, which runs before onPostCreate, so the base class's syncState
			// call finds it set.
			this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close);
			this.drawerLayout.addDrawerListener(this.drawerToggle);
		}

		// Example: if lastRefreshTime is T, a start at T + 10,800,001 ms passes and one at T +
		// 10,799,999 ms does not. startCount 0 forces the first load even though onCreate just set
		// lastRefreshTime to now.
		if (startCount == 0 || (lastRefreshTime + BACKGROUND_REFRESH_INTERVAL < cal.getTimeInMillis())) {
			// First time start up or time for next background refresh
			showHomeFragment();

			lastRefreshTime = cal.getTimeInMillis();
		}

		startCount++;// Increment start count

		final AddOnListBuilder addOn = getHelper();
		addOn.showAddOns(this.drawerItems);
	}

	/**
	 * Replaces whatever is in fragment_container with a fresh MainTabsFragment, and does nothing
	 * if the layout has no container.
	 */
	public final void showHomeFragment() {
		if (this.findViewById(R.id.fragment_container) != null) {
			// Create a new Fragment to be placed in the activity layout
			final MainTabsFragment fragment = new MainTabsFragment();
			this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// Back button pressed
	@Override
	public void onBackPressed() {
		// Back asks for confirmation: only Yes finishes through ExitDialogListener, No just
		// dismisses, and the dialog cannot be cancelled.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new ExitDialogListener(this))
				.setNegativeButton("No", null).show();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Stays true when the toggle consumes the tap, e.g. on the navigation icon, so no other
		// handling runs.
		boolean result = true;
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (this.drawerToggle != null && this.drawerToggle.onOptionsItemSelected(item)) {

		} else {
			switch (item.getItemId()) {
			case R.id.menu_refresh:
				this.showHomeFragment();
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;

			}
		}

		return result;

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		String data;
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == android.app.Activity.RESULT_OK) {

			try {
				// If the intent or its data is null, the NullPointerException is caught and data
				// becomes empty, so code 68 then does nothing.
				data = intent.getData().toString();
			} catch (Exception e) {
				e.printStackTrace();
				data = "";
			}

			switch (requestCode) {
			case 68:
				if (!data.equals("")) {
					Addon obj = (Addon) intent.getSerializableExtra("obj");
					Log.e("ERROR", "Clicked:" + obj.getKey() + obj.getDescription() + obj.getTitle());
					openVideoList("category", obj.getKey(), obj.getTitle());
				}
				break;
			case 77:
				this.showHomeFragment();
				break;
			}
		}
	}

	/**
	 * Logs a view_category event, then for type "feed" looks up the stored feed by its shortcode
	 * in value and adds one to its view count before opening VideoListActivity. Example: a feed
	 * with view count 4 is saved as 5.
	 */
	final void openVideoList(final String type, final String value, final String title) {
		trackEvent("view_category", type + ": " + title);

		if (type.equals("feed")) {
			final AddOnListBuilder addOnListBuilder = this.getHelper();
			final FeedLoader fl = new FeedLoader();
			FeedItem item = null;
			final Cursor cur = new FeedStore(addOnListBuilder.getActivity()).getFeedByShortcode(value);
			// With no cursor, item stays null and no count is saved; the list still opens.
			if (cur != null) {
				item = fl.readFeedItem(cur);
				// The cursor is closed once its row was read.
				cur.close();
			}
			if (item != null) {
				item.setViewCount(item.getViewCount() + 1);
				item.save(addOnListBuilder.getActivity());
			}
		}

		final Intent i = new Intent(this, VideoListActivity.class);
		i.putExtra("type", type);
		i.putExtra("value", value);
		i.putExtra("title", title);
		this.startActivity(i);
		this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}

	/**
	 * Has the form Android's android:onClick layout attribute requires; the view argument is
	 * ignored.
	 */
	public void doFacebookInvite(final View view) {
		this.doFacebookInvite();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Activating here and deactivating in onPause bracket the foreground time reported to
		// Facebook app events under the facebook_app_id string.
		AppEventsLogger.activateApp(getApplicationContext(), getString(R.string.facebook_app_id));
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(getApplicationContext(), getString(R.string.facebook_app_id));
	}

	private AddOnListBuilder getHelper() {
		AddOnListBuilder result;
		if (this.mainHelper != null) {
			result = this.mainHelper;
		} else {
			final AddOnListBuilder builder = new AddOnListBuilder();
			builder.setActivity(this);
			this.mainHelper = builder;
			result = this.mainHelper;
		}

		return result;
	}

	/**
	 * Slides the three bars back to translation 0 only when they were hidden and all three views
	 * exist; otherwise nothing happens.
	 */
	public final void showToolbarAndTabs() {
		final android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) this.findViewById(R.id.toolbar);
		final android.support.design.widget.TabLayout tabLayout = (android.support.design.widget.TabLayout) this.findViewById(R.id.tabs);
		final RelativeLayout addonBar = (RelativeLayout) this.findViewById(R.id.addon_bar);

		// barsShown prevents repeated show animations; it starts true, as the bars are on screen.
		if (toolbar != null && tabLayout != null && addonBar != null && !barsShown) {
			toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
			tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
			addonBar.animate().translationY(0).setInterpolator(new AccelerateInterpolator(2));

			barsShown = true;
		}
	}

	public final void hideToolbarAndTabs() {
		final android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) this.findViewById(R.id.toolbar);
		final android.support.design.widget.TabLayout tabLayout = (android.support.design.widget.TabLayout) this.findViewById(R.id.tabs);
		final RelativeLayout addonBar = (RelativeLayout) this.findViewById(R.id.addon_bar);

		// Also true when the bars are already hidden, which blocks a repeated hide animation.
		boolean isNoActionBarFound = false;
		if (!barsShown || toolbar == null || tabLayout == null || addonBar == null) {
			isNoActionBarFound = true;
		}

		if (!isNoActionBarFound) {
			// Toolbar and tabs both shift up by the toolbar's height, e.g. -168 px for a 168 px
			// toolbar, while the add-on bar shifts down by its own height.
			toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			tabLayout.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			addonBar.animate().translationY(addonBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));

			barsShown = false;
		}
	}

	@Override
	public final void onAdClicked() {
		Log.e("ERROR", "Ad Clicked");
	}

	@Override
	public final void onAdsLoaded() {
		// Takes up to 5 ads from the manager, skipping null ones, makes this activity each ad's
		// listener and passes the list, possibly shorter or empty, to setNativeAds.
		if (adsManager != null) {
			try {

				final ArrayList<NativeAd> ads = new ArrayList<>();
				for (int index = 0; index < 5; index++) {
					NativeAd ad = adsManager.nextNativeAd();

					if (ad != null) {
						ad.setAdListener(this);

						Log.e("ERROR", "Ad Title:" + ad.getAdTitle());
						ads.add(ad);
					}
				}

				setNativeAds(ads);

				Log.e("ERROR", "Native Ad loaded");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 3 × 3600 × 1000 = 10,800,000 ms, three hours; the int product fits before it is widened to
	 * long.
	 */
	private static final long BACKGROUND_REFRESH_INTERVAL = 3 * 3600 * 1000;// Interval between each background refresh - In milliseconds
}
