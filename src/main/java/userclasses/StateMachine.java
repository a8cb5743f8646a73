/*
 * Starts the app and routes its named screens to the right builder. The constructor installs the
 * theme and shows the splash screen, and it publishes the instance in THIS so that static code can
 * call showForm later. showForm handles "Login" and "LoginOTP" itself and passes every other name
 * to UIBuilder. The "LoginOTP" form is rebuilt on each request, and its widgets go to listener
 * objects that call the static newRegistration* handlers. Those handlers advance the Tabs by fixed
 * index and call UserWebServices. The customer's email and code are kept in static CIPC fields,
 * which sign-in sets and signOut clears.
 */
package userclasses;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.plaf.UIManager;
import com.codename1.ui.util.Resources;
import com.codename1.ui.util.UIBuilder;

import java.io.IOException;

import formfactory.FormNavigator;

import stylefactory.StyleManager;

import za.co.lanrorix.AnnualReturns2PIScore;
import za.co.lanrorix.CIPC;
import za.co.lanrorix.custreg.CustRegMigration;
import za.co.lanrorix.custreg.CustUpdateEmailMigration;
import za.co.zalmebex.pojos.GetUserDetailsResponse;
import za.co.zalmebex.pojos.User;
import za.co.zalmebex.webservices.UserWebServices;

/**
 * The app's start: it loads the theme and shows the splash screen, and it shows the named states
 * the other screens ask for: "Login", and "LoginOTP", the customer sign-in and registration form
 * it builds in code. The listeners of that form are the NewRegistration*Listener classes; each
 * hands its widgets to one of the static handlers below. The handlers of GUI-builder screens this
 * app no longer has hand over to the screens that serve their purpose now.
 */
public class StateMachine extends UIBuilder {
    /**
     * Assigned in the constructor before anything else, so openLoginOtp depends on a StateMachine
     * having been built first.
     */
    public static StateMachine THIS;
    public static String LAST_FORM;

    /**
     * Opens the resource file resPath + ".res", installs its theme, keeps it for StyleManager and
     * shows the splash screen.
     */
    public StateMachine(String resPath) {
        // Set first so THIS is usable even if the theme fails to load.
        THIS = this;
        try {
            Resources res = Resources.openLayered(resPath);
            // Expects the resource file to hold at least one theme, and uses the first name
            // getThemeResourceNames returns.
            UIManager.getInstance().setThemeProps(res.getTheme(res.getThemeResourceNames()[0]));
            StyleManager.setTheme(res);
        } catch (IOException ex) {
            // A failed load is only logged, so the splash screen still shows with the default
            // look.
            Log.e(ex);
        }
        FormNavigator.splash();
    }

    /**
     * Shows the state named resourceName. A source command, such as a form's back command, shows
     * it with the back transition.
     */
    @Override
    public Form showForm(String resourceName, Command sourceCommand) {
        if ("Login".equals(resourceName)) {
            // Passes true when there is no source command, which is the same forward or back
            // choice made for "LoginOTP" below. It returns the form that is current after
            // FormNavigator has run, not a newly built one.
            FormNavigator.login(sourceCommand == null);
            return Display.getInstance().getCurrent();
        }
        if ("LoginOTP".equals(resourceName)) {
            // A fresh form is built on every request, so nothing typed earlier survives.
            // newRegistrationSubmit relies on this to present a clean sign-in after registering.
            Form f = newRegistration();
            if (sourceCommand == null) {
                f.show();
            } else {
                f.showBack();
            }
            return f;
        }
        // Any other name goes through the normal UIBuilder resource lookup.
        return super.showForm(resourceName, sourceCommand);
    }

    /**
     * Shows the customer sign-in and registration form.
     */
    public void createNewRegistration() {
        showForm("LoginOTP", null);
    }

