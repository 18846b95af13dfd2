/*
 * Hosts the about screen. On a fresh start it places AboutUsFragment in the shared container under
 * a titled toolbar. Its listener methods open the more-apps list, a rating link, an email draft or
 * a share chooser.
 */
package com.galdalio.coversong.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galdalio.coversong.R;
import com.galdalio.coversong.fragments.AboutUsFragment;
import com.galdalio.coversong.fragments.AboutUsListener;

/**
 * About screen; handles the fragment's contact, share, rate and more buttons.
 */
public class AboutUsActivity extends BaseFeedActivity implements AboutUsListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		this.showToolbar(this.getString(R.string.menu_aboutus));

		// A recreated activity gets the fragment back from the fragment manager, so adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			final AboutUsFragment fragment = new AboutUsFragment();
			this.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
			// Runs the add at once, so the fragment is attached before onCreate returns.
			this.getFragmentManager().executePendingTransactions();
		}
	}


	@Override
	public final void more() {
		this.startActivity(new Intent(this, AppListActivity.class));
		this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
	}

	@Override
	public final void rate(final String url) {
		this.openUrl(url);
	}

	@Override
	public final void contact() {
		// SENDTO with a mailto URI limits the choice to email apps, with the configured contact
		// address filled in.
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + this.getString(R.string.contact_email)));
		this.startActivity(intent);
	}

	@Override
	public final void share(final String url, final String text) {
		this.shareLink(url, text);
	}
}
