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
 * Rows of DvrSummaryFragment: one distributor visit report each, with the fields that fragment fills.
 */
public class DvrAdapter extends RecyclerView.a {

    private List<ExpenseDetails> items;
    Context context;

    public DvrAdapter(Context context, List<ExpenseDetails> items) {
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
                .inflate(R.layout.row_dvr, parent, false);
        return new DvrViewHolder(v);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        DvrViewHolder row = (DvrViewHolder) holder;
        ExpenseDetails item = items.get(position);
        row.dateText.setText("Date: " + item.getFromPlace());
        row.distributorText.setText("Distributor: " + item.getAmount());
        row.areaText.setText("Area: " + item.getType());
        row.durationText.setText("Duration: " + item.getCurrency());
        row.remarkText.setText("Remark: " + item.getStatus());
    }

    public class DvrViewHolder extends RecyclerView.w {

        TextView dateText, distributorText, areaText, durationText, remarkText;

        public DvrViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dvr_date_txt);
            distributorText = (TextView) itemView.findViewById(R.id.dvr_distributor_txt);
            areaText = (TextView) itemView.findViewById(R.id.dvr_area_txt);
            durationText = (TextView) itemView.findViewById(R.id.dvr_duration_txt);
            remarkText = (TextView) itemView.findViewById(R.id.dvr_remark_txt);
        }
    }

}
