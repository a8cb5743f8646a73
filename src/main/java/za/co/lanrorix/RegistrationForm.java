/*
 * A registration screen that keeps SuperForm's default flags, so show() leaves the toolbar as it
 * is; buildUserInterface restyles the toolbar as a Label itself, and the other hooks only log.
 */
package za.co.lanrorix;

import com.codename1.io.Log;

import formfactory.FormInterface;

public class RegistrationForm extends SuperForm implements FormInterface {
    public RegistrationForm() {
        super("Registration");
    }

    @Override
   public void buildUserInterface() {
        Log.p("Registration buildUserInterface",Log.DEBUG);

        // Runs inside the superclass constructor, after the toolbar was given the Toolbar UIID
        // there.
        this.getToolbar().setUIID("Label");
    }

    @Override
    public void fetchData() {
        Log.p("Registration fetchData",Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Registration sendData",Log.DEBUG);
    }

   @Override
   public void postShow() {
        Log.p(this.getClass().getName() + " post show",Log.DEBUG);
   }
}
