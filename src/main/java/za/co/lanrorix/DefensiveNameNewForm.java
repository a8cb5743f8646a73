/*
 * Builds a Codename One form where the user proposes up to four defensive names, checks each one
 * with a remote name search and pays for the accepted ones. The Add listener validates the typed
 * name, calls the search service and, only on reply code "0", adds a removable row and a
 * NameReservation entry to the shared list field. The Remove listeners and Checkout read that same
 * list. Checkout sends the names to create a request, passes that raw reply to the external
 * payment call, stores the returned GUID in a static field and moves to payment. Each service call
 * is made directly from a listener while a blocking progress dialog is up.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.l10n.ParseException;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.notifications.LocalNotification;
import com.codename1.ui.Button;
import com.codename1.ui.CheckBox;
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

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import newapps.NameReservation;

import webservice.NameReservationService;

/**
 * A SuperForm subclass that does all its real work in buildUserInterface; fetchData, sendData and
 * postShow only write debug log lines.
 */
public class DefensiveNameNewForm extends SuperForm {

    /**
     * Accepted names in the order they were added. Add keeps the size at four or less, Checkout
     * copies entries into a four-slot array by index, and Remove deletes entries by identity.
     */
    List<NameReservation> list;
    TextField txtName;

    Form thisForm = this;  
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;

