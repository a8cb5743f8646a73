/*
 * Stores seventeen references handed to create and, on each action event, forwards them unchanged
 * with the event to the static StateMachine.openAnnualReturnsFromForm. Nothing is read or changed
 * here; the listener only fixes which components the target gets. Because every field is final,
 * pointing it at other components means building and registering a new listener.
 */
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
    private final StateMachine stateMachine;
    /**
     * button is kept apart from button2 to button6: in the constructor, in create and in the
     * forwarding call it sits second, right after the StateMachine, while the other five come
     * after tabs.
     */
    private final Button button;
    private final TextField textField;
    private final TextField textField2;
    private final TextField textField3;
    private final TextField textField4;
    /**
     * The three TextArea fields follow the four TextField fields. Components of the same type sit
     * side by side, so swapping a pair within either group still compiles.
     */
    private final TextArea textArea;
    private final TextArea textArea2;
    private final TextArea textArea3;
    private final Form form;
    private final UserWebServices userWebServices;
    private final Tabs tabs;
    private final Button button2;
    private final Button button3;
    private final Button button4;
    private final Button button5;
    private final Button button6;

    private AnnualReturnsFormListener(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextArea textArea, TextArea textArea2, TextArea textArea3, Form form, UserWebServices userWebServices, Tabs tabs, Button button2, Button button3, Button button4, Button button5, Button button6) {
        this.stateMachine = stateMachine;
        this.button = button;
        this.textField = textField;
        this.textField2 = textField2;
        this.textField3 = textField3;
        this.textField4 = textField4;
        this.textArea = textArea;
        this.textArea2 = textArea2;
        this.textArea3 = textArea3;
        this.form = form;
        this.userWebServices = userWebServices;
        this.tabs = tabs;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
    }

    /**
     * create takes its parameters in exactly the constructor's order, and the constructor stores
     * each one in the field of the same name. This order, the constructor's and the forwarding
     * call's must all change together.
     */
    public static ActionListener create(StateMachine stateMachine, Button button, TextField textField, TextField textField2, TextField textField3, TextField textField4, TextArea textArea, TextArea textArea2, TextArea textArea3, Form form, UserWebServices userWebServices, Tabs tabs, Button button2, Button button3, Button button4, Button button5, Button button6) {
        return new AnnualReturnsFormListener(stateMachine, button, textField, textField2, textField3, textField4, textArea, textArea2, textArea3, form, userWebServices, tabs, button2, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The call lists stateMachine to button6 and then the event. The five Buttons sit in a row
        // at the end, so their order alone tells the target which button is which.
        StateMachine.openAnnualReturnsFromForm(this.stateMachine, this.button, this.textField, this.textField2, this.textField3, this.textField4, this.textArea, this.textArea2, this.textArea3, this.form, this.userWebServices, this.tabs, this.button2, this.button3, this.button4, this.button5, this.button6, actionEvent);
    }
}
