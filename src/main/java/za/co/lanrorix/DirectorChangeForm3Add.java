/*
 * Builds a three-tab Codename One form for entering a new director (basic info, personal info,
 * address). On Save it copies the widget values into an AddDirectorObject, wraps that in an
 * AddLocalDirectorRequest and sends it through NameReservationService.addLocalDirector, then shows
 * the reply in a dialog. buildUserInterface creates the request objects and calls the three setup
 * methods, which create the widgets kept in fields; the Save listener reads those fields, so the
 * setup calls must run first. Region names are fetched once and kept in static fields shared by
 * every instance. Radio buttons attach or detach the extra address blocks, and the postal answer
 * decides whether the postal address is copied from the director address.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.FlowLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.spinner.Picker;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import newapps.NameReservation;

import webservice.NameReservationService;

import za.co.zalmebex.pojos.AddDirectorObject;
import za.co.zalmebex.pojos.AddLocalDirectorRequest;

public class DirectorChangeForm3Add extends SuperForm {

	/**
	 * Gives the radio-button lambdas in setupAddress the form to revalidate after they attach or
	 * detach an address block.
	 */
	Form thisForm = this;
	/**
	 * Used by the Save handler only to format dates through getDateString; the request itself goes
	 * through a separate instance created in that handler.
	 */
	NameReservationService service;
	List<NameReservation> list;
	/**
	 * Save reads these text fields; txtOccupation is filled on the personal tab.
	 */
	TextField txtIDNumber,txtFirstName,txtSurname,txtEmail,txtCellphone,txtOccupation;
	/**
	 * Suffix 1 is the director (residential) address, 2 the postal address and 3 the location
	 * address; each block has its own street, city, postal code and suburb.
	 */
	TextField txtStreet1,txtCity1,txtPostalCode1,txtSuburb1;
	TextField txtStreet2,txtCity2,txtPostalCode2,txtSuburb2;
	TextField txtStreet3,txtCity3,txtPostalCode3,txtSuburb3;
	CheckBox chkBoxIsZAResident;
	/**
	 * Kept as a field because the Save handler checks it to decide whether the postal address is
	 * copied; its "Yes" partner is only a local in setupAddress.
	 */
	RadioButton rdNo;
	/**
	 * Country pickers offer only "South Africa"; region pickers list arrRegions with the prompt at
	 * index 0.
	 */
	Picker pkCountry1,pkRegion1,pkCountry2,pkRegion2,pkCountry3,pkRegion3;
	Picker pkType,pkAppointmentDate,pkExpiryDate,pkDateOfBirth;
    /**
     * Created once per buildUserInterface call; the platform, user email, change reason and
     * enterprise number are set there, and the director list is replaced on each Save.
     */
    AddLocalDirectorRequest addLocal;
    /**
     * A single instance per build, so every Save overwrites the same object's fields before
     * sending it again.
     */
    AddDirectorObject directorObject;
	String names[] = {"Nothing","Nothing","Nothing","Nothing"};
	int namesIndex=0;
	/**
	 * Maps each region description to its id as a string, plus "Select a Region" to "-1"; static,
	 * so it is shared by all instances and filled at most once while the lookup succeeds.
	 */
	static Hashtable hashRegions;
	/**
	 * Region picker entries: slot 0 is the prompt and the following slots hold the descriptions in
	 * the order the lookup returned them.
	 */
	static String[] arrRegions;

	/**
	 * Only passes the title and sets inherited SuperForm flags; no widgets exist until
	 * buildUserInterface runs.
	 */
	public DirectorChangeForm3Add() {
		super("Add Director");
		hasBackButton = true;
		hasTitle = false;
	}

 
	@Override
	public void buildUserInterface() {
		service = new NameReservationService();
		addLocal = new AddLocalDirectorRequest();
		directorObject = new AddDirectorObject();
		
		// The form itself does not scroll; each tab container scrolls on its own, so the Save
		// button added to the SOUTH slot stays visible.
		setScrollableY(false);

		// These request-level values come from the static CIPC constants at build time; the
		// per-director values are set later, when Save is pressed.
		addLocal.setPlatform("mobile");
		addLocal.setEmail(CIPC.USER_EMAIL);
		addLocal.setChangeReason("New Director");
		addLocal.setEntNumber(CIPC.ENT_NUMBER);
 
		// Runs the default Command handling first and then navigates through
		// FormNavigator.newLogin(false).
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

		Toolbar toolbar = getToolbar();
		if(toolbar == null) {
			toolbar = new Toolbar();
			setToolbar(toolbar);
		}
		toolbar.setTitle("");
		toolbar.getTitleComponent().setUIID("LabelWhite");

		// Tabs fill CENTER and the centered Save button sits in SOUTH, both added at the end of
		// this method.
		setLayout(new BorderLayout());
 
		Tabs tabs = new Tabs();
		final Container tab1 = new Container(BoxLayout.y());
		final Container tab2 = new Container(BoxLayout.y());
		final Container tab3 = new Container(BoxLayout.y());
		tabs.addTab("Basic Info", tab1);
		tabs.addTab("Personal Info", tab2);
		tabs.addTab("Address ", tab3);
		
		// These calls create every widget the Save listener below reads, including rdNo and the
		// region pickers from setupAddress, so they must come before any Save press.
		setupBasicInfo(tab1);		
		setupPersonalInfo(tab2);
		setupAddress(tab3);

		Button button = new Button("Save");
		Container cntFlow = FlowLayout.encloseCenter(button);
		button.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent evt) {

				// Every value is read at click time, so it reflects whatever the user has entered
				// on any of the three tabs.
				String type = pkType.getSelectedString();
				Date appDate = pkAppointmentDate.getDate();
				boolean isZA = chkBoxIsZAResident.isSelected();
				String identityNumber = txtIDNumber.getText();
				Date expiryDate = pkExpiryDate.getDate();
				String firstName = txtFirstName.getText();
				String surname = txtSurname.getText();
				Date dateOfBirth = pkDateOfBirth.getDate();
				String email = txtEmail.getText();
				String cell = txtCellphone.getText();
				String occupation = txtOccupation.getText();
				String address1Street = txtStreet1.getText();
				String address1City = txtCity1.getText();
				String address1PostalCode = txtPostalCode1.getText();
				String address1Surburb = txtSuburb1.getText();
				String address1Country = pkCountry1.getSelectedString();
				// The region id comes from the picker's visible string. For example, the prompt
				// "Select a Region" returns "-1". When the lookup never filled the map, "-1" is
				// used directly.
				String address1Region = hashRegions == null ? "-1" : (String) hashRegions.get(pkRegion1.getSelectedString());
				String address2Street = txtStreet2.getText();
				String address2City = txtCity2.getText();
				String address2PostalCode = txtPostalCode2.getText();
				String address2Surburb = txtSuburb2.getText();
				String address2Country = pkCountry2.getSelectedString();
				String address2Region = hashRegions == null ? "-1" : (String) hashRegions.get(pkRegion2.getSelectedString());
				// The postal address is the director address unless the user answered that it differs.
				if(!rdNo.isSelected()) {
					// This branch also runs when neither Yes nor No has been pressed, because rdNo
					// then reports unselected, so an unanswered question is treated as "same as
					// director address".
					address2Street = address1Street;
					address2City = address1City;
					address2PostalCode = address1PostalCode;
					address2Surburb = address1Surburb;
					address2Region = address1Region;
				}
				
				// Only the type picker is validated: index 0 is "Select an Item" and index 1 is
				// "Incorporator", so leaving the prompt shows "Select Type." and sends nothing.
				String errors = "";
				if(pkType.getSelectedStringIndex()==0) {
					errors = errors+"Select Type.\n";					
				}
				if(errors.length()>0) {
					Dialog.show("Error", errors, "Ok", null);
					return;
				}
				
				// The residential country code is fixed to "ZA" whatever the picker shows; the
				// residency flag is sent as 1 when the checkbox is ticked and 0 otherwise.
				directorObject.setResidentialAddressCountryCode("ZA");
				if(isZA) {
					directorObject.setZAResident(1);
				}else {
					directorObject.setZAResident(0);
				}
  	
                // Type, designation and status codes are constants here and do not depend on the
                // type picker's choice.
                directorObject.setDirectorTypeCode("D");
				directorObject.setDirectorSurname(surname);
				directorObject.setDirectorFirstNames(firstName);
				directorObject.setDirectorIDNumber(identityNumber);
				directorObject.setIncorporator("");
				// The residential address comes from the first address block ("Director Address").
				// The postal address below comes from the second block, which is shown under
				// "Postal Address", or from the first block when the user answered that it is the same.
				// Regions are sent as their ids from the lookup; the prompt maps to "-1".
				directorObject.setResidentialAddressStreet(address1Street);				
				directorObject.setResidentialAddressSuburb(address1Surburb);
				directorObject.setResidentialAddressCity(address1City);
				directorObject.setResidentialAddressRegion(address1Region);
				directorObject.setResidentialAddressPostalCode(address1PostalCode);
				
                directorObject.setPostalAddressStreet(address2Street);
				directorObject.setPostalAddressSuburb(address2Surburb);
				directorObject.setPostalAddressCity(address2City);
				directorObject.setPostalAddressRegion(address2Region);
				directorObject.setPostalAddressCountryCode("ZA");
				directorObject.setPostalAddressPostalCode(address2PostalCode);
				// Both dates are converted to strings with the service's formatter; pickers
				// default to today, so untouched pickers send the current date.
				directorObject.setDirectoBirthDate(service.getDateString(dateOfBirth));
				directorObject.setDirectorAppointmentDate(service.getDateString(appDate));
				directorObject.setDirectorDesignationCode("D");
				directorObject.setTrustExecutor("");
				directorObject.setTrusteeName("");
				directorObject.setDirStatusCode("A");
				
				// The status date is the moment Save is pressed, formatted the same way as the
				// other dates.
				java.util.Date date = new java.util.Date(System.currentTimeMillis());
				directorObject.setDirectorStatusDate(service.getDateString(date));
				directorObject.setTrustNumber("");
				directorObject.setDirectorCellNumber(cell);
				directorObject.setDirectorEmail(email);
				directorObject.setMemberAMinor("");
				directorObject.setOtpVerified("NO");
				directorObject.setIsResponsibleForTax("");
				directorObject.setLegalNotificationsEmail("valid email entered");
				directorObject.setLegalNotificationsConfirmed(1);
				
				// This local list, not the field of the same name, carries the single director; a
				// fresh one-element list replaces the request's list on each Save.
				ArrayList<AddDirectorObject> list = new ArrayList<AddDirectorObject>();
				list.add(directorObject);
				addLocal.setListDirectors(list);
				
				NameReservationService service = new NameReservationService();
				// This call returns the service's JSON reply, which the dialog below reads.
				JSONObject answer = service.addLocalDirector(addLocal);
				try {
					// A p_code of "0" gives the title "Success" and any other code gives "Error";
					// p_message is the body in both cases. If either key is missing, the
					// JSONException branch shows a fixed message instead.
					Dialog.show(answer.getString("p_code").equals("0") ? "Success" : "Error", answer.getString("p_message"), "Ok", null);
				} catch (JSONException ex) {
					Dialog.show("Error", "Something went wrong when we were adding the director. Please contact the CIPC.", "Ok", null);
				}
				
			}
		});
		
		addComponent(BorderLayout.CENTER, tabs);		
		addComponent(BorderLayout.SOUTH, cntFlow);

		 

	}

	/**
	 * Creates the type, appointment date, residency, ID number, passport and expiry widgets, then
	 * stacks each label container above its input in tab1.
	 */
	public void setupBasicInfo(Container tab1) {
		
		tab1.setUIID("Container1");
		tab1.setScrollableY(true);
		
		Label lblType = new Label("Type:");
        Container cnt_type = new Container(BoxLayout.y());
        cnt_type.setUIID("ContainerDirector");
        cnt_type.add(lblType);
		pkType = new Picker();
		// The prompt is the first string, which keeps it at index 0, the index the Save check
		// rejects; setText shows it before any choice is made.
		pkType.setStrings("Select an Item", "Incorporator");
		pkType.setText("Select an Item");

		//----------------------------------------------------------------------------------------------
		Label lblAppDate = new Label("Appointment Date:");
        Container cnt_app = new Container(BoxLayout.y());
        cnt_app.setUIID("ContainerDirector");
        cnt_app.add(lblAppDate);
		pkAppointmentDate = new Picker();
		// Defaults to today; the passport expiry picker below does the same.
		pkAppointmentDate.setDate(new Date());
		//----------------------------------------------------------------------------------------------
		chkBoxIsZAResident = new CheckBox("Is ZA Resident:");
        Container cnt_isza = new Container(BoxLayout.y());
        cnt_isza.setUIID("ContainerDirector");
        cnt_isza.add(chkBoxIsZAResident);
        // Restyles the checkbox text with the "Label" UIID so it looks like the other field
        // captions.
        chkBoxIsZAResident.setUIID("Label");
		//----------------------------------------------------------------------------------------------
		Label lblIDNumber = new Label("Identification No (Passport No):");
        Container cnt_idno = new Container(BoxLayout.y());
        cnt_idno.setUIID("ContainerDirector");
        cnt_idno.add(lblIDNumber);
		txtIDNumber = new TextField("");
		txtIDNumber.setUIID("TextArea");
		//----------------------------------------------------------------------------------------------
		Label lblPassport = new Label("Passport Copy:");
        Container cnt_passport = new Container(BoxLayout.y());
        cnt_passport.setUIID("ContainerDirector");
        cnt_passport.add(lblPassport);
		Button btnUpload = new Button("Upload");
        Container cnt_upload = FlowLayout.encloseCenter(btnUpload);
		//----------------------------------------------------------------------------------------------
		Label lblExpiry = new Label("Passport Expiry: ");
        Container cnt_doc = new Container(BoxLayout.y());
        cnt_doc.setUIID("ContainerDirector");
        cnt_doc.add(lblExpiry);
		pkExpiryDate = new Picker();
		pkExpiryDate.setDate(new Date());
		//----------------------------------------------------------------------------------------------
		
		tab1.add("Basic Information").add(" ").add(cnt_type).add(pkType).add(" ").add(cnt_app).add(pkAppointmentDate).add(" ").add(cnt_isza).add(" ").add(cnt_idno).add(txtIDNumber).add(" ").add(cnt_passport).add(cnt_upload).add(" ").add(cnt_doc).add(pkExpiryDate).add(" ");
		
		
		Button btnNext = new Button("Next");
		Container lastContainer = FlowLayout.encloseCenter(btnNext);
		tab1.add(lastContainer);
		//----------------------------------------------------------------------------------------------
		// The simulator prefill picks index 1 so the Save type check passes without manual input.
		if(Display.getInstance().isSimulator()) {
			pkType.setSelectedStringIndex(1);
			chkBoxIsZAResident.setEnabled(true);
			txtIDNumber.setText("8001015009087");
			
		}
		
	}
	
	/**
	 * Creates the name, birth date, email, cellphone and occupation fields and stacks them in tab2
	 * in the same label-above-input pattern as the basic tab.
	 */
	public void setupPersonalInfo(Container tab2) {
		
		tab2.setScrollableY(true);
		tab2.setUIID("Container1");
		tab2.setScrollableY(true);
		
		Label lblFirstName = new Label("First Names:");
        Container cnt_fname = new Container(BoxLayout.y());
        cnt_fname.setUIID("ContainerDirector");
        cnt_fname.add(lblFirstName);
		txtFirstName = new TextField("");
		txtFirstName.setUIID("TextArea");
		//----------------------------------------------------------------------------------------------
		Label lblSurname = new Label("Surname:");
        Container cnt_sname = new Container(BoxLayout.y());
        cnt_sname.setUIID("ContainerDirector");
        cnt_sname.add(lblSurname);
		txtSurname = new TextField("");
		txtSurname.setUIID("TextArea");
		//----------------------------------------------------------------------------------------------
		Label lblDateOfBirth = new Label("Date Of Birth:");
        Container cnt_dob = new Container(BoxLayout.y());
        cnt_dob.setUIID("ContainerDirector");
        cnt_dob.add(lblDateOfBirth);
		pkDateOfBirth = new Picker();
		pkDateOfBirth.setDate(new Date());
		//----------------------------------------------------------------------------------------------
		Label lblEmail = new Label("Email:");
        Container cnt_email = new Container(BoxLayout.y());
        cnt_email.setUIID("ContainerDirector");
        cnt_email.add(lblEmail);
		txtEmail = new TextField("");
		txtEmail.setUIID("TextArea");
		//----------------------------------------------------------------------------------------------
		Label lblCell = new Label("Cellphone:");
        Container cnt_cell = new Container(BoxLayout.y());
        cnt_cell.setUIID("ContainerDirector");
        cnt_cell.add(lblCell);
		txtCellphone = new TextField("");
		txtCellphone.setUIID("TextArea");
		//----------------------------------------------------------------------------------------------
		Label lblOccupation = new Label("Occupation:");
        Container cnt_occupation = new Container(BoxLayout.y());
        cnt_occupation.setUIID("ContainerDirector");
        cnt_occupation.add(lblOccupation);
		txtOccupation = new TextField("");
		txtOccupation.setUIID("TextArea");
		//----------------------------------------------------------------------------------------------
		
		tab2.add("Personal Information").add(" ").add(cnt_fname).add(txtFirstName).add(" ").add(cnt_sname).add(txtSurname).add(" ").add(cnt_dob).add(pkDateOfBirth).add(" ").add(cnt_email).add(txtEmail).add(" ").add(cnt_cell).add(txtCellphone).add(" ").add(cnt_occupation).add(txtOccupation).add(" ");
		
		//----------------------------------------------------------------------------------------------

		if(Display.getInstance().isSimulator()) {
			txtFirstName.setText("Jane");
			txtSurname.setText("Doe");
			txtEmail.setText("jane.doe@example.com");
			txtCellphone.setText("0820000000");
			txtOccupation.setText("CFO");
		}
		
		Button btnNext = new Button("Next");
		Container lastContainer = FlowLayout.encloseCenter(btnNext);
		tab2.add(lastContainer);
	}

	/**
	 * Loads regions if needed, then builds the director address block, the disabled country
	 * picker, the region picker, two yes/no questions, and the postal and location blocks that the
	 * radios show or hide.
	 */
	public void setupAddress(Container tab3) {
		tab3.setScrollableY(true);
		
		// The lookup runs only while hashRegions is null. A JSONException leaves it null, so the
		// next build of this form tries again; meanwhile the user is told and only the prompt can
		// be picked.
		if(hashRegions == null) {
			try {
				// The reply is parsed as JSON with an "items" array whose objects carry
				// "regiondescription" and "id"; Save sends the id for the chosen description.
				String lookupResult = new NameReservationService().regionlookup();

				JSONObject xdata = new JSONObject(lookupResult);
				Log.p("xdata="+xdata,Log.DEBUG);
				JSONArray queryArray = xdata.getJSONArray("items");
				
				if(queryArray != null) {
					hashRegions = new Hashtable();
					hashRegions.put("Select a Region", "-1");
					// One extra slot for the prompt: for example, 9 items give an array of 10,
					// with the prompt at 0 and the items at 1 to 9.
					arrRegions = new String[queryArray.length()+1];
					arrRegions[0]="Select a Region";
				     for (int i = 0; i < queryArray.length(); i++) {
				    	 JSONObject item = queryArray.getJSONObject(i);
				    	 // If two items share a description, the picker lists it twice but the map
				    	 // keeps only the later id, so both entries send that id.
				    	 hashRegions.put(item.getString("regiondescription"),item.getString("id"));
				    	 // slot 0 holds the "Select a Region" prompt
				    	 arrRegions[i + 1] = item.getString("regiondescription");				    	
				    	 Log.p("item="+item,Log.DEBUG);
				     }
				}
			} catch (JSONException ex) {
				Log.e(ex);
				Dialog.show("Error", "The regions could not be loaded. Please try again later.", "Ok", null);
				// With a single-entry array the three region pickers still get a valid index 0 and
				// a visible prompt.
				arrRegions = new String[] {"Select a Region"};
			}
		}		
		// content holds the postal address fields and cntLocationAddress holds the location address
		// fields. Neither is attached until its "No" radio is chosen.
		Container content = new Container(BoxLayout.y());
		Container cntLocationAddress = new Container(BoxLayout.y());
		// Empty holders placed in the layout; firstAddress receives the postal block and
		// secondAddress the location block when the matching "No" is chosen.
		Container firstAddress = new Container(BoxLayout.y());
		Container secondAddress = new Container(BoxLayout.y());
	
		// The second argument is the UIID for the heading text.
		SpanLabel lblPostalAddress = new SpanLabel("Postal Address","LabelBlack");
		SpanLabel lblLocationAddress = new SpanLabel("Location Address","LabelBlack");

		content.add(lblPostalAddress);
		cntLocationAddress.add(lblLocationAddress);
		
		Label lblTemp = new Label(" ");
		
		//--------------First Address to be selected-------------------		
		SpanLabel lblStreet = new SpanLabel("Street");
		lblStreet.setTextUIID("LabelBlackCenter");
		txtStreet1 = new TextField();
		txtStreet1.setUIID("TextArea");
		
		SpanLabel lblcity = new SpanLabel("City");
		lblcity.setTextUIID("LabelBlackCenter");
		txtCity1 = new TextField();
		txtCity1.setUIID("TextFieldAR");
		
		SpanLabel lblPostalCode = new SpanLabel("Postal Code");
		lblPostalCode.setTextUIID("LabelBlackCenter");
		txtPostalCode1 = new TextField();
		txtPostalCode1.setUIID("TextArea");
		
		SpanLabel lblSuburb = new SpanLabel("Suburb");
		lblSuburb.setTextUIID("LabelBlackCenter");
		txtSuburb1 = new TextField("");
		txtSuburb1.setUIID("TextArea");
		
		SpanLabel lblCountry = new SpanLabel("Country");
		lblCountry.setTextUIID("LabelBlackCenter");
		pkCountry1 = new Picker();
		pkCountry1.setStrings("South Africa");
		pkCountry1.setSelectedStringIndex(0);
		// The director address country is fixed to its one entry and cannot be changed.
		pkCountry1.setEnabled(false);		
	
		SpanLabel lblRegion = new SpanLabel("Region");
		lblRegion.setTextUIID("LabelBlackCenter");
		pkRegion1 = new Picker();
		// setText shows the prompt immediately, and selecting index 0 keeps the picker's value in
		// step with that text.
		pkRegion1.setText(arrRegions[0]);
		pkRegion1.setStrings(arrRegions);
		pkRegion1.setSelectedStringIndex(0);
		
		//--------------Second Address to be selected-------------------		
		SpanLabel lblStreet2 = new SpanLabel("Street");
		lblStreet2.setTextUIID("LabelBlackCenter");
		txtStreet2 = new TextField();
		txtStreet2.setUIID("TextArea");
		
		SpanLabel lblcity2 = new SpanLabel("City");
		lblcity2.setTextUIID("LabelBlackCenter");
		txtCity2 = new TextField();
		txtCity2.setUIID("TextArea");
		
		SpanLabel lblPostalCode2 = new SpanLabel("Postal Code");
		lblPostalCode2.setTextUIID("LabelBlackCenter");
		txtPostalCode2 = new TextField();
		txtPostalCode2.setUIID("TextArea");
		
		SpanLabel lblSuburb2 = new SpanLabel("Suburb");
		lblSuburb2.setTextUIID("LabelBlackCenter");
		txtSuburb2 = new TextField("");
		txtSuburb2.setUIID("TextArea");
		
		SpanLabel lblCountry2 = new SpanLabel("Country");
		lblCountry2.setTextUIID("LabelBlackCenter");
		pkCountry2 = new Picker();
		pkCountry2.setStrings("South Africa");
		pkCountry2.setSelectedStringIndex(0);
		
		SpanLabel lblRegion2 = new SpanLabel("Region");
		lblRegion2.setTextUIID("LabelBlackCenter");
		pkRegion2 = new Picker();
		pkRegion2.setText(arrRegions[0]);
		pkRegion2.setStrings(arrRegions);
		pkRegion2.setSelectedStringIndex(0);
		
		//--------------Third Address to be selected-------------------		
		SpanLabel lblStreet3 = new SpanLabel("Street");
		lblStreet3.setTextUIID("LabelBlackCenter");
		txtStreet3 = new TextField();
		txtStreet3.setUIID("TextArea");
		
		SpanLabel lblcity3 = new SpanLabel("City");
		lblcity3.setTextUIID("LabelBlackCenter");
		txtCity3 = new TextField();
		txtCity3.setUIID("TextArea");
		
		SpanLabel lblPostalCode3 = new SpanLabel("Postal Code");
		lblPostalCode3.setTextUIID("LabelBlackCenter");
		txtPostalCode3 = new TextField();
		txtPostalCode3.setUIID("TextArea");
		
		SpanLabel lblSuburb3 = new SpanLabel("Suburb");
		lblSuburb3.setTextUIID("LabelBlackCenter");
		txtSuburb3 = new TextField("");
		txtSuburb3.setUIID("TextArea");
		
		SpanLabel lblCountry3 = new SpanLabel("Country");
		lblCountry3.setTextUIID("LabelBlackCenter");
		pkCountry3 = new Picker();
		pkCountry3.setStrings("South Africa");
		pkCountry3.setSelectedStringIndex(0);
		
		SpanLabel lblRegion3 = new SpanLabel("Region");
		lblRegion3.setTextUIID("LabelBlackCenter");
		pkRegion3 = new Picker();
		pkRegion3.setText(arrRegions[0]);
		pkRegion3.setStrings(arrRegions);
		pkRegion3.setSelectedStringIndex(0);
		
		SpanLabel lblIsPostalAddress = new SpanLabel("Is the Postal address \nsame as director address");
		lblIsPostalAddress.setTextUIID("LabelBlackCenter");
		// A one-row, two-column grid puts Yes and No side by side.
		Container cntPostal = new Container(new GridLayout(1,2));
		RadioButton rdYes = new RadioButton("Yes");
		rdNo = new RadioButton("No");	
		
		SpanLabel lblIsLocationAddress = new SpanLabel("Is the Location address \nsame as director address");
		lblIsLocationAddress.setTextUIID("LabelBlackCenter");
		Container cntSecond = new Container(new GridLayout(1,2));
		RadioButton rdYesL = new RadioButton("Yes");
		RadioButton rdNoL = new RadioButton("No");
		
		// The count check stops the postal block from being added twice when No fires again;
		// firstAddress holds nothing else, so a count of 0 means the block is hidden.
		rdNo.addActionListener(e->{
			
			if(rdNo.isSelected()) {
				if(firstAddress.getComponentCount() == 0) {
					firstAddress.addComponent(content);
					thisForm.revalidate();
				}				
			}			
		});
		
		// A count of 1 means the postal block is showing; removing it hides the fields, but their
		// text stays in the widgets.
		rdYes.addActionListener(e->{
			
			if(rdYes.isSelected()) {
				if(firstAddress.getComponentCount() == 1) {
					firstAddress.removeComponent(content);
					
					thisForm.revalidate();
				}				
			}			
		});
		
		// Same attach pattern as the postal block, using secondAddress and the location block.
		rdNoL.addActionListener(e->{
			
			if(rdNoL.isSelected()) {
				if(secondAddress.getComponentCount() == 0) {
					secondAddress.addComponent(cntLocationAddress);
					thisForm.revalidate();
				}				
			}			
		});
		
		// Mirrors the postal Yes handler for the location block.
		rdYesL.addActionListener(e->{
			
			if(rdYesL.isSelected()) {
				if(secondAddress.getComponentCount() == 1) {
					secondAddress.removeComponent(cntLocationAddress);		
					
					thisForm.revalidate();
				}				
			}			
		});
		
		cntPostal.add(rdYes).add(rdNo);
		cntSecond.add(rdYesL).add(rdNoL);
		// Each group makes its pair mutually exclusive; neither button starts selected, so both
		// extra blocks start hidden.
		ButtonGroup bgPostal = new ButtonGroup(rdYes,rdNo);
		ButtonGroup bg = new ButtonGroup(rdYesL,rdNoL);
		
		Container firstCont = new Container(BoxLayout.y());
		firstCont.setUIID("ContainerCompReg3");
		// Country, region and both yes/no questions follow the director street fields; the holders
		// added after this container make any shown block appear below the questions.
		firstCont.add(lblCountry).add(pkCountry1).add(lblRegion).add(pkRegion1).add(lblIsPostalAddress).add(cntPostal).add(lblIsLocationAddress).add(cntSecond);
		
		content.setUIID("ContainerCompReg3");
		content.add(" ").add(lblStreet2).add(txtStreet2).add(lblSuburb2).add(txtSuburb2).add(lblcity2).add(txtCity2).add(lblPostalCode2).add(txtPostalCode2);
		content.add(lblCountry2).add(pkCountry2).add(lblRegion2).add(pkRegion2);
		
		cntLocationAddress.setUIID("ContainerCompReg3");
		cntLocationAddress.add(" ").add(lblStreet3).add(txtStreet3).add(lblcity3).add(txtCity3).add(lblPostalCode3).add(txtPostalCode3);
		cntLocationAddress.add(lblCountry3).add(pkCountry3).add(lblRegion3).add(pkRegion3);
		
		Container secondContainer = new Container(BoxLayout.y());
		
		secondContainer.add("Director Address").add(" ").add(lblStreet).add(txtStreet1).add(lblSuburb).add(txtSuburb1).add(lblcity).add(txtCity1).add(lblPostalCode).add(txtPostalCode1);
		secondContainer.add(firstCont).add(firstAddress).add(secondAddress);
		
		tab3.add(secondContainer);
			
		if(Display.getInstance().isSimulator()) {
			txtStreet1.setText("Test Street");
			txtSuburb1.setText("Arcadia");
			txtCity1.setText("Pretoria");
			txtPostalCode1.setText("0001");
			// Index 3 is the third loaded region because slot 0 is the prompt, so this prefill
			// assumes the lookup returned at least three regions.
			pkRegion1.setSelectedStringIndex(3);
			pkRegion2.setSelectedStringIndex(3);
		}
	}
	
	/**
	 * SuperForm hook; here it only logs at DEBUG level.
	 */
	@Override
	public void fetchData() {
		Log.p("Home fetchData", Log.DEBUG);
	}

	/**
	 * SuperForm hook; here it only logs, and sending actually happens in the Save listener.
	 */
	@Override
	public void sendData() {
		Log.p("Home sendData", Log.DEBUG);
	}

    /**
     * Called by Codename One after the form is shown; here it only logs the class name.
     */
    @Override
    public void postShow()
    {
    	Log.p(getClass().getName() + " post show", Log.DEBUG);
    }

}
