/*
 * Lets the user type proposed company names, checks each one against the name search service,
 * collects up to four available ones in an on-screen list, and then sends them off for payment.
 * buildUserInterface fetches the customer's external cart items once, but only logs their created
 * dates, and then wires up the Add and Checkout buttons. The shared `list` of NameReservation
 * objects is the state that links the two handlers: Add appends to it, each row's Remove button
 * takes from it, and Checkout copies it into a four-slot name array. Checkout creates a name
 * request, turns the returned reference into an external payment, stores the returned guid in a
 * static field and opens the payment flow with that guid.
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
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;

public class NameReservationNewForm extends SuperForm {

    /**
     * Holds the names the search service accepted, in the order they were added. The Add handler
     * caps its size at four, and buildUserInterface makes it a new empty list each time it runs.
     */
    List<NameReservation> list;
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;

    public NameReservationNewForm() {
        super("New Name Reservation");

        hasBackButton = true;
        hasTitle = false;

    }

    @Override
    public void buildUserInterface() {

        //back button
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);

                // Going back always builds a fresh dashboard form and shows it with a backward
                // transition; nothing typed on this form is kept.
                new NameReservationDashboardForm().showBack();
            }
        };
        // Setting this as the toolbar's back command makes the device back key run the same
        // command as the toolbar's back button.
        super.getToolbar().setBackCommand(physicalBackButton);
        super.getToolbar().setUIID("Label");

        //this form
        setUIID("Background");
        NameReservationService nameReservationService = new NameReservationService();
        // The cart is fetched synchronously while the form is being built, keyed by the signed-in
        // customer's code held in a static field, and the result is used directly on the next
        // line.
        JSONArray cartItems = nameReservationService.getExternalCartItem(CIPC.USER_CUSTOMERCODE);
        Log.p("cartItems size " + cartItems.length(), Log.DEBUG);

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");

        tb.getTitleComponent().setUIID("LabelWhite");

        list = new ArrayList<NameReservation>();
        thisForm = this;

        // A single-cell grid makes the one BorderLayout container added at the end fill the whole
        // form.
        setLayout(new GridLayout(1, 1));

        Container namesPanelNorth = new Container(BoxLayout.y());
        Container namesContainer = new Container(BoxLayout.y());
        // Each accepted name's row is added here, and each row's Remove button takes its own row
        // back out, so this container mirrors `list`.
        namesContainer.setScrollableY(true);
        Container namesPanelCenter = new Container(BoxLayout.y());
        namesPanelCenter.setScrollableY(true);

        // For each cart item the reference, amount, description and created date are read. A
        // missing key throws JSONException, which is logged and skips only that item before the
        // loop moves on.
        for (int i = 0; i < cartItems.length(); i++) {
            try {
                JSONObject itemjson = cartItems.getJSONObject(i);

                String ref = itemjson.getString("reference");
                double amount = itemjson.getDouble("amount");
                String typedesc = itemjson.getString("servicetypedescription");
                String createdDate = itemjson.getString("createddate");
                if (createdDate != null) {
                    try {
                        // A created date that doesn't fit this pattern, including its numeric zone
                        // offset, is logged as an error and otherwise ignored; a parsed date is
                        // only logged.
                        Date vDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(createdDate);
                        Log.p("createddate=" + vDate, Log.DEBUG);
                    } catch (ParseException ex) {
                        Log.e(ex);
                    }
                }

                Container cartItemContainer = new Container();
                Button btnCartItemRemove = new Button();
            } catch (JSONException ex) {
                Log.e(ex);
            }

        }

        Container namesPanelSouth = new Container(BoxLayout.y());

        Label Li = new Label("Proposed Name");
        Container cc = new Container(BoxLayout.y());
        cc.setUIID("ContainerMargin");
        cc.add(Li);
        TextField nameSearchTextField = new TextField();
        nameSearchTextField.setUIID("TextFieldNameSearch");

        // In the simulator the field is prefilled with a random ten-letter name, so the search can
        // be tried without typing.
        if (Display.getInstance().isSimulator()) {
            nameSearchTextField.setText(generateRandomName());
        }

        Button btnAddNameToList = new Button("Add");

        // Checks run in this order: empty input, four-name cap, case-insensitive duplicate, and
        // only then the remote search. Each failed check shows a dialog and returns before any
        // network call.
        btnAddNameToList.addActionListener(e -> {
            String nameSearchText = nameSearchTextField.getText();
            Log.p("clicked: " + nameSearchText, Log.DEBUG);
            //validate name
            if (nameSearchText == null || nameSearchText.length() == 0) {
                Dialog.show("Error", "Please type in a Proposed Name.", "Ok", null);
                return;
            }

            // The cap is tested with == 4, which holds because names only enter `list` through
            // this handler, one per click.
            if (list.size() == 4) {
                Dialog.show("Error", "You may only submit up to four Proposed Names.", "Ok", null);
                return;
            }

            // Duplicates are compared ignoring case, so "abc" is rejected once "ABC" is in the
            // list. The loop runs to the end even after a hit, which doesn't change the result.
            boolean alreadyAdded = false;
            for (NameReservation item : list) {
                if (item.getName().equalsIgnoreCase(nameSearchText)) {
                    alreadyAdded = true;
                }
            }

            if (alreadyAdded == true) {
                Dialog.show("Error", "You have already added the Proposed Name. Please try another name.", "Ok", null);
                return;
            }

            // A blocking progress dialog is shown before the synchronous search, and every way out
            // of this handler below disposes it.
            Dialog ip = new InfiniteProgress().showInfiniteBlocking();

            String namesearchResponse = nameReservationService.namesearch(nameSearchText);
            Log.p("namesearch response2 = " + namesearchResponse, Log.DEBUG);

            // A null or empty reply is treated as a failed search and reported as error 1.1.
            if (namesearchResponse == null || namesearchResponse.length() == 0) {
                ip.dispose();
                Dialog.show("Error", "Something went wrong when we were searching for your Proposed Name  (error 1.1)", "Ok", null);
                return;
            }
            JSONObject jsonObj2;
            try {
                jsonObj2 = new JSONObject(namesearchResponse);

                // Both p_code and p_message must be present. If either is missing, JSONException
                // is thrown and only logged, and the user sees no dialog.
                String score = jsonObj2.getString("p_code"); // get an object and get a value by variable name
                String p_message = jsonObj2.getString("p_message"); // get an object and get a value by variable name

                Log.p("score = " + score, Log.DEBUG);
                Log.p("p_message = " + p_message, Log.DEBUG);

                // A p_code of "0" means the name is available and is added to the list. Any other
                // code shows the service's p_message as the reason.
                switch (score) {
                    case "0":
                        // the name is available, add it to the list of proposed names
                        Log.p("name reservation available", Log.DEBUG);

                        Label lb = new Label("");
                        lb.setText(nameSearchText);
                        // create the new name search panel at this point
                        Container cont = new Container(new GridLayout(1, 1));
                        cont.setUIID("ContainerMargin");
                        Container inCont = new Container();
                        inCont.setLayout(new BorderLayout());
                        Button btn = new Button("Remove");
                        btn.setUIID("ButtonRemove");
                        inCont.add(BorderLayout.CENTER, lb);
                        inCont.add(BorderLayout.EAST, btn);
                        inCont.setUIID("ListRenderer");
                        cont.add(inCont);

                        NameReservation nameReservation = new NameReservation();
                        nameReservation.setName(nameSearchText);
                        // Besides the name text, the entry keeps references to the shared search
                        // field and to its own row container.
                        nameReservation.setTxtName(nameSearchTextField);
                        nameReservation.setContContainer(cont);
                        list.add(nameReservation);

                        // Remove takes out exactly this entry, captured by the listener, along
                        // with its row, which frees a slot under the four-name cap.
                        btn.addActionListener(new ActionListener() {

                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                list.remove(nameReservation);
                                namesContainer.removeComponent(cont);
                                namesContainer.revalidate();
                            }
                        });
                        namesContainer.addComponent(cont);
                        namesContainer.revalidate();

                        ip.dispose();
                        break;
                    default:
                        // the name cannot be used, show the reason returned by the service
                        ip.dispose();
                        Dialog.show("Error", p_message, "Ok", null);
                        Log.p("Error: " + p_message, Log.DEBUG);
                        break;
                }
            } catch (JSONException ex) {
                Log.e(ex);
            }
            nameSearchText.length();
            isAlphaNumeric(nameSearchText);

            // This final dispose also covers the JSON error path, where neither switch branch
            // disposed the dialog.
            ip.dispose();
        });
        Button btnAddtoCart = new Button("Add to Cart");
        Button btnViewCart = new Button("View Cart");
        Button btnCheckout = new Button("Checkout");

        namesPanelNorth.add(cc).add(nameSearchTextField).add(btnAddNameToList);
        namesPanelSouth.add(btnCheckout);

        // The accepted name rows sit above the centre panel, and both go in the centre region
        // between the input controls and the Checkout button.
        Container yc = BoxLayout.encloseY(namesContainer, namesPanelCenter);

        Container bl = new Container(new BorderLayout());
        bl.setUIID("ContainerWhite");
        bl.add(BorderLayout.NORTH, namesPanelNorth);
        bl.add(BorderLayout.CENTER, yc);
        bl.add(BorderLayout.SOUTH, namesPanelSouth);

        add(bl);

        btnCheckout.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                // At least one accepted name is needed before any request is sent to the service.
                if (list.isEmpty()) {
                    Dialog.show("Add a Name", "Please enter and add a Proposed Name before clicking on Add To Cart.", "Ok", null);
                    return;
                }
                Dialog ip2 = new InfiniteProgress().showInfiniteBlocking();

                // Slots that aren't filled keep "Nothing". For example, two names give {first,
                // second, "Nothing", "Nothing"}. Because `list` never grows past four, the index
                // below stays in range.
                String[] names2 = {
                    "Nothing",
                    "Nothing",
                    "Nothing",
                    "Nothing"
                };

                for (int i = 0; i < list.size(); i++) {
                    names2[i] = list.get(i).getName();
                }

                // A non-null, non-empty reply is taken as the new request's reference. It is
                // wrapped as the only RefItem, with a second argument of 1, and the payment call
                // passes 1 as its last argument.
                String createNameRequestResponse = nameReservationService.createNameRequest(names2, CIPC.USER_CUSTOMERCODE);

                Log.p("createNameRequestResponse = " + createNameRequestResponse, Log.DEBUG);

                if (createNameRequestResponse != null && createNameRequestResponse.length() != 0) {

                    List<RefItem> refs = new ArrayList<>();
                    RefItem refItem = new RefItem(createNameRequestResponse, 1);
                    refs.add(refItem);

                    String externalPaymentResponse = nameReservationService.externalPaymentJsn(refs, null, null, CIPC.USER_CUSTOMERCODE, 1);
                    Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);
                    try {
                        // The payment reply must be JSON with a p_guid key. The guid is stored in
                        // a static field that PaymentForm reads to build its page URL and to poll
                        // the payment outcome.
                        JSONObject jsonObj2 = new JSONObject(externalPaymentResponse);

                        CIPC.global_guiid = jsonObj2.getString("p_guid");
                        Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);

                        ip2.dispose();

                        // schedule a local notification about the upcoming payment
                        LocalNotification n = new LocalNotification();
                        n.setId("payment");
                        n.setAlertTitle("CIPC Payment");
                        n.setAlertBody("You are about to pay for the CIPC name reservation " + createNameRequestResponse);
                        
                        // The notification fires once, 10000 ms (ten seconds) after it is
                        // scheduled, and does not repeat.
                        long tenseconds = System.currentTimeMillis() + 10000;

                        Display.getInstance().scheduleLocalNotification(
                                n,
                                tenseconds, // fire date/time
                                LocalNotification.REPEAT_NONE // whether to repeat and what frequency
                        );

                        // Navigation to the payment screen happens only after the guid is stored
                        // and the progress dialog is closed.
                        FormNavigator.payment(CIPC.global_guiid, false, null);
                    } catch (JSONException ex) {
                        // A reply that isn't JSON, or that lacks p_guid, closes the progress
                        // dialog and shows a server error instead of navigating.
                        Log.e(ex);
                        ip2.dispose();
                        Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                    }
                    // Disposes again; each path above has closed it already.
                    ip2.dispose();
                    return;
                }
                // This point is reached only when the create-request reply is null or empty.
                ip2.dispose();
                Dialog.show("Server Error", "Something went wrong when we were adding your Proposed Name(s) to the Cart.", "Ok", null);
            }
        });
    }

    /**
     * Returns false if any character falls outside ASCII A–Z (65–90), a–z (97–122), 0–9 (48–57) or
     * space (32). Null or empty input returns true. For example, "Ab 1" gives true, while "Ab-1"
     * gives false because '-' is 45.
     */
    public static boolean isAlphaNumeric(String s) {
        boolean toReturn = true;
        if (s != null && s.length() != 0) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // letters, digits and spaces are allowed
                if (!((c >= 65 && c <= 90) || (c >= 97 && c <= 122) || (c >= 48 && c <= 57)) && c != 32) {
                    toReturn = false;
                }
            }
        }
        return toReturn;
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

    /**
     * Builds ten lowercase letters, each chosen by nextInt(26), which returns an index from 0 to
     * 25 into the alphabet. A new Random is created on every call.
     */
    public static String generateRandomName() {
        Random r = new Random();
        String salt = "";
        String chars = "abcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < 10; i++) {
            char c = chars.charAt(r.nextInt(26));
            salt += c;
        }
        return salt;
    }
}
