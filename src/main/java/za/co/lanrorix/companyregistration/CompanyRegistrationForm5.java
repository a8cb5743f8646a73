/*
 * Builds a two-tab auditor screen in the company registration flow: a dashboard tab with an Add
 * button and a Proceed to Payment button, and an Add Auditor tab where a practice number is looked
 * up through NameReservationService. Tab headers and swiping are turned off, so the tab changes
 * only through setSelectedIndex, and a selection listener keeps the toolbar title in step with the
 * visible tab. A successful lookup writes the auditor link id and practice number into the shared
 * Const.COMPANY_REGISTRATION state. Either proceed button then submits the registration for the
 * stored name reservation reference and opens the cart, while the back command returns to step
 * four.
 */
package za.co.lanrorix.companyregistration;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.events.SelectionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.plaf.UIManager;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import userclasses.Const;

import webservice.NameReservationService;

import za.co.lanrorix.SuperForm;

public class CompanyRegistrationForm5 extends SuperForm implements FormInterface {
	
	Container cont,contList;
	/**
	 * Kept as a field because the tab selection listener, which runs after buildUserInterface has
	 * returned, retitles it.
	 */
	Toolbar toolbar;
	/**
	 * hasBackButton, hasTitle and thisForm are fields inherited from SuperForm, set here before
	 * any UI is built.
	 */
	public CompanyRegistrationForm5() {
		super("Company Reg Auditors");

		hasBackButton = false;

		hasTitle = true;

		thisForm = this;
	}

