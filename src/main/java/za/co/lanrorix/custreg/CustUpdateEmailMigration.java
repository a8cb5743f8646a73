/*
 * Collects a new email address and the user's current password, then asks
 * NameReservationService.updateEmail to store the email against the ID number given to the
 * constructor. When an existing email is passed in, it is filled into the field and the prompt
 * changes to say it may be kept or changed. The submit handler checks both fields, calls the
 * service and then looks for known phrases in the response text to choose a dialog. On an update,
 * CIPC.USER_EMAIL and CIPC.USER_CUSTOMERCODE are set before NewLogin is shown. Back, like the
 * other registration screens, returns to the "LoginOTP" form.
 */
package za.co.lanrorix.custreg;

import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import userclasses.StateMachine;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.customer.NewLogin;

/**
 * User enters an email address and CIPC Password
 */
public class CustUpdateEmailMigration extends Form {

    String REG_URL = "https://k2.zalmebex.co.za/Runtime/Runtime/Form/CIPC.Customer.Form.iVeri.External.IndividualCustomer/";
    String MIGRATION_URL = "https://cipcservices.zalmebex.co.za/Customers/Runtime/Form/CIPC.Customer.Form.iVeri.External.CustomerRegistrationPortalEntrance/";
    /**
     * Static and shared by all instances; the constructor resets it to zero.
     */
    public static int COUNT;
    /**
     * Sent to updateEmail as the user's identifier.
     */
    String idNumber;
    /**
     * Copied into CIPC.USER_CUSTOMERCODE only after a successful update.
     */
    String custCode;
    /**
     * May be null or empty; either case leaves the email field blank and keeps the first prompt
     * text.
     */
    String existingEmail;

    public CustUpdateEmailMigration(String p_existingEmail, String p_idNumber, String p_custCode) {
        super("Profile Migration");
        // The fields are set before buildUserInterface runs because that method reads
        // existingEmail to prefill the form.
        idNumber = p_idNumber;
        custCode = p_custCode;
        existingEmail = p_existingEmail;
        COUNT = 0;
        setUIID("Background");
        Toolbar toolbar = new Toolbar();

        setToolbar(toolbar);
        toolbar.getTitleComponent().setUIID("LabelWhiteCenter");

        buildUserInterface();
    }

    public void buildUserInterface() {
        super.getToolbar().setUIID("Label");

        Command backCommand = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent event) {
                super.actionPerformed(event);
                StateMachine.THIS.showForm("LoginOTP", null);
            }

        };
        super.getToolbar().setBackCommand(backCommand);

        setLayout(new GridLayout(1, 1));

        // A 1x1 grid holding a vertical box, so the controls stack down one cell that fills the
        // form.
        Container cont1 = new Container();
        cont1.setLayout(new GridLayout(1, 1));
        cont1.setUIID("Blur");
        SpanLabel sl = new SpanLabel("You do not have an email address on the CIPC database. Kindly enter email and CIPC password below to update your email. ");
        sl.setTextUIID("LabelBlackMargin");
        Label lblEmail = new Label("Enter New Email");
        TextField txtEmail = new TextField();
        if(existingEmail!=null&&existingEmail.length()>0){
            txtEmail.setText(existingEmail);
            sl.setText("Please find your email below. You may update the email or keep the existing one.");
        }
        Label lblPassword = new Label("Enter Your Current CIPC Password");
        TextField txtPassword = new TextField();
        // The password constraint masks the typed characters.
        txtPassword.setConstraint(TextArea.PASSWORD);
        lblEmail.setUIID("LabelBlackMargin");
        lblPassword.setUIID("LabelBlackMargin");
        Button submitButton = new Button("Submit");

        Container content = new Container(BoxLayout.y());
        content.setUIID("ContainerMargin");
        cont1.add(content);
        content.add(sl)
                .add(lblEmail)
                .add(txtEmail)
                .add(lblPassword)
                .add(txtPassword)
                .add(submitButton);

        add(cont1);

        // create an action listener
        submitButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                String pEmail = txtEmail.getText();
                String pPass = txtPassword.getText();
                String error = "";
                // Both checks run before returning, so blank email and blank password give one
                // dialog with both messages joined, e.g. "Please enter new email. Please enter
                // your current CIPC Password. ".
                if (pEmail.length() == 0) {
                    error += "Please enter new email. ";
                }
                if (pPass.length() == 0) {
                    error += "Please enter your current CIPC Password. ";
                }
                if (error.length() > 0) {
                    Dialog.show("Error", error, "Ok", null);
                    return;
                }
                Log.p("Ok there: " + pEmail, Log.DEBUG);

                NameReservationService ns = new NameReservationService();

                // The service returns its result directly; a null result matches none of the
                // checks below, so no dialog appears and the form stays open.
                JSONObject response = ns.updateEmail(idNumber, pEmail, pPass);
                Log.p("response " + response, Log.DEBUG);
                // Each check below is a separate if rather than else-if, so a response text with
                // more than one phrase shows each matching dialog in turn, in this order.
                if (response != null && response.toString().indexOf("Password is incorrect") > -1) {
                    Dialog.show("Error", "Your password is incorrect. Please use your current CIPC password.", "Ok", null);
                }
                if (response != null && response.toString().indexOf("Email is updated") > -1) {
                    // The static user email and customer code are set before the modal dialog, so
                    // NewLogin, shown after Ok is pressed, sees the new values.
                    CIPC.USER_EMAIL = pEmail;
                    CIPC.USER_CUSTOMERCODE = custCode;
                    Dialog.show("Success", "Your Email is updated.", "Ok", null);
                    new NewLogin().show();
                }
                // This branch shows NewLogin without setting CIPC.USER_EMAIL or
                // CIPC.USER_CUSTOMERCODE.
                if (response != null && response.toString().indexOf("Email already exists") > -1) {
                    Dialog.show("Notice", "Your Email is updated.", "Ok", null);
                    new NewLogin().show();
                }
                // Any response text with "fail" anywhere in it, in lower case, shows the general
                // error.
                if (response != null && response.toString().indexOf("fail") > -1) {
                    Dialog.show("Error", "Something went wrong whilst we were trying to update your email address.", "Ok", null);
                }
            }
        });

    }

    /**
     * Builds a Material font icon styled like the label at the given size, sets it on the button
     * and places the text below the icon.
     */
    public void addImage(Button b, Label l, int size, char icon) {
        FontImage fi = FontImage.createMaterial(icon, l.getStyle(), size);

        b.setTextPosition(l.BOTTOM);
        b.setIcon(fi);
    }
}
