/*
 * Checks the rules behind the customer's booking and rating forms against a live Parse Server,
 * driving the real forms through the FormDriver helpers. Each test seeds its own service centre
 * with a unique title, plus any bookings, allocations or ratings it needs, through its ParseAdmin
 * instance. It then reaches the booking form through bookingForm, which reuses CustomerJobsTest's
 * openMenu, capture and chooseDay. Server failures are simulated by running steps inside offline.
 * Results are checked on screen and by querying the server.
 */
package za.co.lanrorix.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.FormDriver.*;
import static testsupport.ParseAdmin.*;
import static za.co.lanrorix.customer.CustomerJobsTest.*;

import com.codename1.ui.ComboBox;
import com.codename1.ui.Component;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Slider;
import com.codename1.ui.TextArea;
import com.codename1.ui.spinner.Picker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import testsupport.ParseAdmin;
import testsupport.Screens;

/** The rules the customer's booking and rating rest on. */
public class BookingRulesTest {
    private final ParseAdmin parse = new ParseAdmin();

    @After
    public void cleanUp() {
        closeDialogs();
        parse.cleanUp();
    }

    /** The booking form for a new customer, past the capture step. */
    static void bookingForm() {
        // Passes the capture step with valid details and a fresh ID number, so each call reaches
        // the web booking form as a new customer.
        openMenu("New Booking");
        form(Covid1CaptureForm.class);
        capture("Thandi", "Nkosi", idNumber(), "0821234567");
        tap("Next");
        form(CovidCreateBookingFormWeb.class);
    }

    static RadioButton slot(String text) {
        return find(RadioButton.class, r -> text.equals(r.getText()));
    }

    @Test
    public void captureRefusesEmptyFields() {
        openMenu("New Booking");
        form(Covid1CaptureForm.class);
        // Only the surname is filled in. The expected dialog joins one message per empty field in
        // field order, each ending in a full stop and a space, and the capture form must still be
        // showing.
        capture("", "Nkosi", "", "");
        tap("Next");
        dialog("Enter First Name. Enter ID Number. Enter Cell Phone Number. ");
        tap("Ok");
        assertTrue(Screens.current() instanceof Covid1CaptureForm);
    }

    @Test
    public void weekendAndSameDayBookingsAreRefused() {
        String title = "Centre " + unique();
        parse.centre(title);
        bookingForm();
        ComboBox<?> location = all(ComboBox.class).get(0);
        pick(location, indexOf(location, title));
        // The web form has a single Picker, the day, so the first match is taken.
        Picker day = find(Picker.class, p -> true);
        pick(day, new Date());
        answer("Today's booking is not allowed. Please select the next Business Weekday (Monday - Friday).", "Ok");
        Calendar saturday = Calendar.getInstance();
        // Adding a day before each check means today is never chosen, even when it is a Saturday,
        // and the loop finds the next Saturday whatever day the test runs.
        do {
            saturday.add(Calendar.DAY_OF_MONTH, 1);
        } while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
        pick(day, saturday.getTime());
        answer("Date may not be on a weekend.", "Ok");
        // After both refusals no day is set, so booking is refused once more.
        tap("Make Booking");
        answer("Please Select a Day.", "Ok");
    }

    @Test
    public void aFullSlotIsRefusedOnScreenAndAtSaving() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        Date day = weekday(2, 12, 0);
        // Four bookings fill the 08:00 slot and three leave the 08:30 slot one place short of the
        // default four.
        for (int i = 0; i < 4; i++) {
            parse.booking(centre, weekday(2, 8, 0), "Full", idNumber(), null);
        }
        for (int i = 0; i < 3; i++) {
            parse.booking(centre, weekday(2, 8, 30), "Last", idNumber(), null);
        }
        bookingForm();
        chooseDay(title, day);
        assertEquals("ButtonDisabled", slot("08:00 - 08:30").getUIID());
        assertTrue(slot("08:30 - 09:00").isEnabled());

