/*
 * Captures a button, form and four text fields and, on every action, passes them with the machine
 * and event to StateMachine.openNameReservationDashboard. Only references are stored, so that
 * method reads whatever the fields hold at the moment the action fires, not at creation.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class NameReservationDashboardListener implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    private final Form form;
    /**
     * Four TextField parameters share one type, so swapping two in create or in the forwarding
     * call still compiles; keep the order aligned with the static method.
     */
    private final TextField nameField;
    private final TextField reserveNameField;
    private final TextField surnameField;
    private final TextField idField;

    private NameReservationDashboardListener(StateMachine machine, Button button, Form form, TextField nameField, TextField reserveNameField, TextField surnameField, TextField idField) {
        this.machine = machine;
        this.button = button;
        this.form = form;
        this.nameField = nameField;
        this.reserveNameField = reserveNameField;
        this.surnameField = surnameField;
        this.idField = idField;
    }

    public static ActionListener create(StateMachine machine, Button button, Form form, TextField nameField, TextField reserveNameField, TextField surnameField, TextField idField) {
        return new NameReservationDashboardListener(machine, button, form, nameField, reserveNameField, surnameField, idField);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.openNameReservationDashboard(this.machine, this.button, this.form, this.nameField, this.reserveNameField, this.surnameField, this.idField, event);
    }
}
