/*
 * Shows the signed-in user's name reservations and companies in two tabs, and lets the user pay
 * for pending items in one checkout. buildUserInterface creates an empty listRefs, lays out the
 * form and then calls displayDashboard. displayDashboard fetches both lists from
 * NameReservationService, draws a card for each entry and appends each payable reference to
 * listRefs as it goes. Later, the Checkout button sends listRefs to externalPaymentJsn, takes
 * p_guid from the reply, stores it in CIPC.global_guiid and opens the payment form. listRefs is
 * the state shared between the display pass and the button, so it must exist before
 * displayDashboard runs.
 */
package za.co.lanrorix.companyregistration;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.InfiniteProgress;
import com.codename1.io.Log;
import com.codename1.l10n.ParseException;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import helper.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.NameReservationDashboardForm;
import za.co.lanrorix.SuperForm;

public class CartDashboard extends SuperForm  implements FormInterface{
    
    Container contNorth;
    Container contCenter;
    Container contSouth;
    
    /**
     * References to be paid at checkout. displayDashboard adds name reservations with status
     * "Payment Pending" as type 1 and companies with status "In progress" as type 4. The Checkout
     * listener reads the list. buildUserInterface replaces it with a new list, so references do
     * not pile up across rebuilds.
     */
    List<RefItem> listRefs;
    
    /**
     * Sets the SuperForm flags for no back button and a visible title, and records this form in
     * thisForm. Nothing else is built until buildUserInterface is called.
     */
    public CartDashboard(){
        super("Cart Dashboard");
        hasBackButton = false;
        hasTitle = true;
        thisForm = this;
        
    }
    
