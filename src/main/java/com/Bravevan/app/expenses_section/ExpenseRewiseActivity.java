/*
 * Form screen for an expense summary: from and to dates picked through two calendar icons, days,
 * amount, mobile bill, other expenses and a total. The submit view passes the trimmed texts to
 * submitExpense, which posts them with the stored user id through Volley behind a progress dialog.
 * When the reply carries a non-empty "result-data", that value is saved as "expenseid" in
 * AppController, the fields are cleared and ExpensesHotelbill is opened; otherwise the screen
 * stays as it was.
 */
package com.Bravevan.app.expenses_section;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class ExpenseRewiseActivity extends BaseActivity {
    /**
     * In onCreate, toDate is bound to con_out_date and fromDate to foodbill_date.
     */
    private EditText toDate;
    private EditText fromDate;
    private EditText days;
    private EditText amount;
    /**
     * Each amount is sent as typed text, so an empty entry goes out as an empty string.
     */
    private EditText mobileBill;
    private EditText otherExpenses;
    private EditText totalAmount;

    private ImageView dateOneButton;
    private ImageView dateTwoButton;
    /**
     * A TextView serves as the submit button under the id button_login.
     */
    private TextView submitButton;

    Toolbar toolbar;


    public SimpleDateFormat dateFormat;
    /**
     * Set once in the constructor, so both pickers open on the activity's creation day, not on a
     * date already in a field.
     */
    public Calendar calendar;

    String appCode = "sa";
    /**
     * The framework creates activities with this no-argument constructor, so the format and
     * calendar exist before onCreate.
     */
    public ExpenseRewiseActivity() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.calendar = Calendar.getInstance();
    }

    /**
     * fromDateText is sent as "from" and toDateText as "to". The caller passes fromDate then toDate.
     * total is sent as typed, never worked out from the other amounts.
     */
    public void submitExpense(final String fromDateText, final String toDateText, final String localdays, final String localamount, final String mobileBillAmount, final String other, final String total) {




        String expenseUrl = "https://api.example/sales-app/insert_new_expense";

        Log.e("expense Services====", expenseUrl);

        // One dialog per submission; both listeners dismiss this instance. The method returns
        // right after queuing, and the outcome is handled later on the main thread.
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Connecting...");
        pDialog.show();

        // Volley form-encodes the getParams map into the POST body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, expenseUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(tag + "expense response== ", response);

                        try {
                            JSONObject obj = new JSONObject(response);

                            String resultdata = obj.getString("result-data");

                            // An empty "result-data" closes the dialog without a message and keeps
                            // the fields.
                            if ((resultdata != null) && !resultdata.isEmpty()) {
                                // Saved before the fields clear and the next screen opens, under
                                // the same key each time, so a later success replaces the earlier
                                // id.
                                AppController.getInstance().putString("expenseid", resultdata);
                                Toast.makeText(ExpenseRewiseActivity.this, "Expenses bill Submited successfully !", Toast.LENGTH_LONG).show();
                                toDate.getText().clear();
                                fromDate.getText().clear();
                                days.getText().clear();
                                amount.getText().clear();
                                mobileBill.getText().clear();
                                otherExpenses.getText().clear();
                                totalAmount.getText().clear();

                                // Started directly, without launchActivity's CLEAR_TOP, and this
                                // activity is not finished, so Back from ExpensesHotelbill returns
                                // to the cleared form.
                                Intent intent = new Intent(ExpenseRewiseActivity.this, ExpensesHotelbill.class);
                               startActivity(intent);

                            }

                            // On success this runs after the next screen has been started.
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
                        // On a network or HTTP error the fields are kept for another try.
                        pDialog.dismiss();
                        showToast("Request failed, please try again");
                    }
                }


        ) {
            // Volley calls this while it builds the request body, after submitExpense has
            // returned.
            @Override
            protected Map<String, String> getParams() {
                // input parameters
                Map<String, String> params = new HashMap<String, String>();


                params.put("from", fromDateText);
                params.put("to", toDateText);
                params.put("local_days", localdays);
                params.put("local_amount", localamount);
                params.put("mobile_bill", mobileBillAmount);
                params.put("other_expenses", other);
                params.put("total", total);
                // The user id is read when getParams() runs, not when submitExpense was called.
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
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            // calone fills fromDate, which is sent as "from".
            case R.id.calone:

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Picker months start at 0 like Calendar's, so they pass through
                        // unchanged; the current time of day is kept, but the format drops it.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        fromDate.setText(dateFormat.format(newDate.getTime()));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

                break;
            // caltwo fills toDate, which is sent as "to".
            case R.id.caltwo:

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        toDate.setText(dateFormat.format(newDate.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

            case R.id.button_login:


                // Every value is read here; the fields are cleared only once the expense is stored.
                submitExpense(fromDate.getText().toString().trim(),toDate.getText().toString().trim(), days.getText().toString().trim(), amount.getText().toString().trim(), mobileBill.getText().toString().trim(), otherExpenses.getText().toString().trim(), totalAmount.getText().toString().trim());

           break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_rewise);

        // Toolbar setup
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Expenses");
        // The navigation icon calls onBackPressed, so BaseActivity's fade applies.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        dateTwoButton = findViewById(R.id.caltwo);
        dateOneButton = findViewById(R.id.calone);


        toDate = findViewById(R.id.con_out_date);
        fromDate = findViewById(R.id.foodbill_date);
        days = findViewById(R.id.convenc_days);
        amount = findViewById(R.id.con_amount);
        mobileBill = findViewById(R.id.mobbill_amount);
        otherExpenses = findViewById(R.id.otherexpe_edt);
        totalAmount = findViewById(R.id.totalamount_edt);
        submitButton = findViewById(R.id.button_login);





        // All three views share this activity's onClick, which tells them apart by id.
        dateOneButton.setOnClickListener(this);
        dateTwoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

}
