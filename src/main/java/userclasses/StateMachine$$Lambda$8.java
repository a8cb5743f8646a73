package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Listener holding the StateMachine and a form. On each event it calls
 * StateMachine._lambda$addSideMenu$7 with both and the event.
 */
final class StateMachine$$Lambda$8 implements ActionListener {
    private final StateMachine arg$1;
    private final Form arg$2;

    private StateMachine$$Lambda$8(StateMachine stateMachine, Form form) {
        this.arg$1 = stateMachine;
        this.arg$2 = form;
    }

    public static ActionListener lambdaFactory$(StateMachine stateMachine, Form form) {
        return new StateMachine$$Lambda$8(stateMachine, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine._lambda$addSideMenu$7(this.arg$1, this.arg$2, actionEvent);
    }
}
