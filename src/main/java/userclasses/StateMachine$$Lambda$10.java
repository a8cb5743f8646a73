package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Side menu listener that keeps the machine and the form and passes both, with the event, to a
 * static handler.
 */
final class StateMachine$$Lambda$10 implements ActionListener {
    private final StateMachine machine;
    private final Form form;

    private StateMachine$$Lambda$10(StateMachine machine, Form form) {
        this.machine = machine;
        this.form = form;
    }

    public static ActionListener lambdaFactory$(StateMachine machine, Form form) {
        return new StateMachine$$Lambda$10(machine, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine._lambda$addSideMenu$9(this.machine, this.form, event);
    }
}
