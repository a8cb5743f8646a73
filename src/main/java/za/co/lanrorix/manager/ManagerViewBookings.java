/*
 * Lets a manager pick a start and end date, list the service centre's bookings in that range that
 * are not cancelled, and cancel any one of them. The two picker listeners set the
 * isDateFromSelected and isDateToSelected flags, and the search listener checks them before
 * querying, so a search only runs once both dates have been chosen at least once. Each result
 * becomes a button whose listener keeps the booking object and the manager's name. Cancelling
 * writes that name to the booking's cancelled field, saves it, texts the customer and returns to
 * the manager main menu.
 */
package za.co.lanrorix.manager;

import com.codename1.components.InfiniteProgress;
import com.codename1.components.MultiButton;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.spinner.Picker;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import za.co.lanrorix.SuperForm;
import za.co.lanrorix.customer.Utility;

/**
 * Form lists the service centre's bookings in a date range and lets the manager cancel them.
 */
public class ManagerViewBookings  extends SuperForm {
    
    /**
     * Set true by the pickers' action listeners and never reset, so after the first choice the
     * search accepts whatever date each picker currently holds.
     */
    boolean isDateFromSelected = false;
    boolean isDateToSelected = false;
    
    public ManagerViewBookings() {
        super("View Bookings");
        this.hasBackButton = true;
        this.hasTitle = false;
        super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }
    
