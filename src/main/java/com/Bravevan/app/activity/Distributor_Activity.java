/*
 * Collects a distributor visit report: the date, the distributor chosen on the search screen, a
 * remark, the meeting duration, a firm name and the current place. onCreate builds the two
 * spinners, each with a grey, unselectable hint at position 0, and starts the remark download.
 * onResume reads the chosen distributor from AppController and fills the location by
 * reverse-geocoding a GPS fix. The submit tap checks that the distributor, remark and duration are
 * set, then posts the form. A success reply moves to WelcomeActivity.
 */
package com.Bravevan.app.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.GpsTracker;
import com.Bravevan.app.base.BaseActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Distributor_Activity extends BaseActivity implements View.OnClickListener {
    TextView dateView,submitButton;
    /**
     * distributorId, selectedRemark and meetingDuration come from onResume and the two spinner
     * listeners; onClick refuses to submit while any of them is null. otherRemark, firmName and
     * locationName are overwritten from the views on every submit tap.
     */
    String distributorId,selectedRemark,meetingDuration,otherRemark,firmName,locationName;
    EditText distributorNameField,firmNameField,otherRemarkField;
    ImageView searchImage,timePickerImage;
    Spinner remarksSpinner;
    private ArrayAdapter<String> remarksAdapter;
    RelativeLayout otherRemarkLayout;
    LinearLayout distributorLayout;
    /**
     * remarkLabels is the list remarksAdapter displays, so loadRemarks only appends to it and
     * calls notifyDataSetChanged. Index 0 is the hint, and remarkIds gets no hint entry, so label
     * i pairs with id i-1.
     */
    List<String> remarkLabels=new ArrayList<String>();
    List<String> remarkIds=new ArrayList<String>();
    TextView locationView;
    /**
     * Refreshed on every onResume when GpsTracker reports a usable location.
     */
    double latitude,longitude;
    GpsTracker gpsTracker;
    Bundle intentExtras;

    /**
     * Asks the Geocoder for at most one address and shows it as "subLocality, locality". Only the
     * sub-locality is kept in locationName.
     */
    public void reverseGeocode(double lat, double lng){
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try
        {
            // Runs synchronously on the calling thread, which is the UI thread when called from
            // onResume.
            addresses = geocoder.getFromLocation(lat, lng, 1);
            // With no match, the location label and locationName keep their earlier values.
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String locality=addresses.get(0).getLocality();
            String subLocality=addresses.get(0).getSubLocality();
            locationName =subLocality;
            locationView.setText(subLocality+", "+locality);
        }
        catch (IOException e)
        {
            // A geocoder I/O failure is only logged, and the label keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * Posts the report, taking distributorId from the field rather than from a parameter. The
     * progress dialog stays up until the success or error listener dismisses it.
     */
    public void submitDvr(final String userId,final String remark,final String other,
                          final String duration, final String firmName, final String location){
        Log.e("other 1 : ",other);
        String url="http://backend.example/sales-app/insert_dvr";
        Log.e("url",url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Connecting...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response====>>", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "result-data" key throws JSONException and ends in the failure
                    // toast. Any text other than the fixed success phrase, compared
                    // case-insensitively, dismisses the dialog and keeps the user on this screen
                    // with no message.
                    String status=jsonObject.getString("result-data");
                    if(status.equalsIgnoreCase("DVR added successfully")){
                        showToast(status);
                        // Leaves for WelcomeActivity only after a successful reply.
                        launchActivity(WelcomeActivity.class, false);
                    }
                    // The dialog is dismissed on both the success and non-success paths.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    showToast("Request failed, please try again");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(tag, "Error: " + error.getMessage());
                dialog.dismiss();
                showToast("Request failed, please try again");
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields. "remark" holds the spinner label text, not an entry from
                // remarkIds.
                Map<String, String> params = new HashMap<>();
                params.put("user_id",userId);
                params.put("distributor_id",distributorId);
                params.put("remark",remark);
                params.put("area","sa");
                params.put("others",other);
                params.put("time_duration",duration);
                params.put("dvr_firm_name",firmName);
                params.put("location",location);

                Log.e("all param =====>>", String.valueOf(params));

                return params;
            }

        };
        // Each submission creates its own request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Called once from onCreate, after remarksAdapter exists, because the response handler
     * notifies that adapter.
     */
    public void loadRemarks(){
        String url="http://backend.example/sales-app/fetch_remark";
        Log.e(" remarks url:+",url);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("remarks", response);
                dialog.dismiss();

                try {
                    // The hint goes in first so it takes position 0. For example, a reply with
                    // remarks A (id 1) and B (id 2) gives labels [Remark, A, B] and ids [1, 2].
                    remarkLabels.add("Remark");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray remarkData = jsonObject.getJSONArray("remark_data");
                    for(int i=0; i<remarkData.length();i++){
                        JSONObject remarkObject = remarkData.getJSONObject(i);
                        String title=remarkObject.getString("remark");
                        String id=remarkObject.getString("id");
                        remarkLabels.add(title);
                        remarkIds.add(id);
                    }
                    remarksAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error nothing is added, not even the hint, so the spinner stays
                // empty.
                dialog.dismiss();
                showToast("Request failed, please try again");
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.distribuor_submit:
                // This gate blocks a submit until a distributor has been picked and both spinners
                // have reported a selection.
                if (distributorId == null || selectedRemark == null || meetingDuration == null) {
                    showToast("Please select the distributor, a remark and the meeting duration");
                    return;
                }
                otherRemark=otherRemarkField.getText().toString();
                firmName=firmNameField.getText().toString();
                // Sends whatever the location label shows, including its layout text if geocoding
                // never filled it.
                locationName=locationView.getText().toString();

                // The user id comes from the "userid" value kept in AppController.
                submitDvr(AppController.getInstance().getString("userid"),selectedRemark,otherRemark,meetingDuration,firmName,locationName);
                break;
            case R.id.distributor_search:
                // The chosen distributor comes back through the AppController keys that onResume
                // reads.
                launchActivity(DistributorSearchActivity.class,false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_distributor);
        intentExtras=getIntent().getExtras();

        dateView = findViewById(R.id.current_date);
        // Shows today's date as two-digit day and month with a four-digit year, in the device
        // locale.
        dateView.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));

        searchImage=findViewById(R.id.distributor_search);
        distributorNameField=findViewById(R.id.distributer_name);
        firmNameField = findViewById(R.id.firm_name_dis);
        timePickerImage=findViewById(R.id.timepicker_img);
        remarksSpinner=findViewById(R.id.remarks_spin);
        otherRemarkField=findViewById(R.id.dis_other);
        otherRemarkLayout=findViewById(R.id.distri_other_lay);
        distributorLayout=findViewById(R.id.distributor_layout);
        submitButton=findViewById(R.id.distribuor_submit);

        timePickerImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        // Greys the hint row at position 0 and shows the real remarks in black, using the same
        // font for both.
        remarksAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,remarkLabels) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                    FontUtility.setRegularFont(getApplication(),tv);
                } else {
                    tv.setTextColor(Color.BLACK);
                    FontUtility.setRegularFont(getApplication(),tv);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // The hint row can't be picked from the dropdown.
                return position != 0;
            }

        };
        remarksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        remarksSpinner.setAdapter(remarksAdapter);
        // Clears the spinner's default background so that only the item layout is visible.
        remarksSpinner.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        remarksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label at whatever position is reported, including the hint at 0.
                selectedRemark=remarkLabels.get(position);
                Log.e("dealer_remaks_iteam", remarkLabels.get(position));
                // The match is case-sensitive: a label containing "other" shows the extra field,
                // while "Other" does not.
                if(selectedRemark.contains("other")){
                    otherRemarkLayout.setVisibility(View.VISIBLE);
                } else {
                    otherRemarkLayout.setVisibility(View.GONE);
                    // Hiding the field also empties it, so an earlier free-text remark isn't sent
                    // with a later choice.
                    otherRemarkField.setText("");
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Spinner durationSpinner = findViewById(R.id.meeting_durtion_txt);
        // The first entry is the hint, which the adapter greys out and disables.
        String []  duration= {"Meeting Duration...","less than 30 minutes","30 minutes to 1 hour","1 hour - 2 hours", "more than 2 hours"};
        List<String> durationTimings = new ArrayList<String>(Arrays.asList(duration));
        ArrayAdapter<String> timingsAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,durationTimings) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                    FontUtility.setRegularFont(getApplication(),tv);
                } else {
                    tv.setTextColor(Color.BLACK);
                    FontUtility.setRegularFont(getApplication(),tv);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

        };
        // The dropdown rows use the same spinner_item layout as the closed spinner.
        timingsAdapter.setDropDownViewResource(R.layout.spinner_item);
        durationSpinner.setAdapter(timingsAdapter);
        durationSpinner.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedDuration = (String)parent.getItemAtPosition(position);
                // Position 0 is ignored, so meetingDuration stays null, or keeps the last real
                // choice, until a duration is picked.
                if(position > 0){
                    meetingDuration=selectedDuration;
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar_distributor);
        toolbar.setTitle(R.string.distributor_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Started only after remarksAdapter is set on the spinner, because the response handler
        // refreshes that adapter.
        loadRemarks();

        // Assigned before onResume runs, which is the first place reverseGeocode writes to it.
        locationView = findViewById(R.id.my_dlocation);

    }

    @Override
    public void onResume(){
        // Re-read on every resume, so returning from DistributorSearchActivity fills in the new
        // pick.
        distributorId = AppController.getInstance().getString("disid");
        distributorNameField.setText(AppController.getInstance().getString("disname"));
        // A new tracker is created on each resume to get a fresh fix.
        gpsTracker = new GpsTracker(Distributor_Activity.this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            reverseGeocode(latitude, longitude);
        } else {
            // Without a fix, only the settings prompt is shown and the location label is left as
            // it is.
            gpsTracker.showSettingsAlert();
        }
        super.onResume();
    }
}
