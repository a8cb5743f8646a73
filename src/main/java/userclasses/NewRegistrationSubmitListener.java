package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener that passes twenty captured values plus the event to
 * StateMachine.newRegistrationSubmit. Unlike the other registration listeners it
 * carries no Tabs or Form, and its UserWebServices comes last.
 */
final class NewRegistrationSubmitListener implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final TextField arg$3;
    private final TextField arg$4;
    private final TextField arg$5;
    private final TextField arg$6;
    private final TextField arg$7;
    private final TextField arg$8;
    private final TextField arg$9;
    private final TextField arg$10;
    private final TextField arg$11;
    private final TextArea arg$12;
    private final TextArea arg$13;
    private final TextField arg$14;
    private final TextField arg$15;
    private final RadioButton arg$16;
    private final TextArea arg$17;
    private final TextArea arg$18;
    private final TextField arg$19;
    private final TextField arg$20;
    private final UserWebServices arg$21;

    /**
     * Eleven of the fields are TextField and four are TextArea. Two of them swapped would still
     * compile, so each argument's position is the only link to its meaning.
     */
    private NewRegistrationSubmitListener(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextField textField5, TextField textField6, TextField textField7, TextField textField8, TextField textField9, TextArea textArea, TextArea textArea2, TextField textField10, TextField textField11, RadioButton radioButton, TextArea textArea3, TextArea textArea4, TextField textField12, TextField textField13, UserWebServices userWebServices) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = textField;
        this.arg$4 = textField2;
        this.arg$5 = textField3;
        this.arg$6 = textField4;
        this.arg$7 = textField5;
        this.arg$8 = textField6;
        this.arg$9 = textField7;
        this.arg$10 = textField8;
        this.arg$11 = textField9;
        this.arg$12 = textArea;
        this.arg$13 = textArea2;
        this.arg$14 = textField10;
        this.arg$15 = textField11;
        this.arg$16 = radioButton;
        this.arg$17 = textArea3;
        this.arg$18 = textArea4;
        this.arg$19 = textField12;
        this.arg$20 = textField13;
        this.arg$21 = userWebServices;
    }

    /**
     * Each call returns a new object. Widgets are held by reference, so any text taken from them
     * is read when the event fires, not when the listener is made.
     */
    public static ActionListener create(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextField textField5, TextField textField6, TextField textField7, TextField textField8, TextField textField9, TextArea textArea, TextArea textArea2, TextField textField10, TextField textField11, RadioButton radioButton, TextArea textArea3, TextArea textArea4, TextField textField12, TextField textField13, UserWebServices userWebServices) {
        return new NewRegistrationSubmitListener(stateMachine, button, textField, textField2, textField3, textField4, textField5, textField6, textField7, textField8, textField9, textArea, textArea2, textField10, textField11, radioButton, textArea3, textArea4, textField12, textField13, userWebServices);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Arguments are forwarded in constructor order. Adding, removing or reordering a capture
        // means changing the constructor, the factory, this call and the target method together.
        StateMachine.newRegistrationSubmit(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, this.arg$13, this.arg$14, this.arg$15, this.arg$16, this.arg$17, this.arg$18, this.arg$19, this.arg$20, this.arg$21, actionEvent);
    }
}
