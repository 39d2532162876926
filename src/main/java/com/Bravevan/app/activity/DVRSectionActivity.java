/*
 * Hosts a two-tab screen, Dealer and Distributor, whose pages come from SectionPagerAdapter. The
 * page count passed to the adapter is read from the tab layout after both tabs are added. Tab
 * selection is forwarded to the ViewPager.
 */
package com.Bravevan.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.adapter.SectionPagerAdapter;

/**
 * Acts as its own tab listener; only selection does anything, and unselect or reselect are
 * ignored.
 */
public class DVRSectionActivity extends Activity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    Toolbar toolbar;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions and pager positions line up one to one, because both come from the same
        // count of two.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvrsection);

        toolbar = findViewById( R.id.toolbar);
        // The toolbar becomes the framework action bar, since this class extends the plain
        // Activity rather than BaseActivity.
        setActionBar(toolbar);
        toolbar .setTitle( "DVR ");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

       tabLayout = findViewById(R.id.tabLayout);
       tabLayout.addTab(tabLayout.newTab().setText("Dealer"));
       tabLayout.addTab(tabLayout.newTab().setText("Distributor"));
       tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
       viewPager = findViewById( R.id.pager);
       // Tabs must be added before this line, because getTabCount() fixes the adapter's page
       // count, here 2.
       final SectionPagerAdapter adapter = new SectionPagerAdapter(getFragmentManager(), tabLayout.getTabCount());
       viewPager.setAdapter(adapter);
       tabLayout.setOnTabSelectedListener(this);


    }


}
