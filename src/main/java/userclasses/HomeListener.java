package userclasses;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Captures nothing, so one shared instance serves all callers and just forwards the event to
 * StateMachine.openHome.
 */
final class HomeListener implements ActionListener {
    private static final HomeListener instance = new HomeListener();

    private HomeListener() {
    }

    public static ActionListener create() {
        return instance;
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        StateMachine.openHome(actionEvent);
    }
}
