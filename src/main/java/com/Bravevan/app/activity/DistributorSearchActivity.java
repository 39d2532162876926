/*
 * Lets the user search the distributor list and pick one. onCreate attaches a SearchAdapter that
 * starts out sharing the distributors list, starts the Volley fetch and adds the text watcher. The
 * response parses the "profile" array into KeyValue pairs of name and id. Each edit then filters
 * the fetched list by name. Tapping a row stores the chosen name and id in AppController and opens
 * Distributor_Activity.
 */
package com.Bravevan.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.adapter.SearchAdapter;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.ItemClickListener;
import com.Bravevan.app.base.BaseActivity;
import com.Bravevan.app.model.KeyValue;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributorSearchActivity extends BaseActivity implements ItemClickListener {
    private static String TAG = "SearchActivity";
    private RecyclerView recyclerView;

    /**
     * Master list filled only by fetchDistributors. Filtering builds new lists and never changes
     * this one.
     */
    private List<KeyValue> distributors = new ArrayList<>();
    SearchAdapter adapter;
    public EditText searchEdit;

    /**
     * Called by SearchAdapter's row holder with the KeyValue shown in that row. The key, which is
     * the distributor name, goes under "disname" and the value, which is the id, under "disid".
     */
    @Override
    public void onItemClick(View v, Object obj) {

        switch (v.getId()) {

            case R.id.searc_iteam:

                AppController.getInstance().putString("disname", ((KeyValue)obj).getKey());
                AppController.getInstance().putString("disid", ((KeyValue)obj).getValue());
                launchActivity(Distributor_Activity.class,false);
                Log.e(TAG,"Yes I m clicked");
                break;

            default:
                break;
        }
    }

    /**
     * Required by BaseActivity, but this screen registers no views on it.
     */
    @Override
    public void onClick(View v) {


    }


    /**
     * Keeps every distributor whose name contains the input, case-sensitively. For example "Ram"
     * matches "Ram Traders" but not "ram traders". An empty string matches every entry, so
     * clearing the box shows the full list again. After the first call the adapter holds the
     * filtered list instead of the master list.
     */
    public void filterDistributors(String inputString) {
        List<KeyValue> filterList = new ArrayList<>();
        for (KeyValue distributor : distributors) {
            if (distributor.getKey().contains(inputString)) {
                filterList.add(distributor);
            }
        }
        adapter.updateList(filterList);
    }

    public void addSearchListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each edit, on the whole current text.
                filterDistributors(s.toString());


            }
        });

    }
    /**
     * Fetches all distributors in one request and appends them to the master list without clearing
     * it first. A missing "profile" array or field raises JSONException, and the entries added
     * before it stay in the list.
     */
    public void fetchDistributors() {
        String distributorUrl = "http://sales.example/sales-app/search_distributor?profile=";
        Log.e(TAG, distributorUrl);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                distributorUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("Response", response);

                try {

                    JSONObject obj = new JSONObject(response);
                    JSONArray profileArray = obj.getJSONArray("profile");

                    for (int i = 0; i < profileArray.length(); i++) {

                        JSONObject data = profileArray.getJSONObject(i);

                        KeyValue profile = new KeyValue();
                        profile.setKey(data.getString("distributor_name"));
                        profile.setValue(data.getString("distributor_id"));

                        distributors.add(profile);

                    }
                    // The adapter only sees these additions while it still holds the master list.
                    // If a filter has already run, the new entries show up on the next text
                    // change.
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("Request failed, please try again");
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error only shows a toast, and the list stays empty.
                Toast.makeText(DistributorSearchActivity.this, "Network Error,Please wait", Toast.LENGTH_SHORT).show();

            }
        });


        RequestQueue queue = Volley.newRequestQueue(this);

        strReq.setShouldCache(false);
        queue.add(strReq);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchEdit = findViewById(R.id.search);
        recyclerView = findViewById(R.id.searchrecyclerview);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the master list itself, not a copy, which is why notifyDataSetChanged
        // after the fetch is enough to show the results.
        adapter = new SearchAdapter(getApplicationContext(), distributors);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // The fetch starts before the watcher is attached, and its result arrives later on the
        // main thread.
        fetchDistributors();

        addSearchListener();


    }


}
