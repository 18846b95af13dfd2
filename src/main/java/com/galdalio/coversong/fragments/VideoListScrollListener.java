/*
 * Hides the main toolbar and tabs when the video list scrolls down and shows them when it scrolls
 * back up, by comparing each first visible position with the last one seen.
 */
package com.galdalio.coversong.fragments;

import android.widget.AbsListView;

import com.galdalio.coversong.MainActivity;

public final class VideoListScrollListener implements AbsListView.OnScrollListener {

	private VideoListFragment parent;
	private int lastFirstVisible;

	public VideoListScrollListener(VideoListFragment parent) {
		this.parent = parent;
		lastFirstVisible = 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int currentFirstVisible;

		if (view.getId() == parent.listView.getId() && parent.getActivity() instanceof MainActivity) {
			currentFirstVisible = parent.listView.getFirstVisiblePosition();

			// For example, going from 3 to 5 hides the bars, going from 5 to 4 shows them, and
			// staying at 5 does nothing.
			if (currentFirstVisible > lastFirstVisible) {
				((MainActivity) parent.getActivity()).hideToolbarAndTabs();
			} else if (currentFirstVisible < lastFirstVisible) {
				((MainActivity) parent.getActivity()).showToolbarAndTabs();
			}

			lastFirstVisible = currentFirstVisible;
		}
	}
}
