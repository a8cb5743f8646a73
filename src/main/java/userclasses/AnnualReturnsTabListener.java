package userclasses;

import com.codename1.ui.Button;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import za.co.zalmebex.webservices.UserWebServices;

/**
 * Listener that hands the StateMachine, a button, the web-service object, a container, a label,
 * the tabs, the form and five more buttons to StateMachine.openAnnualReturnsFromTab.
 */
final class AnnualReturnsTabListener implements ActionListener {
    private final StateMachine arg$1;
    private final Button arg$2;
    private final UserWebServices arg$3;
    private final Container arg$4;
    private final Label arg$5;
    private final Tabs arg$6;
    private final Form arg$7;
    private final Button arg$8;
    private final Button arg$9;
    private final Button arg$10;
    private final Button arg$11;
    private final Button arg$12;

    /**
     * Arguments are stored without checks, so a null passes through to the target unchanged.
     */
    private AnnualReturnsTabListener(StateMachine stateMachine, Button button, UserWebServices userWebServices, Container container, Label label, Tabs tabs, Form form, Button button2, Button button3, Button button4, Button button5, Button button6) {
        this.arg$1 = stateMachine;
        this.arg$2 = button;
        this.arg$3 = userWebServices;
        this.arg$4 = container;
        this.arg$5 = label;
        this.arg$6 = tabs;
        this.arg$7 = form;
        this.arg$8 = button2;
        this.arg$9 = button3;
        this.arg$10 = button4;
        this.arg$11 = button5;
        this.arg$12 = button6;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, UserWebServices userWebServices, Container container, Label label, Tabs tabs, Form form, Button button2, Button button3, Button button4, Button button5, Button button6) {
        return new AnnualReturnsTabListener(stateMachine, button, userWebServices, container, label, tabs, form, button2, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Order follows the constructor exactly and must match the target's parameters. The
        // trailing five Buttons share a type, so a swap compiles unnoticed.
        StateMachine.openAnnualReturnsFromTab(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, actionEvent);
    }
}
