/*
 * Searches dealers as the user types: every edit stores the text in query, clears the shared
 * results list and posts a new search request. A response is applied only if it still matches the
 * latest query; it then refills results, which SearchAdapter shows. Tapping a result stores the
 * dealer's name in AppController and opens DealerActivity.
 */
package com.Bravevan.app.activity;

import android.net.Uri;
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

public class SearchActivity extends BaseActivity implements ItemClickListener {

    SearchAdapter searchAdapter;
    private static String TAG = "SearchActivity";
    private RecyclerView resultsView;
    /**
     * This is the same list object that SearchAdapter displays, so the code changes it in place
     * and then notifies the adapter.
     */
    private List<KeyValue> results = new ArrayList<>();
    public EditText searchField;
    /**
     * The latest text in the search field, used to recognise responses that are out of date.
     */
    String query;


    @Override
    public void onItemClick(View v, Object obj) {
        switch (v.getId()){
            case R.id.searc_iteam:
                launchActivity(DealerActivity.class, false);
                AppController.getInstance().putString("dname",((KeyValue)obj).getKey());

                Log.e(TAG, "Yes I m clicked");


                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends a POST with the query URL-encoded in the address. Responses are not cached, so the
     * same text is searched again each time.
     */
    public void searchDealers(String query){
        String url="http://backend.example/sales-app/search_dealer?profile="+Uri.encode(query);
        Log.e(TAG, url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                // Drops responses for older text. For example, typing "ab" sends "a" and then
                // "ab"; if the reply for "a" arrives after "ab" was typed, it is ignored.
                if (!query.equals(SearchActivity.this.query)) {
                    return;
                }
                // Cleared again here because another reply may have refilled the list since the
                // last edit.
                results.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray dealerArray = jsonObject.getJSONArray("profile");
                    for(int i=0; i<dealerArray.length();i++){
                        JSONObject dealerJson = dealerArray.getJSONObject(i);
                        KeyValue dealer = new KeyValue();
                        // Only the dealer name is kept, stored as the KeyValue key.
                        dealer.setKey(dealerJson.getString("dealer_name"));
                        results.add(dealer);
                    }
                    // show the results of the latest query
                    searchAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only a toast is shown, and the list stays as the last edit left it.
                Toast.makeText(SearchActivity.this, "Network Error,Please wait", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);

    }

    public void setupSearchWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including one that empties the field, which sends a search
                // with empty text.
                results.clear();
                query = searchField.getText().toString();
                searchDealers(query);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchField = findViewById(R.id.search);

        resultsView = findViewById(R.id.searchrecyclerview);
        resultsView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        resultsView.setLayoutManager(layoutManager);

        // The adapter gets the same results list that searchDealers fills.
        searchAdapter = new SearchAdapter(getApplicationContext(), results);
        resultsView.setAdapter(searchAdapter);
        // Row taps are sent to onItemClick.
        searchAdapter.setItemClickListener(this);

        setupSearchWatcher();
    }
}
