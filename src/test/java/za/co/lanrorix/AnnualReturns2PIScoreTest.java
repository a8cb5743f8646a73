package za.co.lanrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;

import org.junit.Test;

import testsupport.Screens;
import za.co.zalmebex.pojos.PIScoreRequest;

public class AnnualReturns2PIScoreTest {
    @Test
    public void theScoreShowsAndBackReturnsToTheFormThatOpenedIt() {
        Screens.display();
        Form previous = new Form("Change of Name");
        AnnualReturns2PIScore[] score = new AnnualReturns2PIScore[1];
        Display.getInstance().callSeriallyAndWait(() -> {
            previous.show();
            score[0] = new AnnualReturns2PIScore(previous);
            score[0].show();
            String[] inputs = {"K2020000001", "", "12", "1000000", "2500000", "3", ""};
            int i = 0;
            for (Component c : body(score[0])) {
                if (c instanceof TextField) {
                    ((TextField) c).setText(inputs[i++]);
                }
            }
            Button calculate = (Button) find(score[0], "Calculate");
            calculate.pressed();
            calculate.released();
        }, 8000);
        assertNotNull(find(score[0], "PI Score: 19"));

        Command back = score[0].physicalBackButton;
        Display.getInstance().callSeriallyAndWait(() -> back.actionPerformed(new ActionEvent(back)), 8000);
        assertSame(previous, Screens.current());
    }

    @Test
    public void liabilityAndTurnoverCountEachMillionOrPartOfOne() {
        assertEquals(0, AnnualReturns2PIScore.score(request("", "", "", "", "")));
        assertEquals(2 + 1 + 2 + 4, AnnualReturns2PIScore.score(request("2.5", "1", "2000000", "1", "3")));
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

    static Label find(Form form, String text) {
        for (Component c : body(form)) {
            if (c instanceof Label && text.equals(((Label) c).getText())) {
                return (Label) c;
            }
        }
        return null;
    }
}