        // The pause lets the slot choice settle before another booking takes the last place behind
        // the form.
        tap(slot("08:30 - 09:00"));
        pause(500);
        // someone else takes the last place while this customer looks at the slots
        parse.booking(centre, weekday(2, 8, 30), "Other", idNumber(), null);
        tap("Make Booking");
        // Fullness is checked again at saving, so the stale choice is refused and no booking with
        // this surname exists at the centre.
        answer("The 08:30 slot is no longer available. Please select another time slot.", "Ok");
        String where = "{\"serviceCentre\":" + pointer("ServiceCentre", centre) + ",\"surname\":\"Nkosi\"}";
        assertEquals(0, parse.find("Booking", where).size());
    }

    @Test
    public void theDaysSlotAllocationCapsEachSlot() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        // a manager allocated one place per slot, late in the evening
        parse.create("SSTDayAllocation", new JSONObject().put("day", date(weekday(2, 23, 40))).put("numberOfSlots", 1)
                .put("serviceCentre", pointer("ServiceCentre", centre)));
        // With one place per slot, this 09:00 booking fills day 2's 09:00 slot while 10:00 stays
        // open, and the day-3 booking uses only one of four default places.
        parse.booking(centre, weekday(2, 9, 0), "First", idNumber(), null);
        parse.booking(centre, weekday(3, 9, 0), "Next", idNumber(), null);
        bookingForm();
        chooseDay(title, weekday(2, 12, 0));
        assertFalse(slot("09:00 - 09:30").isEnabled());
        assertTrue(slot("10:00 - 10:30").isEnabled());
        // the next day has no allocation: its slots keep the default of four places
        chooseDay(title, weekday(3, 12, 0));
        // The lambda yields null while the 09:00 slot is disabled and true once it is enabled; the
        // message names the failure.
        await(() -> slot("09:00 - 09:30").isEnabled() ? true : null, "the allocation leaked into the next day");
    }

    @Test
    public void anotherReasonShowsTheDaysSlotsOnce() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        // Two bookings put 08:00 at half of its four places, so it must stay enabled.
        for (int i = 0; i < 2; i++) {
            parse.booking(centre, weekday(2, 8, 0), "Half", idNumber(), null);
        }
        bookingForm();
        // The web form's reason is its second ComboBox; the device form's reason is its third
        // Picker.
        slotsAfterAnotherReason(title, all(ComboBox.class).get(1));
        Display.getInstance().callSerially(() -> new CovidCreateBookingForm(null).show());
        form(CovidCreateBookingForm.class);
        slotsAfterAnotherReason(title, all(Picker.class).get(2));
    }

    /** The slots for the first reason, then for the second: 17 half hours, 08:00 half full. */
    static void slotsAfterAnotherReason(String title, Component reason) {
        chooseDay(title, weekday(2, 12, 0));
        RadioButton first = slot("08:00 - 08:30");
        // Picking the reason at index 2 after index 1 rebuilds the slot buttons: the 08:00 button
        // must be a new instance, and a count of 17 shows the old buttons were replaced rather
        // than added to.
        pick(reason, 2);
        assertTrue(find(RadioButton.class, r -> r != first && "08:00 - 08:30".equals(r.getText())).isEnabled());
        assertEquals(17, all(RadioButton.class).size());
        assertTrue(slot("09:30 - 10:00").isEnabled());
    }

    @Test
    public void theBookingFormsShowAServerFailure() {
        String title = "Centre " + unique();
        parse.centre(title);
        bookingForm();
        chooseSlot(title, weekday(2, 12, 0), "10:00 - 10:30");
        pause(500);
        offline(() -> {
            tap("Make Booking");
            answer("Something went wrong when we tried to create your booking.", "Ok");
            Display.getInstance().callSerially(() -> new CovidCreateBookingForm(null).show());
            answer("Something went wrong when we tried to load the service centres and booking reasons.", "Ok");
        });
        // the dialog's way back and the failed form's show settle before the form is opened again
        await(() -> Screens.current() instanceof Dialog || Display.getInstance().isInTransition() ? null : true, "still moving");
        Display.getInstance().callSerially(() -> new CovidCreateBookingForm(null).show());
        // Waits until the centre Picker has its list, that is until loading succeeds now that the
        // server is reachable again.
        find(Picker.class, p -> p.getStrings() != null);
        List<Picker> pickers = all(Picker.class);
        pick(pickers.get(0), java.util.Arrays.asList(pickers.get(0).getStrings()).indexOf(title));
        pick(pickers.get(1), weekday(2, 12, 0));
        // Centre and day are picked online; only the reason pick, which loads the slots, runs
        // offline.
        offline(() -> {
            pick(pickers.get(2), 1);
            answer("Something went wrong when we tried to load the time slots.", "Ok");
        });
    }

    @Test
    public void aRatingIsConfirmedOnlyWhenSaved() {
        String title = "Centre " + unique();
        String centre = parse.centre(title);
        start();
        // the form iOS and Android devices get (FormNavigator.customerWriteRating picks it by platform)
        Display.getInstance().callSerially(() -> new CustomerWriteRating().show());
        form(CustomerWriteRating.class);
        Picker location = find(Picker.class, p -> true);
        pick(location, java.util.Arrays.asList(location.getStrings()).indexOf(title));
        type(find(TextArea.class, TextArea::isEditable), "Slow");
        Slider stars = find(Slider.class, s -> true);
        // The progress is set on the EDT and waited for, so it is in place before the submit.
        Display.getInstance().callSeriallyAndWait(() -> stars.setProgress(2));
        // The offline submit must show the error. Exactly one rating at the centre afterwards
        // shows that the failed attempt stored nothing and the retry stored once.
        offline(() -> {
            tap("Submit Rating");
            answer("Something went wrong when we tried to submit your rating.", "Ok");
        });
        tap("Submit Rating");
        answer("Thank you! Rating has been submitted to CIPC.", "Ok");
        assertEquals(1, parse.find("Rating", "{\"serviceCentre\":" + pointer("ServiceCentre", centre) + "}").size());
    }
}
