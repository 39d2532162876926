/*
 * Lists the user's expense claims in a vertical RecyclerView and opens the expenses form through
 * MasterActivity when the title is tapped. setupViews binds PjpAdapter to dataList and starts
 * fetchExpenseData. The Volley response clears that list, refills it from "AdvUserExpenses" and
 * notifies the adapter, so the list must be changed in place rather than replaced.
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
import com.Bravevan.app.adapter.PjpAdapter;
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

public class PjpSummaryFragment extends BaseFragment {

    /**
     * Held by PjpAdapter by reference; only clear and add keep the displayed rows in step.
     */
    List<ExpenseDetails> dataList = new ArrayList<>();
    PjpAdapter adapter;
    TextView dvrTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveState) {
        View view = inflater.inflate(R.layout.fragment_pjpsummary, container, false);
        setupViews(view);
        return view;
    }

    public void fetchExpenseData() {

        final String url = "http://sales.example/sales-app/AdvUserExpenses?UserId=" + AppController.getInstance().getString("userid");

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("followers data", response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // A missing "AdvUserExpenses" array throws into the catch and shows "No Record
                    // Found". An empty array clears the list with no toast.
                    JSONArray array = responseObj.getJSONArray("AdvUserExpenses");
                    dataList.clear();
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject listObj = array.getJSONObject(i);
                        ExpenseDetails data = new ExpenseDetails();

                        // The period joins two bill dates with " To ", so values X and Y become "X
                        // To Y".
                        data.setDays(listObj.getString("food_bill_date") + " To " + listObj.getString("convenience_bill_date"));
                        // Each remaining amount or day count goes into an ExpenseDetails setter
                        // chosen by position rather than by name, e.g. "convence_days" into mobile
                        // and "total_amt" into title. Anything that reads these rows must use the
                        // same slots. Any missing key throws and ends the parse.
                        data.setMobile(listObj.getString("convence_days"));
                        data.setFood(listObj.getString("convence_amt"));
                        data.setHotel(listObj.getString("mobile_amt"));
                        data.setOther(listObj.getString("hotel_days"));
                        data.setDate(listObj.getString("hotel_amt"));
                        data.setTime(listObj.getString("food_days"));
                        data.setRemarks(listObj.getString("food_amt"));
                        data.setAttachment(listObj.getString("convenience_days"));
                        data.setReference(listObj.getString("convenience_amt"));
                        data.setCategory(listObj.getString("other_expnse"));
                        data.setTitle(listObj.getString("total_amt"));
                        dataList.add(data);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("No Record Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers transport and HTTP errors; parse errors are reported by the catch above.
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });

        // Builds a fresh queue from getActivity(), which requires the fragment to be attached.
        Volley.newRequestQueue(getActivity()).add(request);
    }

    public void setupViews(View view) {

        RecyclerView recyclerView = view.findViewById(R.id.notification_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(com.c.j.f(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //adapter
        adapter = new PjpAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        // Started only after setAdapter, so the response always finds an adapter to notify.
        fetchExpenseData();

        dvrTitle = view.findViewById(R.id.dvr_title);
        dvrTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below requires the inherited activity field to hold a MasterActivity,
                // or the tap throws ClassCastException. The tap relaunches MasterActivity with
                // "value" set to "EXPENSESFORM".
                Bundle bundle = new Bundle();
                bundle.putString("value", "EXPENSESFORM");
                ((MasterActivity) activity).launchActivity(MasterActivity.class, bundle, false);
            }
        });

    }
}
