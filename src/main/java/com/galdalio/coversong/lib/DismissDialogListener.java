/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked, so
 * any button can close it.
 */
package com.galdalio.coversong.lib;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
