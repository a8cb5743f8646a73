/*
 * Runs a booking screen where a customer picks a service centre, a weekday after today, a booking
 * reason and a half-hour slot, then saves a Booking object through Parse. buildUserInterface loads
 * the BookingReason and ServiceCentre lists into combo boxes that carry a placeholder at index 0,
 * and then wires the listeners. Choosing a reason queries that day's bookings and allocation,
 * groups the bookings by start time in hashBookings and disables slots that are full. Changing the
 * location or the day clears the slots and the reason, so the user must go through location, day,
 * reason and time in that order. The static flags and selectedBookingTime carry the choices to the
 * Make Booking handler, which recounts the slot before saving.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
import com.codename1.ui.ComboBox;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.list.DefaultListModel;
import com.codename1.ui.spinner.Picker;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class CovidCreateBookingFormWeb extends SuperForm {

    private Customer customer;
    private Container contButtons = null;
    /**
     * These lists and selection flags are static, so every instance of this form shares them. The
     * listeners in buildUserInterface set and reset them.
     */
    static List<ParseObject> listServiceCentres;
    static List<ParseObject> listBookingReasons;
    static String selectedBookingTime;
    static boolean isDateSelected;
    static boolean isReasonSelect;
    /**
     * Capacity of one slot. It starts at 4 and is set back to 4 when the picked day has no
     * allocation. While slot buttons are built, it is replaced by the allocation's numberOfSlots,
     * and the Make Booking handler uses whatever value was set last.
     */
    int MAX_BOOKINGS = 4;

    /**
     * Maps an "HH:mm" start time to the existing bookings that begin then. The location and day
     * listeners create or clear it, and the reason listener refills it.
     */
    HashMap<String, Booking> hashBookings;

    /**
     * The customer is used later for the booking fields. When it is null and the app runs in the
     * simulator, a test customer is put in its place.
     */
    public CovidCreateBookingFormWeb(Customer customer) {
        super("Make a Booking");
        hasBackButton = true;
        hasTitle = false;
        this.customer = customer;
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
        thisForm = this;
        
         if (customer == null && Display.getInstance().isSimulator()) {

            // Test customer used only when running in the simulator
            Customer simulatorCustomer = new Customer();
            simulatorCustomer.setFirstName("Testfirst");
            simulatorCustomer.setSurname("Testlast"); 
            simulatorCustomer.setIdNumber("0000000000000");
            simulatorCustomer.setCellPhoneNumber("0000000000");

            this.customer = simulatorCustomer;

        }

    }

    @Override
    public void buildUserInterface() {

        Log.p("Covid2BookingForm buildUserInterface", Log.DEBUG);

        getToolbar().setUIID("Label");
        setScrollableY(false);
        setUIID("Background", "BackgroundLandscape");
        if (Display.getInstance().isTablet()) {
            // On a tablet the grid has three columns, and the blank label fills the first one. The
            // booking content lands in the middle column and the third stays empty.
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        } else {
            setLayout(new GridLayout(1, 1));
        }

        Container borderLayoutCont = new Container(new BorderLayout());

        addComponent(borderLayoutCont);
        borderLayoutCont.setScrollableY(false);

        //Intercepts menu system on device back button command
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);

                Log.p("back customer=" + customer, Log.DEBUG);
                CIPC.CUSTOMER = customer;

                FormNavigator.covid1Capture(false, customer);

            }
        };
        getToolbar().setBackCommand(physicalBackButton);
        
        getToolbar().setUIID("Label");

        // The north area holds the pickers and labels, the centre holds the slot grid that is
        // rebuilt on each reason choice, and the south area holds the Make Booking button.
        Container contNorth = new Container(BoxLayout.y());
        contNorth.setUIID("Blur");

        Container contCentre = new Container(BoxLayout.y());
        contCentre.setScrollableY(false);

        Container contSouth = new Container(BoxLayout.y());

        Label lblBookingNote = new Label("Select Time Below");
        lblBookingNote.setUIID("LabelBlackCenter");

        Label lblLocation = new Label("Location");
        lblLocation.setUIID("LabelBlackCenter");
        final ComboBox pkLocation = new ComboBox();

        final ComboBox pkBookingReason = new ComboBox();

        String[] locations = null;
        String[] bookingReasonArray = null;

        // Both lists are loaded in one try block. If either query fails, an error dialog is shown
        // and the method returns before anything is added to borderLayoutCont, so the form stays
        // empty.
        try {

            listBookingReasons = ParseQuery.getQuery("BookingReason").find();

            // The array is one longer than the list so the placeholder can sit at index 0. With
            // three reasons the array has four entries and reason i is at i + 1; later code reads
            // listBookingReasons.get(index - 1) to undo that shift.
            bookingReasonArray = new String[listBookingReasons.size() + 1];
            bookingReasonArray[0] = "Select Booking Reason";

            for (int i = 0; i < listBookingReasons.size(); i++) {

                ParseObject parseObjectBookingReason = listBookingReasons.get(i);
                bookingReasonArray[i + 1] = parseObjectBookingReason.getString("description");

            }

            listServiceCentres = ParseQuery.getQuery("ServiceCentre").find();

            locations = new String[listServiceCentres.size() + 1];
            locations[0] = "Select CIPC Self Service Centre";

            for (int i = 0; i < listServiceCentres.size(); i++) {

                ParseObject parseObjectServiceCentre = listServiceCentres.get(i);
                locations[i + 1] = parseObjectServiceCentre.getString("title");

            }

        } catch (ParseException ex) {
            Log.e(ex);
            Dialog.show("Error", "Something went wrong when we tried to load the service centres and booking reasons.", "Ok", null);
            return;
        }

        pkLocation.setModel(new DefaultListModel(locations));
        pkLocation.setSelectedIndex(0);

        pkBookingReason.setModel(new DefaultListModel(bookingReasonArray));
        pkBookingReason.setSelectedIndex(0);

        Label lblDay = new Label("Day");
        lblDay.setUIID("LabelBlackCenter");

        Label lblBookingReason = new Label("Booking Reason");
        lblBookingReason.setUIID("LabelBlackCenter");

        final Picker pkDay = new Picker();
        pkDay.setUIID("ComboBox");
        pkDay.setType(Display.PICKER_TYPE_DATE);

        final Date todaysDate = new Date(System.currentTimeMillis());
        final Calendar tempCal = Calendar.getInstance();

        // The picker starts on today's date, but its text shows the placeholder until the user
        // picks a day.
        pkDay.setDate(todaysDate);

        pkDay.setText("Select Booking Day");
        
        
        if(Display.getInstance().isSimulator()){
            
            tempCal.set(Calendar.MONTH, 7);
            tempCal.set(Calendar.DAY_OF_MONTH, 31);
            tempCal.set(Calendar.SECOND, 0);
        
            
        }
        
        
        // Changing the location resets the time slots, the bookings and the booking reason
        pkLocation.addActionListener((evt) -> {

            // The old slot grid is emptied so no slot from the previous centre can be clicked. In
            // the simulator the chosen day and isDateSelected are kept; elsewhere the user must
            // pick the day again.
            if (contButtons != null && contButtons.getComponentCount() > 0) {
                contButtons.removeAll();
                contButtons.repaint();
            }

            if (hashBookings != null && hashBookings.size() > 0) {
                hashBookings.clear();
            } else {
                hashBookings = new HashMap<>();
            }

            if (!Display.getInstance().isSimulator()) {
                pkDay.setText("Select Booking Day");
                isDateSelected = false;
            }

            pkBookingReason.setSelectedIndex(0);
            isReasonSelect = false;
        });

        // Selecting a booking reason loads the day's bookings and shows the time slots
        pkBookingReason.addActionListener((evt) -> {

            // Clears the earlier slot choice so that a time from a previous listing is never
            // submitted.
            selectedBookingTime = null;
            int selectedLocationIndex = pkLocation.getSelectedIndex();

            // Index 0 is the placeholder, so nothing is loaded until a real centre is chosen.
            if (selectedLocationIndex == 0) {
                return;
            }

            ParseObject selectedServiceCentre = listServiceCentres.get(selectedLocationIndex - 1);
            // The query window runs from midnight to 23:59:59 of the picked day, and both bounds
            // are strict.
            Date selectedDay = pkDay.getDate();

            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(selectedDay);
            calFrom.set(Calendar.HOUR_OF_DAY, 0);
            calFrom.set(Calendar.MINUTE, 0);
            calFrom.set(Calendar.SECOND, 0);
            Date dayFrom = calFrom.getTime();

            // calTo starts from dayFrom, so it keeps the same date and only its hour, minute and
            // second move to the end of the day.
            Calendar calTo = Calendar.getInstance();
            calTo.setTime(dayFrom);
            calTo.set(Calendar.HOUR_OF_DAY, 23);
            calTo.set(Calendar.MINUTE, 59);
            calTo.set(Calendar.SECOND, 59);
            Date dayTo = calTo.getTime();

            Log.p("dateFrom=" + dayFrom, Log.DEBUG);
            Log.p("dateTo=" + dayTo, Log.DEBUG);
            Log.p("selectedServiceCentre=" + selectedServiceCentre.getString("title"), Log.DEBUG);

            try {

                List<ParseObject> bookingsList = ParseQuery.getQuery("Booking").whereEqualTo("serviceCentre", selectedServiceCentre)
                        .whereGreaterThan("bookingDateTime", dayFrom)
                        .whereLessThan("bookingDateTime", dayTo)
                        .find();

                // Only the first allocation in ascending day order is used, even if the window
                // returns several.
                List<ParseObject> listAllocations = ParseQuery.getQuery("SSTDayAllocation").addAscendingOrder("day")
                        .whereGreaterThan("day", dayFrom)
                        .whereLessThan("day", dayTo)
                        .whereEqualTo("serviceCentre", selectedServiceCentre)
                        .find();

                Log.p("listAllocations size=" + listAllocations.size(), Log.DEBUG);

                DateTime allocationDay = null;
                int numberOfSlots;

                // A numberOfSlots of -1 marks a day without an allocation, and later code checks
                // for that value before it overrides MAX_BOOKINGS.
                if (listAllocations != null && listAllocations.size() > 0) {

                    ParseObject allocation = listAllocations.get(0);
                    allocationDay = new DateTime(allocation.getDate("day"));
                    numberOfSlots = allocation.getInt("numberOfSlots");

                    Log.p("dateTime=" + allocationDay.getDate() + " " + allocationDay.getTime() + " numberOfSlots=" + numberOfSlots, Log.DEBUG);

                } else {
                    numberOfSlots = -1;
                    MAX_BOOKINGS = 4;
                }

                // Group the existing bookings by start time (HH:mm)
                hashBookings.clear();
                // Each booking's hour is padded to two digits and a zero minute becomes "00". For
                // example, 9:30 gives the key "09:30" and 14:00 gives "14:00", which match the
                // first five characters of the slot labels below.
                for (int i = 0; i < bookingsList.size(); i++) {

                    ParseObject existingBooking = bookingsList.get(i);
                    Log.p(i + " bookingDateTime=" + existingBooking.getDate("bookingDateTime"), Log.DEBUG);

                    Calendar calBooking = Calendar.getInstance();
                    calBooking.setTime(existingBooking.getDate("bookingDateTime"));

                    String bookingHour = "" + calBooking.get(Calendar.HOUR_OF_DAY);
                    String bookingMinute = "" + calBooking.get(Calendar.MINUTE);

                    if (bookingMinute.equals("0")) {
                        bookingMinute = bookingMinute + "0";
                    }

                    if (Integer.parseInt(bookingHour) < 10) {
                        bookingHour = "0" + bookingHour;
                    }

                    String startTime = bookingHour + ":" + bookingMinute;

                    // A new group is created for a start time seen for the first time. The put
                    // afterwards stores it, and for an existing group it just replaces the same
                    // object.
                    Booking slotBooking = hashBookings.get(startTime);

                    if (slotBooking == null) {
                        slotBooking = new Booking();
                    }

                    List<ParseObject> dates = slotBooking.getDates();
                    dates.add(existingBooking);

                    Log.p("dates=" + dates.size(), Log.DEBUG);

                    hashBookings.put(startTime, slotBooking);

                }

                // Seventeen half-hour slots, from 08:00 to the last slot starting at 16:00. Their
                // first five characters are used as keys into hashBookings.
                String[] timeSlots = {"08:00 - 08:30", "08:30 - 09:00", "09:00 - 09:30", "09:30 - 10:00", "10:00 - 10:30", "10:30 - 11:00",
                    "11:00 - 11:30", "11:30 - 12:00", "12:00 - 12:30", "12:30 - 13:00", "13:00 - 13:30",
                    "13:30 - 14:00", "14:00 - 14:30", "14:30 - 15:00", "15:00 - 15:30", "15:30 - 16:00",
                    "16:00 - 16:30"};

                // Nine rows by two columns gives 18 cells for the 17 slot buttons.
                contButtons = new Container(new GridLayout(9, 2));
                contButtons.setScrollableY(true);

                // The ButtonGroup keeps the radio buttons exclusive, so only one slot is selected
                // at a time.
                ButtonGroup group = new ButtonGroup();

                for (int i = 0; i < timeSlots.length; i++) {

                    String timeSlot = timeSlots[i];

                    final RadioButton btnTime = new RadioButton(timeSlot);
                    group.add(btnTime);
                    btnTime.setUIID("Button");
                    contButtons.add(btnTime);

                    btnTime.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            // A full slot is marked by the UIID "ButtonDisabled" set further down,
                            // and this check reads that UIID. Otherwise the whole label, such as
                            // "09:30 - 10:00", is stored, and Make Booking later cuts the hour and
                            // minute out of it.
                            if (btnTime.getUIID().equals("ButtonDisabled")) {
                                Dialog.show("Notice", btnTime.getText() + " is already booked. Please select another slot.", "Ok", null);
                            } else {
                                selectedBookingTime = btnTime.getText();
                            }
                        }
                    });

                    String startTime = timeSlot.substring(0, 5);
                    // startWithH turns "09:30" into "09h30" and is only written to the log.
                    String startWithH = timeSlot.substring(0, 2) + "h" + timeSlot.substring(3, 5);

                    if (allocationDay != null) {
                        Log.p("startTime=" + startTime + " day=" + allocationDay.getDate() + " " + allocationDay.getTime() + " startWithH=" + startWithH, Log.DEBUG);
                    }

                    Booking slotBooking = hashBookings.get(startTime);

                    if (slotBooking != null) {

                        List<ParseObject> dates = slotBooking.getDates();

                        for (int j = 0; j < dates.size(); j++) {
                            ParseObject bookedDate = dates.get(j);
                            Log.p("bookingDate=" + bookedDate.getDate("bookingDateTime") + " objectId " + bookedDate.getObjectId(), Log.DEBUG);
                        }

                        // The day's allocation overrides the default number of bookings per slot
                        if (numberOfSlots != -1) {
                            Log.p("Winner chicken dinner num=" + numberOfSlots, Log.DEBUG);
                            MAX_BOOKINGS = numberOfSlots;
                        }

                        // For example, with an allocation of 2 and two bookings at 10:00, the
                        // 10:00 button is disabled. Without an allocation, four bookings are
                        // needed. MAX_BOOKINGS is only updated for slots that already have
                        // bookings.
                        if (dates.size() >= MAX_BOOKINGS) {
                            Log.p("startTime disabled=" + startTime, Log.DEBUG);
                            Log.p("startTime disabled=" + startTime + " bookingObject=" + slotBooking.getDates().size(), Log.DEBUG);
                            btnTime.setEnabled(false);
                            btnTime.setUIID("ButtonDisabled");
                            btnTime.repaint();
                        }

                    }

                }

                // The previous grid is replaced. isReasonSelect becomes true only when both
                // queries succeed.
                contCentre.removeAll();
                contCentre.add(contButtons);
                isReasonSelect = true;

            } catch (ParseException ex) {
                Log.e(ex);
                Dialog.show("Error", "Something went wrong when we tried to load the time slots.", "Ok", null);
            }

            // This runs after success and after failure alike, so the centre area is laid out
            // again in both cases.
            if (contButtons != null) {
                contButtons.repaint();
            }
            contCentre.revalidate();
        });

        pkDay.addActionListener((evt) -> {

            // A day can only be checked once a centre is chosen, because accepting a day clears
            // that centre's slot data.
            if (pkLocation.getSelectedIndex() == 0) {
                Dialog.show("Error", "Please Select Service Centre Location.", "Ok", null);
                return;
            }

            Calendar calSelected = Calendar.getInstance();
            Calendar calToday = Calendar.getInstance();
            calSelected.setTime(pkDay.getDate());
            calToday.setTime(new Date(System.currentTimeMillis()));

            // Compare whole days (year, month, day of month)
            int selectedDayKey = calSelected.get(Calendar.YEAR) * 10000 + calSelected.get(Calendar.MONTH) * 100 + calSelected.get(Calendar.DAY_OF_MONTH);
            // Months are zero-based (0 to 11) and days are at most 31, so the parts never overlap.
            // For example, month index 1 and day 5 add 105 to year * 10000, and the keys sort the
            // same way the days do.
            int todayKey = calToday.get(Calendar.YEAR) * 10000 + calToday.get(Calendar.MONTH) * 100 + calToday.get(Calendar.DAY_OF_MONTH);

            // A key that is not above today's key means today or a past day, and both are
            // rejected.
            if (selectedDayKey <= todayKey) {
                Dialog.show("Error", "Today's booking is not allowed. Please select the next Business Weekday (Monday - Friday).", "Ok", null);
                pkDay.setText("Select Booking Day");
                isDateSelected = false;
                return;
            }

            // An accepted weekday clears the reason and the slots, so the user must pick a reason
            // again, which loads the bookings for the new day.
            if (calSelected.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && calSelected.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {

                isDateSelected = true;
                pkBookingReason.setSelectedIndex(0);
                isReasonSelect = false;

                if (contButtons != null && contButtons.getComponentCount() > 0) {
                    contButtons.removeAll();
                    contButtons.repaint();
                }

                if (hashBookings != null && hashBookings.size() > 0) {
                    hashBookings.clear();
                } else {
                    hashBookings = new HashMap<>();
                }

                return;
            }

            Dialog.show("Error", "Date may not be on a weekend.", "Ok", null);
            pkDay.setText("Select Booking Day");
            isDateSelected = false;

        });

        // The checks run in order. A missing location, day or reason stops at once with its own
        // dialog, while a missing time is gathered into message and shown further down.
        Button btnReserve = new Button("Make Booking");
        btnReserve.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                String message = "";

                if (pkLocation.getSelectedIndex() == 0) {

                    Dialog.show("Error", "Please Select Service Centre Location. ", "Ok", null);
                    return;

                }

                Log.p("pkDay=" + pkDay, Log.DEBUG);

                if (isDateSelected == false) {

                    Dialog.show("Error", "Please Select a Day. ", "Ok", null);
                    return;

                }

                if (pkBookingReason.getSelectedIndex() == 0) {

                    Dialog.show("Error", "Please Select a Booking Reason. ", "Ok", null);
                    return;

                }

                if (selectedBookingTime == null || selectedBookingTime.length() == 0) {

                    message += "Please Select a Booking Time. ";

                }

                //Get current time
                Calendar currentTime = Calendar.getInstance();

                int mHour = 0;
                int mMin = 0;
                String minutes = "";

                String hours = "";

                // For the label "09:30 - 10:00", hours is "09", minutes is "30", and they parse to
                // 9 and 30. With no time selected both stay 0, but message is then non-empty, so
                // nothing is saved.
                if (selectedBookingTime != null) {

                    hours = selectedBookingTime.substring(0, 2);
                    minutes = selectedBookingTime.substring(3, 5);

                    mHour = Integer.parseInt(hours);
                    mMin = Integer.parseInt(minutes);

                    Log.p("mHour=" + hours + " mMin=" + minutes, Log.DEBUG);

                }

                Date selectedDate = pkDay.getDate();

                Calendar calBooking = Calendar.getInstance();
                calBooking.setTime(selectedDate);

                calBooking.set(Calendar.HOUR_OF_DAY, mHour);
                calBooking.set(Calendar.MINUTE, mMin);

                Date nextBookingDate = calBooking.getTime();

                Log.p("user day = " + calBooking.get(Calendar.DAY_OF_MONTH) + " today day =" + calBooking.get(Calendar.DAY_OF_MONTH), Log.DEBUG);
                Log.p("user hour = " + calBooking.get(Calendar.HOUR_OF_DAY) + " today hour =" + currentTime.get(Calendar.HOUR_OF_DAY), Log.DEBUG);

                if (message.length() > 0) {

                    Dialog.show("Error", message, "Ok", null);

                } else if (calBooking.get(Calendar.HOUR_OF_DAY) < (currentTime.get(Calendar.HOUR_OF_DAY))
                        && calBooking.get(Calendar.DAY_OF_MONTH) == (currentTime.get(Calendar.DAY_OF_MONTH))) {

                    Dialog.show("Error", "The selected time has already passed today. Please select another time slot.", "Ok", null);
                    return;

                } else {

                    ParseObject booking = null;

                    // The combo indexes are one past the list indexes because of the placeholder
                    // entries.
                    ParseObject selectedServiceCentre = listServiceCentres.get(pkLocation.getSelectedIndex() - 1);
                    Log.p("selected serviceCentre=" + selectedServiceCentre.getString("title"));

                    String customerName = customer.getFirstName();
                    String customerSurname = customer.getSurname();
                    String customerIdNumber = customer.getIdNumber();
                    String customerMobilePhoneNumber = customer.getCellPhoneNumber();

                    ParseObject selectedBookingReason = listBookingReasons.get(pkBookingReason.getSelectedIndex() - 1);

                    Log.p("selected bookingReason=" + selectedBookingReason.getString("description"));

                    try {

                        // The recount window runs from hh:mm:00 to hh:mm:59 of the booking minute,
                        // with strict bounds. It counts the bookings already stored for this
                        // centre at that start time, for example from 09:30:00 to 09:30:59.
                        Calendar calFrom = Calendar.getInstance();
                        calFrom.setTime(nextBookingDate);

                        calFrom.set(Calendar.SECOND, 0);

                        Date dateFrom = calFrom.getTime();

                        Calendar calTo = Calendar.getInstance();
                        calTo.setTime(dateFrom);

                        calTo.set(Calendar.SECOND, 59);
                        Date dateTo = calTo.getTime();

                        Log.p("dateFrom1=" + dateFrom, Log.DEBUG);
                        Log.p("dateTo1=" + dateTo, Log.DEBUG);

                        List<ParseObject> duplicateBookingsList = ParseQuery.getQuery("Booking").whereEqualTo("serviceCentre", selectedServiceCentre).
                                whereGreaterThan("bookingDateTime", dateFrom)
                                .whereLessThan("bookingDateTime", dateTo)
                                .find();

                        Log.p("duplicateBookingsList=" + duplicateBookingsList.size(), Log.DEBUG);

                        // The booking is refused once the recount has reached MAX_BOOKINGS.
                        if (duplicateBookingsList != null && duplicateBookingsList.size() >= MAX_BOOKINGS) {

                            Dialog.show("Notice", "The " + hours + ":" + minutes + " slot is no longer available. Please select another time slot.", "Ok", null);
                            return;

                        } // time slot available for booking

                        else {

                            // bookingDateTime is the picked day with the slot's hour and minute.
                            // It is the field the slot queries above match against.
                            booking = ParseObject.create("Booking");
                            booking.put("firstName", customerName);
                            booking.put("surname", customerSurname);
                            booking.put("idNumber", customerIdNumber);
                            booking.put("cellphoneNumber", customerMobilePhoneNumber);
                            booking.put("bookingDateTime", nextBookingDate);
                            booking.put("serviceCentre", selectedServiceCentre);
                            booking.put("bookingReason", selectedBookingReason);

                            booking.save();

                            // Success is shown only when the save assigned an objectId. That id,
                            // in lower case, is given to the customer as the reference before
                            // returning to the main menu.
                            if (booking != null && booking.getObjectId() != null) {

                                Dialog.show("Booking", "Your Booking has been successfully created. Your reference number is " + booking.getObjectId().toLowerCase(), "Ok", null);

                                FormNavigator.customerMainMenu(false);

                            }

                        }

                    } catch (ParseException ex) {
                        Log.e(ex);
                        Dialog.show("Error", "Something went wrong when we tried to create your booking.", "Ok", null);
                    }

                }

            }
        });

        Container contLocation = new Container(BoxLayout.y());
        contLocation.add(pkLocation);

        Container contDay = new Container(BoxLayout.y());
        contDay.add(pkDay);

        Container contBookingReason = new Container(BoxLayout.y());
        contBookingReason.add(pkBookingReason);

        contNorth.
                add(lblLocation).add(contLocation).
                add(lblDay).add(contDay).
                add(lblBookingReason).add(contBookingReason).
                add(lblBookingNote);

        contSouth.
                add(btnReserve);

        borderLayoutCont.
                add(BorderLayout.NORTH, contNorth).
                add(BorderLayout.CENTER, contCentre).
                add(BorderLayout.SOUTH, contSouth);

    }

    /**
     * fetchData and sendData only log. All loading and saving happens in the listeners built by
     * buildUserInterface.
     */
    @Override
    public void fetchData() {
        Log.p("Covid2BookingForm fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Covid2BookingForm sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);

    }

    /**
     * Groups the existing bookings that share one start time. getDates returns the list field
     * itself, so the grouping loop adds bookings to it directly.
     */
    private class Booking {

        List<ParseObject> dates = new ArrayList<ParseObject>();

        public Booking() {
        }

        public List<ParseObject> getDates() {
            return dates;
        }

        public void setDates(List<ParseObject> dates) {
            this.dates = dates;
        }

    }

}
