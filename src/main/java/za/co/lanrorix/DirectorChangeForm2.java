/*
 * Shows a representative details screen with first name, surname, email and cellphone fields, each
 * below its own label container, followed by a Next button. In the simulator, the fields are
 * prefilled with sample values. Next opens DirectorChangeForm3 directly. This form's code does not
 * read, store or pass on the entered values.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;

import formfactory.FormNavigator;

import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

public class DirectorChangeForm2 extends SuperForm {

    TextField txtName;
    NameReservationService service;

    Form thisForm = this;
    String names[] = {"Nothing","Nothing", "Nothing","Nothing"};
    int namesIndex = 0;
    List<NameReservation> list;

    public DirectorChangeForm2() {
        super("Director Changes");
        hasBackButton = true;
        hasTitle = false;
        service = new NameReservationService();
    }


    @Override
    public void buildUserInterface() {
        // The back command opens the login flow through newLogin(false), not the first director
        // change form.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.newLogin(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);
        super.getToolbar().setUIID("Label");

        setUIID("Background");

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");

        Label lblEnterName = new Label("Representative Information");

        Label lblFirstName = new Label("First Name:");
        Container container = new Container(BoxLayout.y());
        container.setUIID("ContainerMargin");
        container.add(lblFirstName);

        TextField txtFirstName = new TextField();
        txtFirstName.setUIID("TextFieldNameSearch");

        Label lblSurName = new Label("Surname");
        Container container1 = new Container(BoxLayout.y());
        container1.setUIID("ContainerMargin");
        container1.add(lblSurName);

        TextField txtSurname = new TextField();
        txtSurname.setUIID("TextFieldNameSearch");

        Label lblEmail = new Label("Email:");
        Container container2 = new Container(BoxLayout.y());
        container2.setUIID("ContainerMargin");
        container2.add(lblEmail);

        TextField txtEmail = new TextField();
        txtEmail.setUIID("TextFieldNameSearch");

        Label lblCell = new Label("Cellphone");
        Container container3 = new Container(BoxLayout.y());
        container3.setUIID("ContainerMargin");
        container3.add(lblCell);

        TextField txtCell = new TextField();
        txtCell.setUIID("TextFieldNameSearch");

        // Sample values let the simulator run move through the screen without typing.
        if (Display.getInstance().isSimulator()) {
            txtFirstName.setText("First Name");
            txtSurname.setText("Surname");
            txtEmail.setText("test.user@mail.example");
            txtCell.setText("0000000000");
        }


        Button btnNext = new Button("Next");
        // No field is checked before moving on, and the text fields are locals of
        // buildUserInterface, so the values are not available to the next form through this class.
        btnNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                new DirectorChangeForm3().show();

            }
        });

        // Each label container is followed by its field, so every label sits directly above its
        // input in one vertical column. The added " " puts a blank line under the heading.
        Container cntMain = new Container(BoxLayout.y());
        cntMain.setUIID("Blur");
        cntMain.add(lblEnterName).add(" ");
        cntMain.add(container).add(txtFirstName);
        cntMain.add(container1).add(txtSurname);
        cntMain.add(container2).add(txtEmail);
        cntMain.add(container3).add(txtCell);
        cntMain.add(btnNext);


        add(cntMain);
    }


    /**
     * fetchData, sendData and postShow only write debug log lines.
     */
    @Override
    public void fetchData() {
        Log.p("Home fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Home sendData", Log.DEBUG);

    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }

}
