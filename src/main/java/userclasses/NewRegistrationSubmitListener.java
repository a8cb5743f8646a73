/*
 * Collects personal-detail, password and address components, twenty-one references in all counting
 * the StateMachine, and on each action event passes them with the event to the static
 * StateMachine.newRegistrationSubmit. Its address part, from street to region, has the same nine
 * names and types in the same order as NewRegistrationAddressListener. Nothing is checked or
 * combined here; all the work is left to the handler.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener that passes twenty captured values plus the event to
 * StateMachine.newRegistrationSubmit. Unlike the other registration listeners it
 * carries no Tabs or Form, and its UserWebServices comes last.
 */
final class NewRegistrationSubmitListener implements ActionListener {
    private final StateMachine machine;
    /**
     * firstNames through password2 are nine TextFields in a row, the longest run of one type in
     * these listeners, so an argument placed out of order still compiles.
     */
    private final Button submit;
    private final TextField firstNames;
    private final TextField surname;
    private final TextField idNumber;
    private final TextField dateOfBirth;
    private final TextField email;
    private final TextField cellphone;
    private final TextField telephone;
    /**
     * password and password2 are kept as two separate TextField references. The listener does not
     * compare them; both reach the handler as components.
     */
    private final TextField password;
    private final TextField password2;
    private final TextArea street;
    private final TextArea postal;
    private final TextField city;
    private final TextField postalCode;
    /**
     * consent is passed as the RadioButton itself, so its selected state is whatever it is when
     * the submit action fires.
     */
    private final RadioButton consent;
    private final TextArea summary;
    private final TextArea terms;
    private final TextField country;
    private final TextField region;
    /**
     * services is the last stored value. It comes after region, not near the front as in the
     * sign-in listener, so it is the final argument before the event.
     */
    private final UserWebServices services;

    private NewRegistrationSubmitListener(StateMachine machine, Button submit, TextField firstNames, TextField surname, TextField idNumber, TextField dateOfBirth, TextField email, TextField cellphone, TextField telephone, TextField password, TextField password2, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, UserWebServices services) {
        this.machine = machine;
        this.submit = submit;
        this.firstNames = firstNames;
        this.surname = surname;
        this.idNumber = idNumber;
        this.dateOfBirth = dateOfBirth;
        this.email = email;
        this.cellphone = cellphone;
        this.telephone = telephone;
        this.password = password;
        this.password2 = password2;
        this.street = street;
        this.postal = postal;
        this.city = city;
        this.postalCode = postalCode;
        this.consent = consent;
        this.summary = summary;
        this.terms = terms;
        this.country = country;
        this.region = region;
        this.services = services;
    }

    public static ActionListener create(StateMachine machine, Button submit, TextField firstNames, TextField surname, TextField idNumber, TextField dateOfBirth, TextField email, TextField cellphone, TextField telephone, TextField password, TextField password2, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, UserWebServices services) {
        return new NewRegistrationSubmitListener(machine, submit, firstNames, surname, idNumber, dateOfBirth, email, cellphone, telephone, password, password2, street, postal, city, postalCode, consent, summary, terms, country, region, services);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine.newRegistrationSubmit(this.machine, this.submit, this.firstNames, this.surname, this.idNumber, this.dateOfBirth, this.email, this.cellphone, this.telephone, this.password, this.password2, this.street, this.postal, this.city, this.postalCode, this.consent, this.summary, this.terms, this.country, this.region, this.services, actionEvent);
    }
}
