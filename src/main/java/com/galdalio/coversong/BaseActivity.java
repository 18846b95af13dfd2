/*
 * Base for the app's activities that sets up shared services and helpers. onCreate starts the
 * Facebook SDK and app event logging, creates the analytics tracker, a Facebook callback manager
 * and the global image loader. onStart reports the activity to Google Analytics and loads the
 * chosen font, which applyFont later sets on text views; onStop reports the stop and cancels
 * Volley requests tagged with this activity. Subclasses with a drawer set drawerLayout,
 * drawerToggle and drawerList, and the drawer hooks here skip their work while drawerLayout is
 * null.
 */
package com.galdalio.coversong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.AppInviteContent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.InviteDialog;
import com.galdalio.coversong.f.Utils;

import java.util.Arrays;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Made in onCreate, handed to InviteDialog and given every activity result, so onCreate must
	 * have run before an invite starts or a result arrives.
	 */
	private CallbackManager callbackManager;


	/**
	 * onPostCreate and onConfigurationChanged test drawerLayout but then call drawerToggle, so a
	 * subclass that sets one must set the other.
	 */
	protected ActionBarDrawerToggle drawerToggle;
	protected android.support.v4.widget.DrawerLayout drawerLayout;
	protected ListView drawerList;

	/**
	 * Null means the system font, in which case applyFont leaves views unchanged.
	 */
	private Typeface typeface;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Facebook
		FacebookSdk.sdkInitialize(this.getApplicationContext());

		AppEventsLogger.activateApp(this.getApplication());

		// Analytics
		final MyApplication application = (MyApplication) this.getApplication();
		application.getDefaultTracker();


		// Facebook Invite
		this.callbackManager = CallbackManager.Factory.create();

		// Init image loader
		final ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this.getApplicationContext()).build());
	}

	@Override
	public void onStart() {
		super.onStart();
		final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.reportActivityStart(this);

		String font = this.getFontPreference();
		// Reread on every start, so a font picked in settings applies when the activity comes back
		// to the foreground; the file is loaded from the assets fonts folder.
		if (!font.equals(AppConfig.systemFont)) {
			this.typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + font);
		} else {
			this.typeface = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

		// Cancel any ongoing requests while activity is stopped
		MyApplication.getInstance().getRequestQueue().cancelAll(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result reaches the callback manager whatever its request code; subclasses handle
		// their own codes after calling this.
		callbackManager.onActivityResult(requestCode, resultCode, data);


	}

	/**
	 * Returns this package's versionName, or null when the package lookup throws
	 * NameNotFoundException.
	 */
	public final String getAppVersion() {
		String result = null;
		try {
			final PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			result = info.versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Divides the display's pixel width by the density, e.g. 1080 px at density 3.0 gives 360 dp.
	 */
	public final float getScreenWidthDp() {
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = getResources().getDisplayMetrics().density;
		float dpWidth = outMetrics.widthPixels / density;

		return dpWidth;
	}

	public void openWebView(final String url) {
		// The action is the package_name string plus ".WebViewActivity", so it only resolves if a
		// manifest entry declares that action; otherwise startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(this.getStringRes(R.string.package_name) + ".WebViewActivity");
		intent.putExtra("url", url);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}

	public final void openUrl(final String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		this.startActivity(intent);
	}

	public final String getFontPreference() {
		// Falls back to AppConfig.defaultFont both when nothing is stored and when the stored name
		// is not in AppConfig.fonts.
		String pref = Utils.getPreference(this, AppConfig.fontKey, AppConfig.defaultFont);
		if (!Arrays.asList(AppConfig.fonts).contains(pref)) {
			pref = AppConfig.defaultFont;
		}

		return pref;
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		if (this.drawerLayout != null) {
			this.drawerToggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.drawerLayout != null) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	public final void savePreference(final String key, final String value) {
		// commit writes synchronously, so the value is stored before this returns.
		final SharedPreferences.Editor editor = this.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final void applyFont(final TextView view) {
		if (this.typeface != null) {
			view.setTypeface(this.typeface);
		}
	}

	/**
	 * Always shows the wait toast first. When InviteDialog.canShow is true it builds invite
	 * content from the invite URL and image resources and returns once it is shown; if it cannot
	 * show, or building or showing throws, the install hint toast appears.
	 */
	public void doFacebookInvite() {
		Toast.makeText(this.getBaseContext(), "Please wait to invite your friends on Facebook", Toast.LENGTH_LONG).show();
		new InviteDialog(this, this.callbackManager);
		if (InviteDialog.canShow()) {
			try {
				String appLinkUrl = this.getStringRes(R.string.facebook_invite_url);
				String previewImageUrl = this.getStringRes(R.string.facebook_invite_image);
				Log.e("ERROR", appLinkUrl + previewImageUrl);
				AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl(appLinkUrl).setPreviewImageUrl(previewImageUrl).build();

				InviteDialog.show(this, content);
				return;
			} catch (Exception e) {
				// Falls through to the install hint below
			}

		}
		Toast.makeText(this.getBaseContext(), "Please install Facebook App to invite friends", Toast.LENGTH_LONG).show();
	}

	public final String getStringRes(final int resId) {
		return this.getResources().getString(resId);
	}

	/**
	 * A NameNotFoundException from the lookup means the package is absent, giving false; otherwise
	 * true.
	 */
	public final boolean isPackageInstalled(final String packageName) {
		boolean found = false;
		try {
			this.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
			found = true;
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}
	public final Tracker getTracker() {
		// Goes through getDefaultTracker, which creates a new tracker on every call.
		return ((MyApplication) this.getApplication()).getDefaultTracker();
	}
}
