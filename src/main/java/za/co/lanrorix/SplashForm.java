/*
 * A splash screen that shows a centred logo inside a blurred full-screen layer and, when a UI
 * timer fires, hands control to the login screen. The implicit superclass constructor builds the
 * interface first, and this constructor schedules the timer afterwards.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Container;
import com.codename1.ui.Label;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.util.UITimer;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import stylefactory.StyleManager;

import userclasses.Const;

public class SplashForm extends SuperForm implements FormInterface {
    public SplashForm() {

        hasBackButton = false;
        hasTitle = false;

        // The timer is bound to this form and set to repeat; each tick calls
        // FormNavigator.login(true), and the first tick comes after Const.SPLASH_MILLI_SECONDS.
        new UITimer(new Runnable() {
            @Override
            public void run() {
                FormNavigator.login(true);
            }
        }).schedule(Const.SPLASH_MILLI_SECONDS, true, this);
    }

    @Override
    public void buildUserInterface() {

        this.getToolbar().setUIID("Label");

        Log.p("Splash buildUserInterface",Log.DEBUG);
        this.setLayout(BoxLayout.y());

        Label spacer = new Label(" ");
        Label logo = new Label("");

        logo.setIcon(StyleManager.getTheme().getImage("logo-cipc.png 1"));

        logo.setUIID("LabelCenter");

        // A one-cell grid replaces the vertical layout set above, so the blur layer stretches over
        // the whole form.
        this.setLayout(new GridLayout(1, 1));

        Container blurLayer = new Container(BoxLayout.y());
        blurLayer.setUIID("Blur");
        blurLayer.add(spacer);
        blurLayer.add(logo);

        this.add(blurLayer);

    }

    @Override
    public void fetchData() {
        Log.p("Splash fetchData",Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Splash sendData",Log.DEBUG);
    }

   @Override
   public void postShow() {
        Log.p(this.getClass().getName() + " post show",Log.DEBUG);
   }
}
