package userclasses;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class StateMachine$$Lambda$19 implements ActionListener {
    /**
     * It captures nothing, so one shared instance serves every factory call.
     */
    private static final StateMachine$$Lambda$19 instance = new StateMachine$$Lambda$19();

    private StateMachine$$Lambda$19() {
    }

    public static ActionListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The handler needs no machine or widgets; only the event is passed.
        StateMachine._lambda$beforeLogin$18(event);
    }
}
