/*
 * Shows the DVR landing screen, where the user picks the dealer or the distributor report and sees
 * their current area as text. At creation it tries to read a location fix, first from GPS and then
 * from the network, and asks the user to open the location settings if neither gives one. Each
 * time the screen resumes, a fresh GpsTracker supplies coordinates, and updateLocation
 * reverse-geocodes them into the location label. The two buttons and the toolbar arrow route
 * through onClick and onBackPressed to other screens.
 */
package com.Bravevan.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.GpsTracker;
import com.Bravevan.app.appUtility.LocationHelper;
import com.Bravevan.app.base.BaseActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DVRModuleActivity extends BaseActivity {

    RelativeLayout dealerButton;
    RelativeLayout distributorButton;
    GpsTracker gpsTracker;
    /**
     * Cached fix from the GPS provider, read once in onCreate; null when that provider gives no
     * fix.
     */
    Location gpsLocation;
    /**
     * Only queried when the GPS lookup returned null, so it stays null whenever GPS gave a fix.
     */
    Location networkLocation;


    LocationHelper locationHelper;
    /**
     * Filled from whichever cached fix onCreate found, and only logged in the code here; they keep
     * their default 0.0 when neither provider gave a fix.
     */
    double lastLatitude;
    double lastLongitude;
    /**
     * Coordinates from the GpsTracker on each resume; these, not the onCreate values, are what
     * feed the on-screen location text.
     */
    double trackedLatitude;
    double trackedLongitude;

    String subLocality;
    String locality;

    TextView locationText;


    /**
     * Asks the Geocoder for at most one address and shows its sub-locality and locality joined by
     * a space, for example "Andheri Mumbai". Either part can be null, and string concatenation
     * then prints it as the word "null". It needs locationText, which onCreate assigns, so it must
     * only run after onCreate.
     */
    public void updateLocation(double latitude, double longitude) {
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
            // No match leaves the label as it was rather than clearing it.
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            subLocality = addresses.get(0).getSubLocality();
            locality = addresses.get(0).getLocality();

            locationText.setText(subLocality + " " + locality);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button dialog from the provider name passed in. "Settings" opens the system
     * location-source settings and "Cancel" just closes the dialog. It does not re-check location
     * when the user comes back, apart from what onResume does.
     */
    public void showLocationSettingsDialog(String networkInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        // With "NETWORK" the title reads "NETWORK SETTINGS" and the message "NETWORK is not
        // enabled! Want to go to settings menu?".
        builder.setTitle(networkInfo + " " + "SETTINGS");

        builder.setMessage(networkInfo + " " + "is not enabled! Want to go to settings menu?");
        builder.setPositiveButton("Settings",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();

    }


    /**
     * Starts WelcomeActivity first, and then the superclass call ends this screen. The toolbar
     * arrow also comes through here.
     */
    @Override
    public void onBackPressed() {
        launchActivity(WelcomeActivity.class, false);


        super.onBackPressed();
    }

    /**
     * Routes taps by view id. The two ids are the ones onCreate registers this activity on; any
     * other view falls to the default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dealer_user:
                Log.e("Yes", "I m clicked");
                launchActivity(DealerActivity.class, false);
                break;
            case R.id.distributor_click:
                Log.e("Yes", "I m clicked");
                launchActivity(Distributor_Activity.class, false);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvrmodule);


        locationHelper = new LocationHelper(this);

        // GPS is tried first because it is normally the more precise provider. The network
        // provider is only consulted when it returns null.
        gpsLocation = locationHelper.getLocation(LocationManager.GPS_PROVIDER);
        if (gpsLocation != null) {
            lastLatitude = gpsLocation.getLatitude();
            lastLongitude = gpsLocation.getLongitude();
            Log.e("mylatlong==", String.valueOf(lastLatitude + lastLongitude));
        } else {

            networkLocation = locationHelper.getLocation(LocationManager.NETWORK_PROVIDER);

            if (networkLocation != null) {
                lastLatitude = networkLocation.getLatitude();
                lastLongitude = networkLocation.getLongitude();
                Log.e("mylatlong==", String.valueOf(lastLongitude));
                Log.e("mylatlong==", String.valueOf(lastLatitude));


            } else {
                // Reached only when both providers returned null. The dialog names the network
                // provider even though GPS also failed.
                showLocationSettingsDialog("NETWORK");


            }
        }


        // View lookup comes after the location code. This is harmless because that code touches no
        // views, and the dialog is shown on top of whatever layout is set.
        locationText = findViewById(R.id.userlocation);
        dealerButton = findViewById(R.id.dealer_user);
        distributorButton = findViewById(R.id.distributor_click);
        dealerButton.setOnClickListener(this);
        distributorButton.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar_dvr);
        toolbar.setTitle(R.string.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


    }


    /**
     * Runs on every return to the screen, so the label is refreshed after the user comes back from
     * the settings screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new tracker is created on each resume rather than reused, and the previous one is
        // simply replaced.
        gpsTracker = new GpsTracker(DVRModuleActivity.this);
        if (gpsTracker.canGetLocation()) {
            trackedLatitude = gpsTracker.getLatitude();
            trackedLongitude = gpsTracker.getLongitude();
            updateLocation(trackedLatitude, trackedLongitude);
        } else {
            // When no location is available, the tracker's own alert is shown instead of updating
            // the label, so the old text stays.
            gpsTracker.showSettingsAlert();
        }
    }

}
