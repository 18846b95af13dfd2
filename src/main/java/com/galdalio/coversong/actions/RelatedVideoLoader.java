/*
 * Mixes up to two of the user's watched items into a feed list just before its seventh entry and
 * renumbers the positions. The context comes from the VideoListFragment's activity.
 */
package com.galdalio.coversong.actions;

import com.galdalio.coversong.fragments.VideoListFragment;
import com.galdalio.coversong.lib.FeedItem2;
import com.galdalio.coversong.lib.FeedItemRepository;
import com.galdalio.coversong.f.Utils;

import java.util.ArrayList;

public final class RelatedVideoLoader {

    private VideoListFragment fragment;

    public RelatedVideoLoader(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns main itself when no watched items load or an exception is thrown; otherwise it
     * returns a new renumbered list.
     */
    public final ArrayList mixRelated(ArrayList main, String feedShortCode) {
        ArrayList mixedList;

        try {
            FeedItemRepository feedItemRepository = new FeedItemRepository();

            ArrayList<FeedItem2> items = feedItemRepository.loadSavedFeedItems(this.fragment.getActivity().getApplicationContext(), "watched", feedShortCode, "5");

            if (items.size() != 0) {

                // pick two random indexes from the watched videos.
                int rand1 = Utils.randomInt(0, items.size() - 1);
                // The two indexes are drawn independently. If they match, only one watched item is
                // inserted, tagged "Share"; otherwise the second one is tagged "Rate this video".
                int rand2 = Utils.randomInt(0, items.size() - 1);

                //Insert one or two watched videos at position 6 of the passed list.
                mixedList = new ArrayList();
                int counter = 0;

                for (int i = 0; i < main.size(); i++) {
                    FeedItem2 mainItem = (FeedItem2) main.get(i);
                    // Insertion happens only when main has an index 6. With 10 main items and
                    // distinct draws, the result has 12: the watched items sit at 6 and 7 and main
                    // item 6 moves to 8. A list of 6 or fewer items gets no insert.
                    if (i == 6) {
                        FeedItem2 share = items.get(rand1).setPosition(counter).setShareText("Share");
                        mixedList.add(counter, share);
                        counter++;
                        if (rand1 != rand2) {
                            FeedItem2 rate = items.get(rand2).setPosition(counter).setShareText("Rate this video");
                            mixedList.add(counter, rate);
                            counter++;
                        }
                    }
                    mixedList.add(counter, mainItem.setPosition(counter));
                    counter++;
                }
            } else {
                mixedList = main;
            }


            return mixedList;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return main;
    }
}
