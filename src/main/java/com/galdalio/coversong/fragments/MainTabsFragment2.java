/*
 * Builds the three feed tabs: a ViewPager whose adapter holds ChannelListFragments for recently
 * viewed items ("database"), most recent and most popular. All three use the last viewed category
 * from preferences. The TabLayout is linked to the pager by a posted runnable that reads the
 * static fields set here.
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
import com.galdalio.coversong.f.Utils;
import com.galdalio.coversong.lib.AppConfig;

/**
 * Hosts the feed tabs:
 * For You, Most Recent, Most Popular
 */
public final class MainTabsFragment2 extends Fragment {

    /**
     * Static so TabSetupRunnable2 can reach them; each onCreateView overwrites them with the
     * newest views.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        String category = Utils.getPreference((BaseFeedActivity) getActivity(), "last_viewed_cat",
                AppConfig.DEFAULT_CATEGORY);

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter2 adapter = new TabPagerAdapter2(this, getChildFragmentManager());
        adapter.addFragment(ChannelListFragment.newInstance("database", category, "For You"),
                getResources().getString(R.string.for_you));
        adapter.addFragment(ChannelListFragment.newInstance("mostrecent", category, "Most Recent"),
                getResources().getString(R.string.menu_mostrecent));
        adapter.addFragment(ChannelListFragment.newInstance("mostpopular", category, "Most Recent"),
                getResources().getString(R.string.menu_mostpopular));

        viewPager.setAdapter(adapter);

        // Posting puts the linking on the UI thread's queue to run after this method returns, once
        // the pager has its adapter.
        tabLayout.post(new TabSetupRunnable2(this));

        return view;
    }
}