	public void buildUserInterface() {
		Log.p("Login buildUserInterface",Log.DEBUG);

		setUIID("Background");

		// The Label UIID is applied before the null check below, so this line relies on the form
		// already having a toolbar.
		super.getToolbar().setUIID("Label");

		toolbar = getToolbar();
		if (toolbar == null) {
			toolbar = new Toolbar();
			setToolbar(toolbar);
		}

		toolbar.setTitle("");

		toolbar.getTitleComponent().setUIID("LabelWhite");
		
		// setBackCommand routes both the toolbar back arrow and the device back key here; the
		// default Command handling runs first, then the flow returns to step four with false.
		physicalBackButton = new Command("Back") {
			public void actionPerformed(ActionEvent evt) {
				super.actionPerformed(evt);

				
				FormNavigator.companyRegistration4(false);
			}
		};

		super.getToolbar().setBackCommand(physicalBackButton);

		setLayout(new BorderLayout());

		cont = new Container(BoxLayout.y());
		
		cont.setUIID("ContainerWhite");
		
		// These styles only supply the tab icons, the selected one for the active tab and the
		// other for inactive tabs, with margin and padding zeroed.
		Style selectedStyle = UIManager.getInstance().getComponentStyle("CIPC_DARK_SELECTED");
		selectedStyle.setMargin(0,0,0,0);
		selectedStyle.setPadding(0,0,0,0);
		
		Style unselectedStyle = UIManager.getInstance().getComponentStyle("CIPC_DARK");
		unselectedStyle.setMargin(0,0,0,0);
		unselectedStyle.setPadding(0,0,0,0);
		
		// FontImage.createMaterial reads this size in millimetres.
		float fontSize = 3;
		FontImage imgDashboardSelected = FontImage.createMaterial('\ue7fd', selectedStyle,fontSize);
		FontImage imgAuditorSelected = FontImage.createMaterial('\ue192', selectedStyle,fontSize);
		FontImage imgDashboardUnselected = FontImage.createMaterial('\ue7fd', unselectedStyle,fontSize);
		FontImage imgAuditorUnselected = FontImage.createMaterial('\ue192', unselectedStyle,fontSize);

		Tabs swipe = new Tabs();
		Container dashboardTab = new Container(BoxLayout.y());
		Container auditorTab = new Container(BoxLayout.y());

		
		dashboardTab.setUIID("ContainerWhite");
		auditorTab.setUIID("ContainerWhite");

		dashboardTab.setScrollableY(true);
		auditorTab.setScrollableY(true);
		
		swipe.addTab("Dashboard", imgDashboardSelected, imgDashboardUnselected, dashboardTab);
		swipe.addTab("Add Auditor", imgAuditorSelected, imgAuditorUnselected, auditorTab);
		// With the headers hidden, swiping off and the header row not scrollable, the user cannot
		// change tabs directly; the Add button's setSelectedIndex(1) is how this form moves to the
		// Add Auditor tab.
		swipe.hideTabs();
		swipe.setSwipeActivated(false);
		
		swipe.getTabsContainer().setScrollableX(false);
		
		contList = new Container(BoxLayout.y());
		contList.setScrollableY(true);
		
		Button addBtn = new Button("Add");
		addBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				
				swipe.setSelectedIndex(1);
				
			}
		});
		dashboardTab.add(addBtn);
		dashboardTab.add(contList);
		Button next = new Button("Proceed to Payment");
		dashboardTab.add(next);
		next.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// NameReservationRef is read from the shared registration state at click time, so
				// this button submits whatever reference the earlier steps stored.
				new NameReservationService().companyRegistration(Const.COMPANY_REGISTRATION.NameReservationRef);
				FormNavigator.cartDashboard(true);
			}
		});
		
		
		// Final so the search listener can clear and refill it; it only ever shows the result of
		// the latest lookup.
		final Container auditorResultContainer = new Container(BoxLayout.y());
		auditorResultContainer.setUIID("ContainerCompReg5");
		
		Label labelPracticeNumber = new Label("Enter Practice Number");
		
		final TextField textFieldPracticeNumber = new TextField();
		textFieldPracticeNumber.setUIID("TextFieldAR");
	
		// In the simulator the field is prefilled so that a search can be run without typing.
		if(Display.getInstance().isSimulator())
			textFieldPracticeNumber.setText("736333");
		
		Button buttonSearch = new Button("Search");
		
		buttonSearch.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				String practiceNumber = textFieldPracticeNumber.getText();

				// Only an empty string is rejected; whitespace or non-digit text is passed to the
				// service as typed.
				if (practiceNumber.length() == 0) {
					Dialog.show("Error","Please enter practice number","Ok",null);
					return;
				}
				
				// A null response is treated as a failed lookup and reported by the else branch
				// below.
				JSONObject response = new NameReservationService().getAuditorDetail(practiceNumber);
				
				if(response != null){
					
					// Clears the previous result first, so repeated searches replace the shown
					// auditor instead of stacking results. If the JSON read below fails, the
					// container stays empty and the user is told.
					auditorResultContainer.removeAll();
				
					try {
						// getString throws JSONException when a key is missing, which lands in the
						// catch below; the shared state is only updated once all three keys have
						// been read.
						String auditorPracticeNumber = response.getString("practicenumber");
						String auditorName = response.getString("auditorname");
						String auditorLinkId = response.getString("auditorlinkid");
						Const.COMPANY_REGISTRATION.auditorlinkid = auditorLinkId;
						Const.COMPANY_REGISTRATION.practicenumber = auditorPracticeNumber;
						auditorResultContainer.add("Practice Number: "+auditorPracticeNumber).add("Auditor Name: "+auditorName);
						Log.p("getAuditorDetail response="+"Auditor Name: "+auditorName,Log.DEBUG);
						
						// The container was cleared above, so after each successful search it
						// holds exactly one result and one proceed button.
						Button next = new Button("Proceed to Payment");
						auditorResultContainer.add(next);
						// Revalidating the tab lays out the newly added labels and button straight
						// away.
						auditorTab.revalidate();
						next.addActionListener(new ActionListener() {
							
							@Override
							public void actionPerformed(ActionEvent evt) {
								new NameReservationService().companyRegistration(Const.COMPANY_REGISTRATION.NameReservationRef);
								FormNavigator.cartDashboard(true);
							}
						});
					} catch (JSONException e) {
						Log.e(e);
						Dialog.show("Error","Error whilst trying to fetch details of auditor","Ok",null);
					}
						
				}else{
					Dialog.show("Error","Error whilst trying to fetch details of auditor","Ok",null);					
				}
			}

		});
		
		
		
		
		Container contPracticeNumber = new Container(BoxLayout.y());
		contPracticeNumber.setUIID("ContainerCompReg5");
		
		contPracticeNumber.add(labelPracticeNumber).add(textFieldPracticeNumber);
		
		auditorTab.add(contPracticeNumber).add(buttonSearch).add(auditorResultContainer);
		
		addComponent(BorderLayout.CENTER, swipe);
		
		swipe.addSelectionListener(new SelectionListener() {
			
			@Override
			public void selectionChanged(int oldSelected, int newSelected) {
				Log.p("oldSelected="+oldSelected+" newSelected="+newSelected,Log.DEBUG);
				
				// Index 0 is the dashboard and 1 is Add Auditor, matching the order of the addTab
				// calls; any other index leaves the title unchanged.
				switch(newSelected){
				case 0:
					toolbar.setTitle("Company Reg Auditors");
					break;
				case 1:
					toolbar.setTitle("Add Auditor");
					break;
				}
				
			}
		});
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
