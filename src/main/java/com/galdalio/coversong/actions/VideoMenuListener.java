/*
 * Shows a popup menu for one item when its view is clicked and handles the choice itself. The
 * choices open the item's link, mark it "favourite" through onVideoAction, or open its detail view
 * along with the surrounding list. Every menu action casts the context to BaseFeedActivity.
 */
package com.galdalio.coversong.actions;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.FeedItem2;

import java.util.ArrayList;

public final class VideoMenuListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private Context context;
    private FeedItem2 video;
    private ArrayList list;

    public VideoMenuListener(Context context, ArrayList list, FeedItem2 video) {

        this.video = video;
        this.list = list;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // A new popup anchored to the clicked view is built and inflated on each click, with this
        // object as its item listener.
        PopupMenu popup = new PopupMenu(this.context, view);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.activity_itemlist, popup.getMenu());
        popup.show();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;

        switch (menuItem.getItemId()) {

            case R.id.menu_webview:
                ((BaseFeedActivity) this.context).openLink(this.video.getLink());
                handled = true;
                break;

            case R.id.menu_favourite:
                ((BaseFeedActivity) this.context).onVideoAction(this.video, "favourite");
                handled = true;
                break;

            case R.id.menu_detail:
                ((BaseFeedActivity) this.context).openDetail(this.video, this.list);
                handled = true;
                break;

            // Any other menu id returns false, which leaves the event unhandled.
            default:
                break;
        }

        return handled;
    }
}
