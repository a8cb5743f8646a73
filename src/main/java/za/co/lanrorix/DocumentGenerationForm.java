/*
 * Lets a signed-in user request a document by reference number, either picked from their own
 * records of a chosen type or typed in by hand. A picker sets the mode: entries 1 to 3 fetch the
 * user's records from NameReservationService and list them as tappable cards, and entry 4 shows a
 * free-text reference panel. Both paths then run the same steps. The service reports the user's
 * document credits. With none left, a payment is prepared and the payment form opened, and
 * otherwise the document is emailed and FormNavigator.newLogin is shown. Static fields on CIPC and
 * StateMachine carry the reference, the payment id and the last form name into the payment flow.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.layouts.LayeredLayout;
import com.codename1.ui.spinner.Picker;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import newapps.NameReservation;

import userclasses.StateMachine;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;
import za.co.lanrorix.customer.NewLogin;

public class DocumentGenerationForm extends SuperForm {

    /**
     * Static, so the last picker choice is shared by every instance and outlives this form; only
     * the picker listener writes these two fields.
     */
    static int selectedIndexInt;
    static String selectedIndexString = "";

    Date expiryDate;
    List<NameReservation> list;
    NameReservationService service;

    //UI
    TextField txtName;

    /**
     * Used by the return-button listeners to bring this form back with a backward transition once
     * the payment form is left; assigned again in buildUserInterface.
     */
    Form thisForm = this;

    //Data
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;

    /**
     * Each new instance clears the shared document reference and paid flag, so they only hold
     * values set after this form was created.
     */
    public DocumentGenerationForm() {
        super("");

        CIPC.DOC_GEN_REF = "";
        hasBackButton = true;
        hasTitle = false;
        CIPC.isDocGenPaid = false;
    }

    @Override
    public void buildUserInterface() {
        service = new NameReservationService();

        // The device back key runs the default command handling and then shows the form built by
        // NewLogin with a backward transition.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                new NewLogin().showBack();
            }
        };

        super.getToolbar().setBackCommand(physicalBackButton);

        super.getToolbar().setUIID("Label");
        setUIID("Background");

        setLayout(new BorderLayout());

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }

        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");

        list = new ArrayList<>();
        thisForm = this;
        Button btnNew = new Button(" ");
        btnNew.setUIID("Label");

        Label title = new Label("New");
        Label title2 = new Label("Name Reservation");

        Container cont = new Container(BoxLayout.y());
        title.setUIID("LabelWhiteSmaller");
        title2.setUIID("LabelWhiteSmaller");
        cont.setUIID("ButtonSmallText");

        Label add = new Label();
        add.setUIID("LabelWhite");

        Container contActions = new Container(new GridLayout(1, 2));

        Container contButtonNWAction = new Container(new LayeredLayout());

        cont.add(title).add(title2);
        contButtonNWAction.add(cont).add(btnNew);
        contActions.add(contButtonNWAction);

        Button btnHome = new Button("Home");
        contActions.add(btnHome);

        btnHome.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                StateMachine.THIS.showForm("Login", null);
            }
        });

        Container contLeft = new Container(BoxLayout.y());
        contLeft.setScrollableY(true);
        setScrollableY(false);

        //Right ToolBar
        Label lblRight = new Label("Proposed Name");

        lblRight.setUIID("LabelWhite");

        Container right = new Container(BoxLayout.y());
        right.setUIID("ContainerMargin");
        right.add(lblRight);

        // The lookup's result is not kept. It gets no progress dialog: one disposed while this
        // form is built would take the previous form back as this form is shown.
        try {
            service.getUserNames(CIPC.USER_EMAIL, 0, 1);
        } catch (Exception ex) {
            Log.e(ex);
        }

        btnNew.addActionListener((ActionEvent evt) -> {
            FormNavigator.nameReservationNew(true);
        });

        Label documentLabel = new Label(" Select Document to Generate");
        documentLabel.setUIID("LabelBlack");

        // Index 0 is a prompt, not a document type; indexes 1 to 4 select the switch cases in the
        // listener below, so reordering these strings changes which branch runs.
        Picker pkSelectedDocument = new Picker();
        pkSelectedDocument.setStrings("Select Document Type", "Name Reservation", "Company", "Co-Operative", "Other Type");
        pkSelectedDocument.setSelectedStringIndex(0);

        Button checkout = new Button("Checkout");
        checkout.setUIID("ButtonNoMargin");

        Container contDocSelect = new Container(BoxLayout.y());
        contDocSelect.setUIID("ContainerWhite");

        Container contContent = new Container(BoxLayout.y());

        Container contOther = new Container(BoxLayout.y());
        contOther.setUIID("ContainerWhite");

        TextField txtRef = new TextField();
        Container contInfo = new Container(BoxLayout.y());
        contInfo.setUIID("ContainerMarginDG");
        SpanLabel lblInfo = new SpanLabel();
        lblInfo.setText("Please enter CIPC Reference or Company Registration number that you like to request documents for.");
        lblInfo.setTextUIID("LabelBlack");
        contInfo.add(lblInfo);

        Button btnInvoice = new Button("Request Document");
        contOther.add(contInfo);
        contOther.add(txtRef);
        contOther.add(btnInvoice);

        txtRef.setUIID("TextArea");

        contDocSelect.add(documentLabel).add(pkSelectedDocument);

        addComponent(BorderLayout.NORTH, contDocSelect);
        addComponent(BorderLayout.CENTER, contContent);

        // Runs on each selection; choosing a type again rebuilds the centre area, because
        // loadReferences and case 4 both clear contContent first.
        pkSelectedDocument.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ed
            ) {
                selectedIndexInt = pkSelectedDocument.getSelectedStringIndex();
                selectedIndexString = pkSelectedDocument.getSelectedString();
                switch (selectedIndexInt) {
                    case 0:
                        Dialog.show("Error", "Please select the type of document you would like to request.", "Ok", null);
                        break;
                    case 1:
                        // Each list entry passes its own type code to getuserlist; the mapping is
                        // by picker index, so index 1 always loads NM records.
                        loadReferences(contContent, "NM");
                        break;
                    case 2:
                        loadReferences(contContent, "CR");
                        break;
                    case 3:
                        loadReferences(contContent, "CO");
                        break;
                    case 4:
                        contContent.removeAll();
                        SpanLabel lbl = new SpanLabel();
                        lbl.setText("Enter Reference number for the document you would like to request.");

                        // In the simulator the field is prefilled with a fixed reference so the
                        // flow can be tried without typing.
                        if (Display.getInstance().isSimulator()) {
                            txtRef.setText("60000008094");
                        }

                        // The same panel and text field objects are reused on every selection, so
                        // a reference typed earlier is still there when Other Type is picked
                        // again.
                        if (!contContent.contains(contOther)) {

                            contContent.add(contOther);
                            contContent.revalidate();

                        }

                        // Added once only, as "Other Type" can be picked again.
                        if (btnInvoice.getListeners() == null) btnInvoice.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent evt
                            ) {
                                // The blocking progress dialog goes up before any network call,
                                // and each branch below disposes it, or the user would be left
                                // behind it.
                                Dialog ip = new InfiniteProgress().showInfiniteBlocking();
                                String refNumber = txtRef.getText();

                                if (refNumber.length() == 0) {
                                    Dialog.show("Error", "Please enter a reference number.", "Ok", null);
                                    ip.dispose();
                                } else {
                                    // The credits reply is compared as text here: only exactly "0"
                                    // or "-1" leads to payment, and any other reply, such as "2",
                                    // takes the email branch.
                                    String docCredits = service.checkuserdoccredits(CIPC.USER_EMAIL, refNumber);
                                    Log.p("Result checkUserCredit=" + docCredits, Log.DEBUG);
                                    // No credits left: the document has to be paid for first
                                    if(docCredits.equals("0") || docCredits.equals("-1")){
                                        List<RefItem> refItems = new ArrayList<>();

                                        // The item code 32 and the final argument 4 to
                                        // externalPaymentJsn are passed unchanged; the list-picked
                                        // path in loadReferences sends the same values.
                                        RefItem ref = new RefItem(refNumber, 32);
                                        refItems.add(ref);

                                        String externalPayment = service.externalPaymentJsn(refItems, null, null, CIPC.USER_CUSTOMERCODE, 4);
                                        Log.p("externalPayment response = " + externalPayment, Log.DEBUG);
                                        // Handed to the payment form as its way back. Its listener
                                        // is attached after navigation returns, but still before
                                        // the user can tap it, and the tap shows this form again.
                                        Button btnReturnNM = new Button("Document Generation");
                                        try {

                                            // A reply without "p_guid", or one that is not JSON,
                                            // throws. The catch closes the progress dialog and
                                            // shows an error, and the user stays on this form.
                                            CIPC.global_guiid = new JSONObject(externalPayment).getString("p_guid");
                                            Log.p("p_GUID = " + CIPC.global_guiid, Log.DEBUG);
                                            // Set only once a payment id was read, so the shared
                                            // reference and the shared id always describe the same
                                            // payment.
                                            CIPC.DOC_GEN_REF = refNumber;
                                            ip.dispose();
                                            StateMachine.LAST_FORM = "DOCUMENT_GENERATION";
                                            FormNavigator.payment(refNumber, false, btnReturnNM);
                                        } catch (JSONException ex) {
                                            ip.dispose();
                                            Log.e(ex);
                                            Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                                        }

                                        btnReturnNM.addActionListener(new ActionListener() {
                                            @Override
                                            public void actionPerformed(ActionEvent evt
                                            ) {
                                                thisForm.showBack();
                                            }
                                        });
                                    }else {
                                        // With credit, the document is requested by email.
                                        // Dialog.show is modal, so the progress dialog stays
                                        // underneath until the user taps Ok.
                                        service.emailuserrequest(CIPC.USER_EMAIL, refNumber);
                                        Dialog.show("Success", "The document for reference number " + refNumber + " has been emailed to you", "Ok", null);
                                        ip.dispose();
                                        FormNavigator.newLogin(false);
                                    }
                                }
                            }
                        });

                        break;
                }
            }
        });

    }

    /**
     * Replaces the centre content with one card per record the service returns for typeCode. The
     * reply must be a JSON object whose "record" array holds objects with ReferenceNumber, EntNo
     * and Description. A non-JSON reply or a missing key throws and is logged, and any cards added
     * before the failure stay, so a bad first record leaves the area empty. Example: a record with
     * ReferenceNumber "R1" becomes a card reading "Reference Number: R1" above its enterprise
     * number and description.
     */
    private void loadReferences(Container contContent, String typeCode) {
        contContent.removeAll();
        String userListResponse = service.getuserlist(CIPC.USER_EMAIL, typeCode);
        Log.p("getuserlist response=" + userListResponse, Log.DEBUG);

        try {

            JSONObject jsnObj = new JSONObject(userListResponse);
            JSONArray namesList = jsnObj.getJSONArray("record");
            for (int i = 0; i < namesList.length(); i++) {

                JSONObject nameObj = namesList.getJSONObject(i);
                final String ReferenceNumber = nameObj.getString("ReferenceNumber");
                String EntNo = nameObj.getString("EntNo");
                String Description = nameObj.getString("Description");

                Label lblRef = new Label("Reference Number: " + ReferenceNumber);
                Label lblEntNo = new Label("Enterprise Number: " + EntNo);
                Label lblDescription = new Label("Description: " + Description);

                // The button is layered over the detail labels so a tap anywhere on the card
                // starts the request for that record.
                Container contDocument = new Container(new LayeredLayout());
                // Empty text with the Label UIID, so the overlay draws nothing over the details.
                Button btnAction = new Button("", "Label");
                Container contDocDetails = new Container(BoxLayout.y());
                contDocDetails.add(lblRef).add(lblEntNo).add(lblDescription);
                contDocument.add(contDocDetails).add(btnAction);
                contDocument.setUIID("ContainerWhite");

                contContent.add(contDocument);

                btnAction.addActionListener(new ActionListener<ActionEvent>() {
                    @Override
                    public void actionPerformed(ActionEvent evt
                    ) {
                        Dialog ip = new InfiniteProgress().showInfiniteBlocking();
                        // Taken from the final local captured for this record, so each card
                        // requests its own reference.
                        String refNumber = ReferenceNumber;

                        // Only true if the server sent an empty ReferenceNumber for this record.
                        if (refNumber.length() == 0) {
                            Dialog.show("Error", "Please enter a reference number.", "Ok", null);
                            ip.dispose();
                        } else {
                            String docCredits = service.checkuserdoccredits(CIPC.USER_EMAIL, refNumber);
                            Log.p("Result checkUserCredit=" + docCredits, Log.DEBUG);
                            // No credits left: the document has to be paid for first
                            if(Integer.parseInt(docCredits)<1){
                                List<RefItem> refItems = new ArrayList<>();

                                RefItem ref = new RefItem(ReferenceNumber, 32);
                                refItems.add(ref);

                                String externalPayment = service.externalPaymentJsn(refItems, null, null, CIPC.USER_CUSTOMERCODE, 4);
                                Log.p("externalPayment response = " + externalPayment, Log.DEBUG);
                                Button btnReturnNM = new Button("Document Generation");
                                try {

                                    CIPC.global_guiid = new JSONObject(externalPayment).getString("p_guid");
                                    Log.p("p_GUID = " + CIPC.global_guiid, Log.DEBUG);
                                    // Disposed once the payment id is read; when reading fails,
                                    // the catch disposes it instead.
                                    ip.dispose();
                                    CIPC.DOC_GEN_REF = refNumber;
                                    ip.dispose();
                                    StateMachine.LAST_FORM = "DOCUMENT_GENERATION";
                                    FormNavigator.payment(refNumber, false, btnReturnNM);
                                } catch (JSONException ex) {
                                    ip.dispose();
                                    Log.e(ex);
                                    Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                                }

                                btnReturnNM.addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent evt
                                    ) {
                                        thisForm.showBack();
                                    }
                                });
                            }else {
                                service.emailuserrequest(CIPC.USER_EMAIL, refNumber);
                                Dialog.show("Success", "The document for reference number " + refNumber + " has been emailed to you", "Ok", null);
                                ip.dispose();
                                FormNavigator.newLogin(false);
                            }
                        }
                    }
                });
            }

            // Cards were added to a container that may already be showing, so it is laid out again
            // and redrawn.
            contContent.repaint();
            contContent.revalidate();
        } catch (JSONException ex) {
            Log.e(ex);
        }
    }

    @Override
    public void fetchData() {
        // Nothing is loaded or saved by this form; fetchData and sendData only write a debug line.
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

    /**
     * Builds a 10-letter lowercase string, each letter picked uniformly by nextInt(26) from the
     * alphabet, for example something like "qwhzkaplme". Nothing checks uniqueness, so two calls
     * can return the same name.
     */
    public static String generateRandomName() {

        Random rand = new Random();
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        String name = "";
        for (int i = 0; i < 10; i++) {
            name = name + alphabet.charAt(rand.nextInt(alphabet.length()));
        }
        return name;
    }

    /**
     * Sets a material icon of the given size, styled like origTitle, on
     * button c.
     */
    public void addImage(Button c, Label origTitle, int size, char img) {

        // createMaterial takes its colour and font from origTitle's style, so the icon matches
        // that label.
        FontImage toggleIcon
                = FontImage.createMaterial(img, origTitle.getStyle(), size);
        // BOTTOM places the button text below the icon.
        c.setTextPosition(Label.BOTTOM);
        c.setIcon(toggleIcon);
    }
}
