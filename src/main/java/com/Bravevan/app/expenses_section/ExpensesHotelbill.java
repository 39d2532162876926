/*
 * Collects one hotel-bill entry (from date, to date, days, amount, place) and posts it as form
 * fields to the insert_new_hotel endpoint. Two calendar icons open date pickers that fill the date
 * fields as yyyy-MM-dd. "Submit" posts and then opens ExpensesFoodbill, "add" posts and stays, and
 * "skip" opens ExpensesFoodbill without posting. On a non-empty server id the five fields are
 * cleared. A progress dialog covers the request from the moment it is queued until a reply or an
 * error arrives.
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
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpensesHotelbill extends BaseActivity {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read only to set the starting day of the pickers; choosing a date does not change it, so
     * both pickers always open on the day the screen was created.
     */
    public Calendar myCalendar = Calendar.getInstance();
    Toolbar toolbar;
    String defaultTag = "sa";

    private EditText fromDate;
    private ImageView fromImage, toImage;
    private EditText toDate;
    private EditText days, amount, place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_hotelbill);

        //reference initialization
        fromDate = findViewById(R.id.bill_from_date);
        fromImage = findViewById(R.id.h_bill_from_img);

        toDate = findViewById(R.id.h_billto_date);

        toImage = findViewById(R.id.h_bill_to_img);

        days = findViewById(R.id.hotledays_edt);
        amount = findViewById(R.id.hotelamount_id);
        place = findViewById(R.id.hotelplace_id);

        LinearLayout submitAndNextButton = findViewById(R.id.submithoteldata_txt);
        LinearLayout addAnotherBillButton = findViewById(R.id.add_hotel_bill);

        toImage.setOnClickListener(this);
        fromImage.setOnClickListener(this);

        submitAndNextButton.setOnClickListener(this);
        addAnotherBillButton.setOnClickListener(this);

        RelativeLayout skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(this);

        //action bar initialization
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Hotel Bill");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches the clicks from the skip area, both calendar icons and both action buttons,
        // all of which use this activity as their listener.
        switch (view.getId()) {
            case R.id.skip:
                launchActivity(ExpensesFoodbill.class, false);
                overridePendingTransition(0, 0);
                break;
            case R.id.h_bill_from_img:
                //open from calender
                DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate =  Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        fromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.show();
                break;
            case R.id.h_bill_to_img:
                //open to calender
                DatePickerDialog dpt = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar toDateValue = Calendar.getInstance();
                        // The month comes from the picker zero-based, and Calendar expects the
                        // same, so the formatted text shows it one higher, for example month 11
                        // becomes "12".
                        toDateValue.set(year, monthOfYear, dayOfMonth);
                        toDate.setText(dateFormat.format(toDateValue.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dpt.show();
                break;
            case R.id.submithoteldata_txt:
                // The post is only queued here, so ExpensesFoodbill opens at once; the reply is
                // still handled by this activity's callbacks afterwards.
                submitHotelBill(fromDate.getText().toString().trim(), toDate.getText().toString().trim(), days.getText().toString().trim(),
                        amount.getText().toString().trim(), place.getText().toString().trim());
                launchActivity(ExpensesFoodbill.class, false);
                overridePendingTransition(0, 0);
                break;
            case R.id.add_hotel_bill:
                // This path stays on the screen, so a successful reply empties the fields and a
                // new bill can be entered.
                submitHotelBill(fromDate.getText().toString().trim(), toDate.getText().toString().trim(), days.getText().toString().trim(),
                        amount.getText().toString().trim(), place.getText().toString().trim());
                break;

        }

    }

    /**
     * Held as a field rather than a local and overwritten by each reply, so after several
     * submissions it keeps only the last id the server returned.
     */
    private String resultData;

    //Start submit hotel bill function
    public void submitHotelBill(final String fromDate, final String toDate, final String days, final String amount, final String place) {

        String hotelServicesUrl = "https://api.example/sales-app/insert_new_hotel";
        Log.e("hotel Services====", hotelServicesUrl);

        final ProgressDialog dialog = new ProgressDialog(ExpensesHotelbill.this);
        dialog.setMessage("Connecting...");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, hotelServicesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(tag + "hotel api response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "result-data" key or a body that is not JSON throws
                            // JSONException, which dismisses the dialog and shows the generic
                            // failure toast.
                            resultData = jsonObject.getString("result-data");
                            // An empty id is not treated as an error: the dialog closes, but no
                            // toast appears and the fields keep their values.
                            if (resultData != null && !resultData.isEmpty()) {
                                Toast.makeText(ExpensesHotelbill.this, "Hotel bill submited!", Toast.LENGTH_SHORT).show();
                                //reset all field
                                ExpensesHotelbill.this.fromDate.getText().clear();
                                ExpensesHotelbill.this.toDate.getText().clear();
                                ExpensesHotelbill.this.days.getText().clear();
                                ExpensesHotelbill.this.amount.getText().clear();
                                ExpensesHotelbill.this.place.getText().clear();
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
                // The error message is logged through VolleyLog before the dialog is dismissed and
                // the user sees the same failure text as for a bad reply.
                VolleyLog.d("Hotel api erro", "Error: " + error.getMessage());
                dialog.dismiss();
                showToast("Request failed, please try again");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The server reads these keys; note the capital A in hotel_Amount and that the day
                // count goes under no_of_days rather than a hotel_ prefix.
                Map<String, String> allparam = new HashMap<>();
                allparam.put("hotel_from", fromDate);
                allparam.put("hotel_to", toDate);
                allparam.put("no_of_days", days);
                allparam.put("hotel_Amount", amount);
                allparam.put("hotel_place", place);
                allparam.put("user_id", AppController.getInstance().getString("userid"));

                // Sends the fixed literal shown, not anything taken from the form or the pickers.
                allparam.put("hotel_enter_date", "dateds");
                Log.e("allparam", String.valueOf(allparam));
                return allparam;
            }

            // Returns a fresh empty map on every call, so the request carries no extra headers of
            // its own.
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        };
        try {
            request.getHeaders().clear();
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        RequestQueue queue = Volley.newRequestQueue(ExpensesHotelbill.this);
        // Keeps Volley from storing this POST's response in its cache; the request is then added
        // to a queue created just for this call.
        request.setShouldCache(false);
        queue.add(request);
    }
    //End submit Hotel function
//activity end
}