    /**
     * Builds the customer sign-in and registration form. Its tabs: sign-in by ID number or
     * customer code, then registration in three steps (personal details, address and consent,
     * confirm). The buttons at the bottom lead to the login screen, the bookings, the CIPC
     * manager reports, and out of the app.
     */
    private Form newRegistration() {
        Form f = new Form(new BorderLayout());
        Toolbar toolbar = new Toolbar();
        f.setToolbar(toolbar);
        f.setTitle("CIPC e-Services");
        toolbar.getTitleComponent().setUIID("LabelWhiteCenter");
        f.setUIID("Background");
        // This single services instance is shared by the sign-in listener and the submit listener,
        // so both use the same object.
        UserWebServices services = new UserWebServices();
        Tabs tabs = new Tabs();

        // The tabs are added in a fixed order: 0 sign-in, 1 personal, 2 address, 3 confirm. The
        // handlers move between steps with setSelectedIndex using these numbers, so inserting or
        // reordering a tab means updating those indices.
        Container signIn = tab(tabs, "Sign in");
        TextField username = field(signIn, "username", "ID number or customer code", TextArea.ANY);
        Button login = new Button("Sign in");
        Button register = new Button("Register");
        Button migrate = new Button("Profile migration");
        signIn.add(login).add(register).add(migrate);
        // Only this button gets an inline lambda. It opens the migration screen directly and goes
        // through no static handler.
        migrate.addActionListener(e -> new CustRegMigration().show());

        Button home = new Button("Home");
        Button booking = new Button("Bookings");
        Button report = new Button("Reports");
        Button exit = new Button("Exit");

        Container personal = tab(tabs, "Personal");
        TextField firstNames = field(personal, "firstNames", "First names", TextArea.ANY);
        TextField surname = field(personal, "surname", "Surname", TextArea.ANY);
        TextField idNumber = field(personal, "idNumber", "ID number", TextArea.NUMERIC);
        TextField dateOfBirth = field(personal, "dateOfBirth", "Date of birth (optional)", TextArea.ANY);
        TextField email = field(personal, "email", "Email", TextArea.EMAILADDR);
        TextField cellphone = field(personal, "cellphone", "Cellphone number", TextArea.PHONENUMBER);
        TextField telephone = field(personal, "telephone", "Telephone number (optional)", TextArea.PHONENUMBER);
        Button next1 = new Button("Next");
        Button back1 = new Button("Back");
        personal.add(GridLayout.encloseIn(2, back1, next1));

        Container address = tab(tabs, "Address");
        address.add(new Label("Street address"));
        TextArea street = new TextArea(2, 20);
        street.setName("street");
        address.add(street);
        TextField city = field(address, "city", "City", TextArea.ANY);
        TextField postalCode = field(address, "postalCode", "Postal code", TextArea.NUMERIC);
        TextField region = field(address, "region", "Province (optional)", TextArea.ANY);
        TextField country = field(address, "country", "Country", TextArea.ANY);
        // Prefilled, so the country is never blank unless the user clears it. The summary prints
        // it without any blank check.
        country.setText("South Africa");
        RadioButton same = new RadioButton("Postal address is the same");
        RadioButton other = new RadioButton("Different postal address");
        // The group makes the two radio buttons exclusive. The ButtonGroup itself needs no
        // variable because the buttons keep the link.
        new ButtonGroup(same, other);
        // This starting selection matches postalBox starting hidden below. Change the two together
        // or the screen opens inconsistent.
        same.setSelected(true);
        TextArea postal = new TextArea(3, 20);
        postal.setName("postal");
        Container postalBox = BoxLayout.encloseY(new Label("Postal address"), postal);
        postalBox.setHidden(true);
        TextArea terms = new TextArea("I confirm that my details are true, and I accept CIPC's terms of use of its e-services.");
        // Read-only because the terms text is shown only for reading; consent is given through the
        // radio button.
        terms.setEditable(false);
        RadioButton consent = new RadioButton("I accept the terms");
        Button next2 = new Button("Next");
        Button back2 = new Button("Back");
        address.add(same).add(other).add(postalBox).add(terms).add(consent).add(GridLayout.encloseIn(2, back2, next2));

        Container confirm = tab(tabs, "Confirm");
        TextArea summary = new TextArea(4, 20);
        // Read-only because newRegistrationAddress fills it with the summary just before moving to
        // the confirm tab.
        summary.setEditable(false);
        confirm.add(summary);
        TextField password = field(confirm, "password", "Password", TextArea.PASSWORD);
        TextField password2 = field(confirm, "password2", "Confirm password", TextArea.PASSWORD);
        Button submit = new Button("Register");
        confirm.add(submit);

        // One listener serves the sign-in tab's buttons and the bottom row; each step's listener
        // serves its Next and Back.
        ActionListener signInListener = NewRegistrationSignInListener.create(this, login, username, services, register, tabs, home, booking, report, exit);
        // One shared listener tells these six buttons apart by event source identity inside
        // newRegistrationSignIn.
        for (Button b : new Button[]{login, register, home, booking, report, exit}) {
            b.addActionListener(signInListener);
        }
        // The bottom-row buttons are passed in here too, but this listener is attached only to
        // next1 and back1 below.
        ActionListener personalListener = NewRegistrationPersonalListener.create(this, next1, firstNames, surname, idNumber, email, cellphone, back1, tabs, home, booking, report, exit);
        next1.addActionListener(personalListener);
        back1.addActionListener(personalListener);
        // The same pattern applies to step two: one listener for next2 and back2, which the
        // handler tells apart by comparing against back2.
        ActionListener addressListener = NewRegistrationAddressListener.create(this, next2, street, postal, city, postalCode, consent, summary, terms, country, region, back2, tabs, f, home, booking, report, exit);
        next2.addActionListener(addressListener);
        back2.addActionListener(addressListener);
        same.addActionListener(NewRegistrationSamePostalListener.create(same, postalBox, street, postal, city, postalCode, f));
        other.addActionListener(NewRegistrationOtherPostalListener.create(other, postalBox, f));
        // The submit listener captures every input from all three registration tabs, because the
        // final handler rechecks and sends them together.
        submit.addActionListener(NewRegistrationSubmitListener.create(this, submit, firstNames, surname, idNumber, dateOfBirth, email, cellphone, telephone, password, password2, street, postal, city, postalCode, consent, summary, terms, country, region, services));

        f.add(BorderLayout.CENTER, tabs);
        // The bottom row sits outside the tabs, so it stays visible whichever tab is selected.
        f.add(BorderLayout.SOUTH, GridLayout.encloseIn(4, home, booking, report, exit));
        return f;
    }

