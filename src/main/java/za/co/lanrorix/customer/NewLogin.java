/*
 * Builds the e-services home: the side menu, the signed-in e-mail as a label, and one button per
 * e-service, each wired to open its form through FormNavigator, a constructor or StateMachine.
 * show and showBack first check CIPC.USER_EMAIL; when it is null or empty they show LoginOTP
 * instead of this form. Sign Out empties the shared e-mail and customer code, so any later show of
 * this form goes to LoginOTP.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import formfactory.FormNavigator;

import userclasses.Const;
import userclasses.StateMachine;

import za.co.lanrorix.AnnualReturns2PIScore;
import za.co.lanrorix.CIPC;
import za.co.lanrorix.ChangeOfNameForm;
import za.co.lanrorix.SuperForm;

/**
 * The e-services home of a signed-in customer: one entry per e-service, and sign out. With no
 * customer signed in, showing it shows the sign-in instead.
 */
public class NewLogin extends SuperForm {

    public NewLogin() {
        super(Const.FORM_NewDashboard);
        hasBackButton = false;
        hasTitle = true;
    }

    @Override
    public void buildUserInterface() {
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");
        StateMachine.THIS.addSideMenu(this);
        // The e-mail is read once, when the form is built; later changes to CIPC.USER_EMAIL do not
        // update this label.
        Label lblCustomer = new Label(CIPC.USER_EMAIL);
        lblCustomer.setUIID("LabelWhiteCenter");
        add(lblCustomer);
        // Buttons appear in the order of these calls.
        entry("New Name Reservation", e -> FormNavigator.nameReservationNew(true));
        entry("Name Reservation History", e -> FormNavigator.nameReservationDashboard(true));
        entry("Defensive Name", e -> FormNavigator.defensiveNameNew(true));
        entry("Conversions", e -> FormNavigator.conversionsForm(true));
        entry("Names Transfer", e -> FormNavigator.namesTransfer(true));
        entry("Change of Name", e -> new ChangeOfNameForm().show());
        entry("Company Registration", e -> FormNavigator.companyRegistrationDashboard(true));
        entry("Cart", e -> FormNavigator.cartDashboard(true));
        entry("Change of Address", e -> FormNavigator.changeOfAddress1(true));
        entry("Director Change", e -> FormNavigator.directorChange1(true));
        entry("Document Generation", e -> FormNavigator.documentGeneration(true));
        // Passes this form as the one to go back to, so Back there returns here through showBack,
        // which checks sign-in again.
        entry("Annual Returns", e -> new AnnualReturns2PIScore(this).show());
        entry("Chatbot", e -> FormNavigator.newBookingChatBot(true));
        // Only the e-mail and customer code are cleared; CIPC.CUSTOMER and the other CIPC values
        // keep what they held.
        entry("Sign Out", e -> {
            CIPC.USER_EMAIL = "";
            CIPC.USER_CUSTOMERCODE = "";
            StateMachine.THIS.showForm("Login", null);
        });
    }

    private void entry(String text, ActionListener<ActionEvent> action) {
        Button b = new Button(text);
        b.addActionListener(action);
        add(b);
    }

    /**
     * A null or empty e-mail counts as signed out; any other text, even a single space, counts as
     * signed in.
     */
    private static boolean signedIn() {
        return CIPC.USER_EMAIL != null && CIPC.USER_EMAIL.length() > 0;
    }

    @Override
    public void show() {
        if (signedIn()) {
            super.show();
        } else {
            StateMachine.THIS.showForm("LoginOTP", null);
        }
    }

    @Override
    public void showBack() {
        if (signedIn()) {
            super.showBack();
        } else {
            StateMachine.THIS.showForm("LoginOTP", null);
        }
    }

    @Override
    public void fetchData() {
        Log.p("NewLogin fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("NewLogin sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
}
