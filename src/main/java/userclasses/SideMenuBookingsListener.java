package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Same shape as SideMenuCartListener but calls StateMachine.openBookingsFromSideMenu. Only the
 * target differs, so mixing the two up still compiles.
 */
final class SideMenuBookingsListener implements ActionListener {
    private final StateMachine arg$1;
    private final Form arg$2;

    private SideMenuBookingsListener(StateMachine stateMachine, Form form) {
        this.arg$1 = stateMachine;
        this.arg$2 = form;
    }

    public static ActionListener create(StateMachine stateMachine, Form form) {
        return new SideMenuBookingsListener(stateMachine, form);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine.openBookingsFromSideMenu(this.arg$1, this.arg$2, actionEvent);
    }
}
