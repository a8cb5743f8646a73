package userclasses;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.plaf.UIManager;
import com.codename1.ui.util.Resources;
import com.codename1.ui.util.UIBuilder;

import java.io.IOException;

import formfactory.FormNavigator;

import stylefactory.StyleManager;

import za.co.zalmebex.pojos.User;
import za.co.zalmebex.webservices.UserWebServices;

/**
 * The app's start: it loads the theme and shows the splash screen, and it shows the named states
 * the other screens ask for. The customer sign-in and its handlers are a shell until issue 4
 * brings their behaviour in.
 */
public class StateMachine extends UIBuilder {
    public static StateMachine THIS;
    public static String LAST_FORM;

    /**
     * Opens the resource file resPath + ".res", installs its theme, keeps it for StyleManager and
     * shows the splash screen.
     */
    public StateMachine(String resPath) {
        THIS = this;
        try {
            Resources res = Resources.openLayered(resPath);
            UIManager.getInstance().setThemeProps(res.getTheme(res.getThemeResourceNames()[0]));
            StyleManager.setTheme(res);
        } catch (IOException ex) {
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
            FormNavigator.login(sourceCommand == null);
            return Display.getInstance().getCurrent();
        }
        throw todo();
    }

    public void createNewRegistration() {
    }

    private static UnsupportedOperationException todo() {
        return new UnsupportedOperationException("issue 4: customer sign-in");
    }

    static void _lambda$showNameReservation$0(StateMachine p0, Button p1, Label p2, Label p3, Label p4, Label p5, TextField p6, TextField p7, TextField p8, TextField p9, Button p10, Label p11, Form p12, ActionEvent p13) {
        throw todo();
    }

    static void _lambda$showNameReservation$1(StateMachine p0, Button p1, Form p2, TextField p3, TextField p4, TextField p5, TextField p6, ActionEvent p7) {
        throw todo();
    }

    static void _lambda$createActionsProject$2(ActionEvent p0) {
        throw todo();
    }

    static void _lambda$showAnnualReturns$3(StateMachine p0, Button p1, TextField p2, TextField p3, TextField p4, TextField p5, TextArea p6, TextArea p7, TextArea p8, Form p9, UserWebServices p10, Tabs p11, Button p12, Button p13, Button p14, Button p15, Button p16, ActionEvent p17) {
        throw todo();
    }

    static void _lambda$showAnnualReturns$4(StateMachine p0, Button p1, UserWebServices p2, Container p3, Label p4, Tabs p5, Form p6, Button p7, Button p8, Button p9, Button p10, Button p11, ActionEvent p12) {
        throw todo();
    }

    static void _lambda$showAnnualReturns$5(StateMachine p0, Button p1, Form p2, TextField p3, UserWebServices p4, ActionEvent p5) {
        throw todo();
    }

    static void _lambda$showCart2$6(StateMachine p0, Button p1, UserWebServices p2, User p3, Form p4, ActionEvent p5) {
        throw todo();
    }

    static void _lambda$addSideMenu$7(StateMachine p0, Form p1, ActionEvent p2) {
        throw todo();
    }

    static void _lambda$addSideMenu$8(StateMachine p0, Form p1, ActionEvent p2) {
        throw todo();
    }

    static void _lambda$addSideMenu$9(StateMachine p0, Form p1, ActionEvent p2) {
        throw todo();
    }

    static void _lambda$addSideMenu$10(StateMachine p0, ActionEvent p1) {
        throw todo();
    }

    static void _lambda$automoveToNext$11(TextField p0, int p1, TextField p2, int p3, int p4) {
        throw todo();
    }

    static void _lambda$beforeRegistration$12(RadioButton p0, Container p1, TextArea p2, TextArea p3, TextField p4, TextField p5, Form p6, ActionEvent p7) {
        throw todo();
    }

