/*
 * Lists the signed-in user's companies, one card each, under a header with "New Company" and
 * "Home" buttons. buildUserInterface builds the layout and then calls displayDashboard, which
 * fetches the companies from NameReservationService.companyDashboard and adds a card per entry to
 * contCenter. Each card shows name, number and created date in an inner box, with the status below
 * it coloured green when it contains "approved". contCenter must be created before
 * displayDashboard runs, because displayDashboard adds to it.
 */
package za.co.lanrorix.companyregistration;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.l10n.ParseException;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Label;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import helper.DateTime;

import java.util.Date;

import userclasses.StateMachine;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class CompanyRegistrationDashboard extends SuperForm  implements FormInterface{
    
    Container contNorth;
    Container contCenter;
    
    /**
     * Sets the SuperForm flags for no back button and a visible title. The layout is built later
     * in buildUserInterface.
     */
    public CompanyRegistrationDashboard(){
        super("Company Registration Dashboard");
        hasBackButton = false;
        hasTitle = true;
        thisForm = this;
    }
    
    @Override
    public void buildUserInterface(){
        Log.p("Login buildUserInterface",Log.DEBUG);
        
        
        this.setUIID("Background");
        
        super.getToolbar().setUIID("Label");
        
        this.setScrollableX(false);
        this.setScrollableY(false);
        
        // getToolbar can return null, so a toolbar is created and installed before its title is
        // cleared.
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }
        
        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");
        
        
        // Back leaves this dashboard for the login screen through FormNavigator.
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
        contCenter = new Container(BoxLayout.y());
        contCenter.setScrollableY(true);
        
        //North container
        contNorth = new Container(new GridLayout(1, 2));
        Button btnNewCompanyReservation = new Button("New Company");
        
        contNorth.add(btnNewCompanyReservation);
        
        Button btnBack = new Button("Home");
        contNorth.add(btnBack);
        
        // Home opens the "Login" form through StateMachine, while the back command reaches login
        // through FormNavigator.newLogin.
        btnBack.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                StateMachine.THIS.showForm("Login", null);
                
            }
            
        });
        
        
        btnNewCompanyReservation.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                //Show a new form
                FormNavigator.companyRegistration1(true);
            }
            
        });
        
        
        this.addComponent(BorderLayout.NORTH, contNorth);
        this.addComponent(BorderLayout.CENTER, contCenter);//Allow items to expand
        
        
        // Called after contCenter is created and added, since the cards are added straight into
        // it.
        displayDashboard();
        
    }
    
    /**
     * Fetches the user's companies and appends one card per company to contCenter. A JSONException
     * logs and stops the remaining companies, but cards already added stay.
     */
    public void displayDashboard(){
        try {
            
            
            Label lblCompanies = new Label(" ");

            
            // Blocking webservice call on the current thread, with no progress indicator.
            JSONArray companyDashboard = new NameReservationService().companyDashboard(CIPC.USER_EMAIL);
            for(int i = 0; i < companyDashboard.length(); i++){
                
                JSONObject obj = companyDashboard.getJSONObject(i);
                String resInfo = obj.toString();
                obj = new JSONObject(resInfo);
                // A missing or JSON-null Directors value becomes "null", which the next check maps
                // to an empty array.
                String Directors = obj.isNull("Directors") ? "null" : obj.getString("Directors");
                String EnterpriseName = obj.getString("EnterpriseName");
                String EnterpriseNumber = obj.getString("EnterpriseNumber");
                String EnterpriseStatus = obj.getString("EnterpriseStatus");
                String CreatedDate = obj.getString("CreatedDate");
                // "Directors" must hold a JSON array string, or be missing or "null" like the other
                // fields. Otherwise a JSONException ends the loop for this and all later companies.
                JSONArray dir = new JSONArray(Directors.equals("null") ? "[]" : Directors);
                
                // The literal text "null" from the service is shown as empty, so the card reads
                // "Enterprise Name: " rather than "Enterprise Name: null".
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
                // Parsed with no zone. On success the value becomes the DateTime date and time
                // joined by a space. On failure it is logged and shown raw. Missing or "null"
                // shows as empty.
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
                    contContainer.setUIID("ListRenderer");
                    Container contContainer2 = new Container(BoxLayout.y());
                    
                    // SpanLabel wraps long text over several lines. The second argument sets the
                    // UIID of the text.
                    SpanLabel lblEName = new SpanLabel("Enterprise Name: "+EnterpriseName, "LabelBlackSmall");
                    SpanLabel lblENumber = new SpanLabel("Enterprise Number: "+EnterpriseNumber, "LabelBlackSmall");
                    SpanLabel lblEStatus = new SpanLabel("EnterpriseStatus: "+EnterpriseStatus, "LabelBlackSmall");
                    SpanLabel lblCreatedDate = new SpanLabel("CreatedDate: "+CreatedDate, "LabelBlackSmall");
                    
                    
                    // The text UIID carries the colour: green if the status contains "approved" in
                    // any case, red otherwise.
                    if (EnterpriseStatus != null && EnterpriseStatus.toLowerCase().indexOf("approved") > -1){
                        lblEStatus.setTextUIID("LabelGreen");
                    } else {
                        lblEStatus.setTextUIID("LabelRedLeft");
                        
                    }
                    // The span label's own UIID is set separately from its text UIID, so the
                    // status gets its own frame style.
                    lblEStatus.setUIID("ContainerCompany");
                    contContainer.add(lblEName).add(lblENumber).add(lblCreatedDate);
                    // The status sits outside the ListRenderer box, so it renders as a separate
                    // strip under the name, number and date.
                    contContainer2.add(contContainer).add(lblEStatus);
                    contContainer2.setUIID("ContainerWhite");
                    
                    contCenter.add(contContainer2);
            }

        } catch (JSONException ex) {
            Log.e(ex);
        }
    }
    

    @Override
    public void sendData(){
        Log.p("Login sendData",Log.DEBUG);
        
    }

    @Override
    public void fetchData(){
        
    }
    
    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show",Log.DEBUG);
    }
    
    
}
