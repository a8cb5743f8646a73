/*
 * Drives the customer's self-service menu end to end: booking on both the web and the device
 * booking form, finding and cancelling a booking, rating a centre, and viewing centre locations
 * with their pictures. The static helpers openMenu, chooseSlot, chooseDay, indexOf and capture are
 * shared with BookingRulesTest. chooseDay tells the two booking forms apart by the current screen
 * and picks centre, day and the reason at index 1 on either. Data is seeded and checked through
 * ParseAdmin. Each test ends by closing dialogs and then cleaning up.
 */
package za.co.lanrorix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.FormDriver.*;
import static testsupport.ParseAdmin.*;

import com.codename1.components.MultiButton;
import com.codename1.io.Storage;
import com.codename1.ui.ComboBox;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Slider;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.URLImage;
import com.codename1.ui.spinner.Picker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import testsupport.ParseAdmin;
import za.co.lanrorix.manager.SelfServiceStationLocations;

/** The customer's self-service jobs, from the login screen against the tests' Parse Server. */
public class CustomerJobsTest {
    private final ParseAdmin parse = new ParseAdmin();

    @After
    public void cleanUp() {
        closeDialogs();
        parse.cleanUp();
    }

    /**
     * Starts the app and passes through the self-service main menu before tapping the given
     * button.
     */
    static void openMenu(String button) {
        start();
        tap("CIPC Self Service Bookings");
        form(CovidMainMenuForm.class);
        tap(button);
    }

    /** Picks centre, day and reason on either booking form, then taps the slot. */
    static void chooseSlot(String centre, Date day, String slot) {
        chooseDay(centre, day);
        tap(find(RadioButton.class, r -> slot.equals(r.getText())));
    }

    /** Picks centre, day and reason on either booking form, which then shows the day's slots. */
    static void chooseDay(String centre, Date day) {
        // The web form offers centre and reason as ComboBoxes with one day Picker. The device form
        // uses three Pickers, for centre, day and reason, and its centre list is read from
        // getStrings.
        if (testsupport.Screens.current() instanceof CovidCreateBookingFormWeb) {
            List<ComboBox> boxes = all(ComboBox.class);
            pick(boxes.get(0), indexOf(boxes.get(0), centre));
            pick(find(Picker.class, p -> true), day);
            pick(boxes.get(1), 1);
        } else {
            List<Picker> pickers = all(Picker.class);
            pick(pickers.get(0), Arrays.asList(pickers.get(0).getStrings()).indexOf(centre));
            pick(pickers.get(1), day);
            pick(pickers.get(2), 1);
        }
    }

