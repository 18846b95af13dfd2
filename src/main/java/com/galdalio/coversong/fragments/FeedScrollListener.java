/*
 * Hides MainActivity's toolbar and tabs while the feed list scrolls down and shows them while it
 * scrolls up. It compares the first visible position with the one stored on the previous handled
 * scroll callback.
 */
package com.galdalio.coversong.fragments;

import android.widget.AbsListView;

import com.galdalio.coversong.MainActivity;

public final class FeedScrollListener implements AbsListView.OnScrollListener {

    private ChannelListFragment feedFragment;
    /**
     * First visible position from the last handled onScroll; starts at 0.
     */
    private int lastFirstVisible;

    /**
     * Constructor
     *
     * @param feedFragment The ChannelListFragment that hosts the ListView
     */
    public FeedScrollListener(ChannelListFragment feedFragment) {
        super();
        this.feedFragment = feedFragment;
        this.lastFirstVisible = 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Reacts only to scrolls of the fragment's own feed list, matched by view id.
        if (view.getId() == this.feedFragment.feedListView.getId()) {

            if (this.feedFragment.getActivity() instanceof MainActivity) {
                int position = this.feedFragment.feedListView.getFirstVisiblePosition();
                // For example, first visible going from 3 to 5 hides the bars, 5 to 4 shows them,
                // and no change does nothing, so scrolling within one row never toggles them.
                if (position > lastFirstVisible) {
                    // scrolling down
                    ((MainActivity) this.feedFragment.getActivity()).hideToolbarAndTabs();
                } else if (position < lastFirstVisible) {
                    // scrolling up
                    ((MainActivity) this.feedFragment.getActivity()).showToolbarAndTabs();
                }

                // Updated only when the host is a MainActivity.
                lastFirstVisible = position;
            }
        }
    }

}
