/*
 * Adapts a button press into a call to StateMachine.openAnnualReturnsFromBeeForm, passing the
 * machine, button and form captured at creation together with the event.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class BeeFormListener implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    private final Form form;

    private BeeFormListener(StateMachine machine, Button button, Form form) {
        this.machine = machine;
        this.button = button;
        this.form = form;
    }

    /**
     * Each call builds a new listener; the constructor is private, so this is the only way to get
     * one.
     */
    public static ActionListener create(StateMachine machine, Button button, Form form) {
        return new BeeFormListener(machine, button, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.openAnnualReturnsFromBeeForm(this.machine, this.button, this.form, event);
    }
}
