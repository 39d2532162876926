/*
 * Form screen for one fare bill: from and to dates picked through two icons, days, amount and
 * place of visit. onCreate routes the icons, the add and attachment views and the skip view to
 * onClick by id. Add and attachment pass the trimmed texts to submitFare, which posts them with
 * the stored user id through Volley behind a progress dialog and clears the fields once a
 * non-empty "result-data" comes back. Attachment and skip then open ConveyanceCharge; skip sends
 * nothing.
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

public class ExpensesFare extends BaseActivity {

    /**
     * Both date fields receive picker output as yyyy-MM-dd text and are sent as entered.
     */
    private EditText fromDate;
    private EditText toDate;
    /**
     * Days and amount go out as strings, so an empty entry is sent as an empty value.
     */
    private EditText days;
    private EditText amount;
    private EditText place;


    private ImageView fromDateButton;
    private ImageView toDateButton;


    public SimpleDateFormat dateFormat;
    /**
     * Set once in the constructor, so both pickers open on the day this activity was created, not
     * on a date already in a field.
     */
    public Calendar calendar;
    Toolbar toolbar;
    String appCode = "sa";


    /**
     * Activities are built through this no-argument constructor, so the format and calendar exist
     * before onCreate.
     */
    public ExpensesFare() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.calendar = Calendar.getInstance();

    }


    /**
     * Returns once the request is queued; the reply is handled later on the main thread. The final
     * parameters fix the values that getParams sends, so edits made meanwhile are not included.
     */
    public void submitFare(final String fromDateText, final String toDateText, final String daysText, final String amountText, final String placeText) {




        String fareUrl = "https://api.example/sales-app/insert_new_fair";

        Log.e("fair Services====", fareUrl);

        // One dialog per call, dismissed by whichever listener runs.
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Connecting...");
        pDialog.show();

        // Volley form-encodes the getParams map into the POST body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, fareUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(tag + " fare_service ====", response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            // A missing key throws JSONException and ends up in the catch, which
                            // shows the failure.
                            String resultdata = obj.getString("result-data");

                            // An empty "result-data" closes the dialog with no message and keeps
                            // the fields.
                            if ((resultdata != null) && !resultdata.isEmpty()) {
                                Toast.makeText(ExpensesFare.this, "Fare bill submited!", Toast.LENGTH_LONG).show();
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
                        // On a network or HTTP error the fields stay filled for another try.
                        pDialog.dismiss();
                        showToast("Request failed, please try again");
                    }
                }


        ) {
            // Volley calls this while building the body, after submitFare has returned.
            @Override
            protected Map<String, String> getParams() {
                // input parameters
                Map<String, String> params = new HashMap<String, String>();


                // Each key is sent exactly as spelled here, so renaming one changes the request.
                params.put("fair_from", fromDateText);
                params.put("fair_to", toDateText);
                params.put("fare_days", daysText);
                params.put("fair_amount", amountText);
                params.put("place_of_visit", placeText);
                // The user id is read when getParams() runs.
                params.put("user_id", AppController.getInstance().getString("userid"));

                Log.e("allparam", String.valueOf(params));

                return params;
            }

        };
        // A new request queue is created for each submission.
        Volley.newRequestQueue(this).add(stringRequest);




    }



    @Override
    public void onClick(View v) {

        // Any other id is ignored.
        switch (v.getId()) {
            // The to icon is handled first and writes toDate; fare_from_img below writes fromDate.
            case R.id.fare_to_img:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Picker months start at 0 like Calendar's, so they pass straight through;
                        // the time of day is kept, but the format drops it.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        toDate.setText(dateFormat.format(newDate.getTime()));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

                break;

                case R.id.fare_from_img:
                    new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            fromDate.setText(dateFormat.format(newDate.getTime()));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();



                break;

            // Stays on this screen, ready for another bill.
            case R.id.fare_add_txt:

                // Values are captured as strings; the fields are cleared once the bill is stored.
                submitFare(fromDate.getText().toString().trim(), toDate.getText().toString().trim(), days.getText().toString().trim(), amount.getText().toString().trim(), place.getText().toString().trim());
                overridePendingTransition(0,0);

                break;

            case R.id.fare_attachment:

                // Sends, then opens ConveyanceCharge without finishing, so back returns here,
                // with empty fields once the bill was stored.
                submitFare(fromDate.getText().toString().trim(), toDate.getText().toString().trim(), days.getText().toString().trim(), amount.getText().toString().trim(), place.getText().toString().trim());
                overridePendingTransition(0,0);
                // Opens the next screen right after queuing the request, without waiting for its
                // reply.
                launchActivity(ConveyanceCharge.class, false);


                break;


            case R.id.skip:

                // No request is made; the fields keep their text.
                launchActivity(ConveyanceCharge.class, false);
                // Zero for both animations asks for no transition on this launch.
                overridePendingTransition(0, 0);

                break;

    }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_fair);


        // Toolbar setup
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("FARE(Bus/tain/air/car/bike etc.)");
        // The navigation icon goes through onBackPressed, so BaseActivity's fade applies.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                onBackPressed();
            }
        });


        fromDate = findViewById(R.id.fare_from_date);
        toDate = findViewById(R.id.fare_to_date);

        fromDateButton = findViewById(R.id.fare_from_img);
        toDateButton = findViewById(R.id.fare_to_img);

        days = findViewById(R.id.faredays_edt);
        amount = findViewById(R.id.fare_amount_edt);
        place = findViewById(R.id.fare_placet_edt);

        // LinearLayouts acting as buttons; their ids are the cases in onClick.
        LinearLayout addAnotherBillButton = findViewById(R.id.fare_add_txt);

        LinearLayout submitAndNextButton = findViewById(R.id.fare_attachment);

        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);

        addAnotherBillButton.setOnClickListener(this);
        submitAndNextButton.setOnClickListener(this);

        RelativeLayout skipButton = findViewById(R.id.skip);

        skipButton.setOnClickListener(this);


    }
}
