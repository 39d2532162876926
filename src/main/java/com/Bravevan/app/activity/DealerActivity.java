/*
 * Collects a dealer visit report and posts it to the sales server. onCreate wires the form fields,
 * shows today's date and builds a remarks spinner whose first entry is a disabled hint. onResume
 * refills the dealer name from AppController and reverse-geocodes the current GPS position into
 * the location label. Pressing submit validates the required fields in a fixed order and then
 * calls submitDealer, which sends a Volley form POST behind a progress dialog and returns to
 * WelcomeActivity when the server reports success.
 */
package com.Bravevan.app.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.GpsTracker;
import com.Bravevan.app.base.BaseActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DealerActivity extends BaseActivity  implements View.OnClickListener{

    GpsTracker gpsTracker;
    TextView locationText;
    ImageView searchImage;
    /**
     * Last coordinates read from the GpsTracker in onResume; they are used only to feed
     * updateLocation.
     */
    double latitude;
    double longitude;
    String subLocality;
    Spinner spinnerRemarks;

    EditText firmNameEdit,concernPersonEdit,dealerNameEdit,designationEdit,mobileEdit,otherRemarksEdit;
    TextView dateText,submitButton;
    RelativeLayout otherLayout;
    /**
     * Stays null until the user picks a non-hint spinner entry. Once set it is never cleared back
     * to null, so the remark check in onClick only blocks the very first submission without a
     * choice.
     */
    String selectedRemarks;
    /**
     * Copies of the form values taken at submit time. The anonymous request reads its own final
     * parameters, not these fields.
     */
    String firmName,concernPerson,designation,mobile,location, dealerName, otherRemarks;

    /**
     * Looks up at most one address for the coordinates and writes "sub-locality city" into the
     * location label. The label text is later sent as the place parameter. If nothing is found or
     * the lookup throws, the label keeps its earlier text, possibly empty.
     */
    public void updateLocation(double latitude, double longitude) {
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String city = addresses.get(0).getLocality();
            subLocality = addresses.get(0).getSubLocality();


            locationText.setText(subLocality +" "+ city);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts one report as form fields. The progress dialog is shown before queuing and is
     * dismissed on every path: success, a non-success reply, a JSON parse failure and a network
     * error. Only a "result-data" value equal to "1", ignoring case, counts as success.
     */
    public void submitDealer (final String whoIsUser, final String dealerName, final String firmName, final String concernPerson,final String designation,final String mobile,final String place,final String remarks,final String others) {
        String submitUrl = "https://sales.example/sales-app/insert_dealer";
        Log.e("dealer api====>>> ",submitUrl);


        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Connecting...");
        dialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                submitUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other value, such as "0", dismisses the dialog with no message and
                    // leaves the user on the form. A missing key throws JSONException and ends in
                    // the failure toast.
                    if (jsonObject.getString("result-data").equalsIgnoreCase("1")) {
                        showToast("Your DVR report Added Successfully");
                        // On success the next screen is opened; what happens to this screen
                        // depends on launchActivity's second argument.
                        launchActivity(WelcomeActivity.class, false);

                    }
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
                VolleyLog.e(tag, "Error: " + error.getMessage());
                dialog.dismiss();
                showToast("Request failed, please try again");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("who_is_user", whoIsUser);
                params.put("dealer_name", dealerName);
                params.put("firm_name", firmName);
                params.put("concern_person", concernPerson);
                params.put("designation",designation);
                params.put("mobile_number", mobile);
                params.put("place", place);
                params.put("remarks", remarks);
                params.put("others", others);

                Log.e("dealer params=====", String.valueOf(params));



                return params;
            }

        };

        // A new request queue is built on each submit instead of sharing one.
        RequestQueue queue = Volley.newRequestQueue(this);

        // Caching is turned off so a repeated submit always reaches the server.
        strReq.setShouldCache(false);
        queue.add(strReq);




    }


    @Override
    public void onClick(View v) {
        // Routes the submit button and the search icon, the two views onCreate registers this
        // activity on.
        switch (v.getId()) {

            case R.id.dealer_sumbit:

                firmName = firmNameEdit.getText().toString();
                concernPerson = concernPersonEdit.getText().toString();
                designation = designationEdit.getText().toString();
                mobile = mobileEdit.getText().toString();
                // Location is not validated, so a failed geocode submits an empty or stale place.
                location = locationText.getText().toString();
                // Each check sets an error on the first empty field and returns, so only one field
                // is flagged per tap. The order is firm name, concern person, designation, mobile,
                // then remark. Designation and mobile are checked only for emptiness, not format.
                if (TextUtils.isEmpty(firmName)){
                    firmNameEdit.setError("Required");
                    return;
                }
                if (TextUtils.isEmpty(concernPerson)){
                    concernPersonEdit.setError("Required");
                    return;
                }
                if (TextUtils.isEmpty(designation)){
                    designationEdit.setError("Required");
                    return;
                }
                if (TextUtils.isEmpty(mobile)){
                    mobileEdit.setError("Required");
                    return;
                }
                if (selectedRemarks == null) {
                    showToast("Please select a remark");
                    return;
                }
                // Dealer name and other remarks are optional, and are read only after validation
                // passes.
                dealerName = dealerNameEdit.getText().toString();
                otherRemarks = otherRemarksEdit.getText().toString();
                // The user id comes from AppController under "userid"; the spinner text itself is
                // sent as the remark.
                submitDealer(AppController.getInstance().getString("userid"), dealerName, firmName, concernPerson, designation, mobile, location, selectedRemarks, otherRemarks);

                break;

            case R.id.search_img:
                // The search screen is opened without waiting for a result, and whatever it stores
                // is picked up by onResume when this screen comes back.
                launchActivity(SearchActivity.class, false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_dealer);


        Toolbar toolbar = findViewById(R.id.toolbar_dealer);
        toolbar.setTitle(R.string.dealer_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        dateText =findViewById(R.id.current_date);
        dealerNameEdit = findViewById(R.id.dealer_nam);
        firmNameEdit = findViewById(R.id.firmName_edt);
        concernPersonEdit = findViewById(R.id.concern_nam);
        designationEdit = findViewById(R.id.des_nam);
        mobileEdit = findViewById(R.id.mobileno);
        spinnerRemarks = findViewById(R.id.deremarks_spin);
        otherRemarksEdit = findViewById(R.id.dealer_other_edt);
        submitButton = findViewById(R.id.dealer_sumbit);
        searchImage =findViewById(R.id.search_img);
        otherLayout =findViewById(R.id.layout_other);
        locationText =findViewById(R.id.my_location);

        // Shows today's date as two-digit day, two-digit month and four-digit year separated by
        // dashes, for display only; it is not sent with the report.
        dateText.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));


        submitButton.setOnClickListener(this);
        searchImage.setOnClickListener(this);



        // Hint enabled Spinner - first element will be used as hint


        Spinner remarksSpinner = findViewById(R.id.deremarks_spin);
        // Index 0 is the hint and the last entry "other" opens the free-text field. The listener
        // matches "other" by text, so renaming that entry would break the toggle.
        final String[] remarkOptions = new String[]{
                "Select Remarks...",
                "Meeting done with dealer & discussed about 0.8mm folder",
                "Meeting done with dealer & discussed about 1 mm folder.",
                "Approach for increase counter sale.",
                "To start dealing in 0.8mm & Door Skin.",
                "Approach for stock lifting.",
                "Approach for order Enquiry.","Start dealing new counter.",
                "Dealer having Issue with dispatching.",
                "Folder displayed & doorskin requirement.",
                "Folder Distribution in Market.",
                "Discussed about New project.",
                "other"

        };

        // Copied into a modifiable list, since Arrays.asList alone is fixed-size.
        final List<String> remarksList = new ArrayList<>(Arrays.asList(remarkOptions));



        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this,R.layout.spinner_item,remarksList){
            @Override
            public boolean isEnabled(int position){
                if(position == 0)
                {
                    // Disable the first item from Spinner

                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                    FontUtility.setRegularFont(getApplication(), tv);
                }
                else {
                    tv.setTextColor(Color.BLACK);
                    FontUtility.setRegularFont(getApplication(), tv);
                }
                return view;
            }
        };
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        remarksSpinner.setAdapter(spinnerArrayAdapter);
        // Clearing the background tint hides the spinner's default drawable.
        remarksSpinner.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        remarksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                String selectedItemText = (String) adapterView.getItemAtPosition(position);
                // If user change the default selection
                // First item is disable and it is used for hint
                if(position > 0){
                    selectedRemarks = selectedItemText;
                    if (selectedRemarks.equalsIgnoreCase("other")) {

                        otherLayout.setVisibility(View.VISIBLE);

                    } else {
                        otherLayout.setVisibility(View.GONE);
                        otherRemarksEdit.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




    }

    @Override
    protected void onDestroy() {
        Log.w(tag, "App destroyed");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.w(tag, "App stopped");
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        dealerNameEdit.setText(AppController.getInstance().getString("dname"));
        gpsTracker = new GpsTracker(DealerActivity.this);
        if (gpsTracker.canGetLocation()) {
             latitude = gpsTracker.getLatitude();
             longitude = gpsTracker.getLongitude();
            updateLocation(latitude, longitude);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

}
