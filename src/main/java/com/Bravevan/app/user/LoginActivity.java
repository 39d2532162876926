/*
 * Runs the login screen: it checks the two input fields, posts the credentials to the server and,
 * on success, copies the returned employee profile into the app-wide store before moving to the
 * welcome screen. A second path sends a password-reset mail request from a small dialog. Both
 * network calls follow the same pattern: show a progress dialog, queue a Volley StringRequest,
 * then in every callback branch dismiss that dialog and report the outcome with a toast. The
 * activity itself is the click listener for the login button and the forgot-password link, and
 * onClick routes by view id.
 */
package com.Bravevan.app.user;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.LocationPermissionUtils;
import com.Bravevan.app.base.BaseActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Bound in initViews; the onCreate sequence keeps them set before any click can reach onClick.
     */
    EditText employeeIdField, passwordField;
    TextView loginButton,forgotPasswordView;

    /**
     * Needs the layout set first, because every findViewById here looks inside the content view
     * that onCreate installs.
     */
    private void initViews() {
        employeeIdField = findViewById(R.id.emp_id);
        passwordField = findViewById(R.id.login_pass);
        loginButton = findViewById(R.id.button_login);
        forgotPasswordView = findViewById(R.id.forgotpassword);
        // Both views share the activity's onClick, which tells them apart by id.
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        FontUtility.setRegularFont(this,employeeIdField);
        FontUtility.setRegularFont(this,passwordField);
        FontUtility.setMediumFont(this,loginButton);
    }

    /**
     * Posts the trimmed credentials as form fields; the response is a JSON object whose
     * "login_status" string selects success or a wrong-credentials message.
     */
    public void login(final String employeeId, final String password) {
        Log.e(tag, "https://app-server.example/sales-app/login_process");

        // Every listener branch below dismisses this dialog, so it closes whether the server
        // answers, fails or returns unparsable text.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Connecting...");
        loading.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://app-server.example/sales-app/login_process", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.e(tag, response);
                    // The status is compared as text, ignoring case, so "1" is read as success
                    // whether the server sends it as a JSON string or a number.
                    if (jsonObject.getString("login_status").equalsIgnoreCase("1")) {
                        // These keys are read back later, for example by ProfileActivity to fill
                        // its labels and build the avatar and expense URLs.
                        AppController.getInstance().putBoolean("islogin", true);
                        AppController.getInstance().putString("userid",jsonObject.getString("user_id"));
                        AppController.getInstance().putString("pic",jsonObject.getString("employee_profile_photo"));
                        AppController.getInstance().putString("username",jsonObject.getString("employee_name"));
                        AppController.getInstance().putString("empdes",jsonObject.getString("employee_designation"));
                        AppController.getInstance().putString("empid",jsonObject.getString("employee_id"));
                        AppController.getInstance().putString("empmail",jsonObject.getString("employee_company_email_id"));
                        AppController.getInstance().putString("dateofjoining",jsonObject.getString("employee_date_of_joining"));
                        AppController.getInstance().putString("area",jsonObject.getString("employee_area_alloted"));
                        showToast("You have successfully logged in.");
                        // Reached only after every profile field has been stored, so the next
                        // screen can read them straight away.
                        launchActivity(WelcomeActivity.class, true);

                    } else if (jsonObject.getString("login_status").equalsIgnoreCase("0")) {
                        showToast("User Name & Password incorrect");

                    }
                    loading.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    showToast("Request failed, please try again");
                }
            }
        }, new Response.ErrorListener() {

            // Network errors, timeouts and non-success HTTP statuses come here instead of
            // onResponse.
            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d(tag, "Error: " + error.getMessage());
                loading.dismiss();
                showToast("Request failed, please try again");

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The server's "email_id" field carries whatever was typed in the employee id box.
                params.put("email_id", employeeId);
                params.put("password", password);
                // Only the key names are logged, for example "[password, email_id]", not their
                // values.
                Log.e("allparam", String.valueOf(params.keySet()));
                return params;
            }

        };

        // Adding request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Disables Volley's response cache, so each attempt goes to the server.
        strReq.setShouldCache(false);

        requestQueue.add(strReq);

    }

    /**
     * Posts one address as "employee_personal_email_id"; the reply's "mail_send_status" is "1" or
     * "0", and the server's own "error_message" text is shown in both cases.
     */
    public void requestPasswordReset(final String email)
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Connecting...");
        loading.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://app-server.example/sales-app/forgot_password_mail", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.e("forgotpassword====>>>", response);
                    // Both branches show the same server-supplied text; any other status shows
                    // nothing.
                    if (jsonObject.getString("mail_send_status").equalsIgnoreCase("1")) {

                        showToast(jsonObject.getString("error_message"));

                    } else if (jsonObject.getString("mail_send_status").equalsIgnoreCase("0")) {
                        showToast(jsonObject.getString("error_message"));


                    }
                    loading.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    showToast("Request failed, please try again");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d(tag, "Error: " + error.getMessage());
                loading.dismiss();
                showToast("Request failed, please try again");

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("employee_personal_email_id", email);
                return params;
            }

        };

        // Adding request to request queue
        Volley.newRequestQueue(this).add(strReq);

    }
    /**
     * Dispatches clicks for the two views registered in initViews; other ids fall through and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:

                String emailid = employeeIdField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                // The id is checked first, so if both fields are blank only the id field gets an
                // error; login runs only when both are non-empty after trimming.
                if (TextUtils.isEmpty(emailid)) {
                    employeeIdField.setError("Required");
                } else if(TextUtils.isEmpty(password)){
                    passwordField.setError("Required");
                }else
                {
                    login(emailid,password);
                }
                break;
            case R.id.forgotpassword:
                new ForgotPasswordDialog().show();
                break;

        }
    }
    /**
     * An inner class rather than a static one, so its button handler can call requestPasswordReset
     * on the enclosing activity.
     */
    public class ForgotPasswordDialog
    {
        public void show()
        {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close it; only the two buttons below do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.view_custom_change_pwd);
            Button btnConfirm = dialog.findViewById(R.id.btn_dialog);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText emailEditText = dialog.findViewById(R.id.dialog_txtOldPassword);
                    // The text is passed on as typed, not trimmed and not checked for emptiness.
                    String emailInput = emailEditText.getText().toString();
                    requestPasswordReset(emailInput);
                    // Closed right away; progress and the result are then shown by
                    // requestPasswordReset's own progress dialog and toast.
                    dialog.dismiss();
                }
            });
            TextView btnCancel = dialog.findViewById(R.id.dialog_txtBtnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initViews();
        // The permission is requested with code 1 when not yet granted; the login form stays
        // usable either way.
        if (!LocationPermissionUtils.hasLocationPermission(this)) {
            LocationPermissionUtils.requestLocationPermission(this,  1);
        }
    }
}
