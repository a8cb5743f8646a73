/*
 * Builds a scrollable change-of-address form for one enterprise number and, on Save, sends the
 * business address to NameReservationService.updatecompanyaddress as JSON. On the first build it
 * loads regions from the service into static fields that every later instance reuses; the region
 * pickers need them filled before they are built. A required business address block comes first.
 * Two yes/no questions then add or remove an extra postal section and an extra location section.
 * Save checks that the resolution date is not in the future and that the business fields are
 * filled. It formats the date as DD-MON-YYYY and fills the postal keys from the business fields
 * unless the user typed a separate postal address.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.spinner.Picker;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import newapps.NameReservation;

import services.Utility;

import webservice.NameReservationService;

import za.co.zalmebex.pojos.ChangeOfAddressRequest;

public class ChangeOfAddressForm2 extends SuperForm{

    /**
     * Reference to this form, used by the radio listeners to revalidate the layout after a section
     * is added or removed.
     */
    Form thisForm = this;
    String[] names = {"Nothing","Nothing", "Nothing", "Nothing" };
    List<NameReservation> list;
    int namesIndex = 0;
    /**
     * Region picker choices: index 0 is the placeholder, then the descriptions in the order the
     * service returned them; shared by all three region pickers and by every instance because it
     * is static.
     */
    static String[] arrRegions;
    /**
     * Maps each region description to its id, with the placeholder mapped to "-1"; a non-null
     * value tells buildUserInterface the regions are already loaded.
     */
    static Hashtable hashRegions;
 
    NameReservationService service = new NameReservationService();
	TextField txtName; 
	private static String entNumber;
    
    
	/**
	 * Sets SuperForm's back-button and title flags.
	 */
	public ChangeOfAddressForm2(String enterpriseNumber) {
		super("Change Of Address");
		 hasBackButton=true;
         hasTitle = false;
         // entNumber is static, so the save handler sends whichever number the most recently
         // constructed form received.
         entNumber=enterpriseNumber;
	
	}

	/**
	 * Builds the UI; the region lookup must finish first because every region picker reads
	 * arrRegions[0].
	 */
	@Override
	public void buildUserInterface() {
		
        // The form holds many stacked fields, so vertical scrolling keeps Save reachable.
        setScrollableY(true);

        //fetch data for regions 
        if(this.hashRegions==null){
        
        	JSONObject data;
			try {
				 // The reply is parsed as an object with an "items" array whose entries carry
				 // "regiondescription" and "id".
				 String json = new NameReservationService().regionlookup();
					data = new JSONObject(json);
					Log.p("xdata=" + data, Log.DEBUG);
					JSONArray jsonArray = data.getJSONArray("items");
					if(jsonArray!=null){
						hashRegions = new Hashtable();
		            	hashRegions.put("Select a Regions", "-1");
		            	// One extra slot for the placeholder: nine items give a ten-slot array,
		            	// with item i stored at i+1.
		            	int arraySize=jsonArray.length()+1;
		            	arrRegions = new String[arraySize];
		            	arrRegions[0]="Select a Regions";

		            	for(int i=0;i<jsonArray.length();i++){
		            		JSONObject item = jsonArray.getJSONObject(i);
		            		
		            		// If two items share a description, the later id replaces the earlier
		            		// one in the table, while the array still lists both.
		            		hashRegions.put(item.getString("regiondescription"), item.getString("id"));	            	
		            		arrRegions[i+1]=item.getString("regiondescription");
               				Log.p("item=" + item, Log.DEBUG);
		            	}
		            	
					}
					
				
			} catch (JSONException e) {
				// A failed lookup is told to the user and leaves only the placeholder to pick, so
				// Save asks for a region; hashRegions stays null and the next build tries again.
				Log.e(e);
				Dialog.show("Error", "The regions could not be loaded. Please try again later.", "Ok", null);
				arrRegions = new String[] {"Select a Regions"};
			}
        	
        }
    
		


        // Back builds a fresh ChangeOfAddressForm1 and shows it with a back transition, rather
        // than returning to an existing instance.
        physicalBackButton = new Command("Back") {

            @Override
            public void actionPerformed(ActionEvent evt) {

                super.actionPerformed(evt);
                
                ChangeOfAddressForm1 chOfAddr1 =  new ChangeOfAddressForm1();
                chOfAddr1.showBack();

            }

        };

        // Registering it as the toolbar back command also routes the device back key to it.
        super.getToolbar().setBackCommand(physicalBackButton);

        
        
        
        
        super.getToolbar().setUIID("Label");
        this.setUIID("Background");

        Toolbar toolbar = this.getToolbar();
        if (toolbar == null) {
            toolbar = new Toolbar();
            this.setToolbar(toolbar);
        }

        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

        Container contDetailForm = new Container(BoxLayout.y());

        contDetailForm.setUIID("Blur");

        // The postal and location sections are built now but are not placed on screen until the
        // user answers No.
        Container contPostalAddress = new Container(BoxLayout.y());
        Container contLocationAddress = new Container(BoxLayout.y());
        
        // Empty holders that receive a section when No is picked: contPopLocalAddress takes the
        // postal section, contPopAddress the location section.
        Container contPopLocalAddress= new Container(BoxLayout.y());
        Container contPopAddress=new Container(BoxLayout.y());

        SpanLabel lblPostal = new SpanLabel("Postal Address", "LabelBlack");
        SpanLabel lblLocation = new SpanLabel("Location Address", "LabelBlack");

        contPostalAddress.add(lblPostal);
        contLocationAddress.add(lblLocation);
        contPostalAddress.setUIID("Blur");
        contLocationAddress.setUIID("Blur");

        Label lblSpace = new Label(" ");

        SpanLabel lblBEmail = new SpanLabel("Business Email Address");
        lblBEmail.setTextUIID("LabelBlackCenter");
        TextField txtBEmail = new TextField("");

        SpanLabel lblMobile = new SpanLabel("Business Contact Number");
        lblMobile.setTextUIID("LabelBlackCenter");
        TextField txtMobile = new TextField("");

        SpanLabel lblDate = new SpanLabel("Resolution Date");
        lblDate.setTextUIID("LabelBlackCenter");
        Picker pickerDate = new Picker();
        // The date defaults to today, which passes the future-date checks on Save.
        pickerDate.setDate(new Date());
        Utility.standardDate(pickerDate);
        
        
        SpanLabel lblBStreet = new SpanLabel("Street");
        lblBStreet.setTextUIID("LabelBlackCenter");
        TextField txtBStreet = new TextField();
               
        SpanLabel lblBCity = new SpanLabel("City");
        lblBCity.setTextUIID("LabelBlackCenter");
        TextField txtBCity = new TextField();
        
        SpanLabel lblBPostcode = new SpanLabel("Postal Code");
        lblBPostcode.setTextUIID("LabelBlackCenter");
        TextField txtBPostcode = new TextField();
        
        SpanLabel lblBSuburb = new SpanLabel("Suburb");
        lblBSuburb.setTextUIID("LabelBlackCenter");
        TextField txtBSuburb = new TextField("");
        
        
        SpanLabel lblBCountry = new SpanLabel("Country");
        lblBCountry.setTextUIID("LabelBlackCenter");
        // The business country is fixed to one disabled entry; the postal and location country
        // pickers have the same single entry but stay enabled.
        Picker pkCountry = new Picker();        
        pkCountry.setStrings("South Africa");
        pkCountry.setSelectedStringIndex(0);
        pkCountry.setEnabled(false);
        
        
        SpanLabel lblBRegion = new SpanLabel("Region");
        lblBRegion.setTextUIID("LabelBlackCenter");
        // Business region picker; setText shows the placeholder before the strings are set, and
        // index 0 is rejected on Save.
        Picker pkRegion1= new Picker();
        pkRegion1.setText(arrRegions[0]);
        pkRegion1.setStrings(arrRegions);
        pkRegion1.setSelectedStringIndex(0);
    
        SpanLabel lblPStreet = new SpanLabel("Street");
        lblPStreet.setTextUIID("LabelBlackCenter");
        TextField txtPStreet = new TextField();
               
        SpanLabel lblPCity = new SpanLabel("City");
        lblPCity.setTextUIID("LabelBlackCenter");
        TextField txtPCity = new TextField();
        
        SpanLabel lblPPostcode = new SpanLabel("Postal Code");
        lblPPostcode.setTextUIID("LabelBlackCenter");
        TextField txtPPostcode = new TextField();
        
        // In the simulator the business fields are prefilled so Save can be tried without typing.
        if(Display.getInstance().isSimulator()){ 
		// for testing  
		txtBEmail.setText("test.user@mail.example");
		txtMobile.setText("0100000000");
		txtBStreet.setText("Test Street");
		txtBSuburb.setText("Arcadia");
		txtBCity.setText("Pretoria");
		 txtBPostcode.setText("0001");
		 pkRegion1.setSelectedStringIndex(3);
		 
        }
        
        SpanLabel lblPSuburb = new SpanLabel("Suburb");
        lblPSuburb.setTextUIID("LabelBlackCenter");
        TextField txtPSuburb = new TextField("");
        
        
        SpanLabel lblPCountry = new SpanLabel("Country");
        lblPCountry.setTextUIID("LabelBlackCenter");
        Picker pkPCountry = new Picker();        
        pkPCountry.setStrings("South Africa");
        pkPCountry.setSelectedStringIndex(0);
        
        
        SpanLabel lblPRegion = new SpanLabel("Region");
        lblPRegion.setTextUIID("LabelBlackCenter");
        // Postal region picker, read only when the postal question is answered No.
        Picker pkRegion = new Picker();
        pkRegion.setText(arrRegions[0]);
        pkRegion.setStrings(arrRegions);
        pkRegion.setSelectedStringIndex(0);
        
        
        SpanLabel lblPLStreet = new SpanLabel("Street");
        lblPLStreet.setTextUIID("LabelBlackCenter");
        TextField txtPLStreet = new TextField();
               
        SpanLabel lblPLCity = new SpanLabel("City");
        lblPLCity.setTextUIID("LabelBlackCenter");
        TextField txtPLCity = new TextField();
        
        SpanLabel lblPLPostcode = new SpanLabel("Postal Code");
        lblPLPostcode.setTextUIID("LabelBlackCenter");
        TextField txtPLPostcode = new TextField();
        
        SpanLabel lblPLSuburb = new SpanLabel("Suburb");
        lblPLSuburb.setTextUIID("LabelBlackCenter");
        TextField txtPLSuburb = new TextField("");
        
        
        SpanLabel lblPLCountry = new SpanLabel("Country");
        lblPLCountry.setTextUIID("LabelBlackCenter");
        Picker pkPLCountry = new Picker();        
        pkPLCountry.setStrings("South Africa");
        pkPLCountry.setSelectedStringIndex(0);
        
        
        SpanLabel lblPLRegion = new SpanLabel("Region");
        lblPLRegion.setTextUIID("LabelBlackCenter");
        // Location region picker inside the location section.
        Picker pkRegion2 = new Picker();
        pkRegion2.setText(arrRegions[0]);
        pkRegion2.setStrings(arrRegions);
        pkRegion2.setSelectedStringIndex(0);
        
         
        SpanLabel lblPopUp = new SpanLabel("Is the Postal address \nsame as business address");
        lblPopUp.setTextUIID("LabelBlackCenter");
        // Two-column grid holding the Yes and No choices side by side.
        Container container1 = new Container(new GridLayout(1,2));
        RadioButton rdYes1 = new RadioButton("Yes");
        RadioButton rdNo1 = new RadioButton("No");
        
        SpanLabel lblPopUp1 = new SpanLabel("Is the Location address \nsame as business address");
        lblPopUp1.setTextUIID("LabelBlackCenter");
        Container container2 = new Container(new GridLayout(1,2));
        RadioButton rdYes2 = new RadioButton("Yes");
        RadioButton rdNo2 = new RadioButton("No");
        
        //Radio button action listeners
        rdNo1.addActionListener(e->{
            if(rdNo1.isSelected()){
                if(contPopLocalAddress.getComponentCount() == 0){
                    contPopLocalAddress.addComponent(contPostalAddress);
                    thisForm.revalidate();
                }
            }
            
        });
    	
        // Removes the postal section only when it is present; a count of 1 means it was added by
        // No.
        rdYes1.addActionListener(e->{
            if(rdYes1.isSelected()){
                if(contPopLocalAddress.getComponentCount() == 1){
                    contPopLocalAddress.removeComponent(contPostalAddress);
                    thisForm.revalidate();
                }
            }
        });
        
        // Adds the location section once, with the same empty check as the postal one.
        rdNo2.addActionListener(e->{
            if(rdNo2.isSelected()){
                if(contPopAddress.getComponentCount() == 0){
                    contPopAddress.addComponent(contLocationAddress);
                    thisForm.revalidate();
                }
            }
        });
        
        // Removes the location section only when it is present.
        rdYes2.addActionListener(e->{
            if(rdYes2.isSelected()){
                if(contPopAddress.getComponentCount() == 1){
                    contPopAddress.removeComponent(contLocationAddress);
                    thisForm.revalidate();
                }
            }
            
        });
       
        
        container1.add(rdYes1).add(rdNo1);
        container2.add(rdYes2).add(rdNo2);
        // Each group makes its Yes and No exclusive; neither starts selected, so both sections
        // start hidden and the postal address defaults to the business address.
        ButtonGroup bg1 = new ButtonGroup(rdYes1,rdNo1);
        ButtonGroup bg2 = new ButtonGroup(rdYes2,rdNo2);
        
        
        Button btnSave = new Button("Save");
        
        Container legal =new Container(BoxLayout.y());        
        
        legal.setUIID("ContainerCompReg3");
        // add returns the same container, so conCountry is legal itself; the order of the chain is
        // the order on screen.
        Container conCountry = legal.add(lblBCountry).add(pkCountry).add(lblBRegion).add(pkRegion1).add(lblPopUp).add(container1).add(lblPopUp1).add(container2);
        contPostalAddress.setUIID("ContainerCompReg3");
        Container conPostalAddress= contPostalAddress.add(" ").add(lblPStreet).add(txtPStreet).add(lblPSuburb).add(txtPSuburb).add(lblPCity).add(txtPCity).add(lblPPostcode).add(txtPPostcode);
        // The postal section gets its country and region after the street, suburb, city and postal
        // code fields.
        Container container = contPostalAddress.add(lblPCountry).add(pkPCountry).add(lblPRegion).add(pkRegion);
        contLocationAddress.setUIID("ContainerCompReg3");
        Container conLocationAddress= contLocationAddress.add(" ").add(lblPLStreet).add(txtPLStreet).add(lblPLCity).add(txtPLCity).add(lblPLPostcode).add(txtPLPostcode);
        Container container_Loc = contLocationAddress.add(lblPLCountry).add(pkPLCountry).add(lblPLRegion).add(pkRegion2);
        
        Container contRegData = new Container(BoxLayout.y());
        contRegData.setUIID("Blur");
        
        
        // Every variable in these chains is contRegData itself: date, email, contact number, then
        // street, suburb, city and postal code, in that order.
        Container contRegistrationNumber = contRegData.add(lblDate).add( pickerDate);
        Container contUserDetails = contRegData.add(lblSpace).add(lblBEmail).add(txtBEmail);
        Container contPhysicalAddress = contRegData.add(" ").add(lblMobile).add(txtMobile);
        Container contPhysicalAddressBStreet = contRegData.add(lblBStreet).add(txtBStreet);
        Container contPhysicalAddressBSuburb = contRegData.add(lblBSuburb).add(txtBSuburb);
        Container contPhysicalAddressBCity = contRegData.add(lblBCity).add(txtBCity);
        Container contPhysicalAddressPostcode = contRegData.add(lblBPostcode).add(txtBPostcode);     
        
       
        // The country/region block and the two question holders follow the business fields, so
        // added sections appear below the questions.
        contRegData.add(conCountry).add(contPopLocalAddress).add(contPopAddress);
        
        
        add(contRegData);
        
        
        // Collects all validation messages into one string and sends the request only when none
        // were found.
        btnSave.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// True only when No is picked on the postal question; the location answer does not
				// change the payload.
				boolean isLocalAddress = rdNo1.isSelected();
				
				String validationError="";
				
				// The current year, month and day come from the system clock through Calendar, for
				// comparison with the picked date.
				Date convertDate =  new Date(System.currentTimeMillis());
	            // get current date time with Calendar()
	            Calendar cal = Calendar.getInstance();
	            cal.setTime(convertDate);
	            int curYear = cal.get(Calendar.YEAR);
	            int curMonth = cal.get(Calendar.MONTH);
	            int curDate = cal.get(Calendar.DAY_OF_MONTH);
	            
	            Date dateText=pickerDate.getDate();
	            Calendar cal1= Calendar.getInstance();
	            cal1.setTime(dateText);
	            int userY = cal1.get(Calendar.YEAR);
	            int userM = cal1.get(Calendar.MONTH);
	            int userD = cal1.get(Calendar.DAY_OF_MONTH);
	            
	            
	            	 // The checks run year first, then month within the same year, then day within
	            	 // the same year and month. A date in a later month of the current year adds
	            	 // only the month message, and a later year adds only the year message.
	            	 if(userY>curYear){
	            		 validationError= validationError+"Resolution must not be higher than current year. \n";
	 	        	}
	            	 if(userY== curYear){
		            		 if(userM>curMonth){
			            		 validationError= validationError+"Please select a valid month. \n";
			            	 }
		            		  
		            	 
		 	        }
	            	 if(userY== curYear&& userM== curMonth){
		            		 if(userD>curDate){
			            		 validationError= validationError+"Please select a valid date.. \n";
			            	 }
		            		  
		            	 
		 	        }
	            	 // Calendar months are zero-based, so index 0 maps to JAN and 11 to DEC.
	            	 String strMonth="";
	            	 switch(userM){
	            	 case 0:
	            		 strMonth="JAN";
	            		 break;
	            	 case 1:
	            		 strMonth="FEB";
	            		 break;
	            	 case 2:
	            		 strMonth="MAR";
	            		 break;
	            	 case 3:
	            		 strMonth="APR";
	            		 break;
	            	 case 4:
	            		 strMonth="MAY";
	            		 break;
	            	 case 5:
	            		 strMonth="JUN";
	            		 break;
	            	 case 6:
	            		 strMonth="JUL";
	            		 break;
	            	 case 7:
	            		 strMonth="AUG";
	            		 break;
	            	 case 8:
	            		 strMonth="SEP";
	            		 break;
	            	 case 9:
	            		 strMonth="OCT";
	            		 break;
	            	 case 10:
	            		 strMonth="NOV";
	            		 break;
	            	 case 11:
	            		 strMonth="DEC";
	            		 break;
	            		 
	            	 }
	            	 
	            	 // Days below 10 get a leading zero: day 7 with month index 2 in year Y gives
	            	 // "07-MAR-Y".
	            	 String sDay=userD+"";
	            	 
	            	 if(userD<10){
	            		 sDay="0"+userD;
	            	 }
	            	 
	            	 String formatedDate= sDay+"-"+strMonth+"-"+userY;
	            	 
	            	 
	            	Log.p("userD =" + userD + ", userM =" + userM+", userY"+userY + ", month = " +strMonth+", " +formatedDate,Log.DEBUG);
	            
	            
				String email=txtBEmail.getText();
				String mobileNumber=txtMobile.getText();
				String street=txtBStreet.getText();
				String suburb=txtBSuburb.getText();
				String city=txtBCity.getText();
				String region=pkRegion1.getSelectedString();
				String postalCode=txtBPostcode.getText();

				
				// Each required field is checked only for an empty string, so text made only of
				// spaces passes.
				if(email.length()==0)
                    validationError= validationError+"Please enter Business Email Address.\n";
                    
                if(mobileNumber.length()==0)
                    validationError= validationError+"Please enter Contact Number.\n";
                    
                
				
                if(street.length()==0)
                    validationError= validationError+"Please enter Street Name.\n";
                    
                if(suburb.length()==0)
                    validationError= validationError+"Please enter Suburb Name.\n";
                   
                if(city.length()==0)
                    validationError= validationError+"Please enter City Name.\n";
                    
                if(postalCode.length()==0)
                  validationError= validationError+"Please enter Postal Code.\n";
					
               
                // Index 0 is the placeholder, so a region must be picked.
                if(pkRegion1.getSelectedStringIndex()== 0){
                	validationError= validationError+"Please enter Region.\n";
            		
                    
                }
                    
                // Any message shows one error dialog listing all problems, and nothing is sent.
                if(validationError.length()>0){
                 Dialog.show("Error",validationError, "Ok", null);
                    
                }
                else{
					/******************************* Call the service *****************************************/
                    
                ChangeOfAddressRequest changeOfAddressRequest = new ChangeOfAddressRequest();
                
                try
                {
                // Request payload; resolutionDate and effectiveDate both carry the same formatted
                // picker date.
                JSONObject data0 = new JSONObject();
                data0.put("platform", "mobile");
                data0.put("email", email);
                data0.put("entNumber", entNumber);
                data0.put("resolutionDate", formatedDate);
                data0.put("effectiveDate", formatedDate);
                
                // enterpriseEmail takes the USER_EMAIL constant, while "email" carries the typed
                // business email.
                data0.put("enterpriseEmail", CIPC.USER_EMAIL);
                data0.put("enterpriseContactNumber",mobileNumber);
                
                data0.put("placeOfBusAddressStreet", street);
                data0.put("placeOfBusAddressSuburb", suburb);
                data0.put("placeOfBusAddressCity", city);
                data0.put("placeOfBusAddressRegion", region);
                data0.put("placeOfBusddressPostalCode", postalCode);
                
                // The postal keys reuse the business street, suburb, city, region and postal code,
                // unless the user answered that the postal address differs and typed it.
                data0.put("entPostAddressStreet", street);
                data0.put("entPostAddressSuburb", suburb);
                data0.put("entPostAddressCity", city);
                data0.put("entPostAddressRegion", region);
                data0.put("entPostAddressPostalCode",postalCode);
                // JSONObject.put replaces the business values set just above with the typed postal
                // fields, which are not validated.
                if(isLocalAddress){
                    data0.put("entPostAddressStreet", txtPStreet.getText());
                    data0.put("entPostAddressSuburb", txtPSuburb.getText());
                    data0.put("entPostAddressCity", txtPCity.getText());
                    data0.put("entPostAddressRegion", pkRegion.getSelectedString());
                    data0.put("entPostAddressPostalCode", txtPPostcode.getText());
                }
       
                
               // The return value is not read, so the confirmation shows whenever this call
               // returns normally.
               new NameReservationService().updatecompanyaddress(data0);
            
                Dialog.show("Location Saved","Your new company address has been updated. You will also receive an email from CIPC.", "Ok", null);                  
                }
                catch(JSONException ex)
                {
                // A JSONException while building the payload is only logged; the user sees no
                // dialog and nothing is sent.
                Log.e(ex);
                
                }            
				
                }
				
			
				
			}
		});
        // Save is added last, below the question holders, so sections added later still appear
        // above it.
        contRegData.add(btnSave);

        
	}

	/**
	 * Only logs; the regions are fetched in buildUserInterface instead.
	 */
	@Override
	public void fetchData() {
		Log.p("Home fetchData",Log.DEBUG);
	
	}

	/**
	 * Only logs; the request is sent from the Save listener.
	 */
	@Override
	public void sendData() {
		Log.p("Home sendData",Log.DEBUG);
	
	}

	/**
	 * Logs the runtime class name after the form is shown.
	 */
	@Override
	public void postShow() {
		Log.p(getClass().getName() + " post show",Log.DEBUG);
	}

}
