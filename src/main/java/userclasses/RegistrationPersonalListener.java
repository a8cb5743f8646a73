/*
 * Holds the machine, five text fields, six buttons and a tab set, and on each action passes all of
 * them and the event to StateMachine.registrationPersonal. Only component references are kept, so
 * the static method reads field contents at event time rather than when the listener was built.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class RegistrationPersonalListener implements ActionListener {
    private final StateMachine machine;
    private final Button saveButton;
    /**
     * nameField through phoneField are five TextField values in a row; an order slip between
     * create, the constructor and the forwarding call compiles silently and hands the wrong field
     * to the static method.
     */
    private final TextField nameField;
    private final TextField surnameField;
    private final TextField idField;
    private final TextField emailField;
    private final TextField phoneField;
    private final Button nextButton;
    private final Tabs tabs;
    private final Button prevButton;
    private final Button cancelButton;
    private final Button resetButton;
    private final Button clearButton;

    /**
     * Private; built only by create, which passes its arguments through in the same order.
     */
    private RegistrationPersonalListener(StateMachine machine, Button saveButton, TextField nameField, TextField surnameField, TextField idField, TextField emailField, TextField phoneField, Button nextButton, Tabs tabs, Button prevButton, Button cancelButton, Button resetButton, Button clearButton) {
        this.machine = machine;
        this.saveButton = saveButton;
        this.nameField = nameField;
        this.surnameField = surnameField;
        this.idField = idField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.nextButton = nextButton;
        this.tabs = tabs;
        this.prevButton = prevButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.clearButton = clearButton;
    }

    /**
     * A new instance per call; nothing is validated, so null arguments pass through to
     * registrationPersonal.
     */
    public static ActionListener create(StateMachine machine, Button saveButton, TextField nameField, TextField surnameField, TextField idField, TextField emailField, TextField phoneField, Button nextButton, Tabs tabs, Button prevButton, Button cancelButton, Button resetButton, Button clearButton) {
        return new RegistrationPersonalListener(machine, saveButton, nameField, surnameField, idField, emailField, phoneField, nextButton, tabs, prevButton, cancelButton, resetButton, clearButton);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The buttons are not grouped: saveButton comes before the fields, nextButton after them,
        // and the rest follow tabs.
        StateMachine.registrationPersonal(this.machine, this.saveButton, this.nameField, this.surnameField, this.idField, this.emailField, this.phoneField, this.nextButton, this.tabs, this.prevButton, this.cancelButton, this.resetButton, this.clearButton, event);
    }
}
