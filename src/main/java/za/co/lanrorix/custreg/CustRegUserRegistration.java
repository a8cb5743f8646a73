/*
 * Shows a full-screen embedded browser on an individual-customer registration page and sends the
 * user back to the "LoginOTP" form when certain page events happen. The page address is the
 * "cipc.services.url" display property, or its built-in default, with a fixed form path appended.
 * A page start whose URL has the individual-customer form path, a loaded page whose URL has
 * "Account/Login", any browser error, or the Back command each return the user to login through
 * StateMachine. Unlike the migration screen, no counter limits how often the redirect runs.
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

public class CustRegUserRegistration extends Form {

    /**
     * Built when the field is initialised, which runs before the constructor body, so the display
     * property must already be set.
     */
    String REG_URL = Display.getInstance().getProperty("cipc.services.url", "https://cipcservices.zalmebex.co.za/") + "Runtime/Runtime/Form/CIPC.Customer.Form.iVeri.External.IndividualCustomer/";
    String MIGRATION_URL = "https://cipcservices.zalmebex.co.za/Customers/Runtime/Form/CIPC.Customer.Form.iVeri.External.CustomerRegistrationPortalEntrance/";

    public CustRegUserRegistration() {
        super("Customer Registration");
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

        // A single 1x1 grid cell, so the browser fills the whole form.
        setLayout(new GridLayout(1, 1));
        final BrowserComponent browser = new BrowserComponent();
        browser.setURL(REG_URL);
        browser.setScrollableX(false);
        browser.setScrollableY(false);
        browser.setPinchToZoomEnabled(false);
        browser.addWebEventListener("onStart", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Runs on every matching page start, with no counter, and indexOf(...) > 0 needs
                // the match to come after the URL's first character.
                if (browser.getURL() != null && browser.getURL().indexOf("Customer.Form.IndividualCustomer") > 0) {
                    Log.p("onStart: " + browser.getURL(), Log.DEBUG);
                    StateMachine.THIS.showForm("LoginOTP", null);
                }
            }
        });
        browser.addWebEventListener("onLoad", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("onLoad: " + browser.getURL(), Log.DEBUG);
                // A loaded page whose URL has "Account/Login" leaves this screen for the app's own
                // login form.
                if (browser.getURL().indexOf("Account/Login") > 0) {
                    StateMachine.THIS.showForm("LoginOTP", null);
                }
            }
        });
        browser.addWebEventListener("onError", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Every browser error also ends registration and returns the user to login.
                Log.p("onError", Log.DEBUG);
                StateMachine.THIS.showForm("LoginOTP", null);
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
     * and places the text below the icon.
     */
    public void addImage(Button b, Label l, int size, char icon) {
        FontImage fi = FontImage.createMaterial(icon, l.getStyle(), size);

        b.setTextPosition(l.BOTTOM);
        b.setIcon(fi);
    }
}
