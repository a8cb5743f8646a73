/*
 * Keeps twelve references given to create and, whenever the action fires, forwards them with the
 * event to the static StateMachine.openAnnualReturnsFromTab. It takes a Container and a Label
 * instead of text inputs, and it puts the UserWebServices third, ahead of the container.
 */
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
    private final StateMachine stateMachine;
    private final Button button;
    private final UserWebServices userWebServices;
    /**
     * The Container and Label are passed on as the same instances given to create, so whatever the
     * target does to them acts on those components.
     */
    private final Container container;
    private final Label label;
    private final Tabs tabs;
    private final Form form;
    private final Button button2;
    private final Button button3;
    private final Button button4;
    private final Button button5;
    private final Button button6;

    private AnnualReturnsTabListener(StateMachine stateMachine, Button button, UserWebServices userWebServices, Container container, Label label, Tabs tabs, Form form, Button button2, Button button3, Button button4, Button button5, Button button6) {
        this.stateMachine = stateMachine;
        this.button = button;
        this.userWebServices = userWebServices;
        this.container = container;
        this.label = label;
        this.tabs = tabs;
        this.form = form;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
    }

    public static ActionListener create(StateMachine stateMachine, Button button, UserWebServices userWebServices, Container container, Label label, Tabs tabs, Form form, Button button2, Button button3, Button button4, Button button5, Button button6) {
        return new AnnualReturnsTabListener(stateMachine, button, userWebServices, container, label, tabs, form, button2, button3, button4, button5, button6);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Arguments follow the order in which the fields are declared. button and button2 to
        // button6 share the Button type, so only their position tells them apart.
        StateMachine.openAnnualReturnsFromTab(this.stateMachine, this.button, this.userWebServices, this.container, this.label, this.tabs, this.form, this.button2, this.button3, this.button4, this.button5, this.button6, actionEvent);
    }
}
