/*
 * A titled form with a back button and no visible title text, whose user interface step only
 * styles the toolbar and installs a back command. Its data and post-show hooks only write debug
 * log messages.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.events.ActionEvent;

import za.co.lanrorix.SuperForm;

public class CancelBooking extends SuperForm {

    public CancelBooking(){
        super("Cancel Booking");
        hasBackButton = true;
        hasTitle = false;
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");

    }
    @Override
    public void buildUserInterface() {
        getToolbar().setUIID("Label");
        Log.p("Profile buildUserInterface", Log.DEBUG);

        // The command is kept in the inherited physicalBackButton field and registered as the
        // toolbar back command. Its action only delegates to the default Command handling.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
            }
        };
        getToolbar().setBackCommand(physicalBackButton);

    }

    @Override
    public void fetchData() {
        Log.p("Profile fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Profile sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);

    }
}
