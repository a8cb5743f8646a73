/*
 * First step of a change-of-address flow: the user enters an enterprise number, the Search button
 * looks it up through NameReservationService, and a confirmed match opens ChangeOfAddressForm2
 * with that number. buildUserInterface builds the toolbar, the input field and the button, and the
 * button's listener does the whole lookup synchronously behind a blocking progress dialog. The
 * back command leaves for the login screen. The fetchData, sendData and postShow hooks only write
 * debug log lines.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;

import formfactory.FormNavigator;

import java.util.Hashtable;
import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

public class ChangeOfAddressForm1 extends SuperForm {

    Form thisForm = this;

    TextField txtName;
    static Hashtable hashRegions;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;
    static String[] arrRegions;
    List<NameReservation> list;

    NameReservationService service;

    public ChangeOfAddressForm1() {

        super("Change Of Address");
        hasBackButton = true;
        hasTitle = false;

        service = new NameReservationService();

    }

    @Override
    public void buildUserInterface() {

        setScrollableY(true);

        // Runs the default back handling first, then navigates to login through
        // FormNavigator.newLogin with false.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                FormNavigator.newLogin(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);
        this.getToolbar().setUIID("Label");

        setUIID("Background");

        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            toolbar = new Toolbar();
            this.setToolbar(toolbar);
        }
        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

        Label lblCompNo = new Label("Enterprise Number:");
        Container cntName = new Container(BoxLayout.y()); cntName.setUIID("ContainerMargin"); cntName.add(lblCompNo);
        TextField tf_name = new TextField();
        tf_name.setUIID("TextFieldNameSearch");
        tf_name.setHint("YYYY/000000/07");
        // On the simulator the field is prefilled with a sample number in the hinted
        // YYYY/000000/07 shape so the lookup can be tried without typing.
        if (Display.getInstance().isSimulator()) {
            tf_name.setText("2020/500125/07");
        }
        
        Button btnSearch = new Button("Search");
        btnSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String enterpriseNumber = tf_name.getText();
                // Only an empty field is rejected here; the text is not checked against the hinted
                // format before it is sent to the service.
                if (enterpriseNumber.length() == 0) {
                    Dialog.show("Error", "Please enter Enterprise Number.", "", null);
                    return;
                }
                try {
                    
                    // The progress dialog blocks input while getAddressDetails runs on this
                    // thread, and it is disposed before any result dialog so the two never
                    // overlap.
                    Dialog d = new InfiniteProgress().showInfiniteBlocking();
                    JSONObject addressDetails = new NameReservationService().getAddressDetails(enterpriseNumber);
                    d.dispose();
                    // If the reply has no "enterprisename" key, getString throws and the catch
                    // tells the user that no company was found.
                    boolean answer = Dialog.show("Entity Found", "We have found your company details. Company Name: " + addressDetails.getString("enterprisename") + ".\n\nWould you like to continue to change the address of your Company.", "Yes", "No");
                    // Dialog.show returns true for the "Yes" button; "No" leaves the user on this
                    // form to search again.
                    if(answer){
                    	ChangeOfAddressForm2 form2 = new ChangeOfAddressForm2(enterpriseNumber);
                    	form2.show();
                    }
                } catch (JSONException ex) {
                    Log.e(ex);
                    Dialog.show("Error", "We could not find your company details. Please check the Enterprise Number.", "Ok", null);
                }
            }
        });

        // Stacks the label container, the text field and the Search button vertically inside one
        // styled container.
        Container cntMain = new Container(BoxLayout.y());
        cntMain.setUIID("Blur");
        cntMain.addAll(cntName,tf_name);
        cntMain.add(btnSearch);
    
        add(cntMain);

    }

    /**
     * Both data hooks only log; the lookup happens in the Search listener instead.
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

        // Logs the runtime class name, so subclasses would report their own name.
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);

    }

}