    /**
     * Searches the model linearly with equals. A missing item fails the test with its name instead
     * of returning -1.
     */
    static int indexOf(ComboBox<?> box, String item) {
        for (int i = 0; i < box.getModel().getSize(); i++) {
            if (item.equals(box.getModel().getItemAt(i))) {
                return i;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /**
     * Types the values into the form's text fields in order, so the first value goes to the first
     * field. Any further fields are left alone, and more values than fields would fail on get.
     */
    static void capture(String... values) {
        List<TextField> fields = all(TextField.class);
        for (int i = 0; i < values.length; i++) {
            type(fields.get(i), values[i]);
        }
    }

    @Test
    public void customerBooksAVisitOnTheWebAndTheDeviceForm() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        String id = idNumber();
        openMenu("New Booking");
        form(Covid1CaptureForm.class);
        capture("Thandi", "Nkosi", id, "0821234567");
        tap("Next");
        form(CovidCreateBookingFormWeb.class);
        Date day = weekday(2, 12, 0);
        chooseSlot(title, day, "10:30 - 11:00");
        tap("Make Booking");
        String confirmation = dialog("Your Booking has been successfully created");
        tap("Ok");
        form(CovidMainMenuForm.class);

        // The lookup is by the fresh ID number, so only this test's booking matches.
        JSONObject booking = parse.find("Booking", "{\"idNumber\":\"" + id + "\"}").get(0);
        // The reference number shown is the booking's objectId in lower case.
        assertTrue(confirmation.contains("Your reference number is " + booking.getString("objectId").toLowerCase()));
        assertEquals("Thandi Nkosi 0821234567 " + centre, booking.getString("firstName") + " " + booking.getString("surname")
                + " " + booking.getString("cellphoneNumber") + " " + booking.getJSONObject("serviceCentre").getString("objectId"));
        Calendar at = Calendar.getInstance();
        // The stored ISO instant, read into a local Calendar, must fall on the picked day at
        // 10:30. A minute of zero would print as "0", not "00".
        at.setTime(Date.from(java.time.Instant.parse(booking.getJSONObject("bookingDateTime").getString("iso"))));
        Calendar picked = Calendar.getInstance();
        picked.setTime(day);
        assertEquals(picked.get(Calendar.DAY_OF_YEAR) + " 10:30", at.get(Calendar.DAY_OF_YEAR) + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));

        // The form iOS and Android devices get (FormNavigator.covid2Booking picks it by platform).
        Customer customer = new Customer();
        customer.setFirstName("Sipho");
        customer.setSurname("Nkosi");
        customer.setIdNumber(id);
        customer.setCellPhoneNumber("0821234567");
        // The same ID is used, so this booking counts alongside the first, giving two.
        Display.getInstance().callSerially(() -> new CovidCreateBookingForm(customer).show());
        form(CovidCreateBookingForm.class);
        chooseSlot(title, day, "11:00 - 11:30");
        tap("Make Booking");
        answer("Your Booking has been successfully created", "Ok");
        form(CovidMainMenuForm.class);
        assertEquals(2, parse.find("Booking", "{\"idNumber\":\"" + id + "\"}").size());
        // a later visit books nothing until a slot is chosen again
        Display.getInstance().callSerially(() -> new CovidCreateBookingForm(customer).show());
        form(CovidCreateBookingForm.class);
        chooseDay(title, day);
        // Waits for the slots to appear, so the refusal comes from no slot being chosen rather
        // than from a half-loaded form.
        find(RadioButton.class, r -> true);
        tap("Make Booking");
        answer("Please Select a Booking Time.", "Ok");
    }

    @Test
    public void customerFindsAndCancelsOwnBooking() {
        String id = idNumber();
        // The cell number is "07" followed by the ID from its sixth character on. The search finds
        // the booking only if this matches the number stored with it.
        String cell = "07" + id.substring(5);
        String booking = parse.booking(parse.centre("Centre " + unique()), weekday(3, 9, 0), "Dlamini", id, null);
        openMenu("View My Bookings");
        form(CustomerViewBooking.class);
        List<TextField> fields = all(TextField.class);
        type(fields.get(0), id);
        type(fields.get(1), cell);
        offline(() -> {
            tap("Search");
            answer("Something went wrong when we tried to find your bookings.", "Ok");
        });
        tap("Search");
        // The first search is awaited through its result. The second search and the pause check
        // that searching again still shows one row, not a duplicate.
        find(MultiButton.class, m -> true);
        tap("Search");
        pause(2000);
        List<MultiButton> results = all(MultiButton.class);
        assertEquals(1, results.size());
        assertEquals("Test Dlamini", results.get(0).getTextLine1());

        tap(results.get(0));
        answer("ID Number: " + id, "Cancel Booking");
        answer("Are you sure that you would like to cancel this booking for Test Dlamini", "Yes");
        dialog("You have cancelled your CIPC Service Centre booking");
        tap("Ok");
        form(CovidMainMenuForm.class);
        // The cancelled field records who cancelled, here the name shown for the customer.
        assertEquals("Test Dlamini", parse.get("Booking", booking).getString("cancelled"));
        // The SMS to the cell number is checked only through the printed output.
        assertTrue(printed.toString().contains("sending sms to " + cell));
    }

    @Test
    public void customerRatesACentre() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        openMenu("Rate Self Service Station");
        form(CustomerWriteRatingWeb.class);
        ComboBox<?> location = find(ComboBox.class, c -> true);
        pick(location, indexOf(location, title));
        type(find(TextArea.class, TextArea::isEditable), "Quick and friendly");
        Slider stars = find(Slider.class, s -> true);
        // Slider progress 8 is expected to be stored as a rating value of 4.
        Display.getInstance().callSeriallyAndWait(() -> stars.setProgress(8));
        tap("Submit Rating");
        dialog("Thank you! Rating has been submitted to CIPC.");
        tap("Ok");

        JSONObject rating = parse.find("Rating", "{\"serviceCentre\":" + pointer("ServiceCentre", centre) + "}").get(0);
        assertEquals("4 Quick and friendly", rating.getInt("ratingValue") + " " + rating.getString("comment"));
    }

    @Test
    public void customerSeesStationLocations() {
        testsupport.Screens.display();
        // Deleting stored entries whose names contain "centre-" makes the pictures come from the
        // server rather than from storage.
        for (String entry : Storage.getInstance().listEntries()) {
            if (entry.contains("centre-")) {
                Storage.getInstance().deleteStorageFile(entry);
            }
        }
        openMenu("Self Service Station Locations");
        form(SelfServiceStationLocations.class);
        find(TextArea.class, t -> "PO Box 1, Pretoria, 0001".equals(t.getText()));
        // each seeded centre's card shows its own picture, fetched from the server: its colour
        // where the card starts
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (String centre : new String[] {"Pretoria", "Johannesburg", "Cape Town"}) {
            Label title = find(Label.class, l -> (centre + " Self Service Centre").equals(l.getText()));
            // The picture is the icon of the first component beside the title, in the title's
            // parent.
            URLImage picture = (URLImage) ((Label) title.getParent().getComponentAt(0)).getIcon();
            edt(picture::fetch);
            colours.add(await(() -> {
                // Index width times half the height is the first pixel of the middle row, at the
                // card's left edge. The mask drops the alpha byte, and white yields null while any
                // other colour is returned.
                int left = picture.getRGB()[picture.getWidth() * (picture.getHeight() / 2)] & 0xffffff;
                return left == 0xffffff ? null : left;
            }, centre + "'s picture shows white"));
        }
        // Three distinct colours show that each centre's card has a different picture.
        assertEquals(3, colours.size());
    }
}
