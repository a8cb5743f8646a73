package newapps;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.events.ActionEvent;

import formfactory.FormNavigator;
import userclasses.Const;
import za.co.lanrorix.SuperForm;

/**
 * This class defines the actual things that will be happening or displayed in the Home form
 *
 */
public class HomeForm extends SuperForm {
    
    /**
     * The Home title is given to the superclass, but neither a back button nor a title is shown.
     */
    public HomeForm() {
        super(Const.FORM_HOME);
        hasBackButton = false;
        hasTitle = false;
    }
    
    @Override
    public void buildUserInterface() {
        
        // Styles the toolbar as a plain label so it blends into the form.
        super.getToolbar().setUIID("Label");
        
        // Display a button which navigates to name reservation form
        Button nameReservationButton = new Button("New Name Reservation");
        this.add(nameReservationButton);
        
        nameReservationButton.addActionListener((ActionEvent evt) -> {
            FormNavigator.nameReservationNew(true);
        });
        
        // Display a button which navigates to name reservation dashboard
        Button nameReservationHistoryButton = new Button("Name Reservation History");
        this.add(nameReservationHistoryButton);
        
        nameReservationHistoryButton.addActionListener((ActionEvent evt) -> {
            FormNavigator.nameReservationDashboard(true);
        });
    }
    
    /**
     * The home form loads nothing. It only logs the call.
     */
    @Override
    public void fetchData() {
        Log.p("Home fetchData",Log.DEBUG);
    }
    
    @Override
    public void sendData() {
        Log.p("Home sendData",Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(getClass().getName()+" post show",Log.DEBUG);
    }

}
