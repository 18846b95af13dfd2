/*
 * Positive-button handler for MainActivity's exit dialog that finishes the activity, ignoring
 * which button index it gets.
 */
package com.galdalio.coversong;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {

	private MainActivity activity;

	ExitDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();
	}
}
