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
 * Rows of PjpSummaryFragment2: one planned journey (date and area) each.
 */
public class PjpAdapter2 extends RecyclerView.a {

    private List<ExpenseDetails> items;
    Context context;

    public PjpAdapter2(Context context, List<ExpenseDetails> items) {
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
                .inflate(R.layout.row_pjp2, parent, false);
        return new Pjp2ViewHolder(v);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        Pjp2ViewHolder row = (Pjp2ViewHolder) holder;
        ExpenseDetails item = items.get(position);
        row.dateText.setText("Date: " + item.getId());
        row.areaText.setText("Area: " + item.getType());
    }

    public class Pjp2ViewHolder extends RecyclerView.w {

        TextView dateText, areaText;

        public Pjp2ViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.pjp2_date_txt);
            areaText = (TextView) itemView.findViewById(R.id.pjp2_area_txt);
        }
    }

}