    /**
     * Adds a scrollable vertical page as a new tab and returns it so the caller can fill it. Pages
     * are added in call order, which sets the tab indices.
     */
    private static Container tab(Tabs tabs, String title) {
        Container c = new Container(BoxLayout.y());
        c.setUIID("Blur");
        c.setScrollableY(true);
        tabs.addTab(title, c);
        return c;
    }

    /**
     * Adds a caption label followed by the field, and uses the caption again as the field's hint.
     * The name set here is the component name, and constraint is one of the TextArea input
     * constants.
     */
    private static TextField field(Container c, String name, String label, int constraint) {
        TextField t = new TextField("", label, 20, constraint);
        t.setName(name);
        c.add(new Label(label)).add(t);
        return t;
    }

    /**
     * Asks for the one-time PIN in six digit fields that move on by themselves. Returns the digits
     * typed, or null when the user cancels.
     */
    String askOtp() {
        // Six one-character numeric fields sit in a single grid row.
        TextField[] digits = new TextField[6];
        Container row = new Container(new GridLayout(1, digits.length));
        for (int i = 0; i < digits.length; i++) {
            digits[i] = new TextField("", "", 1, TextArea.NUMERIC);
            digits[i].setMaxSize(1);
            digits[i].setName("otp" + (i + 1));
            row.add(digits[i]);
        }
        automoveToNext(digits);
        Command verify = new Command("Verify");
        // Dialog.show returns the command that closed the dialog. Only the exact verify instance
        // counts as confirmation.
        Command pressed = Dialog.show("One-time PIN", BoxLayout.encloseY(new SpanLabel("Enter the one-time PIN sent to your cellphone."), row), verify, new Command("Cancel"));
        // Cancel, or any other way of closing the dialog, gives null, which newRegistrationSignIn
        // treats as a silent abort.
        if (pressed != verify) {
            return null;
        }
        StringBuilder otp = new StringBuilder();
        for (TextField digit : digits) {
            // Each digit is trimmed and blanks add nothing, so the result can be shorter than six.
            // For example, 1,2,blank,4,5,6 gives "12456", and it is left to the services check to
            // reject it.
            otp.append(digit.getText().trim());
        }
        return otp.toString();
    }

