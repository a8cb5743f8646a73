package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.pojos.User;
import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener for StateMachine._lambda$showCart2$6. The User reference is fixed when the listener is
 * made, so a different user needs a new listener.
 */
final class StateMachine$$Lambda$7 implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final UserWebServices arg$3;
    private final User arg$4;
    private final Form arg$5;

    private StateMachine$$Lambda$7(StateMachine stateMachine, Button button, UserWebServices userWebServices, User user, Form form) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = userWebServices;
        this.arg$4 = user;
        this.arg$5 = form;
    }

    public static ActionListener lambdaFactory$(StateMachine stateMachine, Button button, UserWebServices userWebServices, User user, Form form) {
        return new StateMachine$$Lambda$7(stateMachine, button, userWebServices, user, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Passes the button, web-service object, User and form in that order, then the event.
        StateMachine._lambda$showCart2$6(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, actionEvent);
    }
}
