package userclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cipcservices.StandIn;

import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import formfactory.FormNavigator;
import testsupport.Screens;
import za.co.lanrorix.CIPC;
import za.co.lanrorix.ChangeOfAddressForm1;
import za.co.lanrorix.ChangeOfNameForm;
import za.co.lanrorix.ConversionsForm;
import za.co.lanrorix.DefensiveNameNewForm2;
import za.co.lanrorix.DirectorChangeForm1;
import za.co.lanrorix.DocumentGenerationForm;
import za.co.lanrorix.NameReservationDashboardForm;
import za.co.lanrorix.NameReservationNewForm;
import za.co.lanrorix.NamesTransferForm;
import za.co.lanrorix.companyregistration.CartDashboard;
import za.co.lanrorix.companyregistration.CompanyRegistrationDashboard;
import za.co.lanrorix.customer.NewBookingChatBot;
import za.co.lanrorix.LoginForm;
import za.co.lanrorix.custreg.CustRegUserRegistration;
import za.co.lanrorix.custreg.CustUpdateEmailMigration;
import za.co.lanrorix.customer.NewLogin;
import za.co.zalmebex.webservices.UserWebServices;

/**
 * The customer's way in: sign-in with a one-time PIN, registration, the no-email path and sign
 * out, run against the services stand-in as a user runs them.
 */
public class CustomerSignInTest {
    /** The last one-time PIN the stand-in's SMS log shows. */
    static volatile String lastOtp;

