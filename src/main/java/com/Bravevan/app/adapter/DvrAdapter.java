/*
 * Binds one distributor-visit row (row_dvr) from an ExpenseDetails item through DetailsAdapter's
 * inflate-and-bind path, filling five labelled TextViews.
 */
package com.Bravevan.app.adapter;

import android.content.Context;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of DvrSummaryFragment: one distributor visit report each, with the fields that fragment fills.
 */
public class DvrAdapter extends DetailsAdapter {

    public DvrAdapter(Context context, List<ExpenseDetails> items) {
        super(items, R.layout.row_dvr);
    }

    @Override
    void bind(View row, ExpenseDetails item) {
        // Each label reads the getter its fragment filled for it, such as the date from
        // getFromPlace and the distributor from getAmount, so both sides must change together.
        show(row, R.id.dvr_date_txt, "Date: " + item.getFromPlace());
        show(row, R.id.dvr_distributor_txt, "Distributor: " + item.getAmount());
        show(row, R.id.dvr_area_txt, "Area: " + item.getType());
        show(row, R.id.dvr_duration_txt, "Duration: " + item.getCurrency());
        show(row, R.id.dvr_remark_txt, "Remark: " + item.getStatus());
    }
}
