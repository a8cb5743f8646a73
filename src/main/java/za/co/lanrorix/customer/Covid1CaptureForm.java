/*
 * Collects a first name, surname, ID number and cell phone number, pre-filling the fields from the
 * shared CIPC.CUSTOMER when it is set. Pressing Next checks that no field is empty, then builds a
 * fresh Customer and hands it to FormNavigator.covid2Booking as the next step. The back command
 * clears CIPC.CUSTOMER and returns to the manager main menu when a Parse user is signed in and
 * authenticated, otherwise to the customer main menu. The data hooks and postShow only log.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class Covid1CaptureForm extends SuperForm {
    Customer customer;
    public Covid1CaptureForm(Customer customer){
        super("Capture Details");
        hasBackButton = true;
        hasTitle = false;
        this.customer = customer;
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");

    }
    @Override
    public void buildUserInterface() {
        getToolbar().setUIID("Label");
        Container mainContainer;
        setUIID("Background", "BackgroundLandscape");
        // On tablets the form becomes a one-row, three-column grid. The blank label is inserted at
        // index 0, so the main container added next lands in the middle column and the third
        // column stays empty.
        if (Display.getInstance().isTablet()) {

            setLayout(new GridLayout(1, 3));
            addComponent(0, new Label(" "));
            repaint();
        }

        mainContainer = new Container(BoxLayout.y());
        add(mainContainer);


        // The shared customer is cleared before navigating, so the fields are not pre-filled from
        // it the next time this form is built.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                CIPC.CUSTOMER = null;
                if( ParseUser.getCurrent() != null && ParseUser.getCurrent().isAuthenticated()) {
                    FormNavigator.managerMainMenu(false);
                } else  FormNavigator.customerMainMenu(false);

            }
        };
        getToolbar().setBackCommand(physicalBackButton);



        Label fnameLabel = new Label("First Name");
        fnameLabel.setUIID("LabelBlackCenter");
        TextField fnameField = new TextField(0);
        Label snameLabel = new Label("Surname");
        snameLabel.setUIID("LabelBlackCenter");
        TextField snameField = new TextField(0);
        Label idnumberLabel = new Label("ID Number");
        idnumberLabel.setUIID("LabelBlackCenter");
        TextField idnumberField = new TextField();
        idnumberField.setConstraint(TextField.NUMERIC);
        Label cphoneLabel = new Label("Cell Phone Number");
        cphoneLabel.setUIID("LabelBlackCenter");
        TextField cphoneField = new TextField();
        cphoneField.setConstraint(TextField.PHONENUMBER);

        // Each field is pre-filled from the shared customer when one is present. Otherwise the
        // fields start empty.
        if(CIPC.CUSTOMER != null) {
            fnameField.setText(CIPC.CUSTOMER.getFirstName());
            snameField.setText(CIPC.CUSTOMER.getSurname());
            idnumberField.setText(CIPC.CUSTOMER.getIdNumber());
            cphoneField.setText(CIPC.CUSTOMER.getCellPhoneNumber());
        }

        Button nextButton = new Button("Next");
        nextButton.addActionListener(e -> {
            // The shared customer is cleared on every press, before validation, so it is null
            // whether or not the input passes.
            CIPC.CUSTOMER = null;
            String fname = fnameField.getText();
            String sname = snameField.getText();
            String idnumber = idnumberField.getText();
            String cphone = cphoneField.getText();

            // Messages accumulate into one dialog text. For example, an empty first name and an
            // empty ID number give "Enter First Name. Enter ID Number. ". Only length zero counts
            // as empty, so text made of spaces passes. A null text adds no message.
            String errors = "";
            if (fname != null && fname.length() == 0) errors += "Enter First Name. ";
            if (sname != null && sname.length() == 0) errors += "Enter Surname. ";
            if (idnumber != null && idnumber.length() == 0) errors += "Enter ID Number. ";
            if (cphone != null && cphone.length() == 0) errors += "Enter Cell Phone Number. ";

            if (errors.length() > 0) {
                Dialog.show("Error", errors, "Ok", null);
            } else {
                // A new Customer is built from the entered text rather than by updating the shared
                // one.
                Customer customer = new Customer();
                customer.setFirstName(fname);
                customer.setSurname(sname);
                customer.setIdNumber(idnumber);
                customer.setCellPhoneNumber(cphone);
                FormNavigator.covid2Booking(customer, true);
            }
        });

        // The fields are stacked under a blank spacer label in the order the labels read, with
        // Next last, inside a container styled by the Blur UIID.
        Container blurContainer = new Container(BoxLayout.y());
        blurContainer.setUIID("Blur");

        blurContainer.add(" ").add(fnameLabel).add(fnameField).add(snameLabel).add(snameField).add(idnumberLabel).add(idnumberField)
                .add(cphoneLabel).add(cphoneField).add(nextButton);
        mainContainer.add(blurContainer);


    }

    /**
     * fetchData, sendData and postShow only write debug log messages.
     */
    @Override
    public void fetchData() {
        Log.p("Covid1CaptureForm fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Covid1CaptureForm sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);

    }
}
