/*
 * Binds one dealer-visit row (row_dealer) from an ExpenseDetails item: DetailsAdapter inflates the
 * row and calls bind, which fills five labelled TextViews through show.
 */
package com.Bravevan.app.adapter;

import android.content.Context;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of DealerSummaryFragment: one dealer visit each, with the fields that fragment fills.
 */
public class DealerAdapter extends DetailsAdapter {

    public DealerAdapter(Context context, List<ExpenseDetails> items) {
        super(items, R.layout.row_dealer);
    }

    @Override
    void bind(View row, ExpenseDetails item) {
        // The labels do not follow the getter names; each one reads the field its fragment stored
        // that value in, so a getter changed here must also change there.
        show(row, R.id.dealer_date_txt, "Date: " + item.getToPlace());
        show(row, R.id.dealer_name_txt, "Dealer: " + item.getAmount());
        show(row, R.id.dealer_firm_txt, "Firm: " + item.getCurrency());
        show(row, R.id.dealer_place_txt, "Place: " + item.getType());
        show(row, R.id.dealer_mobile_txt, "Mobile: " + item.getStatus());
    }
}
