/*
 * Binds one leave-request row (row_leave) from an ExpenseDetails item, filling six labelled
 * TextViews through DetailsAdapter.show.
 */
package com.Bravevan.app.adapter;

import android.content.Context;
import android.view.View;

import com.Bravevan.app.R;
import com.Bravevan.app.model.ExpenseDetails;

import java.util.List;

/**
 * Rows of LeaveRequestSummaryFragment: one leave request each, with the fields that fragment fills.
 */
public class LeaveAdapter extends DetailsAdapter {

    public LeaveAdapter(Context context, List<ExpenseDetails> items) {
        super(items, R.layout.row_leave);
    }

    @Override
    void bind(View row, ExpenseDetails item) {
        // The getters hold the values the fragment put in them, not what their names say: the
        // leave's dates come from getId and getUserId, and its status from getCode.
        show(row, R.id.leave_type_txt, "Leave type: " + item.getVendor());
        show(row, R.id.leave_from_txt, "From: " + item.getId());
        show(row, R.id.leave_to_txt, "To: " + item.getUserId());
        show(row, R.id.leave_status_txt, "Status: " + item.getCode());
        show(row, R.id.leave_remarks_txt, "Remarks: " + item.getNote());
        show(row, R.id.leave_approver_remark_txt, "Approver remark: " + item.getStatus());
    }
}
