/*
 * Holds thirteen references from create and forwards them with the event to the static
 * StateMachine.newRegistrationPersonal. They are the StateMachine, a next button, five TextFields
 * for first names, surname, ID number, email and cellphone, a back button, the tabs and four more
 * buttons. Unlike the address listener it carries no Form, and it has no web-service object, so
 * the handler gets only these components to work with.
 */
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
    private final StateMachine machine;
    /**
     * nextButton and backButton sit on either side of the text fields, away from the four trailing
     * buttons. All six are Button, so their positions are the only thing that tells the target
     * which is which.
     */
    private final Button nextButton;
    private final TextField firstNames;
    private final TextField surname;
    private final TextField idNumber;
    private final TextField email;
    private final TextField cellphone;
    private final Button backButton;
    private final Tabs tabs;
    private final Button homeButton;
    private final Button bookingButton;
    private final Button reportButton;
    private final Button exitButton;

    private NewRegistrationPersonalListener(StateMachine machine, Button nextButton, TextField firstNames, TextField surname, TextField idNumber, TextField email, TextField cellphone, Button backButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        this.machine = machine;
        this.nextButton = nextButton;
        this.firstNames = firstNames;
        this.surname = surname;
        this.idNumber = idNumber;
        this.email = email;
        this.cellphone = cellphone;
        this.backButton = backButton;
        this.tabs = tabs;
        this.homeButton = homeButton;
        this.bookingButton = bookingButton;
        this.reportButton = reportButton;
        this.exitButton = exitButton;
    }

    /**
     * create adds nothing beyond the private constructor. Any new component must be added to the
     * field list, the constructor, create and the forwarding call, in the same position in each.
     */
    public static ActionListener create(StateMachine machine, Button nextButton, TextField firstNames, TextField surname, TextField idNumber, TextField email, TextField cellphone, Button backButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton) {
        return new NewRegistrationPersonalListener(machine, nextButton, firstNames, surname, idNumber, email, cellphone, backButton, tabs, homeButton, bookingButton, reportButton, exitButton);
    }

    @Override // com.codename1.ui.events.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // Order must match the target's parameters. firstNames to cellphone are all TextField
        // and homeButton to exitButton all Button, so a reorder would compile and silently mix
        // them up.
        StateMachine.newRegistrationPersonal(this.machine, this.nextButton, this.firstNames, this.surname, this.idNumber, this.email, this.cellphone, this.backButton, this.tabs, this.homeButton, this.bookingButton, this.reportButton, this.exitButton, actionEvent);
    }
}
