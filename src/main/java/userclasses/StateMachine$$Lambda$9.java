package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Same shape as StateMachine$$Lambda$8 but calls StateMachine._lambda$addSideMenu$8. Only the
 * target differs, so mixing the two up still compiles.
 */
final class StateMachine$$Lambda$9 implements ActionListener {
    private final StateMachine arg$1;
    private final Form arg$2;

    private StateMachine$$Lambda$9(StateMachine stateMachine, Form form) {
        this.arg$1 = stateMachine;
        this.arg$2 = form;
    }

    public static ActionListener lambdaFactory$(StateMachine stateMachine, Form form) {
        return new StateMachine$$Lambda$9(stateMachine, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine._lambda$addSideMenu$8(this.arg$1, this.arg$2, actionEvent);
    }
}
