/*
 * Builds the add-on bar's row of category buttons from a menu list, reading the "last_viewed_cat"
 * preference to mark the current category. Each button gets a CategoryClickListener, which saves
 * the tapped category and calls showAddOns again to redraw the row. The bar's open button starts
 * the add-on screen through AddOnOpenListener. setActivity must be called before showAddOns,
 * because every view lookup and resource read goes through the stored activity. A static helper
 * numbers a feed list for an intent and skips native-ad entries.
 */
package com.galdalio.coversong.actions;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdalio.coversong.MainActivity;
import com.galdalio.coversong.R;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.MenuItem2;
import com.galdalio.coversong.f.ImageHelper;
import com.galdalio.coversong.f.Utils;

import java.util.ArrayList;

public final class AddOnListBuilder {

    /**
     * Host activity used for view lookups, resources and listeners; it is null until setActivity
     * runs.
     */
    private MainActivity activity;

    /**
     * Rebuilds the bar on each call. When AppConfig.addOnBarEnabled is false it hides the bar;
     * otherwise it clears the row and adds one 60dp button per entry whose type is "category",
     * skipping every other entry.
     */
    public final void showAddOns(ArrayList<MenuItem2> categories) {

        //Get linear layout.
        LinearLayout itemList = (LinearLayout) this.activity.findViewById(R.id.addon_list);

        //Stop if the add-on list is missing.
        if (itemList == null || this.activity == null) {
            return;
        }

        //remove add on bar if disabled.
        if (!AppConfig.addOnBarEnabled) {
            // With the bar disabled, no buttons are built and the open button gets no listener.
            RelativeLayout addOnBar = (RelativeLayout) this.activity.findViewById(R.id.addon_bar);
            addOnBar.setVisibility(View.GONE);
        } else {

            //set button open listener.
            ImageView addOnButton = (ImageView) activity.findViewById(R.id.addon_bar_new);
            addOnButton.setOnClickListener(new AddOnOpenListener(this));

            //clear items.
            itemList.removeAllViews();

            //Loop through categories to see each category.
            String catKey = Utils.getPreference(activity, "last_viewed_cat", AppConfig.defaultCategory);

            // The row was cleared just above, so repeated calls from CategoryClickListener do not
            // stack duplicate buttons. The selected key falls back to AppConfig.defaultCategory
            // when no preference is saved.
            for (int i = 0; i < categories.size(); i++) {
                MenuItem2 category = categories.get(i);

                if (!category.getType().equals("category")) {
                    continue;

                } else {

                    //Create the image view for the mode tab.
                    ImageView img = new ImageView(this.activity);

                    //Start loading the category button image.
                    if (category.getExtra().equals("")) {
                        // An empty extra falls back to the bundled icon; otherwise the extra is
                        // loaded as the image source.
                        img.setImageResource(R.drawable.icon_bw_alt);
                    } else {
                        ImageHelper.loadImage(img, category.getExtra(), null);
                    }
                    img.setLayoutParams(new AbsListView.LayoutParams(this.dpToPx(60), this.dpToPx(60))); //display size.
                    img.setPadding(this.dpToPx(10), this.dpToPx(10), this.dpToPx(10), this.dpToPx(10)); //image padding.

                    //If category is in use, set ActionBar Header Image.
                    if (catKey.equals(category.getKey())) {

                        // For the selected category, and only when an action bar exists, the title
                        // is set. This button's own image is then replaced by the subtitle image,
                        // or by icon_color when the subtitle is empty.
                        if (this.activity.actionBar != null) {

                            this.activity.actionBar.setTitle(category.getTitle());

                            //set full size logo for action bar
                            if (category.getSubtitle().equals("")) {
                                img.setImageResource(R.drawable.icon_color);
                            } else {
                                ImageHelper.loadImage(img, category.getSubtitle(), null);
                            }
                        }
                    }

                    // Each listener keeps the full list so it can rebuild the row after saving the
                    // tapped category.
                    img.setOnClickListener(new CategoryClickListener(this, category, categories));

                    itemList.addView(img); //add the button.
                }
            }
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating so the result rounds: at density 2.625,
     * 60dp gives 157.5 + 0.5 = 158.
     */
    private int dpToPx(int dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    public final MainActivity getActivity() {
        return this.activity;
    }

    /**
     * Returns this so creation and setting can be chained.
     */
    public final AddOnListBuilder setActivity(MainActivity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Numbers the non-ad entries of sourceList from 0, puts them in the intent as "objs" and
     * returns them; entries with a native ad are dropped and use up no number. For [A, ad, B, C]
     * with C selected, A, B and C get 0, 1 and 2, and "obj" holds the selected item at position 2.
     */
    public static ArrayList<FeedItem2> addObjectsToIntent(Intent intent, FeedItem2 selectedItem, ArrayList<FeedItem2> sourceList) {
        ArrayList itemList = new ArrayList();
        int counter = 0;

        for (int i = 0; i < sourceList.size(); i++) {
            FeedItem2 item = sourceList.get(i);
            if (item.getNativeAd() != null) continue;
            // Matching is by video id, and the selected item itself receives the position. If
            // several entries share the id, the last putExtra wins; if none matches, "obj" is left
            // unset.
            if (selectedItem.getVideoId().equals(item.getVideoId())) {
                intent.putExtra("obj", selectedItem.setPosition(counter));
            }
            // counter always equals the list's size here, so this appends.
            itemList.add(counter, item.setPosition(counter));
            ++counter;
        }
        intent.putExtra("objs", itemList);
        return itemList;
    }


}
