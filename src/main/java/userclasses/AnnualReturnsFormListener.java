package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Form;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener for StateMachine.openAnnualReturnsFromForm. It holds the StateMachine, four text
 * fields, three text areas, the form, the web-service object, the tabs and five buttons.
 */
final class AnnualReturnsFormListener implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final TextField arg$3;
    private final TextField arg$4;
    private final TextField arg$5;
    private final TextField arg$6;
    private final TextArea arg$7;
    private final TextArea arg$8;
    private final TextArea arg$9;
    private final Form arg$10;
    private final UserWebServices arg$11;
    private final Tabs arg$12;
    private final Button arg$13;
    private final Button arg$14;
    private final Button arg$15;
    private final Button arg$16;
    private final Button arg$17;

    /**
     * Captured once into final fields, so a listener made for one set of widgets keeps pointing at
     * them even after they leave the screen.
     */
    private AnnualReturnsFormListener(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextArea textArea, TextArea textArea2, TextArea textArea3, Form form, UserWebServices userWebServices, Tabs tabs, Button button2, Button button3, Button button4, Button button5, Button button6) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = textField;
        this.arg$4 = textField2;
        this.arg$5 = textField3;
        this.arg$6 = textField4;
        this.arg$7 = textArea;
        this.arg$8 = textArea2;
        this.arg$9 = textArea3;
        this.arg$10 = form;
        this.arg$11 = userWebServices;
        this.arg$12 = tabs;
        this.arg$13 = button2;
        this.arg$14 = button3;
        this.arg$15 = button4;
        this.arg$16 = button5;
        this.arg$17 = button6;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextArea textArea, TextArea textArea2, TextArea textArea3, Form form, UserWebServices userWebServices, Tabs tabs, Button button2, Button button3, Button button4, Button button5, Button button6) {
        return new AnnualReturnsFormListener(stateMachine, button, textField, textField2, textField3, textField4, textArea, textArea2, textArea3, form, userWebServices, tabs, button2, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The call lists arg$1 to arg$17 and then the event. The five Buttons sit in a row at the
        // end, so their order alone tells the target which button is which.
        StateMachine.openAnnualReturnsFromForm(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, this.arg$13, this.arg$14, this.arg$15, this.arg$16, this.arg$17, actionEvent);
    }
}
