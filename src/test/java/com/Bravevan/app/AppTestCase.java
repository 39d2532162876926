/*
 * Base of the app's Robolectric tests: a fresh backend is started before and stopped after every
 * test, and static helpers drive screens as a user would, typing into fields, clicking views and
 * waiting for toasts. waitUntil bridges asynchronous work by idling the main looper and polling,
 * and next checks which screen the app started before building it. login chains these into the
 * usual first step of a test.
 */
package com.Bravevan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.SalesBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it joins itself, with the backend stand-in serving and sales.server pointing the
 * app's connections at it. Screens are launched as Android would launch them, from the intents the
 * app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestCase {

    protected SalesBackend backend;

    @Before
    public void startBackend() {
        // The backend is started before its url is published, and stopBackend clears the property
        // so no test sees an earlier test's server.
        backend = SalesBackend.start();
        SalesServerRoute.install();
        System.setProperty("sales.server", backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty("sales.server");
        backend.stop();
    }

    /** Lets the main looper and the backend run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs all posted main-thread work, such as callbacks queued by finished
            // requests, before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short sleep gives other threads, such as the backend and request workers,
                // time to make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the failure message of a request, then checks its progress dialog is gone. */
    protected static void toldRequestFailed() {
        waitUntil(() -> "Request failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog must be the request's progress dialog, and it must be dismissed once
        // the failure is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cleared so the next call waits for a new failure toast instead of seeing this one.
        ShadowToast.reset();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible, so its
        // views are laid out when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next app screen started (system screens such as the permission request are passed over). */
    protected static Intent nextStarted() {
        Intent started;
        do {
            // Implicit intents, such as the system permission request, carry no component and are
            // skipped; null means nothing more was started.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    /** Waits for the app to start a screen, checks it is the expected one and launches it. */
    protected static <T extends Activity> T next(Class<T> screen) {
        // A one-slot array lets the lambda store the intent it found, since captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        // Compares by class name, so the test fails if the app started a different screen first.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return launch(screen, started[0]);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        // performClick runs the view's click listener synchronously; any request it sends is
        // waited for separately.
        view.performClick();
    }

    /** Logs in through the login screen with a seeded employee and returns the home screen. */
    protected static WelcomeActivity login() {
        // The credentials are the backend's seeded employee, and the home screen is built from the
        // intent the login screen starts.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.emp_id, "EMP001");
        type(login, R.id.login_pass, "field123");
        click(login, R.id.button_login);
        return next(WelcomeActivity.class);
    }
}
