/*
 * Inflates target_fragment_layout and returns it as the fragment's view; initViews and onClick
 * receive the view and clicks but leave them unchanged.
 */
package com.Bravevan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Bravevan.app.R;
import com.Bravevan.app.base.BaseFragment;

 public class PlaceholderFragment extends BaseFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflated view unattached, because the framework adds the
        // returned view to container itself.
        View view = inflater.inflate(R.layout.target_fragment_layout, container,false);
        initViews(view);
        return view;
    }

    public void initViews(View view) {

    }

    @Override
    public void onClick(View v) {
    }
}
