/*
 * Provides the pages of the DVR section. Position 0 is the dealer summary and position 1 the DVR
 * summary. The page count is whatever the caller supplies.
 */
package com.Bravevan.app.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.Bravevan.app.base.BaseFragment;
import com.Bravevan.app.fragment.DealerSummaryFragment;
import com.Bravevan.app.fragment.DvrSummaryFragment;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    /**
     * Set from the tab count, which is 2 in DVRSectionActivity. getItem only builds pages for
     * positions 0 and 1.
     */
    int pageCount;

    public SectionPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment=null;
        switch (position){
            case 0:
                fragment = new DealerSummaryFragment();
                break;
            case 1:
                fragment= new DvrSummaryFragment();
                break;

            default:
                break;

        }

        // Any position other than 0 or 1 returns null, so pageCount must not be larger than 2.
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
