/*
 * A manager menu with two icon buttons that open the bookings report and the ratings report, plus
 * a back command that returns to the login screen. The icons are material-font glyphs sized and
 * coloured from a shared white label's style.
 */
package za.co.lanrorix.cipcmanager;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BoxLayout;

import formfactory.FormNavigator;

import za.co.lanrorix.SuperForm;

public class CIPCManagerMainMenuForm extends SuperForm {
    public CIPCManagerMainMenuForm() {
        // The superclass constructor has already built the menu by this point; the title style
        // here is applied afterwards.
        super("CIPC Manager Main Menu");

        hasBackButton = true;
        hasTitle = false;
        this.getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
    }

    @Override
    public void buildUserInterface() {
        Log.p("Covid2BookingForm buildUserInterface",Log.DEBUG);

        this.setLayout(BoxLayout.y());

        this.setUIID("Background");

        // Assigned here, inside buildUserInterface, so the command exists before setBackCommand
        // registers it with the toolbar.
        physicalBackButton =  new Command("Back")
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                super.actionPerformed(evt);

                FormNavigator.login(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);
        this.getToolbar().setUIID("Label");

        Button btnBookings = new Button ("Bookings Report");
        Button btnRatings = new Button ("Ratings Report");

        btnBookings.addActionListener(evt ->
                FormNavigator.managerCIPCBookingsReport(true));

        btnRatings.addActionListener(evt ->
                FormNavigator.managerCIPCRatingsReport(true));

        // Never added to the form; only its style colours and sizes the icons, and both buttons
        // share it.
        Label lblIcon=new Label();
        lblIcon.setUIID("LabelWhite");

        addImage(btnBookings, lblIcon, 5, '\ue865');
        addImage(btnRatings, lblIcon, 5, '\ue560');

        this.add(btnBookings).add(btnRatings);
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
        Log.p(this.getClass().getName() + " post show",Log.DEBUG);
    }

    /**
     * Builds a material icon of size millimetres in lbl's style, then places the button text
     * beneath it.
     */
    public void addImage(Button btn, Label lbl, int size, char data) {
        FontImage fi = FontImage.createMaterial(data, lbl.getStyle(), size);

        btn.setTextPosition(BOTTOM);
        btn.setIcon(fi);
    }
}
