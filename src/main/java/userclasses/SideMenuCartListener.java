package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Listener holding the StateMachine and a form. On each event it calls
 * StateMachine.openCartFromSideMenu with both and the event.
 */
final class SideMenuCartListener implements ActionListener {
    private final StateMachine arg$1;
    private final Form arg$2;

    private SideMenuCartListener(StateMachine stateMachine, Form form) {
        this.arg$1 = stateMachine;
        this.arg$2 = form;
    }

    public static ActionListener create(StateMachine stateMachine, Form form) {
        return new SideMenuCartListener(stateMachine, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine.openCartFromSideMenu(this.arg$1, this.arg$2, actionEvent);
    }
}
