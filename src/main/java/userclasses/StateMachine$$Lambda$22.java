package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Listener for load_bee_form. It holds the machine, the button and the form, and passes them with
 * the event to the static handler.
 */
final class StateMachine$$Lambda$22 implements ActionListener {
    private final StateMachine machine;
    private final Button button;
    private final Form form;

    private StateMachine$$Lambda$22(StateMachine machine, Button button, Form form) {
        this.machine = machine;
        this.button = button;
        this.form = form;
    }

    public static ActionListener lambdaFactory$(StateMachine machine, Button button, Form form) {
        return new StateMachine$$Lambda$22(machine, button, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine._lambda$load_bee_form$21(this.machine, this.button, this.form, event);
    }
}
