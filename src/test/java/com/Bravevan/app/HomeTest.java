/*
 * Tests the home screen and the drawer it shares with MasterActivity, the network-loss warning,
 * the home screen's location request, and the e-mail and splash layouts. `opens` checks which
 * screen a click starts and which "value" extra it passes on. `drawerWorks` runs the same drawer
 * checks on both screens, with a different phone number for each. Several checks wait for
 * asynchronous work, such as the Glide avatar load, the connectivity broadcast and the location
 * lookup, before they assert.
 */
package com.Bravevan.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Bravevan.app.activity.DVRModuleActivity;
import com.Bravevan.app.activity.DVRSectionActivity;
import com.Bravevan.app.activity.EmailActivity;
import com.Bravevan.app.activity.MasterActivity;
import com.Bravevan.app.activity.SplashScreenActivity;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.ErrorHandling;
import com.Bravevan.app.appUtility.MyService;
import com.Bravevan.app.appUtility.RoundedImageView;
import com.Bravevan.app.customfonts.MyTextView;
import com.Bravevan.app.expenses_section.ExpenseRewiseActivity;
import com.Bravevan.app.user.LoginActivity;
import com.Bravevan.app.user.ProfileActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen and drawer, network status, home location, e-mail screen and custom views. */
public class HomeTest extends AppTestCase {

    /** Clicks a tile or drawer entry and checks the screen it starts and the "value" it hands on. */
    private static void opens(Activity screen, int id, Class<? extends Activity> expected, String value) {
        click(screen, id);
        Intent started = nextStarted();
        // The started intent is compared by class name. A null `value` means the intent carries no
        // "value" extra at all.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertEquals(value, started.getStringExtra("value"));
    }

