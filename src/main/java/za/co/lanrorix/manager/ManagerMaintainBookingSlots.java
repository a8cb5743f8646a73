/*
 * Lists the day slot allocations of the service centre linked to the logged-in manager, one
 * tappable row per allocation, under a button that starts a new allocation. The service centre is
 * found in two steps: the current ParseUser's userHelper pointer is fetched as a UserHelper
 * object, whose serviceCentre pointer then filters an SSTDayAllocation query. The query runs
 * synchronously behind a blocking progress dialog. The chosen allocation, or null for a new one,
 * goes to the editor screen in two ways: it is stored in the static CIPC.sSTDayAllocation and
 * passed to FormNavigator. The back command returns to the manager main menu.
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

import java.util.Date;
import java.util.List;

import za.co.zalmebex.app.CIPC;
import za.co.lanrorix.SuperForm;

public class ManagerMaintainBookingSlots extends SuperForm {

    /**
     * The Search handler goes past validation only when both flags are true; each flag that is
     * false adds its own sentence to the error dialog.
     */
    boolean isDateFromSelected = false;
    boolean isDateToSelected = false;

    public ManagerMaintainBookingSlots() {
        super("Maintain Booking Slots");
        hasBackButton = true;
        hasTitle = false;
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    @Override
    public void buildUserInterface() {
        getToolbar().setUIID("Label");

        // The override first runs the default Command handling and then navigates to the manager
        // main menu, passing false.
        physicalBackButton = new Command("Back") {

            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.managerMainMenu(false);
            }

        };

        getToolbar().setBackCommand(physicalBackButton);

        // Same tablet layout as the main menu: a blank first cell of a 1x3 grid puts the content
        // in the middle column.
        if (Display.getInstance().isTablet()) {
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        }

        // The outer 1x1 grid does not scroll; vertical scrolling is handled by the inner
        // BorderLayout container, which createCont makes scrollable.
        Container content = new Container(new GridLayout(1, 1));
        content.setScrollableY(false);
        this.add(content);

        Container container = new Container(new BorderLayout());

        createCont(container, 0, 0, 0, 23, 23, 59);

        content.add(container);
    }

    /**
     * Fills cont with the allocation button in NORTH and the allocation list in CENTER, loads the
     * rows at once, and then wires the Search listener. The work is synchronous, so the call
     * returns only after the query has finished or failed.
     */
    public void createCont(Container cont, int timeHH, int timeMM, int timeSS, int hh, int mm, int ss) {

        cont.setScrollableY(true);

        Container containerButtons = new Container(BoxLayout.y());
        containerButtons.setUIID("Blur");

        Container containerCenter = new Container(BoxLayout.y());
        containerCenter.setScrollableY(false);

        Label labelStartDate = new Label("Start Date");
        labelStartDate.setUIID("LabelBlackCenter");
        Label labelEndDate = new Label("End Date");
        labelEndDate.setUIID("LabelBlackCenter");

        Picker dateSelectorFrom = new Picker();
        Picker dateSelectorTo = new Picker();

        dateSelectorFrom.setType(Display.PICKER_TYPE_DATE);
        dateSelectorFrom.setText("Select Start Day");

        dateSelectorTo.setType(Display.PICKER_TYPE_DATE);
        dateSelectorTo.setText("Select End Day");

        Button buttonSearch = new Button("Search");
        buttonSearch.setUIID("ButtonBooking");

        Button buttonNewBookingSlot = new Button("New Booking Slot Allocation");

        containerButtons.add(buttonNewBookingSlot);
        buttonNewBookingSlot.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // A new allocation clears the shared static and passes null, where the row
                // listeners below pass the selected ParseObject.
                CIPC.sSTDayAllocation = null;
                FormNavigator.managerNewMaintainBookingSlots(true, null);
            }
        });

        cont.addComponent(BorderLayout.NORTH, containerButtons);
        cont.addComponent(BorderLayout.CENTER, containerCenter);

        // The dialog is shown before any network work, and it is disposed on both the success path
        // and the ParseException path.
        Dialog progressInfiniteBlocking = new InfiniteProgress().showInfiniteBlocking();
        try {
            ParseUser parseUser = ParseUser.getCurrent();
            String firstName = parseUser.getString("firstName");
            String surname = parseUser.getString("surname");

            ParseObject userHelperId = parseUser.getParseObject("userHelper");
            // The service centre is not on the user record itself, so the userHelper pointer is
            // fetched in full, which costs an extra round trip before the allocation query, to
            // read its serviceCentre pointer.
            ParseObject serviceCentreId = ParseObject.fetch("UserHelper", userHelperId.getObjectId()).getParseObject("serviceCentre");
            Log.p("userHelperId=" + userHelperId, Log.DEBUG);
            Log.p("serviceCentre=" + serviceCentreId.getObjectId(), Log.DEBUG);

            // Only allocations for this service centre are shown, in ascending "day" order, all of
            // them, not only the server's default first 100.
            ParseQuery<ParseObject> sSTDayAllocationsPTQ = ParseQuery.getQuery("SSTDayAllocation").addAscendingOrder("day").whereEqualTo("serviceCentre", serviceCentreId).setLimit(Integer.MAX_VALUE);
            List<ParseObject> listAllocations = sSTDayAllocationsPTQ.find();
            Log.p("listAllocations size=" + listAllocations.size(), Log.DEBUG);
            progressInfiniteBlocking.dispose();

            for (int i = 0; i < listAllocations.size(); i++) {
                ParseObject sSTDayAllocation = listAllocations.get(i);
                Date dt = sSTDayAllocation.getDate("day");
                Log.p("day=" + dt.toString(), Log.DEBUG);
                DateTime det = new DateTime(dt);
                int numberOfSlots = sSTDayAllocation.getInt("numberOfSlots");
                MultiButton mb = new MultiButton();
                mb.setUIID("Button");
                mb.setUIID("ContainerBox");
                mb.setUIIDLine1("LabelWhite");
                mb.setTextLine1("Date " + det.getDate());
                mb.setUIIDLine2("LabelWhite");
                // Exactly one slot gets the singular word: 1 shows "1 Slot", while 0 or 4 show "0
                // Slots" or "4 Slots".
                if (numberOfSlots == 1) {
                    mb.setTextLine2(numberOfSlots + " Slot");
                } else {
                    mb.setTextLine2(numberOfSlots + " Slots");
                }
                containerCenter.add(mb);

                // The listener captures this iteration's own sSTDayAllocation local, so each row
                // opens the allocation it shows, not the last one in the loop.
                mb.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        CIPC.sSTDayAllocation = sSTDayAllocation;
                        FormNavigator.managerNewMaintainBookingSlots(true, sSTDayAllocation);
                    }
                });
            }
            progressInfiniteBlocking.dispose();
            // The rows were added after the form was laid out, so the centre container has to be
            // revalidated for them to appear.
            containerCenter.revalidate();

        } catch (ParseException ex) {
            // On a ParseException the progress dialog closes and an error is shown, and any rows
            // added before the failure stay on screen.
            progressInfiniteBlocking.dispose();
            Dialog.show("Error", "Something went wrong when we tried to load the booking slots.", "Ok", null);
            Log.e(ex);
        }

        buttonSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The messages are added up rather than returned early, so when neither date is
                // selected both sentences appear in one dialog.
                String errors = "";
                if (isDateFromSelected == false) {
                    errors += "Please select Start Date. ";
                }
                if (isDateToSelected == false) {
                    errors += "Please select End Date. ";
                }
                if (errors.length() > 0) {
                    Dialog.show("Error", errors, "Ok", null);
                    return;
                }
                // The rows already shown are removed before the query runs again.
                containerCenter.removeAll();

                Date dateFrom = dateSelectorFrom.getDate();
                Date dateTo = dateSelectorTo.getDate();

                try {
                    Dialog progressInfiniteBlocking = new InfiniteProgress().showInfiniteBlocking();
                    ParseUser parseUser = ParseUser.getCurrent();
                    String firstName = parseUser.getString("firstName");
                    String surname = parseUser.getString("surname");
                    ParseObject userHelperId = parseUser.getParseObject("userHelper");
                    ParseObject serviceCentreId = ParseObject.fetch("UserHelper", userHelperId.getObjectId()).getParseObject("serviceCentre");
                    Log.p("userHelperId=" + userHelperId, Log.DEBUG);
                    Log.p("serviceCentre=" + serviceCentreId.getObjectId(), Log.DEBUG);

                    ParseQuery<ParseObject> sSTDayAllocationsPTQ = ParseQuery.getQuery("SSTDayAllocation").addAscendingOrder("day").whereEqualTo("serviceCentre", serviceCentreId);
                    List<ParseObject> listAllocations = sSTDayAllocationsPTQ.find();
                    Log.p("listAllocations size=" + listAllocations.size(), Log.DEBUG);
                    progressInfiniteBlocking.dispose();

                    for (int i = 0; i < listAllocations.size(); i++) {
                        MultiButton mb = new MultiButton();
                    }
                    progressInfiniteBlocking.dispose();
                    cont.revalidate();

                } catch (ParseException ex) {
                    Log.e(ex);
                }
            }
        });
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void sendData() {

    }
}
