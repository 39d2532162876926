/*
 * Form screen for one conveyance bill. onCreate binds five text fields, two date icons and the
 * add, attachment and skip views, and routes all of them to onClick by view id. The icons open
 * date pickers that write yyyy-MM-dd text into the from and to fields. Add and attachment pass the
 * trimmed field texts to submitConveyance, which posts them with the stored user id through Volley
 * behind a progress dialog. The reply handler, not onClick, decides whether the fields are
 * cleared.
 */
package com.Bravevan.app.expenses_section;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.base.BaseActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conveyance form. Add sends; attachment sends, then opens ImagesendActivity; the fields are
 * cleared once the bill is stored. Skip opens ImagesendActivity without sending.
 */
public class ConveyanceCharge extends BaseActivity {
    /**
     * The texts are sent as entered; any order of the two dates is accepted here.
     */
    private EditText fromDate;
    private EditText toDate;
    /**
     * Days and amount are sent as strings, so an empty or non-numeric entry goes to the server as
     * is.
     */
    private EditText days;
    private EditText amount;
    private EditText place;

    private ImageView fromDateButton;
    private ImageView toDateButton;


    /**
     * The pattern gives a four-digit year, a two-digit month and a two-digit day joined by dashes,
     * formatted in the device's default locale.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Captured once in the constructor, so both pickers open on the day the activity was created,
     * not on today if the screen stays open past midnight, and not on a date already in the field.
     */
    public Calendar calendar;
    Toolbar toolbar;


    /**
     * Activities are created through the no-argument constructor, so the format and calendar are
     * ready before onCreate.
     */
    public ConveyanceCharge() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.calendar = Calendar.getInstance();
    }


    /**
     * Returns as soon as the request is queued; the outcome arrives later in onResponse or
     * onErrorResponse on the main thread. The five values are captured by getParams, so edits made
     * to the fields meanwhile do not change what is sent.
     */
    public void submitConveyance(final String fromDateText, final String toDateText, final String daysText, final String amountText, final String placeText) {




            String conveyanceUrl = "https://api.example/sales-app/insert_new_convence";

            Log.e("convence Services====", conveyanceUrl);

            // One dialog per call; both listeners dismiss this same instance, whichever one runs.
            final ProgressDialog pDialog = new ProgressDialog(this);
            // Showing progress dialog before making http request
            pDialog.setMessage("Connecting...");
            pDialog.show();

            // Volley form-encodes the map from getParams into the POST body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, conveyanceUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e(tag + "conveyance response== ", response);

                            try {
                                JSONObject obj = new JSONObject(response);

                                // getString throws JSONException when the key is missing, so a
                                // reply without it goes to the catch and shows the failure.
                                String resultdata = obj.getString("result-data");

                                // Only a non-empty "result-data" counts as stored; an empty value
                                // just closes the dialog and leaves the fields, with no message.
                                if ((resultdata != null) && !resultdata.isEmpty()) {
                                    Toast.makeText(ConveyanceCharge.this, "Conveyance bill submited!", Toast.LENGTH_LONG).show();
                                    fromDate.getText().clear();
                                    toDate.getText().clear();
                                    days.getText().clear();
                                    amount.getText().clear();
                                    place.getText().clear();

                                }

                                pDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                                showToast("Request failed, please try again");
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or HTTP error the fields are kept, so the user can send
                            // again.
                            pDialog.dismiss();
                            showToast("Request failed, please try again");
                        }
                    }


            ) {
                // Volley calls this while building the request body, so it runs after
                // submitConveyance has returned.
                @Override
                protected Map<String, String> getParams() {
                    // input parameters
                    Map<String, String> params = new HashMap<String, String>();


                    params.put("convence_from", fromDateText);
                    params.put("convence_to", toDateText);
                    params.put("convence_no_days", daysText);
                    params.put("co_amount", amountText);
                    params.put("convence_place", placeText);
                    // The user id is read when getParams() runs, not when submitConveyance was called.
                    params.put("user_id", AppController.getInstance().getString("userid"));

                    Log.e("allparam", String.valueOf(params));

                    return params;
                }

            };
            // A new request queue is made for each submission.
            Volley.newRequestQueue(this).add(stringRequest);




    }

    @Override
    public void onClick(View v) {


        // Any other clicked id falls through with no action.
        switch (v.getId()){

            case R.id.conveyancedate_date_one_img:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months start at 0, as Calendar's do, so the values go in
                        // unchanged; the time of day stays current, but the format drops it.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        fromDate.setText(dateFormat.format(newDate.getTime()));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();


                break;


            case R.id.conveyance_date_to_img:

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        toDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.conveyance_add_lbl:

                // All five values are read and trimmed into strings when sent; the fields are
                // cleared only once the bill is stored.
                submitConveyance(fromDate.getText().toString().trim(), toDate.getText().toString().trim(), days.getText().toString().trim(), amount.getText().toString().trim(), place.getText().toString().trim());
                overridePendingTransition(0,0);

                break;

            case R.id.convence_attachment:

                // Sends like add. This screen is not finished, so back from ImagesendActivity
                // returns here, with empty fields once the bill was stored.
                submitConveyance(fromDate.getText().toString().trim(), toDate.getText().toString().trim(), days.getText().toString().trim(), amount.getText().toString().trim(), place.getText().toString().trim());
                // The next screen opens right after the request is queued, without waiting for its
                // reply.
                launchActivity(ImagesendActivity.class, false);

                break;

            // No request is made, and the form keeps whatever was typed.
            case R.id.skip:

                launchActivity(ImagesendActivity.class, false);
                // Zero for both animations asks for no transition on this launch.
                overridePendingTransition(0, 0);

                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conveyance_charge);

        // Toolbar setup
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Conveyance charge (Auto/Riksaw)");
        // The toolbar's navigation icon goes through BaseActivity.onBackPressed, so leaving this
        // way also fades.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                onBackPressed();
            }
        });


        fromDate = findViewById(R.id.conveyance_date_one_date);
        toDate = findViewById(R.id.conveyance_date_to);
        days = findViewById(R.id.con_out_days_edt);
        amount = findViewById(R.id.con_outamount_edt);
        place = findViewById(R.id.con_placet_edt);


        fromDateButton = findViewById(R.id.conveyancedate_date_one_img);
        toDateButton = findViewById(R.id.conveyance_date_to_img);

        // These LinearLayouts act as buttons; their ids are the ones onClick switches on.
        LinearLayout  addAnotherBillButton= findViewById(R.id.conveyance_add_lbl);

        LinearLayout submitAndNextButton = findViewById(R.id.convence_attachment);

        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        addAnotherBillButton.setOnClickListener(this);
        submitAndNextButton.setOnClickListener(this);


        RelativeLayout skipButton = findViewById(R.id.skip);

        skipButton.setOnClickListener(this);


    }

}
