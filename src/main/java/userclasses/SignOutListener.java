/*
 * Forwards every action event, together with the machine given at creation, to
 * StateMachine.signOut.
 */
package userclasses;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class SignOutListener implements ActionListener {
    private final StateMachine machine;

    private SignOutListener(StateMachine machine) {
        this.machine = machine;
    }

    /**
     * A new instance per call, unlike the shared LoginOtpListener.
     */
    public static ActionListener create(StateMachine machine) {
        return new SignOutListener(machine);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.signOut(this.machine, event);
    }
}
