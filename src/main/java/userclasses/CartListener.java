/*
 * Forwards each action event to the static StateMachine.openCart, together with the StateMachine,
 * a button, the web-service object, a User and a form, all captured in create.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.pojos.User;
import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener for StateMachine.openCart. The User reference is fixed when the listener is
 * made, so a different user needs a new listener.
 */
final class CartListener implements ActionListener {
    private final StateMachine stateMachine;
    private final Button button;
    private final UserWebServices userWebServices;
    /**
     * openCart receives this same User object, so changes made to that object elsewhere before the
     * click are visible to it.
     */
    private final User user;
    private final Form form;

    private CartListener(StateMachine stateMachine, Button button, UserWebServices userWebServices, User user, Form form) {
        this.stateMachine = stateMachine;
        this.button = button;
        this.userWebServices = userWebServices;
        this.user = user;
        this.form = form;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, UserWebServices userWebServices, User user, Form form) {
        return new CartListener(stateMachine, button, userWebServices, user, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // No null checks happen here; each captured value reaches openCart exactly as it was given
        // to create.
        StateMachine.openCart(this.stateMachine, this.button, this.userWebServices, this.user, this.form, actionEvent);
    }
}
