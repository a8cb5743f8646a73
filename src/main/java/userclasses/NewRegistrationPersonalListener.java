package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Listener for StateMachine.newRegistrationPersonal. It keeps the StateMachine, five text
 * fields, the tabs and five buttons captured at creation.
 */
final class NewRegistrationPersonalListener implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final TextField arg$3;
    private final TextField arg$4;
    private final TextField arg$5;
    private final TextField arg$6;
    private final TextField arg$7;
    private final Button arg$8;
    private final Tabs arg$9;
    private final Button arg$10;
    private final Button arg$11;
    private final Button arg$12;
    private final Button arg$13;

    /**
     * The fields are final, so the listener always acts on these same widget objects, not on
     * whatever later replaces them.
     */
    private NewRegistrationPersonalListener(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextField textField5, Button button2, Tabs tabs, Button button3, Button button4, Button button5, Button button6) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = textField;
        this.arg$4 = textField2;
        this.arg$5 = textField3;
        this.arg$6 = textField4;
        this.arg$7 = textField5;
        this.arg$8 = button2;
        this.arg$9 = tabs;
        this.arg$10 = button3;
        this.arg$11 = button4;
        this.arg$12 = button5;
        this.arg$13 = button6;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextField textField5, Button button2, Tabs tabs, Button button3, Button button4, Button button5, Button button6) {
        return new NewRegistrationPersonalListener(stateMachine, button, textField, textField2, textField3, textField4, textField5, button2, tabs, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Order must match the target's parameters. arg$3 to arg$7 are all TextField and arg$10 to
        // arg$13 all Button, so a reorder would compile and silently mix them up.
        StateMachine.newRegistrationPersonal(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, this.arg$13, actionEvent);
    }
}
