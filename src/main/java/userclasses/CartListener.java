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
    private final StateMachine arg$1;
    private final Button arg$2;
    private final UserWebServices arg$3;
    private final User arg$4;
    private final Form arg$5;

    private CartListener(StateMachine stateMachine, Button button, UserWebServices userWebServices, User user, Form form) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = userWebServices;
        this.arg$4 = user;
        this.arg$5 = form;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, UserWebServices userWebServices, User user, Form form) {
        return new CartListener(stateMachine, button, userWebServices, user, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Passes the button, web-service object, User and form in that order, then the event.
        StateMachine.openCart(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, actionEvent);
    }
}
