/*
 * Shows the signed-in employee's profile using the strings LoginActivity stored in the app-wide
 * store after a successful login. onCreate sets the layout, fills the labels from those stored
 * values, then loads the avatar with Glide from a server path built from the stored "pic" value. A
 * tappable layout opens a confirmation dialog whose confirm button sends a GET request asking the
 * server to mail an expense report for the stored user id, and the reply text is shown as a toast.
 */
package com.Bravevan.app.user;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.base.BaseActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {

    TextView nameView, empIdView, emailView, joiningDateView, areaView, designationView, empIdTitleView, emailTitleView
            , joiningDateTitleView, areaTitleView;
    RelativeLayout expensesLayout;
    private ImageView backButton, avatarView;

    /**
     * Binds views, wires the click targets and fills every value label from the keys written at
     * login; it must run after setContentView.
     */
    public void initViews() {

        // The toolbar icon acts as a back button here, handled in onClick.
        backButton = findViewById(R.id.toolbar_ivDrawer);
        avatarView = findViewById(R.id.nav_ivAvtar);
        nameView = findViewById(R.id.executive_name);
        designationView = findViewById(R.id.designation);
        empIdView = findViewById(R.id.view_two);
        emailView = findViewById(R.id.view_three);
        joiningDateView = findViewById(R.id.view_four);
        areaView = findViewById(R.id.view_six);
        empIdTitleView = findViewById(R.id.empidtitle_txt);
        emailTitleView = findViewById(R.id.mailidtitleaa_txt);
        joiningDateTitleView = findViewById(R.id.dajtiel_txt);
        areaTitleView = findViewById(R.id.areaallowted_txt);
        expensesLayout = findViewById(R.id.requestforexpenses_layout);
        expensesLayout.setOnClickListener(this);
        nameView.setText(AppController.getInstance().getString("username"));
        designationView.setText(AppController.getInstance().getString("empdes"));
        empIdView.setText(AppController.getInstance().getString("empid"));
        emailView.setText(AppController.getInstance().getString("empmail"));
        joiningDateView.setText(AppController.getInstance().getString("dateofjoining"));
        areaView.setText(AppController.getInstance().getString("area"));
        backButton.setOnClickListener(this);
        FontUtility.setRegularFont(this, nameView);
        FontUtility.setRegularFont(this, empIdView);
        FontUtility.setRegularFont(this, emailView);
        FontUtility.setRegularFont(this, joiningDateView);
        FontUtility.setRegularFont(this, areaView);
        FontUtility.setMediumFont(this, empIdTitleView);
        FontUtility.setMediumFont(this, emailTitleView);
        FontUtility.setMediumFont(this, joiningDateTitleView);
        FontUtility.setMediumFont(this, areaTitleView);
    }

    /**
     * Issues a GET with the stored "userid" as the UserID query value and shows the server's
     * "Response" text; the progress dialog closes on every path.
     */
    public void sendExpenseReport() {
        // If the stored "userid" is "42", the query part of the URL becomes "?UserID=42".
        final String url = "http://app-server.example/sales-app/ExpenseMail?UserID=" + AppController.getInstance().getString("userid");
        Log.e("url", url);
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Connecting...");
        loading.show();


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The JSON reply is expected to hold a "Response" string, which becomes the
                    // toast text.
                    showToast(jsonObject.getString("Response"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or that has no "Response" key, is reported as "No
                    // Record Found".
                    showToast("No Record Found");
                }
                // Placed after the try/catch so both the parsed and the failed case close the
                // dialog.
                loading.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network errors and non-success HTTP statuses.
                loading.dismiss();
                showToast("Request failed, please try again");
            }
        });

        Volley.newRequestQueue(this).add(strReq);

    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the back icon and the expense layout, the two views that register the
        // activity as their listener.
        switch (v.getId()) {
            case R.id.toolbar_ivDrawer:
                onBackPressed();
                break;
            case R.id.requestforexpenses_layout:
                new ExpenseReportDialog().show();
                break;

        }
    }

    public class ExpenseReportDialog {
        public void show() {
            // Built on the inherited activity reference each time, so every tap gets a fresh
            // dialog.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Only the confirm or cancel button can close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.view_custom_expenses_report);
            Button btnConfirm = dialog.findViewById(R.id.btn_dialog);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendExpenseReport();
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
        setContentView(R.layout.activity_profile);
        initViews();
        // The stored "pic" value is a path relative to the server root, appended as-is.
        String path = "http://app-server.example/sales-app/" + AppController.getInstance().getString("pic");
        Log.e("imagepath", path);
        // The application context ties the load to the app's lifetime rather than this activity's;
        // DiskCacheStrategy.ALL keeps both the original and the centre-cropped image on disk.
        Glide.with(getApplication()).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
    }


    /**
     * Only calls the superclass; the labels are not reloaded here, so they show the values read in
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
