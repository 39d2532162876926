package com.Bravevan.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.c;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.adapter.SectionPagerAdapter;

public class DVRSectionActivity extends c implements TabLayout.b {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    Toolbar toolbar;

    @Override
    public void a(TabLayout.e tab) {
        viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void b(TabLayout.e tab) {

    }

    @Override
    public void c(TabLayout.e tab) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvrsection);

        toolbar = (Toolbar) findViewById( R.id.toolbar);
        a(toolbar);
        toolbar .setTitle( "DVR ");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

       tabLayout = (TabLayout) findViewById(R.id.tabLayout);
       tabLayout.a(tabLayout.a().a("Dealer"));
       tabLayout.a(tabLayout.a().a("Distributor"));
       tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
       viewPager = (ViewPager) findViewById( R.id.pager);
       final SectionPagerAdapter adapter = new SectionPagerAdapter(f(), tabLayout.getTabCount());
       viewPager.setAdapter(adapter);
       tabLayout.setOnTabSelectedListener(this);


    }


}
