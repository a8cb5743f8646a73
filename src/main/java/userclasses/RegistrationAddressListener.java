/*
 * Bundles the machine with seventeen UI references (six buttons, four text areas, four text
 * fields, a radio button, a tab set and a form) and forwards them with the event to
 * StateMachine.registrationAddress on every action. The listener stores only references, so the
 * static method sees the inputs as they are when the event fires. Because create, the private
 * constructor and actionPerformed each list the same eighteen values in the same order, a change
 * to one list must be made to all three and to the static method's signature.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class RegistrationAddressListener implements ActionListener {
    private final StateMachine machine;
    /**
     * Six Button fields are interleaved with the other inputs, not grouped; their positions in the
     * argument list decide which one the static method treats as which.
     */
    private final Button submitButton;
    private final TextArea addressArea;
    private final TextArea notesArea;
    private final TextField cityField;
    private final TextField postalField;
    private final RadioButton agreeRadio;
    private final TextArea summaryArea;
    private final TextArea termsArea;
    private final TextField countryField;
    private final TextField stateField;
    private final Button cancelButton;
    private final Tabs tabs;
    private final Form form;
    private final Button okButton;
    private final Button backButton;
    private final Button resetButton;
    private final Button closeButton;

    /**
     * No argument is checked; a null is stored and later forwarded as is.
     */
    private RegistrationAddressListener(StateMachine machine, Button submitButton, TextArea addressArea, TextArea notesArea, TextField cityField, TextField postalField, RadioButton agreeRadio, TextArea summaryArea, TextArea termsArea, TextField countryField, TextField stateField, Button cancelButton, Tabs tabs, Form form, Button okButton, Button backButton, Button resetButton, Button closeButton) {
        this.machine = machine;
        this.submitButton = submitButton;
        this.addressArea = addressArea;
        this.notesArea = notesArea;
        this.cityField = cityField;
        this.postalField = postalField;
        this.agreeRadio = agreeRadio;
        this.summaryArea = summaryArea;
        this.termsArea = termsArea;
        this.countryField = countryField;
        this.stateField = stateField;
        this.cancelButton = cancelButton;
        this.tabs = tabs;
        this.form = form;
        this.okButton = okButton;
        this.backButton = backButton;
        this.resetButton = resetButton;
        this.closeButton = closeButton;
    }

    public static ActionListener create(StateMachine machine, Button submitButton, TextArea addressArea, TextArea notesArea, TextField cityField, TextField postalField, RadioButton agreeRadio, TextArea summaryArea, TextArea termsArea, TextField countryField, TextField stateField, Button cancelButton, Tabs tabs, Form form, Button okButton, Button backButton, Button resetButton, Button closeButton) {
        return new RegistrationAddressListener(machine, submitButton, addressArea, notesArea, cityField, postalField, agreeRadio, summaryArea, termsArea, countryField, stateField, cancelButton, tabs, form, okButton, backButton, resetButton, closeButton);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is appended as the nineteenth argument, after the eighteen captured values.
        StateMachine.registrationAddress(this.machine, this.submitButton, this.addressArea, this.notesArea, this.cityField, this.postalField, this.agreeRadio, this.summaryArea, this.termsArea, this.countryField, this.stateField, this.cancelButton, this.tabs, this.form, this.okButton, this.backButton, this.resetButton, this.closeButton, event);
    }
}
