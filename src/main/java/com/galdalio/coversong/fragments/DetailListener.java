/*
 * Callbacks that a host activity must implement to hold DetailFragment, which casts its activity
 * to this type in onAttach. They cover selecting, acting on, saving, sharing, playing and tagging
 * items, as well as opening links and switching categories.
 */
package com.galdalio.coversong.fragments;

import com.galdalio.coversong.lib.FeedItem2;

public interface DetailListener {

    void onVideoSelected(FeedItem2 video);

    void onVideoAction(FeedItem2 video, String action);

    void onCategorySelected(String categoryKey);

    void onVideoSaved(FeedItem2 video);

    void onTagAction(String tag, String action);

    void onVideoShared(FeedItem2 video);

    void playItem(FeedItem2 video);

    void share(String url, String text);

    void openUrl(String url);

    void addToFavourites(FeedItem2 video);

    void addToWatchLater(FeedItem2 video);
}
