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
 * Rows of PjpSummaryFragment, which lists expense claims (not journey plans), with the fields that fragment fills.
 */
public class PjpAdapter extends RecyclerView.a {

    private List<ExpenseDetails> items;
    Context context;

    public PjpAdapter(Context context, List<ExpenseDetails> items) {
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
                .inflate(R.layout.row_pjp, parent, false);
        return new PjpViewHolder(v);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        PjpViewHolder row = (PjpViewHolder) holder;
        ExpenseDetails item = items.get(position);
        row.datesText.setText("Period: " + item.getDays());
        row.localDaysText.setText("Local days: " + item.getMobile());
        row.localAmountText.setText("Local amount: " + item.getFood());
        row.mobileBillText.setText("Mobile bill: " + item.getHotel());
        row.hotelDaysText.setText("Hotel days: " + item.getOther());
        row.hotelAmountText.setText("Hotel amount: " + item.getDate());
        row.foodDaysText.setText("Food days: " + item.getTime());
        row.foodAmountText.setText("Food amount: " + item.getRemarks());
        row.conveyanceDaysText.setText("Conveyance days: " + item.getAttachment());
        row.conveyanceAmountText.setText("Conveyance amount: " + item.getReference());
        row.otherText.setText("Other expenses: " + item.getCategory());
        row.totalText.setText("Total: " + item.getTitle());
    }

    public class PjpViewHolder extends RecyclerView.w {

        TextView datesText, localDaysText, localAmountText, mobileBillText, hotelDaysText, hotelAmountText, foodDaysText, foodAmountText, conveyanceDaysText, conveyanceAmountText, otherText, totalText;

        public PjpViewHolder(View itemView) {
            super(itemView);
            datesText = (TextView) itemView.findViewById(R.id.pjp_dates_txt);
            localDaysText = (TextView) itemView.findViewById(R.id.pjp_local_days_txt);
            localAmountText = (TextView) itemView.findViewById(R.id.pjp_local_amount_txt);
            mobileBillText = (TextView) itemView.findViewById(R.id.pjp_mobile_bill_txt);
            hotelDaysText = (TextView) itemView.findViewById(R.id.pjp_hotel_days_txt);
            hotelAmountText = (TextView) itemView.findViewById(R.id.pjp_hotel_amount_txt);
            foodDaysText = (TextView) itemView.findViewById(R.id.pjp_food_days_txt);
            foodAmountText = (TextView) itemView.findViewById(R.id.pjp_food_amount_txt);
            conveyanceDaysText = (TextView) itemView.findViewById(R.id.pjp_conveyance_days_txt);
            conveyanceAmountText = (TextView) itemView.findViewById(R.id.pjp_conveyance_amount_txt);
            otherText = (TextView) itemView.findViewById(R.id.pjp_other_txt);
            totalText = (TextView) itemView.findViewById(R.id.pjp_total_txt);
        }
    }

}
