/*
 * Shows a full-screen embedded browser on a migration entry page and watches its page events to
 * move the user to other screens. The page address is the "cipc.services.url" display property, or
 * its built-in default, with a fixed form path appended. When a page starting to load has the
 * individual-customer form path in its URL, a CustRegUserRegistration form is opened, at most once
 * per construction because the static COUNT gates it. A page whose URL has "Login?ReturnUrl", or
 * the Back command, returns the user to the "LoginOTP" form through StateMachine.
 */
package za.co.lanrorix.custreg;

import com.codename1.io.Log;
import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.events.BrowserNavigationCallback;
import com.codename1.ui.layouts.GridLayout;

import userclasses.StateMachine;

public class CustRegMigration extends Form {

    String REG_URL = "https://k2.zalmebex.co.za/Runtime/Runtime/Form/CIPC.Customer.Form.iVeri.External.IndividualCustomer/";
    /**
     * Built when the field is initialised, which runs before the constructor body, so the property
     * must already be set on the Display when this form is created.
     */
    String MIGRATION_URL = Display.getInstance().getProperty("cipc.services.url", "https://cipcservices.zalmebex.co.za/") + "Customers/Runtime/Form/CIPC.Customer.Form.iVeri.External.CustomerRegistrationPortalEntrance/";
    /**
     * Static, so the value is shared by every instance; it counts how many times the registration
     * form has been opened from the browser.
     */
    public static int COUNT;

    public CustRegMigration() {
        super("Profile Migration");
        // Reset here, before buildUserInterface, so each new instance of this screen can open the
        // registration form once again.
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

        // A single 1x1 grid cell, so the browser added later fills the whole form.
        setLayout(new GridLayout(1, 1));
        final BrowserComponent browser = new BrowserComponent();
        browser.setURL(MIGRATION_URL);
        browser.setScrollableX(false);
        browser.setScrollableY(false);
        browser.setPinchToZoomEnabled(false);
        // Fires when a page starts loading; getURL is read here and again in the test below.
        browser.addWebEventListener("onStart", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("onStart: " + browser.getURL(), Log.DEBUG);
                // indexOf(...) > 0 needs the text to appear after the first character, and COUNT
                // == 0 lets this run only until the first match; a second matching start event is
                // ignored.
                if (browser.getURL() != null && browser.getURL().indexOf("Customer.Form.IndividualCustomer") > 0 && COUNT == 0) {
                    COUNT++;
                    new CustRegUserRegistration().show();
                }

            }
        });
        browser.addWebEventListener("onLoad", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("onLoad: " + browser.getURL(), Log.DEBUG);
                // Only a page whose URL has "Login?ReturnUrl" after its first character sends the
                // user back to the login form.
                if (browser.getURL().indexOf("Login?ReturnUrl") > 0) {
                    StateMachine.THIS.showForm("LoginOTP", null);
                }

            }
        });
        browser.addWebEventListener("onError", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("onError", Log.DEBUG);

            }
        });

        // Logs every requested URL and returns true, so no navigation is ever blocked.
        browser.addBrowserNavigationCallback(new BrowserNavigationCallback() {
            public boolean shouldNavigate(String url) {
                Log.p("url=" + url, Log.DEBUG);
                // allow normal navigation
                return true;
            }
        });

        this.add(browser);

        this.setScrollableX(false);
        this.setScrollableY(false);
    }

    /**
     * Builds a Material font icon styled like the label at the given size, sets it on the button
     * and places the button's text below the icon.
     */
    public void addImage(Button b, Label l, int size, char icon) {
        FontImage fi = FontImage.createMaterial(icon, l.getStyle(), size);

        b.setTextPosition(l.BOTTOM);
        b.setIcon(fi);
    }
}
