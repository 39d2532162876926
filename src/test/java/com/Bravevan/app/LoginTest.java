/*
 * Robolectric tests that drive the login path end to end, from the launcher through the splash
 * screen to either the login or the home screen, then a login with good and bad credentials, the
 * location permission request, the forgot-password dialog, and what the screens report once the
 * backend is stopped. Screens are driven through helpers inherited from AppTestCase. Values the
 * app keeps in AppController persist between launches within a test, so the second launch in the
 * first test sees the flag that was set between the two launches.
 */
package com.Bravevan.app;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.Bravevan.app.activity.SplashScreenActivity;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.MyService;
import com.Bravevan.app.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login, forgot password. */
public class LoginTest extends AppTestCase {

    /**
     * Starts the splash screen with the launcher intent, the same one the system would use, and
     * checks that MyService is the first service it starts. It then advances the main looper by
     * one second, so work the splash posts with a delay of up to a second runs before the caller
     * asks which screen came next.
     */
    private static void openFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        launch(SplashScreenActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void launcherOpensLoginThenHomeOnceLoggedIn() {
        openFromLauncher();
        next(LoginActivity.class);

        // Login itself sets this same key (checked at the end of the next test), so setting it
        // directly is enough to make the second launch take the logged-in branch.
        AppController.getInstance().putBoolean("islogin", true);
        openFromLauncher();
        next(WelcomeActivity.class);
    }

    @Test
    public void loginStoresTheProfileAndOpensHome() {
        LoginActivity screen = launch(LoginActivity.class);
        // The location permission is requested as soon as the screen opens, before anything is
        // typed.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        type(screen, R.id.emp_id, "EMP001");
        type(screen, R.id.login_pass, "field123");
        // The name checked below is never typed, so it can only come from the backend's answer to
        // these credentials.
        click(screen, R.id.button_login);

        next(WelcomeActivity.class);
        assertEquals("You have successfully logged in.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("Asha Verma", AppController.getInstance().getString("username"));
        assertEquals("EMP001", AppController.getInstance().getString("empid"));
        assertTrue(AppController.getInstance().getBoolean("islogin"));
    }

    /** After one denial Android gives a reason to show; the login screen shows it and still asks. */
    @Test
    public void locationIsAskedForAgainAfterADenial() {
        // A true rationale flag is how a device reports an earlier denial; the request must still
        // be made.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        LoginActivity screen = launch(LoginActivity.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        LoginActivity screen = launch(LoginActivity.class);
        click(screen, R.id.button_login);
        // One click surfaces one error: the employee id is checked before the password, so each
        // missing field needs its own click.
        assertEquals("Required", ((EditText) screen.findViewById(R.id.emp_id)).getError().toString());

        type(screen, R.id.emp_id, "EMP001");
        click(screen, R.id.button_login);
        assertEquals("Required", ((EditText) screen.findViewById(R.id.login_pass)).getError().toString());

        type(screen, R.id.login_pass, "wrong");
        click(screen, R.id.button_login);
        // The wrong-password answer arrives asynchronously, so the test waits for its toast before
        // checking that no screen opened and that the login flag stayed false.
        waitUntil(() -> "User Name & Password incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertTrue(!AppController.getInstance().getBoolean("islogin"));
    }

    /**
     * Resets the toast first; otherwise a toast left by an earlier call would satisfy the wait at
     * once and its stale text would be returned.
     */
    private static String resetPassword(LoginActivity screen, String mail) {
        ShadowToast.reset();
        click(screen, R.id.forgotpassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_txtOldPassword)).setText(mail);
        dialog.findViewById(R.id.btn_dialog).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LoginActivity screen = launch(LoginActivity.class);
        // The second call sees its own answer only because resetPassword cleared the first one.
        assertEquals("Password reset mail sent to asha.personal@mail.example",
                resetPassword(screen, "asha.personal@mail.example"));
        assertEquals("The e-mail address nobody@mail.example is unknown",
                resetPassword(screen, "nobody@mail.example"));
    }

    @Test
    public void failedLoginAndResetRequestsCloseTheirDialogAndSaySo() {
        LoginActivity screen = launch(LoginActivity.class);
        // The backend is stopped before anything is sent, so the login request and the reset
        // request both fail.
        backend.stop();
        type(screen, R.id.emp_id, "EMP001");
        type(screen, R.id.login_pass, "field123");
        click(screen, R.id.button_login);
        toldRequestFailed();

        assertEquals("Request failed, please try again", resetPassword(screen, "asha.personal@mail.example"));
        // The reset dialog is closed after the failure, not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
