package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Same shape as SideMenuCartListener but calls StateMachine.openBookingsFromSideMenu. Only the
 * target differs, so mixing the two up still compiles.
 */
final class SideMenuBookingsListener implements ActionListener {
    private final StateMachine stateMachine;
    private final Form form;

    private SideMenuBookingsListener(StateMachine stateMachine, Form form) {
        this.stateMachine = stateMachine;
        this.form = form;
    }

    public static ActionListener create(StateMachine stateMachine, Form form) {
        return new SideMenuBookingsListener(stateMachine, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine.openBookingsFromSideMenu(this.stateMachine, this.form, actionEvent);
    }
}
