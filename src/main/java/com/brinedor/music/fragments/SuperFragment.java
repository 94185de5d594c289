/*
 * Builds the main screen's view: a toolbar, a ViewPager of three list fragments and a TabLayout
 * bound to that pager. The three fragments are made once with this fragment. The pager adapter and
 * the page-change listener both use those same instances, so the listener's initData call reloads
 * the list the user is looking at.
 */
package com.brinedor.music.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.music.activities.SearchActivity;

import brinedor.music.R;

/**
 * The main screen: a toolbar whose search button opens SearchActivity, and three tabs of song
 * lists. Selecting a tab reloads its list.
 */
public class SuperFragment extends Fragment {

    /**
     * Created with this fragment and returned by getItem on every call, so the pager and the page
     * listener share one instance per tab.
     */
    final HotMusicFragment hotMusicFragment = new HotMusicFragment();
    final NewMusicFragment newMusicFragment = new NewMusicFragment();
    final HotSoundFragment hotSoundFragment = new HotSoundFragment();
    /**
     * Tab title string ids in page order. The length sets the page count, so adding a tab here
     * also needs a fragment in getItem and a branch in onPageSelected.
     */
    final int[] titles = {R.string.tab_hot_music, R.string.tab_new_music, R.string.tab_hot_sound};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.super_toolbar);
        toolbar.setTitle(R.string.app_name);
        view.findViewById(R.id.iv_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager keeps the pages as children of this fragment rather than of
        // the activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 gives the hot-sound fragment; with three titles
                // that is position 2.
                return position == 0 ? hotMusicFragment : position == 1 ? newMusicFragment : hotSoundFragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // Runs when a different tab becomes selected and reloads that tab's list each time, even
        // if it was loaded before.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    hotMusicFragment.initData();
                } else if (position == 1) {
                    newMusicFragment.initData();
                } else {
                    hotSoundFragment.initData();
                }
            }
        });
        ((TabLayout) view.findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
        return view;
    }
}
