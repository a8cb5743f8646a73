/*
 * Checks the PI score screen in two ways. The UI test opens the login home and presses Annual
 * Returns. It then types seven inputs by field index, presses Calculate and looks for the score
 * label. Last, it fires the form's back command and expects the login home again. The unit test
 * calls the static score directly on requests built by request, and find and body search the
 * form's first content child for a label.
 */
package za.co.lanrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;

import formfactory.FormNavigator;

import org.junit.Test;

import testsupport.Driver;
import testsupport.Screens;
import userclasses.StateMachine;
import za.co.lanrorix.customer.NewLogin;
import za.co.zalmebex.pojos.PIScoreRequest;

public class AnnualReturns2PIScoreTest {
    @Test
    public void theHomeOpensTheScoreAndBackReturnsHome() {
        Screens.display();
        CIPC.USER_EMAIL = "score@mail.example";
        Driver.run(() -> {
            // StateMachine.THIS is static, so only the first test that needs a machine builds one
            // with its theme.
            if (StateMachine.THIS == null) {
                new StateMachine("/theme");
            }
            FormNavigator.newLogin(true);
        });
        Driver.click("Annual Returns");
        AnnualReturns2PIScore score = Screens.waitFor(AnnualReturns2PIScore.class, 5000);
        String[] inputs = {"K2020000001", "", "12", "1000000", "2500000", "3", ""};
        for (int i = 0; i < inputs.length; i++) {
            Driver.type(i, inputs[i]);
        }
        Driver.click("Calculate");
        assertNotNull(find(score, "PI Score: 19"));

        // Running the form's own physical back command acts as the device back key would.
        Command back = score.physicalBackButton;
        Driver.run(() -> back.actionPerformed(new ActionEvent(back)));
        assertTrue(Screens.current() instanceof NewLogin);
    }

    @Test
    public void liabilityAndTurnoverCountEachMillionOrPartOfOne() {
        assertEquals(0, AnnualReturns2PIScore.score(request("", "", "", "", "")));
        assertEquals(2 + 1 + 2 + 4, AnnualReturns2PIScore.score(request("2.5", "1", "2000000", "1", "3")));
        // A liability of 2000001 is two whole millions and part of a third, so it scores 3; above,
        // all-empty fields score 0.
        assertEquals(3, AnnualReturns2PIScore.score(request("", "2000001", "", "", "")));
    }

    static PIScoreRequest request(String employees, String liability, String turnover, String shareholders, String members) {
        PIScoreRequest r = new PIScoreRequest();
        r.setAveragenumberofemployees(employees);
        r.setThirdpartyliabilityofcompany(liability);
        r.setTurnover(turnover);
        r.setNumberofshareholders(shareholders);
        r.setNpctotalnumberofmembers(members);
        return r;
    }

    static Container body(Form form) {
        return (Container) form.getContentPane().getComponentAt(0);
    }

    /**
     * Only direct children of the body are searched, and null comes back when no label has exactly
     * this text.
     */
    static Label find(Form form, String text) {
        for (Component c : body(form)) {
            if (c instanceof Label && text.equals(((Label) c).getText())) {
                return (Label) c;
            }
        }
        return null;
    }
}
