package userclasses;

import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Smaller radio button listener. It keeps only the button, its container and the form, and
 * captures no StateMachine, since its static handler takes none.
 */
final class StateMachine$$Lambda$25 implements ActionListener {
    private final RadioButton radioButton;
    private final Container container;
    private final Form form;

    private StateMachine$$Lambda$25(RadioButton radioButton, Container container, Form form) {
        this.radioButton = radioButton;
        this.container = container;
        this.form = form;
    }

    public static ActionListener lambdaFactory$(RadioButton radioButton, Container container, Form form) {
        return new StateMachine$$Lambda$25(radioButton, container, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StateMachine._lambda$createNewRegistration$24(this.radioButton, this.container, this.form, event);
    }
}