    /**
     * Passes the title up to SuperForm and sets its back-button and title flags;
     * buildUserInterface later blanks the toolbar title text.
     */
    public DefensiveNameNewForm() {
        super("New Defensive Name Reservation");
        this.hasBackButton =true;
        this.hasTitle = false;
    }
    
    
      // ------------------------------------------------------------------------
    @Override
    public void buildUserInterface() {
        // Runs the default Command behaviour, then shows the dashboard form with a back
        // transition. Because it is set as the toolbar's back command, the device back key leads
        // there too.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt); 
                new NameReservationDashboardForm().showBack();
            }
        }; 
        this.getToolbar().setBackCommand(physicalBackButton);   
        this.getToolbar().setUIID("Label");
            
        this.setUIID("Background");

        // One service instance is captured by both the Add and Checkout listeners below.
        NameReservationService service = new NameReservationService();
        
        // Cart items are fetched synchronously for the current customer code before the form is
        // laid out; the length is read right away, so the code expects a non-null array.
        JSONArray cartItems = service.getExternalCartItem(CIPC.USER_CUSTOMERCODE);
        Log.p("cartItems size "+cartItems.length(),Log.DEBUG);
        
        
        // Toolbar Title
        Toolbar tb = this.getToolbar();
        if (tb == null) { //if null, make one
            tb = new Toolbar();            
            this.setToolbar(tb);
        } 
        
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");
        
        
        // A fresh list on every build, so rebuilding the UI drops any names added before.
        list = new ArrayList<>();
        
        thisForm = this;
        // A one-cell grid makes the single root container fill the whole form.
        this.setLayout(new GridLayout(1,1));
        
        Container cnt = new Container(BoxLayout.y());

        Container namesList = new Container(BoxLayout.y());
        namesList.setScrollableY(true);
        Container contMyGbList = new Container(BoxLayout.y());
        contMyGbList.setScrollableY(true);
        
        
        // For each cart item, reads reference, amount, service type description and creation date.
        // A missing key throws JSONException, which is logged and skips just that item. A date
        // that does not fit the pattern with a numeric zone offset is logged and the loop
        // continues.
        for(int i=0; i<cartItems.length();i++){
            try {
                JSONObject cartItem = cartItems.getJSONObject(i);
                String key = cartItem.getString("reference");
                double amount = cartItem.getDouble("amount");
                String description = cartItem.getString("servicetypedescription");
                String createddate = cartItem.getString("createddate");
                if(createddate != null){
                    try {
                        Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(createddate);
                        Log.p("createddate="+d,Log.DEBUG);
                    } catch (ParseException ex) {
                        Log.e(ex);
                    }
                }


                Container line = new Container();
                Button delCartItem = new Button();
            } catch (JSONException ex) {
                Log.e(ex);
            }
        }
        
        
        
        final Container footer = new Container(BoxLayout.y());
        
        
        
        Label proposedNameLabel = new Label("Proposed Name");
        proposedNameLabel.setUIID("LabelBlack");
        Container secondRow = new Container(BoxLayout.y());
        secondRow.setUIID("ContainerMargin");
        secondRow.add(proposedNameLabel);
        
        final TextField nameField = new TextField();
        nameField.setUIID("TextFieldNameSearch");
        
        // Only on the simulator is the field prefilled with a random ten-letter lowercase name, so
        // each run there submits a different name.
        if(Display.getInstance().isSimulator())
            nameField.setText(generateRandomName());
        
        Button add = new Button("Add");
        // Checks run in this order: empty text, full list, then duplicate. Each failed check
        // returns before the progress dialog is created, so there is nothing to dispose on those
        // paths.
        add.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent ae) {
                String name = nameField.getText();
                Log.p("clicked: "+name, Log.DEBUG);
                
                // no name entered
                if(name == null || name.length()==0){
                    Dialog.show("Error", "Please type in a Proposed Name.", "Ok", null);
                    return;
                }
                
                // check if the maximum number of 4 defensive names has been reached
                if(list.size()==4){
                    Dialog.show("Error", "You may only submit up to four Proposed Names.", "Ok", null);
                    return;
                }
                 
                // check if the defensive name has already been added
                boolean exists = false;
                // Matching ignores case but not spaces: "alpha" and "ALPHA" count as the same
                // name, while "alpha " is a separate entry.
                for(NameReservation nm : list){
                    if(nm.getName().equalsIgnoreCase(name))
                        exists = true;
                }
                if(exists){
                     Dialog.show("Error", "You have already added the Proposed Name. Please try another name.", "Ok", null);
                     return;
                 }
               
                
                
                InfiniteProgress prog = new InfiniteProgress();
                final Dialog dlg = prog.showInfiniteBlocking();
                 
                // The search runs inside the listener; the blocking dialog keeps the form from
                // taking input until it is disposed. A null or empty reply closes it and shows
                // error 1.1.
                final String response2 = service.namesearch(name);
                Log.p("namesearch response2 = "+response2,Log.DEBUG);
                
                if(response2 == null || response2.length()==0){
                    dlg.dispose();
                    Dialog.show("Error", "Something went wrong when we were searching for your Proposed Name  (error 1.1)", "Ok", null);
                    return;
                }
                
                try {
                    // The reply must be a JSON object with string fields p_code and p_message. If
                    // either is missing, the JSONException is only logged, no dialog is shown, and
                    // the progress dialog is closed further down.
                    JSONObject jsonObject = new JSONObject(response2);
                    String score = jsonObject.getString("p_code");
                    String p_message = jsonObject.getString("p_message");
                    
                    Log.p("score = "+score,Log.DEBUG);
                    Log.p("p_message = "+p_message,Log.DEBUG);
                    
                    // Only "0" accepts the name. "999" and every other code show p_message and add
                    // nothing; for example, p_code "12" takes the default branch.
                    switch(score){
                        case "999":
                            dlg.dispose();
                            Dialog.show("Error", p_message, "Ok", null);
                            Log.p("Error: "+p_message,Log.DEBUG);
                            break;
                        // name reservation available
                        case "0":
                            Log.p("name reservation available", Log.DEBUG); 
                            
                            // Each accepted name becomes a row: the name label in the centre, a
                            // Remove button on the east side, inside a one-cell grid that carries
                            // the margin style.
                            Label nameLabel = new Label("");
                            nameLabel.setText(name);
                            Container nameContainer = new Container(new GridLayout(1, 1));
                            nameContainer.setUIID("ContainerMargin");

                            Container lineContainer = new Container();
                            lineContainer.setLayout(new BorderLayout());

                            Button btnRemove = new Button("Remove");
                            btnRemove.setUIID("ButtonRemove");

                            lineContainer.add(BorderLayout.CENTER, nameLabel);
                            lineContainer.add(BorderLayout.EAST, btnRemove);
                            lineContainer.setUIID("ListRenderer");


                            nameContainer.add(lineContainer);
                            
                            
                            // Each entry records the name, the shared input field and its own row
                            // container, so every entry points at the same TextField.
                            NameReservation sn = new NameReservation();
                            sn.setName(name);
                            sn.setTxtName(nameField);
                            sn.setContContainer(nameContainer);

                            list.add(sn);
                            
                            // The listener captures this entry and row. Removing the entry frees a
                            // slot under the four-name limit, and revalidate lays out the shorter
                            // list.
                            btnRemove.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent ae) {
                                    list.remove(sn);
                                    namesList.removeComponent(nameContainer);
                                    namesList.revalidate();
                                }
                            });

                            // Without revalidate the new row would not be laid out until the next
                            // layout pass.
                            namesList.addComponent(nameContainer);
                            namesList.revalidate();
                            dlg.dispose();
                            break;
                            
                        // name reservation not available. display error message
                        default:
                            
                            dlg.dispose();
                            Dialog.show("Error", p_message, "Ok", null);
                            Log.p("Error: "+p_message,Log.DEBUG); 
                            break;
                            
                    }
                } catch (JSONException ex) {
                    Log.e(ex);
                }
                
                
                int len = name.length();
                isAlphaNumeric(name);
                // Closes the progress dialog on every path that reaches here, including after a
                // JSONException has been logged.
                dlg.dispose();
            }
            
        });
        
        
        Button addToCart = new Button("Add to Cart");
        
        Button viewCart = new Button("View Cart");
        
        Button checkout = new Button("Checkout");
        checkout.addActionListener(new ActionListener() {
            /**
             * Submits the proposed names and, on success, reads the GUID from the
             * server's JSON payload and continues to payment.
             * @param ae
             */
            @Override
            public void actionPerformed(ActionEvent ae) {
                
                // at least one proposed name is required
                if(list.isEmpty()){
                    // Returns before any dialog or request, so an empty list never reaches the
                    // service.
                    Dialog.show("Add a Name", "Please enter and add a Proposed Name before clicking on Add To Cart.", "Ok", null);
                    return;
                }
                
                
                InfiniteProgress prog = new InfiniteProgress();
                final Dialog dlg = prog.showInfiniteBlocking();

                // Slots after list.size() keep the string "Nothing". For example, with two names
                // the call gets [name1, name2, "Nothing", "Nothing"]. Add's four-name limit keeps
                // i inside the array.
                final String names[] = new String[]{"Nothing", "Nothing", "Nothing", "Nothing"};
                for(int i=0; i<list.size(); i++){
                    names[i] = list.get(i).getName();
                }
                
                // The reply is not parsed here. The whole string goes to externalPayment and into
                // the notification body. A null or empty reply ends Checkout with a server error.
                final String response = service.createNameRequest(names, CIPC.USER_CUSTOMERCODE);
                Log.p("createNameRequestResponse = "+response,Log.DEBUG);
                
                // stop progress if the server failed to process the name reservation request for checkout
                if(response == null || response.length()==0){
                    dlg.dispose();
                    Dialog.show("Server Error", "Something went wrong when we were adding your Proposed Name(s) to the Cart.", "Ok", null);
                    return;
                }
                
                
                // The payment reply must be JSON with a p_GUID string field. That value goes into
                // a static field, so it outlives this form and is what the payment step gets.
                final String externalResponse = service.externalPayment(response, CIPC.USER_CUSTOMERCODE, 1);
                Log.p("externalPayment response = "+externalResponse,Log.DEBUG);
                
                try {
                    JSONObject jsonObjectExternalPayment = new JSONObject(externalResponse);
                    CIPC.global_guiid = jsonObjectExternalPayment.getString("p_GUID");
                    Log.p("p_GUID = "+CIPC.global_guiid,Log.DEBUG); 
                    dlg.dispose();
                    
                    LocalNotification n = new LocalNotification();
                    n.setId("payment");
                    n.setAlertTitle("CIPC Payment");
                    n.setAlertBody("You are about to pay for the CIPC name reservation "+response);
                    // The notification fires about 10 ms from now. REPEAT_NONE means it
                    // fires once.
                    long fireDate = System.currentTimeMillis() + 10;
                    Display.getInstance().scheduleLocalNotification(n, fireDate, LocalNotification.REPEAT_NONE);
                    // Navigation happens only after the GUID has been stored and the dialog
                    // closed.
                    FormNavigator.payment(CIPC.global_guiid, false, null);
                    
                } catch (JSONException ex) {
                    Log.e(ex);
                    dlg.dispose();
                    Dialog.show("Server Error", "Something went wrong when we were preparing your payment.", "Ok", null);
                }
                // Also reached where parsing the payment reply throws. In that case no GUID is
                // stored, an error is shown and the form stays open.
                dlg.dispose();
                return;
            }
        });
        
        
        SpanLabel span = new SpanLabel("Please Select Defensive Name Type?");
        span.setTextUIID("LabelBlack");
        
        // Offers two reservation types and starts on the first one.
        Picker defensiveType = new Picker();
        defensiveType.setStrings("New Defensive Name Reservation","Associated Defensive Name Reservation"); 
        defensiveType.setSelectedStringIndex(0);
        defensiveType.setUIID("PickerDefensive");
        
        
        CheckBox convertProposedName = new CheckBox("Convert to Proposed Name");
        
        
        Button uploadSupportingDocuments = new Button("Upload Supporting Documents");
        
        Container bottomPanel = new Container(BoxLayout.y());
        bottomPanel.setUIID("ContainerMargin"); 
        
        // North section, top to bottom: the label row, the name field, then the panel with the
        // type picker, the checkbox, the upload button and Add.
        cnt.add(secondRow).add(nameField);
        
        bottomPanel.add(span).add(defensiveType).add(convertProposedName).add(uploadSupportingDocuments).add(add);
        cnt.add(bottomPanel);
        
        footer.add(checkout);
        
        // Accepted-name rows and the second list stack in the centre; both scroll vertically,
        // while Checkout stays pinned in the south footer.
        Container cntRoot = BoxLayout.encloseY(namesList,contMyGbList);
        
        Container cnt3 = new Container(new BorderLayout());
        cnt3.setUIID("ContainerWhite");
        cnt3.add(BorderLayout.NORTH, cnt);
        cnt3.add(BorderLayout.CENTER, cntRoot);
        cnt3.add(BorderLayout.SOUTH, footer);
        
        this.add(cnt3);
    }
    
    
    
    /**
     * Returns false as soon as any character falls outside ASCII A–Z, a–z, 0–9 or space; null and
     * empty strings return true. For example, "Abc 12" gives true, while "Abc-1" gives false
     * because '-' is code 45. Accented letters such as 'é' also give false.
     */
    public static boolean isAlphaNumeric(String s) {
        boolean flag = true;
        if (s != null && s.length() != 0) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (!(c >= 65 && c <= 90 || c >= 97 && c <= 122 || c >= 48 && c <= 57) && c != 32) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    
    @Override
    public void fetchData() {
        // Writes the same "Home" text whichever form subclass is running.
        Log.p("Home fetchData",Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Home sendData",Log.DEBUG);
    }

    @Override
    public void postShow() {
        // Logs the runtime class name, so subclasses show their own name.
        Log.p(this.getClass().getName()+" post show",Log.DEBUG);
    }



    /**
     * Builds a ten-character string, each character drawn with equal chance from the 26 lowercase
     * letters using a new Random per call. The loop stops once the length reaches ten.
     */
    public static String generateRandomName() {
    String SALTCHARS = "abcdefghijklmnopqrstuvwxyz";
    StringBuilder salt = new StringBuilder();
    Random rnd = new Random();
    while (salt.length() < 10) { // length of the random string.
        int index = rnd.nextInt(SALTCHARS.length());
        salt.append(SALTCHARS.charAt(index));
    }
    String saltStr = salt.toString();
    return saltStr;

    }
    
    
}
