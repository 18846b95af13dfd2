/*
 * Handles taps on the add-on list. When the tapped add-on is installed, it returns that add-on to
 * AddOnActivity's caller as a RESULT_OK intent, with the add-on's URL as data and the object under
 * "obj". It then closes the activity with a slide animation; taps on other add-ons do nothing.
 */
package com.galdalio.coversong.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AddOnActivity;
import com.galdalio.coversong.lib.addon.Addon;

final class AddOnItemClickListener implements AdapterView.OnItemClickListener {
	private AddOnFragment addOnFragment;

	AddOnItemClickListener(AddOnFragment addOnFragment) {
		this.addOnFragment = addOnFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		Addon item = (Addon) parent.getItemAtPosition(position);

		String hasInstalled = item.getInstalled();

		// getInstalled must not return null; "true" is the same string onResume in AddOnFragment
		// stores.
		if (hasInstalled.equals("true")) {
			AddOnActivity ac = (AddOnActivity) addOnFragment.getActivity();
			Intent in = new Intent();
			in.setData(Uri.parse(item.getUrl()));
			in.putExtra("obj", item);
			ac.setResult(Activity.RESULT_OK, in);
			ac.finish();
			// Called right after finish() so this pair of animations is used for the closing
			// transition.
			ac.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
		}

	}
}
