/*
 * Builds the customer main menu as a single column of icon buttons, each handing off to a
 * FormNavigator call for its screen. buildUserInterface reads the platform name once and uses it
 * twice, both times only for "ios" or "and": once to decide whether the back command returns to
 * the Login form, and once to decide whether the guidelines button is shown. The fetchData,
 * sendData and postShow overrides only write debug log lines.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import formfactory.FormNavigator;

import userclasses.StateMachine;

import za.co.lanrorix.SuperForm;

public class CovidMainMenuForm extends SuperForm {

    public CovidMainMenuForm() {
        super("CIPC Self Service Bookings");

        //custom configurations
        hasBackButton = true;
        hasTitle = false;

        //custom UIID's
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    @Override
    public void buildUserInterface() {

        // Captured once so the back command and the guidelines check below compare against the
        // same value; the anonymous Command can read it because it is effectively final.
        String platform = Display.getInstance().getPlatformName();
        Log.p("Covid2BookingForm buildUserInterface",Log.DEBUG);
        
        //style
        setUIID("Background", "BackgroundLandscape");

        //tablet: don't spread components too much
        if(Display.getInstance().isTablet()){
            // A blank label in the first of three columns pushes the menu container into the
            // middle column and leaves the third empty, so the buttons are not stretched across
            // the full tablet width.
            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        }
        
        Container cntInstruction = new Container(BoxLayout.y());
        add(cntInstruction);

        // Assigned to the inherited field before actionPerformed can run, so the reference inside
        // it, passed on to showForm, is the command itself; on other platforms pressing back runs
        // only the superclass action.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                //only go back to the login form on mobile devices
                if (platform.equals("ios") || platform.equals("and")) {
                    
                    StateMachine.THIS.showForm("Login", physicalBackButton);
                }
                
            }
        };

        getToolbar().setBackCommand(physicalBackButton);
        
        getToolbar().setUIID("Label");

        Button btnNewBooking = new Button("New Booking");
        Button btnViewBookings = new Button("View My Bookings");
        Button btnRateSelfServiceStation = new Button("Rate Self Service Station");
        Button btnSelfServiceLocation = new Button("Self Service Station Locations");
        Button btnGuidelines = new Button("COVID 19 Guidelines");

        btnNewBooking.addActionListener(e->{
            FormNavigator.covid1Capture(true, null);
        });

        btnViewBookings.addActionListener(e->{
            FormNavigator.customerViewBooking(true);
        });

        btnRateSelfServiceStation.addActionListener(e->{
            FormNavigator.customerWriteRating(true);
        });

        btnSelfServiceLocation.addActionListener(e->{
            FormNavigator.serviceStationLocations(true);
        });

        btnGuidelines.addActionListener(e->{
            FormNavigator.covid19Guidelines(true);
        });

        // This one styled label only supplies the style for every icon below and is never added to
        // the form.
        Label lblCalendarIcon = new Label();
        lblCalendarIcon.setUIID("LabelWhite");
        addImage(btnNewBooking, lblCalendarIcon, 5, FontImage.MATERIAL_ADD);
        addImage(btnViewBookings, lblCalendarIcon, 5, FontImage.MATERIAL_VIEW_LIST);
        addImage(btnRateSelfServiceStation, lblCalendarIcon, 5, FontImage.MATERIAL_RATE_REVIEW);
        addImage(btnSelfServiceLocation, lblCalendarIcon, 5, FontImage.MATERIAL_LOCATION_CITY);
        addImage(btnGuidelines, lblCalendarIcon, 5, FontImage.MATERIAL_VIEW_AGENDA);

        cntInstruction
            .add(btnNewBooking)
            .add(btnViewBookings)
            .add(btnRateSelfServiceStation)
            .add(btnSelfServiceLocation);

        // The guidelines button is created and wired on every platform but added to the menu only
        // on these two.
        if (platform.equals("ios") || platform.equals("and")) {
            cntInstruction.add(btnGuidelines);
        }
    }

    @Override
    public void fetchData() {
        Log.p("Covid2BookingForm fetchData",Log.DEBUG);

    }

    @Override
    public void sendData() {
        Log.p("Covid2BookingForm sendData",Log.DEBUG);
        
    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);
    }

    /**
     * Builds a material font icon from the label's style at the given size, which
     * FontImage.createMaterial treats as millimetres, and places the button text underneath the
     * icon.
     */
    public void addImage(Button btn, Label lbl, int size, char icon) {
        FontImage pictureIcon = FontImage.createMaterial(icon,lbl.getStyle(),size);
        btn.setTextPosition(BOTTOM);
        btn.setIcon(pictureIcon);
    }
}
