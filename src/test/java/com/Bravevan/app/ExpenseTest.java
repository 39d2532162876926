/*
 * Tests the expense flows against the test backend: the single expense form that posts each bill
 * and then the claim, the multi-screen expense wizard, the bill-photo upload, and the expense
 * summary. Most tests log in, drive screens through the shared click, type and next helpers, and
 * then read back what the backend stored by record type ("hotel", "food", "fare", "convence",
 * "expense", "attachment"). The failure tests stop the backend or point the app at a page that
 * does not return JSON, then check that the user is told and the typed values stay. The helpers
 * `submit` and `summaryRows` are shared, so the claim's dates and amounts recur in several
 * expected values.
 */
package com.Bravevan.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bravevan.app.activity.MasterActivity;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.expenses_section.ConveyanceCharge;
import com.Bravevan.app.expenses_section.ExpenseRewiseActivity;
import com.Bravevan.app.expenses_section.ExpensesFare;
import com.Bravevan.app.expenses_section.ExpensesFoodbill;
import com.Bravevan.app.expenses_section.ExpensesHotelbill;
import com.Bravevan.app.expenses_section.ImagesendActivity;
import com.Bravevan.app.fragment.SumbitInvoice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expense form, bill photo, expense wizard, and the expense summary's sums. */
public class ExpenseTest extends AppTestCase {

