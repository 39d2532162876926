/*
 * Collects one food-bill entry (from date, to date, number of days, amount, place) and posts it as
 * form fields to the insert_new_food endpoint. The two calendar icons open date pickers that write
 * yyyy-MM-dd text into the date fields. "Add another" posts and stays on this screen, "submit and
 * next" posts and then opens ExpensesFare, and "skip" opens ExpensesFare without posting. A
 * successful reply clears every field so the next bill can be typed in.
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

public class ExpensesFoodbill extends BaseActivity {
    /**
     * Both pickers write through this pattern, and the DatePicker month is zero-based, so
     * monthOfYear 0 becomes "01" in the MM part.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set once when the activity is created and never updated, so every picker opens on that day
     * rather than on the last date chosen.
     */
    public Calendar myCalendar = Calendar.getInstance();
    Toolbar toolbar;
    EditText fromDate, toDate, days, amount, place;
    ImageView fromImage, toImage;

    //oncreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_foodbill);
        //reference
        fromDate = findViewById(R.id.f_food_from_date);

        toDate = findViewById(R.id.foodbillto_date);

        fromImage = findViewById(R.id.f_food_from_img);
        toImage = findViewById(R.id.foodbill_to_img);

        days = findViewById(R.id.fooddays_edt);
        amount = findViewById(R.id.foodbillamount_edt);
        place = findViewById(R.id.foodbillplacet_edt);

        LinearLayout addAnotherBillButton = findViewById(R.id.foodbilladd_txt);
        LinearLayout submitAndNextButton = findViewById(R.id.food_attachment);

        //action bar initialization
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Food Bill");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //onclick calender icon
        fromImage.setOnClickListener(this);
        toImage.setOnClickListener(this);

        addAnotherBillButton.setOnClickListener(this);
        submitAndNextButton.setOnClickListener(this);

        RelativeLayout skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(this);
    }
    //onclick for activity
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.f_food_from_img:
                //open from calender
                DatePickerDialog dpd =  new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate =  Calendar.getInstance();
                        // set(year, month, day) keeps the current time of day, which the date-only
                        // format then drops.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        fromDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.show();
                break;
            case R.id.foodbill_to_img:
                //open to calender
                DatePickerDialog dpt =  new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar toDateValue = Calendar.getInstance();
                        toDateValue.set(year, monthOfYear, dayOfMonth);
                        toDate.setText(dateFormat.format(toDateValue.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dpt.show();
                break;
            case R.id.foodbilladd_txt:
                // "Add another" only posts; the fields are cleared in the response callback when
                // the server returns a non-empty id.
                submitFoodBill(fromDate.getText().toString().trim(),toDate.getText().toString().trim(),days.getText().toString().trim(),
                        amount.getText().toString().trim(),place.getText().toString().trim());
                break;
            case R.id.food_attachment:
                // submitFoodBill only queues the request, so the next screen opens without waiting
                // for the reply, and the success or failure callback still runs afterwards.
                submitFoodBill(fromDate.getText().toString().trim(),toDate.getText().toString().trim(),days.getText().toString().trim(),
                        amount.getText().toString().trim(),place.getText().toString().trim());
                launchActivity(ExpensesFare.class, false);
                break;
            // Skip moves on without posting anything, and passing 0, 0 turns off the transition
            // animation.
            case R.id.skip:
                launchActivity(ExpensesFare.class, false);
                overridePendingTransition(0, 0);
                break;
        }
    }

    //Start submit foodbill function
    public void  submitFoodBill(final String fromDate, final String toDate, final String days, final String amount, final String place){

        String foodBillServicesUrl = "https://api.example/sales-app/insert_new_food";
        Log.e("foodbill Services====",foodBillServicesUrl);

        final ProgressDialog dialog = new ProgressDialog(ExpensesFoodbill.this);
        dialog.setMessage("Connecting...");
        // The dialog is shown before the request is queued and is dismissed on every path:
        // success, empty id, unparsable reply and network error.
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, foodBillServicesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(tag+" food_bill===",response);
                try {
                    // getString throws JSONException when "result-data" is absent or the body is
                    // not JSON, and that path goes to the catch block and shows the failure toast.
                    JSONObject jsonObject = new JSONObject(response);
                    final String insertid = jsonObject.getString("result-data");
                    // Only a non-empty id counts as success; an empty value shows no toast and
                    // leaves the typed values in place.
                    if(insertid != null && !insertid.isEmpty()){
                      Toast.makeText(ExpensesFoodbill.this, "Food bill submited!", Toast.LENGTH_LONG).show();
                      //reset all field
                      ExpensesFoodbill.this.fromDate.getText().clear();
                      ExpensesFoodbill.this.toDate.getText().clear();
                      ExpensesFoodbill.this.days.getText().clear();
                      ExpensesFoodbill.this.amount.getText().clear();
                      ExpensesFoodbill.this.place.getText().clear();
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
                dialog.dismiss();
                showToast("Request failed, please try again");
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so the values sent are the
                // strings captured when submitFoodBill was called, not the current field contents.
                Map<String, String> allparam = new HashMap<>();
                allparam.put("food_from", fromDate);
                allparam.put("food_to", toDate);
                allparam.put("food_no_days", days);
                allparam.put("food_amount", amount);
                allparam.put("food_place", place);
                allparam.put("user_id", AppController.getInstance().getString("userid"));
                Log.e("food bill =>>> allparam", String.valueOf(allparam));
                return allparam;
            }
        };
        // A new request queue is built for every submission rather than shared between calls.
        Volley.newRequestQueue(ExpensesFoodbill.this).add(stringRequest);
    }
    //End submit FoodBill function
}
