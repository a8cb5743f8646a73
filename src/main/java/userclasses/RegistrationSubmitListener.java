/*
 * Gathers thirteen text fields, four text areas, a radio button, a button and a UserWebServices
 * object, and passes them with the machine and event to StateMachine.registrationSubmit on each
 * action. Construction runs through create into the private constructor, and actionPerformed
 * forwards the fields in declaration order with the event last. Because only references are kept,
 * the static method sees the component state at the time of the action, not at creation.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

final class RegistrationSubmitListener implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    /**
     * Thirteen TextField and four TextArea fields are spread through the list, with provinceField
     * and countryField placed after the two text areas rather than beside cityField; a reordering
     * anywhere compiles yet sends values to the wrong parameters.
     */
    private final TextField firstNameField;
    private final TextField lastNameField;
    private final TextField dobField;
    private final TextField idNumberField;
    private final TextField emailField;
    private final TextField phoneField;
    private final TextField addressField;
    private final TextField postalField;
    private final TextField cityField;
    private final TextArea notesArea;
    private final TextArea commentsArea;
    private final TextField provinceField;
    private final TextField countryField;
    /**
     * The only RadioButton; its position between countryField and termsArea is fixed by the static
     * method's signature.
     */
    private final RadioButton consentRadio;
    private final TextArea termsArea;
    private final TextArea summaryArea;
    private final TextField referenceField;
    private final TextField codeField;
    /**
     * Last of the captured values; the event follows it in the forwarded call.
     */
    private final UserWebServices services;

    private RegistrationSubmitListener(StateMachine machine, Button button, TextField firstNameField, TextField lastNameField, TextField dobField, TextField idNumberField, TextField emailField, TextField phoneField, TextField addressField, TextField postalField, TextField cityField, TextArea notesArea, TextArea commentsArea, TextField provinceField, TextField countryField, RadioButton consentRadio, TextArea termsArea, TextArea summaryArea, TextField referenceField, TextField codeField, UserWebServices services) {
        this.machine = machine;
        this.button = button;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.dobField = dobField;
        this.idNumberField = idNumberField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.postalField = postalField;
        this.cityField = cityField;
        this.notesArea = notesArea;
        this.commentsArea = commentsArea;
        this.provinceField = provinceField;
        this.countryField = countryField;
        this.consentRadio = consentRadio;
        this.termsArea = termsArea;
        this.summaryArea = summaryArea;
        this.referenceField = referenceField;
        this.codeField = codeField;
        this.services = services;
    }

    /**
     * Twenty-one arguments are taken as given, without null checks, and stored in fields of the
     * same names.
     */
    public static ActionListener create(StateMachine machine, Button button, TextField firstNameField, TextField lastNameField, TextField dobField, TextField idNumberField, TextField emailField, TextField phoneField, TextField addressField, TextField postalField, TextField cityField, TextArea notesArea, TextArea commentsArea, TextField provinceField, TextField countryField, RadioButton consentRadio, TextArea termsArea, TextArea summaryArea, TextField referenceField, TextField codeField, UserWebServices services) {
        return new RegistrationSubmitListener(machine, button, firstNameField, lastNameField, dobField, idNumberField, emailField, phoneField, addressField, postalField, cityField, notesArea, commentsArea, provinceField, countryField, consentRadio, termsArea, summaryArea, referenceField, codeField, services);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The event is the twenty-second and final argument.
        StateMachine.registrationSubmit(this.machine, this.button, this.firstNameField, this.lastNameField, this.dobField, this.idNumberField, this.emailField, this.phoneField, this.addressField, this.postalField, this.cityField, this.notesArea, this.commentsArea, this.provinceField, this.countryField, this.consentRadio, this.termsArea, this.summaryArea, this.referenceField, this.codeField, this.services, event);
    }
}
