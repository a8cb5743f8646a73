/*
 * Drives the manager side. The seeded "demo" centre manager signs in through the login form to
 * check ratings, bookings, slot allocations, reports, the guidelines page and sign-out, while the
 * head-office menu is opened straight through FormNavigator for its booking and rating reports.
 * Data is seeded through ParseAdmin, often past 100 objects, so a screen that read only the
 * server's first page of results would fail. Expected figures come from the server itself through
 * count and call, or from reflection into the chart's dataset and the user's session token.
 * madeAYearAgo edits the database directly with psql.
 */
package za.co.lanrorix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.FormDriver.*;
import static testsupport.ParseAdmin.*;

import com.codename1.charts.ChartComponent;
import com.codename1.charts.models.CategorySeries;
import com.codename1.charts.views.RoundChart;
import com.codename1.components.MultiButton;
import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.spinner.Picker;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseUser;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import formfactory.FormNavigator;
import helper.DateTime;
import testsupport.ParseAdmin;
import testsupport.Screens;
import za.co.lanrorix.LoginForm;
import za.co.lanrorix.cipcmanager.CIPCManagerBookingReports;
import za.co.lanrorix.cipcmanager.CIPCManagerMainMenuForm;
import za.co.lanrorix.cipcmanager.CIPCManagerRatingReports;
import za.co.lanrorix.cipcmanager.CIPCManagerRatingReportsView;

/** The managers' jobs: the seeded centre manager demo, and CIPC's head-office reports. */
public class ManagerJobsTest {
    private final ParseAdmin parse = new ParseAdmin();

    @After
    public void cleanUp() {
        closeDialogs();
        parse.cleanUp();
    }

    /**
     * Types the demo username and the given password into the first two text fields, then taps
     * Login.
     */
    static void signIn(String password) {
        start();
        List<TextField> fields = all(TextField.class);
        type(fields.get(0), "demo");
        type(fields.get(1), password);
        tap("Login");
    }

    static void menu(String button) {
        // 12345 is the password that signs in; managerSignsInAndOut shows that 54321 is refused.
        signIn("12345");
        form(ManagerCovidMainMenuForm.class);
        tap(button);
    }

    /** Searches the centre's bookings of one day on the bookings screen. */
    static void searchBookings(Date day) {
        List<Picker> days = all(Picker.class);
        pick(days.get(0), day);
        pick(days.get(1), day);
        tap("Search");
    }

    /**
     * Creates a rating for the centre and reads it back, so the returned object carries the
     * server's fields.
     */
    JSONObject rating(String centre, int stars, String comment) {
        return parse.get("Rating", parse.create("Rating", new JSONObject().put("serviceCentre", pointer("ServiceCentre", centre))
                .put("ratingValue", stars).put("comment", comment)));
    }

    @Test
    public void managerSignsInAndOut() {
        // A wrong password must leave the login form up with no current user.
        signIn("54321");
        answer("Invalid username/password.", "Ok");
        assertTrue(Screens.current() instanceof LoginForm);
        assertNull(ParseUser.getCurrent());

        menu("View SST Ratings");
        form(ManagerViewRatings.class);
        assertEquals("Demo Manager", ParseUser.getCurrent().getString("firstName") + " " + ParseUser.getCurrent().getString("surname"));
        // Returns to the main menu on the EDT. The logout button is found by its LabelWhiteRight
        // style, not by its text.
        edt(() -> FormNavigator.managerMainMenu(false));
        tap(find(Button.class, b -> "LabelWhiteRight".equals(b.getUIID())));
        answer("Would you like to logout?", "Yes");
        form(LoginForm.class);
        assertNull(ParseUser.getCurrent());
    }

