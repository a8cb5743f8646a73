/*
 * Sets up a "Director Changes" form that has only its chrome and no body components.
 * buildUserInterface installs a back command that goes to FormNavigator.newLogin(false), styles
 * the toolbar and background, and clears the title. fetchData, sendData and postShow only write
 * debug lines.
 */
package za.co.lanrorix;

import com.codename1.io.Log;
import com.codename1.ui.Command;
import com.codename1.ui.Form;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;

import formfactory.FormNavigator;

import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

public class DirectorChangeForm5 extends SuperForm {

    List<NameReservation> list;
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;

    NameReservationService service;

    public DirectorChangeForm5() {

        super("Director Changes");

        hasBackButton = true;
        hasTitle = false;

        service = new NameReservationService();
    }

    @Override
    public void buildUserInterface() {

        // The default Command handling runs before the call to FormNavigator.newLogin(false).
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
        
        // A Toolbar is created only when the form has none, so the title calls below always have
        // one to work on.
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }

        // The title text is cleared and its component restyled as LabelWhite.
        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

    }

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