    /**
     * The "value" extra picks what MasterActivity shows, for example "EXPENSESFORM" for the form
     * or "EXPENSES" for the summary.
     */
    private static MasterActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class);
        return launch(MasterActivity.class, intent.putExtra("value", mode));
    }

    /** Types texts into fields: id, text, id, text ... */
    private static void fill(Activity screen, Object... idsAndTexts) {
        // Reads the arguments in pairs. An odd count ends in ArrayIndexOutOfBoundsException, and a
        // pair out of order ends in ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(screen, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
    }

    private static void waitForToast(String text) {
        // Polls until the latest toast has this exact text. If no toast has been shown yet, the
        // comparison is simply false, so the wait goes on.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the claim's own fields on the expense form, submits it and returns the invoice screen started. */
    private static SumbitInvoice submit(MasterActivity form) {
        // The claim's total of 289 is the local amount 150 plus the mobile bill 99 plus other
        // expenses 40. Later tests expect these exact dates and amounts.
        fill(form, R.id.foodbill_date, "2024-05-01", R.id.con_out_date, "2024-05-03", R.id.convenc_days, "2",
                R.id.con_amount, "150", R.id.mobbill_amount, "99", R.id.otherexpe_edt, "40", R.id.totalamount_edt, "289");
        click(form, R.id.button_login);
        return next(SumbitInvoice.class);
    }

    /** Opens the "EXPENSES" summary and returns the texts of its rows once it shows the expected count. */
    private static List<List<String>> summaryRows(int count) {
        // The list fills asynchronously, so it is read only after it has exactly `count` children.
        // Every child of a row is cast to TextView, so any other kind of view fails the cast.
        ViewGroup list = open("EXPENSES").findViewById(R.id.notification_recycler);
        waitUntil(() -> list.getChildCount() == count);
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < count; r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            List<String> texts = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                texts.add(((TextView) row.getChildAt(c)).getText().toString());
            }
            rows.add(texts);
        }
        return rows;
    }

    /** Opens the photo chooser, checks its three items and picks one; returns the intent it started. */
    private static Intent choosePhoto(Activity screen, int item) {
        click(screen, R.id.select_image);
        // The chooser is the latest dialog shown. It must list three items, and item 0 must be
        // "Take Photo".
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, chooser.getListView().getAdapter().getCount());
        assertEquals("Take Photo", chooser.getListView().getAdapter().getItem(0).toString());
        shadowOf(chooser).clickOnItem(item);
        // Returns the intent that was started for a result, so the caller can answer it with
        // receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void expenseFormPostsEachBillAndTheClaim() {
        login();
        MasterActivity form = open("EXPENSESFORM");
        // Each row holds, in order: the section header to click, its collapsible body, its amount
        // field, and its submit control. The matching row in `posts` gives the stored record type,
        // the amount key and the success toast.
        int[][] sections = {
                {R.id.hotelbill_txt, R.id.hotle_bill_layout, R.id.hotelamount_id, R.id.add_hotel_bill},
                {R.id.foodbill_txt, R.id.foodbill_layout, R.id.foodbillamount_edt, R.id.foodbilladd_txt},
                {R.id.fare_txt, R.id.fare_layout, R.id.fare_amount_edt, R.id.fare_add_txt},
                {R.id.conveance_txt, R.id.convence_layout, R.id.con_outamount_edt, R.id.conveyance_add_lbl}};
        String[][] posts = {{"hotel", "hotel_Amount", "Hotel bill submited!"}, {"food", "food_amount", "Food bill submited!"},
                {"fare", "fair_amount", "Fare bill submited!"}, {"convence", "co_amount", "Conveyance bill submited!"}};
        for (int i = 0; i < sections.length; i++) {
            View body = form.findViewById(sections[i][1]);
            // Clicking the header toggles the body open and shut. A third click reopens it so the
            // amount can be typed.
            click(form, sections[i][0]);
            assertEquals(View.VISIBLE, body.getVisibility());
            click(form, sections[i][0]);
            assertEquals(View.GONE, body.getVisibility());
            click(form, sections[i][0]);
            // Section i gets the amount "10" + i, that is "100", "101", "102" and "103", so each
            // stored record can be told apart.
            type(form, sections[i][2], "10" + i);
            click(form, sections[i][3]);
            // A successful submit collapses the section again.
            assertEquals(View.GONE, body.getVisibility());
            waitForToast(posts[i][2]);
            // Each record type gets one post in this test, so the first stored record of that type
            // is the one just sent.
            Map<String, String> bill = backend.stored(posts[i][0]).get(0);
            assertEquals("10" + i, bill.get(posts[i][1]));
            assertEquals("1", bill.get("user_id"));
        }

        submit(form);
        List<Map<String, String>> expenses = backend.stored("expense");
        // The newest stored claim is the one this form just sent.
        Map<String, String> claim = expenses.get(expenses.size() - 1);
        // The form keeps the returned claim id under "expenseid", and later bills and photos use
        // it.
        assertEquals(claim.get("id"), AppController.getInstance().getString("expenseid"));
        assertEquals("2024-05-01", claim.get("from"));
        assertEquals("289", claim.get("total"));
        assertTrue(backend.file("expense", claim.get("id")).length > 0);

        // The summary has one row per stored claim. The last row's first text shows the period
        // taken from the dates typed in `submit`.
        List<List<String>> rows = summaryRows(expenses.size());
        assertEquals("Period: 2024-05-01 To 2024-05-03", rows.get(expenses.size() - 1).get(0));
    }

    @Test
    public void billPhotoFromTheCameraIsAttachedToTheExpense() {
        login();
        SumbitInvoice screen = submit(open("EXPENSESFORM"));
        String expenseId = AppController.getInstance().getString("expenseid");
        ((Spinner) screen.findViewById(R.id.meeting_durtion_txt)).setSelection(2);
        Intent camera = choosePhoto(screen, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Before any photo exists, submit stops at "Please select an image" even though a type is
        // chosen.
        click(screen, R.id.distribuor_submit);
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        // The camera's answer carries the bitmap in the "data" extra.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        click(screen, R.id.distribuor_submit);
        waitForToast("Invoice Added");
        Map<String, String> attachment = backend.stored("attachment").get(0);
        assertEquals(expenseId, attachment.get("insert_id"));
        assertEquals("Food Bill", attachment.get("table_type"));
        assertEquals("1", attachment.get("user_id"));
        assertTrue(backend.file("attachment", attachment.get("id")).length > 0);

        // Skipping returns to the home screen and clears the stored claim id.
        click(screen, R.id.skip_txt);
        next(WelcomeActivity.class);
        assertNull(AppController.getInstance().getString("expenseid"));
    }

    @Test
    public void failedBillPostsOnTheFormCloseTheirDialogAndSaySo() {
        login();
        MasterActivity form = open("EXPENSESFORM");
        // With the backend stopped, every bill post fails.
        backend.stop();
        int[][] sections = {{R.id.hotelbill_txt, R.id.add_hotel_bill}, {R.id.foodbill_txt, R.id.foodbilladd_txt},
                {R.id.fare_txt, R.id.fare_add_txt}, {R.id.conveance_txt, R.id.conveyance_add_lbl}};
        for (int[] section : sections) {
            // Clears the last toast so the failure message is checked for this section alone, not
            // left over from the previous one.
            ShadowToast.reset();
            click(form, section[0]);
            click(form, section[1]);
            toldRequestFailed();
        }
    }

    /** The claim's answer comes after the user has left the form: it is stored, and nothing opens. */
    @Test
    public void claimAnsweredAfterTheFormIsLeftOpensNothing() {
        login();
        // Built with its own controller instead of `launch` so the test can take the screen
        // through pause, stop and destroy.
        ActivityController<MasterActivity> screen = Robolectric.buildActivity(MasterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("value", "EXPENSESFORM")).setup();
        fill(screen.get(), R.id.foodbill_date, "2024-05-01", R.id.totalamount_edt, "10");
        click(screen.get(), R.id.button_login);
        // The screen is destroyed before the claim's answer arrives.
        screen.pause().stop().destroy();
        // The id still gets stored once the answer comes in, yet no screen is started.
        waitUntil(() -> AppController.getInstance().getString("expenseid") != null);
        assertNull(nextStarted());
    }

    @Test
    public void expenseWizardPostsTheExpenseItsBillsAndThePhoto() {
        // `login` returns the home screen. Its expenses tile starts the wizard.
        click(login(), R.id.layout_expenses);
        ExpenseRewiseActivity expense = next(ExpenseRewiseActivity.class);
        fill(expense, R.id.foodbill_date, "2024-06-10", R.id.con_out_date, "2024-06-12", R.id.convenc_days, "3",
                R.id.con_amount, "210", R.id.mobbill_amount, "50", R.id.otherexpe_edt, "0", R.id.totalamount_edt, "260");
        click(expense, R.id.button_login);
        ExpensesHotelbill hotel = next(ExpensesHotelbill.class);
        // The claim's toast is already shown by the time the hotel screen opens, so no wait is
        // needed here.
        assertEquals("Expenses bill Submited successfully !", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = backend.stored("expense").get(0);
        String id = stored.get("id");
        assertEquals(id, AppController.getInstance().getString("expenseid"));
        assertEquals("2024-06-10", stored.get("from"));
        assertEquals("2024-06-12", stored.get("to"));
        assertEquals("210", stored.get("local_amount"));

        fill(hotel, R.id.hotledays_edt, "2", R.id.hotelamount_id, "1800", R.id.hotelplace_id, "Pune");
        click(hotel, R.id.submithoteldata_txt);
        ExpensesFoodbill food = next(ExpensesFoodbill.class);
        // The hotel post answers after the food screen has opened, so its toast has to be waited
        // for.
        waitForToast("Hotel bill submited!");
        // Skipping food means no "food" record is stored, as checked below.
        click(food, R.id.skip);
        ExpensesFare fare = next(ExpensesFare.class);
        fill(fare, R.id.faredays_edt, "1", R.id.fare_amount_edt, "700", R.id.fare_placet_edt, "Nashik");
        click(fare, R.id.fare_attachment);
        ConveyanceCharge conveyance = next(ConveyanceCharge.class);
        waitForToast("Fare bill submited!");
        click(conveyance, R.id.skip);

        ImagesendActivity upload = next(ImagesendActivity.class);
        ((Spinner) upload.findViewById(R.id.meeting_durtion_txt)).setSelection(1);
        Intent gallery = choosePhoto(upload, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A gallery pick answers with a content Uri. The screen reads the picture's bytes through
        // the content resolver, so a PNG is registered under that Uri first.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        click(upload, R.id.distribuor_submit);
        waitForToast("Image uploaded");

        assertEquals("Pune", backend.stored("hotel").get(0).get("hotel_place"));
        // Both bills carry the claim id that was stored when the claim was posted.
        assertEquals(id, backend.stored("hotel").get(0).get("expense_id"));
        assertTrue(backend.stored("food").isEmpty());
        assertEquals("700", backend.stored("fare").get(0).get("fair_amount"));
        assertEquals(id, backend.stored("fare").get(0).get("expense_id"));
        Map<String, String> attachment = backend.stored("attachment").get(0);
        assertEquals(id, attachment.get("insert_id"));
        assertEquals("Hotel Bill", attachment.get("table_type"));
        assertTrue(backend.file("attachment", attachment.get("id")).length > 0);

        // Finishing the upload returns to the home screen.
        click(upload, R.id.finish_txt);
        next(WelcomeActivity.class);
    }

    @Test
    public void expenseSummaryShowsTheSumsOfTheClaimAndItsBills() {
        login();
        MasterActivity form = open("EXPENSESFORM");
        fill(form, R.id.hotledays_edt, "3", R.id.hotelamount_id, "2400", R.id.fooddays_edt, "5",
                R.id.foodbillamount_edt, "600", R.id.faredays_edt, "7", R.id.fare_amount_edt, "1200",
                R.id.con_out_days_edt, "6", R.id.con_outamount_edt, "320");
        submit(form);
        // a second hotel bill, added on the form after the claim, goes on that claim
        fill(form, R.id.hotledays_edt, "1", R.id.hotelamount_id, "800");
        click(form, R.id.add_hotel_bill);
        waitForToast("Hotel bill submited!");

        // Hotel bills on one claim add up: 3 + 1 days and 2400 + 800 gives 4 days and 3200. The
        // total is every amount summed, fare included even though fare has no row: 150 + 99 + 3200
        // + 600 + 1200 + 320 + 40 = 5609. The typed total of 289 is not used.
        assertEquals(List.of("Period: 2024-05-01 To 2024-05-03", "Local days: 2", "Local amount: 150",
                "Mobile bill: 99", "Hotel days: 4", "Hotel amount: 3200", "Food days: 5", "Food amount: 600",
                "Conveyance days: 6", "Conveyance amount: 320", "Other expenses: 40", "Total: 5609"), summaryRows(1).get(0));
    }

    /** Types an amount and submits it; the request fails: the dialog closes, the user is told and the amount stays. */
    private static void submitFails(Activity screen, int amount, int submit) {
        // Clears any earlier toast so `toldRequestFailed` sees only this submit's message.
        ShadowToast.reset();
        type(screen, amount, "75");
        click(screen, submit);
        toldRequestFailed();
        // After the failure the amount field still holds "75".
        assertEquals("75", text(screen, amount));
    }

    @Test
    public void expenseWizardTellsTheFailureAndKeepsTheValuesWhenTheServerIsDown() {
        click(login(), R.id.layout_expenses);
        ExpenseRewiseActivity expense = next(ExpenseRewiseActivity.class);
        backend.stop();
        submitFails(expense, R.id.con_amount, R.id.button_login);
        // The backend is still stopped. Each bill screen is launched on its own rather than
        // reached through the wizard.
        submitFails(launch(ExpensesHotelbill.class), R.id.hotelamount_id, R.id.add_hotel_bill);
        submitFails(launch(ExpensesFoodbill.class), R.id.foodbillamount_edt, R.id.foodbilladd_txt);
        submitFails(launch(ExpensesFare.class), R.id.fare_amount_edt, R.id.fare_add_txt);
        submitFails(launch(ConveyanceCharge.class), R.id.con_outamount_edt, R.id.conveyance_add_lbl);
    }

    @Test
    public void conveyanceTellsTheFailureWhenTheReplyIsNotJson() throws IOException {
        login();
        // Port 0 lets the system pick a free port. The page answers with status 200 and an HTML
        // body, so the request itself succeeds but the reply is not JSON.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>Service Unavailable</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        // Points the "sales.server" property at the local page before the conveyance screen is
        // launched.
        System.setProperty("sales.server", "http://127.0.0.1:" + page.getAddress().getPort());
        try {
            submitFails(launch(ConveyanceCharge.class), R.id.con_outamount_edt, R.id.conveyance_add_lbl);
        } finally {
            // Stopping in `finally` frees the port even when the check fails. The 0 means no
            // delay.
            page.stop(0);
        }
    }

    @Test
    public void photoUploadAsksForTheTypeAndThePhotoFirst() {
        login();
        ImagesendActivity upload = launch(ImagesendActivity.class);
        click(upload, R.id.distribuor_submit);
        assertEquals("Please select a document type", ShadowToast.getTextOfLatestToast());
        ((Spinner) upload.findViewById(R.id.meeting_durtion_txt)).setSelection(4);
        // Runs the pending main-thread work so the spinner's selection takes effect before the
        // next submit.
        shadowOf(Looper.getMainLooper()).idle();
        click(upload, R.id.distribuor_submit);
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        // Both checks stop the upload before anything is posted.
        assertTrue(backend.stored("attachment").isEmpty());
    }
}