    @Test
    public void managerFindsBookingsByDatesAndCancelsOne() {
        String surname = "M" + unique();
        String id = idNumber();
        // Two bookings at the demo centre on the same day: the one to cancel at 10:00 and one that
        // stays at 11:00.
        String booking = parse.booking(parse.demoCentre(), weekday(5, 10, 0), surname, id, null);
        String standing = "S" + unique();
        parse.booking(parse.demoCentre(), weekday(5, 11, 0), standing, idNumber(), null);
        menu("View Service Centre Bookings");
        form(ManagerViewBookings.class);
        // Both day pickers get the same day, so the search covers just that day.
        searchBookings(weekday(5, 12, 0));
        MultiButton row = find(MultiButton.class, m -> ("Test " + surname).equals(m.getTextLine1()));
        // The expected reason text is read by following the booking's bookingReason pointer to its
        // description.
        String reason = parse.get("BookingReason", parse.get("Booking", booking).getJSONObject("bookingReason").getString("objectId")).getString("description");
        assertEquals("Booking reason: " + reason, row.getTextLine3());

        tap(row);
        answer("ID Number: " + id, "Cancel Booking");
        answer("Are you sure that you would like to cancel this booking for Test " + surname, "Yes");
        answer("You have cancelled your", "Ok");
        form(ManagerCovidMainMenuForm.class);
        // The cancelled field now holds the manager's name rather than the customer's.
        assertEquals("Demo Manager", parse.get("Booking", booking).getString("cancelled"));
        assertTrue(printed.toString().contains("sending sms to 07" + id.substring(5)));

        // searched again, the cancelled booking is no longer offered
        tap("View Service Centre Bookings");
        form(ManagerViewBookings.class);
        searchBookings(weekday(5, 12, 0));
        // Waiting for the standing booking's row first ensures the results have loaded before the
        // cancelled one is checked to be absent.
        find(MultiButton.class, m -> ("Test " + standing).equals(m.getTextLine1()));
        assertFalse(text(Screens.current()).contains("Test " + surname));
    }

    @Test
    public void managerSeesTheCentresRatingsNewestFirst() {
        String u = unique();
        // The older rating is created first, so in newest-first order it comes 101st and shows
        // only if more than the first page is read.
        rating(parse.demoCentre(), 2, "Older " + u);
        // more than the server's default first 100
        for (int i = 0; i < 100; i++) {
            rating(parse.demoCentre(), 5, "Newer " + u);
        }
        menu("View SST Ratings");
        String shown = text(form(ManagerViewRatings.class));
        // The screen text is the failure message if the newer rating is missing or placed after
        // the older one.
        assertTrue(shown, shown.indexOf("Newer " + u) >= 0 && shown.indexOf("Newer " + u) < shown.indexOf("Older " + u));
    }