    @Override
    public void buildUserInterface() {
        super.getToolbar().setUIID("Label");
        // Back runs the base command's own handling, then opens the manager main menu.
        physicalBackButton = new Command("Back"){
            
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.managerMainMenu(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);
        
        // On tablets the blank label fills the first of three columns, so the content lands in the
        // middle one.
        if(Display.getInstance().isTablet()){
    		this.setLayout(new GridLayout(1, 3));
    		this.addComponent(0, new Label(" "));
    		this.repaint();
        }
        
        Container contHolder = new Container(new GridLayout(1, 1));
        contHolder.setScrollableY(false);
        this.add(contHolder);
        
        Container cont = new Container(new BorderLayout());
        // The end time 23,59,59 counts the whole end day. A booking at exactly 23:59:59 is still
        // excluded by the strict upper bound in the query.
        this.createCont(cont, 00, 00, 00, 23, 59, 59);
        contHolder.add(cont);
    }

    /**
     * Builds the two date pickers and the Search button above an empty results area. Nothing is
     * fetched until Search is pressed, and each search replaces the previous results.
     */
    public void createCont(Container cont, int startH, int startM, int startS, int endH, int endM, int endS){
        
        cont.setScrollableY(true);
        
        final Container contTop = new Container(BoxLayout.y());
        contTop.setUIID("Blur");
        final Container contCenter = new Container(BoxLayout.y());
        contCenter.setScrollableY(false);
        
        final Label lblDateFrom = new Label("Start Date");
        lblDateFrom.setUIID("LabelBlackCenter");
        
        final Label lblDateTo = new Label("End Date");
        lblDateTo.setUIID("LabelBlackCenter");
        
        final Picker pkDateFrom = new Picker();
        final Picker pkDateTo = new Picker();
        
        pkDateFrom.setType(Display.PICKER_TYPE_DATE);
        pkDateFrom.setText("Select Start Day");
        
        pkDateTo.setType(Display.PICKER_TYPE_DATE);
        pkDateTo.setText("Select End Day");
        
        final Button btnSubmit = new Button("Search");
        btnSubmit.setUIID("ButtonBooking");

        contTop.add(lblDateFrom).add(pkDateFrom);
        contTop.add(lblDateTo).add(pkDateTo);
        contTop.add(btnSubmit);
        
        cont.addComponent(BorderLayout.NORTH, contTop);
        cont.addComponent(BorderLayout.CENTER, contCenter);
        
        // Any picker action counts as a choice; the flag lets the search tell a chosen date from
        // the picker's untouched start.
        pkDateFrom.addActionListener((evt) -> {
            isDateFromSelected = true;
        });
        
        pkDateTo.addActionListener((evt) -> {
            isDateToSelected = true;
        });
        
        
        
        btnSubmit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String validationErrors = "";
                
                // Both messages are collected, so a manager who chose neither date sees "Please
                // select Start Date. Please select End Date. " in one dialog.
                if(!isDateFromSelected){
                    validationErrors+="Please select Start Date. ";
                }
                
                if(!isDateToSelected){
                    validationErrors+="Please select End Date. ";
                }
                
                if(validationErrors.length() > 0){
                    Dialog.show("Error", validationErrors, "Ok", null);
                    return;
                }
                
                // Clears the previous results before the new query so rows are not appended to an
                // older search.
                contCenter.removeAll();
                
                Date dateFromAux = pkDateFrom.getDate();
                Date dateToAux = pkDateTo.getDate();

                // Blocks input until the query returns. It is disposed once results arrive, or in
                // the catch on failure.
                Dialog progressDialog = new InfiniteProgress().showInfiniteBlocking();
                try {
                    
                    long now = System.currentTimeMillis();
                    // Example: start 3 Mar and end 5 Mar with 0,0,0 and 23,59,59 give 3 Mar
                    // 00:00:00 to 5 Mar 23:59:59. Milliseconds stay as the picker set them.
                    Calendar ccDateFrom = Calendar.getInstance();
                    ccDateFrom.setTime(dateFromAux);
                    ccDateFrom.set(Calendar.HOUR_OF_DAY, startH);
                    ccDateFrom.set(Calendar.MINUTE, startM);
                    ccDateFrom.set(Calendar.SECOND, startS);
                    Date dateFrom = ccDateFrom.getTime();
                    
                    Calendar ccDateTo = Calendar.getInstance();
                    ccDateTo.setTime(dateToAux);
                    ccDateTo.set(Calendar.HOUR_OF_DAY, endH);
                    ccDateTo.set(Calendar.MINUTE, endM);
                    ccDateTo.set(Calendar.SECOND, endS);
                    Date dateTo = ccDateTo.getTime();

                    // The manager's own names are kept to record who cancelled a booking. The
                    // service centre comes from the fetched UserHelper, because the bookings are
                    // filtered by it.
                    ParseUser user = ParseUser.getCurrent();
                    String loggedInFirstName = user.getString("firstName");
                    String loggedInSurname = user.getString("surname");
                    ParseObject userHelper = user.getParseObject("userHelper");

                    ParseObject userHelperFetched = ParseObject.fetch("UserHelper", userHelper.getObjectId());
                    ParseObject serviceCentre = userHelperFetched.getParseObject("serviceCentre");

                    Log.p("userHelperId=" + userHelper, Log.DEBUG);
                    Log.p("serviceCentre=" + serviceCentre.getObjectId(), Log.DEBUG);

                    // Both bounds are strict, so a booking exactly at either boundary is left out.
                    // Cancelled bookings are left out. The limit lifts the server's default of 100.
                    // The booking reason is included so its description can be read without
                    // another fetch. Each booking is expected to have a reason.
                    List<ParseObject> listBookings = ParseQuery.getQuery("Booking").addAscendingOrder("bookingDateTime").whereEqualTo("serviceCentre", serviceCentre).whereGreaterThan("bookingDateTime", dateFrom).whereLessThan("bookingDateTime", dateTo).whereDoesNotExist("cancelled").include("bookingReason").setLimit(Integer.MAX_VALUE).find();

                    Log.p("listBookings size=" + listBookings.size(), Log.DEBUG);

                    progressDialog.dispose();

                    for (int i = 0; i < listBookings.size(); i++) {
                        // Final so the row's listener below can still reach this booking when it
                        // is tapped later.
                        final ParseObject pObject = listBookings.get(i);
                        
                        
                        ParseObject bookingReason = pObject.getParseObject("bookingReason");
                        Log.p("bookingReason=" + bookingReason, Log.DEBUG);
                        final String bookingReasonDescription = bookingReason.getString("description");
                        
                        
                        // Copied into finals for use in the details dialog, the cancel
                        // confirmation and the SMS.
                        final String firstName = pObject.getString("firstName");
                        final String surname = pObject.getString("surname");
                        final String idNumber = pObject.getString("idNumber");
                        final String cellphoneNumber = pObject.getString("cellphoneNumber");
                        final Date bookingDateTime = pObject.getDate("bookingDateTime");

                        // The DateTime helper formats the booking time; its date and time parts
                        // appear on the row, in the dialog and in the SMS.
                        DateTime dtBookingDate = new DateTime(bookingDateTime);
                        

                        final MultiButton btnBooking = new MultiButton();
                        btnBooking.setUIID("Button");
                        btnBooking.setTextLine1(firstName + " " + surname);
                        btnBooking.setTextLine2("Start time: " + dtBookingDate.getDate() + " " + dtBookingDate.getTime());
                        btnBooking.setTextLine3("Booking reason: " + bookingReasonDescription);

                        btnBooking.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent ev) {

                                    // Dialog.show returns true for the first button, Close, so
                                    // false means the manager chose Cancel Booking.
                                    boolean cancel = Dialog.show(firstName + " " + surname, 
                                            "Start time: " + dtBookingDate.getDate() + " " + dtBookingDate.getTime() + "\n" + 
                                            "ID Number: " + idNumber + "\n" +
                                            "Cellphone Number: " + cellphoneNumber + "\n",
                                            "Close", "Cancel Booking");
                                    
                                    if(!cancel){
                                        // A second Yes/No prompt must be accepted before anything
                                        // is changed.
                                        boolean confirm = Dialog.show("Notice", "Are you sure that you would like to cancel this booking for " + firstName + " " + surname, "Yes", "No");
                                        if(confirm){
                                            Log.p("Must cancel", Log.DEBUG);
                                            Dialog progressDialog = new InfiniteProgress().showInfiniteBlocking();
                                            try {
                                                // The booking is marked rather than deleted. Setting
                                                // cancelled to the manager's name is what the
                                                // search's whereDoesNotExist condition uses to leave
                                                // it out from then on.
                                                pObject.put("cancelled", loggedInFirstName + " " + loggedInSurname);
                                                pObject.save();
                                                // Progress ends once the save succeeds; the SMS is
                                                // sent only after the booking is stored as
                                                // cancelled.
                                                progressDialog.dispose();

                                                // Notify the customer by SMS
                                                String messageBody = "CIPC Service Centre management has cancelled your booking that is dated " + dtBookingDate.getDate() + " with time " + dtBookingDate.getTime() + ".";
                                                Utility.sendSMS(cellphoneNumber, messageBody);

                                                Dialog.show("Cancelled", "You have cancelled your " + dtBookingDate.getDate() + " " + dtBookingDate.getTime() + " Booking.", "Ok", null);
                                                // Goes to the main menu instead of refreshing this
                                                // list; the cancelled booking no longer appears in
                                                // later searches.
                                                FormNavigator.managerMainMenu(false);

                                            } catch (ParseException ex) {
                                                // If the save fails, no SMS is sent and the manager
                                                // stays on this list.
                                                progressDialog.dispose();
                                                Dialog.show("Error", "Something went wrong when we tried to cancel your booking.", "Ok", null);
                                                Log.e(ex);
                                            }
                                        }
                                    }

                            }
                        });
                        
                        contCenter.add(btnBooking);
                    }

                    progressDialog.dispose();

                    // Re-lays out the whole container so the new rows are sized and shown.
                    cont.revalidate();

                } catch (ParseException ex) {
                    progressDialog.dispose();
                    Dialog.show("Error", "Something went wrong when we tried to find the bookings.", "Ok", null);
                    Log.e(ex);
                }
            }
        });
        
    }
    
    @Override
    public void postShow() {
        // Only logs, at debug level, that the form has been shown.
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
    
    /**
     * Left empty; the search and cancel listeners in createCont do all loading and saving.
     */
    @Override
    public void fetchData() {
    }
    
    @Override
    public void sendData() {
    }
    
}
