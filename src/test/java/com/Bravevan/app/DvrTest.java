/*
 * Drives the DVR flows end to end against the test backend: each test grants location, sets a GPS
 * fix and logs in, then walks the home screen, DVR form, dealer and distributor forms, search
 * screens and summary pages as a user would. Results are checked in three places: screen texts,
 * what the backend stored, and the rows the summary lists show afterwards. A shadow Geocoder maps
 * the one known fix to a fixed address, so the forms show a predictable location.
 */
package com.Bravevan.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Bravevan.app.activity.DVRModuleActivity;
import com.Bravevan.app.activity.DVRSectionActivity;
import com.Bravevan.app.activity.DealerActivity;
import com.Bravevan.app.activity.DistributorSearchActivity;
import com.Bravevan.app.activity.Distributor_Activity;
import com.Bravevan.app.activity.SearchActivity;
import com.Bravevan.app.activity.WelcomeActivity;
import com.Bravevan.app.appUtility.AppController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** DVR summary, dealer DVR, distributor DVR; the forms' required fields, a fix with no address and an unreachable server; the distributor search filter. */
@Config(shadows = DvrTest.DeviceGeocoder.class)
public class DvrTest extends AppTestCase {

    /**
     * The one fix the geocoder knows. DeviceGeocoder compares with ==, so a fix must be set from
     * these same constants to get an address.
     */
    private static final double LAT = 28.5706, LNG = 77.3272;
    /**
     * Matches how the summary rows print the report date: day and month without leading zeros.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("d/M/yyyy"));

    /**
     * The device's geocoder: the address of the fix given below, none elsewhere. (Robolectric's
     * ShadowGeocoder keeps its answer per instance, and the app makes a new Geocoder on each use.)
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Replaces getFromLocation for every Geocoder instance, so each new Geocoder the app makes
         * answers alike. Anywhere else it returns an empty list, not null.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (latitude == LAT && longitude == LNG) {
                Address address = new Address(Locale.getDefault());
                // Sublocality, then locality; the dealer form joins them as Sector 18 Noida and
                // the distributor form as Sector 18, Noida.
                address.setSubLocality("Sector 18");
                address.setLocality("Noida");
                found.add(address);
            }
            return found;
        }
    }

    /** Location granted, GPS on with a fix; logs in and opens the DVR form from the home screen's tile. */
    private static DVRModuleActivity dvrForm() {
        // The permission and fix are set before login, so every screen opened afterwards finds
        // them.
        gpsFix(LAT, LNG);
        return dvrForm(login());
    }

