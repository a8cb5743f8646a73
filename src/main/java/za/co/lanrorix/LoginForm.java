/*
 * Builds the sign-in screen: a logo, email and password fields, and three buttons that lead to
 * separate flows. The Login button signs a manager in through Parse and opens the manager main
 * menu. The other two buttons open the customer bookings menu or the one-time-PIN form and ignore
 * the fields. In the simulator the fields are prefilled so the screen can be used without typing,
 * and two static helpers prefill other field pairs in the same simulator-only way.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseUser;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import stylefactory.StyleManager;

import userclasses.StateMachine;

public class LoginForm extends SuperForm implements FormInterface {

    public LoginForm() {
        hasBackButton = false;
        hasTitle = false;
    }

    @Override
    public void buildUserInterface() {
        Log.p("Login buildUserInterface", Log.DEBUG);
        setUIID("Background");
        super.getToolbar().setUIID("Label");
        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelBlack");
        Label lblSpace = new Label(" ");
        Label lblLogo = new Label("");
        // The logo image is read from the current theme by its resource name.
        lblLogo.setIcon(StyleManager.getTheme().getImage("logo-cipc.png 1"));
        lblLogo.setUIID("LabelCenter");

        Label emailLabel = new Label("Email");
        TextField txtEmail = new TextField();
        txtEmail.setConstraint(TextArea.EMAILADDR);

        Label lblPassword = new Label("Password");
        // Password input is masked; the field starts empty.
        TextField txtPassword = new TextField(null, "", 100, TextArea.PASSWORD);

        if (Display.getInstance().isSimulator()) {
            txtEmail.setText("demo");
            txtPassword.setText("12345");
        }

        // The group lets only one of QA and Production be selected at a time; neither is selected
        // at the start.
        ButtonGroup bg = new ButtonGroup();
        RadioButton qa = new RadioButton("QA");
        RadioButton prod = new RadioButton("Production");

        bg.add(qa);
        bg.add(prod);

        Button btnManagerLogin = new Button("Login");

        Button btnCustomerLogin = new Button("CIPC Self Service Bookings");
        Button btnEServices = new Button("CIPC e-Services");
        // A one-cell grid stretches the single centre container over the whole form.
        setLayout(new GridLayout(1, 1));
        Container contCenter = new Container(BoxLayout.y());
        contCenter.setUIID("Blur");

        Container contEmail = new Container(BoxLayout.y());
        Container contPassword = new Container(BoxLayout.y());
        contEmail.setUIID("ContainerMargin");
        contPassword.setUIID("ContainerMargin");

        contEmail.add(emailLabel);
        contPassword.add(lblPassword);

        Container contEnvironment = new Container(new GridLayout(1, 2));

        contEnvironment.add(qa).add(prod);

        contCenter.add(lblSpace).add(lblLogo).add(contEmail).add(txtEmail).add(contPassword).add(txtPassword);

        contCenter.add(btnManagerLogin).add(btnCustomerLogin);
        contCenter.add(btnEServices);

        add(contCenter);

        // The button is disabled and relabelled while the login runs, and each of the three
        // outcomes below puts back its original text and enabled state.
        btnManagerLogin.addActionListener((ActionEvent evt) -> {
            String oldButtonName = btnManagerLogin.getText();
            btnManagerLogin.setText("Processing...");
            btnManagerLogin.setEnabled(false);
            String strManagerUsername = txtEmail.getText();
            String strManagerPassword = txtPassword.getText();

            String strError = "";
            // Only emptiness is checked here; strError collects the message so a single dialog
            // reports it.
            if (strManagerUsername.length() == 0 || strManagerPassword.length() == 0) {
                strError += "Email or Password must not be empty.";
            }

            if (strError.length() == 0) {
                try {
                    // create builds the user from the typed values and login contacts the server;
                    // a rejected login throws ParseException, whose message is shown to the user
                    // as it is.
                    ParseUser user = ParseUser.create(strManagerUsername, strManagerPassword);
                    user.login();
                    FormNavigator.managerMainMenu(true);
                    // Restored after navigating, so the button works again if the user comes back
                    // to this form.
                    btnManagerLogin.setText(oldButtonName);
                    btnManagerLogin.setEnabled(true);
                } catch (ParseException ex) {
                    btnManagerLogin.setText(oldButtonName);
                    btnManagerLogin.setEnabled(true);
                    Dialog.show("Notice", ex.getMessage(), "Ok", null);
                    Log.e(ex);
                }
            } else {
                btnManagerLogin.setText(oldButtonName);
                btnManagerLogin.setEnabled(true);
                Dialog.show("Error", strError, "Ok", null);
            }

        });

        // Opens the customer menu directly, without reading or checking the email and password
        // fields.
        btnCustomerLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormNavigator.customerMainMenu(true);
            }
        });

        // Customers sign in to the e-services with a one-time PIN.
        btnEServices.addActionListener(evt -> StateMachine.THIS.showForm("LoginOTP", null));
    }

    @Override
    public void sendData() {
        Log.p("Login sendData", Log.DEBUG);
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }

    /**
     * Only in the simulator: fills the two given manager fields with fixed test values; on a
     * device it changes nothing.
     */
    static void fillSimulatorManagerCredentials(TextField txtManagerUsername, TextField txtManagerPassword, ActionEvent evt) {
        if (Display.getInstance().isSimulator()) {
            txtManagerUsername.setText("USR100");
            txtManagerPassword.setText("user.two@mail.example");
        }
    }

    /**
     * Same as the manager helper, for the customer fields: fixed test values, simulator only.
     */
    static void fillSimulatorCustomerCredentials(TextField txtCustomerUsername, TextField txtCustomerPassword, ActionEvent evt) {
        if (Display.getInstance().isSimulator()) {
            txtCustomerUsername.setText("demouser");
            txtCustomerPassword.setText("user.one@mail.example");
        }
    }

}
