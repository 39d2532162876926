/*
 * Main screen that greets the stored user, sets fonts and click handling on its tiles and
 * navigation-drawer items, and routes each click through onClick to another activity, a logout, a
 * drawer toggle or a phone call. Stored values come from the AppController singleton's shared
 * preferences. The greeting is set once in initViews, while the drawer's avatar, user name and
 * employee id are refreshed on every onResume. A LocationHelper2 is created and connected in
 * onCreate and receives the activity's connection, activity-result and permission callbacks.
 * onCreate must call setContentView before initViews, because every findViewById lookup needs the
 * inflated layout.
 */
package com.Bravevan.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.FontUtility;
import com.Bravevan.app.appUtility.LocationHelper2;
import com.Bravevan.app.base.BaseActivity;
import com.Bravevan.app.expenses_section.ExpenseRewiseActivity;
import com.Bravevan.app.user.LoginActivity;
import com.Bravevan.app.user.ProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Implements the permission-result callback and the Google API client connection callbacks, and
 * handles the client events by delegating to locationHelper.
 */
public class WelcomeActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /* define main activity views*/
    private DrawerLayout drawerLayout;
    ImageView drawerIcon, avatarImage;
    RelativeLayout leaveRequestLayout, pjpLayout, expensesLayout, targetLayout, dvrLayout;
    TextView userNameText, unknownText, pjpText, dvrText, expenseText, leaveText, targetText, navUserNameText, signInText;

    /* define navigation drawer views*/
    LinearLayout profileNavi, pjpNavi, dvrNavi, leaveNavi, sendExpenseNavi, contactNavi, mailNavi, logoutNavi;
    /* define "Not Found" text*/
    String notFoundText = "Not Found";

    /* define location helper*/
    LocationHelper2 locationHelper;
    /* define value to get current location*/
    private Location lastLocation;
    /* define method for initialize views*/
    private void initViews() {

        // Every id looked up here must exist in activity_welcome, which onCreate inflates before
        // calling this method; a missing id leaves the field null, and the font or listener call
        // below then throws.
        drawerIcon = findViewById(R.id.toolbar_ivDrawer);
        avatarImage = findViewById(R.id.nav_ivAvtar);
        pjpLayout = findViewById(R.id.layout_pjp);
        dvrLayout = findViewById(R.id.layout_dvr);
        expensesLayout = findViewById(R.id.layout_expenses);
        leaveRequestLayout = findViewById(R.id.layout_leaverequest);
        targetLayout = findViewById(R.id.layout_target);
        userNameText = findViewById(R.id.user_name_txt);
        unknownText = findViewById(R.id.unknow_txt);
        signInText = findViewById(R.id.nav_txtBtnSignin);
        navUserNameText = findViewById(R.id.nav_txtUserName);

        profileNavi = findViewById(R.id.profile_navi);
        pjpNavi = findViewById(R.id.pjp_navi);
        dvrNavi = findViewById(R.id.dvr_navi);
        leaveNavi = findViewById(R.id.leave_navi);
        sendExpenseNavi = findViewById(R.id.sendexpense_navi);
        contactNavi = findViewById(R.id.contact_navi);
        mailNavi = findViewById(R.id.mail_navi);
        logoutNavi = findViewById(R.id.logout_navi);

        // getString returns null when no username is stored, so the greeting then reads "Welcome
        // null".
        userNameText.setText("Welcome " + AppController.getInstance().getString("username"));

        pjpText = findViewById(R.id.pjp_txt);
        dvrText = findViewById(R.id.dvr_txt);
        expenseText = findViewById(R.id.expense_txt);
        leaveText = findViewById(R.id.leave_txt);
        targetText = findViewById(R.id.tar_txt);

        // The toggle case in onClick uses this drawer, so it must be found before any click can
        // arrive.
        drawerLayout = findViewById(R.id.drawer_layout);

        // Each call reads the font file from assets again; the medium weight goes to the greeting
        // lines, and the regular weight goes to the tile labels and the drawer header texts.
        FontUtility.setMediumFont(this, userNameText);
        FontUtility.setMediumFont(this, unknownText);
        FontUtility.setRegularFont(this, pjpText);
        FontUtility.setRegularFont(this, dvrText);
        FontUtility.setRegularFont(this, expenseText);
        FontUtility.setRegularFont(this, leaveText);
        FontUtility.setRegularFont(this, targetText);
        FontUtility.setRegularFont(this, navUserNameText);
        FontUtility.setRegularFont(this, signInText);

        // All fourteen views share the single onClick below, which dispatches on the view id; a
        // view registered here without a matching case is silently ignored there.
        drawerIcon.setOnClickListener(this);
        dvrLayout.setOnClickListener(this);
        pjpLayout.setOnClickListener(this);
        expensesLayout.setOnClickListener(this);
        leaveRequestLayout.setOnClickListener(this);
        targetLayout.setOnClickListener(this);
        profileNavi.setOnClickListener(this);
        pjpNavi.setOnClickListener(this);
        dvrNavi.setOnClickListener(this);
        leaveNavi.setOnClickListener(this);
        sendExpenseNavi.setOnClickListener(this);
        contactNavi.setOnClickListener(this);
        mailNavi.setOnClickListener(this);
        logoutNavi.setOnClickListener(this);
    }

    /* ....Location client callbacks....*/

    /**
     * @param bundle
     * overridden onConnected method
     */

    @Override
    public void onConnected(Bundle bundle) {
        // Reads the helper's location as soon as the API client reports a connection.
        lastLocation = locationHelper.getLocation();
    }

    /**
     * Overridden void onConnectionFailed(ConnectionResult connectionResult) method
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only the error code is logged; no reconnect is attempted on failure.
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * @param msg overridden void showToast method
     */
    @Override
    public void showToast(String msg) {
        // Short toast with this activity as context, used for the logout message.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param isConnected overridden void onNetworkStatus method
     */
    @Override
    public void onNetworkStatus(boolean isConnected) {
        // Adds nothing to the base class's network handling.
        super.onNetworkStatus(isConnected);
    }

    /**
     * @param cause overridden void onConnectionSuspended method
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Asks the helper to reconnect whatever the suspension cause is.
        locationHelper.reconnect();
    }

    /**
     * @param requestCode,resultCode
     * @param data
     * overridden void onActivityResult method
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the helper, whatever the request code.
        locationHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param v void onClicked method
     *          handles clicks on the screen and navigation items
     */
    @Override
    public void onClick(View v) {
        // A fresh bundle for each click; the "value" string put into it is the only difference
        // between items that open the same MasterActivity, e.g. the PJP tile sends PJPFORM while
        // the PJP drawer item sends PJP.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_pjp: {
                Log.e("check", "button click");
                bundle.putString("value", "PJPFORM");
                launchActivity(MasterActivity.class, bundle, false);
            }
            break;
            case R.id.layout_expenses: {
                Log.e("check", "button click");
                bundle.putString("value", "EXPENSESFORM");
                launchActivity(ExpenseRewiseActivity.class, bundle, false);
            }
            break;
            case R.id.layout_leaverequest: {
                Log.e("check", "button click");
                bundle.putString("value", "LEAVEFORM");
                launchActivity(MasterActivity.class, bundle, false);
            }
            break;
            case R.id.layout_target: {
                Log.e("check", "button click");
                bundle.putString("value", "TARGET");
                launchActivity(MasterActivity.class, bundle, false);
            }
            break;
            case R.id.layout_dvr: {
                // Replaces the helper built in onCreate with a new instance and repeats the
                // prepare, availability-check and connect sequence; the DVR screen is launched
                // whether or not location is available.
                locationHelper = new LocationHelper2(this);
                locationHelper.prepare();
                if (locationHelper.checkAvailability()) {
                    locationHelper.connect();
                }
                launchActivity(DVRModuleActivity.class, false);
            }
            break;
            case R.id.toolbar_ivDrawer: {
                // Toggles the drawer on the start edge: closes it if it is open, otherwise opens it.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
            break;
            // Clears the login flag before switching to the login screen, and the toast is shown
            // after the launch call.
            case R.id.logout_navi:
                AppController.getInstance().putBoolean("islogin", false);
                launchActivity(LoginActivity.class, true);
                showToast("You have successfully logged out.");
                break;
            case R.id.profile_navi:
                launchActivity(ProfileActivity.class, false);
                break;
            case R.id.pjp_navi:
                Log.e("check", "button click");
                bundle.putString("value", "PJP");
                launchActivity(MasterActivity.class, bundle, false);
                break;
            // The drawer's DVR item opens DVRSectionActivity with a bundle, while the DVR tile
            // opens DVRModuleActivity without one.
            case R.id.dvr_navi:
                Log.e("check", "button click");
                bundle.putString("value", "DVR");
                launchActivity(DVRSectionActivity.class, bundle, false);

                break;
            case R.id.leave_navi:
                bundle.putString("value", "LEAVE");
                launchActivity(MasterActivity.class, bundle, false);
                break;
            case R.id.sendexpense_navi:
                Log.e("check", "button click");
                bundle.putString("value", "EXPENSES");
                launchActivity(MasterActivity.class, bundle, false);
                break;
            case R.id.contact_navi:
                Log.e("callintent", "call");
                // Without CALL_PHONE granted, asks for it with request code 1234.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // Request code 1234 comes back through onRequestPermissionsResult, which hands
                    // it to the helper; once the permission is granted, a later tap takes the else
                    // branch.
                    ActivityCompat.requestPermissions(WelcomeActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1234);
                } else {

                    // ACTION_CALL dials straight away without a dialer confirmation, which is why
                    // CALL_PHONE is checked first.
                    Intent callIntent = new Intent(
                            Intent.ACTION_CALL);
                    callIntent.setData(Uri
                            .parse("tel:" + "15555550100"));
                    startActivity(callIntent);
                }
                break;
            case R.id.mail_navi:
                Log.e("check", "button click");
                bundle.putString("value", "mail");
                launchActivity(MasterActivity.class, bundle, false);
                break;
        }
    }

    /**
     * @param savedInstanceState
     * overridden onCreate method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The helper is assigned before connect is invoked, so the connection callbacks find it
        // set; connect runs only when checkAvailability reports true.
        locationHelper = new LocationHelper2(this);
        locationHelper.prepare();
        if (locationHelper.checkAvailability()) {
            locationHelper.connect();
        }
        // Must follow setContentView, because the view lookups depend on the inflated layout.
        initViews();
    }

    /**
     * @param requestCode,permissions
     * @param grantResults
     * overridden onRequestPermissionsResult method
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result, including the phone request with code 1234, goes to the helper.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * overridden onResume method
     */
    @Override
    public void onResume() {
        // getString returns null when no picture is stored, so the URL then ends in "null".
        String imageUrl = "http://images.example/sales-app/" + AppController.getInstance().getString("pic");
        // Logs the full URL that Glide will load.
        Log.e("userImage", imageUrl);
        // Bound to the application context rather than the activity; DiskCacheStrategy.ALL caches
        // both the source image and the cropped result on disk.
        Glide.with(getApplication()).load(imageUrl)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarImage);

        // The sign-in text shows the stored username and the name text shows the empid; a missing
        // key gives null, and TextView then shows empty text.
        signInText.setText(AppController.getInstance().getString("username"));
        navUserNameText.setText(AppController.getInstance().getString("empid"));

        super.onResume();
        // Re-checks location availability on each resume, after the base class's resume work; the
        // returned flag is not used here.
        locationHelper.checkAvailability();
    }

}
