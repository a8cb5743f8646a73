/*
 * Shows the signed-in user's name reservations as tappable cards and starts a payment from a card.
 * buildUserInterface does all the work: it fetches the reservations from NameReservationService
 * under a blocking progress dialog, builds one card per JSON item, and lays out a fixed header
 * above a scrolling list. Tapping a card asks the service how many name extensions the reference
 * has. That count picks one of two payment requests. Each request stores the returned "p_guid" in
 * CIPC.global_guiid before FormNavigator.payment opens the payment screen.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.io.Log;
import com.codename1.l10n.ParseException;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.notifications.LocalNotification;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Component;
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

import formfactory.FormNavigator;

import helper.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import newapps.NameReservation;

import userclasses.StateMachine;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;
import za.co.lanrorix.customer.NewLogin;

public class NameReservationDashboardForm extends SuperForm {

    List<NameReservation> list;

    Form thisForm = this;

    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};

    int namesIndex = 0;

    /**
     * Holds the parsed expiry of the card being built; it is reset to null for each item, so after
     * the loop it holds the value for array index 0 (the last card built), or null.
     */
    Date expiryDate;

    TextField txtName;

    public NameReservationDashboardForm() {
        super("Name Reservation Dashboard");
        hasBackButton = true;
        hasTitle = false;
    }

    /**
     * Only logs; the reservations are loaded inside buildUserInterface, not here.
     */
    public void fetchData() {

        Log.p("Home fetchData", Log.DEBUG);
    }

    public void sendData() {

        Log.p("Home sendData", Log.DEBUG);
    }

    public void buildUserInterface() {

        // The back command returns to a new NewLogin form with a back transition instead of the
        // previous form.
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

        NameReservationService nameReservationService = new NameReservationService();

        Toolbar toolbar = getToolbar();

        if (toolbar == null) {

            toolbar = new Toolbar();

            setToolbar(toolbar);
        }

        toolbar.setTitle("");

        toolbar.getTitleComponent().setUIID("LabelWhite");

        list = new ArrayList<NameReservation>();

        thisForm = this;

        Button btnaddnew = new Button(" ");
        btnaddnew.setUIID("Label");

        Label lblNew = new Label("New");
        Label lblTitle = new Label("Name Reservation");

        Container contBox = new Container(BoxLayout.y());

        lblNew.setUIID("LabelWhiteSmaller");
        lblTitle.setUIID("LabelWhiteSmaller");
        contBox.setUIID("ButtonSmallText");

        Label lbl = new Label();
        lbl.setUIID("LabelWhite");
        Container cnt0 = new Container(new GridLayout(1, 2));
        Container cont4 = new Container(new LayeredLayout());

        contBox.add(lblNew)
                .add(lblTitle);

        cont4.add(contBox)
                .add(btnaddnew);
        cnt0.add(cont4);

        Button btnHome = new Button("Home");

        cnt0.add(btnHome);

        btnHome.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                // Home goes to the "Login" state-machine form, with no source component.
                StateMachine.THIS.showForm("Login", null);
            }
        });

        // Cards are appended here in the loop below; this container becomes the BorderLayout
        // centre.
        final Container cntList = new Container(BoxLayout.y());

        cntList.setScrollableY(true);

        // The form itself does not scroll, so only the card list scrolls and the header stays in
        // place.
        this.setScrollableY(false);

        Label lbltxtProposedName = new Label("Proposed Name");

        lbltxtProposedName.setUIID("LabelWhite");

        Container cnttxt = new Container(BoxLayout.y());
        cnttxt.setUIID("ContainerMargin");

        cnttxt.add(lbltxtProposedName);
        TextField txtName = new TextField();
        txtName.setUIID("TextFieldWhite");

        // Each NameReservation built below gets this same text field, filled with a random
        // ten-letter name.
        txtName.setText(generateRandomName());

        // The service call below runs on the calling thread, so the blocking progress dialog stays
        // up until it returns or throws.
        Dialog dlg = new InfiniteProgress().showInfiniteBlocking();

        JSONArray externalCartItemResponse = null;

        try {

            // Any exception leaves the response null; the list then stays empty but the form is
            // still built.
            externalCartItemResponse = nameReservationService.getUserNames(CIPC.USER_EMAIL, 0, 1);

        } catch (Exception ex) {

            Log.e(ex);

        } finally {

            dlg.dispose();
        }

        Log.p("externalCartItemResponse=" + externalCartItemResponse, Log.DEBUG);

        try {

            if (externalCartItemResponse != null) {

                // Walking from the last element to the first puts the array's last item at the top
                // of the list.
                for (int i = externalCartItemResponse.length() - 1; i >= 0; i--) {

                    JSONObject object = externalCartItemResponse.getJSONObject(i);

                    // The appended "Z" is there for the Z zone field in the parse pattern below. A
                    // missing key makes getString throw JSONException, which ends the whole loop
                    // at the outer catch; cards already added stay in the list.
                    String SExpiryDate = object.getString("ExpiryDate") + "Z";
                    String Status = object.getString("Status");
                    String CreatedDate = object.getString("CreatedDate") + "Z";
                    String names = object.getString("names");
                    String Reference = object.getString("Reference");

                    Log.p("ExpiryDate=" + SExpiryDate + " namesStatus=" + Status + " names=" + names + " Reference=" + Reference + " Date Created=" + CreatedDate, Log.DEBUG);

                    Date dateCreated = null;

                    if (CreatedDate != null) {

                        try {

                            // A parse failure leaves dateCreated null, and the "Date:" line is
                            // then left off the card.
                            dateCreated = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(CreatedDate);

                        } catch (ParseException ex) {
                        }
                    }

                    // Each card's tap handler keeps its own copy of this value (cardExpiryDate).
                    this.expiryDate = null;

                    if (SExpiryDate != null) {

                        try {

                            // A parse failure leaves expiryDate null, which drops the "Expiry
                            // Date:" line and, on tap, forces the else branch of the payment
                            // choice.
                            this.expiryDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(SExpiryDate);

                        } catch (ParseException ex) {
                        }
                    }

                    Label lblStatus = new Label(Status);

                    final Container contCarItem = new Container(BoxLayout.y());

                    final Container contPicture = new Container(BoxLayout.y());

                    final Container contCarDetails = new Container(BoxLayout.y());
                    contCarDetails.setUIID("ListRenderer");

                    contCarItem.setUIID("ContainerWhite");

                    contPicture.setUIID("ContainerCompReg4");

                    contPicture.setLayout(BoxLayout.y());

                    Button btnRemove = new Button("Remove");

                    btnRemove.setUIID("ButtonRemove");

                    names = object.getString("names");

                    contCarDetails.add(new Label("Reference: " + object.getString("Reference")));

                    if (dateCreated != null) {

                        contCarDetails.add(new Label("Date: " + new DateTime(dateCreated).getDate()));
                    }

                    if (expiryDate != null) {

                        contCarDetails.add(new Label("Expiry Date: " + new DateTime(expiryDate).getDate()));
                    }

                    contPicture.add(lblStatus);

                    // "names" holds a JSON array encoded as a string. Only its first object is
                    // read, and an empty array makes get(0) throw, ending the loop like a missing
                    // key.
                    JSONArray namesArray = new JSONArray(names);

                    JSONObject jsonObject2 = (JSONObject) namesArray.get(0);

                    // Reads name1 to name4 with their matching status1 to status4. When the
                    // overall Status is empty, no name labels are added at all.
                    for (int x = 1; x < 5; x++) {

                        boolean nameMissing = jsonObject2.isNull("name" + x);

                        if (nameMissing == false) {

                            if (!jsonObject2.isNull("status" + x)) {

                                String nameStatus = jsonObject2.getString("status" + x);

                                // Example: name1 "Acme", status1 "Approved", Status "Pending"
                                // gives a green "Acme Approved" label, and the "Pending" label is
                                // removed. A name with an empty or null status is shown plain, and
                                // the status label stays.
                                if (nameStatus.length() > 0 && Status.length() > 0) {

                                    // Individual name statuses replace the overall status label
                                    contPicture.removeComponent(lblStatus);

                                    Label lblName = new Label(jsonObject2.getString("name" + x) + " " + jsonObject2.getString("status" + x));

                                    // The match is case-insensitive and partial, so "Not Approved"
                                    // also turns green; any status without "approved" is red.
                                    if (jsonObject2.getString("status" + x).toLowerCase().indexOf("approved") > -1) {

                                        lblName.setUIID("LabelGreen");

                                    } else {

                                        lblName.setUIID("LabelRed");
                                    }

                                    contPicture.add(lblName);

                                } else if (Status.length() > 0) {

                                    Label lblName = new Label(jsonObject2.getString("name" + x));
                                    contPicture.add(lblName);
                                }

                            } else if (Status.length() > 0) {

                                Label lblName = new Label(jsonObject2.getString("name" + x));
                                contPicture.add(lblName);
                            }
                        }
                    }

                    contCarItem.add(contCarDetails).add(contPicture);

                    // Ties the shared text field and this card's container into one
                    // NameReservation.
                    NameReservation nameReservation = new NameReservation();

                    nameReservation.setTxtName(txtName);

                    nameReservation.setContContainer(contCarItem);

                    final Container middle = cntList;

                    btnRemove.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent evt) {

                            middle.revalidate();
                        }
                    });

                    // Transparent button layered over the item so the whole card is tappable
                    Container cont22 = new Container(new LayeredLayout());
                    cont22.add(contCarItem);
                    Button btnHidden = new Button();
                    btnHidden.setUIID("Label");
                    cont22.add(btnHidden);

                    final Dialog dialog = dlg;

                    // Final copies let the tap handler see this card's own reference and expiry
                    // instead of later loop values.
                    final String cardReference = Reference;
                    final Date cardExpiryDate = expiryDate;

                    btnHidden.addActionListener(new ActionListener<ActionEvent>() {
                        public void actionPerformed(ActionEvent evt) {

                            NameReservationService nameReservationService = new NameReservationService();

                            // The extension count for this reference decides the flow. Zero with a
                            // known expiry leads to the extension payment. Any other count, or a
                            // null expiry, leads to the reservation payment in the else branch.
                            int count = nameReservationService.nameextensioncount(cardReference);

                            Log.p("count=" + count, Log.DEBUG);

                            if (count == 0 && cardExpiryDate != null) {
                                // Dialog.show returns true only for the first button, so Cancel or
                                // dismissal returns before any payment request.
                                if (!Dialog.show("Name Extension Notice", "Please click Name Extension Payment to proceed to pay for name extension", "Name Extension Payment", "Cancel")) {
                                    return;
                                }
                                List<RefItem> guids = new ArrayList<RefItem>();
                                // The reference goes in with type code 2, and the same code is
                                // passed to externalPaymentJsn.
                                guids.add(new RefItem(cardReference, 2));
                                String externalPaymentResponse = nameReservationService.externalPaymentJsn(guids, null, null, CIPC.USER_CUSTOMERCODE, 2);
                                Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);

                                try {
                                    // A response that is not valid JSON throws JSONException here,
                                    // so the user sees the error dialog and the form stays put.
                                    JSONObject externalPaymentJson = new JSONObject(externalPaymentResponse);
                                    // The guid is stored globally before navigation. A response
                                    // without "p_guid" throws, shows an error, and the form stays
                                    // put.
                                    CIPC.global_guiid = externalPaymentJson.getString("p_guid");

                                    Log.p("p_GUID = " + CIPC.global_guiid, Log.DEBUG);

                                    dialog.dispose();

                                    FormNavigator.payment(CIPC.global_guiid, false, null);
                                } catch (JSONException ex) {
                                    Log.e(ex);
                                    Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                                }

                            } else {

                                List<RefItem> guids = new ArrayList<RefItem>();

                                // The else branch sends type code 3 for both the item and the
                                // request.
                                guids.add(new RefItem(cardReference, 3));

                                String externalPaymentResponse = nameReservationService.externalPaymentJsn(guids, null, null, CIPC.USER_CUSTOMERCODE, 3);

                                Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);

                                try {

                                    JSONObject externalPaymentJson = new JSONObject(externalPaymentResponse);
                                    // As in the extension branch, a missing "p_guid" throws before
                                    // the notification is scheduled or the form navigates.
                                    CIPC.global_guiid = externalPaymentJson.getString("p_guid");

                                    Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);

                                    dialog.dispose();

                                    // The notification carries the reservation reference so the
                                    // user can see which reservation is being paid.
                                    LocalNotification n = new LocalNotification();
                                    n.setId("payment");
                                    n.setAlertTitle("CIPC Payment");
                                    n.setAlertBody("You are about to pay for the CIPC name reservation " + cardReference);
                                    // The notification fires about 10 ms after scheduling, and a
                                    // REPEAT_NONE repeat means it fires once.
                                    long firetime = System.currentTimeMillis() + (10);
                                    Display.getInstance().scheduleLocalNotification(
                                            n, firetime, LocalNotification.REPEAT_NONE
                                    );

                                    FormNavigator.payment(CIPC.global_guiid, false, null);
                                } catch (JSONException ex) {
                                    Log.e(ex);
                                    Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                                }

                                // Runs after either outcome of the try, including after a failed
                                // response.
                                dialog.dispose();
                            }

                        }
                    });

                    cntList.addComponent(cont22);
                    cntList.revalidate();
                }
            }

            dlg.dispose();

        } catch (JSONException e) {
            Log.e(e);
        }

        dlg.dispose();

        // btnaddnew is layered over the "New / Name Reservation" labels with a Label style, so a
        // tap anywhere on that block opens the new-reservation form.
        btnaddnew.addActionListener(e -> {
            FormNavigator.nameReservationNew(true);
        });

        // The header row goes north and the card list fills the centre; both are added only after
        // the fetch and all card building are done.
        this.addComponent(BorderLayout.NORTH, cnt0);
        this.addComponent(BorderLayout.CENTER, cntList);
    }

    public void postShow() {

        Log.p(getClass().getName() + " post show", Log.DEBUG);
    }

    /**
     * Returns true for null or empty input. Otherwise it returns true only when every character is
     * an ASCII letter, a digit or a space; "Acme 2" passes and "Acme-2" fails. The loop keeps
     * scanning after a failure, but the result does not change.
     */
    public static boolean isAlphaNumeric(String s) {

        boolean isValid = true;
        if (s != null && s.length() != 0) {

            for (int i = 0; i < s.length(); i++) {

                char ch = s.charAt(i);

                if (!((ch >= 'A' && ch <= 'Z')
                        || (ch >= 'a' && ch <= 'z')
                        || (ch >= '0' && ch <= '9') || ch == ' ')) {

                    isValid = false;
                }
            }
        }

        return isValid;
    }

    /**
     * Builds a ten-character name from lowercase ASCII letters, using a new Random on each call.
     */
    public static String generateRandomName() {

        Random rand = new Random();
        String name = "";

        for (int i = 0; i < 10; i++) {

            String alphabet = "abcdefghijklmnopqrstuvwxyz";
            // nextInt(26) gives 0 to 25, an index into the 26-letter alphabet; for example, 0 adds
            // 'a' and 25 adds 'z'.
            name += alphabet.charAt(rand.nextInt(26));
        }

        return name;
    }

    /**
     * The icon is built from the label's style at the given scale. Text position
     * Component.BOTTOM places the text under the icon.
     */
    public void addImage(Button button, Label label, int scale, char icon) {

        // The icon takes its colour and font size from the label's style, not the button's, so the
        // icon can look different from the button text.
        FontImage fontImage = FontImage.createMaterial(icon, label.getStyle(), scale);

        button.setTextPosition(Component.BOTTOM);

        button.setIcon(fontImage);
    }
}
