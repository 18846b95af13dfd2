/*
 * Keeps an add-on's enabled flag in step with its list switch and saves the record only when the
 * flag actually changes.
 */
package com.galdalio.coversong.adapters;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdalio.coversong.lib.addon.Addon;
import com.galdalio.coversong.f.Utils;

final class AddOnCheckListener implements CompoundButton.OnCheckedChangeListener {

	private Context context;
	private Addon addOn;

	public AddOnCheckListener(AddOnAdapter adapter, Context context, Addon addOn) {
		this.addOn = addOn;
		this.context = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String preActive = addOn.getEnabled();

		if (isChecked)
			addOn.setEnabled("true");
		else
			addOn.setEnabled("false");

		// A null prior value updates the record in memory without saving. A change from "false" to
		// "true" also stamps the enable time and shows a toast, while "true" to "false" only
		// saves.
		if (preActive != null && !preActive.equals(addOn.getEnabled())) {
            if (preActive.equals("false") && addOn.getEnabled().equals("true")) {
                addOn.setDateEnabled(Utils.currentTimestamp());
                Toast.makeText(context, "Added To Menu", Toast.LENGTH_SHORT).show();
            }
			addOn.save(context);
		}
	}
}
