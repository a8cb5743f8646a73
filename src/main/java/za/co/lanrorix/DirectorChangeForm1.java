/*
 * Takes an enterprise number, asks the address details service for that entity, and shows the
 * returned enterprise name in a Yes/No dialog. Only a Yes stores the number in CIPC.ENT_NUMBER and
 * opens DirectorChangeForm2, which is how the number reaches the later steps.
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

import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

/**
 * Looks up a company by enterprise number. After the user confirms, it opens the next director
 * change step for that company.
 */
public class DirectorChangeForm1 extends SuperForm {

    TextField txtName;
    /**
     * Created in the constructor. The search handler makes its own NameReservationService instance
     * instead of using this one.
     */
    NameReservationService service;

    Form thisForm = this;
    String names[] = {"Nothing","Nothing", "Nothing","Nothing"};
    int namesIndex = 0;
    List<NameReservation> list;

    public DirectorChangeForm1() {
        super("Director Changes");
        hasBackButton = true;
        hasTitle = false;
        service = new NameReservationService();
    }


    @Override
    public void buildUserInterface() {
        // The back command opens the login flow through newLogin(false), not the previous form.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.newLogin(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);
        super.getToolbar().setUIID("Label");

        setUIID("Background");

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");

        Label lblName = new Label("Enterprise Number:");
        Container container = new Container(BoxLayout.y());
        container.setUIID("ContainerMargin");
        container.add(lblName);

        TextField txtNameRef = new TextField();
        txtNameRef.setUIID("TextFieldNameSearch");
        // The hint shows the expected year/number/suffix layout, but the text is not checked
        // against it before the search.
        txtNameRef.setHint("YYYY/000000/07");
        if (Display.getInstance().isSimulator()) {
            // The simulator is prefilled with a sample number so that the lookup can be tried
            // without typing.
            txtNameRef.setText("2019/617145/07");
        }


        Button btnSearch = new Button("Search");
        btnSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                String strEntNum = txtNameRef.getText();
                // Only an empty field is rejected here. Any other text is sent to the service
                // unchanged.
                if (strEntNum.length() == 0)
                {
                    Dialog.show("Error", "Please enter Enterprise Number.", "", null);
                    return;
                }

                try {
                    // A blocking progress dialog covers the service call. It is disposed before
                    // the result is read, so it is gone before the Yes/No dialog appears.
                    Dialog inifDialog = new InfiniteProgress().showInfiniteBlocking();
                    JSONObject addressDetails = new NameReservationService().getAddressDetails(strEntNum);
                    inifDialog.dispose();

                    // Dialog.show returns true for "Yes", and only then does the next form open,
                    // carrying the entered number. A result without "enterprisename" throws
                    // JSONException, and the user is told that no company was found.
                    if (Dialog.show("Entity Found", "We have found your company details. Company Name: " + addressDetails.getString("enterprisename") + ".\n\nWould you like to continue to change the directors of your Company.", "Yes", "No"))
                    {
                        CIPC.ENT_NUMBER = strEntNum;
                        // A "No" answer leaves the user on this form with the number still in the
                        // field.
                        new DirectorChangeForm2().show();
                    }

                } catch (JSONException ex) {
                    Log.e(ex);
                    Dialog.show("Error", "We could not find your company details. Please check the Enterprise Number.", "Ok", null);
                }
            }
        });

        // The label container, the field and the button stack in one column under the "Blur"
        // style.
        Container container1 = new Container(BoxLayout.y());
        container1.setUIID("Blur");
        container1.add(container).add(txtNameRef);
        container1.add(btnSearch);


        add(container1);
    }


    /**
     * fetchData, sendData and postShow only write debug log lines.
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
