/*
 * Shows the signed-in user's leave requests in a vertical list and offers a way to the leave form.
 * onCreateView inflates the layout and calls setupViews. setupViews attaches a LeaveAdapter to
 * leaveList before calling loadLeaveRequests. The GET response refills that same list object and
 * notifies the adapter. Tapping the title relaunches MasterActivity with the value "LEAVEFORM".
 */
package com.Bravevan.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.activity.MasterActivity;
import com.Bravevan.app.adapter.LeaveAdapter;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.base.BaseFragment;
import com.Bravevan.app.model.ExpenseDetails;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveRequestSummaryFragment extends BaseFragment {

    TextView titleView;
    LeaveAdapter leaveAdapter;
    /**
     * The adapter keeps this same list, which is cleared and refilled in place and never replaced,
     * so notifyDataSetChanged is enough to show new rows.
     */
    List<ExpenseDetails> leaveList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leaverequestsummary, container, false);
        setupViews(rootView);
        return rootView;
    }

    /**
     * Fetches requests for the stored user id and expects an "AdvUserLeaveRequest" array. Each
     * entry is mapped onto an ExpenseDetails by reusing its fields: leave_from into id, leave_to
     * into userId, status into code, leave_remarks into note, leave_2_remark into status, and
     * leave_policy_type into vendor.
     */
    public void loadLeaveRequests() {
        String url = "http://sales-backend.example/sales-app/AdvUserLeaveRequest?UserId=" + AppController.getInstance().getString("userid");
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("leaverequest", response);

                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.getJSONArray("AdvUserLeaveRequest");
                    // Cleared only after the array is found, so a response without it keeps the
                    // old rows. A missing key in a later entry throws midway, leaving the partly
                    // refilled list without a notify call.
                    leaveList.clear();

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jsonObject = jArray.getJSONObject(i);
                        ExpenseDetails leaveInfo = new ExpenseDetails();

                        leaveInfo.setId(jsonObject.getString("leave_from").trim());
                        leaveInfo.setUserId(jsonObject.getString("leave_to").trim());
                        leaveInfo.setCode(jsonObject.getString("status").trim());
                        leaveInfo.setNote(jsonObject.getString("leave_remarks").trim());
                        leaveInfo.setStatus(jsonObject.getString("leave_2_remark"));
                        leaveInfo.setVendor(jsonObject.getString("leave_policy_type"));
                        leaveList.add(leaveInfo);
                    }

                    leaveAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON error, including a missing array key, is shown as "No Record
                    // Found".
                    showToast("No Record Found");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(getActivity()).add(request);
    }

    public void setupViews(View rootView) {

        RecyclerView recyclerView = rootView.findViewById(R.id.notification_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(com.c.j.f(), LinearLayoutManager.VERTICAL, false));

        leaveAdapter = new LeaveAdapter(getActivity(), leaveList);
        recyclerView.setAdapter(leaveAdapter);
        // The request starts after the adapter is attached, so the response always has an adapter
        // to notify.
        loadLeaveRequests();

        titleView = rootView.findViewById(R.id.dvr_title);
        // The host activity must be a MasterActivity for this cast to succeed; the bundle value
        // "LEAVEFORM" is passed to launchActivity.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("value", "LEAVEFORM");
                ((MasterActivity) activity).launchActivity(MasterActivity.class, mBundle, false);
            }
        });
    }
}
