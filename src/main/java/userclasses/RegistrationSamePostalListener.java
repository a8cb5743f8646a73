/*
 * Forwards each action event to StateMachine.registrationSamePostal with a radio button,
 * container, two text areas, two text fields and a form captured at creation. No machine is held,
 * unlike RegistrationPersonalListener and RegistrationAddressListener.
 */
package userclasses;

import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class RegistrationSamePostalListener implements ActionListener {
    private final RadioButton radioButton;
    private final Container container;
    /**
     * textArea and detailsArea are both TextArea, and nameField and idField both TextField;
     * swapping within a pair still compiles, so their order must match the static method's
     * parameters.
     */
    private final TextArea textArea;
    private final TextArea detailsArea;
    private final TextField nameField;
    private final TextField idField;
    private final Form form;

    private RegistrationSamePostalListener(RadioButton radioButton, Container container, TextArea textArea, TextArea detailsArea, TextField nameField, TextField idField, Form form) {
        this.radioButton = radioButton;
        this.container = container;
        this.textArea = textArea;
        this.detailsArea = detailsArea;
        this.nameField = nameField;
        this.idField = idField;
        this.form = form;
    }

    /**
     * Each call creates a new listener.
     */
    public static ActionListener create(RadioButton radioButton, Container container, TextArea textArea, TextArea detailsArea, TextField nameField, TextField idField, Form form) {
        return new RegistrationSamePostalListener(radioButton, container, textArea, detailsArea, nameField, idField, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.registrationSamePostal(this.radioButton, this.container, this.textArea, this.detailsArea, this.nameField, this.idField, this.form, event);
    }
}
