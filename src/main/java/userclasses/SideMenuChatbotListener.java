/*
 * Passes each action event, with the machine and a form fixed at creation, to
 * StateMachine.openChatbotFromSideMenu.
 */
package userclasses;

import com.codename1.ui.Form;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class SideMenuChatbotListener implements ActionListener {
    private final StateMachine machine;
    private final Form form;

    private SideMenuChatbotListener(StateMachine machine, Form form) {
        this.machine = machine;
        this.form = form;
    }

    /**
     * Each call returns a new listener; the form is stored as given, null included.
     */
    public static ActionListener create(StateMachine machine, Form form) {
        return new SideMenuChatbotListener(machine, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.openChatbotFromSideMenu(this.machine, this.form, event);
    }
}
