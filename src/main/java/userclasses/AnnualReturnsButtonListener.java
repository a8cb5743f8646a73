package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener for StateMachine.openAnnualReturnsFromButton. Besides the StateMachine it carries a
 * button, the form, one text field and the web-service object.
 */
final class AnnualReturnsButtonListener implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final Form arg$3;
    private final TextField arg$4;
    private final UserWebServices arg$5;

    private AnnualReturnsButtonListener(StateMachine stateMachine, Button button, Form form, TextField textField, UserWebServices userWebServices) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = form;
        this.arg$4 = textField;
        this.arg$5 = userWebServices;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, Form form, TextField textField, UserWebServices userWebServices) {
        return new AnnualReturnsButtonListener(stateMachine, button, form, textField, userWebServices);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Each captured value goes out in constructor order, followed by the event, so the
        // target's parameter order must stay in step.
        StateMachine.openAnnualReturnsFromButton(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, actionEvent);
    }
}
