/*
 * Turns an action event into a call to the static StateMachine.openAnnualReturnsFromButton. create
 * builds an instance holding the given references, and actionPerformed later passes them on in the
 * same order with the event added last.
 */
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
    private final StateMachine stateMachine;
    private final Button button;
    private final Form form;
    private final TextField textField;
    private final UserWebServices userWebServices;

    private AnnualReturnsButtonListener(StateMachine stateMachine, Button button, Form form, TextField textField, UserWebServices userWebServices) {
        this.stateMachine = stateMachine;
        this.button = button;
        this.form = form;
        this.textField = textField;
        this.userWebServices = userWebServices;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance. It returns
     * the plain ActionListener type, so callers can attach it but cannot reach the fields.
     */
    public static ActionListener create(StateMachine stateMachine, Button button, Form form, TextField textField, UserWebServices userWebServices) {
        return new AnnualReturnsButtonListener(stateMachine, button, form, textField, userWebServices);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The target receives the same TextField object that was given to create, so any text it
        // reads is the text at click time, not at creation.
        StateMachine.openAnnualReturnsFromButton(this.stateMachine, this.button, this.form, this.textField, this.userWebServices, actionEvent);
    }
}
