/*
 * Robolectric tests for the profile screen opened from the home drawer: the details it shows after
 * login, the avatar that Glide loads, and the expense-report request sent from its dialog, both
 * when the backend answers and when it has been stopped.
 */
package com.Bravevan.app;

import android.app.Dialog;
import android.widget.ImageView;

import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.user.ProfileActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Profile: the stored details, the avatar, and the expense report mail. */
public class ProfileTest extends AppTestCase {

    @Test
    public void profileShowsTheDetailsAndMailsTheExpenseReport() {
        WelcomeActivity home = login();
        click(home, R.id.profile_navi);
        ProfileActivity profile = next(ProfileActivity.class);
        assertEquals("Asha Verma", text(profile, R.id.executive_name));
        assertEquals("Sales Executive", text(profile, R.id.designation));
        assertEquals("EMP001", text(profile, R.id.view_two));
        assertEquals("asha.verma@company.example", text(profile, R.id.view_three));
        assertEquals("1/4/2019", text(profile, R.id.view_four));
        assertEquals("North Zone", text(profile, R.id.view_six));
        ImageView avatar = profile.findViewById(R.id.nav_ivAvtar);
        // Glide loads the avatar asynchronously; the drawable type shows that the load has
        // finished.
        waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable);

        // The toast is cleared so that the later wait sees only this request's answer.
        ShadowToast.reset();
        click(profile, R.id.requestforexpenses_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog).performClick();
        // The dialog closes on the click itself, before the answer arrives.
        assertFalse(dialog.isShowing());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No expenses to report for Asha Verma", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedExpenseReportRequestClosesItsDialogAndSaysSo() {
        click(login(), R.id.profile_navi);
        ProfileActivity profile = next(ProfileActivity.class);
        // The backend is stopped only after the profile screen has loaded, so only the report
        // request fails.
        backend.stop();
        click(profile, R.id.requestforexpenses_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        toldRequestFailed();
    }
}
