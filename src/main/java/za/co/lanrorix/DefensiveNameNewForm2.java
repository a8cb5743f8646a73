/*
 * Lets the user collect up to four proposed defensive names, each checked with the name search
 * service before it is listed, then attach a supporting document and pay. The Add button fills the
 * shared list and the results container. The upload button turns that list into a name request,
 * keeps the response and request ID in fields, and sends the chosen file. Checkout needs the
 * upload flag and that stored response to start the external payment. So the steps must run in the
 * order add, upload, checkout, because each one reads state that the previous one set.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.SpanLabel;
import com.codename1.io.FileSystemStorage;
import com.codename1.io.Log;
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
import com.codename1.ui.spinner.Picker;
import com.codename1.util.Base64;

import formfactory.FormNavigator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;

public class DefensiveNameNewForm2 extends SuperForm {

    TextField txtName;

    
    Form thisForm = this;
    String names[] = {"Nothing","Nothing", "Nothing","Nothing"};
    int namesIndex = 0;
    /**
     * Names accepted by the Add button, in the order they were added. That button caps the list at
     * four, which keeps the upload loop inside its four-slot array.
     */
    List<NameReservation> list;
    /**
     * Raw text returned when the name request is created. Checkout uses it as the payment
     * reference and in the notification, so checkout depends on the upload step having run first.
     */
    String createNameRequestResponse;
    /**
     * Request ID parsed from the create response and sent with the uploaded document. When the
     * lookup returns nothing, it keeps its previous value.
     */
    int requestId;
    /**
     * Static, so every instance of this form shares one flag. Checkout refuses to continue while
     * it is false.
     */
    static boolean isDocumentUploaded;

    public DefensiveNameNewForm2() {
        super("Defensive Reservation");
        hasBackButton = true;
        hasTitle = false;

    }


    @Override
    public void buildUserInterface() {
        // Starts false, so checkout stays closed until a file is picked in the upload.
        isDocumentUploaded = false;
        // The back command opens the login flow through newLogin(false) instead of returning to
        // the previous form.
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

        NameReservationService service = new NameReservationService();

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");

        list = new ArrayList<>();
        thisForm = this;

        // A single-cell grid makes the main container fill the whole form.
        setLayout(new GridLayout(1,1));

        Container container = new Container(BoxLayout.y());
        Container cntResults = new Container(BoxLayout.y());
        cntResults.setScrollableY(true);
        Container cntCart = new Container(BoxLayout.y());
        cntCart.setScrollableY(true);
        Container cntCheckout = new Container(BoxLayout.y());


        Label lblEnterName = new Label("Enter Defensive Name Below");
        Container cntName = new Container(BoxLayout.y());
        cntName.setUIID("ContainerMargin");
        cntName.add(lblEnterName);




        TextField txtName = new TextField();
        txtName.setUIID("TextFieldNameSearch");

        // In the simulator, the field is prefilled with ten random lowercase letters so that
        // searches can be tried without typing.
        if (Display.getInstance().isSimulator()) {
            txtName.setText(generateRandomName());

        }



        /*  BUTTONS */

        Button btnAdd = new Button("Add");
        btnAdd.addActionListener((ActionEvent ae) -> {

            String strName = txtName.getText();
            Log.p("clicked: " + strName, Log.DEBUG);
            //name reservation logic
            if (strName == null || strName.length() == 0) {
                Dialog.show("Error", "Please type in a Proposed Name.", "Ok", null);
                return;
            }

            // The cap of four matches the four name slots that the upload step fills.
            if (list.size() == 4) {
                Dialog.show("Error", "You may only submit up to four Proposed Names.", "Ok", null);
                return;
            }

            // Duplicates are compared ignoring case, so "Acme" is rejected once "ACME" is already
            // listed.
            boolean found = false;
            for (NameReservation reservation : list) {
                if (reservation.getName().equalsIgnoreCase(strName)) {
                    found = true;
                }
            }

            if (found == true) {
                Dialog.show("Error", "You have already added the Proposed Name. Please try another name.", "Ok", null);
                return;
            }



            // The name is listed only after this search reply has been checked, so a name that
            // fails the search never enters the list.
            String nameSearchResp = service.namesearch(strName);
            Log.p("namesearch response2 = " + nameSearchResp, Log.DEBUG);

            /* ------------------------------
               CHECK NAMESEARCH ENDPOINT DATA
               ------------------------------ */
            if (nameSearchResp == null || nameSearchResp.length() == 0) {
                Dialog.show("Error", "Something went wrong when we were searching for your Proposed Name  (error 1.1)", "Ok", null);
                return;
            }


            JSONObject json;
            try {
                /* Parsing name search response into JSON object */
                json = new JSONObject(nameSearchResp);


                String p_code = json.getString("p_code");
                String p_message = json.getString("p_message");
                Log.p("score = " + p_code, Log.DEBUG);
                Log.p("p_message = " + p_message, Log.DEBUG);



                // a code of "0" means the name is available
                if (!p_code.equals("0")) {
                    // For any code other than "0", the service's own message is shown and nothing
                    // is added.
                    Dialog.show("Error", p_message, "Ok", null);
                    Log.p("Error: " + p_message, Log.DEBUG);
                    return;
                }
                Log.p("name reservation available", Log.DEBUG);


                Label name = new Label("");
                name.setText(strName);

                Container cnt2 = new Container(new GridLayout(1, 1));
                cnt2.setUIID("ContainerMargin");


                final Container cnt3 = new Container();
                cnt3.setLayout(new BorderLayout());
                Button remove = new Button("Remove");
                remove.setUIID("ButtonRemove");
                cnt3.add(BorderLayout.CENTER, name);
                cnt3.add(BorderLayout.EAST, remove);

                cnt3.setUIID("ListRenderer");
                cnt2.add(cnt3);


                // The reservation keeps the name, the input field and its row container together.
                // The remove handler below can then drop both the list entry and the matching row.
                final NameReservation reservation = new NameReservation();
                reservation.setName(strName);
                reservation.setTxtName(txtName);
                reservation.setContContainer(cnt2);
                list.add(reservation);


                remove.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        // Removing a name frees a slot, so another name can be added after one is
                        // removed from a full list.
                        list.remove(reservation);
                        cntResults.removeComponent(cnt2);
                        cntResults.revalidate();
                    }
                });

                cntResults.addComponent(cnt2);
                cntResults.revalidate();
            } catch (JSONException ex) {
                // A reply that is not JSON, or that lacks p_code or p_message, ends here with only
                // a log entry and no dialog for the user.
                Log.e(ex);
                return;
            }


        });


        Button btnAddToCart = new Button("Add to Cart");

        Button btnViewCart = new Button("View Cart");


        Button btnCheckout = new Button("Checkout");


        /* DROP DOWN */
        SpanLabel lblName = new SpanLabel("Please Select Defensive Name Type?");
        lblName.setTextUIID("LabelBlack");

        Picker picName = new Picker();

        // The picker is disabled with the first option selected, so the type shown stays "New
        // Defensive Name Reservation".
        picName.setStrings(new String[]{"New Defensive Name Reservation", "Associated Defensive Name Reservation"});
        picName.setSelectedStringIndex(0);
        picName.setUIID("PickerDefensive");
        picName.setEnabled(false);

        Button btnUpload = new Button("Upload Supporting Documents");


        Container cntDefensive = new Container(BoxLayout.y());
        cntDefensive.setUIID("ContainerMargin");

        container.add(cntName).add(txtName).add(btnAdd);
        cntDefensive.add(lblName).add(picName).add(btnUpload);

        btnUpload.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {

                // The flag is reset before each attempt, so checkout stays closed until this
                // attempt reaches its success branch.
                isDocumentUploaded = false;

                // create name request (getrequestid)
                int i = 0;
                // Slots without a listed name keep the placeholder "Nothing". For example, with
                // three names listed, the fourth slot is sent as "Nothing".
                String names[] = new String[] {"Nothing","Nothing","Nothing","Nothing"};
                while (i < list.size())
                {
                    names[i] = list.get(i).getName();
                    i++;
                }
                // The request is built from the names listed at the moment of upload. Names added
                // afterwards are not part of it unless the upload is run again.
                createNameRequestResponse = service.createNameRequest(names, CIPC.USER_CUSTOMERCODE);
                Log.p("createNameRequestResponse = " + createNameRequestResponse, Log.DEBUG);
                if (createNameRequestResponse == null || createNameRequestResponse.length() == 0) {
                    Dialog.show("Server Error", "Something went wrong when we were adding your Proposed Name(s) to the Cart.", "Ok", null);
                    return;
                }

                Dialog.show("createNameRequestResponse", createNameRequestResponse, "Ok", null);
                // The request ID is looked up from the create response text, not from the names.
                String requestIdResponse = service.getrequestid(createNameRequestResponse);
                if (requestIdResponse != null && requestIdResponse.length() > 0) {
                    requestId = Integer.parseInt(requestIdResponse);
                    Log.p("getrequestid=" + requestId, Log.DEBUG);
                }

                //Displaying a FileChooser Dialog

                if(com.codename1.ext.filechooser.FileChooser.isAvailable()) {
                    // The filter string lists the accepted document and image extensions. The
                    // callback treats a null event or a null source as no selection.
                    com.codename1.ext.filechooser.FileChooser.showOpenDialog(".doc, .docx, .pdf, .jpg, .jpeg, .png", e -> {
                        String file = null;
                        if(e != null && e.getSource() != null) {
                            file = (String)e.getSource();
                            try {
                                // The whole file is read into memory and Base64-encoded, so the
                                // JSON body grows to about four thirds of the file size.
                                byte[] bytes = getBytesFromInputStream(FileSystemStorage.getInstance().openInputStream(file));
                                //encode byte data into base64
                                String base64Content = Base64.encode(bytes);

                                // send uploaddoc request
                                JSONObject json = new JSONObject();
                                // The document is tied to the name request through the requestId
                                // set by the lookup above.
                                json.put("RequestID", requestId);
                                json.put("DocuTypeID", 1);
                                json.put("DocuFileName", "myfilename");
                                json.put("DocuFileContent", base64Content);

                                service.uploaddoc(json);
                            } catch (JSONException exx) {
                                Dialog.show("JSONException", "e="+ exx, "Ok", null);
                                Log.e(exx);
                            } catch (IOException exx) {
                                Dialog.show("IOException Base64", "e="+ exx, "Ok", null);

                                Log.e(exx);
                                // On a read failure, the callback returns before the success
                                // branch, so the flag stays false.
                                return;
                            }
                        }
                        if(file == null) {
                            Dialog.show("Error", "No file was selected.", "Ok", null);
                        } else {
                            String extension = null;
                            // The extension is taken after the last dot, but only when that dot is
                            // not the first character. For example, "/docs/id.pdf" gives "pdf",
                            // while ".pdf" gives null.
                            if(file.lastIndexOf(".") > 0) {
                                extension = file.substring(file.lastIndexOf(".") + 1);
                            }


                            Log.p("File name=" + file, Log.DEBUG);
                            Log.p("File ext=" + extension, Log.DEBUG);

                            Dialog.show("Success", "Document uploaded.", "Ok", null);
                            // Setting the flag here is what lets checkout proceed.
                            isDocumentUploaded = true;
                        }
                    });
                }

            }
        });

        container.add(cntDefensive);

        cntCheckout.add(btnCheckout);

          // The results and the cart sit in the centre, between the input area above and the
          // checkout button below.
          Container cntMiddle = BoxLayout.encloseY(cntResults, cntCart);

          Container cntMain = new Container(new BorderLayout());
          cntMain.setUIID("ContainerWhite");
          cntMain.add(BorderLayout.NORTH, container);
          cntMain.add(BorderLayout.CENTER, cntMiddle);
          cntMain.add(BorderLayout.SOUTH, cntCheckout);


        add(cntMain);



        btnCheckout.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Checkout reads the text still in the input field, not the listed names.
                String strName = txtName.getText();
                if (strName.length() == 0)
                {
                    Dialog.show("Error", "Please enter a Defensive Name", "Ok", null);
                    return;
                }

                if (isDocumentUploaded == false)
                {
                    Dialog.show("Error", "Please upload document first.", "Ok", null);
                    return;
                }


                // call externalpayment (3 for Defensive item)
                List<RefItem> listTransactionRefs = new ArrayList<>();

                // The stored create response is the reference for this payment, so checkout
                // depends on the upload step having set it.
                listTransactionRefs.add(new RefItem(createNameRequestResponse, 3));

                String paymentResponse = service.externalPaymentJsn(listTransactionRefs, null, null, CIPC.USER_CUSTOMERCODE, 3);
                Log.p("externalPayment response = " + paymentResponse, Log.DEBUG);

                JSONObject json;
                try {
                    /* Parsing payment response into JSON object */
                    json = new JSONObject(paymentResponse);

                    // The p_guid from the payment reply is kept in the shared CIPC.global_guiid
                    // and passed on to the payment form.
                    CIPC.global_guiid = json.getString("p_guid");
                    Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);

                    LocalNotification n = new LocalNotification();
                    n.setId("payment");
                    n.setAlertTitle("CIPC Payment");
                    n.setAlertBody("You are about to pay for a CIPC Defensive Name Reservation " + createNameRequestResponse);
                    // The notification fires 10 ms from now, so almost at once, and does not
                    // repeat.
                    long delay = System.currentTimeMillis() + 10;
                    Display.getInstance().scheduleLocalNotification(n, delay, LocalNotification.REPEAT_NONE);
                    FormNavigator.payment(CIPC.global_guiid, false, null);
                } catch (JSONException ex) {
                    Log.e(ex);
                    // If the payment reply cannot be parsed or has no p_guid, the flow ends here
                    // and the payment form is not opened.
                    Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                }





            }
        });
    }


    /**
     * Returns true only when every character is an ASCII letter, a digit from '0' to '9', or a
     * space; null and empty strings also return true. For example, "Acme 2" gives true and "A&B"
     * gives false, because '&' fails the check. The loop keeps scanning after a failure, but the
     * result stays false.
     */
    public static boolean isAlphaNumeric(String s){
        boolean result = true;
        if (s != null && s.length() != 0) {
            for (int i = 0; i < s.length(); i++) {
                char character = s.charAt(i);

                boolean invalid = !((character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
                        || (character >= 48 && character <= 57) || character == ' ');

                if (invalid)
                {
                    result = false;
                }
            }

        }
        return result;
    }


    /**
     * Copies the stream into memory with reads of at most 65535 bytes each, until read returns -1.
     * The method does not close the stream.
     */
    public static byte[] getBytesFromInputStream(InputStream stream) throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[0xFFFF];
        for (int len = stream.read(buffer); len != -1; len = stream.read(buffer)) {
            os.write(buffer, 0, len);
        }
        return os.toByteArray();
    }

    /**
     * fetchData, sendData and postShow only write debug log lines. The form's work happens in
     * buildUserInterface and its listeners.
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


    /**
     * Builds ten letters, each picked independently from a to z, so letters can repeat. Each call
     * creates a new Random.
     */
    public static String generateRandomName() {
        // chose a Character random from this String
        String AlphaNumericString = "abcdefghijklmnopqrstuvwxyz";

        // create random string builder
        StringBuilder sb = new StringBuilder();

        // create an object of Random class
        Random random = new Random();
        // specify length of random string

        for(int i = 0; i < 10; i++) {

            // generate random index number
            int index
                    = random.nextInt(AlphaNumericString.length());

            // get character specified by index
            // from the string
            char randomChar
                    = AlphaNumericString.charAt(index);

            // append the character to string builder
            sb.append(randomChar);
        }



        return sb.toString();
    }

}
