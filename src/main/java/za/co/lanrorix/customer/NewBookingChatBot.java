/*
 * Shows a form whose whole body is an embedded browser loading a chatbot page, with a back command
 * that hands control to FormNavigator.newLogin.
 */
package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Command;
import com.codename1.ui.Display;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BorderLayout;

import formfactory.FormNavigator;

import za.co.lanrorix.SuperForm;

public class NewBookingChatBot extends SuperForm {

    // default constructor to setup the back button and what the form is called (title)
    public NewBookingChatBot() {
        super("New CIPC Chatbot");
        hasBackButton = true;
        hasTitle = true;
        super.getToolbar().getTitleComponent().setUIID("LabelBlackCenter");
    }

    @Override
    public void buildUserInterface() {
        this.setUIID("ContainerWhite");

        // Scrolling is off on every axis and the browser fills the BorderLayout CENTER, taking all
        // space below the toolbar.
        this.setScrollable(false);
        this.setScrollableX(false);
        this.setScrollableY(false);

        this.setLayout(new BorderLayout());

        //physical back button
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                FormNavigator.newLogin(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);

        // Called with LabelWhite here and with LabelBlack in postShow, which runs once the form is
        // shown, so the black style is the one left in place.
        backButtonChangeColor("LabelWhite");

        BrowserComponent browser = new BrowserComponent();
        // Every platform presents the same fixed mobile Android user-agent to the page.
        browser.setProperty("useragent", "Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76K) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        // Uses the chatbot.url display property when it is set, otherwise the built-in default
        // address.
        browser.setURL(Display.getInstance().getProperty("chatbot.url", "https://chatbot.example:8082/"));
        this.addComponent(BorderLayout.CENTER, browser);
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
        backButtonChangeColor("LabelBlack");
    }
}