    /** Toggles the drawer with the toolbar button, dials after CALL_PHONE is granted, and logs out. */
    private static void drawerWorks(Activity screen, String number) {
        // The logout entry is shown only while the drawer is open, so its visibility tracks each
        // toggle.
        assertFalse(screen.findViewById(R.id.logout_navi).isShown());
        click(screen, R.id.toolbar_ivDrawer);
        assertTrue(screen.findViewById(R.id.logout_navi).isShown());
        click(screen, R.id.toolbar_ivDrawer);
        assertFalse(screen.findViewById(R.id.logout_navi).isShown());

        Application app = RuntimeEnvironment.getApplication();
        // With CALL_PHONE denied, a contact click asks for the permission and starts nothing.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        click(screen, R.id.contact_navi);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextStarted());
        // Once the permission is granted, the same click starts ACTION_CALL to "tel:" plus the
        // screen's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen, R.id.contact_navi);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());

        // Sets the flag first so the check below shows that logout cleared it.
        AppController.getInstance().putBoolean("islogin", true);
        click(screen, R.id.logout_navi);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppController.getInstance().getBoolean("islogin"));
    }

    private static void waitForAvatar(Activity screen) {
        ImageView avatar = screen.findViewById(R.id.nav_ivAvtar);
        // The avatar is loaded by Glide in the background. It is ready once the ImageView holds a
        // GlideDrawable.
        waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void homeGreetsTheUserAndItsDrawerWorks() {
        WelcomeActivity home = login();
        assertEquals("Welcome Asha Verma", text(home, R.id.user_name_txt));
        assertEquals("Asha Verma", text(home, R.id.nav_txtBtnSignin));
        assertEquals("EMP001", text(home, R.id.nav_txtUserName));
        waitForAvatar(home);
        // The home screen dials 15555550100. The master screen below dials a different number.
        drawerWorks(home, "15555550100");
        assertEquals("You have successfully logged out.", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing()); // back on the login screen does not return to it
    }

    @Test
    public void tilesAndDrawerEntriesOpenTheirScreens() {
        WelcomeActivity home = login();
        opens(home, R.id.layout_pjp, MasterActivity.class, "PJPFORM");
        opens(home, R.id.layout_dvr, DVRModuleActivity.class, null);
        opens(home, R.id.layout_expenses, ExpenseRewiseActivity.class, "EXPENSESFORM");
        opens(home, R.id.layout_leaverequest, MasterActivity.class, "LEAVEFORM");
        opens(home, R.id.layout_target, MasterActivity.class, "TARGET");
        opens(home, R.id.profile_navi, ProfileActivity.class, null);
        opens(home, R.id.pjp_navi, MasterActivity.class, "PJP");
        opens(home, R.id.dvr_navi, DVRSectionActivity.class, "DVR");
        opens(home, R.id.leave_navi, MasterActivity.class, "LEAVE");
        opens(home, R.id.sendexpense_navi, MasterActivity.class, "EXPENSES");
        opens(home, R.id.mail_navi, MasterActivity.class, "mail");
    }

    @Test
    public void masterScreensDrawerDoesTheSame() {
        WelcomeActivity home = login();
        click(home, R.id.pjp_navi);
        MasterActivity master = next(MasterActivity.class);
        assertEquals("Asha Verma", text(master, R.id.nav_txtBtnSignin));
        assertEquals("EMP001", text(master, R.id.nav_txtUserName));
        waitForAvatar(master);
        opens(master, R.id.profile_navi, ProfileActivity.class, null);
        opens(master, R.id.pjp_navi, MasterActivity.class, "PJP");
        opens(master, R.id.dvr_navi, DVRSectionActivity.class, "DVR");
        opens(master, R.id.leave_navi, MasterActivity.class, "LEAVE");
        opens(master, R.id.sendexpense_navi, MasterActivity.class, "EXPENSES");
        opens(master, R.id.mail_navi, MasterActivity.class, "mail");
        drawerWorks(master, "18005550100");
        assertTrue(master.isFinishing()); // nor to the home screen below it
    }

    @Test
    public void losingTheNetworkIsShownOnTheScreenInFront() {
        ErrorHandling.handler = null; // as in a fresh process
        // The service is created before login so it is already running when the connectivity
        // broadcast is sent.
        Robolectric.buildService(MyService.class).create();
        WelcomeActivity home = login();
        click(home, R.id.profile_navi);
        next(ProfileActivity.class);
        // Clears earlier toasts so the next toast can only come from the network change.
        ShadowToast.reset();

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi in the DISCONNECTED state, and the broadcast
        // announces the change.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is handled asynchronously, so the test waits for any toast before
        // comparing its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network Error! Please check your network settings.", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity()); // the profile's (BaseActivity's) toast
    }

    @Test
    public void homeAsksForLocationThenStoresTheLastKnownOne() {
        WelcomeActivity home = login();
        // The home screen asks for fine location when it opens. The request code is kept so the
        // grant can be answered with it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(home).getLastRequestedPermission().requestCode;

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The permission is granted in the shadow application, and the result is delivered by
        // hand, where 0 is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});

        // `lastLocation` is a private field, so it is read by reflection. It fills in
        // asynchronously, hence the wait.
        waitUntil(() -> ReflectionHelpers.getField(home, "lastLocation") != null);
        Location stored = ReflectionHelpers.getField(home, "lastLocation");
        // The stored fix must match the GPS last known location, 28.61 and 77.21, within 1e-9.
        assertEquals(28.61, stored.getLatitude(), 1e-9);
        assertEquals(77.21, stored.getLongitude(), 1e-9);
    }

    @Test
    public void emailScreenAndCustomViewsServeTheirLayouts() {
        EmailActivity email = launch(EmailActivity.class);
        // The e-mail layout's first content child is a MyTextView that reads "Email".
        MyTextView label = (MyTextView) ((ViewGroup) email.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Email", label.getText().toString());

        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        // On the splash screen the logo is the first child of the first child under the content
        // view, and it holds a BitmapDrawable.
        RoundedImageView logo = (RoundedImageView) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(logo.getDrawable() instanceof BitmapDrawable);
        // Draws the logo into a bitmap of its own size, so the check is only that drawing runs
        // without throwing.
        logo.draw(new Canvas(Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
