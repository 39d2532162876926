package com.Bravevan.app.adapter;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import com.Bravevan.app.base.BaseFragment;
import com.Bravevan.app.fragment.DealerSummaryFragment;
import com.Bravevan.app.fragment.DvrSummaryFragment;

public class SectionPagerAdapter extends s {
    int pageCount;

    public SectionPagerAdapter(n fm, int PageCount) {
        super(fm);
        this.pageCount =PageCount;
    }

    @Override
    public i a(int position) {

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

        return fragment;
    }

    @Override
    public int b() {
        return pageCount;
    }

}