    /**
     * Each field, once it holds one character, hands the focus to the next.
     */
    private void automoveToNext(TextField[] fields) {
        for (int i = 0; i < fields.length; i++) {
            // Each field listens with a threshold of one character. The last field gets null as
            // its next field, so it has nowhere to move.
            fields[i].addDataChangedListener(FocusNextListener.create(fields[i], 1, i + 1 < fields.length ? fields[i + 1] : null));
        }
    }

    /**
     * The side menu of the e-services home: the cart, the self-service bookings, the chatbot and
     * sign out.
     */
    public void addSideMenu(Form f) {
        // Expects f to already have a Toolbar, as newRegistration sets one; getToolbar would
        // otherwise return null here.
        Toolbar tb = f.getToolbar();
        // Each entry's listener holds this form, so the matching handler can close this form's
        // side menu.
        tb.addMaterialCommandToSideMenu("Cart", FontImage.MATERIAL_SHOPPING_CART, SideMenuCartListener.create(this, f));
        tb.addMaterialCommandToSideMenu("Self Service Bookings", FontImage.MATERIAL_EVENT, SideMenuBookingsListener.create(this, f));
        tb.addMaterialCommandToSideMenu("Chatbot", FontImage.MATERIAL_CHAT, SideMenuChatbotListener.create(this, f));
        tb.addMaterialCommandToSideMenu("Sign Out", FontImage.MATERIAL_EXIT_TO_APP, SignOutListener.create(this));
    }

