package userclasses;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Captures nothing, so one shared instance serves all callers and just forwards the event to
 * StateMachine._lambda$createActionsProject$2.
 */
final class StateMachine$$Lambda$3 implements ActionListener {
    private static final StateMachine$$Lambda$3 instance = new StateMachine$$Lambda$3();

    private StateMachine$$Lambda$3() {
    }

    public static ActionListener lambdaFactory$() {
        return instance;
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine._lambda$createActionsProject$2(actionEvent);
    }
}