    @BeforeClass
    public static void startServices() throws Exception {
        StandIn.start();
        // Matched against the raw message text; the six digits after "one-time PIN is" become
        // lastOtp, and each later match overwrites it.
        Pattern pin = Pattern.compile("one-time PIN is (\\d{6})");
        Logger.getLogger("cipcservices").addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                Matcher m = pin.matcher(r.getMessage());
                if (m.find()) {
                    lastOtp = m.group(1);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The StateMachine is built on the EDT only while StateMachine.THIS is still null, so a
        // JVM already running another test class keeps its existing instance.
        Screens.display();
        if (StateMachine.THIS == null) {
            Display.getInstance().callSeriallyAndWait(() -> new StateMachine("/theme"));
        }
    }

    /**
     * Runs before each test, because tests judge sign-in state by these two statics and JUnit
     * fixes no test order.
     */
    @Before
    public void signedOut() {
        CIPC.USER_EMAIL = "";
        CIPC.USER_CUSTOMERCODE = "";
    }

    @Test
    public void signInWithTheOtpReachesTheEServicesHome() throws Exception {
        // Registers the customer through the web form, as a browser would, so the sign-in below
        // has an ID number to find.
        post(cipcservices("Runtime/Runtime/Form/CIPC.Customer.Form.iVeri.External.IndividualCustomer/"),
                "fullname", "Jane", "surname", "Doe", "identification", "8001015009087", "emailaddress", "jane@mail.example",
                "cellphonenumber", "0820000001", "physicaladdressstreet", "1 Main Road", "physicaladdresscity", "Pretoria",
                "physicaladdresspostalcode", "0001", "password", "secret1");
        onEdt(() -> StateMachine.THIS.showForm("Login", null));
        click(button(Screens.waitFor(LoginForm.class, 5000), "CIPC e-Services"));
        Form signIn = waitForTitle("CIPC e-Services");

        Dialog otp = signIn(signIn, "8001015009087");
        // Only the first digit is typed, so the test can see focus move to the second field on its
        // own.
        onEdt(() -> text(otp, "otp1").setText(lastOtp.substring(0, 1)));
        assertEquals("the PIN moves on by itself", "otp2", otp.getFocused().getName());
        verify(otp, lastOtp);

        assertNotNull(Screens.waitFor(NewLogin.class, 5000));
        assertEquals("jane@mail.example", CIPC.USER_EMAIL);
        // Only the code's length is checked, since the services choose its value.
        assertEquals(6, CIPC.USER_CUSTOMERCODE.length());
    }

    @Test
    public void aWrongOtpOrAnEmptyFieldSaysSoAndStays() throws Exception {
        Form signIn = showSignIn();
        // Tapping Sign in with an empty username must raise a validation dialog rather than a PIN
        // dialog.
        click(button(tab(signIn, 0), "Sign in"));
        assertTrue(dismiss().contains("Please enter your ID number"));

        Dialog otp = signIn(signIn, "8001015009087");
        // The wrong PIN differs from the real one in its first digit: if lastOtp starts with 0,
        // 111111 is sent; otherwise 000000.
        verify(otp, lastOtp.startsWith("0") ? "111111" : "000000");
        assertTrue(dismiss().contains("incorrect"));
        // Compared by identity, so the form was neither replaced nor shown again.
        assertTrue(Screens.current() == signIn);
        assertEquals("", CIPC.USER_EMAIL);
    }

    @Test
    public void registrationCreatesACustomerWhoCanSignIn() throws Exception {
        Form form = showSignIn();
        // The steps are tabs: 0 sign-in, 1 personal details, 2 address, 3 confirmation. Each Next
        // is checked by the selected index changing.
        Tabs tabs = find(form, Tabs.class, null);
        click(button(tabs.getTabComponentAt(0), "Register"));
        waitUntil(() -> tabs.getSelectedIndex() == 1);

        click(button(tabs.getTabComponentAt(1), "Next"));
        assertTrue(dismiss().contains("Please enter your first names"));
        // Fields are found by component name anywhere on the form, not only on the selected tab.
        type(form, "firstNames", "Sipho", "surname", "Dlamini", "idNumber", "9202025009081",
                "email", "sipho@mail.example", "cellphone", "0830000002");
        click(button(tabs.getTabComponentAt(1), "Next"));
        waitUntil(() -> tabs.getSelectedIndex() == 2);

        Container address = (Container) tabs.getTabComponentAt(2);
        type(form, "street", "2 Long Street", "city", "Cape Town", "postalCode", "8001");
        click(button(address, "Next"));
        assertTrue(dismiss().contains("accept the terms"));
        TextArea postal = text(form, "postal");
        click(button(address, "Different postal address"));
        // The postal field's parent must be visible after the first toggle and hidden again after
        // the second.
        waitUntil(() -> postal.getParent().isVisible() && !postal.getParent().isHidden());
        click(button(address, "Postal address is the same"));
        waitUntil(() -> postal.getParent().isHidden());
        click(button(address, "I accept the terms"));
        click(button(address, "Next"));
        waitUntil(() -> tabs.getSelectedIndex() == 3);

        Container confirm = (Container) tabs.getTabComponentAt(3);
        // The first TextArea on the confirmation tab holds a summary that must include the typed
        // street.
        assertTrue(find(confirm, TextArea.class, null).getText().contains("2 Long Street"));
        type(form, "password", "pass1", "password2", "pass2");
        click(button(confirm, "Register"));
        assertTrue(dismiss().contains("same password"));
        type(form, "password2", "pass1");
        click(button(confirm, "Register"));
        // The customer code is taken from the success dialog's text; \w+ reads letters, digits and
        // underscores up to the first other character.
        Matcher code = Pattern.compile("customer code is (\\w+)").matcher(dismiss());
        assertTrue(code.find());

        Form signIn = waitForTitle("CIPC e-Services");
        // Registration must lead to a new sign-in form, not back to the form it began on.
        assertTrue(signIn != form);
        verify(signIn(signIn, code.group(1)), lastOtp);
        assertNotNull(Screens.waitFor(NewLogin.class, 5000));
        assertEquals(code.group(1), CIPC.USER_CUSTOMERCODE);
        assertEquals("sipho@mail.example", CIPC.USER_EMAIL);
    }

    @Test
    public void aProfileMigratedOnTheWebPageWithNoEmailIsAskedForOne() throws Exception {
        Form form = showSignIn();
        click(button(tab(form, 0), "Profile migration"));
        // Waits for the page's customercode field, then submits an old profile that has no email
        // address. The step is done once a sign-in form other than the first is shown.
        inPage("document.forms[0].customercode", fill("customercode", "OLDCUS", "fullname", "Thabo", "surname", "Mokoena",
                "identification", "7506065009086", "cellphonenumber", "0840000003", "password", "old-pass"),
                () -> Screens.current() != form && isSignIn(Screens.current()));
        Form signIn = Screens.current();

        verify(signIn(signIn, "OLDCUS"), lastOtp);
        CustUpdateEmailMigration update = Screens.waitFor(CustUpdateEmailMigration.class, 5000);
        assertNotNull(update);
        assertEquals("", CIPC.USER_EMAIL);

        List<TextField> fields = new ArrayList<>();
        // Text fields are collected in layout order; the first is used as the new email and the
        // second as the password.
        collectFields(update, fields);
        onEdt(() -> {
            fields.get(0).setText("thabo@mail.example");
            fields.get(1).setText("wrong");
        });
        click(button(update, "Submit"));
        assertTrue(dismiss().contains("password is incorrect"));
        onEdt(() -> fields.get(1).setText("old-pass"));
        click(button(update, "Submit"));
        assertTrue(dismiss().contains("Your Email is updated"));
        assertNotNull(Screens.waitFor(NewLogin.class, 5000));
        assertEquals("thabo@mail.example", CIPC.USER_EMAIL);
        assertEquals("OLDCUS", CIPC.USER_CUSTOMERCODE);
    }

    @Test
    public void theHomeEntriesOpenTheirScreens() {
        CIPC.USER_EMAIL = "jane@mail.example";
        CIPC.USER_CUSTOMERCODE = "JANEDO";
        Object[][] entries = {{"New Name Reservation", NameReservationNewForm.class},
                {"Name Reservation History", NameReservationDashboardForm.class}, {"Defensive Name", DefensiveNameNewForm2.class},
                {"Conversions", ConversionsForm.class}, {"Names Transfer", NamesTransferForm.class},
                {"Change of Name", ChangeOfNameForm.class}, {"Company Registration", CompanyRegistrationDashboard.class},
                {"Cart", CartDashboard.class}, {"Change of Address", ChangeOfAddressForm1.class},
                {"Director Change", DirectorChangeForm1.class}, {"Document Generation", DocumentGenerationForm.class},
                {"Chatbot", NewBookingChatBot.class}};
        for (Object[] entry : entries) {
            // Each entry starts from a freshly shown home form, so a screen left open by the
            // previous entry cannot hide the next button.
            onEdt(() -> FormNavigator.newLogin(true));
            click(button(Screens.waitFor(NewLogin.class, 5000), (String) entry[0]));
            // The entry's text becomes the failure message, and each screen has up to 8000 ms to
            // appear.
            assertNotNull((String) entry[0], Screens.waitFor(((Class<?>) entry[1]).asSubclass(Form.class), 8000));
        }
    }

    @Test
    public void theWebRegistrationPageCreatesTheCustomerAndReturnsToTheSignIn() throws Exception {
        Form form = showSignIn();
        click(button(tab(form, 0), "Profile migration"));
        // Clicks the migration page's first link once the page has one; this must open the
        // registration form, which has its own browser.
        inPage("document.links.length", "document.links[0].click();", () -> Screens.current() instanceof CustRegUserRegistration);
        inPage("document.forms[0].emailaddress", fill("fullname", "Lerato", "surname", "Nkosi", "identification", "8807070009085",
                "emailaddress", "lerato@mail.example", "cellphonenumber", "0850000004", "physicaladdressstreet", "3 Church Street",
                "physicaladdresscity", "Durban", "physicaladdresspostalcode", "4001", "password", "pw4"),
                () -> Screens.current() != form && isSignIn(Screens.current()));
        // Reads the customer back through the app's web services by ID number, to confirm the page
        // stored the email.
        assertEquals("lerato@mail.example", new UserWebServices().getUserDetails("8807070009085").getEmailaddress());
    }

    @Test
    public void signOutClearsTheCustomerAndShowsTheLogin() throws Exception {
        CIPC.USER_EMAIL = "jane@mail.example";
        CIPC.USER_CUSTOMERCODE = "JANEDO";
        onEdt(() -> FormNavigator.newLogin(true));
        click(button(Screens.waitFor(NewLogin.class, 5000), "Sign Out"));
        assertNotNull(Screens.waitFor(LoginForm.class, 5000));
        assertEquals("", CIPC.USER_EMAIL);
        assertEquals("", CIPC.USER_CUSTOMERCODE);

        // The e-services home now shows the sign-in instead.
        onEdt(() -> FormNavigator.newLogin(true));
        assertNotNull(waitForTitle("CIPC e-Services"));
    }

    // ---- driving the screens ----

    /**
     * Runs the script in the page of the current form's browser, once a page lets it, until done
     * holds. The browser loads pages on its own thread, so the script is offered again and again;
     * it acts once per page, when the page has what it needs.
     */
    static void inPage(String needs, String script, BooleanSupplier done) {
        // Polls through waitUntil, so the test fails after 20 seconds if done never holds.
        waitUntil(() -> {
            BrowserComponent b = find(Screens.current(), BrowserComponent.class, null);
            if (b != null) {
                // The script runs only when needs is truthy and window.done is unset. It then sets
                // window.done, so it acts once per page, and a newly loaded page starts without
                // the flag. Errors while a page is half loaded fall into the empty catch.
                onEdt(() -> b.execute("try { if (" + needs + " && !window.done) { window.done = true; " + script + " } } catch (e) {}"));
            }
            return done.getAsBoolean();
        });
    }

    /** A script that fills the page's form fields and submits it. */
    static String fill(String... nameValue) {
        StringBuilder js = new StringBuilder("var f = document.forms[0];");
        // Arguments are name, value pairs. Each value goes inside single quotes as given, so it
        // must contain no quote or backslash.
        for (int i = 0; i < nameValue.length; i += 2) {
            js.append("f.elements['").append(nameValue[i]).append("'].value = '").append(nameValue[i + 1]).append("';");
        }
        return js.append("f.submit();").toString();
    }

    /** Types the username, taps Sign in and returns the PIN dialog. */
    static Dialog signIn(Form signIn, String username) {
        // Cleared first so the wait below sees only a PIN logged for this sign-in, not one left
        // from an earlier test.
        lastOtp = null;
        onEdt(() -> text(signIn, "username").setText(username));
        click(button(tab(signIn, 0), "Sign in"));
        // Waits for both the logged PIN and the dialog, since either may arrive first.
        waitUntil(() -> lastOtp != null && Screens.current() instanceof Dialog);
        return (Dialog) Screens.current();
    }

    static void verify(Dialog otp, String digits) {
        onEdt(() -> {
            // Fields otp1 to otp6 each get one character, so digits must hold at least six.
            for (int i = 0; i < 6; i++) {
                text(otp, "otp" + (i + 1)).setText(digits.substring(i, i + 1));
            }
        });
        click(button(otp, "Verify"));
        // Waits only for the PIN dialog to close; what replaces it is for the caller to check.
        waitUntil(() -> Screens.current() != otp);
    }

    static Form showSignIn() {
        onEdt(() -> StateMachine.THIS.showForm("LoginOTP", null));
        return waitForTitle("CIPC e-Services");
    }

    static Form waitForTitle(String title) {
        // A Dialog is itself a Form with a title, so dialogs are excluded, to wait for the screen
        // underneath.
        waitUntil(() -> !(Screens.current() instanceof Dialog) && title.equals(Screens.current().getTitle()));
        return Screens.current();
    }

    static boolean isSignIn(Form f) {
        return !(f instanceof Dialog) && "CIPC e-Services".equals(f.getTitle());
    }

    /** Waits for a dialog, closes it and returns its text. */
    static String dismiss() {
        waitUntil(() -> Screens.current() instanceof Dialog);
        Dialog d = (Dialog) Screens.current();
        StringBuilder text = new StringBuilder();
        // Text is gathered while the dialog is still open. The wait after dispose makes sure the
        // next step sees the form beneath.
        collect(d, text);
        onEdt(d::dispose);
        waitUntil(() -> Screens.current() != d);
        return text.toString();
    }

    /**
     * Labels (Buttons among them) and text areas each add one line, in layout order; unlike
     * FormDriver.text, no form title is added.
     */
    static void collect(Container c, StringBuilder text) {
        for (Component k : c) {
            if (k instanceof Label) {
                text.append(((Label) k).getText()).append('\n');
            } else if (k instanceof TextArea) {
                text.append(((TextArea) k).getText()).append('\n');
            } else if (k instanceof Container) {
                collect((Container) k, text);
            }
        }
    }

    static void type(Form form, String... nameText) {
        onEdt(() -> {
            for (int i = 0; i < nameText.length; i += 2) {
                text(form, nameText[i]).setText(nameText[i + 1]);
            }
        });
    }

    static Component tab(Form form, int index) {
        return find(form, Tabs.class, null).getTabComponentAt(index);
    }

    static void collectFields(Container root, List<TextField> fields) {
        for (Component c : root) {
            if (c instanceof TextField) {
                fields.add((TextField) c);
            } else if (c instanceof Container) {
                collectFields((Container) c, fields);
            }
        }
    }

    static TextArea text(Container root, String name) {
        return find(root, TextArea.class, name);
    }

    static Button button(Component root, String text) {
        return find((Container) root, Button.class, text);
    }

    /** The first component of the type whose name (text for buttons) matches, or any when null. */
    static <T extends Component> T find(Container root, Class<T> type, String key) {
        for (Component c : root) {
            // Searches depth-first in layout order, testing each child before its own children;
            // the root itself is never tested. Buttons match by their text and other types by
            // component name, and a null key matches the first component of the type.
            if (type.isInstance(c) && (key == null || key.equals(c instanceof Button ? ((Button) c).getText() : c.getName()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button without waiting, since its action may open a dialog that blocks. */
    static void click(Button b) {
        assertNotNull(b);
        Display.getInstance().callSerially(() -> {
            b.pressed();
            b.released();
        });
    }

    static void onEdt(Runnable r) {
        // Returns after at most 8000 ms even if the runnable has not finished.
        Display.getInstance().callSeriallyAndWait(r, 8000);
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the deadline, so one that turns true on the last poll
        // still passes. Polls run 50 ms apart, with a limit of 20 seconds.
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static String cipcservices(String path) {
        // The property is the services' base URL and must end with a slash, because paths are
        // appended without one.
        return System.getProperty("cipc.services.url") + path;
    }

    /** Submits a web form page the way a browser does. */
    static String post(String url, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Only values are URL-encoded; names are used as given, and the first pair has no
            // leading &.
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest req = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        // Returns the reply body whatever its status code.
        return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
    }
}
