/*
 * Captures a text field, a UserWebServices object, six buttons and a tab set, and on each action
 * hands them, the machine and the event to StateMachine.registrationSignIn. The listener keeps
 * references only; nothing is copied when it is built.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

final class RegistrationSignInListener implements ActionListener {
    private final StateMachine machine;
    private final Button loginButton;
    private final TextField usernameField;
    /**
     * The services object sits between the username field and the buttons in every argument list,
     * so it must keep that slot in create, the constructor and the forwarding call.
     */
    private final UserWebServices services;
    private final Button registerButton;
    private final Tabs tabs;
    private final Button homeButton;
    private final Button bookingButton;
    private final Button reportButton;
    private final Button exitButton;

    private RegistrationSignInListener(StateMachine machine, Button loginButton, TextField usernameField, UserWebServices services, Button registerButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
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

    /**
     * The private constructor plus this factory make create the sole way to obtain one; each call
     * returns a new listener and no argument is checked for null.
     */
    public static ActionListener create(StateMachine machine, Button loginButton, TextField usernameField, UserWebServices services, Button registerButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        return new RegistrationSignInListener(machine, loginButton, usernameField, services, registerButton, tabs, homeButton, bookingButton, reportButton, exitButton);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.registrationSignIn(this.machine, this.loginButton, this.usernameField, this.services, this.registerButton, this.tabs, this.homeButton, this.bookingButton, this.reportButton, this.exitButton, event);
    }
}