    @Test
    public void managerAddsUpdatesAndDeletesSlotAllocations() {
        String centre = parse.demoCentre();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // n is a random day offset from 200 to 2199.
        int n = 200 + (int) (Math.random() * 2000);
        // 100 earlier days, so that the server's default first 100 would hide the rest
        for (int k = n - 100; k <= n + 10; k += k < n ? 1 : 10) {
            parse.create("SSTDayAllocation", new JSONObject().put("day", date(weekday(k, hour, 0))).put("numberOfSlots", 2)
                    .put("serviceCentre", pointer("ServiceCentre", centre)));
        }
        String day = "Date " + new DateTime(weekday(n + 5, hour, 0)).getDate();
        menu("Maintain Booking Slots");
        form(ManagerMaintainBookingSlots.class);
        tap("New Booking Slot Allocation");
        form(ManagerMaintainNewBookingSlots.class);
        // The allocation on day n, which comes after 100 earlier ones, must be listed with its 2
        // slots.
        find(MultiButton.class, m -> new DateTime(weekday(n, hour, 0)).getDate().equals(m.getTextLine1()) && "2".equals(m.getTextLine2()));
        List<Picker> pickers = all(Picker.class);
        // Yesterday, 24 hours back, must be refused as already passed. The second Picker sets the
        // number of slots, here 3.
        pick(pickers.get(0), new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        pick(pickers.get(1), 3);
        tap("Add");
        answer("The selected time has already passed today.", "Ok");
        pick(pickers.get(0), weekday(n + 5, hour, 0));
        pick(pickers.get(1), 3);
        tap("Add");
        answer("The Slot Allocation has been added successfully", "Ok");
        form(ManagerMaintainBookingSlots.class);
        List<String> rows = new java.util.ArrayList<>();
        all(MultiButton.class).forEach(m -> rows.add(m.getTextLine1() + " " + m.getTextLine2()));
        String before = "Date " + new DateTime(weekday(n, hour, 0)).getDate() + " 2 Slots";
        String after = "Date " + new DateTime(weekday(n + 10, hour, 0)).getDate() + " 2 Slots";
        int added = rows.indexOf(day + " 3 Slots");
        // The new row must sit between the rows for days n and n+10, so the list is in date order
        // and holds rows beyond the first 100.
        assertTrue(rows.toString(), 0 <= rows.indexOf(before) && rows.indexOf(before) < added && added < rows.indexOf(after));

        MultiButton row = find(MultiButton.class, m -> day.equals(m.getTextLine1()));
        // its white text stands on a dark fill
        int fill = row.getStyle().getBgColor();
        // The fill's red, green and blue bytes must sum below 0x180 (384), an average under 128.
        // For example, 0x333333 sums to 153 and passes.
        assertTrue(Integer.toHexString(fill), (fill >> 16 & 0xff) + (fill >> 8 & 0xff) + (fill & 0xff) < 0x180);
        tap(row);
        form(ManagerMaintainNewBookingSlots.class);
        // Reopening the row and choosing 5 updates it. The row is then found by its new "5 Slots"
        // line before it is deleted.
        pick(all(Picker.class).get(1), 5);
        tap("Update");
        answer("The Slot Allocation has been updated successfully", "Ok");
        form(ManagerMaintainBookingSlots.class);
        tap(find(MultiButton.class, m -> day.equals(m.getTextLine1()) && "5 Slots".equals(m.getTextLine2())));
        form(ManagerMaintainNewBookingSlots.class);
        tap("Delete");
        answer("Are you sure you would like to delete this Slot Allocation", "Yes");
        form(ManagerMaintainBookingSlots.class);
        assertFalse(text(Screens.current()).contains(day));
    }

    /** The number of the class's objects that match the where clause. */
    int count(String className, String where) {
        // count=1 with limit=0 asks the server for the number of matches only, with no objects.
        // The where clause is URL-encoded as UTF-8.
        return parse.call("GET", "classes/" + className + "?count=1&limit=0&where=" + java.net.URLEncoder.encode(where,
                java.nio.charset.StandardCharsets.UTF_8), null).getInt("count");
    }

    /** The slices of the pie chart on the tab: category and value, one a line. */
    static String slices(Tabs tabs, int tab) throws ReflectiveOperationException {
        // The dataset is RoundChart's private mDataset, read by reflection. The chart is the one
        // whose parent is the given tab's component.
        java.lang.reflect.Field data = RoundChart.class.getDeclaredField("mDataset");
        data.setAccessible(true);
        CategorySeries series = (CategorySeries) data.get(find(ChartComponent.class, c -> c.getParent() == tabs.getTabComponentAt(tab)).getChart());
        String slices = "";
        for (int i = 0; i < series.getItemCount(); i++) {
            // Each value is cut to an int, so a category Cancelled with value 3.0 gives the line
            // "Cancelled 3".
            slices += series.getCategory(i) + " " + (int) series.getValue(i) + "\n";
        }
        return slices;
    }

    @Test
    public void managerSeesTheCentresReports() throws Exception {
        String centre = parse.demoCentre();
        // The expected counts are read from the server, so bookings that other tests leave at the
        // demo centre are counted too.
        parse.booking(centre, weekday(6, 10, 0), "R" + unique(), idNumber(), "Demo Manager");
        // more than the server's default first 100, on a day far off
        for (int i = 0; i < 100; i++) {
            parse.booking(centre, weekday(3000, 10, 0), "R" + unique(), idNumber(), null);
        }
        rating(centre, 4, "Fine");
        String at = "{\"serviceCentre\":" + pointer("ServiceCentre", centre) + ",";
        // The Bookings tab must read exactly two lines, uncancelled then cancelled, split by
        // whether the cancelled field exists.
        String bookings = "Bookings " + count("Booking", at + "\"cancelled\":{\"$exists\":false}}")
                + "\nCancelled " + count("Booking", at + "\"cancelled\":{\"$exists\":true}}") + "\n";
        int fourStars = count("Rating", at + "\"ratingValue\":4}");
        menu("SST Booking Reports");
        form(ServiceCentreReports.class);
        Tabs tabs = find(Tabs.class, t -> true);
        assertEquals("Bookings Report Ratings Report", tabs.getTabTitle(0) + " " + tabs.getTabTitle(1));
        assertEquals(bookings, slices(tabs, 0));
        // The Ratings tab need only contain the four-star line with the server's count.
        assertTrue(slices(tabs, 1), slices(tabs, 1).contains("4 Stars " + fourStars + "\n"));
    }

    @Test
    public void managerSeesTheGuidelinesPage() throws Exception {
        // The expected address is the COVID_ENDPOINT parameter from the server's config. The page
        // is then fetched directly and must contain its heading.
        String page = parse.call("GET", "config", null).getJSONObject("params").getString("COVID_ENDPOINT");
        menu("COVID 19 Guidelines");
        form(Covid19Guidelines.class);
        BrowserComponent browser = find(BrowserComponent.class, b -> true);
        assertEquals(page, browser.getURL());
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("<h1>COVID-19 Guidelines</h1>"));
        }
    }

    /** Moves the booking's creation a year back, straight in the database, as if it had been made then. */
    static void madeAYearAgo(String booking) throws Exception {
        // The database URI comes from parse/config.json. psql receives the booking id as the
        // variable id, and ON_ERROR_STOP=1 stops it at the first error.
        String database = new JSONObject(java.nio.file.Files.readString(java.nio.file.Paths.get("parse/config.json"))).getString("databaseURI");
        Process psql = new ProcessBuilder("psql", database, "-v", "ON_ERROR_STOP=1", "-v", "id=" + booking).redirectErrorStream(true).start();
        try (java.io.OutputStream sql = psql.getOutputStream()) {
            // :'id' inserts the variable as a quoted SQL literal.
            sql.write("update \"Booking\" set \"createdAt\" = \"createdAt\" - interval '1 year' where \"objectId\" = :'id';".getBytes());
        }
        // Errors are merged into the output read here. "UPDATE 1" means exactly one row changed.
        assertEquals("UPDATE 1", new String(psql.getInputStream().readAllBytes()).trim());
    }

    /** Ends the signed-in manager's session on the server, as its expiry does; the app still holds it. */
    void endSession() throws ReflectiveOperationException {
        // The token is ParseUser's private sessionToken field, read by reflection.
        java.lang.reflect.Field token = ParseUser.class.getDeclaredField("sessionToken");
        token.setAccessible(true);
        String where = java.net.URLEncoder.encode(new JSONObject().put("sessionToken", token.get(ParseUser.getCurrent())).toString(),
                java.nio.charset.StandardCharsets.UTF_8);
        // The session holding that token is found through the sessions endpoint and deleted by its
        // objectId. If none matched, getJSONObject(0) would throw.
        parse.call("DELETE", "sessions/" + parse.call("GET", "sessions?where=" + where, null).getJSONArray("results").getJSONObject(0).getString("objectId"), null);
    }

    @Test
    public void managerScreensTellWhenTheSessionHasEnded() throws Exception {
        // An allocation far off, at offset 2500, gives a row to open.
        String day = new DateTime(weekday(2500, 10, 0)).getDate();
        parse.create("SSTDayAllocation", new JSONObject().put("day", date(weekday(2500, 10, 0))).put("numberOfSlots", 2)
                .put("serviceCentre", pointer("ServiceCentre", parse.demoCentre())));
        menu("Maintain Booking Slots");
        form(ManagerMaintainBookingSlots.class);
        try {
            // From here on every server call carries the ended session. Each step must show its
            // failure message and stay on the same form.
            endSession();
            tap(find(MultiButton.class, m -> ("Date " + day).equals(m.getTextLine1())));
            answer("Something went wrong when we tried to load the Slot Allocations.", "Ok");
            form(ManagerMaintainNewBookingSlots.class);
            tap("Update");
            answer("Something went wrong when we tried to save the Slot Allocation.", "Ok");
            tap("Delete");
            answer("Are you sure you would like to delete this Slot Allocation", "Yes");
            answer("Something went wrong when we tried to delete the Slot Allocation.", "Ok");
            form(ManagerMaintainNewBookingSlots.class);
            Display.getInstance().callSerially(() -> FormNavigator.managerMaintainBookingSlots(false));
            answer("Something went wrong when we tried to load the booking slots.", "Ok");
            form(ManagerMaintainBookingSlots.class);

            edt(() -> FormNavigator.managerMainMenu(false));
            tap("View Service Centre Bookings");
            form(ManagerViewBookings.class);
            searchBookings(weekday(5, 12, 0));
            answer("Something went wrong when we tried to find the bookings.", "Ok");
            form(ManagerViewBookings.class);
            edt(() -> FormNavigator.managerMainMenu(false));
            tap("SST Booking Reports");
            answer("Something went wrong when we tried to load the reports.", "Ok");
            form(ServiceCentreReports.class);

            edt(() -> FormNavigator.managerCIPCMainMenu(true));
            tap("Bookings Report");
            answer("Something went wrong when we tried to load the bookings.", "Ok");
            form(CIPCManagerBookingReports.class);
            edt(() -> FormNavigator.managerCIPCMainMenu(true));
            tap("Ratings Report");
            answer("Something went wrong when we tried to load the ratings.", "Ok");
            form(CIPCManagerRatingReports.class);
        } finally {
            // The logout in finally clears the app's current user even when a step fails. The
            // ParseException from the ended session is expected.
            edt(() -> {
                try {
                    ParseUser.getCurrent().logout();
                } catch (ParseException e) {
                    // the server has ended the session already; the app lets it go all the same
                }
            });
        }
    }

    @Test
    public void cipcManagerSeesBookingAndRatingReports() throws Exception {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        // A stays booked, B is cancelled by "Test B" today, and C is cancelled and then moved a
        // year back.
        parse.booking(centre, weekday(2, 8, 0), "A", idNumber(), null);
        parse.booking(centre, weekday(2, 8, 0), "B", idNumber(), "Test B");
        madeAYearAgo(parse.booking(centre, weekday(2, 8, 0), "C", idNumber(), "Test C"));
        // more bookings and ratings than the server's default first 100
        for (int i = 0; i < 100; i++) {
            parse.booking(centre, weekday(2, 9, 0), "D" + i, idNumber(), null);
            rating(centre, 4, "Fine");
        }
        String u = unique();
        rating(centre, 4, "Good " + u);
        start();
        edt(() -> FormNavigator.managerCIPCMainMenu(true));
        form(CIPCManagerMainMenuForm.class);
        tap("Bookings Report");
        String report = text(form(CIPCManagerBookingReports.class));
        // Today through This Year count A, B and the 100 D bookings, 102 in all, with the
        // cancelled B included. C's creation a year back keeps it out even of This Year, so the
        // cancelled lines count only B.
        assertTrue(report, report.contains(title + "\nToday 102\nThis Week 102\nThis Month 102\nThis Year 102\n"));
        assertTrue(report, report.contains(title + "\nCancelled Today 1\nCancelled This Week 1\nCancelled This Month 1\nCancelled This Year 1\n"));

        edt(() -> FormNavigator.managerCIPCMainMenu(true));
        tap("Ratings Report");
        form(CIPCManagerRatingReports.class);
        List<Label> rows = all(Label.class);
        Label centreRow = rows.stream().filter(l -> title.equals(l.getText())).findFirst().get();
        // The four-star row is the fourth label after the centre's title. Its 101 is the 100 Fine
        // ratings plus the Good one.
        Label fourStars = rows.get(rows.indexOf(centreRow) + 4);
        assertEquals("4 Stars 101", fourStars.getText());
        // Tapping the row opens the centre's four-star ratings, which must include the Good
        // rating.
        tap(fourStars);
        String view = text(form(CIPCManagerRatingReportsView.class));
        assertTrue(view, view.contains(title) && view.contains("4 Star Ratings") && view.contains("Good " + u));
    }
}
