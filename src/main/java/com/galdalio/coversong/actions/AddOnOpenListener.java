/*
 * Click handler for the add-on bar's open button; it starts AddOnActivity from the builder's
 * activity with a slide transition.
 */
package com.galdalio.coversong.actions;

import android.content.Intent;
import android.view.View;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.AddOnActivity;

final class AddOnOpenListener implements View.OnClickListener {

    private AddOnListBuilder owner;

    AddOnOpenListener(AddOnListBuilder paramAddOnListBuilder) {
        this.owner = paramAddOnListBuilder;
    }

    @Override
    public final void onClick(View view) {
        //Open Add-On Activity.
        Intent i = new Intent(this.owner.getActivity(), AddOnActivity.class);
        // Request code 68 comes back in the activity's onActivityResult. The transition override
        // follows the start call so that it applies to this launch.
        this.owner.getActivity().startActivityForResult(i, 68);
        this.owner.getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }
}
