package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Listener that forwards eighteen captured values plus the event to
 * StateMachine.newRegistrationAddress.
 */
final class NewRegistrationAddressListener implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final TextArea arg$3;
    private final TextArea arg$4;
    private final TextField arg$5;
    private final TextField arg$6;
    private final RadioButton arg$7;
    private final TextArea arg$8;
    private final TextArea arg$9;
    private final TextField arg$10;
    private final TextField arg$11;
    private final Button arg$12;
    private final Tabs arg$13;
    private final Form arg$14;
    private final Button arg$15;
    private final Button arg$16;
    private final Button arg$17;
    private final Button arg$18;

    /**
     * Values are stored as given with no checks, so a null passes straight through and surfaces
     * only when the target method uses it.
     */
    private NewRegistrationAddressListener(StateMachine stateMachine, Button button, TextArea textArea, TextArea textArea2, TextField textField, TextField textField2, RadioButton radioButton, TextArea textArea3, TextArea textArea4, TextField textField3, TextField textField4, Button button2, Tabs tabs, Form form, Button button3, Button button4, Button button5, Button button6) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = textArea;
        this.arg$4 = textArea2;
        this.arg$5 = textField;
        this.arg$6 = textField2;
        this.arg$7 = radioButton;
        this.arg$8 = textArea3;
        this.arg$9 = textArea4;
        this.arg$10 = textField3;
        this.arg$11 = textField4;
        this.arg$12 = button2;
        this.arg$13 = tabs;
        this.arg$14 = form;
        this.arg$15 = button3;
        this.arg$16 = button4;
        this.arg$17 = button5;
        this.arg$18 = button6;
    }

    /**
     * Each call returns a new object holding its own set of these references.
     */
    public static ActionListener create(StateMachine stateMachine, Button button, TextArea textArea, TextArea textArea2, TextField textField, TextField textField2, RadioButton radioButton, TextArea textArea3, TextArea textArea4, TextField textField3, TextField textField4, Button button2, Tabs tabs, Form form, Button button3, Button button4, Button button5, Button button6) {
        return new NewRegistrationAddressListener(stateMachine, button, textArea, textArea2, textField, textField2, radioButton, textArea3, textArea4, textField3, textField4, button2, tabs, form, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Order is positional: TextArea and TextField values alternate in pairs and the last four
        // are Buttons. The target's parameter list must change in step with this call.
        StateMachine.newRegistrationAddress(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, this.arg$13, this.arg$14, this.arg$15, this.arg$16, this.arg$17, this.arg$18, actionEvent);
    }
}
