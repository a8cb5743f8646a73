/*
 * Shows a home screen of three buttons, each handing off to one FormNavigator method with true: a
 * new name reservation, the name reservation history, or a new company registration. The form has
 * the title "Home" but hides it and has no back button.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.events.ActionEvent;

import formfactory.FormNavigator;

public class HomeForm extends SuperForm {

    public HomeForm() {
        super("Home");
        hasBackButton = false;
        hasTitle = false;

    }

    @Override
    public void buildUserInterface() {
        // The toolbar is given the plain Label style before the buttons are added.
        super.getToolbar().setUIID("Label");
        Button btnNew = new Button("New Name Reservation");
        add(btnNew);

        btnNew.addActionListener((ActionEvent evt) -> {
            FormNavigator.nameReservationNew(true);
        } );
        
        Button btnNH = new Button("Name Reservation History");
        add(btnNH);

        btnNH.addActionListener((ActionEvent evt) -> {
            FormNavigator.nameReservationDashboard(true);
        } );
        
        Button btnNewComp = new Button("New Company Registration");
        add(btnNewComp);

        btnNewComp.addActionListener((ActionEvent evt) -> {
            FormNavigator.companyRegistration1(true);
        } );
    }

    @Override
    public void fetchData() {
        // fetchData and sendData only write a debug line; this form loads and saves no data.
        Log.p("Home fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Home sendData", Log.DEBUG);
    }
    
        @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
}
