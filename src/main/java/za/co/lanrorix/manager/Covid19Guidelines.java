/*
 * Shows a web page in a full-form browser, with the page address taken from the Parse remote
 * config key "COVID_ENDPOINT". The Back command chooses the destination from the login state: the
 * manager main menu when a Parse user is current and authenticated, otherwise the customer main
 * menu. fetchData and sendData only write debug logs, and postShow does nothing.
 */
package za.co.lanrorix.manager;

import com.codename1.io.Log;
import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Command;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.GridLayout;
import com.parse4cn1.ParseConfig;
import com.parse4cn1.ParseException;
import com.parse4cn1.ParseUser;

import formfactory.FormNavigator;

import za.co.lanrorix.SuperForm;

public class Covid19Guidelines extends SuperForm {

    public Covid19Guidelines() {
        super("COVID 19 Guidelines");

        // These flags are set after the super constructor has already run.
        hasBackButton = true;
        hasTitle = true;

        // change the title color
        super.getToolbar().getTitleComponent().setUIID("LabelBlackCenter");

    }

    @Override
    public void buildUserInterface() {

        super.getToolbar().setUIID("Label");
        this.setUIID("ContainerWhite");
        this.setScrollableX(false);
        this.setScrollableY(false);

        // A 1x1 grid so the browser added below fills the form.
        this.setLayout(new GridLayout(1, 1));

        // Stored in the inherited physicalBackButton field and also set as the toolbar's back
        // command, so both refer to one object.
        super.physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent event) {
                super.actionPerformed(event);

                // getCurrent is called twice; the first call guards against no current user before
                // isAuthenticated is checked.
                if (ParseUser.getCurrent() != null && ParseUser.getCurrent().isAuthenticated()) {
                    FormNavigator.managerMainMenu(false);
                } else {
                    FormNavigator.customerMainMenu(false);
                }

            }

        };
        super.getToolbar().setBackCommand(this.physicalBackButton);
        this.backButtonChangeColor("LabelBlack");

        // If reading the config throws, the error is logged and the browser below still gets this
        // empty string as its URL.
        String cov_url = "";
        try {

            cov_url = ParseConfig.getInstance().getString("COVID_ENDPOINT");
        } catch (ParseException e) {
            Log.e(e);
        }

        BrowserComponent browser = new BrowserComponent();
        browser.setURL(cov_url);
        this.add(browser);

    }

    @Override
    public void fetchData() {
        Log.p("Profile fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Profile sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
    }

}
