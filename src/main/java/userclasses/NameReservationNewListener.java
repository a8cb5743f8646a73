/*
 * Collects the machine and twelve UI references (five labels, four text fields, two buttons and a
 * form) and forwards them with the event to StateMachine.openNameReservationNew whenever an action
 * fires. Construction goes through create, which passes every argument straight to the private
 * constructor; no value is checked, so a null reaches the static method unchanged.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class NameReservationNewListener implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    /**
     * Five Label fields and four TextField fields sit side by side; the compiler cannot catch two
     * of the same type being swapped, so field, constructor and call order must stay in step.
     */
    private final Label label;
    private final Label statusLabel;
    private final Label messageLabel;
    private final Label hintLabel;
    private final TextField nameField;
    private final TextField reserveNameField;
    private final TextField emailField;
    private final TextField phoneField;
    private final Button submitButton;
    private final Label resultLabel;
    private final Form form;

    /**
     * Private, so instances come only from create.
     */
    private NameReservationNewListener(StateMachine machine, Button button, Label label, Label statusLabel, Label messageLabel, Label hintLabel, TextField nameField, TextField reserveNameField, TextField emailField, TextField phoneField, Button submitButton, Label resultLabel, Form form) {
        this.machine = machine;
        this.button = button;
        this.label = label;
        this.statusLabel = statusLabel;
        this.messageLabel = messageLabel;
        this.hintLabel = hintLabel;
        this.nameField = nameField;
        this.reserveNameField = reserveNameField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.submitButton = submitButton;
        this.resultLabel = resultLabel;
        this.form = form;
    }

    public static ActionListener create(StateMachine machine, Button button, Label label, Label statusLabel, Label messageLabel, Label hintLabel, TextField nameField, TextField reserveNameField, TextField emailField, TextField phoneField, Button submitButton, Label resultLabel, Form form) {
        return new NameReservationNewListener(machine, button, label, statusLabel, messageLabel, hintLabel, nameField, reserveNameField, emailField, phoneField, submitButton, resultLabel, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Arguments go out in field declaration order with the event last, matching the create
        // signature.
        StateMachine.openNameReservationNew(this.machine, this.button, this.label, this.statusLabel, this.messageLabel, this.hintLabel, this.nameField, this.reserveNameField, this.emailField, this.phoneField, this.submitButton, this.resultLabel, this.form, event);
    }
}
