/*
 * Lets a customer look up their bookings by ID number and cell phone number and cancel one that is
 * not already cancelled. buildUserInterface lays out a fixed search header above a scrolling
 * results list. The Search listener validates the two fields, queries the Parse "Booking" class
 * with both as exact-match filters, and fills the list with one MultiButton per match. Each
 * result's listener shows the booking details and, on confirmation, marks the record cancelled
 * with the customer's name, saves it, sends an SMS and returns to the main menu, which is also
 * where the back command goes.
 */
package za.co.lanrorix.customer;

import com.codename1.components.InfiniteProgress;
import com.codename1.components.MultiButton;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseObject;
import com.parse4cn1.ParseQuery;

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.Date;
import java.util.List;

import za.co.lanrorix.SuperForm;

public class CustomerViewBooking extends SuperForm {

    public CustomerViewBooking() {
        super("Customer View Booking");

        //custom configurations
        hasBackButton = true;
        hasTitle = false;

        //custom UIID's
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    @Override
    public void buildUserInterface() {

        getToolbar().setUIID("Label");

        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
        
                FormNavigator.customerMainMenu(false);
            }
        };

        getToolbar().setBackCommand(physicalBackButton);

        Log.p("Profile buildUserInterface",Log.DEBUG);
        
        //style
        setUIID("Background", "BackgroundLandscape");

        //tablet: don't spread components too much
        if(Display.getInstance().isTablet()){
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        }
        
        // The form itself is made non-scrollable just below so only this container scrolls,
        // keeping the header pinned in NORTH while the results in CENTER move.
        Container cntMain = new Container(new BorderLayout());
        cntMain.setScrollableY(true);
        add(cntMain);

        setScrollableY(false);

        Container cntHeader = new Container(BoxLayout.y());
        cntHeader.setUIID("Blur");
        Container cntResults = new Container(BoxLayout.y());
        cntResults.setScrollableY(true);

        cntMain.addComponent(BorderLayout.NORTH, cntHeader);
        cntMain.addComponent(BorderLayout.CENTER, cntResults);

        Label lblIdNumber = new Label("ID Number");
        lblIdNumber.setUIID("LabelBlackCenter");
        TextField txtIdNumber = new TextField();
        txtIdNumber.setConstraint(TextField.NUMERIC);

        Label lblCellphone = new Label("Cell Phone Number");
        lblCellphone.setUIID("LabelBlackCenter");
        TextField txtCellphone = new TextField();
        txtCellphone.setConstraint(TextField.PHONENUMBER);

        //sim only
        if (Display.getInstance().isSimulator()) {
            txtIdNumber.setText("0000000000000");
            txtCellphone.setText("0000000000");
        }

        Button btnSearch = new Button("Search");

