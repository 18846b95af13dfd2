/*
 * Click handler that sends its tag to the hosting BaseFeedActivity's onTagAction with an empty
 * action string.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;

public final class TagClickListener implements View.OnClickListener {

    private String tag;

    private Context context;

    public TagClickListener(Context context, String item) {
        this.tag = item;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The context must be a BaseFeedActivity, or this cast throws ClassCastException.
        BaseFeedActivity activity = (BaseFeedActivity) this.context;
        activity.onTagAction(this.tag, "");
    }
}
