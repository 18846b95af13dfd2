package com.galdalio.coversong.actions;

import android.view.View;

import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.MenuItem2;

import java.util.ArrayList;

/**
 * Saves the tapped category under "last_viewed_cat" before rebuilding the bar. showAddOns reads
 * that key to pick the highlighted button and the action bar title.
 */
final class CategoryClickListener implements View.OnClickListener {

    private AddOnListBuilder owner;
    private MenuItem2 category;
    private ArrayList list;

    CategoryClickListener(AddOnListBuilder paramAddOnListBuilder, MenuItem2 item, ArrayList arraylist) {
        this.owner = paramAddOnListBuilder;
        this.category = item;
        this.list = arraylist;
    }

    @Override
    public final void onClick(View view) {
        // Save last viewed category.
        this.owner.getActivity().savePreference("last_viewed_cat", this.category.getKey());

        //Push category to indicate addon use
        this.owner.getActivity().trackEvent("addon_getfree", this.owner.getActivity().getString(R.string.click_addon) + ":" + this.category.getKey());

        //Change the feed to the selected category immediately.
        this.owner.getActivity().showHomeFragment();

        //Update the add-on bar again.
        this.owner.showAddOns(this.list);
    }

}
