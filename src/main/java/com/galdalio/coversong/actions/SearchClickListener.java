/*
 * Click handler that passes its stored string to the hosting BaseFeedActivity's openLink; the
 * context must be that activity type.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.View;

import com.galdalio.coversong.activities.BaseFeedActivity;

public final class SearchClickListener implements View.OnClickListener {

    private String extra;
    private Context context;

    public SearchClickListener(Context context, String extra) {

        this.context = context;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        ((BaseFeedActivity) this.context).openLink(extra);
    }
}
