/*
 * Handles the price button of an uninstalled add-on by handing the add-on to the hosting
 * AddOnActivity; the context must be that activity for the casts to succeed.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.lib.addon.Addon;

final class AddOnClickListener implements View.OnClickListener {

	private Context context;
	private Addon addOn;

	public AddOnClickListener(AddOnAdapter adapter, Context context, Addon addOn) {
		this.addOn = addOn;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Only the exact label "Free" installs directly; any other label, such as a price, starts
		// a purchase.
		if (addOn.getPriceLabel().equals("Free"))
			((AddOnActivity)context).install(addOn);
		else
			((AddOnActivity)context).purchase(addOn);
	}

}
