/*
 * Builds the sign-in screen and handles its two ways forward. buildUserInterface stacks a logo,
 * email and password fields and two buttons in one container that fills the form; in the simulator
 * the fields are prefilled from Const. The login button checks that both fields are non-empty,
 * then signs in through ParseUser and opens the manager main menu. On failure it shows the
 * exception message in a dialog. The self-service button opens the customer main menu with no
 * sign-in.
 */
package newapps;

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
import userclasses.Const;
import za.co.lanrorix.SuperForm;

/**
 * This class defines the actual things that will be happening or displayed in the Login form
 *
 */
public class LoginForm extends SuperForm implements FormInterface{

    
    /**
     * Clears the inherited hasBackButton and hasTitle flags for this form.
     */
    public LoginForm() {
        hasBackButton = false;
        hasTitle = false;
    }
    
    @Override
    public void buildUserInterface() {
        Log.p("Login buildUserInterface", Log.DEBUG);
        setUIID("Background");

        
        super.getToolbar().setUIID("Label");
        // Uses the form's existing toolbar, or creates and attaches one when none is present, then
        // blanks its title.
        Toolbar tb = this.getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            this.setToolbar(tb);
        }
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelBlack");
        
        Label sp = new Label(" ");

        Label lblLogo = new Label("");
        lblLogo.setIcon(StyleManager.getTheme().getImage("logo-cipc.png 1"));
        lblLogo.setUIID("LabelCenter");
       
        Label email = new Label("Email");
        TextField tfEmail = new TextField();
        tfEmail.setConstraint(TextField.EMAILADDR); // e-mail address input
        
        Label password = new Label("Password");
        // password field, up to 100 characters
        TextField passwordField = new TextField(null, "", 100, TextArea.PASSWORD); 

        // Only the simulator gets the Const test credentials, so on a device both fields start
        // empty.
        if (Display.getInstance().isSimulator()) {
            tfEmail.setText(Const.TEST_USERNAME);
            passwordField.setText(Const.TEST_PASSWORD);
        }

        ButtonGroup environmentButtons = new ButtonGroup();
        RadioButton qa = new RadioButton("QA");
        RadioButton production = new RadioButton("Production");
        environmentButtons.add(qa);
        environmentButtons.add(production);

        Button btnLogin = new Button("Login");
        Button btnCustomerLogin = new Button("CIPC Self Service Bookings");
        

        // A 1x1 grid lets loginC, the single child, take the whole form area.
        this.setLayout(new GridLayout(1,1));
        Container loginC = new Container(BoxLayout.y());
        loginC.setUIID("Blur");
        Container emailLabelC = new Container(BoxLayout.y());
        Container passwordLabelC = new Container(BoxLayout.y());
        emailLabelC.setUIID("ContainerMargin");
        passwordLabelC.setUIID("ContainerMargin");
        emailLabelC.add(email);
        passwordLabelC.add(password);
        
        Container radiosCont = new Container(new GridLayout(1,2));
        radiosCont.add(qa).add(production);
                
        loginC.add(sp).add(lblLogo).add(emailLabelC);
        loginC.add(tfEmail).add(passwordLabelC).add(passwordField);
        loginC.add(btnLogin).add(btnCustomerLogin);
        this.add(loginC);
               
        
        // The button shows LOADING_TEXT and is disabled while the attempt runs, which blocks
        // repeated taps. Each branch below restores the original text and enables it again.
        btnLogin.addActionListener((ActionEvent evAct) -> {
            String oldText = btnLogin.getText();
            btnLogin.setText(Const.LOADING_TEXT);
            btnLogin.setEnabled(false);

            String enteredEmail = tfEmail.getText();
            String enteredPassword = passwordField.getText();

            String error = "";
            
            // Only zero length is rejected, so a value made of spaces passes this check and goes
            // on to the login call.
            if (enteredEmail.length() == 0 || enteredPassword.length() == 0) {
                error += "Email or Password must not be empty.";
            }
            

            if (error.length() == 0) {

                try {

                    // A ParseException from creating or logging in the user lands in the catch,
                    // which restores the button, shows the exception message and logs it.
                    ParseUser user = ParseUser.create(enteredEmail, enteredPassword);
                    user.login();

                    // Navigation runs before the button is reset, so the button is already
                    // restored if the user comes back to this form.
                    FormNavigator.managerMainMenu(true);

                    btnLogin.setText(oldText);
                    btnLogin.setEnabled(true);

                } catch (ParseException e) {
                    btnLogin.setText(oldText);
                    btnLogin.setEnabled(true);
                    Dialog.show("Notice", e.getMessage(), "Ok", null);
                    Log.e(e);
                }
                  
            } else {
                btnLogin.setText(oldText);
                btnLogin.setEnabled(true);
                Dialog.show("Error", error, "Ok", null);
            }

        });

        // Goes to the customer menu without any credential check.
        btnCustomerLogin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // navigate to the customer self service bookings menu
                FormNavigator.customerMainMenu(true);
                
            }
        });
    }
    
    /**
     * In the simulator only, writes fixed demo values into the given email and password fields;
     * elsewhere it does nothing.
     */
    static void fillFirstDemoLogin(TextField tfEmail, TextField passwordField, ActionEvent evt) {
           if (Display.getInstance().isSimulator()) {
                tfEmail.setText("DEMO001");
                passwordField.setText("user.one@mail.example");
            }
    }
    
    /**
     * Works like fillFirstDemoLogin, with a second pair of demo values.
     */
    static void fillSecondDemoLogin(TextField tfEmail, TextField passwordField, ActionEvent evt) {
           if (Display.getInstance().isSimulator()) {
                tfEmail.setText("demouser");
                passwordField.setText("user.two@mail.example");
            }
    }
  
    
    /**
     * Nothing is loaded for this form.
     */
    @Override
    public void fetchData() {

    }
    
    @Override
    public void sendData() {
        Log.p("Login sendData",Log.DEBUG);
    }
    
    @Override
    public void postShow() {
        Log.p(getClass().getName()+" post show",Log.DEBUG);
    }
}