    static void _lambda$beforeRegistration$13(RadioButton p0, Container p1, Form p2, ActionEvent p3) {
        throw todo();
    }

    static void _lambda$beforeRegistration$14(StateMachine p0, Button p1, TextField p2, UserWebServices p3, Button p4, Tabs p5, Button p6, Button p7, Button p8, Button p9, ActionEvent p10) {
        throw todo();
    }

    static void _lambda$beforeRegistration$15(StateMachine p0, Button p1, TextField p2, TextField p3, TextField p4, TextField p5, TextField p6, Button p7, Tabs p8, Button p9, Button p10, Button p11, Button p12, ActionEvent p13) {
        throw todo();
    }

    static void _lambda$beforeRegistration$16(StateMachine p0, Button p1, TextArea p2, TextArea p3, TextField p4, TextField p5, RadioButton p6, TextArea p7, TextArea p8, TextField p9, TextField p10, Button p11, Tabs p12, Form p13, Button p14, Button p15, Button p16, Button p17, ActionEvent p18) {
        throw todo();
    }

    static void _lambda$beforeRegistration$17(StateMachine p0, Button p1, TextField p2, TextField p3, TextField p4, TextField p5, TextField p6, TextField p7, TextField p8, TextField p9, TextField p10, TextArea p11, TextArea p12, TextField p13, TextField p14, RadioButton p15, TextArea p16, TextArea p17, TextField p18, TextField p19, UserWebServices p20, ActionEvent p21) {
        throw todo();
    }

    static void _lambda$beforeLogin$18(ActionEvent p0) {
        throw todo();
    }

    static void _lambda$loadlist$19(StateMachine p0, Button p1, Component p2, Form p3, ActionEvent p4) {
        throw todo();
    }

    static void _lambda$loadlist_BEE$20(StateMachine p0, TextField p1, Button p2, Container p3, Form p4, ActionEvent p5) {
        throw todo();
    }

    static void _lambda$load_bee_form$21(StateMachine p0, Button p1, Form p2, ActionEvent p3) {
        throw todo();
    }

    static void _lambda$load_disclosure_form$22(StateMachine p0, Button p1, Form p2, UserWebServices p3, String p4, ActionEvent p5) {
        throw todo();
    }

    static void _lambda$createNewRegistration$23(RadioButton p0, Container p1, TextArea p2, TextArea p3, TextField p4, TextField p5, Form p6, ActionEvent p7) {
        throw todo();
    }

    static void _lambda$createNewRegistration$24(RadioButton p0, Container p1, Form p2, ActionEvent p3) {
        throw todo();
    }

    static void _lambda$createNewRegistration$25(StateMachine p0, Button p1, TextField p2, UserWebServices p3, Button p4, Tabs p5, Button p6, Button p7, Button p8, Button p9, ActionEvent p10) {
        throw todo();
    }

    static void _lambda$createNewRegistration$26(StateMachine p0, Button p1, TextField p2, TextField p3, TextField p4, TextField p5, TextField p6, Button p7, Tabs p8, Button p9, Button p10, Button p11, Button p12, ActionEvent p13) {
        throw todo();
    }

    static void _lambda$createNewRegistration$27(StateMachine p0, Button p1, TextArea p2, TextArea p3, TextField p4, TextField p5, RadioButton p6, TextArea p7, TextArea p8, TextField p9, TextField p10, Button p11, Tabs p12, Form p13, Button p14, Button p15, Button p16, Button p17, ActionEvent p18) {
        throw todo();
    }

    static void _lambda$createNewRegistration$28(StateMachine p0, Button p1, TextField p2, TextField p3, TextField p4, TextField p5, TextField p6, TextField p7, TextField p8, TextField p9, TextField p10, TextArea p11, TextArea p12, TextField p13, TextField p14, RadioButton p15, TextArea p16, TextArea p17, TextField p18, TextField p19, UserWebServices p20, ActionEvent p21) {
        throw todo();
    }
}
