/*
 * Builds the first page of a company registration questionnaire: a company type picker, a picker
 * of the user's approved name reservations, and buttons to continue without a name or to apply for
 * one. buildUserInterface sets a back command to step five, adds a single blurred container, cont,
 * and fills it through displayStep1. displayStep2, displayStep3 and displayStep4 append further
 * question sets (founding details, business address, personal details) to that same container.
 * Reservations come from NameReservationService.getUserNames for CIPC.USER_EMAIL, and choosing one
 * inserts a Registration button above the other buttons.
 */
package za.co.lanrorix.companyregistration;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.spinner.Picker;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class CompanyRegistrationForm6 extends SuperForm implements FormInterface {
	
	/**
	 * The one container every displayStep method appends to; none of these methods clears it, so a
	 * second step's components land below the first's.
	 */
	Container cont;
	public CompanyRegistrationForm6() {
		super("Company Reg ");

		hasBackButton = false;

		hasTitle = true;

		thisForm = this;
	}

	public void buildUserInterface() {
		Log.p("Login buildUserInterface",Log.DEBUG);

		setUIID("Background");

		// As with the other registration steps, the Label UIID is set before the null check, so
		// the form is expected to have a toolbar already.
		super.getToolbar().setUIID("Label");

		Toolbar toolbar = getToolbar();
		if (toolbar == null) {
			toolbar = new Toolbar();
			setToolbar(toolbar);
		}

		toolbar.setTitle("");

		toolbar.getTitleComponent().setUIID("LabelWhite");
		
		physicalBackButton = new Command("Back") {
			public void actionPerformed(ActionEvent evt) {
				super.actionPerformed(evt);

				
				// Back returns to the auditor step, step five, with false.
				FormNavigator.companyRegistration5(false);
			}
		};

		super.getToolbar().setBackCommand(physicalBackButton);

		setLayout(BoxLayout.y());

		cont = new Container(BoxLayout.y());
		cont.setUIID("Blur");
		this.add(cont);
		
		displayStep1();
		
	}
	
	/**
	 * Appends the personal details questions: identity number, full names, surname, date of birth,
	 * ID issue date and a Yes/No residence choice. All inputs are locals, so their values are
	 * reachable only through the components placed in cont.
	 */
	public void displayStep4(){
		
		Label lblEmpty = new Label(" ");
		
		SpanLabel labelIdentityNumber = new SpanLabel("Identity Number");
		labelIdentityNumber.setTextUIID("LabelBlackCenter");
		
		TextField textFieldIdentityNumber = new TextField();
		
		SpanLabel labelFullNames = new SpanLabel("Full Names");
		labelFullNames.setTextUIID("LabelBlackCenter");
		
		TextField textFieldFullNames = new TextField();

		SpanLabel labelSurname = new SpanLabel("Surname");
		labelSurname.setTextUIID("LabelBlackCenter");
		
		TextField textFieldSurname = new TextField();
		
		SpanLabel labelBirthDate = new SpanLabel("Date of Birth");
		labelBirthDate.setTextUIID("LabelBlackCenter");
		
		Picker pickerBirthDate = new Picker();
		pickerBirthDate.setType(Display.PICKER_TYPE_DATE);
		
		SpanLabel labelIDDate = new SpanLabel("ID Date Issued");
		labelIDDate.setTextUIID("LabelBlackCenter");

		Picker pkIDDate = new Picker();
		pkIDDate.setType(Display.PICKER_TYPE_DATE);

		SpanLabel labelResidence = new SpanLabel("ZA Residence");
		labelResidence.setTextUIID("LabelBlackCenter");
		
		// GridLayout(1,2) places Yes and No side by side in equal halves.
		Container contResidence = new Container(new GridLayout(1,2));
		RadioButton radioYes = new RadioButton("Yes");
		RadioButton radioNo = new RadioButton("No");
		contResidence.add(radioYes).add(radioNo);

		
		Button next = new Button("Next");
		
		cont.add(lblEmpty).add(labelIdentityNumber).add(textFieldIdentityNumber).add(labelFullNames).add(textFieldFullNames).add(labelSurname).add(textFieldSurname)
		.add(labelBirthDate).add(pickerBirthDate).add(labelIDDate).add(pkIDDate).add(labelResidence).add(contResidence).add(next);
	}
	
	
	/**
	 * Appends the business address questions; the country and region pickers each offer a single
	 * entry, followed by two Yes/No pairs about the postal and location addresses.
	 */
	public void displayStep3(){
		
		Label lblEmpty = new Label(" ");
		
		SpanLabel labelStreet = new SpanLabel("Street");
		labelStreet.setTextUIID("LabelBlackCenter");
		
		TextField textFieldStreet = new TextField();
		
		SpanLabel labelCity = new SpanLabel("City");
		labelCity.setTextUIID("LabelBlackCenter");
		
		TextField textFieldCity = new TextField();

		SpanLabel labelPostalCode = new SpanLabel("Postal Code");
		labelPostalCode.setTextUIID("LabelBlackCenter");
		
		TextField textFieldPostalCode = new TextField();
		
		SpanLabel labelSuburb = new SpanLabel("Suburb");
		labelSuburb.setTextUIID("LabelBlackCenter");
		
		TextField textFieldSuburb = new TextField("");
		
		SpanLabel labelCountry = new SpanLabel("Country");
		labelCountry.setTextUIID("LabelBlackCenter");

		Picker pickerCountry = new Picker();
		pickerCountry.setStrings("South Africa");
		
		SpanLabel labelRegion = new SpanLabel("Region");
		labelRegion.setTextUIID("LabelBlackCenter");

		Picker pickerRegion = new Picker();
		pickerRegion.setStrings("Gauteng");

		// The embedded newline forces the line break inside the SpanLabel.
		SpanLabel labelPostalAddress = new SpanLabel("Is the Postal address \nsame as business address");
		labelPostalAddress.setTextUIID("LabelBlackCenter");
		
		Container contPostalAddress = new Container(new GridLayout(1,2));
		RadioButton radioYes = new RadioButton("Yes");
		RadioButton radioNo = new RadioButton("No");
		contPostalAddress.add(radioYes).add(radioNo);
		
		SpanLabel labelPhysicalAddress = new SpanLabel("Is the Location address \nsame as business address");
		labelPhysicalAddress.setTextUIID("LabelBlackCenter");
		
		Container contPhysicalAddress = new Container(new GridLayout(1,2));
		RadioButton radioYes2 = new RadioButton("Yes");
		RadioButton radioNo2 = new RadioButton("No");
		contPhysicalAddress.add(radioYes2).add(radioNo2);
		
		Button next = new Button("Next");
		
		cont.add(lblEmpty).add(labelStreet).add(textFieldStreet).add(labelSuburb).add(textFieldSuburb).add(labelCity).add(textFieldCity).add(labelPostalCode).add(textFieldPostalCode)
		.add(labelCountry).add(pickerCountry).add(labelRegion).add(pickerRegion).add(labelPostalAddress).add(contPostalAddress)
		.add(labelPhysicalAddress).add(contPhysicalAddress).add(next);
	}
	
	
	

	/**
	 * Appends the founding information questions: financial year end month, authorised shares,
	 * enterprise email and contact number, and customer email.
	 */
	public void displayStep2(){
		
		Label lblEmpty = new Label(" ");
		
		SpanLabel introLabel = new SpanLabel("In compliance with the Companies Act and Standard Memorandum of Incorporation (MoI). You will need to provide us with founding inofrmation for the company.");
		introLabel.setTextUIID("LabelBlackCenter");
		
		SpanLabel labelFinancialYear = new SpanLabel("Which Month will the company\n financial year end");
		labelFinancialYear.setTextUIID("LabelBlackCenter");

		Picker pickerFinancialYear = new Picker();
		pickerFinancialYear.setStrings("February");
		
		SpanLabel labelAuthorisedShares = new SpanLabel("How many authorised shares will be issued");
		labelAuthorisedShares.setTextUIID("LabelBlackCenter");

		Picker pickerAuthorisedShares = new Picker();
		pickerAuthorisedShares.setStrings("100 shares");
		
		SpanLabel labelEnterpriseEmail = new SpanLabel("Enterprise Email");
		labelEnterpriseEmail.setTextUIID("LabelBlackCenter");
		
		TextField textFieldEnterpriseEmail = new TextField();
		
		SpanLabel labelEnterpriseContact = new SpanLabel("Enterprise Contact Number");
		labelEnterpriseContact.setTextUIID("LabelBlackCenter");
		
		TextField textFieldEnterpriseContact = new TextField();
		
		SpanLabel labelCustomerEmail = new SpanLabel("Customer Email");
		labelCustomerEmail.setTextUIID("LabelBlackCenter");
		
		TextField textFieldCustomerEmail = new TextField();
		
			textFieldCustomerEmail.setText("user@gmail.com");
		
		
		Button next = new Button("Next");
		
		cont.add(lblEmpty).add(introLabel).add(labelFinancialYear).add(pickerFinancialYear).add(labelAuthorisedShares).add(pickerAuthorisedShares)
		.add(labelEnterpriseEmail).add(textFieldEnterpriseEmail).add(labelEnterpriseContact).add(textFieldEnterpriseContact).add(labelCustomerEmail).add(textFieldCustomerEmail)
		.add(next);
	}
	
	
	/**
	 * Fills cont with the company type and name reservation pickers and the two action buttons;
	 * the reservation list is fetched from the service while the page is being built.
	 */
	public void displayStep1(){
		
		Label lblEmpty = new Label(" ");
		
		SpanLabel introLabel = new SpanLabel("Please select the type of company you would like to register from the dropdown list below. Private companies must have at least one (1) director.");
		introLabel.setTextUIID("LabelBlackCenter");
		SpanLabel labelCompanyType = new SpanLabel("What company type would you like to register?");
		labelCompanyType.setTextUIID("LabelBlackCenter");
		final Picker pkCompanyType = new Picker();
		// Index 0 is a prompt entry, selected so the picker shows it until the user picks a
		// company type.
		pkCompanyType.setStrings("Select Company Type","Private Company (Pty) Ltd");
		pkCompanyType.setSelectedStringIndex(0);
		
		
		SpanLabel labelReservationNumber = new SpanLabel("Select Name Reservation Number");
		labelReservationNumber.setTextUIID("LabelBlackCenter");
		final Picker pkNameReservation = new Picker();
		// This single prompt is what the picker keeps if reading the reservation list throws
		// further down.
		pkNameReservation.setStrings("Select Existing Name Reservation Number");
		
		Button continueWithoutName = new Button("Continue Without Name");

		Button applyForname = new Button("Apply For a Name");
		
		Container contButtons = new Container(BoxLayout.y());
		
		contButtons.add(continueWithoutName).add(applyForname);
		
		// A null result is handled as an empty list by the length checks that follow.
		JSONArray ja = new NameReservationService().getUserNames(CIPC.USER_EMAIL, 0, 1);
		
		Log.p("userNames="+ja,Log.DEBUG);
		int count = 0;
		// one slot for the prompt entry plus one per reservation
		String[] userApplicationNumbers = new String[(ja != null ? ja.length() : 0) + 1];
		userApplicationNumbers[count++] = "Select Existing Name Reservation Number";
		try {
			// Walks the array from its last element to its first, so reservations are listed in
			// reverse of the service order. Example: with three reservations of which the first
			// and third are approved, the picker shows the prompt, then the third, then the first.
			for(int i = (ja != null ? ja.length() : 0) - 1;i >= 0;i--){
				// A failure reading Status, CreatedDate, names or Reference ends the whole loop
				// through the outer catch, leaving the picker with only its initial prompt and no
				// listener attached.
				JSONObject jo = ja.getJSONObject(i);
				String status = jo.getString("Status");
				String timeStamp = jo.getString("CreatedDate");
				timeStamp += "Z";
				String names = jo.getString("names");
				String Applicationnumber = jo.getString("Reference");
				
				// "names" holds a JSON array encoded as a string. A reservation whose names
				// cannot be read is skipped, and the others are still listed.
				JSONArray jas;
				JSONObject jos;
				try {
					jas = new JSONArray(names);
					jos = jas.getJSONObject(0);
				} catch (JSONException ex) {
					Log.e(ex);
					continue;
				}
				// Only the first name entry of each reservation is read; a missing name1 or
				// status1 key also ends the loop through the outer catch.
				String name1 = jos.getString("name1");
				String status1 = jos.getString("status1");
				
				if(status1 != null)
				if(status1.equals("Approved")){
					// Entries take the form reference, a space, then the name in brackets, e.g. R1
					// (Example Name); the listener recovers the reference by cutting at the first
					// space, so a reference must not contain one.
					userApplicationNumbers[count++] = Applicationnumber+" ("+name1+")";
				}
				
				Log.p("serviceItem="+jo,Log.DEBUG);
			}
			
			// The array was sized for every reservation, but only the prompt and the approved
			// entries were filled, so it is trimmed to count. Example: 3 reservations with 2
			// approved gives an array of 4, count 3, and a picker of 3 strings.
			String[] userApplicationNumbers2 = new String[count];
			for(int i = 0;i < count;i++)
				userApplicationNumbers2[i] = userApplicationNumbers[i];
			
			pkNameReservation.setStrings(userApplicationNumbers2);
			pkNameReservation.setSelectedStringIndex(0);
			
			pkNameReservation.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Index 0 is the prompt, so only choosing a real reservation adds the button.
					if(pkNameReservation.getSelectedStringIndex() > 0){
						String selectedString = pkNameReservation.getSelectedString();
						// Cuts at the first space, so R1 (Example Name) becomes R1.
						selectedString = selectedString.substring(0,selectedString.indexOf(' '));
						
						Log.p(":"+selectedString.trim()+":",Log.DEBUG);

						Button registrationButton = new Button("Registration");
						// Inserted at index 0 so it sits above Continue Without Name; each
						// qualifying selection inserts another button.
						contButtons.addComponent(0,registrationButton);
						
						// The whole form is revalidated so that the inserted button is laid out.
						thisForm.revalidate();
						
						registrationButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent evt) {
							}
						});
					}
				}
			});
		} catch (JSONException e) {
			Log.e(e);
		}
			
		// Components are added after the service call, so the reservation picker already holds its
		// final list when the page appears.
		cont.add(lblEmpty).add(introLabel).add(labelCompanyType).add(pkCompanyType).add(labelReservationNumber).add(pkNameReservation).add(contButtons);
	
	}
	
	
	public void fetchData() {

	}

	public void sendData() {
		Log.p("Login sendData",Log.DEBUG);
	}

	public void postShow() {
		Log.p(getClass().getName()+" post show",Log.DEBUG);
	}
}
