package userclasses;

import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * Radio button listener for a new registration. It captures no StateMachine, because its static
 * handler takes none.
 */
final class NewRegistrationSamePostalListener implements ActionListener {
    private final RadioButton radioButton;
    private final Container container;
    private final TextArea notesArea;
    private final TextArea detailsArea;
    private final TextField nameField;
    private final TextField idField;
    private final Form form;

    private NewRegistrationSamePostalListener(RadioButton radioButton, Container container, TextArea notesArea, TextArea detailsArea, TextField nameField, TextField idField, Form form) {
        this.radioButton = radioButton;
        this.container = container;
        this.notesArea = notesArea;
        this.detailsArea = detailsArea;
        this.nameField = nameField;
        this.idField = idField;
        this.form = form;
    }

    public static ActionListener create(RadioButton radioButton, Container container, TextArea notesArea, TextArea detailsArea, TextField nameField, TextField idField, Form form) {
        return new NewRegistrationSamePostalListener(radioButton, container, notesArea, detailsArea, nameField, idField, form);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The two TextArea and two TextField values share types. Swapping them here would still
        // compile but would give the handler the wrong widgets.
        StateMachine.newRegistrationSamePostal(this.radioButton, this.container, this.notesArea, this.detailsArea, this.nameField, this.idField, this.form, event);
    }
}