        btnSearch.addActionListener(e->{
            //validation
            String idNumber = txtIdNumber.getText();
            String cellphoneNumber = txtCellphone.getText();

            String validationMsg = "";

            // A null text skips the check, and each empty field appends its own sentence, so with
            // both empty the dialog shows "Enter ID Number. Enter Cell Phone Number. " and no
            // query is made.
            if(idNumber != null && idNumber.length() == 0){
                validationMsg += "Enter ID Number. ";
            }

            if(cellphoneNumber != null && cellphoneNumber.length() == 0){
                validationMsg += "Enter Cell Phone Number. ";
            }

            if(validationMsg.length() > 0){
                Dialog.show("Error", validationMsg, "Ok", null);
                return;
            } else {
                
                // dialog
                Dialog dlg = new InfiniteProgress().showInfiniteBlocking();

                // The blocking progress dialog opened just above stays up for the whole query and
                // is disposed on both the success path and the ParseException path.
                ParseQuery<ParseObject> lookUp = ParseQuery.getQuery("Booking");
                //filter by ID number and cell phone number
                lookUp = lookUp.whereEqualTo("idNumber", idNumber).whereEqualTo("cellphoneNumber", cellphoneNumber);

                try {
                    // find() returns every booking matching both fields. The list is cleared only
                    // after it succeeds, so a repeat search replaces the rows instead of
                    // appending, while a failed search leaves the previous results showing.
                    List<ParseObject> listBookings = lookUp.find();
                    Log.p("listBookings size="+listBookings.size(),Log.DEBUG);
                    cntResults.removeAll();

                    for(int i=0;i<listBookings.size();i++){
                        final ParseObject booking = listBookings.get(i);

                        String cancelled = null;

                        // Checking containsKey first leaves cancelled null for a booking without
                        // the field; any non-empty value, which the cancel path sets to the
                        // customer's full name, adds a third "Cancelled by" line.
                        if(booking.containsKey("cancelled")){
                            cancelled = booking.getString("cancelled");
                        }
                        
                        final String firstName = booking.getString("firstName");
                        final String surname = booking.getString("surname");
                        final String idNumberResult = booking.getString("idNumber");
                        final String cellphoneNumberResult = booking.getString("cellphoneNumber");
                        final Date bookingDateTime = booking.getDate("bookingDateTime");
                        final DateTime dtBookingDate = new DateTime(bookingDateTime);

                        MultiButton multiButtonResult = new MultiButton();
                        multiButtonResult.setUIID("Button");
                        multiButtonResult.setTextLine1(firstName+" "+surname);
                        multiButtonResult.setTextLine2("Start time: "+dtBookingDate.getDate()+" "+dtBookingDate.getTime());
                        if (cancelled != null && cancelled.length()>0){
                            multiButtonResult.setTextLine3("Cancelled by "+cancelled);
                        }
                        multiButtonResult.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                // Read again at tap time instead of reusing the value captured
                                // when the row was built, so it reflects this ParseObject as it
                                // stands when tapped.
                                String cancelled = null;
                                if(booking.containsKey("cancelled")){
                                    cancelled = booking.getString("cancelled");
                                }
                                Log.p("cancelled1="+cancelled, Log.DEBUG);
                                // Dialog.show returns true for its first button and false for the
                                // second. An uncancelled booking offers Close and Cancel Booking,
                                // so choosing Cancel Booking gives false. A cancelled booking
                                // offers only Ok, which gives true and skips the cancel branch.
                                boolean confirmCancel = true;
                                if (cancelled == null){
                                    confirmCancel = Dialog.show(firstName+" "+surname, "Start time: "+dtBookingDate.getDate()+" "+dtBookingDate.getTime()+"\nID Number: "+idNumber+"\nCellphone Number: "+cellphoneNumber+"\n", "Close", "Cancel Booking");
                                } else {
                                    confirmCancel = Dialog.show(firstName+" "+surname, "Start time: "+dtBookingDate.getDate()+" "+dtBookingDate.getTime()+"\nID Number: "+idNumber+"\nCellphone Number: "+cellphoneNumber+"\n", "Ok", null);
                                }

                                //cancel booking
                                if (confirmCancel == false && cancelled == null){
                                    //confirm
                                    boolean confirm = Dialog.show("Notice", "Are you sure that you would like to cancel this booking for "+firstName+" "+surname, "Yes", "No");
                                    if (confirm == true){
                                        Log.p("Must cancel",Log.DEBUG);
                                        // dialog
                                        Dialog dlgCancelling = new InfiniteProgress().showInfiniteBlocking();
                                        try {
                                            // The canceller's name becomes the flag value that the
                                            // list shows as "Cancelled by ...". save() writes it
                                            // before the SMS step, so a save that throws sends no
                                            // message.
                                            booking.put("cancelled", firstName+" "+surname);
                                            booking.save();
                                            //send sms if a customer has cancelled
                                            String body = "You have cancelled your CIPC Service Centre booking that is dated "+dtBookingDate.getDate()+" with time "+dtBookingDate.getTime()+".";
                                            // Uses the number typed into the search, which equals
                                            // the booking's own number because the query matched
                                            // on it.
                                            Utility.sendSMS(cellphoneNumber, body);

                                            dlgCancelling.dispose();
                                            Dialog.show("Cancelled", body, "Ok", null);
                                            // After a successful cancel the user goes to the main
                                            // menu, not back to the results list.
                                            FormNavigator.customerMainMenu(false);
                                        } catch(ParseException exC){
                                            // The progress dialog is closed before the error
                                            // dialog is shown so the blocking spinner does not
                                            // stay on screen behind it.
                                            dlgCancelling.dispose();
                                            Dialog.show("Error", "Something went wrong when we tried to cancel your booking.", "Ok", null);
                                            Log.e(exC);
                                        }
                                    }
                                }
                            }
                        });
                        
                        cntResults.add(multiButtonResult);
                    }

                    // Revalidated so the rows added in the loop are laid out and displayed.
                    cntResults.revalidate();

                    dlg.dispose();
                } catch (ParseException ex){
                    dlg.dispose();
                    Log.e(ex);
                    Dialog.show("Error", "Something went wrong when we tried to find your bookings.", "Ok", null);
                }
            }
                
        });

        // The leading blank string adds a spacer line above the ID number label.
        cntHeader
                .add(" ")
                .add(lblIdNumber)
                .add(txtIdNumber)
                .add(lblCellphone)
                .add(txtCellphone)
                .add(btnSearch);
    }

    /**
     * fetchData, sendData and postShow only log; all loading and saving happen in the Search and
     * result listeners.
     */
    @Override
    public void fetchData() {
        Log.p("Profile fetchData",Log.DEBUG);

    }

    @Override
    public void sendData() {
        Log.p("Profile sendData",Log.DEBUG);
        
    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);
    }

}
