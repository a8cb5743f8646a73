/*
 * Captures a radio button, a container, two text areas, two text fields and a form, and passes
 * them with the event to StateMachine.newRegistrationSamePostal on each action. It holds no
 * machine, and NewRegistrationOtherPostalListener carries only the radio button, container and
 * form, not these address inputs.
 */
package userclasses;

import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class NewRegistrationSamePostalListener implements ActionListener {
    private final RadioButton same;
    private final Container postalBox;
    /**
     * street and postal share the TextArea type, as city and postalCode share TextField; swapping
     * either pair still compiles, so keep the order matched to the static method.
     */
    private final TextArea street;
    private final TextArea postal;
    private final TextField city;
    private final TextField postalCode;
    private final Form form;

    private NewRegistrationSamePostalListener(RadioButton same, Container postalBox, TextArea street, TextArea postal, TextField city, TextField postalCode, Form form) {
        this.same = same;
        this.postalBox = postalBox;
        this.street = street;
        this.postal = postal;
        this.city = city;
        this.postalCode = postalCode;
        this.form = form;
    }

    public static ActionListener create(RadioButton same, Container postalBox, TextArea street, TextArea postal, TextField city, TextField postalCode, Form form) {
        return new NewRegistrationSamePostalListener(same, postalBox, street, postal, city, postalCode, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.newRegistrationSamePostal(this.same, this.postalBox, this.street, this.postal, this.city, this.postalCode, this.form, event);
    }
}
