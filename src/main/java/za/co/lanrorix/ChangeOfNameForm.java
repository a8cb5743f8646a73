/*
 * Builds a change-of-name request screen: it fetches the signed-in user's active companies and
 * approved names from NameReservationService and lists them in two pickers, each headed by a
 * "Select ..." prompt. On Submit, the listener checks that both pickers moved off the prompt, then
 * maps each picker index back to its JSON element in the arrays fetched during build. It sends
 * those fields to createNameChange. The returned reference is turned into an external payment
 * whose p_guid is stored in CIPC.global_guiid. A local notification is then scheduled and the
 * payment form is opened.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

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
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.FlowLayout;
import com.codename1.ui.spinner.Picker;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;

public class ChangeOfNameForm extends SuperForm {

    /**
     * Picker labels for companies; slot 0 holds the prompt and slot i+1 holds JSON element i.
     */
    String[] arrApprovedCompanies;
    /**
     * Picker labels for approved names, laid out the same way as arrApprovedCompanies.
     */
    String[] arrApprovedNames;
    List<NameReservation> list;
    NameReservationService service;
    TextField txtName;
    Form thisForm = this;
    String[] names = {"Nothing", "Nothing", "Nothing", "Nothing"};
    int namesIndex = 0;
    
    public ChangeOfNameForm() {
        super("Change of Name");
        hasBackButton = true;
        hasTitle = false;
    }

    @Override
    public void buildUserInterface() {

        // Created here because the Submit listener below uses the same instance for both the
        // create and the payment calls.
        service = new NameReservationService();

        //BACK BUTTON
        physicalBackButton = new Command("Back") {
            // Runs the base command action first, then goes to the login flow.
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
        setLayout(BoxLayout.y());
        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");
        
        Label label_names = new Label("Approved Names");
        label_names.setUIID("LabelLeft");
        Picker pk_names = new Picker();
  
        Label label_companies = new Label("Approved Companies");
        label_companies.setUIID("LabelLeft");

        Picker pk_companies = new Picker();
    
            String email = CIPC.USER_EMAIL;
            // Both arrays are fetched once while the UI is built. The Submit listener captures
            // them, so a later selection always refers to this snapshot.
            JSONArray companies = service.getActiveCompanies(email);

            JSONArray approvedNames = service.getApprovedNames(email);
            
            // One extra slot for the prompt, so 3 companies give an array of length 4 with real
            // entries at indexes 1 to 3.
            arrApprovedCompanies = new String[companies.length()+1];
            arrApprovedCompanies[0]="Select Approved Company";  
            
            arrApprovedNames = new String[approvedNames.length()+1];       
            arrApprovedNames[0]="Select Approved Name";  

            try {
                for (int i = 0; i < companies.length(); i++) {
                    JSONObject comp = companies.getJSONObject(i);
                    String enterprisenumber = comp.getString("enterprisenumber");
                    String enterprisename = comp.getString("enterprisename");
                    // Both a Java null and the literal text "null" count as no name, so only the
                    // number is shown; number "123" with name "ABC" becomes "123 (ABC)".
                    if (enterprisename != null && !enterprisename.equals("null")) {
                        arrApprovedCompanies[i+1] = enterprisenumber + " (" + enterprisename + ")";
                    } else {
                        arrApprovedCompanies[i+1] = enterprisenumber ;
                    }
                }
                pk_companies.setStrings(arrApprovedCompanies);
                pk_companies.setSelectedStringIndex(0);
                // Both loops share one try, so a JSONException in the company loop leaves the
                // names picker without strings.
                for (int i = 0; i < approvedNames.length(); i++) {
                    JSONObject app = approvedNames.getJSONObject(i);
                    String requestedname = app.getString("requestedname");
                    Log.p("requestedname="+requestedname,Log.DEBUG);
                    arrApprovedNames[i+1] = requestedname;
                }
                pk_names.setStrings(arrApprovedNames);
                pk_names.setSelectedStringIndex(0);
                // In the simulator both pickers start on their first real entry, so Submit passes
                // validation without manual picking.
                if(Display.getInstance().isSimulator()){
                    pk_companies.setSelectedStringIndex(1);
                    pk_names.setSelectedStringIndex(1);
                }
            } catch (JSONException e) {
                Log.e(e);
                      }      

            Log.p("email="+email,Log.DEBUG);
 
        Button btnSubmit = new Button("Submit");
        Container con1 = new Container(BoxLayout.y());
        con1.setUIID("ContainerWhite");              
        con1.add(label_names);
        con1.add(pk_names);
        con1.add(label_companies);
        con1.add(pk_companies);
        con1.add(btnSubmit);
        add(con1);
        
        btnSubmit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                int companyIndex = pk_companies.getSelectedStringIndex();
                int nameIndex = pk_names.getSelectedStringIndex();
                
                String error = "";
                // Both checks run before returning, so with nothing selected one dialog shows both
                // messages on separate lines.
                if(nameIndex==0){
                    error += "Please select Approved Name.\n";
                }
                if(companyIndex==0){
                    error += "Please select Approved Company.\n";
                }

                if(error.length()>0){
                   Dialog.show("Error",error,"Ok",null );
                    return;
                }

                try {
                    // picker index 0 is the "Select ..." prompt, so entries are shifted by one
                    JSONObject approvedname = approvedNames.getJSONObject(nameIndex - 1);
                    JSONObject company = companies.getJSONObject(companyIndex - 1);
                    Log.p("selectedName="+approvedname,Log.DEBUG);
                    Log.p("selectedCompany="+company,Log.DEBUG);
                    // The approved name's referencenumber is sent as namereference, and its
                    // requestedname as approvedname.
                    String namereference = approvedname.getString("referencenumber");
                    String approvedname_txt = approvedname.getString("requestedname");
                    String enterprisenumber_txt = company.getString("enterprisenumber");
                
                    // Request body for createNameChange; useremail is the same value the lists
                    // were fetched with.
                    JSONObject jsn = new JSONObject();
                    jsn.put("platform", "mobile");
                    jsn.put("useremail", email);
                    jsn.put("dhaID", "0000000000000");
                    jsn.put("entnumber", enterprisenumber_txt);
                    jsn.put("namereference", namereference);
                    jsn.put("approvedname", approvedname_txt);

                    // The referencenumber read from this response identifies the new filing and is
                    // the only value carried into the payment step.
                    JSONObject createNameChange = service.createNameChange(jsn);
                    String referenceNumber = createNameChange.getString("referencenumber"); 
                
    
            List<RefItem> items = new ArrayList<RefItem>();
            // One RefItem for the new reference, using the same type code that is passed to
            // externalPaymentJsn below.
            RefItem item = new RefItem(referenceNumber,11);
            items.add(item);

            String externalPaymentResponse = service.externalPaymentJsn(items, null, null, CIPC.USER_CUSTOMERCODE, 11);
            Log.p("externalPayment response = " + externalPaymentResponse, Log.DEBUG);
            JSONObject responseObject;
            // A separate try keeps payment-preparation failures apart from submission failures, so
            // each shows its own message.
            try {
                responseObject = new JSONObject(externalPaymentResponse);
                CIPC.global_guiid = responseObject.getString("p_guid");
                Log.p("p_guid = " + CIPC.global_guiid, Log.DEBUG);

				// CREATE A LOCAL NOTIFICATION

                LocalNotification n = new LocalNotification();
                n.setId("payment");
                n.setAlertTitle("CIPC Payment");
                n.setAlertBody("You are about to pay for the CIPC Name Change " + referenceNumber);

                // Ten milliseconds from now, so the notification fires almost at once, around the
                // time the payment form opens.
                long delay = System.currentTimeMillis() + 10;
                Display.getInstance().scheduleLocalNotification(n, delay, LocalNotification.REPEAT_NONE);


                // Opens payment for the guid just stored in CIPC.global_guiid.
                FormNavigator.payment(CIPC.global_guiid,false,null);
                        

            } catch (JSONException ex) {
                Log.e(ex);
                Dialog.show("Error", "There was an error when trying to prepare the payment for your change of name. Please contact the CIPC.", "Ok", null);
            }
	
            } catch (JSONException ex) {
				// Reached if reading the selected JSON elements or the createNameChange reference
				// fails; nothing is paid in that case.
				Log.e(ex);
                Dialog.show("Error", "There was an error when trying to submit your change of name. Please contact the CIPC.", "Ok", null);
            }
            

            }
		});

    }

    /**
     * Returns an info text and a centred button; the button opens AnnualReturns2PIScore with this
     * form as its argument.
     */
    public Container setupPublicInterestScore() {
        Container contBody = new Container(BoxLayout.y());
        String infotxt = "Before filing an Annual Return, a PI Score must be calculated. The value determines whether the entity needs to file a Financial Accountability Supplement or Annual Financial Statements.\n\nCurrent PI Score:";
        SpanLabel instructions = new SpanLabel(infotxt,"LabelBlack");    
        contBody.add(instructions);
        
        Button btn_scoreCalculator = new Button("CALCULATE PI SCORE");
        contBody.add(FlowLayout.encloseCenter(btn_scoreCalculator));
        
        btn_scoreCalculator.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                new AnnualReturns2PIScore(thisForm).show();
            }
		});
        
        return contBody;
    }
    
    /**
     * Returns an empty container, as do the four setup methods after it.
     */
    public Container setupFinancialStatements() {
        Container contBody = new Container();
        return contBody;
    }

    public Container setupDirectorsMembers() {
        Container contBody = new Container();
        return contBody;
    }

    public Container setupAddresses() {
        Container contBody = new Container();
        return contBody;
    }

    public Container setupFinancialYearEnd() {
        Container contBody = new Container();
        return contBody;
    }

    public Container setupLocationOfRecords() {
        Container contBody = new Container();
        return contBody;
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
	
}