    /** Location granted and GPS on with a fix at the given place. */
    private static void gpsFix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application shadow, which is what the app's ContextCompat permission
        // checks consult.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        // Enabled first, since GpsTracker reads GPS only when the provider is on.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Sets the provider's last known location, which is what LocationHelper reads; no listener
        // updates are involved.
        gps.simulateLocation(fix);
    }

    private static DVRModuleActivity dvrForm(WelcomeActivity home) {
        click(home, R.id.layout_dvr);
        DVRModuleActivity form = next(DVRModuleActivity.class);
        // The address shows that the fix reached the geocoder: Sector 18 and Noida joined with a
        // space.
        assertEquals("Sector 18 Noida", text(form, R.id.userlocation));
        return form;
    }

    private static DVRSectionActivity summary(WelcomeActivity home) {
        // The DVR summary is reached through the navigation drawer: the toolbar icon opens it,
        // then its DVR entry is tapped.
        click(home, R.id.toolbar_ivDrawer);
        click(home, R.id.dvr_navi);
        return next(DVRSectionActivity.class);
    }

    /** The rows of a list, each as the texts of its TextViews joined by " | ". */
    private static List<String> rows(Activity screen, int list) {
        // Only rows the RecyclerView has laid out are its children, so a long list counts just the
        // rows visible at the configured screen size.
        ViewGroup rows = screen.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Depth-first, so the texts follow the row's view order; a DealerAdapter row gives
            // Date: ... | Dealer: ... | Firm: ... | Place: ... | Mobile: ....
            collect(rows.getChildAt(i), texts);
            out.add(String.join(" | ", texts));
        }
        return out;
    }

    private static void collect(View view, List<String> texts) {
        // EditText and Button are TextViews too, so their texts are collected as well.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The tap goes to the row's searc_iteam view, not to the row view itself.
     */
    private static void tapRow(Activity screen, int list, int index) {
        ((ViewGroup) screen.findViewById(list)).getChildAt(index).findViewById(R.id.searc_iteam).performClick();
    }

    /** Picks an entry of a spinner as a tap in its drop-down would. */
    private static void pick(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with equals, so the spinner must hold Strings that match exactly.
            if (item.equals(spinner.getItemAtPosition(i))) {
                // Selects without animation; the idle that follows delivers the selection callback
                // the spinner posts to the main looper before the test goes on.
                spinner.setSelection(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(item + " is not offered");
    }

    private static void tab(DVRSectionActivity screen, String label) {
        ViewGroup tabs = screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each child of tabLayout is taken to be a TextView holding its label; a tab made of
            // other views makes the cast throw.
            if (label.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        fail("no tab " + label);
    }

    private static WelcomeActivity submitted(Activity form, int button, String toast) {
        // Cleared first, so an identical toast from an earlier submit cannot end the wait early.
        ShadowToast.reset();
        click(form, button);
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit also returns the user to the home screen, which is then launched
        // from the started intent.
        return next(WelcomeActivity.class);
    }

    private static void fillDealer(DealerActivity form, String firm) {
        type(form, R.id.firmName_edt, firm);
        type(form, R.id.concern_nam, "Kiran Rao");
        type(form, R.id.des_nam, "Owner");
        type(form, R.id.mobileno, "9876543210");
    }

    @Test
    public void summaryPagesDealerAndDistributorVisitsAndItsTitleOpensTheForm() {
        // The summary opens on the dealer page. Switching tabs changes the title asynchronously,
        // hence the waits.
        DVRSectionActivity summary = summary(login());
        assertEquals("Dealer visits", text(summary, R.id.dvr_title));
        tab(summary, "Distributor");
        waitUntil(() -> "Distributor visits".equals(text(summary, R.id.dvr_title)));
        tab(summary, "Dealer");
        waitUntil(() -> "Dealer visits".equals(text(summary, R.id.dvr_title)));

        click(summary, R.id.dvr_title);
        // Tapping the title starts the DVR form with the extra value set to DVRFORM.
        assertEquals("DVRFORM", next(DVRModuleActivity.class).getIntent().getStringExtra("value"));
    }

    @Test
    public void dealerReportIsFiledForASearchedDealerAndListed() {
        // First visit: a new dealer is typed in by name.
        click(dvrForm(), R.id.dealer_user);
        DealerActivity form = next(DealerActivity.class);
        assertEquals("Sector 18 Noida", text(form, R.id.my_location));
        type(form, R.id.dealer_nam, "Kiran Hardware");
        fillDealer(form, "Kiran Ply House");
        View other = form.findViewById(R.id.layout_other);
        // The free-text remark box stays hidden until the remark other is chosen.
        assertEquals(View.GONE, other.getVisibility());
        pick(form, R.id.deremarks_spin, "other");
        assertEquals(View.VISIBLE, other.getVisibility());
        type(form, R.id.dealer_other_edt, "Wants a price list");
        WelcomeActivity home = submitted(form, R.id.dealer_sumbit, "Your DVR report Added Successfully");

        // A second visit to the same dealer, found through the search.
        click(dvrForm(home), R.id.dealer_user);
        // Second visit: the dealer is found through SearchActivity instead of typed.
        click(next(DealerActivity.class), R.id.search_img);
        SearchActivity search = next(SearchActivity.class);
        // Cleared so that the count below covers only this search's Response logs.
        ShadowLog.reset();
        for (String typed : List.of("k", "ki", "kir", "kira", "kiran")) {
            type(search, R.id.search, typed); // typed quickly: earlier queries' answers arrive after the last key
        }
        // Five logs mean every query was answered. Only then must the list show the last query's
        // match, not a later-arriving answer to an earlier prefix.
        waitUntil(() -> ShadowLog.getLogsForTag("Response").size() == 5);
        assertEquals(List.of("Kiran Hardware"), rows(search, R.id.searchrecyclerview));
        tapRow(search, R.id.searchrecyclerview, 0);
        DealerActivity again = next(DealerActivity.class);
        // Picking the row opens a new DealerActivity carrying the chosen dealer's name.
        assertEquals("Kiran Hardware", text(again, R.id.dealer_nam));
        fillDealer(again, "Kiran Doors");
        pick(again, R.id.deremarks_spin, "Approach for stock lifting.");
        home = submitted(again, R.id.dealer_sumbit, "Your DVR report Added Successfully");

        // Stored in submission order: the first report carries the free-text remark, the second
        // the searched dealer with the geocoded place.
        List<Map<String, String>> stored = backend.stored("dealer");
        assertEquals(2, stored.size());
        assertEquals("Wants a price list", stored.get(0).get("others"));
        Map<String, String> second = stored.get(1);
        assertEquals("1", second.get("who_is_user"));
        assertEquals("Kiran Hardware", second.get("dealer_name"));
        assertEquals("Approach for stock lifting.", second.get("remarks"));
        assertEquals("Sector 18 Noida", second.get("place"));

        DVRSectionActivity summary = summary(home);
        // Two reports give two rows; index 1 is the later visit, with firm Kiran Doors.
        waitUntil(() -> rows(summary, R.id.notification_recycler).size() == 2);
        assertEquals("Date: " + TODAY + " | Dealer: Kiran Hardware | Firm: Kiran Doors | Place: Sector 18 Noida"
                + " | Mobile: 9876543210", rows(summary, R.id.notification_recycler).get(1));
    }

    @Test
    public void distributorReportIsFiledForAPickedDistributorAndListed() {
        click(dvrForm(), R.id.distributor_click);
        click(next(Distributor_Activity.class), R.id.distributor_search);
        DistributorSearchActivity search = next(DistributorSearchActivity.class);
        // Five seeded distributors are listed; row 1 is Metro Distributors, whose id the backend
        // stores as 102.
        waitUntil(() -> rows(search, R.id.searchrecyclerview).size() == 5);
        tapRow(search, R.id.searchrecyclerview, 1);

        Distributor_Activity form = next(Distributor_Activity.class);
        assertEquals("Metro Distributors", text(form, R.id.distributer_name));
        // The distributor form shows the address with a comma, unlike the dealer form's space.
        assertEquals("Sector 18, Noida", text(form, R.id.my_dlocation));
        // The remarks spinner is filled from the server, so the test waits for its six entries
        // before picking.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.remarks_spin)).getCount() == 6);
        pick(form, R.id.remarks_spin, "Payment collected");
        pick(form, R.id.meeting_durtion_txt, "30 minutes to 1 hour");
        type(form, R.id.firm_name_dis, "Metro Steel");
        WelcomeActivity home = submitted(form, R.id.distribuor_submit, "DVR added successfully");

        // The stored row ties the report to the picked distributor's id, not to its name.
        Map<String, String> row = backend.stored("dvr").get(0);
        assertEquals("1", row.get("user_id"));
        assertEquals("102", row.get("distributor_id"));
        assertEquals("Metro Steel", row.get("dvr_firm_name"));
        assertEquals("Sector 18, Noida", row.get("location"));

        DVRSectionActivity summary = summary(home);
        tab(summary, "Distributor");
        // The distributor page lists one row built from that report, with remark and duration as
        // picked.
        waitUntil(() -> rows(summary, R.id.notification_recycler).equals(List.of("Date: " + TODAY
                + " | Distributor: Metro Distributors | Area: sa | Duration: 30 minutes to 1 hour | Remark: Payment collected")));
    }

    @Test
    public void dealerFormMarksTheFirstMissingFieldAndSendsNothing() {
        click(dvrForm(), R.id.dealer_user);
        DealerActivity form = next(DealerActivity.class);
        ShadowToast.reset();
        // Fields in the order the form checks them; each submit marks only the first empty one.
        int[] fields = {R.id.firmName_edt, R.id.concern_nam, R.id.des_nam, R.id.mobileno};
        // Example: at k = 0 the submit has every field empty, so it expects Required on
        // firmName_edt and no error on concern_nam, then fills firmName_edt so the next pass moves
        // on to concern_nam.
        for (int k = 0; k < fields.length; k++) {
            click(form, R.id.dealer_sumbit);
            assertEquals("Required", String.valueOf(((EditText) form.findViewById(fields[k])).getError()));
            if (k + 1 < fields.length) {
                assertNull(((EditText) form.findViewById(fields[k + 1])).getError());
            }
            type(form, fields[k], "x");
        }
        // The field errors were shown without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(form, R.id.dealer_sumbit);
        shadowOf(Looper.getMainLooper()).idle();
        // All four fields are filled but no remark is picked: a toast appears, no screen is
        // started and nothing is stored.
        assertEquals("Please select a remark", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(backend.stored("dealer").isEmpty());
    }

    @Test
    public void distributorFormAsksForTheDistributorRemarkAndDurationAndSendsNothing() {
        click(dvrForm(), R.id.distributor_click);
        Distributor_Activity form = next(Distributor_Activity.class);
        waitUntil(() -> ((Spinner) form.findViewById(R.id.remarks_spin)).getCount() == 6);
        pick(form, R.id.remarks_spin, "Payment collected");
        pick(form, R.id.meeting_durtion_txt, "30 minutes to 1 hour");
        ShadowToast.reset();
        click(form, R.id.distribuor_submit); // no distributor picked
        shadowOf(Looper.getMainLooper()).idle();
        // The one message covers the missing distributor even though remark and duration are set.
        assertEquals("Please select the distributor, a remark and the meeting duration", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(backend.stored("dvr").isEmpty());
    }

    @Test
    public void formsOpenWhereTheGeocoderKnowsNoAddress() {
        // A fix the geocoder has no address for, so it returns an empty list.
        gpsFix(10.0, -30.0); // at sea
        click(login(), R.id.layout_dvr);
        DVRModuleActivity dvr = next(DVRModuleActivity.class);
        // The screens still open, showing an empty location instead of failing.
        assertEquals("", text(dvr, R.id.userlocation));
        click(dvr, R.id.dealer_user);
        assertEquals("", text(next(DealerActivity.class), R.id.my_location));
        // The DVR screen stays usable after the dealer form was opened, since in Robolectric both
        // activities remain created.
        click(dvr, R.id.distributor_click);
        assertEquals("", text(next(Distributor_Activity.class), R.id.my_dlocation));
    }

    @Test
    public void dvrFormsTellTheUserWhenTheServerCannotBeReached() {
        // Every screen is prepared while the backend is up, so only the submits and the remark
        // load meet the stopped server.
        DVRModuleActivity dvr = dvrForm();
        click(dvr, R.id.dealer_user);
        DealerActivity dealer = next(DealerActivity.class);
        fillDealer(dealer, "Kiran Ply House");
        pick(dealer, R.id.deremarks_spin, "Approach for stock lifting.");
        click(dvr, R.id.distributor_click);
        click(next(Distributor_Activity.class), R.id.distributor_search);
        DistributorSearchActivity search = next(DistributorSearchActivity.class);
        waitUntil(() -> rows(search, R.id.searchrecyclerview).size() == 5);
        tapRow(search, R.id.searchrecyclerview, 1);
        Distributor_Activity distributor = next(Distributor_Activity.class);
        waitUntil(() -> ((Spinner) distributor.findViewById(R.id.remarks_spin)).getCount() == 6);
        pick(distributor, R.id.remarks_spin, "Payment collected");
        pick(distributor, R.id.meeting_durtion_txt, "30 minutes to 1 hour");

        // From here on, every request fails to connect.
        backend.stop();
        click(dealer, R.id.dealer_sumbit);
        toldRequestFailed();
        click(distributor, R.id.distribuor_submit);
        toldRequestFailed();
        click(dvr, R.id.distributor_click);
        next(Distributor_Activity.class); // cannot load its remarks
        toldRequestFailed();
        // The stored lists are read after the stop and must still be empty.
        assertTrue(backend.stored("dealer").isEmpty());
        assertTrue(backend.stored("dvr").isEmpty());
    }

    @Test
    public void distributorListNarrowsAsTypedAndAFilteredRowPicksItsDistributor() {
        click(dvrForm(), R.id.distributor_click);
        click(next(Distributor_Activity.class), R.id.distributor_search);
        DistributorSearchActivity search = next(DistributorSearchActivity.class);
        // The list is loaded from the server once; the filtering that follows works on that list
        // without a wait.
        waitUntil(() -> rows(search, R.id.searchrecyclerview).size() == 5);
        type(search, R.id.search, "Co");
        // The filter applies as each text is set, so rows are checked right after typing; Co
        // leaves one distributor.
        assertEquals(List.of("Coastal Supply Co"), rows(search, R.id.searchrecyclerview));
        // An empty filter restores all five.
        type(search, R.id.search, "");
        assertEquals(5, rows(search, R.id.searchrecyclerview).size());
        type(search, R.id.search, "Tra");
        assertEquals(List.of("Sunrise Traders"), rows(search, R.id.searchrecyclerview));

        // Row 0 of the filtered list is tapped, and the id stored under disid follows that
        // distributor: 101.
        tapRow(search, R.id.searchrecyclerview, 0);
        assertEquals("Sunrise Traders", text(next(Distributor_Activity.class), R.id.distributer_name));
        assertEquals("101", AppController.getInstance().getString("disid"));
    }

    private void post(String endpoint, String form) throws IOException {
        // Posts straight to the backend under /sales-app/, bypassing the app, to seed rows the app
        // did not make.
        HttpURLConnection request = (HttpURLConnection) new URL(backend.url() + "/sales-app/" + endpoint).openConnection();
        request.setDoOutput(true);
        request.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        request.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status; anything but 200 fails the test.
        assertEquals(200, request.getResponseCode());
    }

    /** A page's view is rebuilt (as on coming back from the back stack) while its fragment stays. */
    private static void rebuildPage(DVRSectionActivity summary) {
        FragmentManager pages = summary.getFragmentManager();
        Fragment page = pages.findFragmentById(R.id.pager);
        // commitNow runs each transaction at once: detach destroys the page's view, and attach
        // recreates it on the same fragment instance.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
    }

    @Test
    public void summaryPageRebuiltListsEachVisitOnce() throws IOException {
        // Minimal form bodies for one dealer visit and one distributor visit.
        String dealer = "who_is_user=1&dealer_name=D&firm_name=F&mobile_number=9&place=P";
        String dvr = "user_id=1&distributor_id=101&area=A&time_duration=T&remark=R";
        post("insert_dealer", dealer);
        post("insert_dvr", dvr);
        DVRSectionActivity summary = summary(login());
        // One seeded dealer report gives one row on the dealer page.
        waitUntil(() -> rows(summary, R.id.notification_recycler).size() == 1);
        post("insert_dealer", dealer);
        rebuildPage(summary);
        // Two reports are stored now. A page that kept its old row and added the fetched ones
        // would show three, so waiting for more than one and then requiring exactly two catches
        // that.
        waitUntil(() -> rows(summary, R.id.notification_recycler).size() > 1);
        assertEquals(2, rows(summary, R.id.notification_recycler).size());

        tab(summary, "Distributor");
        // The same check on the distributor page: one row, then exactly two after a second report
        // and a rebuild.
        waitUntil(() -> rows(summary, R.id.notification_recycler).size() == 1);
        post("insert_dvr", dvr);
        rebuildPage(summary);
        waitUntil(() -> rows(summary, R.id.notification_recycler).size() > 1);
        assertEquals(2, rows(summary, R.id.notification_recycler).size());
    }
}
