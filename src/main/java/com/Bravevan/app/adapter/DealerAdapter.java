package com.Bravevan.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of DealerSummaryFragment: one dealer visit each, with the fields that fragment fills.
 */
public class DealerAdapter extends RecyclerView.a {

    private List<ExpenseDetails> items;
    Context context;

    public DealerAdapter(Context context, List<ExpenseDetails> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public RecyclerView.w a(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dealer, parent, false);
        return new DealerViewHolder(v);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        DealerViewHolder row = (DealerViewHolder) holder;
        ExpenseDetails item = items.get(position);
        row.dateText.setText("Date: " + item.getToPlace());
        row.nameText.setText("Dealer: " + item.getAmount());
        row.firmText.setText("Firm: " + item.getCurrency());
        row.placeText.setText("Place: " + item.getType());
        row.mobileText.setText("Mobile: " + item.getStatus());
    }

    public class DealerViewHolder extends RecyclerView.w {

        TextView dateText, nameText, firmText, placeText, mobileText;

        public DealerViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dealer_date_txt);
            nameText = (TextView) itemView.findViewById(R.id.dealer_name_txt);
            firmText = (TextView) itemView.findViewById(R.id.dealer_firm_txt);
            placeText = (TextView) itemView.findViewById(R.id.dealer_place_txt);
            mobileText = (TextView) itemView.findViewById(R.id.dealer_mobile_txt);
        }
    }

}
