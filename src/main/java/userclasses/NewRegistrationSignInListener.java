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
    private final StateMachine arg$1;
    private final Button arg$2;
    private final TextField arg$3;
    private final UserWebServices arg$4;
    private final Button arg$5;
    private final Tabs arg$6;
    private final Button arg$7;
    private final Button arg$8;
    private final Button arg$9;
    private final Button arg$10;

    private NewRegistrationSignInListener(StateMachine stateMachine, Button button, TextField textField, UserWebServices userWebServices, Button button2, Tabs tabs, Button button3, Button button4, Button button5, Button button6) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = textField;
        this.arg$4 = userWebServices;
        this.arg$5 = button2;
        this.arg$6 = tabs;
        this.arg$7 = button3;
        this.arg$8 = button4;
        this.arg$9 = button5;
        this.arg$10 = button6;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static ActionListener create(StateMachine stateMachine, Button button, TextField textField, UserWebServices userWebServices, Button button2, Tabs tabs, Button button3, Button button4, Button button5, Button button6) {
        return new NewRegistrationSignInListener(stateMachine, button, textField, userWebServices, button2, tabs, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Arguments go out in the exact order received, so the target's parameter list must stay
        // in step. Several share a type, so a swap would still compile.
        StateMachine.newRegistrationSignIn(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, actionEvent);
    }
}
