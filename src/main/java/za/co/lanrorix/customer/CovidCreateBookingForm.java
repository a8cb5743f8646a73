/*
 * Lets a customer book a half-hour slot at a service centre, with booking reasons, centres,
 * existing bookings and daily slot caps all read from Parse. buildUserInterface loads reasons and
 * centres into pickers, then wires four listeners that share the form's fields. Picking a location
 * resets the day and reason. Picking a day checks it is a future weekday. Picking a reason counts
 * that day's bookings per start time and builds a grid of slot buttons, greying out full slots.
 * Make Booking validates every choice, recounts bookings in the chosen minute against
 * MAX_BOOKINGS, then saves a new Booking and goes to the main menu.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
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

public class CovidCreateBookingForm extends SuperForm {

    /**
     * Filled by buildUserInterface; picker index i maps to element i - 1 because index 0 of the
     * picker holds a prompt.
     */
    static List<ParseObject> listBookingReasons;
    /**
     * Set true only by the day listener when a future weekday is picked, and reset by it or by the
     * location listener; Make Booking refuses to continue while it is false.
     */
    static boolean isDateSelected;
    static boolean isReasonSelect;

    private Customer customer;
    /**
     * Same index offset as listBookingReasons: picker index i selects element i - 1, and index 0
     * means no centre chosen.
     */
    static List<ParseObject> listServiceCentres;
    /**
     * Null until the first reason selection builds the slot grid, which is why the location and
     * day listeners check for null before clearing it.
     */
    private Container contButtons = null;
    /**
     * Cap on bookings per slot. The reason listener resets it to 4 and may replace it with the
     * day's allocation, and the save check reads whatever value was set last.
     */
    int MAX_BOOKINGS = 4;

    /**
     * Maps an "HH:mm" start time such as "09:30" to the bookings already made at that time. It is
     * created by the location or day listener, so one of them must run before the reason listener
     * clears and fills it.
     */
    HashMap<String, Booking> hashBookings;

    /**
     * Text of the last slot button tapped, e.g. "09:30 - 10:00". The reason listener sets it back
     * to null, and Make Booking reads its first five characters as the time.
     */
    static String selectedBookingTime;

    public CovidCreateBookingForm(Customer customer) {
        super("Make a Booking");
        hasBackButton = true;
        hasTitle = false;
        this.customer = customer;

        super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");

        thisForm = this;
        // With no customer and running in the simulator, a customer with fixed fields is built so
        // the save path has names and numbers to read.
        if (customer == null && Display.getInstance().isSimulator()){
            Customer simulatorCustomer = new Customer();
            simulatorCustomer.setFirstName("Jane");
            simulatorCustomer.setSurname("Doe");
            simulatorCustomer.setIdNumber("0000000000000");
            simulatorCustomer.setCellPhoneNumber("0000000000");
            this.customer = simulatorCustomer;
        }
    }

    public void buildUserInterface() {

        Log.p("Covid2BookingForm buildUserInterface", Log.DEBUG);

        super.getToolbar().setUIID("Label");
        setScrollableY(false);

        setUIID("Background", "BackgroundLandscape");

        // On a tablet, the blank label fills the first of three columns, so contMain lands in the
        // middle column and the third stays empty.
        if (Display.getInstance().isTablet()) {
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        } else {
            setLayout(new GridLayout(1, 1));
        }

        Container contMain = new Container(new BorderLayout());
        addComponent(contMain);
        contMain.setScrollableY(false);


        // Back stores the current customer in CIPC.CUSTOMER before navigating, so the capture
        // screen receives the same customer object.
        physicalBackButton = new Command("Back") {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                Log.p("back customer=" + customer, Log.DEBUG);
                CIPC.CUSTOMER = customer;
                FormNavigator.covid1Capture(false, customer);
            }
        };

        super.getToolbar().setBackCommand(physicalBackButton);
        super.getToolbar().setUIID("Label");

        Container contTop = new Container(BoxLayout.y());
        contTop.setUIID("Blur");
        Container contCenter = new Container(BoxLayout.y());
        contCenter.setScrollableY(false);
        Container contBottom = new Container(BoxLayout.y());

        Label lblBookingTime = new Label("Select Time Below");
        lblBookingTime.setUIID("LabelBlackCenter");

        Label lblLocation = new Label("Location");
        lblLocation.setUIID("LabelBlackCenter");

        Picker pkLocation = new Picker();
        Picker pkBookingReason = new Picker();


        String[] optionsLocations = null;
        String[] optionsBookingReasons = null;
        // Both lists are fetched synchronously. Each options array is one longer than its list,
        // because slot 0 holds the prompt text that means nothing is selected yet.
        try {
            ParseQuery queryBookingReason = ParseQuery.getQuery("BookingReason");
            listBookingReasons = queryBookingReason.find();

            optionsBookingReasons = new String[listBookingReasons.size() + 1];
            optionsBookingReasons[0] = "Select Booking Reason";
            for (int i = 0; i < listBookingReasons.size(); i++) {
                ParseObject reason = listBookingReasons.get(i);
                optionsBookingReasons[i+1] = reason.getString("description");
            }

            ParseQuery queryServiceCentres = ParseQuery.getQuery("ServiceCentre");
            listServiceCentres = queryServiceCentres.find();

            optionsLocations = new String[listServiceCentres.size() + 1];
            optionsLocations[0] = "Select CIPC Self Service Centre";

            for (int i = 0; i < listServiceCentres.size(); i++) {
                ParseObject serviceCentreObject = listServiceCentres.get(i);
                String serviceCentreTitle = serviceCentreObject.getString("title");
                optionsLocations[i+1] = serviceCentreTitle;
            }
        } catch (ParseException e) {
            // On failure the error is shown and the form is left without its pickers.
            Log.e(e);
            Dialog.show("Error", "Something went wrong when we tried to load the service centres and booking reasons.", "Ok", null);
            return;
        }

        pkLocation.setStrings(optionsLocations);
        pkLocation.setSelectedStringIndex(0);

        pkBookingReason.setStrings(optionsBookingReasons);
        pkBookingReason.setSelectedStringIndex(0);

        Label lblDay = new Label("Day");
        lblDay.setUIID("LabelBlackCenter");

        Label lblBookingReason = new Label("Booking Reason");
        lblBookingReason.setUIID("LabelBlackCenter");

        Picker pkDay = new Picker();
        pkDay.setType(Display.PICKER_TYPE_DATE);
        Date now = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        pkDay.setDate(now);

        pkDay.setText("Select Booking Day");

        if (Display.getInstance().isSimulator()){
            calendar.set(Calendar.MONTH, 7);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            calendar.set(Calendar.SECOND, 0);
        }

        // Changing the centre throws away the slot grid and counts and resets the reason picker,
        // so the user has to re-pick the day and reason. The day is only reset outside the
        // simulator.
        pkLocation.addActionListener((e) -> {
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

            pkBookingReason.setSelectedStringIndex(0);
            isReasonSelect = false;

        });

        // Runs every time a reason is chosen. It needs a centre to be selected, reads the day
        // picker's date, and rebuilds the time-slot grid from that day's bookings at that centre.
        pkBookingReason.addActionListener((e) -> {
            selectedBookingTime = null;
            int selectedIndex = pkLocation.getSelectedStringIndex();
            if (selectedIndex == 0){
                return;
            }

            // The minus one undoes the prompt entry at picker index 0.
            ParseObject serviceCentreObject = listServiceCentres.get(selectedIndex - 1);

            Date day = pkDay.getDate();
            // The picked day is widened to its whole span: 00:00:00 for the lower bound and
            // 23:59:59, built from the same date, for the upper bound.
            Calendar calendarDay = Calendar.getInstance();
            calendarDay.setTime(day);
            calendarDay.set(Calendar.HOUR_OF_DAY, 0);
            calendarDay.set(Calendar.MINUTE, 0);
            calendarDay.set(Calendar.SECOND, 0);
            Date dateFrom = calendarDay.getTime();

            Calendar calendarTo = Calendar.getInstance();
            calendarTo.setTime(dateFrom);
            calendarTo.set(Calendar.HOUR_OF_DAY, 23);
            calendarTo.set(Calendar.MINUTE, 59);
            calendarTo.set(Calendar.SECOND, 59);
            Date dateTo = calendarTo.getTime();

            Log.p("dateFrom=" + dateFrom, Log.DEBUG);
            Log.p("dateTo=" + dateTo, Log.DEBUG);
            Log.p("selectedServiceCentre=" + serviceCentreObject.getString("title"), Log.DEBUG);
            try {

                ParseQuery queryBookings = ParseQuery.getQuery("Booking");
                queryBookings.whereEqualTo("serviceCentre", serviceCentreObject);
                // Both bounds are strict, so a booking stamped exactly at the window's start or
                // end is not counted. The window runs from 00:00:00 to 23:59:59 of the picked day
                // as set above.
                queryBookings.whereGreaterThan("bookingDateTime", dateFrom);
                queryBookings.whereLessThan("bookingDateTime", dateTo);
                List<ParseObject> bookingList = queryBookings.find();

                // Only the earliest allocation inside the day window is used, which is why the
                // results are ordered ascending by day and element 0 is taken.
                ParseQuery queryAllocations = ParseQuery.getQuery("SSTDayAllocation");
                queryAllocations.addAscendingOrder("day");
                queryAllocations.whereGreaterThan("day", dateFrom);
                queryAllocations.whereLessThan("day", dateTo);
                queryAllocations.whereEqualTo("serviceCentre", serviceCentreObject);
                List<ParseObject> listAllocations = queryAllocations.find();
                Log.p("listAllocations size=" + listAllocations.size(), Log.DEBUG);
            
                Date dateTimeAllocation = null;
                DateTime dateTimeFromAllocation = null;
                // -1 means no allocation record was found for the day, and the cap then is the
                // default of 4.
                int numberOfAllocations = -1;
                // Reset on every reason selection so a cap from a previously viewed day does not
                // carry over.
                MAX_BOOKINGS = 4;
                if (listAllocations != null && listAllocations.size() > 0){
                    ParseObject allocationObject = listAllocations.get(0);
                    dateTimeAllocation = allocationObject.getDate("day");
                    dateTimeFromAllocation = new DateTime(dateTimeAllocation);
                    numberOfAllocations = allocationObject.getInt("numberOfSlots");
                    Log.p("dateTime=" + dateTimeFromAllocation.getDate() + " " + dateTimeFromAllocation.getTime() + " numberOfSlots=" + numberOfAllocations, Log.DEBUG);
                }

                // Group the day's bookings by their "HH:mm" start time
                hashBookings.clear();
                Booking bookingObject;
                String key;
                // Each booking's time becomes an "HH:mm" key matching the first five characters of
                // the slot labels. For example, 8:30 becomes hour "8" padded to "08" and minute
                // "30", giving "08:30". 9:00 gives "09" and "0", and the minute is padded to "00",
                // giving "09:00".
                for (int i = 0; i < bookingList.size(); i++) {
                    ParseObject existingBooking = bookingList.get(i);
                    Log.p(i + " bookingDateTime=" + existingBooking.getDate("bookingDateTime"), Log.DEBUG);
                    Date dateTime = existingBooking.getDate("bookingDateTime");
                    Calendar calendarObj = Calendar.getInstance();
                    calendarObj.setTime(dateTime);

                    String hourOfDay = "" + calendarObj.get(Calendar.HOUR_OF_DAY);
                    String minuteOfHour = "" + calendarObj.get(Calendar.MINUTE);
                    if (minuteOfHour.equals("0")) {
                        minuteOfHour = minuteOfHour + "0";
                    }
                    if (Integer.parseInt(hourOfDay) < 10) {
                        hourOfDay = "0" + hourOfDay;
                    }
                    key = hourOfDay + ":" + minuteOfHour;

                    // Bookings sharing a key go into one Booking holder. getDates returns the
                    // holder's own list, so adding to it updates the stored holder.
                    bookingObject = hashBookings.get(key);
                    if (bookingObject == null) {
                        bookingObject = new Booking();
                    }

                    List<ParseObject> listBookings = bookingObject.getDates();
                    listBookings.add(existingBooking);
                    Log.p("dates=" + listBookings.size(), Log.DEBUG);
                    hashBookings.put(key, bookingObject);
                }
                // Seventeen half-hour slots from 08:00 to 16:30. Only the start time of each label
                // is used for lookup and saving.
                String[] startTimes = {"08:00 - 08:30", "08:30 - 09:00", "09:00 - 09:30", "09:30 - 10:00", "10:00 - 10:30", "10:30 - 11:00", "11:00 - 11:30", "11:30 - 12:00", "12:00 - 12:30", "12:30 - 13:00", "13:00 - 13:30", "13:30 - 14:00", "14:00 - 14:30", "14:30 - 15:00", "15:00 - 15:30", "15:30 - 16:00", "16:00 - 16:30"};
                // 9 x 2 gives 18 cells, enough for the 17 slot labels.
                contButtons = new Container(new GridLayout(9, 2));
                contButtons.setScrollableY(true);
                // The ButtonGroup makes the slot buttons mutually exclusive, so only one time
                // looks selected at a time.
                ButtonGroup timeButtonGroup = new ButtonGroup();
                for (int i = 0; i < startTimes.length; i++) {

                    String startTime = startTimes[i];
                    RadioButton buttonTime = new RadioButton(startTime);
                    timeButtonGroup.add(buttonTime);
                    buttonTime.setUIID("Button");
                    contButtons.add(buttonTime);

                    buttonTime.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            // A full slot is recognised by its ButtonDisabled UIID. Tapping it
                            // shows a notice and leaves selectedBookingTime unchanged.
                            if (buttonTime.getUIID().equals("ButtonDisabled")) {
                                Dialog.show("Notice", buttonTime.getText() + " is already booked. Please select another slot.", "Ok", null);
                            } else {
                                selectedBookingTime = buttonTime.getText();
                            }
                        }
                    });

                    // For example, "10:30 - 11:00" gives time "10:30" for the map lookup and
                    // startWithH "10h30", which is only logged.
                    String time = startTime.substring(0, 5);
                    String startWithH = startTime.substring(0, 2) + "h" + startTime.substring(3, 5);

                    if (dateTimeFromAllocation != null){
                        Log.p("startTime=" + time + " day=" + dateTimeFromAllocation.getDate() + " " + dateTimeFromAllocation.getTime() + " startWithH=" + startWithH, Log.DEBUG);
                    }

                    if (hashBookings.get(time) != null) {
                        Booking booking = hashBookings.get(time);
                        List<ParseObject> listBookings = booking.getDates();
                        for (int j = 0; j < listBookings.size(); j++) {
                            ParseObject parseObject = listBookings.get(j);
                            Log.p("bookingDate=" + parseObject.getDate("bookingDateTime") + " objectId " + parseObject.getObjectId(), Log.DEBUG);
                        }

                        // A found allocation replaces MAX_BOOKINGS on the form itself, so the new
                        // cap also applies to later slots and the check before saving.
                        if (numberOfAllocations != -1){
                            Log.p("Winner chicken dinner num=" + numberOfAllocations, Log.DEBUG);
                            MAX_BOOKINGS = numberOfAllocations;
                        }

                        // For example, with no allocation for the day and four bookings at 09:00,
                        // the size of 4 meets the cap of 4 and the 09:00 button is disabled. Slots
                        // with no entry in the map are always left enabled.
                        if (listBookings.size() >= MAX_BOOKINGS) {
                            Log.p("startTime disabled=" + time, Log.DEBUG);
                            Log.p("startTime disabled=" + time + " bookingObject=" + booking.getDates().size(), Log.DEBUG);
                            buttonTime.setEnabled(false);
                            buttonTime.setUIID("ButtonDisabled");
                            buttonTime.repaint();
                        }
                    }
                }

                // The old grid is replaced, not appended to, so picking a reason again shows only
                // the freshly built buttons.
                contCenter.removeAll();
                contCenter.add(contButtons);
                isReasonSelect = true;

            } catch (ParseException exception) {
                Log.e(exception);
                Dialog.show("Error", "Something went wrong when we tried to load the time slots.", "Ok", null);
                return;
            }

            contButtons.repaint();
            contCenter.revalidate();
        });

        // Needs a centre first. A past day, today or a weekend day resets the picker text and
        // leaves isDateSelected false. A valid day clears the reason, the grid and the counts, so
        // the reason has to be picked again to load slots for the new day.
        pkDay.addActionListener((e) -> {

            int selectedIndex = pkLocation.getSelectedStringIndex();
            if (selectedIndex == 0){
                Dialog.show("Error", "Please Select Service Centre Location.", "Ok", null);
                return;
            }

            Date selectedDate = pkDay.getDate();
            Date currentDate = new Date(System.currentTimeMillis());

            Calendar selectedDateCalendar = Calendar.getInstance();
            Calendar currentDateCalendar = Calendar.getInstance();
            selectedDateCalendar.setTime(selectedDate);
            currentDateCalendar.setTime(currentDate);

            // Compare whole calendar days (year, month, day) so only future days pass
            int selectedDay = selectedDateCalendar.get(Calendar.YEAR) * 10000 + selectedDateCalendar.get(Calendar.MONTH) * 100 + selectedDateCalendar.get(Calendar.DAY_OF_MONTH);
            int currentDay = currentDateCalendar.get(Calendar.YEAR) * 10000 + currentDateCalendar.get(Calendar.MONTH) * 100 + currentDateCalendar.get(Calendar.DAY_OF_MONTH);
            
            if (selectedDay <= currentDay) {
                Dialog.show("Error", "Today's booking is not allowed. Please select the next Business Weekday (Monday - Friday).", "Ok", null);
                pkDay.setText("Select Booking Day");
                isDateSelected = false;
            } else if (selectedDateCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || selectedDateCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                Dialog.show("Error", "Date may not be on a weekend.", "Ok", null);
                pkDay.setText("Select Booking Day");
                isDateSelected = false;
            } else {
                isDateSelected = true;

                pkBookingReason.setSelectedStringIndex(0);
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

            }
        });

        Button btnMakeBooking = new Button("Make Booking");
        // Checks run in order: centre, day, reason, then time. Each of the first three stops at
        // its own dialog, while a missing time is collected into error and shown further down.
        btnMakeBooking.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (pkLocation.getSelectedStringIndex() == 0) {
                    Dialog.show("Error", "Please Select Service Centre Location. ", "Ok", null);
                    return;
                } else {
                    Log.p("pkDay=" + pkDay, Log.DEBUG);
                    if (!isDateSelected) {
                        Dialog.show("Error", "Please Select a Day. ", "Ok", null);
                        return;
                    } else {
                        if (pkBookingReason.getSelectedStringIndex() == 0) {
                            Dialog.show("Error", "Please Select a Booking Reason. ", "Ok", null);
                            return;
                        }

                        String error = "";
                        if (selectedBookingTime == null || selectedBookingTime.length() == 0) {
                            error = error + "Please Select a Booking Time. ";
                        }

                        Calendar calendarNow = Calendar.getInstance();

                        String mHour = "";
                        String mMin = "";
                        int hour = 0;
                        int minute = 0;
                        // For example, "08:30 - 09:00" gives mHour "08" and mMin "30", which parse
                        // to 8 and 30. With no time chosen, both stay 0.
                        if (selectedBookingTime != null) {
                            mHour = selectedBookingTime.substring(0, 2);
                            mMin = selectedBookingTime.substring(3, 5);
                            hour = Integer.parseInt(mHour);
                            minute = Integer.parseInt(mMin);
                            Log.p("mHour=" + mHour + " mMin=" + mMin, Log.DEBUG);
                        }

                        // The booking instant is the picked day with the slot's hour and minute.
                        // Seconds and milliseconds keep whatever the day picker's date held.
                        Date selectedDate = pkDay.getDate();
                        Calendar selectedDateCalendar = Calendar.getInstance();
                        selectedDateCalendar.setTime(selectedDate);
                        selectedDateCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        selectedDateCalendar.set(Calendar.MINUTE, minute);
                        Date newSelectedDate = selectedDateCalendar.getTime();


                        Log.p("user day = " + selectedDateCalendar.get(Calendar.DAY_OF_MONTH) + " today day =" + selectedDateCalendar.get(Calendar.DAY_OF_MONTH), Log.DEBUG);
                        Log.p("user hour = " + selectedDateCalendar.get(Calendar.HOUR_OF_DAY) + " today hour =" + calendarNow.get(Calendar.HOUR_OF_DAY), Log.DEBUG);

                        if (error.length() > 0) {
                            Dialog.show("Error", error, "Ok", null);
                        } else if (selectedDateCalendar.get(Calendar.HOUR_OF_DAY) < calendarNow.get(Calendar.HOUR_OF_DAY) && selectedDateCalendar.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH)) {
                            Dialog.show("Error", "The selected time has already passed today. Please select another time slot.", "Ok", null);
                            return;
                        } else {
                            ParseObject selectedServiceCentre = listServiceCentres.get(pkLocation.getSelectedStringIndex() - 1);
                            Log.p("selected serviceCentre=" + selectedServiceCentre.getString("title"));

                            String firstName = customer.getFirstName();
                            String surname = customer.getSurname();
                            String idNumber = customer.getIdNumber();
                            String cellPhoneNumber = customer.getCellPhoneNumber();

                            ParseObject selectedBookingReason = listBookingReasons.get(pkBookingReason.getSelectedStringIndex() - 1);
                            Log.p("selected bookingReason=" + selectedBookingReason.getString("description"));

                            try {

                                // Recounts bookings for this centre inside the chosen minute,
                                // strictly between second 0 and second 59. This catches slots that
                                // filled up after the grid was drawn.
                                Calendar calendarFrom = Calendar.getInstance();
                                calendarFrom.setTime(newSelectedDate);
                                calendarFrom.set(Calendar.SECOND, 0);
                                Date dateFrom = calendarFrom.getTime();

                                Calendar calendarTo = Calendar.getInstance();
                                calendarTo.setTime(dateFrom);
                                calendarTo.set(Calendar.SECOND, 59);
                                Date dateTo = calendarTo.getTime();

                                Log.p("dateFrom1=" + dateFrom, Log.DEBUG);
                                Log.p("dateTo1=" + dateTo, Log.DEBUG);

                                ParseQuery queryBookings = ParseQuery.getQuery("Booking");
                                queryBookings.whereEqualTo("serviceCentre", selectedServiceCentre);
                                queryBookings.whereGreaterThan("bookingDateTime",dateFrom);
                                queryBookings.whereLessThan("bookingDateTime",dateTo);
                                List<ParseObject> duplicateBookingsList = queryBookings.find();
                                Log.p("duplicateBookingsList=" + duplicateBookingsList.size(), Log.DEBUG);

                                // Compared with the same MAX_BOOKINGS the grid used, so a day
                                // allocation found by the reason listener also applies here.
                                if (duplicateBookingsList != null && duplicateBookingsList.size() >= MAX_BOOKINGS) {
                                    Dialog.show("Notice", "The " + mHour + ":" + mMin + " slot is no longer available. Please select another time slot.", "Ok", null);
                                } else {
                                    // The customer's details are copied onto the booking, and the
                                    // centre and reason are stored as references to their Parse
                                    // objects.
                                    ParseObject bookingNew = ParseObject.create("Booking");
                                    bookingNew.put("firstName", firstName);
                                    bookingNew.put("surname", surname);
                                    bookingNew.put("idNumber", idNumber);
                                    bookingNew.put("cellphoneNumber", cellPhoneNumber);
                                    bookingNew.put("bookingDateTime", newSelectedDate);
                                    bookingNew.put("serviceCentre", selectedServiceCentre);
                                    bookingNew.put("bookingReason", selectedBookingReason);
                                    // The confirmation and navigation happen only after save
                                    // returns an objectId; a ParseException skips them and shows an
                                    // error.
                                    bookingNew.save();

                                    if (bookingNew != null) {
                                        String objectId = bookingNew.getObjectId();
                                        if (objectId != null) {
                                            // The reference number shown to the customer is the
                                            // saved object's id in lower case.
                                            Dialog.show("Booking", "Your Booking has been successfully created. Your reference number is " + objectId.toLowerCase(), "Ok", null);
                                            FormNavigator.customerMainMenu(false);
                                        }
                                    }
                                }

                            } catch (ParseException exception) {
                                Log.e(exception);
                                Dialog.show("Error", "Something went wrong when we tried to create your booking.", "Ok", null);
                            }
                        }
                    }
                }
            }
        });

        contTop.add(lblLocation).add(pkLocation).add(lblDay).add(pkDay).add(lblBookingReason).add(pkBookingReason).add(lblBookingTime);
        contBottom.add(btnMakeBooking);

        contMain.addComponent(BorderLayout.NORTH, contTop);
        contMain.addComponent(BorderLayout.CENTER, contCenter);
        contMain.addComponent(BorderLayout.SOUTH, contBottom);

    }

    /**
     * Only logs. All data loading happens in buildUserInterface and its listeners.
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
        Log.p(getClass().getName() + " post show",Log.DEBUG);
    }

    /**
     * Holder for the existing bookings that share one "HH:mm" start time. Its list size is the
     * count compared with MAX_BOOKINGS.
     */
    private class Booking {
        List<ParseObject> dates = new ArrayList<>();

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
