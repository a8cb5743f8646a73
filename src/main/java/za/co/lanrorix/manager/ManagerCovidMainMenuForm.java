/*
 * Builds a manager menu of seven buttons, each of which opens another screen through
 * FormNavigator, plus a toolbar logout button. The logout button asks for confirmation, logs the
 * current Parse user out if there is one, and then shows the Login form. On tablets the form
 * becomes a one-row, three-column grid with a blank label first, so the menu column lands in the
 * middle cell. addImage gives each menu button a material icon above its text, sized and coloured
 * from one shared label style.
 */
package za.co.lanrorix.manager;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.plaf.UIManager;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import userclasses.StateMachine;

import za.co.lanrorix.SuperForm;

public class ManagerCovidMainMenuForm extends SuperForm {

    public ManagerCovidMainMenuForm() {
        super("Manager SST");
        hasBackButton = true;
        hasTitle = false;
        setUIID("Background");
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    @Override
    public void buildUserInterface() {
        getToolbar().setUIID("Label");
        // On tablets a blank label is inserted at index 0 of the 1x3 grid, so the container added
        // next fills the second (middle) column.
        if (Display.getInstance().isTablet()) {
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        }

        // The buttons are stacked top to bottom in this one scrollable column, in the order of the
        // add chain at the end of the method.
        Container container = new Container(BoxLayout.y());
        container.setScrollableY(true);
        this.add(container);

        Button buttonNewBooking = new Button("New Booking");
        Button buttonViewServiceCentreBooking = new Button("View Service Centre Bookings");
        Button buttonMaintainBookingSlots = new Button("Maintain Booking Slots");
        Button buttonViewSSTRatings = new Button("View SST Ratings");
        Button buttonSSTBookingReports = new Button("SST Booking Reports");
        Button buttonSelfServiceStationLocations = new Button("Self Service Station Locations");
        Button buttonCovid19Guidelines = new Button("COVID 19 Guidelines");

        // Every listener passes true to its FormNavigator call; only the booking capture also
        // takes a second argument, null here.
        buttonNewBooking.addActionListener((e) -> {
            FormNavigator.covid1Capture(true, null);
        });
        buttonViewServiceCentreBooking.addActionListener((e) -> {
            FormNavigator.managerViewBookings(true);
        });
        buttonMaintainBookingSlots.addActionListener((e) -> {
            FormNavigator.managerMaintainBookingSlots(true);
        });
        buttonViewSSTRatings.addActionListener((e) -> {
            FormNavigator.managerViewRatings(true);
        });
        buttonSSTBookingReports.addActionListener((e) -> {
            FormNavigator.managerReports(true);
        });
        buttonSelfServiceStationLocations.addActionListener((e) -> {
            FormNavigator.serviceStationLocations(true);
        });
        buttonCovid19Guidelines.addActionListener((e) -> {
            FormNavigator.covid19Guidelines(true);
        });
        Toolbar toolbar = this.getToolbar();
        // The command is final because the logout listener captures it and reuses it as the
        // transition command when it shows Login.
        final Command c = new Command("");
        this.setBackCommand(c);

        {
            Button logoutButton = new Button();
            logoutButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    Log.p("logout actionPerformed", Log.DEBUG);
                    // Dialog.show blocks until the user answers and returns true only for "Yes";
                    // "No" leaves the form unchanged.
                    if (Dialog.show("Notice", "Would you like to logout?", "Yes", "No")) {
                        if (ParseUser.getCurrent() != null) {
                            try {
                                // A failed logout is only logged, and the code still moves on to
                                // the Login form.
                                ParseUser.getCurrent().logout();
                            } catch (ParseException ex) {
                                Log.e(ex);
                            }
                        }
                        StateMachine.THIS.showForm("Login", c);
                    }
                }
            });
            logoutButton.setUIID("LabelWhiteRight");

            // The LabelWhiteRight style is fetched and its margin and padding are set to zero
            // before it is used to render the logout icon, 5 millimetres in size.
            Style closeButtonStyle = UIManager.getInstance().getComponentStyle("LabelWhiteRight");
            closeButtonStyle.setMargin(0, 0, 0, 0);
            closeButtonStyle.setPadding(0, 0, 0, 0);
            logoutButton.setIcon(FontImage.createMaterial('\ue9ba', closeButtonStyle, 5));
            Style logoutButtonStyle = UIManager.getInstance().getComponentStyle("LabelGreen");

            toolbar.addComponent(BorderLayout.EAST, logoutButton);
        }
        // This label is never added to the form; its LabelWhite style only supplies the colour and
        // font settings that addImage uses for each icon.
        Label spaceLabel = new Label();
        spaceLabel.setUIID("LabelWhite");

        addImage(buttonNewBooking, spaceLabel, 5, FontImage.MATERIAL_ADD);
        addImage(buttonViewServiceCentreBooking, spaceLabel, 5, '\ue8ef');
        addImage(buttonMaintainBookingSlots, spaceLabel, 5, '\ue923');
        addImage(buttonViewSSTRatings, spaceLabel, 5, '\ue560');
        addImage(buttonSSTBookingReports, spaceLabel, 5, '\ue160');
        addImage(buttonSelfServiceStationLocations, spaceLabel, 5, '\ue7f1');
        addImage(buttonCovid19Guidelines, spaceLabel, 5, '\ue8e9');
        // Container.add returns the container itself, so the chain adds the seven buttons in this
        // order.
        container.add(buttonNewBooking).add(buttonViewServiceCentreBooking).add(buttonMaintainBookingSlots).add(buttonViewSSTRatings).add(buttonSSTBookingReports)
                .add(buttonSelfServiceStationLocations).add(buttonCovid19Guidelines);
    }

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
     * Renders the given material glyph with the label's style at size millimetres. It sets the
     * button's text to sit below that icon and changes the button in place.
     */
    public void addImage(Button button, Label spaceLabel, int size, char material) {
        FontImage icon = FontImage.createMaterial(material, spaceLabel.getStyle(), size);
        button.setTextPosition(BOTTOM);
        button.setIcon(icon);
    }

}
