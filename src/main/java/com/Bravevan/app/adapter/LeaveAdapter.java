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
 * Rows of LeaveRequestSummaryFragment: one leave request each, with the fields that fragment fills.
 */
public class LeaveAdapter extends RecyclerView.a {

    private List<ExpenseDetails> items;
    Context context;

    public LeaveAdapter(Context context, List<ExpenseDetails> items) {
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
                .inflate(R.layout.row_leave, parent, false);
        return new LeaveViewHolder(v);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        LeaveViewHolder row = (LeaveViewHolder) holder;
        ExpenseDetails item = items.get(position);
        row.typeText.setText("Leave type: " + item.getVendor());
        row.fromText.setText("From: " + item.getId());
        row.toText.setText("To: " + item.getUserId());
        row.statusText.setText("Status: " + item.getCode());
        row.remarksText.setText("Remarks: " + item.getNote());
        row.approverRemarkText.setText("Approver remark: " + item.getStatus());
    }

    public class LeaveViewHolder extends RecyclerView.w {

        TextView typeText, fromText, toText, statusText, remarksText, approverRemarkText;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.leave_type_txt);
            fromText = (TextView) itemView.findViewById(R.id.leave_from_txt);
            toText = (TextView) itemView.findViewById(R.id.leave_to_txt);
            statusText = (TextView) itemView.findViewById(R.id.leave_status_txt);
            remarksText = (TextView) itemView.findViewById(R.id.leave_remarks_txt);
            approverRemarkText = (TextView) itemView.findViewById(R.id.leave_approver_remark_txt);
        }
    }

}
