/*
 * Robolectric tests for the screens that the home screen opens inside MasterActivity: the six-day
 * journey plan (PJP), the leave request with a camera photo and its validation and late-answer
 * paths, the mail form and the target tile. Each test logs in, opens a form from a home tile or
 * drawer entry, fills it through the date-picker and typing helpers, submits it, and then checks
 * three things: the toast, what the backend stored (records, and for leave the uploaded file), and
 * the list screen that reads the records back. The list helpers wait for rows, because lists are
 * filled asynchronously from the backend.
 */
package com.Bravevan.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Bravevan.app.activity.MasterActivity;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PJP, leave (and its error paths), mail, target. */
public class PlanLeaveTest extends AppTestCase {

    /** A year ahead, so the pickers (which keep dates from today on) take it as picked. */
    private static final int YEAR = LocalDate.now().getYear() + 1;

    /** Opens a MasterActivity screen from a tile or drawer entry of the home screen. */
    private static MasterActivity open(WelcomeActivity home, int entry) {
        click(home, entry);
        return next(MasterActivity.class);
    }

    /** Taps a calendar icon, sets the date in the picker shown and presses OK (month 1-based). */
    private static void pickDate(Activity screen, int icon, int month, int day) {
        click(screen, icon);
        // Both conditions are needed: the latest dialog can still be the previous, already
        // dismissed picker, or a dialog of another type, until the new picker is shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a 0-based month, so month 3 becomes 2, which is March.
        picker.updateDate(YEAR, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for dismissal keeps the next pickDate call from seeing this picker as the latest
        // showing one.
        waitUntil(() -> !picker.isShowing());
    }

    /**
     * Blocks until the recycler holds exactly count child rows, then returns it for rowText.
     */
    private static ViewGroup rows(Activity screen, int count) {
        ViewGroup list = screen.findViewById(R.id.notification_recycler);
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    /**
     * Reads the text of view id inside the row-th child of the list.
     */
    private static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void journeyPlanIsPostedPerDayAndListed() {
        WelcomeActivity home = login();
        MasterActivity form = open(home, R.id.layout_pjp);
        int[] icons = {R.id.cone, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        int[] dates = {R.id.dateone_txt, R.id.datetwo_txt, R.id.datethree_txt, R.id.datefour_txt,
                R.id.datefive_txt, R.id.datesix_txt};
        int[] areas = {R.id.spin_one, R.id.lowtwospin, R.id.lowthreespin, R.id.locfourspin, R.id.locfivespin,
                R.id.locsixspin};
        // Day i+1 of March for each of the six slots. For i = 0 the field shows "1/3/YEAR " with a
        // trailing space, while the stored value checked below has none.
        for (int i = 0; i < 6; i++) {
            pickDate(form, icons[i], 3, i + 1);
            assertEquals((i + 1) + "/3/" + YEAR + " ", text(form, dates[i]));
            type(form, areas[i], "Area " + (i + 1));
        }
        // The submit button of this form reuses the id button_login.
        click(form, R.id.button_login);

        WelcomeActivity after = next(WelcomeActivity.class);
        assertEquals("PJP added successfully", ShadowToast.getTextOfLatestToast());
        // One record is stored per filled day, six in all, in the order the days were entered.
        List<Map<String, String>> stored = backend.stored("pjp");
        assertEquals(6, stored.size());
        for (int i = 0; i < 6; i++) {
            assertEquals("EMP001", stored.get(i).get("employee_id_1"));
            assertEquals((i + 1) + "/3/" + YEAR, stored.get(i).get("date"));
            assertEquals("Area " + (i + 1), stored.get(i).get("area_alloted"));
        }

        // The list is opened from the drawer entry on the new home screen. Row 0 holds the first
        // day and row 5 the last area, so the rows keep the posting order.
        ViewGroup list = rows(open(after, R.id.pjp_navi), 6);
        assertEquals("Date: 1/3/" + YEAR, rowText(list, 0, R.id.pjp2_date_txt));
        assertEquals("Area: Area 6", rowText(list, 5, R.id.pjp2_area_txt));
    }

    @Test
    public void failedJourneyPlanPostClosesItsDialogAndSaysSo() {
        // Nothing is filled in, yet the request failure is expected rather than a field error.
        MasterActivity form = open(login(), R.id.layout_pjp);
        backend.stop();
        click(form, R.id.button_login);
        toldRequestFailed();
        assertNull(nextStarted());
    }

    @Test
    public void leaveRequestWithCameraPhotoIsPostedAndListed() {
        WelcomeActivity home = login();
        MasterActivity form = open(home, R.id.layout_leaverequest);
        pickDate(form, R.id.cone, 4, 10);
        // The second icon, two, fills the to_txt field, as checked below.
        pickDate(form, R.id.two, 4, 12);
        assertEquals("10/4/" + YEAR + " ", text(form, R.id.dateone_txt));
        assertEquals("12/4/" + YEAR + " ", text(form, R.id.to_txt));
        type(form, R.id.leave_des, "Family wedding");

        // The attach image opens a three-item chooser; item 0, "Take Photo", starts the camera for
        // a result.
        click(form, R.id.attacheinvoice_img);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Take Photo", "Choose from Library", "Cancel"),
                Arrays.asList(shadowOf(chooser).getItems()));
        shadowOf(chooser).clickOnItem(0);
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 12x8 bitmap of a single color is returned under the "data" extra, the way a camera
        // capture without an output file returns its image. assertSame then shows that the form
        // displays that very object.
        Bitmap photo = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.add_attachment)).getDrawable()).getBitmap());

        click(form, R.id.button_login);
        WelcomeActivity after = next(WelcomeActivity.class);
        assertEquals("Leave request inserted successfully", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = backend.stored("leave");
        assertEquals(1, stored.size());
        Map<String, String> leave = stored.get(0);
        // Neither value is typed in this test; both come from the stored login or from the form
        // itself.
        assertEquals("1", leave.get("user_id"));
        assertEquals("medical", leave.get("leave_type"));
        assertEquals("Family wedding", leave.get("leave_remarks"));
        assertEquals("10/4/" + YEAR, leave.get("leave_from"));
        assertEquals("12/4/" + YEAR, leave.get("leave_to"));
        // The expected upload is the same bitmap compressed as PNG. PNG ignores the quality value,
        // so the byte-for-byte comparison holds only if the form sends that same PNG encoding.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 80, png);
        assertArrayEquals(png.toByteArray(), backend.file("leave", leave.get("id")));

        // The pending request comes back as the single row of the leave list.
        ViewGroup list = rows(open(after, R.id.leave_navi), 1);
        assertEquals("From: 10/4/" + YEAR, rowText(list, 0, R.id.leave_from_txt));
        assertEquals("Status: Pending", rowText(list, 0, R.id.leave_status_txt));
        assertEquals("Remarks: Family wedding", rowText(list, 0, R.id.leave_remarks_txt));
    }

    /**
     * The form requires reason and both dates itself; the user id it sends is not checked there,
     * so a stored profile without one reaches the server, whose answer is shown.
     */
    @Test
    public void leaveRequestWithMissingFieldIsRefused() {
        WelcomeActivity home = login();
        MasterActivity form = open(home, R.id.layout_leaverequest);
        click(form, R.id.button_login);
        assertEquals("Required", ((EditText) form.findViewById(R.id.leave_des)).getError().toString());
        type(form, R.id.leave_des, "Fever");
        click(form, R.id.button_login);
        // The checks run in order: reason first, then the from date, then the to date.
        assertEquals("Reuired", ((EditText) form.findViewById(R.id.dateone_txt)).getError().toString());
        pickDate(form, R.id.cone, 5, 2);
        click(form, R.id.button_login);
        assertEquals("Reuired", ((EditText) form.findViewById(R.id.to_txt)).getError().toString());

        // Emptying the stored user id after login makes the request go out without one.
        AppController.getInstance().putString("userid", "");
        pickDate(form, R.id.two, 5, 3);
        click(form, R.id.button_login);
        waitUntil(() -> "Some fields are missing. All fields are required.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // The server's refusal leaves no stored record, and no screen is opened.
        assertTrue(backend.stored("leave").isEmpty());
    }

    /** The leave request's answer comes after the user has left the form: it is told, and nothing opens. */
    @Test
    public void leaveAnsweredAfterTheFormIsLeftOpensNothing() {
        login();
        // The form is built directly, with the "LEAVEFORM" extra, so that the test holds its
        // ActivityController and can drive its lifecycle.
        ActivityController<MasterActivity> screen = Robolectric.buildActivity(MasterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("value", "LEAVEFORM")).setup();
        type(screen.get(), R.id.leave_des, "Fever");
        pickDate(screen.get(), R.id.cone, 5, 2);
        pickDate(screen.get(), R.id.two, 5, 3);
        click(screen.get(), R.id.button_login);
        // The form is destroyed before the asynchronous answer arrives; the toast still comes, but
        // nothing is opened.
        screen.pause().stop().destroy();
        waitUntil(() -> "Leave request inserted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void mailOpensChooserForCompanyAddress() {
        MasterActivity screen = open(login(), R.id.mail_navi);
        type(screen, R.id.editTextSubject, "Stock query");
        type(screen, R.id.editTextMessage, "Please send the new price list.");
        click(screen, R.id.buttonSend);

        // The chooser is started on the application, so it is read from the application's shadow.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        // The recipient is fixed by the app; only the subject and the text are typed.
        assertArrayEquals(new String[] {"info@company.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Stock query", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please send the new price list.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void targetTileShowsTargetLayout() {
        MasterActivity screen = open(login(), R.id.layout_target);
        ViewGroup container = screen.findViewById(R.id.containerView);
        // The first child of the container is the target layout's title text.
        assertEquals("Target", ((TextView) container.getChildAt(0)).getText().toString());
    }
}
