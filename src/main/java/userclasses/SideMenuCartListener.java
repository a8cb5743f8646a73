package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Listener holding the StateMachine and a form. On each event it calls
 * StateMachine.openCartFromSideMenu with both and the event.
 */
final class SideMenuCartListener implements ActionListener {
    private final StateMachine stateMachine;
    private final Form form;

    private SideMenuCartListener(StateMachine stateMachine, Form form) {
        this.stateMachine = stateMachine;
        this.form = form;
    }

    public static ActionListener create(StateMachine stateMachine, Form form) {
        return new SideMenuCartListener(stateMachine, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine.openCartFromSideMenu(this.stateMachine, this.form, actionEvent);
    }
}
