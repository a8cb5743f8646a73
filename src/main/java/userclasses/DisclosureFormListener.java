/*
 * Binds a button, form, UserWebServices object and a string to a listener whose every action calls
 * StateMachine.openAnnualReturnsFromDisclosureForm with them, the machine and the event.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

final class DisclosureFormListener implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    private final Form form;
    private final UserWebServices services;
    /**
     * Fixed at creation; the same string is passed on every action, and a null is forwarded
     * without checks.
     */
    private final String text;

    private DisclosureFormListener(StateMachine machine, Button button, Form form, UserWebServices services, String text) {
        this.machine = machine;
        this.button = button;
        this.form = form;
        this.services = services;
        this.text = text;
    }

    /**
     * Nothing is validated; each argument goes into a final field as given.
     */
    public static ActionListener create(StateMachine machine, Button button, Form form, UserWebServices services, String text) {
        return new DisclosureFormListener(machine, button, form, services, text);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.openAnnualReturnsFromDisclosureForm(this.machine, this.button, this.form, this.services, this.text, event);
    }
}
