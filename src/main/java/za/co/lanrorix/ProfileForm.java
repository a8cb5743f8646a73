/*
 * A profile screen whose data hooks only log; clearing hasTitle makes SuperForm.show restyle the
 * toolbar as a plain Label.
 */
package za.co.lanrorix;

import com.codename1.io.Log;

public class ProfileForm extends SuperForm {
    public ProfileForm() {
        super("Profile");
        // These flags are set only after the superclass constructor has already built the
        // interface, so they take effect from the first show() onward.
        hasBackButton = true;
        hasTitle = false;
    }

    @Override
    public void buildUserInterface() {
        Log.p("Profile buildUserInterface",Log.DEBUG);

        this.getToolbar().setUIID("Label");
    }

    @Override
    public void fetchData() {
        Log.p("Profile fetchData",Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Profile sendData",Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show",Log.DEBUG);
    }
}
