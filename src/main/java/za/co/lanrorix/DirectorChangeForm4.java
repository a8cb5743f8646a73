/*
 * Builds a fixed confirmation screen that asks for a push-notification OTP for each of two named
 * directors. All of its content sits in one vertical container styled "Blur": a heading, a label
 * and OTP field for each director, separated by spacer labels, and an "Add Director" button. The
 * button shows a modal dialog and does nothing else. The back command goes to
 * FormNavigator.newLogin(false), and the data and lifecycle hooks only write debug lines.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;

import formfactory.FormNavigator;

import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

public class DirectorChangeForm4 extends SuperForm {

    List<NameReservation> list;
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;

    NameReservationService service;

    public DirectorChangeForm4() {

        super("Director Changes");

        hasBackButton = true;
        hasTitle = false;

        service = new NameReservationService();
    }

    @Override
    public void buildUserInterface() {

        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ae) {
                super.actionPerformed(ae);
                FormNavigator.newLogin(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);
        this.getToolbar().setUIID("Label");
        
        setUIID("Background");
        
        Toolbar toolbar = getToolbar();
        
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }

        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

        // BoxLayout.y stacks the single content container at the top of the form.
        this.setLayout(BoxLayout.y());
        
        Container c = new Container(BoxLayout.y());
        c.setUIID("Blur");
        
        // Container.add(String) wraps the text in a new Label. Because of that, adding the same
        // spc string several times creates a separate spacer label each time.
        c.add("Confirm Director Approval Push Notification OTP");
        String spc = " ";
        c.add(spc);

        Label lblDirector1 = new Label("LERATO ANNE NKOSI");
        Container c1 = new Container(BoxLayout.y());
        c1.setUIID("ContainerDirector");
        c1.add(lblDirector1);
        // Each OTP field starts empty, so its hint shows until the user types.
        TextField txtOTP1 = new TextField("");
        txtOTP1.setUIID("TextArea");
        txtOTP1.setHint("Push Notification OTP");
        
        Label lblDirector2 = new Label("Pieter Muller");
        Container c2 = new Container(BoxLayout.y());
        c2.setUIID("ContainerDirector");
        c2.add(lblDirector2);
        TextField txtOTP2 = new TextField("");
        txtOTP2.setUIID("TextArea");
        txtOTP2.setHint("Push Notification OTP");
        
        // The order is name box, then its OTP field, then a spacer, so each OTP field sits
        // directly under the director it belongs to.
        c.add(c1).add(txtOTP1);
        c.add(spc);
        
        c.add(c2).add(txtOTP2);
        c.add(spc);
        
        Button btnAddDirector = new Button("Add Director");
        
        btnAddDirector.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {

                        // Dialog.show blocks until the single "Ok" button is pressed, and no
                        // navigation follows it.
                        Dialog.show("Add Director", "Add Director request has been validated. Please press Yes to proceed to payment", "Ok", null);

                    }
                });
        
        c.add(btnAddDirector);
        this.add(c);

    }

    /**
     * fetchData, sendData and postShow only log, so this form loads and submits nothing through
     * these hooks.
     */
    @Override
    public void fetchData() {
        Log.p("Home fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Home sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }

}
