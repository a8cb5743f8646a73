/*
 * Forwards ten references taken at creation, plus the event, to the static
 * StateMachine.newRegistrationSignIn. They are the StateMachine, a login button, one TextField,
 * the UserWebServices object, a register button, the tabs and four further buttons. The
 * web-service object is carried but no Form is.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

/**
 * Action listener that holds the values passed at creation and hands them, with the event, to
 * StateMachine.newRegistrationSignIn.
 */
final class NewRegistrationSignInListener implements ActionListener {
    private final StateMachine machine;
    private final Button loginButton;
    /**
     * Only one text input is captured. The handler receives this TextField object, so it sees the
     * field's contents as they are at the click.
     */
    private final TextField usernameField;
    /**
     * The service object is shared by reference; the listener neither creates nor replaces it, so
     * every click uses the instance given to create.
     */
    private final UserWebServices services;
    private final Button registerButton;
    private final Tabs tabs;
    private final Button homeButton;
    private final Button bookingButton;
    private final Button reportButton;
    private final Button exitButton;

    private NewRegistrationSignInListener(StateMachine machine, Button loginButton, TextField usernameField, UserWebServices services, Button registerButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        this.machine = machine;
        this.loginButton = loginButton;
        this.usernameField = usernameField;
        this.services = services;
        this.registerButton = registerButton;
        this.tabs = tabs;
        this.homeButton = homeButton;
        this.bookingButton = bookingButton;
        this.reportButton = reportButton;
        this.exitButton = exitButton;
    }

    public static ActionListener create(StateMachine machine, Button loginButton, TextField usernameField, UserWebServices services, Button registerButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        return new NewRegistrationSignInListener(machine, loginButton, usernameField, services, registerButton, tabs, homeButton, bookingButton, reportButton, exitButton);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // services sits fourth, between usernameField and registerButton, in the constructor, in
        // create and in this call alike.
        StateMachine.newRegistrationSignIn(this.machine, this.loginButton, this.usernameField, this.services, this.registerButton, this.tabs, this.homeButton, this.bookingButton, this.reportButton, this.exitButton, actionEvent);
    }
}
