/*
 * Shows two tabs that list the user's proposed-name and defensive-name reservations. Tapping an
 * entry asks for confirmation, converts it to the other kind through NameReservationService, and
 * passes the returned reference to payForName. payForName requests an external payment, stores the
 * p_guid in CIPC.global_guiid and opens the payment form. The form also sets up an Add handler and
 * a cart handler that share the list field. Add checks a typed name with namesearch and keeps up
 * to four accepted names. The cart handler sends those names to createNameRequest and pays for the
 * returned reference.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.components.MultiButton;
import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.notifications.LocalNotification;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;

public class ConversionsForm extends SuperForm {

    /**
     * Names accepted by the Add handler, capped at four; the cart handler reads them in order.
     */
    List<NameReservation> list;
    NameReservationService service;
    /**
     * Read by the Add handler for the typed name and stored on each NameReservation it creates.
     */
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;
    
    public ConversionsForm() {
        super("New Name Reservation");
        hasBackButton = true;
        hasTitle = false;
        // The service is created here and again in buildUserInterface, which replaces this
        // instance.
        service = new NameReservationService();
    }

     /**
      * Pays for a single reference: wraps it in one RefItem and opens the payment form with the
      * returned p_guid. On the JSON failure path no navigation happens: the progress dialog is
      * closed and an error shown.
      */
     private void payForName(String referenceNumber, int transactionType){
            // A blocking progress dialog covers the network call and is disposed on the success
            // path and the failure path alike.
            Dialog dialog = new InfiniteProgress().showInfiniteBlocking();
            List<RefItem> items = new ArrayList<RefItem>();
            RefItem item = new RefItem(referenceNumber,transactionType);
            items.add(item);
            // The same transactionType goes into the RefItem and the payment call, so both always
            // agree.
            String externalPaymentResponse = service.externalPaymentJsn(items, null, null, CIPC.USER_CUSTOMERCODE, transactionType);
            Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);
            JSONObject responseObject;
            try {
                responseObject = new JSONObject(externalPaymentResponse);
                CIPC.global_guiid = responseObject.getString("p_guid");
                Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);
                dialog.dispose();
                FormNavigator.payment(CIPC.global_guiid,false,null);
            } catch (JSONException ex) {
                Log.e(ex);
                dialog.dispose();
                Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
            }        
            dialog.dispose();
    }
    
    @Override
    public void buildUserInterface() {

        
        //BACK BUTTON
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

        //TAB LIST - ADD TAB CONTENTS BELOW
        Tabs tabs = new Tabs();
        // pn holds the proposed-name entries and dn the defensive-name entries; each is filled
        // from its own listNames call.
        Container pn = new Container(BoxLayout.y());
        Container dn = new Container(BoxLayout.y());


        tabs.addTab("Proposed Name", pn);

        tabs.addTab("Defensive Name", dn);
       
        add(tabs);
        service = new NameReservationService();
        // Fetches the "PN" reservations; each one becomes a MultiButton whose listener captures
        // that entry's reference.
        JSONArray reservations = service.listNames("PN",CIPC.USER_EMAIL);

        try {
            if(reservations!=null){
                for(int l=0 ; l<reservations.length(); l++){
                    JSONObject curRes = reservations.getJSONObject(l);
                    // Final locals so the anonymous listener can capture each entry's own
                    // reference rather than a shared variable.
                    final String ReferenceNumber = curRes.getString("referencenumber");
                    final String requestedName = curRes.getString("requestedname");            	

                    MultiButton mb = new MultiButton();
                    mb.setUIIDLine1("LabelBlack");
                    mb.setUIIDLine2("LabelBlack");
                    mb.setTextLine1("Reference Number: " + ReferenceNumber);
                    mb.setTextLine2("Name: " + requestedName);
                    mb.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            // The conversion call runs only once the user answers Yes, and payment
                            // uses the reference it returns.
                            boolean result = Dialog.show("Conversion", "Please confirm if you would like to convert your Proposed Name into a Defensive Name.", "Yes", "No");
                            if(result){
                                String referenceNumber = service.convertDN(ReferenceNumber,CIPC.USER_EMAIL); 
                                payForName(referenceNumber,1);
                            }
	
                        }
                    });
                    pn.addComponent(mb);
                }   
                // Revalidates the tabs after adding buttons so the new entries are laid out.
                tabs.revalidate();
            }
            // An empty-state label appears for a null or empty result. If parsing fails partway,
            // the catch skips the label and the buttons already added stay.
            if (reservations == null || reservations.length() == 0) {
                SpanLabel label = new SpanLabel();
                label.setText("You don't have any existing Names Reservations that can be converted.");
                pn.add(label);
            }
        } catch (JSONException ex) {
            Log.e(ex);
        }    

        // The same variable is reused for the "DN" list; the handling mirrors the proposed-name
        // tab with the conversion reversed.
        reservations = service.listNames("DN",CIPC.USER_EMAIL);

        try {
            if(reservations!=null){
                for(int l=0 ; l<reservations.length(); l++){
                    JSONObject curRes = reservations.getJSONObject(l);
                    final String ReferenceNumber = curRes.getString("referencenumber");
                    final String requestedName = curRes.getString("requestedname");            	

                    MultiButton mb = new MultiButton();
                    mb.setUIIDLine1("LabelBlack");
                    mb.setUIIDLine2("LabelBlack");
                    mb.setTextLine1("Reference Number: " + ReferenceNumber);
                    mb.setTextLine2("Name: " + requestedName);
                    mb.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            // The Yes answer gates the convertPN call, and the reference it
                            // returns is paid with type code 32 instead of 1.
                            boolean result = Dialog.show("Conversion", "Please confirm if you would like to convert your Defensive Name into a Proposed Name.", "Yes", "No");
                            if(result){
                                String referenceNumber = service.convertPN(ReferenceNumber,CIPC.USER_EMAIL); 
                                payForName(referenceNumber,32);
                            }
                        }
                    });
                    dn.addComponent(mb);
                }   
                tabs.revalidate();
            }
            if (reservations == null || reservations.length() == 0) {
                SpanLabel label = new SpanLabel();
                label.setText("You don't have any existing Defensive Names that can be converted.");
                dn.add(label);
            }
        } catch (JSONException ex) {
            Log.e(ex);
        }    

        Toolbar tb = getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            setToolbar(tb);
        }
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");
        
        // Starts the Add/cart list empty each time the UI is built.
        list = new ArrayList<NameReservation>();
        thisForm = this;
        // A 1x1 grid gives the single tabs component the whole form.
        this.setLayout(new GridLayout(1,1));
        
        Button add = new Button("Add");
        add.addActionListener(e->{
            // The checks run in order: empty text, the four-name cap, a case-insensitive
            // duplicate, and then a server name search. Only a name that passes all four is kept.
            String clicked = txtName.getText();
            Log.p("clicked: " + clicked, Log.DEBUG);
            if(clicked==null||clicked.length()==0){
               Dialog.show("Error","Please type in a Proposed Name.","Ok",null ); 
               return;
            }
            // After four accepted names a fifth is rejected here, before any server call.
            if(list.size()==4){
               Dialog.show("Error","You may only submit up to four Proposed Names.","Ok",null ); 
               return;
            }
            boolean contains = false;
            // equalsIgnoreCase makes "Acme" and "ACME" duplicates; the loop keeps scanning after a
            // match, but the result is the same.
            for (NameReservation le : this.list) {
                if (le.getName().equalsIgnoreCase(clicked)) {
                    contains = true;
                }
            }
            if (contains == true) {
                Dialog.show("Error", "You have already added the Proposed Name. Please try another name.", "Ok", null);
                return;
            }
            
            Dialog dialog = new InfiniteProgress().showInfiniteBlocking();
            String npsresponse = service.namesearch(clicked);
            Log.p("namesearch response2 = " + npsresponse, Log.DEBUG);
            JSONObject responseObject;
            // A null or empty search response closes the progress dialog and aborts with error
            // 1.1.
            if(npsresponse==null||npsresponse.length()==0){
                dialog.dispose();
                Dialog.show("Error","Something went wrong when we were searching for your Proposed Name  (error 1.1)","Ok",null ); 
                return;
            }

            try {
                responseObject = new JSONObject(npsresponse);
                String score = responseObject.getString("p_code");
                String p_message = responseObject.getString("p_message");
                Log.p("score = " + score, Log.DEBUG);
                Log.p("p_message = " + p_message, Log.DEBUG);
                    
                // Only p_code "0" lets the name through; any other code shows the server's
                // p_message and aborts.
                switch (score) {
                    case "0":
                        Log.p("name reservation available", Log.DEBUG);
                        break;
                    default:
                        dialog.dispose();
                        Dialog.show("Error",p_message,"Ok",null);
                        Log.p("Error: " + p_message, Log.DEBUG);
                        return;
                }      

                // Builds a row with the name in the centre and a Remove button on the east, and
                // stores it on the NameReservation via setContContainer.
                Label mylabel = new Label("");
                mylabel.setText(clicked);
                Container TextFieldContainer = new Container(new GridLayout(1, 1));
                TextFieldContainer.setUIID("ContainerMargin");
                Container myinnercontainer = new Container();
                myinnercontainer.setLayout(new BorderLayout());
                Button removeBtn = new Button("Remove");
                removeBtn.setUIID("ButtonRemove");
                myinnercontainer.add(BorderLayout.CENTER, mylabel);
                myinnercontainer.add(BorderLayout.EAST, removeBtn);
                myinnercontainer.setUIID("ListRenderer");
                TextFieldContainer.add(myinnercontainer);
                NameReservation lc = new NameReservation();
                lc.setName(clicked);
                lc.setTxtName(txtName);
                lc.setContContainer(TextFieldContainer);
                list.add(lc);
                removeBtn.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evnt) {
                        // Removes this exact NameReservation from list, which frees a slot under
                        // the four-name cap.
                        ConversionsForm.this.list.remove(lc);
                    }
                });
            } catch (JSONException ex) {
                // A parse failure is only logged; the name is not added and the dialog is closed
                // below.
                Log.e(ex);
            }                  
            
            dialog.dispose();
        });
        
        Button addtocart = new Button();
        addtocart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Without at least one accepted name no request or payment is made.
                if (list.isEmpty()) {
                    Dialog.show("Add a Name", "Please enter and add a Proposed Name before clicking on Add To Cart.", "Ok", null);
                    return;
                }

                Dialog dialog = new InfiniteProgress().showInfiniteBlocking();
                // Four slots prefilled with "Nothing", so two accepted names send [name1, name2,
                // "Nothing", "Nothing"] to createNameRequest.
                String[] names = new String[]{"Nothing","Nothing","Nothing","Nothing"};
                for(int i=0; i<list.size(); i++){
                    names[i] = list.get(i).getName();
                }
                // The whole response string is used as the reference for the payment item with
                // type code 1.
                String createNameRequestResponse = service.createNameRequest(names,CIPC.USER_CUSTOMERCODE);
                Log.p("createNameRequestResponse = " + createNameRequestResponse, Log.DEBUG);
                if(createNameRequestResponse==null||createNameRequestResponse.length()==0){
                     dialog.dispose();
                     Dialog.show("Server Error","Something went wrong when we were adding your Proposed Name(s) to the Cart.","Ok",null ); 
                     return;
                }
                
                List<RefItem> items = new ArrayList<RefItem>();
                RefItem item = new RefItem(createNameRequestResponse,1);
                items.add(item);
                
                String externalPaymentResponse = service.externalPaymentJsn(items, null, null, CIPC.USER_CUSTOMERCODE, 1);
                Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);
                JSONObject responseObject;
                try {
                    responseObject = new JSONObject(externalPaymentResponse);
                    CIPC.global_guiid = responseObject.getString("p_guid");
                    Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);
                    dialog.dispose();
                    
				// CREATE A LOCAL NOTIFICATION

                    LocalNotification n = new LocalNotification();
                    n.setId("payment");
                    n.setAlertTitle("CIPC Payment");
                    n.setAlertBody("You are about to pay for the CIPC name reservation " + createNameRequestResponse);

                    // Ten milliseconds ahead, so the notification fires almost at once before the
                    // payment form opens.
                    long delay = System.currentTimeMillis() + 10;
                    Display.getInstance().scheduleLocalNotification(n, delay, LocalNotification.REPEAT_NONE);


                    FormNavigator.payment(CIPC.global_guiid,false,null);
                        

                } catch (JSONException ex) {
                    // A response without p_guid, or one that is not JSON, ends here with an error
                    // dialog and no navigation.
                    Log.e(ex);
                    dialog.dispose();
                    Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                }        
                dialog.dispose();                  
            }
        });
    }


   // letters, digits and spaces only; null or empty counts as valid
   public static boolean isAlphaNumeric(String s){
        // Only ASCII letters, digits and space pass; "Acme 2" returns true and "Acme-2" returns
        // false because of '-'.
        boolean valid = true;
        if (s != null && s.length() != 0) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && c != ' ') {
                    valid = false;
                }
            }
        }
        return valid;
    }
    @Override
    public void fetchData() { 
        // Only logs; no data is loaded here.
        Log.p("Home fetchData", Log.DEBUG);
    }

    
    @Override
    public void sendData() { 
        // Only logs; no data is sent here.
        Log.p("Home sendData", Log.DEBUG);
    }
   

    @Override
    public void postShow() {
        // Logs the runtime class name after the form is shown.
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
		 
	}

        /**
         * Builds a ten-character lowercase string; each character is picked by a Random index from
         * 0 to 25 into the alphabet string.
         */
        public static String generateRandomName() {
        Random rd = new Random(); // creating Random object
        String str = "";
        int i = 0;
        String alphabet = "abcdefghijklmnopqrstuvwxyz"; // alphabets we have used
        while (i < 10) {
            str = str + alphabet.charAt(rd.nextInt(26));
            i++;
        }
        return str;
    }
}