    @Override
    public void buildUserInterface(){
        // Declared final because the Checkout listener below captures it and uses it when the
        // button is pressed.
        final NameReservationService service = new NameReservationService();
        // Must be created before displayDashboard is called at the end of this method, because
        // displayDashboard appends to it straight away.
        listRefs = new ArrayList<RefItem>();
        Log.p("Login buildUserInterface",Log.DEBUG);
        
        
        this.setUIID("Background");
        
        super.getToolbar().setUIID("Label");
        
        this.setScrollableX(false);
        this.setScrollableY(false);
        
        // getToolbar can return null when the form has no toolbar yet, so one is created and
        // installed before its title is set.
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }
        
        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");
        
        
        // Hardware or toolbar back goes to the login screen through FormNavigator, not to
        // whichever form was shown before.
        this.physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.newLogin(false);
            }
        };
        super.getToolbar().setBackCommand(physicalBackButton);
        
        this.setLayout(new BorderLayout());
        
        //Center container
        contCenter = new Container(new BorderLayout());
        contCenter.setUIID("ContainerWhite");
        contCenter.setScrollableY(false);
        
        contSouth = new Container(BoxLayout.y());
        Button btnCheckout = new Button("Checkout");
        
        contSouth.add(btnCheckout);
        
        btnCheckout.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("listRefs="+listRefs.toString(),Log.DEBUG);
                
                try {
                    // With no payable references, the webservice is not called and a notice dialog
                    // is shown instead. For example, a user whose only names are approved and
                    // whose companies are not "In progress" lands here.
                    if (listRefs != null && listRefs.size() > 0){
                    
                        
                        //Call webservice to generate Guid
                        String guid_str = service.externalPaymentJsn(listRefs, null, null, CIPC.USER_CUSTOMERCODE, 4);
                        Log.p("guiid = "+guid_str, Log.DEBUG);

                        // The GUID is kept in the shared CIPC field and also passed directly to
                        // the payment form.
                        CIPC.global_guiid = new JSONObject(guid_str).getString("p_guid");
                        Log.p("p_GUID = "+CIPC.global_guiid, Log.DEBUG);

                        FormNavigator.payment(CIPC.global_guiid, false, null);
                        
                        
                    } else {
                        Dialog.show("Notice","You do not have any CIPC services that are pending payment. Please reserve a new name or create a new company.","Ok",null);
                    }
                    
                } catch (JSONException ex) {
                    Log.e(ex);
                }
            }
            
        });
        
        
        this.addComponent(BorderLayout.CENTER, contCenter);//Allow items to expand
        
        this.addComponent(BorderLayout.SOUTH, contSouth);
        
        
        // Runs last, once contCenter exists and listRefs is empty, so the tabs can be added to
        // contCenter and references collected.
        displayDashboard();
        
        
        
    }
    
    /**
     * Builds a "Names" tab and a "Companies" tab inside contCenter. It fills the Names tab from
     * getUserNames and the Companies tab from companyDashboard, and adds payable references to
     * listRefs while doing so. Each call adds another Tabs component to contCenter.
     */
    public void displayDashboard(){
        try {
            
            Tabs tabsContainer = new Tabs();
            contCenter.addComponent(BorderLayout.CENTER, tabsContainer);

            BoxLayout namesBoxLayout = BoxLayout.y();
            Container contNamesTab = new Container(namesBoxLayout);
            contNamesTab.setScrollableY(true);
            tabsContainer.addTab("Names", contNamesTab);

            BoxLayout companyBoxLayout = BoxLayout.y();
            Container contCompaniesTab = new Container(companyBoxLayout);
            contCompaniesTab.setScrollableY(true);
            tabsContainer.addTab("Companies", contCompaniesTab);

            
            contNamesTab.setUIID("Label");
            contCompaniesTab.setUIID("Label");
            
            
            Label lblReserveName = new Label("Names");
            NameReservationService service = new NameReservationService();
            
            Toolbar tbAddName = this.getToolbar();
            if (tbAddName == null) {
                tbAddName = new Toolbar();
                this.setToolbar(tbAddName);
            }
            tbAddName.setTitle("");
            tbAddName.getTitleComponent().setUIID("LabelWhite");

            
            thisForm = this;
            
            Button btnNewName = new Button("New Name Reservation");
            
            Label lblLabelWhite = new Label();
            lblLabelWhite.setUIID("LabelWhite");
            
            
            
            BoxLayout blCont1 = BoxLayout.y();
            Container contCont1 = new Container(blCont1);
            contCont1.add(btnNewName);
            
            
            BoxLayout boxLayout = BoxLayout.y();
            
            Container contItems = new Container(boxLayout);
            contItems.setUIID("BlurNames");
            contItems.setScrollableY(true);
            this.setScrollableY(false);
            
            Label lblProposedName = new Label("Proposed Name");
            lblProposedName.setUIID("LabelWhite");
            
            BoxLayout blProposedName = BoxLayout.y();
            Container contProposedNameLabel = new Container(blProposedName);
            contProposedNameLabel.setUIID("ContainerMargin");
            
            contProposedNameLabel.add(lblProposedName);
            


            TextField txtName = new TextField();
            txtName.setUIID("TextFieldWhite");
            txtName.setText(NameReservationDashboardForm.generateRandomName());
            
            // Shows a modal progress dialog while the blocking getUserNames call below runs on
            // this thread; it is disposed as soon as the call returns.
            Dialog dgIndicator = new InfiniteProgress().showInfiniteBlocking();
            
            JSONArray externalCartItemResponse = service.getUserNames(CIPC.USER_EMAIL, 0, 1);
            
            
            dgIndicator.dispose();
            
            Log.p("externalCartItemResponse="+externalCartItemResponse,Log.DEBUG);
            
            /**
             * Interate through the names portion of the Carts Dashboard list
             */
            try {
            // Walks the array from the end, so the last element returned is shown first. With
            // three items, the cards appear in the order of indices 2, 1, 0.
            for (int i = externalCartItemResponse.length()-1; i >= 0; i--) {
                /**
                 * Current Object
                 */
                JSONObject orderItem = externalCartItemResponse.getJSONObject(i);
                
                String strStatus = orderItem.getString("Status");
                // A trailing "Z" is appended so the string ends with the zone part the pattern
                // below expects. If parsing still fails, the exception is logged and mDate stays
                // null, so no date row is added.
                String strCreatedDate = orderItem.getString("CreatedDate")+"Z";
                String strNames = orderItem.getString("names");
                String strReference = orderItem.getString("Reference");
                
                Log.p("name res Reference="+strReference,Log.DEBUG);
                
                //Based on status add to the listRefs
                if (strStatus != null && strStatus.equals("Payment Pending")){
                    RefItem ref = new RefItem(strReference, 1);
                    listRefs.add(ref);
                }
                
                Date mDate = null;
                if (strCreatedDate != null){
                    try {
                        mDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(strCreatedDate);
                    } catch (com.codename1.l10n.ParseException ex) {
                        Log.e(ex);
                    }
                }
                
                Label lblNameRegistration = new Label(strStatus);
                
                BoxLayout blContMain = BoxLayout.y();
                Container contMain = new Container(blContMain);
                
                BoxLayout blContNames = BoxLayout.y();
                Container contNames = new Container(blContNames);
                
                Label lblNames = new Label(" ");
                contNames.add(lblNames);
                
                contNames.setLayout(BoxLayout.y());
                
                
                Button btnRemove = new Button("Remove");
                btnRemove.setUIID("ButtonRemove");
                
                // "names" is itself a JSON array held in a string, and only its first object is
                // read. An empty array throws a JSONException here, which ends the loop for this
                // and all remaining names.
                JSONArray jsonnames = new JSONArray(strNames);
                JSONObject obj = (JSONObject) jsonnames.get(0);

                contNames.add(" "+orderItem.getString("Reference"));
                if (mDate != null){
                    DateTime dt = new DateTime(mDate);
                
                    BoxLayout blDateTime = BoxLayout.y();
                    Container contDatetime = new Container(blDateTime);
                    contDatetime.setUIID("ListRenderer");

                    contDatetime.add("Date "+dt.getDate());
                    contNames.add(contDatetime);
                    
                }
                contNames.add(lblNameRegistration);

                // Reads the slots name1 to name4 and status1 to status4 from that first object. A
                // slot whose name is JSON null is skipped.
                for(int j = 1; j < 5; j++){

                    boolean bNameNull     = obj.isNull("name"+j);

                    if (bNameNull){
                        //Skip when null
                    } else {
                        
                        // When a slot has its own non-empty status, the record-level status label
                        // is removed so that the per-name status lines replace it. Removing it
                        // again on a later slot does nothing.
                        if (!obj.isNull("status"+j) && obj.getString("status"+j).length() > 0 && strStatus.length()>0) {
                            contNames.removeComponent(lblNameRegistration);
                            Label lblName = new Label(" "+obj.getString("name"+j) + " " + obj.getString("status"+j));
                            contNames.add(lblName);

                            // The check is a case-insensitive substring test: "Approved" or
                            // "APPROVED" gives green, and any other text such as "Rejected" gives
                            // red.
                            if (obj.getString("status"+j).toLowerCase().indexOf("approved") > -1){
                                lblName.setUIID("LabelGreen");
                            } else {
                                lblName.setUIID("LabelRedLeft");
                            }
                        } else {
                            if (strStatus.length() > 0){
                                Label lblName = new Label(" "+obj.getString("name"+j) + " " + obj.getString("status"+j));
                                contNames.add(lblName);

                                if (obj.getString("status"+j).toLowerCase().indexOf("approved") > -1){
                                    lblName.setUIID("LabelGreen");
                                } else {
                                    lblName.setUIID("LabelRedLeft");
                                }
                            }
                        }
                    }


                }

                
                contMain.add(contNames);
                
                
                NameReservation resInfo = new NameReservation();
                resInfo.setTxtName(txtName);
                resInfo.setContContainer(contMain);
                
                // The same fields are read again to build the summary card that is actually added
                // to the Names tab.
                String Status =  orderItem.getString("Status");
            String CreatedDate =  orderItem.getString("CreatedDate")+"Z";
            String Names =  orderItem.getString("names");
            String Reference =  orderItem.getString("Reference");

            BoxLayout bxlContainer = BoxLayout.y();
            Container contContainer = new Container(bxlContainer);
            Label lblReference = new Label("Name Ref: "+Reference);
            // The created date is shown exactly as received, with the appended "Z", not in the
            // DateTime format.
            Label lblRegistrationDate = new Label("CreatedDate: "+CreatedDate);
            Label lblStatus = new Label("Status: "+Status);
            // Same colouring rule as the per-name labels: the record status is green if it
            // contains "approved" in any case, and red otherwise.
            if (Status.toLowerCase().indexOf("approved") > -1){
                lblStatus.setUIID("LabelGreen");
            } else {
                lblStatus.setUIID("LabelRedLeft");

            }
            contContainer.add(lblReference).add(lblRegistrationDate).add(lblStatus);
            contContainer.setUIID("ListRenderer");
            // Only this summary card is added to the tab, so each reservation appears as
            // reference, created date and status.
            contNamesTab.add(contContainer);

            }
            // Revalidates so the Names tab lays out the cards added in the loop.
            contNamesTab.revalidate();
            dgIndicator.dispose();
            } catch (JSONException ex) {
                Log.e(ex);
            }

            
            
// COMPANIES REGISTRATIONS
            
            

            dgIndicator.dispose();
            
            
            new Label(" ");
            
            
            
            Label lblCompanies = new Label("Companies");

            
            // Blocking webservice call for the companies, made without a progress dialog. A
            // JSONException from here to the end of the method jumps to the outer catch and stops
            // any remaining companies.
            JSONArray companyDashboard = new NameReservationService().companyDashboard(CIPC.USER_EMAIL);
            for(int i = 0; i < companyDashboard.length(); i++){
                
                JSONObject obj = companyDashboard.getJSONObject(i);
                String resInfo = obj.toString();
                obj = new JSONObject(resInfo);
                // A missing or JSON-null Directors value becomes the string "null", which the next
                // check turns into an empty array.
                String Directors = obj.isNull("Directors") ? "null" : obj.getString("Directors");
                String EnterpriseName = obj.getString("EnterpriseName");
                String EnterpriseNumber = obj.getString("EnterpriseNumber");
                String EnterpriseStatus = obj.getString("EnterpriseStatus");
                String CreatedDate = obj.getString("CreatedDate");
                // "Directors" must hold a JSON array string, or be missing or "null" like the other
                // fields. Otherwise a JSONException ends the loop for this and all later companies.
                JSONArray dir = new JSONArray(Directors.equals("null") ? "[]" : Directors);
                
                // The text "null" is treated as missing, so "Enterprise Name: null" is shown as
                // "Enterprise Name: " with nothing after it.
                if (EnterpriseName == null || EnterpriseName.equals("null")){
                    EnterpriseName = "";
                }
                
                if (EnterpriseNumber == null || EnterpriseNumber.equals("null")){
                    EnterpriseNumber = "";
                }
                
                if (EnterpriseStatus == null || EnterpriseStatus.equals("null")){
                    EnterpriseStatus = "";
                }
                //fetch created date
                Date mDate = null;
                // Companies use a pattern with no zone. On success the value is replaced by the
                // DateTime date and time joined by a space. On ParseException the raw string is
                // logged and shown unchanged. "null" or a missing value shows as empty.
                if (CreatedDate != null && !CreatedDate.equals("null")){
                    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    try {
                        mDate = mDateFormat.parse(CreatedDate);
                        DateTime dt = new DateTime(mDate);
                        CreatedDate = dt.getDate()+" "+dt.getTime();
                    } catch (ParseException ex) {
                        Log.p("CreatedDate="+CreatedDate,Log.DEBUG);
                        Log.e(ex);
                    }
                } else {
                   CreatedDate = ""; 
                }
                
                

                
                    BoxLayout bxlContainer = BoxLayout.y();
                    
                    Container contContainer = new Container(bxlContainer);
                    Label lblEName = new Label("Enterprise Name: "+EnterpriseName);
                    Label lblENumber = new Label("Enterprise Number: "+EnterpriseNumber);
                    Label lblEStatus = new Label("EnterpriseStatus: "+EnterpriseStatus);
                    Label lblCreatedDate = new Label("CreatedDate: "+CreatedDate);
                    
                    
                    // Green when the status contains "approved" in any case, red otherwise, which
                    // includes an empty status.
                    if (EnterpriseStatus.toLowerCase().indexOf("approved") > -1){
                        lblEStatus.setUIID("LabelGreen");
                    } else {
                        lblEStatus.setUIID("LabelRedLeft");
                        
                    }
                    Log.p("EnterpriseNumber="+EnterpriseNumber,Log.DEBUG);
                    contContainer.add(lblEName).add(lblENumber).add(lblEStatus).add(lblCreatedDate);
                    contContainer.setUIID("ListRenderer");
                    
                    contCompaniesTab.add(contContainer);
                    
                    // Only the exact status "In progress" makes a company payable. Its
                    // EnterpriseNumber, possibly empty after the "null" handling above, is added
                    // as type 4.
                    if (EnterpriseStatus != null && EnterpriseStatus.equals("In progress")){
                        RefItem ref = new RefItem(EnterpriseNumber, 4);
                        listRefs.add(ref);
                    }

            }
        } catch (JSONException ex) {
            Log.e(ex);
        }
    }
    

    /**
     * Only logs. The form sends nothing.
     */
    @Override
    public void sendData(){
        Log.p("Login sendData",Log.DEBUG);
        
    }

    @Override
    public void fetchData(){
        
    }
    
    /**
     * Logs the concrete class name once the form is shown.
     */
    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show",Log.DEBUG);
    }
    
    
}
