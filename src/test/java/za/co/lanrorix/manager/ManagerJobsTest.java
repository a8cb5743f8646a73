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
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.spinner.Picker;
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

    static void signIn(String password) {
        start();
        List<TextField> fields = all(TextField.class);
        type(fields.get(0), "demo");
        type(fields.get(1), password);
        tap("Login");
    }

    static void menu(String button) {
        signIn("12345");
        form(ManagerCovidMainMenuForm.class);
        tap(button);
    }

    JSONObject rating(String centre, int stars, String comment) {
        return parse.get("Rating", parse.create("Rating", new JSONObject().put("serviceCentre", pointer("ServiceCentre", centre))
                .put("ratingValue", stars).put("comment", comment)));
    }

    @Test
    public void managerSignsInAndOut() {
        signIn("54321");
        answer("Invalid username/password.", "Ok");
        assertTrue(Screens.current() instanceof LoginForm);
        assertNull(ParseUser.getCurrent());

        menu("View SST Ratings");
        form(ManagerViewRatings.class);
        assertEquals("Demo Manager", ParseUser.getCurrent().getString("firstName") + " " + ParseUser.getCurrent().getString("surname"));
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
        String booking = parse.booking(parse.demoCentre(), weekday(5, 10, 0), surname, id, null);
        menu("View Service Centre Bookings");
        form(ManagerViewBookings.class);
        List<Picker> days = all(Picker.class);
        pick(days.get(0), weekday(5, 12, 0));
        pick(days.get(1), weekday(5, 12, 0));
        tap("Search");
        MultiButton row = find(MultiButton.class, m -> ("Test " + surname).equals(m.getTextLine1()));
        String reason = parse.get("BookingReason", parse.get("Booking", booking).getJSONObject("bookingReason").getString("objectId")).getString("description");
        assertEquals("Booking reason: " + reason, row.getTextLine3());

        tap(row);
        answer("ID Number: " + id, "Cancel Booking");
        answer("Are you sure that you would like to cancel this booking for Test " + surname, "Yes");
        answer("You have cancelled your", "Ok");
        form(ManagerCovidMainMenuForm.class);
        assertEquals("Demo Manager", parse.get("Booking", booking).getString("cancelled"));
        assertTrue(printed.toString().contains("sending sms to 07" + id.substring(5)));
    }

    @Test
    public void managerSeesTheCentresRatingsNewestFirst() {
        String u = unique();
        rating(parse.demoCentre(), 2, "Older " + u);
        rating(parse.demoCentre(), 5, "Newer " + u);
        menu("View SST Ratings");
        String shown = text(form(ManagerViewRatings.class));
        assertTrue(shown, shown.indexOf("Newer " + u) >= 0 && shown.indexOf("Newer " + u) < shown.indexOf("Older " + u));
    }

    @Test
    public void managerAddsUpdatesAndDeletesSlotAllocations() {
        String centre = parse.demoCentre();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int n = 100 + (int) (Math.random() * 2000);
        for (int k : new int[] {n + 10, n}) {
            parse.create("SSTDayAllocation", new JSONObject().put("day", date(weekday(k, hour, 0))).put("numberOfSlots", 2)
                    .put("serviceCentre", pointer("ServiceCentre", centre)));
        }
        String day = "Date " + new DateTime(weekday(n + 5, hour, 0)).getDate();
        menu("Maintain Booking Slots");
        form(ManagerMaintainBookingSlots.class);
        tap("New Booking Slot Allocation");
        form(ManagerMaintainNewBookingSlots.class);
        List<Picker> pickers = all(Picker.class);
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
        assertTrue(rows.toString(), 0 <= rows.indexOf(before) && rows.indexOf(before) < added && added < rows.indexOf(after));

        MultiButton row = find(MultiButton.class, m -> day.equals(m.getTextLine1()));
        // its white text stands on a dark fill
        int fill = row.getStyle().getBgColor();
        assertTrue(Integer.toHexString(fill), (fill >> 16 & 0xff) + (fill >> 8 & 0xff) + (fill & 0xff) < 0x180);
        tap(row);
        form(ManagerMaintainNewBookingSlots.class);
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
        return parse.call("GET", "classes/" + className + "?count=1&limit=0&where=" + java.net.URLEncoder.encode(where,
                java.nio.charset.StandardCharsets.UTF_8), null).getInt("count");
    }

    /** The slices of the pie chart on the tab: category and value, one a line. */
    static String slices(Tabs tabs, int tab) throws ReflectiveOperationException {
        java.lang.reflect.Field data = RoundChart.class.getDeclaredField("mDataset");
        data.setAccessible(true);
        CategorySeries series = (CategorySeries) data.get(find(ChartComponent.class, c -> c.getParent() == tabs.getTabComponentAt(tab)).getChart());
        String slices = "";
        for (int i = 0; i < series.getItemCount(); i++) {
            slices += series.getCategory(i) + " " + (int) series.getValue(i) + "\n";
        }
        return slices;
    }

    @Test
    public void managerSeesTheCentresReports() throws Exception {
        String centre = parse.demoCentre();
        parse.booking(centre, weekday(6, 10, 0), "R" + unique(), idNumber(), "Demo Manager");
        rating(centre, 4, "Fine");
        String at = "{\"serviceCentre\":" + pointer("ServiceCentre", centre) + ",";
        String bookings = "Bookings " + count("Booking", at + "\"cancelled\":{\"$exists\":false}}")
                + "\nCancelled " + count("Booking", at + "\"cancelled\":{\"$exists\":true}}") + "\n";
        int fourStars = count("Rating", at + "\"ratingValue\":4}");
        menu("SST Booking Reports");
        form(ServiceCentreReports.class);
        Tabs tabs = find(Tabs.class, t -> true);
        assertEquals("Bookings Report Ratings Report", tabs.getTabTitle(0) + " " + tabs.getTabTitle(1));
        assertEquals(bookings, slices(tabs, 0));
        assertTrue(slices(tabs, 1), slices(tabs, 1).contains("4 Stars " + fourStars + "\n"));
    }

    @Test
    public void managerSeesTheGuidelinesPage() throws Exception {
        String page = parse.call("GET", "config", null).getJSONObject("params").getString("COVID_ENDPOINT");
        menu("COVID 19 Guidelines");
        form(Covid19Guidelines.class);
        BrowserComponent browser = find(BrowserComponent.class, b -> true);
        assertEquals(page, browser.getURL());
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("<h1>COVID-19 Guidelines</h1>"));
        }
    }

    @Test
    public void cipcManagerSeesBookingAndRatingReports() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        parse.booking(centre, weekday(2, 8, 0), "A", idNumber(), null);
        parse.booking(centre, weekday(2, 8, 0), "B", idNumber(), "Test B");
        String u = unique();
        rating(centre, 4, "Good " + u);
        start();
        edt(() -> FormNavigator.managerCIPCMainMenu(true));
        form(CIPCManagerMainMenuForm.class);
        tap("Bookings Report");
        String report = text(form(CIPCManagerBookingReports.class));
        assertTrue(report, report.contains(title + "\nToday 2\nThis Week 2\nThis Month 2\nThis Year 2\n"));
        assertTrue(report, report.contains(title + "\nCancelled Today 1\nCancelled This Week 1\nCancelled This Month 1\nCancelled This Year 1\n"));

        edt(() -> FormNavigator.managerCIPCMainMenu(true));
        tap("Ratings Report");
        form(CIPCManagerRatingReports.class);
        List<Label> rows = all(Label.class);
        Label centreRow = rows.stream().filter(l -> title.equals(l.getText())).findFirst().get();
        Label fourStars = rows.get(rows.indexOf(centreRow) + 4);
        assertEquals("4 Stars 1", fourStars.getText());
        tap(fourStars);
        String view = text(form(CIPCManagerRatingReportsView.class));
        assertTrue(view, view.contains(title) && view.contains("4 Star Ratings") && view.contains("Good " + u));
    }
}
