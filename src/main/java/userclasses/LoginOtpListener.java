/*
 * Stateless listener that passes each action event to StateMachine.openLoginOtp.
 */
package userclasses;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class LoginOtpListener implements ActionListener {
    /**
     * Created eagerly once; create hands out this same object to every caller.
     */
    private static final LoginOtpListener instance = new LoginOtpListener();

    private LoginOtpListener() {
    }

    public static ActionListener create() {
        return instance;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine.openLoginOtp(event);
    }
}
