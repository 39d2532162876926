/*
 * Shows the signed-in user's PJP entries in a vertical list and links to the PJP form.
 * onCreateView inflates the layout and calls setupViews. setupViews binds a PjpAdapter2 to
 * pjpList, then starts loadPjpRequests. The GET response clears and refills that same list and
 * notifies the adapter. Tapping the title relaunches MasterActivity with the value "PJPFORM".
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
import com.Bravevan.app.adapter.PjpAdapter2;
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

public class PjpSummaryFragment2 extends BaseFragment {

    TextView titleView;
    PjpAdapter2 pjpAdapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place, never replaced.
     */
    List<ExpenseDetails> pjpList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pjpsummary, container, false);
        setupViews(rootView);
        return rootView;
    }

    /**
     * Fetches entries for the stored user id from the "AdvUserPjp" array. Each entry fills only
     * two ExpenseDetails fields: the trimmed "date" goes into id and "area_alloted" into type.
     */
    public void loadPjpRequests() {
        String url = "http://sales-backend.example/sales-app/AdvUserPjp?UserId=" + AppController.getInstance().getString("userid");
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {



            @Override
            public void onResponse(String response) {
                Log.e("followers data", response);
                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONArray jArray = jObj.getJSONArray("AdvUserPjp");
                    // Cleared only after the array is found, so a response without it keeps the
                    // previous rows. A bad entry throws midway, before notifyDataSetChanged runs.
                    pjpList.clear();

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jsonObject = jArray.getJSONObject(i);
                        ExpenseDetails pjpInfo = new ExpenseDetails();
                        pjpInfo.setId(jsonObject.getString("date").trim());
                        pjpInfo.setType(jsonObject.getString("area_alloted"));
                        pjpList.add(pjpInfo);
                    }

                    pjpAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Every parse failure, including a missing array, is reported as "No Record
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

        pjpAdapter = new PjpAdapter2(getActivity(), pjpList);
        recyclerView.setAdapter(pjpAdapter);
        // Called after setAdapter, so the response always has an adapter to notify.
        loadPjpRequests();

        titleView = rootView.findViewById(R.id.dvr_title);
        // The cast requires the host activity to be a MasterActivity; launchActivity receives a
        // bundle whose "value" is "PJPFORM".
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("value", "PJPFORM");
                ((MasterActivity) activity).launchActivity(MasterActivity.class, mBundle, false);
            }
        });
    }
}