    /** True when any of the fields is blank. */
    private static boolean empty(TextArea... fields) {
        // Blank means empty after trimming, so whitespace-only text counts as missing. It returns
        // at the first blank field, and with no arguments it returns false. TextField values can
        // be passed because TextField is a TextArea.
        for (TextArea t : fields) {
            if (t.getText().trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    static void openNameReservationNew(StateMachine machine, Button button, Label label, Label statusLabel, Label messageLabel, Label hintLabel, TextField nameField, TextField reserveNameField, TextField emailField, TextField phoneField, Button submitButton, Label resultLabel, Form form, ActionEvent event) {
        FormNavigator.nameReservationNew(true);
    }

    static void openNameReservationDashboard(StateMachine machine, Button button, Form form, TextField nameField, TextField reserveNameField, TextField surnameField, TextField idField, ActionEvent event) {
        FormNavigator.nameReservationDashboard(true);
    }

    static void openHome(ActionEvent event) {
        FormNavigator.newLogin(true);
    }

    static void openAnnualReturnsFromForm(StateMachine machine, Button button, TextField field1, TextField field2, TextField field3, TextField field4, TextArea area1, TextArea area2, TextArea area3, Form form, UserWebServices services, Tabs tabs, Button button2, Button button3, Button button4, Button button5, Button button6, ActionEvent event) {
        new AnnualReturns2PIScore(form).show();
    }

    static void openAnnualReturnsFromTab(StateMachine machine, Button button, UserWebServices services, Container container, Label label, Tabs tabs, Form form, Button button2, Button button3, Button button4, Button button5, Button button6, ActionEvent event) {
        new AnnualReturns2PIScore(form).show();
    }

    static void openAnnualReturnsFromButton(StateMachine machine, Button button, Form form, TextField field, UserWebServices services, ActionEvent event) {
        new AnnualReturns2PIScore(form).show();
    }

    static void openCart(StateMachine machine, Button button, UserWebServices services, User user, Form form, ActionEvent event) {
        FormNavigator.cartDashboard(true);
    }

    static void openCartFromSideMenu(StateMachine machine, Form form, ActionEvent event) {
        // The side menu is closed on the form that owns it before the next screen is opened.
        form.getToolbar().closeSideMenu();
        FormNavigator.cartDashboard(true);
    }

    static void openBookingsFromSideMenu(StateMachine machine, Form form, ActionEvent event) {
        form.getToolbar().closeSideMenu();
        FormNavigator.customerMainMenu(true);
    }

    static void openChatbotFromSideMenu(StateMachine machine, Form form, ActionEvent event) {
        form.getToolbar().closeSideMenu();
        FormNavigator.newBookingChatBot(true);
    }

    /** Sign out: the customer's email and code are cleared and the login screen shows. */
    static void signOut(StateMachine machine, ActionEvent event) {
        // Cleared to empty strings, not null, before the login screen shows. This undoes what
        // newRegistrationSignIn sets on a successful sign-in.
        CIPC.USER_EMAIL = "";
        CIPC.USER_CUSTOMERCODE = "";
        // With no source command, "Login" is shown with the forward transition.
        machine.showForm("Login", null);
    }

    /** Once textField holds position characters, the focus moves on to nextField, if any. */
    static void focusNextWhenFilled(TextField textField, int position, TextField nextField, int type, int index) {
        // Returns when there is no next field or the text is still shorter than position. For
        // example, with position 1, "7" has length 1 and so moves on, while "" stays put.
        if (nextField == null || textField.getText().length() < position) {
            return;
        }
        // While the field is being edited, the next one starts editing asynchronously, so typing
        // carries on. Otherwise it only receives the focus.
        if (textField.isEditing()) {
            nextField.startEditingAsync();
        } else {
            nextField.requestFocus();
        }
    }

    static void registrationSamePostal(RadioButton same, Container postalBox, TextArea street, TextArea postal, TextField city, TextField postalCode, Form form, ActionEvent event) {
        // Forwards unchanged to the newRegistration handler. The argument order must match that
        // handler's parameter list, and the same holds for the wrappers below.
        newRegistrationSamePostal(same, postalBox, street, postal, city, postalCode, form, event);
    }

    static void registrationOtherPostal(RadioButton other, Container postalBox, Form form, ActionEvent event) {
        newRegistrationOtherPostal(other, postalBox, form, event);
    }

    static void registrationSignIn(StateMachine machine, Button loginButton, TextField usernameField, UserWebServices services, Button registerButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton, ActionEvent event) {
        newRegistrationSignIn(machine, loginButton, usernameField, services, registerButton, tabs, homeButton, bookingButton, reportButton, exitButton, event);
    }

    static void registrationPersonal(StateMachine machine, Button nextButton, TextField firstNames, TextField surname, TextField idNumber, TextField email, TextField cellphone, Button backButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton, ActionEvent event) {
        newRegistrationPersonal(machine, nextButton, firstNames, surname, idNumber, email, cellphone, backButton, tabs, homeButton, bookingButton, reportButton, exitButton, event);
    }

    static void registrationAddress(StateMachine machine, Button nextButton, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, Button backButton, Tabs tabs, Form form, Button homeButton, Button bookingButton, Button reportButton, Button exitButton, ActionEvent event) {
        newRegistrationAddress(machine, nextButton, street, postal, city, postalCode, consent, summary, terms, country, region, backButton, tabs, form, homeButton, bookingButton, reportButton, exitButton, event);
    }

    static void registrationSubmit(StateMachine machine, Button submit, TextField firstNames, TextField surname, TextField idNumber, TextField dateOfBirth, TextField email, TextField cellphone, TextField telephone, TextField password, TextField password2, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, UserWebServices services, ActionEvent event) {
        newRegistrationSubmit(machine, submit, firstNames, surname, idNumber, dateOfBirth, email, cellphone, telephone, password, password2, street, postal, city, postalCode, consent, summary, terms, country, region, services, event);
    }

    static void openLoginOtp(ActionEvent event) {
        // Goes through THIS because this handler receives no machine argument.
        THIS.showForm("LoginOTP", null);
    }

    static void openCompanyRegistrationDashboard(StateMachine machine, Button button, Component component, Form form, ActionEvent event) {
        FormNavigator.companyRegistrationDashboard(true);
    }

    static void openAnnualReturnsFromBeeList(StateMachine machine, TextField field, Button button, Container container, Form form, ActionEvent event) {
        new AnnualReturns2PIScore(form).show();
    }

    static void openAnnualReturnsFromBeeForm(StateMachine machine, Button button, Form form, ActionEvent event) {
        new AnnualReturns2PIScore(form).show();
    }

    static void openAnnualReturnsFromDisclosureForm(StateMachine machine, Button button, Form form, UserWebServices services, String text, ActionEvent event) {
        new AnnualReturns2PIScore(form).show();
    }

    /** "Same postal address": the postal address is hidden and cleared, so the street address serves. */
    static void newRegistrationSamePostal(RadioButton same, Container postalBox, TextArea street, TextArea postal, TextField city, TextField postalCode, Form form, ActionEvent event) {
        // Clearing matters because both the summary and the submitted record treat an empty postal
        // address as "the same".
        postal.setText("");
        // Hides the box exactly when same is selected, which is the case right after it is
        // clicked.
        postalBox.setHidden(same.isSelected());
        form.revalidate();
    }

    /** "Different postal address": the postal address shows. */
    static void newRegistrationOtherPostal(RadioButton other, Container postalBox, Form form, ActionEvent event) {
        // Shows the box when other is selected and leaves its text as it was. hide or show changes
        // the layout, so the form is revalidated just above and below.
        postalBox.setHidden(!other.isSelected());
        form.revalidate();
    }

    /**
     * Sign-in by ID number or customer code with a one-time PIN; also the Register button and
     * the bottom row. After the PIN: an unknown customer registers, a customer with no email on
     * record gives one, and everyone else reaches the e-services home.
     */
    static void newRegistrationSignIn(StateMachine machine, Button loginButton, TextField usernameField, UserWebServices services, Button registerButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton, ActionEvent event) {
        // One listener serves six buttons, so the handler branches on which widget fired the
        // event, compared by reference.
        Object source = event.getSource();
        if (source == registerButton) {
            // Index 1 is the personal details tab, the first registration step.
            tabs.setSelectedIndex(1);
        } else if (source == homeButton) {
            machine.showForm("Login", null);
        } else if (source == bookingButton) {
            FormNavigator.customerMainMenu(true);
        } else if (source == reportButton) {
            FormNavigator.managerCIPCMainMenu(true);
        } else if (source == exitButton) {
            Display.getInstance().exitApplication();
        } else if (source == loginButton) {
            // Trimmed before the blank check, so a username of spaces only is rejected.
            String username = usernameField.getText().trim();
            if (username.length() == 0) {
                Dialog.show("Error", "Please enter your ID number or customer code.", "Ok", null);
                return;
            }
            try {
                // The PIN is requested before the dialog opens, so the user has it to type. An
                // IOException thrown by this call or either services call below lands in the
                // single catch.
                services.sendOtp(username);
                String otp = machine.askOtp();
                if (otp == null) {
                    return;
                }
                // An empty result, when all six boxes were left blank, is rejected without calling
                // verifyOtp.
                if (otp.length() == 0 || !services.verifyOtp(username, otp)) {
                    Dialog.show("Error", "The one-time PIN is empty or incorrect. Please sign in again.", "Ok", null);
                    return;
                }
                GetUserDetailsResponse customer = services.getUserDetails(username);
                // No customer record means the user is not yet registered, so they are sent to the
                // registration tab.
                if (customer == null) {
                    Dialog.show("Notice", "You are not registered as a CIPC customer yet. Please register.", "Ok", null);
                    tabs.setSelectedIndex(1);
                } else if (customer.getEmailaddress().length() == 0) {
                    new CustUpdateEmailMigration(customer.getEmailaddress(), customer.getIdentification(), customer.getCustomercode()).show();
                } else {
                    // The email and customer code are set before navigating, and signOut clears
                    // both.
                    CIPC.USER_EMAIL = customer.getEmailaddress();
                    CIPC.USER_CUSTOMERCODE = customer.getCustomercode();
                    FormNavigator.newLogin(true);
                }
            } catch (IOException ex) {
                Log.e(ex);
                Dialog.show("Error", "The CIPC services could not be reached. Please try again later.", "Ok", null);
            }
        }
    }

    /** Personal details: Next checks them and moves to the address; Back returns to sign-in. */
    static void newRegistrationPersonal(StateMachine machine, Button nextButton, TextField firstNames, TextField surname, TextField idNumber, TextField email, TextField cellphone, Button backButton, Tabs tabs, Button homeButton, Button bookingButton, Button reportButton, Button exitButton, ActionEvent event) {
        // Back is checked first, so it works even when the fields are blank.
        if (event.getSource() == backButton) {
            tabs.setSelectedIndex(0);
        } else if (empty(firstNames, surname, idNumber, email, cellphone)) {
            Dialog.show("Error", "Please enter your first names, surname, ID number, email and cellphone number.", "Ok", null);
        } else {
            // Index 2 is the address tab.
            tabs.setSelectedIndex(2);
        }
    }

    /**
     * Address and consent: Next checks them, sums the addresses up for the last step and moves
     * there; Back returns to the personal details.
     */
    static void newRegistrationAddress(StateMachine machine, Button nextButton, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, Button backButton, Tabs tabs, Form form, Button homeButton, Button bookingButton, Button reportButton, Button exitButton, ActionEvent event) {
        // Back returns to index 1 without any checks.
        if (event.getSource() == backButton) {
            tabs.setSelectedIndex(1);
        } else if (empty(street, city, postalCode)) {
            Dialog.show("Error", "Please enter your street address, city and postal code.", "Ok", null);
        } else if (!consent.isSelected()) {
            Dialog.show("Error", "Please accept the terms to register.", "Ok", null);
        } else {
            // The region, with its comma, is left out when blank. For example, "1 Main Rd",
            // "Pretoria", blank region, "0001" and "South Africa" give "Street address: 1 Main Rd,
            // Pretoria, 0001, South Africa", then "Postal address: the same" on the next line.
            summary.setText("Street address: " + street.getText().trim() + ", " + city.getText().trim() + ", "
                    + (empty(region) ? "" : region.getText().trim() + ", ") + postalCode.getText().trim() + ", " + country.getText().trim()
                    + "\nPostal address: " + (empty(postal) ? "the same" : postal.getText().trim()));
            // Index 3 is the confirm tab, where the summary is shown.
            tabs.setSelectedIndex(3);
        }
    }

    /**
     * Registers the customer through the services and, with the new customer code shown, opens
     * a fresh sign-in. An empty postal address means the street address.
     */
    static void newRegistrationSubmit(StateMachine machine, Button submit, TextField firstNames, TextField surname, TextField idNumber, TextField dateOfBirth, TextField email, TextField cellphone, TextField telephone, TextField password, TextField password2, TextArea street, TextArea postal, TextField city, TextField postalCode, RadioButton consent, TextArea summary, TextArea terms, TextField country, TextField region, UserWebServices services, ActionEvent event) {
        // Earlier steps are checked again because their fields stay editable after Next and could
        // have been cleared since then.
        if (empty(firstNames, surname, idNumber, email, cellphone, street, city, postalCode) || !consent.isSelected()) {
            Dialog.show("Error", "Please complete your personal details and address, and accept the terms.", "Ok", null);
            return;
        }
        // The two passwords are compared exactly, without trimming, so "abc " and "abc" do not
        // match. A password of spaces only counts as blank.
        if (empty(password) || !password.getText().equals(password2.getText())) {
            Dialog.show("Error", "Please enter a password, and the same password again to confirm it.", "Ok", null);
            return;
        }
        GetUserDetailsResponse c = new GetUserDetailsResponse();
        c.setFullname(firstNames.getText().trim());
        c.setSurname(surname.getText().trim());
        c.setIdentification(idNumber.getText().trim());
        // Optional fields are sent as trimmed text, which is empty when left blank.
        c.setDateofbirth(dateOfBirth.getText().trim());
        c.setEmailaddress(email.getText().trim());
        c.setCellphonenumber(cellphone.getText().trim());
        c.setTelephonenumber(telephone.getText().trim());
        c.setPhysicaladdressstreet(street.getText().trim());
        c.setPhysicaladdresscity(city.getText().trim());
        c.setPhysicaladdressregion(region.getText().trim());
        c.setPhysicaladdresscountry(country.getText().trim());
        c.setPhysicaladdresspostalcode(postalCode.getText().trim());
        // A blank postal address is stored as an empty string, which stands for the street
        // address.
        c.setPostaladdressstreet(postal.getText().trim());
        try {
            // The password is sent untrimmed, just as it was compared. The call returns the new
            // customer code.
            String code = services.register(c, password.getText());
            Dialog.show("Registered", "Your customer code is " + code + ". Sign in with your ID number or customer code.", "Ok", null);
            // Builds and shows a new, empty sign-in form, so the registration inputs are
            // discarded.
            machine.showForm("LoginOTP", null);
        } catch (IOException ex) {
            // A failure shows the exception's own message and leaves the form as it is, so the
            // user can try again.
            Dialog.show("Error", ex.getMessage(), "Ok", null);
        }
    }
}
