/*
 * Binds one expense-claim row (row_pjp) from an ExpenseDetails item, filling twelve labelled
 * TextViews through DetailsAdapter.show.
 */
package com.Bravevan.app.adapter;

import android.content.Context;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of PjpSummaryFragment, which lists expense claims (not journey plans), with the fields that fragment fills.
 */
public class PjpAdapter extends DetailsAdapter {

    public PjpAdapter(Context context, List<ExpenseDetails> items) {
        super(items, R.layout.row_pjp);
    }

    @Override
    void bind(View row, ExpenseDetails item) {
        // Labels and getters are paired as the fragment stores them, such as Period from getDays
        // and Total from getTitle, so a new field must be read from the getter the fragment
        // writes. If a getter returns null, string concatenation shows the word null after the
        // label.
        show(row, R.id.pjp_dates_txt, "Period: " + item.getDays());
        show(row, R.id.pjp_local_days_txt, "Local days: " + item.getMobile());
        show(row, R.id.pjp_local_amount_txt, "Local amount: " + item.getFood());
        show(row, R.id.pjp_mobile_bill_txt, "Mobile bill: " + item.getHotel());
        show(row, R.id.pjp_hotel_days_txt, "Hotel days: " + item.getOther());
        show(row, R.id.pjp_hotel_amount_txt, "Hotel amount: " + item.getDate());
        show(row, R.id.pjp_food_days_txt, "Food days: " + item.getTime());
        show(row, R.id.pjp_food_amount_txt, "Food amount: " + item.getRemarks());
        show(row, R.id.pjp_conveyance_days_txt, "Conveyance days: " + item.getAttachment());
        show(row, R.id.pjp_conveyance_amount_txt, "Conveyance amount: " + item.getReference());
        show(row, R.id.pjp_other_txt, "Other expenses: " + item.getCategory());
        show(row, R.id.pjp_total_txt, "Total: " + item.getTitle());
    }
}
