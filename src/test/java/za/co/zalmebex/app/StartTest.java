/*
 * Runs the app's start outside Android. After Screens.display(), CIPC's init and start run
 * together in one EDT task. The test then checks that the splash is the first screen and the theme
 * is loaded, that a LoginForm follows within 8000 ms, and that showing the "Login" state builds a
 * new LoginForm rather than bringing back the first one.
 */
package za.co.zalmebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.plaf.UIManager;

import org.junit.Test;

import stylefactory.StyleManager;
import testsupport.Screens;
import userclasses.StateMachine;
import za.co.lanrorix.LoginForm;
import za.co.lanrorix.SplashForm;

public class StartTest {
    @Test
    public void startShowsTheSplashThenTheLoginWithTheTheme() {
        Screens.display();
        CIPC app = new CIPC();
        Display.getInstance().callSeriallyAndWait(() -> {
            app.init(null);
            app.start();
        });
        assertTrue(Screens.current() instanceof SplashForm);
        assertNotNull(StyleManager.getTheme().getImage("logo-cipc.png 1"));
        assertEquals(0x1f4e8c, UIManager.getInstance().getComponentStyle("Background").getBgColor());

        Form login = Screens.waitFor(LoginForm.class, 8000);
        assertNotNull(login);

        // The "Login" state the other screens go back to is a new LoginForm.
        Display.getInstance().callSeriallyAndWait(() -> StateMachine.THIS.showForm("Login", null));
        assertTrue(Screens.current() instanceof LoginForm);
        // The first login form is kept only so this identity check can prove that the state gives
        // a fresh instance.
        assertNotSame(login, Screens.current());
    }
}
