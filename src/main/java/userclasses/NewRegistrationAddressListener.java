/*
 * Carries the address-step components of the new-registration flow (street and postal areas, city,
 * postal code, a consent radio button, summary and terms areas, country and region). It also holds
 * navigation buttons, the tabs and the form, and forwards all eighteen with the event to the
 * static StateMachine.newRegistrationAddress when the action fires. No validation is done here;
 * the listener only fixes which components the handler receives.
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

/**
 * Listener that forwards eighteen captured values plus the event to
 * StateMachine.newRegistrationAddress.
 */
final class NewRegistrationAddressListener implements ActionListener {
    private final StateMachine machine;
    private final Button nextButton;
    /**
     * street, postal, summary and terms are TextArea, while city, postalCode, country and region
     * are TextField, so the two types interleave. Keep that interleaving identical in the
     * constructor, in create and in the forwarding call.
     */
    private final TextArea street;
    private final TextArea postal;
    private final TextField city;
    private final TextField postalCode;
    /**
     * consent is the only RadioButton captured. The handler gets the component itself, so any
     * selected state it reads is the state at event time.
     */
    private final RadioButton consent;
    private final TextArea summary;
    private final TextArea terms;
    private final TextField country;
    private final TextField region;
    private final Button backButton;
    private final Tabs tabs;
    private final Form form;
    private final Button homeButton;
    private final Button bookingButton;
    private final Button reportButton;
    private final Button exitButton;

    private NewRegistrationAddressListener(StateMachine machine, Button nextButton, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, Button backButton, Tabs tabs, Form form, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        this.machine = machine;
        this.nextButton = nextButton;
        this.street = street;
        this.postal = postal;
        this.city = city;
        this.postalCode = postalCode;
        this.consent = consent;
        this.summary = summary;
        this.terms = terms;
        this.country = country;
        this.region = region;
        this.backButton = backButton;
        this.tabs = tabs;
        this.form = form;
        this.homeButton = homeButton;
        this.bookingButton = bookingButton;
        this.reportButton = reportButton;
        this.exitButton = exitButton;
    }

    public static ActionListener create(StateMachine machine, Button nextButton, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, Button backButton, Tabs tabs, Form form, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        return new NewRegistrationAddressListener(machine, nextButton, street, postal, city, postalCode, consent, summary, terms, country, region, backButton, tabs, form, homeButton, bookingButton, reportButton, exitButton);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The four buttons after form are all Button, so swapping two of them would compile and
        // hand each one to the wrong parameter.
        StateMachine.newRegistrationAddress(this.machine, this.nextButton, this.street, this.postal, this.city, this.postalCode, this.consent, this.summary, this.terms, this.country, this.region, this.backButton, this.tabs, this.form, this.homeButton, this.bookingButton, this.reportButton, this.exitButton, actionEvent);
    }
}
