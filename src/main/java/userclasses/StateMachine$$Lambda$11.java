package userclasses;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Side menu listener that carries only the machine and forwards it with each event.
 */
final class StateMachine$$Lambda$11 implements ActionListener {
    private final StateMachine machine;

    private StateMachine$$Lambda$11(StateMachine machine) {
        this.machine = machine;
    }

    public static ActionListener lambdaFactory$(StateMachine machine) {
        return new StateMachine$$Lambda$11(machine);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine._lambda$addSideMenu$10(this.machine, event);
    }
}
