package com.galdalio.coversong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galdalio.coversong.R;
import com.galdalio.coversong.actions.PurchaseChecker;
import com.galdalio.coversong.billing.IabHelper;
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.fragments.AddOnFragment;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.lib.addon.AddonReader;

/**
 * Lists the add-ons; free ones are installed by opening their link, paid ones are bought through
 * the billing helper. Tapping an installed add-on returns it to the caller (request 68).
 */
public class AddOnActivity extends BaseFeedActivity implements View.OnClickListener {

	/**
	 * Created along with the activity; the billing service is bound in its constructor.
	 */
	IabHelper iabHelper = new IabHelper(this);

	PurchaseChecker checker = new PurchaseChecker().setActivity(this);

	private AddOnFragment fragment;

	/**
	 * The add-on last passed to purchase(); null until then.
	 */
	private Addon selectedAddon;

	/**
	 * The add-on last passed to install(); null until then.
	 */
	private Addon currentAddon;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fragment);

		this.showToolbar(this.getString(R.string.menu_addons));

		if (savedInstanceState == null) {
			this.fragment = new AddOnFragment();
			this.getFragmentManager().beginTransaction().add(R.id.fragment_container, this.fragment).commit();
			this.getFragmentManager().executePendingTransactions();
		} else {
			// After a restore, this is the fragment the fragment manager put back in the
			// container. onPostCreate and onClick rely on this field not being null.
			this.fragment = (AddOnFragment) this.getFragmentManager().findFragmentById(R.id.fragment_container);
		}
	}

	/**
	 * Runs once the screen is created and started: the fragment view is in the container by now,
	 * so its buttons can be found. Coming back to the screen (e.g. after an install) leaves the
	 * refresh to the fragment's onResume.
	 */
	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		final Button inviteBtn = (Button) this.findViewById(R.id.btn_invite);
		inviteBtn.setOnClickListener(this);
		final Button restoreBtn = (Button) this.findViewById(R.id.btn_restore);
		restoreBtn.setOnClickListener(this);

		// Runs on every creation, restored or not, so the list shows the free-mode state saved
		// now.
		this.fragment.refreshAddOns(true, this.isFreeMode());
	}

	/**
	 * Handles the invite and restore buttons of the add-on list.
	 */
	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.btn_invite) {
			this.doFacebookInvite();
		} else if (view.getId() == R.id.btn_restore) {
			// Checks owned purchases against every add-on read from the app. The toast reports
			// whether any were found, and the list is redrawn either way.
			final boolean found = this.checker.checkPurchases(new AddonReader().loadAddons(this));
			final String text = found ? "Your purchases have been restored" : "No purchases found";
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			this.fragment.refreshAddOns(true, this.isFreeMode());
		}
	}

	private boolean isFreeMode() {
		// Only the literal "true" counts as free mode; an unset key reads as "false".
		return Utils.getPreference(this, AppConfig.KEY_IS_FREE, "false").equals("true");
	}

	public final IabHelper getIabHelper() {
		return this.iabHelper;
	}

	public final Addon getSelectedAddon() {
		return this.selectedAddon;
	}

	/**
	 * Returns the add-on last installed and clears the pending add-on preference, so the
	 * installation is handled once.
	 */
	public final Addon getCurrentAddon() {
		// Written as "0" rather than removed, so reading the pending key after this gives "0".
		this.savePreference(AppConfig.KEY_PENDING_ADDON, "0");
		return this.currentAddon;
	}

	/**
	 * Remembers the add-on as pending and opens its link; the list marks it installed when the
	 * user comes back.
	 */
	public final void install(final Addon addon) {
		// Written to preferences before the app is left, so the pending key outlives this
		// activity. The currentAddon field does not.
		this.savePreference(AppConfig.KEY_PENDING_ADDON, addon.getKey());
		this.currentAddon = addon;
		this.trackEvent("addon_install", addon.getTitle());
		this.openUrl(addon.getUrl());
	}

	public final void purchase(final Addon addon) {
		// Kept so the purchase result can be matched to its add-on through getSelectedAddon.
		this.selectedAddon = addon;
		this.checker.purchaseItem(addon.getSku());
	}
}
