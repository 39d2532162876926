/*
 * Lists the signed-in user's dealers in a vertical RecyclerView and opens the DVR form when the
 * title is tapped. setupViews binds the adapter to dataList before fetchDealerData starts. The
 * Volley response refills that same list in place and notifies the adapter, so the adapter and the
 * parser must keep sharing one list object.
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
import com.Bravevan.app.activity.DVRModuleActivity;
import com.Bravevan.app.adapter.DealerAdapter;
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

public class DealerSummaryFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never reassigned.
     */
    List<ExpenseDetails> dataList = new ArrayList<>();
    DealerAdapter adapter;
    TextView dvrTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveState) {
        View view = inflater.inflate(R.layout.fragment_dealersummary, container, false);
        setupViews(view);
        return view;
    }

    public void fetchDealerData() {

        final String url = "http://sales.example/sales-app/fetch_dealer?user_id=" + AppController.getInstance().getString("userid");
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("DVR summary", response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // A missing or non-array "dealer_data" throws into the catch and shows "No
                    // Record Found". An empty array just leaves an empty list with no toast.
                    JSONArray array = responseObj.getJSONArray("dealer_data");
                    // Clearing first makes each response replace the rows, so a repeated fetch
                    // does not append duplicates.
                    dataList.clear();
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject listObj = array.getJSONObject(i);

                        // Dealer fields go into ExpenseDetails' general setters: place into type,
                        // dealer name into amount, firm into currency, mobile into status and
                        // entered date into toPlace. A missing key makes getString throw and ends
                        // the parse.
                        ExpenseDetails data = new ExpenseDetails();
                        data.setType(listObj.getString("place"));
                        data.setAmount(listObj.getString("dealer_name"));
                        data.setCurrency(listObj.getString("firm_name"));
                        data.setStatus(listObj.getString("mobile_number"));
                        data.setToPlace(listObj.getString("enterd_date"));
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
                // Handles network or HTTP failures; a reply that arrived but could not be parsed
                // is handled by the catch above instead.
                Toast.makeText(com.c.j.f(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });

        // Builds a new queue on each call from getActivity(), so the fragment must be attached
        // when this runs.
        Volley.newRequestQueue(getActivity()).add(request);
    }

    public void setupViews(View view) {

        RecyclerView recyclerView = view.findViewById(R.id.notification_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(com.c.j.f(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //adapter
        adapter = new DealerAdapter(getActivity(), dataList);
        // Set before the fetch starts, so the response's notifyDataSetChanged always has this
        // adapter to reach.
        recyclerView.setAdapter(adapter);
        fetchDealerData();

        dvrTitle = view.findViewById(R.id.dvr_title);
        dvrTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("value", "DVRFORM");
                launchActivity(DVRModuleActivity.class, bundle, false);
            }
        });
    }

}
