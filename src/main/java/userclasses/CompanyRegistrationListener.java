/*
 * Turns an action event into a call to StateMachine.openCompanyRegistrationDashboard with the
 * machine, button, component and form fixed at creation.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class CompanyRegistrationListener implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    /**
     * Typed as a plain Component, so any widget can be supplied here.
     */
    private final Component component;
    private final Form form;

    private CompanyRegistrationListener(StateMachine machine, Button button, Component component, Form form) {
        this.machine = machine;
        this.button = button;
        this.component = component;
        this.form = form;
    }

    public static ActionListener create(StateMachine machine, Button button, Component component, Form form) {
        return new CompanyRegistrationListener(machine, button, component, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Fields are passed in declaration order, which must match the static method's parameter
        // order.
        StateMachine.openCompanyRegistrationDashboard(this.machine, this.button, this.component, this.form, event);
    }
}
