/*
 * Holds a text field, button, container and form given at creation and, on each action, hands them
 * with the machine and the event to StateMachine.openAnnualReturnsFromBeeList. The listener keeps
 * references only, so that method sees the components as they stand when the event fires.
 */
package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class BeeListListener implements ActionListener {
    private final StateMachine machine;
    private final TextField field;
    private final Button button;
    private final Container container;
    private final Form form;

    private BeeListListener(StateMachine machine, TextField field, Button button, Container container, Form form) {
        this.machine = machine;
        this.field = field;
        this.button = button;
        this.container = container;
        this.form = form;
    }

    public static ActionListener create(StateMachine machine, TextField field, Button button, Container container, Form form) {
        return new BeeListListener(machine, field, button, container, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The target is static, so the machine is passed as an argument rather than used as the
        // receiver.
        StateMachine.openAnnualReturnsFromBeeList(this.machine, this.field, this.button, this.container, this.form, event);
    }
}
