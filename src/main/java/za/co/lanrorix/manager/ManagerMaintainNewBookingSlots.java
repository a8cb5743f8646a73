/*
 * Lets a manager add, change or delete one day's slot allocation for their service centre, and
 * lists the centre's existing allocations below the controls. The allocation to edit is read from
 * the static CIPC.sSTDayAllocation. When it is null the form is in add mode; otherwise it fills
 * the day and slot pickers from it and offers Update and Delete. buildUserInterface sets up the
 * back command and layout, then createCont builds the controls, wires their listeners and loads
 * the allocation list straight away. Saving resolves the current user's UserHelper to find the
 * service centre, writes an SSTDayAllocation object and returns to the booking slots form.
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

import za.co.zalmebex.app.CIPC;
import za.co.lanrorix.SuperForm;

/**
 * Form for adding, updating or deleting a day's booking slot allocation.
 */
public class ManagerMaintainNewBookingSlots  extends SuperForm {
    
    /**
     * Held through getDataObject and setDataObject; nothing else in this form reads it.
     */
    ParseObject dataObject;
    boolean isDateFromSelected = false;
    boolean isDateToSelected = false;
    /**
     * Allocation being edited, or null when adding.
     */
    ParseObject sstAllocation;
    
    public ManagerMaintainNewBookingSlots() {
        
        // Here the value only picks the title; the mode of the controls follows the copy read
        // again in buildUserInterface.
        sstAllocation = CIPC.sSTDayAllocation;
        
        if(sstAllocation == null){
            
            setTitle("New Maintain Booking Slots");
        }else{
            setTitle("Update Booking Slot");
        }
        this.hasBackButton = true;
        this.hasTitle = false;
        super.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }
    
