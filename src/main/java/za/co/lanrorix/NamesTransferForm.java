/*
 * Moves an already paid name reservation reference to another user, then sends the user to pay the
 * transfer fee. The Transfer handler checks the reference and target fields, posts a JSON transfer
 * request, wraps the returned reference in a RefItem and asks for an external payment. The guid
 * from that payment reply is stored in a static field and passed to the payment navigation. Two
 * NameReservationService instances are used: one created during each build for the transfer call,
 * and one created in the constructor for the payment call.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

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

import java.util.ArrayList;
import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;

public class NamesTransferForm extends SuperForm {

    List<NameReservation> list;
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;
    /**
     * Created once in the constructor and used only for the external payment request.
     */
    NameReservationService service;

    public NamesTransferForm() {
        super("Name Transfer");

        hasBackButton = true;
        hasTitle = false;

        service = new NameReservationService();
    }

    @Override
    public void buildUserInterface() {

        NameReservationService nameReservationService = new NameReservationService();

        //back button
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);

                // Back goes to the login screen through the navigator, not to whichever form came
                // before.
                FormNavigator.newLogin(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);
        super.getToolbar().setUIID("Label");

        //this form
        setUIID("Background");

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");

        tb.getTitleComponent().setUIID("LabelWhite");

        setLayout(BoxLayout.y());

        Label li = new Label("Name Reservation Reference");
        Container cc = new Container(BoxLayout.y());
        cc.setUIID("ContainerMargin");
        cc.add(li);
        TextField txtNameRef = new TextField();
        txtNameRef.setUIID("TextFieldNameSearch");

        Label lori = new Label("Originating User");
        Container cor = new Container(BoxLayout.y());
        cor.setUIID("ContainerMargin");
        cor.add(lori);
        TextField txtOriginatingUser = new TextField();
        txtOriginatingUser.setUIID("TextFieldNameSearch");

        Label lctt = new Label("New Customer Transfer");
        Container cont = new Container(BoxLayout.y());
        cont.setUIID("ContainerMargin");
        cont.add(lctt);
        TextField txtTransferTo = new TextField();
        txtTransferTo.setUIID("TextFieldNameSearch");

        // In the simulator the fields are prefilled, so a transfer can be tried without typing.
        if (Display.getInstance().isSimulator()) {
            txtOriginatingUser.setText("sender.user@mail.example");
            txtNameRef.setText("60000004313");
            txtTransferTo.setText("target.user@mail.example");
        }

        Button transferButton = new Button("Transfer");

        transferButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                String referenceNumber = txtNameRef.getText();
                String transferTo = txtTransferTo.getText();

                // Errors are collected into one string, each ending in a newline, so a single
                // dialog can show both missing-field messages at once.
                String errors = "";

                // The reference and target are only checked for being empty; nothing else about
                // their format is validated here.
                if (referenceNumber.length() == 0) {
                    errors += "Please enter an existing reference that has been paid for.\n";
                }

                if (transferTo.length() == 0) {
                    errors += "Please enter an email address of the person you would like to transfer to.\n";
                }

                if (errors.length() == 0) {
                    try {
                        // The request body holds a fixed platform value, the typed reference, the
                        // signed-in user's email read from a static field, and the typed target
                        // address.
                        JSONObject nameTransferJson = new JSONObject();
                        nameTransferJson.put("platform", "mobile");
                        nameTransferJson.put("oldreference", referenceNumber);
                        nameTransferJson.put("originatingUser", CIPC.USER_EMAIL);
                        nameTransferJson.put("targetUser", transferTo);

                        // The transfer request is made on the same service instance that was
                        // created during this build.
                        String transferRefResponse = nameReservationService.transferName(nameTransferJson);

                        Log.p("Transer response = " + transferRefResponse, Log.DEBUG);

                        // Only null counts as a failed transfer. Any other reply, even an empty
                        // one, is used as the new reference with a second argument of 9, and the
                        // payment call passes 2 as its last argument.
                        if (transferRefResponse != null) {

                            List<RefItem> refItems = new ArrayList<>();
                            RefItem refItem = new RefItem(transferRefResponse, 9);
                            refItems.add(refItem);

                            String externalPaymentResponse = service.externalPaymentJsn(refItems, null, null, CIPC.USER_CUSTOMERCODE, 2);
                            Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);
                            try {
                                // The payment reply must be JSON with p_guid. If not, an error
                                // dialog is shown and the user stays on this form.
                                JSONObject responseObject = new JSONObject(externalPaymentResponse);

                                CIPC.global_guiid = responseObject.getString("p_guid");
                                Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);

                                // Navigation happens only after the guid has been stored in the
                                // static field that the payment screen reads.
                                FormNavigator.payment(CIPC.global_guiid, false, null);
                            } catch (JSONException ex) {
                                Log.e(ex);
                                Dialog.show("Error", "There was an error when trying to prepare the payment for your name transfer. Please contact the CIPC.", "Ok", null);
                            }
                        } else {
                            Dialog.show("Error",
                                    "There was an error when tyring to transfer your name reference. Please contact the CIPC.",
                                    "Ok", null);
                        }
                    } catch (JSONException ex) {
                        // This outer catch covers failures while building the request JSON; they
                        // are logged without any dialog.
                        Log.e(ex);
                    }
                } else {
                    // When either field is empty, no request is sent and all the collected
                    // messages are shown together.
                    Dialog.show("Error", errors, "Ok", null);
                }
            }
        });

        Container ccont = new Container(BoxLayout.y());
        ccont.setUIID("Blur");
        // Top to bottom, the screen shows the reference label, the reference field, the target
        // label, the target field and the Transfer button.
        ccont.add(cc).add(txtNameRef).add(cont).add(txtTransferTo).add(transferButton);
        add(ccont);

    }

    @Override
    public void fetchData() {
        // Logs the call and does nothing else.
        Log.p("Home fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Home sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        // Only logs the class name once the form is shown.
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
}
