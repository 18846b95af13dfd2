/*
 * Builds the main tabbed screen: a view pager holding, in order, the recent list for the last
 * viewed category, trending, explore and a channel list, with tab titles taken from string
 * resources. The tab layout and pager are kept in static fields so that TabSetupRunnable can link
 * them later on the UI thread. Page scrolling is reported to TabPageChangeListener.
 */
package com.galdalio.coversong.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdalio.coversong.R;
import com.galdalio.coversong.activities.BaseFeedActivity;
import com.galdalio.coversong.lib.AppConfig;
import com.galdalio.coversong.f.Utils;

public final class MainTabsFragment extends Fragment {

    /**
     * Static, so these hold the views from the most recent onCreateView; a second instance
     * overwrites them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_videolist, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(this, getChildFragmentManager());

        // Getting last viewed category
        String last_viewed_cat = Utils.getPreference((BaseFeedActivity) getActivity(), "last_viewed_cat", AppConfig.defaultCategory);
        adapter.addFragment(VideoListFragment.newInstance("category", last_viewed_cat), getResources().getString(R.string.recent));
        adapter.addFragment(VideoListFragment.newInstance("home", "being_watched"), getResources().getString(R.string.trend));
        adapter.addFragment(VideoListFragment.newInstance("home", "random"), getResources().getString(R.string.explore));
        adapter.addFragment(ChannelListFragment.newInstance("mostrecent", last_viewed_cat, "Channels"), getResources().getString(R.string.channels));
        viewPager.setAdapter(adapter);

        // Posting runs the linking later on the UI thread, after this method has returned the
        // view.
        tabLayout.post(new TabSetupRunnable(this));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        return view;
    }

}