    @Override
    public void buildUserInterface() {
        
        
        // Re-read so the pickers and buttons built below match the allocation current at build
        // time, not only at construction.
        sstAllocation = CIPC.sSTDayAllocation;
        
        super.getToolbar().setUIID("Label");
        // Back runs the base command's own handling, then opens the booking slots form through
        // FormNavigator.
        physicalBackButton = new Command("Back"){
            
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.managerMaintainBookingSlots(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);
        
        // On tablets the form becomes three equal columns. The blank label takes the first and the
        // holder added next takes the second, so the content sits in the middle column and the
        // third stays empty.
        if(Display.getInstance().isTablet()){
    		this.setLayout(new GridLayout(1, 3));
    		this.addComponent(0, new Label(" "));
    		this.repaint();
        }
        
        // A single-cell grid stretches the bordered container to the holder's full size. The
        // holder itself does not scroll; the inner container does.
        Container contHolder = new Container(new GridLayout(1, 1));
        contHolder.setScrollableY(false);
        this.add(contHolder);
        
        Container cont = new Container(new BorderLayout());
        this.createCont(cont, 00, 00, 00, 23, 23, 59);
        contHolder.add(cont);
    }

    /**
     * Builds the day and slot pickers with Add or Update, plus Delete in update mode, in the top
     * area. It fills the centre area with all existing allocations, fetched from the server behind
     * a blocking progress dialog before the method returns.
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
        pkDateFrom.setType(Display.PICKER_TYPE_DATE);
        pkDateFrom.setText("Select Start Day");
        
        final Button btnSubmit = new Button("Search");
        btnSubmit.setUIID("ButtonBooking");

        final Label lblDay = new Label("Day");
        lblDay.setUIID("LabelBlackCenter");
        // Day of the allocation. In update mode it starts on the stored day; otherwise it starts
        // on whatever date the picker holds by default.
        final Picker pkDateTo = new Picker();
        pkDateTo.setType(Display.PICKER_TYPE_DATE);
        
        if(sstAllocation != null){
            pkDateTo.setDate(sstAllocation.getDate("day"));
        }
        
        final Label lblSlots = new Label("Number of Slots");
        lblSlots.setUIID("LabelBlackCenter");
        final Picker pkSlots = new Picker();
        pkSlots.setType(Display.PICKER_TYPE_STRINGS);
        // Index 0 is a prompt, not a count, so the Add listener treats index 0 as nothing chosen.
        // Indexes 1 to 10 hold the counts themselves.
        pkSlots.setStrings("Select Number of Slots", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        pkSlots.setSelectedStringIndex(0);
        if(sstAllocation != null){
            // Selects the stored count by its text; for example a count of 4 becomes the string
            // "4", which sits at index 4.
            pkSlots.setSelectedString("" + sstAllocation.getInt("numberOfSlots"));
        }

        final Button btnAdd = new Button("Add");
        // The button text doubles as the mode flag: the Add listener switches on it to choose
        // between creating and updating.
        if(sstAllocation != null){
            btnAdd.setText("Update");
        }
        
        final Button btnDelete = new Button("Delete");

        // The top area holds the day picker, the slot picker and the action button, and Delete is
        // appended later in update mode.
        contTop.add(lblDay).add(pkDateTo);
        contTop.add(lblSlots).add(pkSlots);
        contTop.add(btnAdd);
        
        btnAdd.addActionListener(e -> { 
            // The full picked date, including its time part, is compared below, not just the day.
            Date dateTo = pkDateTo.getDate();

            Calendar ccPickerTime = Calendar.getInstance();
            ccPickerTime.setTime(dateTo);
            // Clearing minutes, seconds and milliseconds of now gives the start of the current
            // hour, which is the threshold for the check below.
            Calendar ccToday = Calendar.getInstance();
            ccToday.set(Calendar.MINUTE, 0);
            ccToday.set(Calendar.SECOND, 0);
            ccToday.set(Calendar.MILLISECOND, 0);
            
            // A time before the current hour is rejected, on any earlier day too. For example,
            // picking 09:00 on the 5th while it is 14:00 on the 5th is rejected, but 14:00 or 15:00
            // passes, and so does any time on a later day.
            if(ccPickerTime.before(ccToday)){
                Dialog.show("Error", "The selected time has already passed today. Please select another time slot.", "Ok", null);
                return;
            }
            
            if(pkSlots.getSelectedStringIndex() <= 0){
                Dialog.show("Error", "Please select Number of Slots", "Ok", null);
                return;
            }

            // Cannot fail here, because an index above 0 means one of "1" to "10"; for example
            // index 3 gives the string "3" and the value 3.
            int slotNumber = Integer.parseInt(pkSlots.getSelectedString());

            // The progress dialog blocks input during the server calls. Each branch disposes
            // of it after its success dialog, and the catch below on a failure.
            Dialog progressDialog = new InfiniteProgress().showInfiniteBlocking();
            try {
                
                // Needs a logged-in user. The service centre is reached through the user's
                // userHelper pointer, and fetching the UserHelper by its object id loads its
                // fields so serviceCentre can be read.
                ParseUser user = ParseUser.getCurrent();
                ParseObject userHelperPointer = user.getParseObject("userHelper");
                
                ParseObject userHelper = ParseObject.fetch("UserHelper", userHelperPointer.getObjectId());
                ParseObject serviceCentre = userHelper.getParseObject("serviceCentre");
                
                switch(btnAdd.getText()){
                    case "Add":
                    
                    // A new allocation is linked to the manager's service centre; the Update
                    // branch keeps whatever centre is already stored on the object.
                    ParseObject parseObject = ParseObject.create("SSTDayAllocation");
                    parseObject.put("day", dateTo);
                    parseObject.put("numberOfSlots", slotNumber);
                    parseObject.put("serviceCentre", serviceCentre);

                    parseObject.save();
                    
                    Dialog.show("Added", "The Slot Allocation has been added successfully", "Ok", null);
                    
                    progressDialog.dispose();
                    break;
                    case "Update":
                        
                    // Edits the shared object taken from CIPC in place and saves it, so that same
                    // instance now carries the new day and count.
                    sstAllocation.put("day", dateTo);
                    sstAllocation.put("numberOfSlots", slotNumber);
                    sstAllocation.save();
                    
                    Dialog.show("Updated", "The Slot Allocation has been updated successfully", "Ok", null);
                    
                    progressDialog.dispose();
                    break;
                }
                // Runs only after a successful save in either branch; a ParseException jumps to
                // the catch, which keeps the user on this form.
                FormNavigator.managerMaintainBookingSlots(false);
            } catch (ParseException ex) {
                progressDialog.dispose();
                Dialog.show("Error", "Something went wrong when we tried to save the Slot Allocation.", "Ok", null);
                Log.e(ex);
            }
        });
        
        // Delete is offered only in update mode, since a new allocation has no stored object to
        // remove.
        if(sstAllocation != null){
            contTop.add(btnDelete);
            btnDelete.addActionListener(e -> { 
                
                // Dialog.show returns true for the first button, so only Yes goes on to delete.
                boolean delete = Dialog.show("Delete", "Are you sure you would like to delete this Slot Allocation", "Yes", "No");
                
                if(delete){
                    Dialog progressDialog = new InfiniteProgress().showInfiniteBlocking();
                    try {
                        
                        // On success the form is left for the booking slots form; on failure the
                        // user stays here with an error message.
                        sstAllocation.delete();
                        
                        progressDialog.dispose();
                        
                        FormNavigator.managerMaintainBookingSlots(false);
                        
                    } catch (ParseException ex) {
                        progressDialog.dispose();
                        Dialog.show("Error", "Something went wrong when we tried to delete the Slot Allocation.", "Ok", null);
                        Log.e(ex);
                    }
                }
            });
        }
        
        cont.addComponent(BorderLayout.NORTH, contTop);
        cont.addComponent(BorderLayout.CENTER, contCenter);
        
        // The list loads while the form is being built, so building waits on the server behind
        // this progress dialog.
        Dialog progressDialog = new InfiniteProgress().showInfiniteBlocking();
        try {

            // Same lookup as the Add listener: the user's UserHelper is fetched to reach the
            // service centre whose allocations are listed.
            ParseUser user = ParseUser.getCurrent();
            String firstName = user.getString("firstName");
            String surname = user.getString("surname");
            ParseObject userHelper = user.getParseObject("userHelper");
            
            ParseObject userHelperFetched = ParseObject.fetch("UserHelper", userHelper.getObjectId());
            ParseObject serviceCentre = userHelperFetched.getParseObject("serviceCentre");
        
            Log.p("userHelperId=" + userHelper, Log.DEBUG);
            Log.p("serviceCentre=" + serviceCentre.getObjectId(), Log.DEBUG);
            
            // Loads every allocation of this service centre, not only the server's default first
            // 100, sorted on the "day" field.
            List<ParseObject> listAllocations = ParseQuery.getQuery("SSTDayAllocation").addAscendingOrder("day").whereEqualTo("serviceCentre", serviceCentre).setLimit(Integer.MAX_VALUE).find();
        
            Log.p("listAllocations size=" + listAllocations.size(), Log.DEBUG);

            progressDialog.dispose();

            // One row per allocation, already in ascending day order from the query. The rows get
            // no listener, so they only show the date and the slot count.
            for (int i = 0; i < listAllocations.size(); i++) {
                ParseObject parseObject = listAllocations.get(i);
                
                Date day = parseObject.getDate("day");
                Log.p("day=" + day.toString(), Log.DEBUG);
                
                // The DateTime helper formats the stored day for the row's first line.
                DateTime dateTimeDay = new DateTime(day);
                
                int numberOfSlots = parseObject.getInt("numberOfSlots");
                
                
                final MultiButton btnAllocation = new MultiButton();
                btnAllocation.setUIID("ContainerBox");
                btnAllocation.setUIIDLine1("LabelBlack");
                btnAllocation.setTextLine1(dateTimeDay.getDate());
                btnAllocation.setUIIDLine2("LabelBlack");
                btnAllocation.setTextLine2("" + numberOfSlots);
                contCenter.add(btnAllocation);
            }

            progressDialog.dispose();

            contCenter.revalidate();
            
        } catch (ParseException ex) {
            progressDialog.dispose();
            Dialog.show("Error", "Something went wrong when we tried to load the Slot Allocations.", "Ok", null);
            Log.e(ex);
        }
        
        btnSubmit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String validationErrors = "";
                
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
                
                contCenter.removeAll();
                
                Date dateFromAux = pkDateFrom.getDate();
                Date dateToAux = pkDateTo.getDate();

                try {

                    Dialog progressDialog = new InfiniteProgress().showInfiniteBlocking();

                    ParseUser user = ParseUser.getCurrent();
                    String firstName = user.getString("firstName");
                    String surname = user.getString("surname");
                    ParseObject userHelper = user.getParseObject("userHelper");

                    ParseObject userHelperFetched = ParseObject.fetch("UserHelper", userHelper.getObjectId());
                    ParseObject serviceCentre = userHelperFetched.getParseObject("serviceCentre");

                    Log.p("userHelperId=" + userHelper, Log.DEBUG);
                    Log.p("serviceCentre=" + serviceCentre.getObjectId(), Log.DEBUG);

                    List<ParseObject> listAllocations = ParseQuery.getQuery("SSTDayAllocation").addAscendingOrder("day").whereEqualTo("serviceCentre", serviceCentre).find();

                    Log.p("listAllocations size=" + listAllocations.size(), Log.DEBUG);

                    progressDialog.dispose();

                    for (int i = 0; i < listAllocations.size(); i++) {
                        final MultiButton btnAllocation = new MultiButton();
                    }

                    progressDialog.dispose();

                    cont.revalidate();

                } catch (ParseException ex) {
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
    
    public ParseObject getDataObject() {
        return dataObject;
    }
    
    public void setDataObject(ParseObject dataObject) {
        this.dataObject = dataObject;
    }
    
    /**
     * Left empty; this form loads and saves inside createCont and its listeners instead.
     */
    @Override
    public void fetchData() {
        
    }
    
    @Override
    public void sendData() {
        
    }
    
}
