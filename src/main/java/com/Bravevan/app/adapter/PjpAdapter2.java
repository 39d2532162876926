/*
 * Binds one planned-journey row (row_pjp2) with two labelled TextViews: the date, read from getId,
 * and the area, read from getType.
 */
package com.Bravevan.app.adapter;

import android.content.Context;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of PjpSummaryFragment2: one planned journey (date and area) each.
 */
public class PjpAdapter2 extends DetailsAdapter {

    public PjpAdapter2(Context context, List<ExpenseDetails> items) {
        super(items, R.layout.row_pjp2);
    }

    @Override
    void bind(View row, ExpenseDetails item) {
        show(row, R.id.pjp2_date_txt, "Date: " + item.getId());
        show(row, R.id.pjp2_area_txt, "Area: " + item.getType());
    }
}
