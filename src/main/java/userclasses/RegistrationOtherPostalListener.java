/*
 * Sends each action event to StateMachine.registrationOtherPostal together with a radio button,
 * container and form fixed at creation.
 */
package userclasses;

import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class RegistrationOtherPostalListener implements ActionListener {
    /**
     * Has the same three fields as NewRegistrationOtherPostalListener but targets a different
     * static method.
     */
    private final RadioButton radioButton;
    private final Container container;
    private final Form form;

    private RegistrationOtherPostalListener(RadioButton radioButton, Container container, Form form) {
        this.radioButton = radioButton;
        this.container = container;
        this.form = form;
    }

    /**
     * Returns a fresh listener on each call, holding no machine reference.
     */
    public static ActionListener create(RadioButton radioButton, Container container, Form form) {
        return new RegistrationOtherPostalListener(radioButton, container, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.registrationOtherPostal(this.radioButton, this.container, this.form, event);
    }
}
