/*
 * Builds the public interest score screen: seven labelled text fields, a Calculate button and a
 * result label, stacked in one vertical container. Pressing Calculate copies every field's text
 * into a PIScoreRequest, passes it to score, and writes the total into the label. Text that does
 * not parse as a number raises NumberFormatException, which the listener turns into an error
 * dialog. The Back command shows the form handed to the constructor again. fetchData, sendData and
 * postShow only write debug log lines.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BoxLayout;

import userclasses.Const;

import za.co.zalmebex.pojos.PIScoreRequest;

/**
 * The public interest score calculator: the inputs of a PIScoreRequest, the score computed from
 * them, and Back to the form that opened it.
 */
public class AnnualReturns2PIScore extends SuperForm {
    /**
     * The form that Back shows again with showBack; the field is only read when Back is used.
     */
    private Form previous;

    public AnnualReturns2PIScore(Form previous) {
        super(Const.FORM_PI_SCORE_CALCULATION);
        hasBackButton = true;
        hasTitle = true;
        this.previous = previous;
    }

    @Override
    public void buildUserInterface() {
        // previous is set after this runs, so the back command reads it when it is used.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Command's own handling runs first, then the opening form is shown again with
                // showBack.
                super.actionPerformed(evt);
                previous.showBack();
            }
        };
        // As the toolbar's back command it is reached from the title-bar back entry and from the
        // device back key alike.
        getToolbar().setBackCommand(physicalBackButton);
        getToolbar().getTitleComponent().setUIID("LabelWhiteCenter");

        Container cont = new Container(BoxLayout.y());
        cont.setUIID("Blur");
        // Of the seven fields, only the five number fields are parsed by score; entNo and
        // reference are copied into the request unread.
        TextField entNo = field(cont, "Enterprise number", TextArea.ANY);
        TextField reference = field(cont, "Reference number", TextArea.ANY);
        TextField employees = field(cont, "Average number of employees", TextArea.DECIMAL);
        TextField liability = field(cont, "Third-party liability (R)", TextArea.DECIMAL);
        TextField turnover = field(cont, "Turnover (R)", TextArea.DECIMAL);
        TextField shareholders = field(cont, "Number of shareholders", TextArea.NUMERIC);
        TextField members = field(cont, "Number of members (NPC)", TextArea.NUMERIC);
        Label lblScore = new Label("PI Score: ");
        lblScore.setUIID("LabelBlackCenter");
        Button btnCalculate = new Button("Calculate");
        cont.add(btnCalculate).add(lblScore);
        add(cont);

        btnCalculate.addActionListener(evt -> {
            PIScoreRequest request = new PIScoreRequest();
            request.setEntno(entNo.getText());
            request.setReferencenumber(reference.getText());
            request.setAveragenumberofemployees(employees.getText());
            request.setThirdpartyliabilityofcompany(liability.getText());
            request.setTurnover(turnover.getText());
            request.setNumberofshareholders(shareholders.getText());
            request.setNpctotalnumberofmembers(members.getText());
            try {
                // score runs before setText, so on a NumberFormatException the label keeps its
                // previous result. revalidate lays the form out again because the new text can be
                // wider than the old.
                lblScore.setText("PI Score: " + score(request));
                revalidate();
            } catch (NumberFormatException ex) {
                Dialog.show("Error", "Please enter the amounts and numbers as digits only.", "Ok", null);
            }
        });
    }

    /**
     * Appends a caption label and then the field to cont, so each field sits under its caption.
     * The caption text is also the field's hint, and the field is sized to 20 columns.
     */
    private static TextField field(Container cont, String label, int constraint) {
        TextField t = new TextField("", label, 20, constraint);
        cont.add(new Label(label)).add(t);
        return t;
    }

    /**
     * A point per average employee, per R1 million or part of it of third-party liability, per
     * R1 million or part of it of turnover, and per shareholder or member. Blank inputs count 0.
     */
    static int score(PIScoreRequest r) {
        // Each term is cast to int on its own before the sum. With employees "12.7", liability
        // "1500000", turnover "1000000", 3 shareholders and no members: 12 + ceil(1.5) = 2 +
        // exactly 1 + 3 + 0 = 18. A turnover of "1000001" would give 2 instead of 1.
        return (int) number(r.getAveragenumberofemployees())
                + (int) Math.ceil(number(r.getThirdpartyliabilityofcompany()) / 1000000)
                + (int) Math.ceil(number(r.getTurnover()) / 1000000)
                + (int) number(r.getNumberofshareholders())
                + (int) number(r.getNpctotalnumberofmembers());
    }

    private static double number(String text) {
        // Only leading and trailing spaces are removed, so text such as "1 000" or "R500" still
        // reaches parseDouble and throws NumberFormatException, which the Calculate listener
        // reports.
        return text == null || text.trim().length() == 0 ? 0 : Double.parseDouble(text.trim());
    }

    /**
     * The three overrides below only log; nothing is loaded or sent from this form.
     */
    @Override
    public void fetchData() {
        Log.p("PI Score fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("PI Score sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
}
