/*
 * Builds the directors step of a company registration flow. A hidden-tab pager walks the user
 * through one director's personal details, contacts and address. Saving appends a Director to the
 * shared list in Const.COMPANY_REGISTRATION and relists every director on the first tab.
 * buildUserInterface first fills the region lookup in static fields of CompanyRegistrationForm3
 * when they are still null, then sets up the toolbar and back command and calls display, which
 * builds all four tabs and wires their buttons. The displayStep methods build separate page
 * layouts into the cont field.
 */
package za.co.lanrorix.companyregistration;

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
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.Tabs;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.events.SelectionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.plaf.UIManager;
import com.codename1.ui.spinner.Picker;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

import userclasses.Const;

import webservice.NameReservationService;

import za.co.zalmebex.pojos.Director;
import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

/**
 * Meets FormInterface through buildUserInterface, fetchData, sendData and postShow. Only
 * buildUserInterface builds anything; the other three are empty or only log.
 */
public class CompanyRegistrationForm4 extends SuperForm implements FormInterface {
    /**
     * Target container for displayStep1, displayStep2 and displayStep3. Nothing in this class
     * assigns it, so it must already hold a container before any of them runs.
     */
    Container cont;
    /**
     * Cached so the tab selection listener in display can retitle the toolbar whenever the tab
     * changes.
     */
    Toolbar toolbar;
    /**
     * Each flag is set true as the user passes a tab. Step 1 is set by Add Director on the
     * dashboard, step 2 when the ID check returns no errors, step 3 by the contacts Next button
     * and step 4 when a director is saved. None of them is ever set back to false.
     */
    boolean isStep1Completed = false;
    boolean isStep2Completed = false;
    boolean isStep3Completed = false;
    boolean isStep4Completed = false;

    /**
     * Sets the SuperForm flags before any UI exists. There is no back button and a title is shown.
     * thisForm points at this instance, and displayStep1's picker listener revalidates through it.
     */
    public CompanyRegistrationForm4() {
        super("Company Reg Directors");

        hasBackButton = false;
        hasTitle = true;
        thisForm = this;
    }

    /**
     * Rebuilds the whole form on each call: region lookup when needed, then toolbar, back command,
     * and finally display.
     */
    @Override
    public void buildUserInterface() {
        Log.p("Login buildUserInterface", Log.DEBUG);
        setUIID("Background");
        super.getToolbar().setUIID("Label");

        // Load the region lookup once; it is shared with CompanyRegistrationForm3
        if (CompanyRegistrationForm3.hashRegions == null) {
            try {
                // regionlookup returns JSON text whose items array holds objects with
                // regiondescription and id. A parse failure here or in the loop lands in the catch
                // below.
                String xresult = new NameReservationService().regionlookup();
                JSONObject xdata = new JSONObject(xresult);
                Log.p("xdata=" + xdata, Log.DEBUG);
                JSONArray arrayItems = xdata.getJSONArray("items");

                // When arrayItems is null, neither static field is set. hashRegions then stays
                // null, so the lookup runs again on the next build.
                if (arrayItems != null) {
                    // The hash maps each description to its id, and the array feeds the region
                    // picker. Both put the prompt first, so index 0 is always the prompt and maps
                    // to -1. For example, 9 items give a 10-slot array with item i at slot i+1. A
                    // repeated description keeps only its last id in the hash but appears twice in
                    // the array.
                    CompanyRegistrationForm3.hashRegions = new Hashtable();
                    CompanyRegistrationForm3.hashRegions.put("Select a Regions", "-1");
                    CompanyRegistrationForm3.arrRegions = new String[arrayItems.length() + 1];
                    CompanyRegistrationForm3.arrRegions[0] = "Select a Regions";
                    for (int i = 0; i < arrayItems.length(); i++) {
                        JSONObject item = arrayItems.getJSONObject(i);
                        CompanyRegistrationForm3.hashRegions.put(item.getString("regiondescription"), item.getString("id"));
                        CompanyRegistrationForm3.arrRegions[i + 1] = item.getString("regiondescription");
                        Log.p("item=" + item, Log.DEBUG);

                    }
                }
            } catch (JSONException jSONException) {
                // The user is told and only the prompt can be picked; the next build tries again.
                Log.e(jSONException);
                Dialog.show("Error", "The regions could not be loaded. Please try again later.", "Ok", null);
                // Leaving hashRegions null keeps the retry condition true. It also makes the Add
                // Director handler store -1 as the region id.
                CompanyRegistrationForm3.arrRegions = new String[] {"Select a Regions"};
            }
        }

        toolbar = getToolbar();
        // getToolbar can return null here, so a new Toolbar is created and installed before its
        // title is used.
        if (toolbar == null) {
            toolbar = new Toolbar();
            setToolbar(toolbar);
        }
        toolbar.setTitle("");
        toolbar.getTitleComponent().setUIID("LabelWhite");

        // Back always returns through FormNavigator.companyRegistration3(false), whichever tab is
        // showing. It is installed as the toolbar's back command, so the device back key triggers
        // it as well.
        physicalBackButton = new Command("Back") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                FormNavigator.companyRegistration3(false);
            }
        };

        super.getToolbar().setBackCommand(physicalBackButton);

        setLayout(new GridLayout(1, 1));

        display();

    }

    public void display() {
        // Replaces the layout set in buildUserInterface. The tab pager goes in CENTER and the
        // form-level Next button goes in SOUTH.
        setLayout(new BorderLayout());

        // Margins and padding are zeroed on both theme styles before the icons are made. Each icon
        // takes its colour and spacing from the style it is built with.
        Style selectedStyle = UIManager.getInstance().getComponentStyle("CIPC_DARK_SELECTED");
        selectedStyle.setMargin(0, 0, 0, 0);
        selectedStyle.setPadding(0, 0, 0, 0);
        Style unselectedStyle = UIManager.getInstance().getComponentStyle("CIPC_DARK");
        unselectedStyle.setMargin(0, 0, 0, 0);
        unselectedStyle.setPadding(0, 0, 0, 0);

        // Each tab gets a selected and an unselected material icon of size 3. The tab strip is
        // hidden below, so these icons show only if the strip is made visible again.
        FontImage imgDashboardSelected = FontImage.createMaterial('\ue7fd', selectedStyle, 3f);
        FontImage imgHideContentSelected = FontImage.createMaterial('\ue192', selectedStyle, 3f);
        FontImage imgHomeSelected = FontImage.createMaterial('\ue85c', selectedStyle, 3f);
        FontImage imgSettingsSelected = FontImage.createMaterial('\ue88e', selectedStyle, 3f);

        FontImage imgDashboardUnselected = FontImage.createMaterial('\ue7fd', unselectedStyle, 3f);
        FontImage imgHideContentUnselected = FontImage.createMaterial('\ue192', unselectedStyle, 3f);
        FontImage imgHomeUnselected = FontImage.createMaterial('\ue85c', unselectedStyle, 3f);
        FontImage imgSettingsUnselected = FontImage.createMaterial('\ue88e', unselectedStyle, 3f);

        Tabs tab = new Tabs();
        // With the strip hidden and swiping turned off a few lines down, the buttons'
        // setSelectedIndex calls are the only way between tabs. Tab indexes 0 to 3 are dashboard,
        // personal, contacts and address. The selection listener at the end relies on the same
        // order.
        tab.hideTabs();

        Container dashboard = new Container(new BorderLayout());
        Container personalContent = new Container(BoxLayout.y());
        Container contactsContent = new Container(BoxLayout.y());
        Container addressContent = new Container(BoxLayout.y());

        dashboard.setUIID("ContainerWhite");
        personalContent.setUIID("ContainerWhite");
        contactsContent.setUIID("ContainerWhite");
        addressContent.setUIID("ContainerWhite");

        // The form itself does not scroll. Each content tab scrolls on its own, and the dashboard
        // scrolls only through its inner list container.
        this.setScrollableY(false);
        dashboard.setScrollableY(false);
        personalContent.setScrollableY(true);
        contactsContent.setScrollableY(true);
        addressContent.setScrollableY(true);

        tab.addTab("Dashboard", imgDashboardSelected, imgDashboardUnselected, dashboard);
        tab.addTab("Edit", imgHideContentSelected, imgHideContentUnselected, personalContent);
        tab.addTab("Contacts", imgHomeSelected, imgHomeUnselected, contactsContent);
        tab.addTab("Address", imgSettingsSelected, imgSettingsUnselected, addressContent);

        tab.getTabComponentAt(0).setUIID("ContainerWhite");
        tab.getTabComponentAt(1).setUIID("ContainerWhite");
        tab.getTabComponentAt(2).setUIID("ContainerWhite");
        tab.getTabComponentAt(3).setUIID("ContainerWhite");
        tab.getTabsContainer().setUIID("ContainerWhite");
        tab.setSwipeActivated(false);

        // Gives the tab strip one row with one equal cell per tab, four cells in all.
        tab.getTabsContainer().setLayout(new GridLayout(1, tab.getTabsContainer().getComponentCount()));
        tab.getTabsContainer().setScrollableX(false);
        // In the simulator the form opens straight on the personal details tab.
        if (Display.getInstance().isSimulator()) {
            tab.setSelectedIndex(1);
        }
        Button btnAddDirector = new Button("Add Director");
        // Starts a new director by opening the personal details tab. Fields keep whatever values
        // they last held.
        btnAddDirector.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                isStep1Completed = true;
                tab.setSelectedIndex(1);

            }
        });
        dashboard.addComponent(BorderLayout.NORTH, btnAddDirector);
        Container cont1Center = new Container(BoxLayout.y());
        // Holds the numbered director list. The save handler clears and refills it after every
        // added director.
        cont1Center.setScrollableY(true);
        dashboard.addComponent(BorderLayout.CENTER, cont1Center);
        cont1Center.setUIID("ContainerBEE");

        SpanLabel lblStep1Title = new SpanLabel("ZA Residence");
        lblStep1Title.setTextUIID("LabelBlackCenter");
        // Yes is preselected. No is disabled, so the residence answer cannot change. The
        // ButtonGroup makes the two choices exclusive.
        final RadioButton btnYesCheckBox = new RadioButton("Yes");
        btnYesCheckBox.setOppositeSide(true);
        btnYesCheckBox.setSelected(true);
        final RadioButton btnNoCheckBox = new RadioButton("No");
        new ButtonGroup(btnYesCheckBox, btnNoCheckBox);
        btnNoCheckBox.setEnabled(false);
        Container privateContainer = new Container(new GridLayout(1, 2));
        privateContainer.add(btnYesCheckBox).add(btnNoCheckBox);
        Label Spacer = new Label(" ");
        SpanLabel lblStep2Title = new SpanLabel("Identity Number");
        lblStep2Title.setTextUIID("LabelBlackCenter");
        final TextField txtIdentityNumber = new TextField();

        txtIdentityNumber.setUIID("TextFieldAR");
        // Simulator-only prefill of the ID field. The block further down sets the same value again
        // along with the other fields.
        if (Display.getInstance().isSimulator()) {
            txtIdentityNumber.setText("8001015800085");
        }
        SpanLabel lblStep3Title = new SpanLabel("Full Names");
        lblStep3Title.setTextUIID("LabelBlackCenter");
        final TextField txtFullNames = new TextField();
        txtFullNames.setUIID("TextFieldAR");
        SpanLabel lblStep4Title = new SpanLabel("Surname");
        lblStep4Title.setTextUIID("LabelBlackCenter");
        final TextField txtSurname = new TextField();
        txtSurname.setUIID("TextFieldAR");
        SpanLabel lblStep5Title = new SpanLabel("SA ID Type");
        lblStep5Title.setTextUIID("LabelBlackCenter");

        // Index 0 is a prompt rather than a real ID type. The picker object itself is handed to
        // the ID check.
        final Picker pkIDType = new Picker();
        pkIDType.setType(Display.PICKER_TYPE_STRINGS);
        pkIDType.setStrings("Select Type of Identification", "Green Bar-code ID Book", "Smart ID Card");
        pkIDType.setSelectedStringIndex(0);
        SpanLabel lblStep6Title = new SpanLabel("Date of Birth");
        lblStep6Title.setTextUIID("LabelBlackCenter");
        final Picker pkDOB = new Picker();
        pkDOB.setType(Display.PICKER_TYPE_DATE);
        SpanLabel lblStep7Title = new SpanLabel("ID Date Issued");
        lblStep7Title.setTextUIID("LabelBlackCenter");

        final Picker pkDateIssued = new Picker();
        pkDateIssued.setType(Display.PICKER_TYPE_DATE);
        // Both date pickers start with no date. The save handler later reads the birth date from
        // pkDOB.
        pkDOB.setDate(null);
        pkDateIssued.setDate(null);

        Button btnNext = new Button("Next");
        btnNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String IDNumber = txtIdentityNumber.getText();
                // checkDHA receives the ID text plus the pickers and text fields themselves, and
                // returns a list of error messages. An empty list marks step 2 done and opens the
                // contacts tab. Otherwise the whole list is shown in one dialog, using the list's
                // own toString text.
                List<String> arrErrors = new NameReservationService().checkDHA(IDNumber, pkDOB, pkDateIssued, pkIDType, txtFullNames, txtSurname);
                if (arrErrors.size() == 0) {
                    isStep2Completed = true;
                    tab.setSelectedIndex(2);
                } else {
                    Dialog.show("Error", arrErrors.toString(), "Ok", null);
                }
            }
        });
        Container cont1 = new Container(BoxLayout.y());
        cont1.setUIID("ContainerCompReg4");

        SpanLabel lblStep8Title = new SpanLabel("Will you be responsible for company tax?");
        lblStep8Title.setTextUIID("LabelBlackCenter");
        final Picker pkResponsibleForTax = new Picker();
        pkResponsibleForTax.setStrings("No", "Yes");
        // No is preselected for the tax question.
        pkResponsibleForTax.setSelectedStringIndex(0);

        // The ID and name fields sit inside a styled box. The remaining pickers and the Next
        // button are added directly to the scrolling personal tab.
        cont1.add(lblStep1Title).add(Spacer).add(privateContainer).add(lblStep2Title).add(txtIdentityNumber).add(lblStep3Title).add(txtFullNames).add(lblStep4Title).add(txtSurname);
        personalContent.add(cont1).add(lblStep5Title).add(pkIDType).add(lblStep6Title).add(pkDOB).add(lblStep7Title).add(pkDateIssued).add(lblStep8Title).add(pkResponsibleForTax).add(btnNext);

        SpanLabel lblDirectorStep1Title = new SpanLabel("What is the director's Cellphone Number?");
        lblDirectorStep1Title.setTextUIID("LabelBlackCenter");
        final TextField txtDirectorCell = new TextField();
        txtDirectorCell.setUIID("TextFieldAR");
        SpanLabel lblDirectorStep2Title = new SpanLabel("What is the director's Email Address?");
        lblDirectorStep2Title.setTextUIID("LabelBlackCenter");
        final TextField txtDirectorEmail = new TextField();
        txtDirectorEmail.setUIID("TextFieldAR");

        SpanLabel lblDirectorStep3Title = new SpanLabel("Director Type");
        lblDirectorStep3Title.setTextUIID("LabelBlackCenter");
        final Picker pkDirectorType = new Picker();
        pkDirectorType.setType(Display.PICKER_TYPE_STRINGS);
        // Index 0 is a prompt. The simulator block selects index 2.
        pkDirectorType.setStrings("Select Type", "Alternate Director", "Director", "Non Executive Director");
        pkDirectorType.setSelectedStringIndex(0);

        Label lblDirectorStep5Title = new Label("Incorporator");
        lblDirectorStep5Title.setUIID("LabelBlackCenter");
        final CheckBox chkIncorporator = new CheckBox();
        // The Incorporator box starts checked.
        chkIncorporator.setSelected(true);

        final Calendar dateRange1 = Calendar.getInstance();
        dateRange1.set(Calendar.MONTH, Calendar.JANUARY);
        dateRange1.set(Calendar.DAY_OF_MONTH, 21);
        dateRange1.set(Calendar.YEAR, 1990);
        final Calendar dateRange2 = Calendar.getInstance();
        dateRange2.set(Calendar.MONTH, Calendar.OCTOBER);
        dateRange2.set(Calendar.DAY_OF_MONTH, 20);
        dateRange2.set(Calendar.YEAR, 2018);

        final Button btnContactsNext = new Button("Next");

        // Contacts Next performs no checks. It marks step 3 and opens the address tab.
        btnContactsNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                isStep3Completed = true;
                tab.setSelectedIndex(3);

            }
        });
        Container cont2 = new Container(BoxLayout.y());
        cont2.setUIID("ContainerCompReg4");
        cont2.add(lblDirectorStep1Title).add(txtDirectorCell).add(lblDirectorStep2Title).add(txtDirectorEmail);
        contactsContent.add(cont2).add(lblDirectorStep3Title).add(pkDirectorType).add(lblDirectorStep5Title).add(chkIncorporator).add(btnContactsNext);
        Label lblPhysicalAddress = new Label(" ");
        SpanLabel lblDirectorsStep3Title = new SpanLabel("Street");
        lblDirectorsStep3Title.setTextUIID("LabelBlackCenter");
        final TextField txtDirectorStreet = new TextField();
        txtDirectorStreet.setUIID("TextFieldAR");
        SpanLabel lblStep5Title3 = new SpanLabel("City");
        lblStep5Title3.setTextUIID("LabelBlackCenter");

        final TextField txtDirectorCity = new TextField();
        txtDirectorCity.setUIID("TextFieldAR");
        SpanLabel lblStep6Title3 = new SpanLabel("Postal Code");
        lblStep6Title3.setTextUIID("LabelBlackCenter");
        final TextField txtDirectorPostalCode = new TextField();
        txtDirectorPostalCode.setUIID("TextFieldAR");
        SpanLabel lblStep7Title3 = new SpanLabel("Suburb");
        lblStep7Title3.setTextUIID("LabelBlackCenter");
        final TextField txtDirectorSuburb = new TextField("");
        txtDirectorSuburb.setUIID("TextFieldAR");
        SpanLabel lblStep8Title3 = new SpanLabel("Country");
        lblStep8Title3.setTextUIID("LabelBlackCenter");
        final Picker pkPhysicalCountry = new Picker();
        // Country offers a single choice, which is preselected.
        pkPhysicalCountry.setStrings("South Africa");
        pkPhysicalCountry.setSelectedStringIndex(0);
        SpanLabel lblStep9Title3 = new SpanLabel("Region");
        lblStep9Title3.setTextUIID("LabelBlackCenter");
        final Picker pkPhysicalRegion = new Picker();

        // The region picker shares the lookup array, so index 0 is the prompt, whose id is -1.
        // setText shows the prompt even before any choice is made.
        pkPhysicalRegion.setText(CompanyRegistrationForm3.arrRegions[0]);
        pkPhysicalRegion.setStrings(CompanyRegistrationForm3.arrRegions);
        pkPhysicalRegion.setSelectedStringIndex(0);
        SpanLabel lbllabelStep10Title3 = new SpanLabel("Is the Postal address \nsame as residential address");
        lbllabelStep10Title3.setTextUIID("LabelBlackCenter");
        Container postalContainer = new Container(new GridLayout(1, 2));
        // Yes is preselected. The pair is grouped only after the simulator block, at the
        // ButtonGroup line.
        final RadioButton btnDetailsYesCheckBox = new RadioButton("Yes");
        btnDetailsYesCheckBox.setSelected(true);
        final RadioButton btnDetailsNoCheckBox = new RadioButton("No");
        postalContainer.add(btnDetailsYesCheckBox).add(btnDetailsNoCheckBox);

        // Test data for the simulator
        if (Display.getInstance().isSimulator()) {
            txtIdentityNumber.setText("8001015800085");
            txtFullNames.setText("Test Director");
            txtSurname.setText("Sample");
            txtDirectorCell.setText("0000000000");
            txtDirectorEmail.setText("director@mail.example");
            pkDirectorType.setSelectedStringIndex(2);
            txtDirectorStreet.setText("Sample Street");
            txtDirectorSuburb.setText("Example Park");
            txtDirectorCity.setText("Sampletown");
            txtDirectorPostalCode.setText("0000");
            // Index 3 is the third loaded region after the prompt, so this expects the lookup to
            // have returned at least three items.
            pkPhysicalRegion.setSelectedStringIndex(3);
        }

        new ButtonGroup(btnDetailsYesCheckBox, btnDetailsNoCheckBox);
        Button btnAddedDirector = new Button("Add Director");

        // Saves the current inputs as one Director, adds it to the shared list, refreshes the
        // dashboard list and returns to the dashboard tab.
        btnAddedDirector.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Calendar cal = Calendar.getInstance();
                // The birth date comes from the date picker.
                cal.setTime(pkDOB.getDate());
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String monthFormat = "";
                // Calendar months are 0-based, so 0 maps to JAN and 11 to DEC. The day is not
                // zero-padded. For example, 5 March 1980 gives month 2, and the stored birth date
                // becomes 5-MAR-1980.
                switch (month) {
                    case 0:
                        monthFormat = "JAN";
                        break;
                    case 1:
                        monthFormat = "FEB";
                        break;
                    case 2:
                        monthFormat = "MAR";
                        break;
                    case 3:
                        monthFormat = "APR";
                        break;
                    case 4:
                        monthFormat = "MAY";
                        break;
                    case 5:
                        monthFormat = "JUN";
                        break;
                    case 6:
                        monthFormat = "JUL";
                        break;
                    case 7:
                        monthFormat = "AUG";
                        break;
                    case 8:
                        monthFormat = "SEP";
                        break;
                    case 9:
                        monthFormat = "OCT";
                        break;
                    case 10:
                        monthFormat = "NOV";
                        break;
                    case 11:
                        monthFormat = "DEC";
                        break;
                    default:
                        break;
                }
                isStep4Completed = true;

                // Besides the birth date, the director is filled only from text fields and the
                // region id. The other picker, checkbox and radio choices are not copied into it.
                Director director = new Director();
                director.DirectorIDNumber = txtIdentityNumber.getText();
                director.DirectorFirstNames = txtFullNames.getText();
                director.DirectorSurname = txtSurname.getText();
                director.DirectoBirthDate = day + "-" + monthFormat + "-" + year;
                director.DirectorCellNumber = txtDirectorCell.getText();
                director.DirectorEmail = txtDirectorEmail.getText();

                director.ResidentialAddressStreet = txtDirectorStreet.getText();
                director.ResidentialAddressSuburb = txtDirectorSuburb.getText();
                director.ResidentialAddressCity = txtDirectorCity.getText();
                director.ResidentialAddressPostalCode = txtDirectorPostalCode.getText();
                // Looks up the id for the shown region description, where the prompt maps to -1.
                // When the lookup never loaded, hashRegions is null and -1 is stored directly.
                director.ResidentialAddressRegion = CompanyRegistrationForm3.hashRegions == null ? "-1" : (String) CompanyRegistrationForm3.hashRegions.get(pkPhysicalRegion.getSelectedString());

                // Appends to the shared list with no duplicate check. Pressing Add Director twice
                // stores the same person twice.
                Const.COMPANY_REGISTRATION.Directors.add(director);

                Dialog.show("Added", "Director Added", "Ok", null);

                List<Director> directors = Const.COMPANY_REGISTRATION.Directors;
                // Rebuilds the list from the whole shared list instead of appending one row, so
                // directors saved earlier also appear. Rows are numbered from 1. For example, the
                // third director shows as 3 followed by first names and surname, each string added
                // as a label.
                cont1Center.removeAll();
                int idx = 0;
                while (idx < directors.size()) {
                    Director currentDirector = directors.get(idx);
                    cont1Center.add((idx + 1) + " " + currentDirector.DirectorFirstNames + " " + currentDirector.DirectorSurname);
                    idx = idx + 1;
                }
                // Revalidate lays out the replaced rows so the new list appears.
                cont1Center.revalidate();

                // Animates back to the dashboard. The fields are not cleared, so the next director
                // starts with the previous director's values.
                tab.setSelectedIndex(0, true);

            }
        });
        Container cont3 = new Container(BoxLayout.y());
        cont3.setUIID("ContainerCompReg4");
        cont3.add(lblDirectorsStep3Title).add(txtDirectorStreet).add(lblStep5Title3).add(txtDirectorCity).add(lblStep6Title3).add(txtDirectorPostalCode).add(lblStep7Title3).add(txtDirectorSuburb);
        // The address tab ends with the button that saves the director.
        addressContent.add(cont3).add(lblStep8Title3).add(pkPhysicalCountry).add(lblStep9Title3).add(pkPhysicalRegion).add(lbllabelStep10Title3).add(postalContainer).add(btnAddedDirector);

        addComponent(BorderLayout.CENTER, tab);

        // This button moves forward to the next registration form and is shown below every tab.
        Button btnNextForm = new Button("Next");
        // companyRegistration5(true) is called whatever the step flags hold.
        addComponent(BorderLayout.SOUTH, btnNextForm);
        btnNextForm.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FormNavigator.companyRegistration5(true);
            }
        });
        // Initial title for the dashboard tab. The listener below takes over after the first tab
        // change.
        toolbar.setTitle("Directors");
        // Maps each tab index to its toolbar title. Any other index leaves the title unchanged.
        tab.addSelectionListener(new SelectionListener() {
            @Override
            public void selectionChanged(int oldSelected, int newSelected) {
                Log.p("oldSelected=" + oldSelected + " newSelected=" + newSelected, Log.DEBUG);
                switch (newSelected) {
                    case 0: {
                        toolbar.setTitle("Directors");

                        break;
                    }

                    case 1: {
                        toolbar.setTitle("Director Personal Details");
                        break;
                    }
                    case 2: {
                        toolbar.setTitle("Contact Details");

                        break;
                    }
                    case 3: {

                        toolbar.setTitle("Address");

                        break;
                    }

                }
            }
        });
    }

    /**
     * Appends a business address layout to cont. Every field is a local, so nothing entered here
     * can be read after the method returns.
     */
    public void displayStep3() {

        Label Spacer = new Label(" ");

        SpanLabel lblStep2Title2 = new SpanLabel("Street");
        lblStep2Title2.setTextUIID("LabelBlackCenter");
        TextField txtStreet = new TextField();

        SpanLabel lblStep3Title2 = new SpanLabel("City");
        lblStep3Title2.setTextUIID("LabelBlackCenter");
        TextField txtCity = new TextField();

        SpanLabel lblStep4Title2 = new SpanLabel("Postal Code");
        lblStep4Title2.setTextUIID("LabelBlackCenter");
        TextField txtPostalCode = new TextField();

        SpanLabel lblStep5Title2 = new SpanLabel("Suburb");
        lblStep5Title2.setTextUIID("LabelBlackCenter");
        TextField txtSuburb = new TextField("");

        SpanLabel lblStep6Title2 = new SpanLabel("Country");
        lblStep6Title2.setTextUIID("LabelBlackCenter");
        Picker Country = new Picker();
        Country.setStrings("South Africa");

        SpanLabel lblStep7Title2 = new SpanLabel("Region");
        lblStep7Title2.setTextUIID("LabelBlackCenter");
        Picker Region = new Picker();
        // Region offers only one fixed choice here, not the loaded lookup.
        Region.setStrings("Gauteng");

        SpanLabel lblStep10Title2 = new SpanLabel("Is the Postal address \nsame as business address");
        lblStep10Title2.setTextUIID("LabelBlackCenter");
        Container postalContainer = new Container(new GridLayout(1, 2));
        RadioButton btnDetailsYesCheckBox = new RadioButton("Yes");
        RadioButton btnDetailsNoCheckBox = new RadioButton("No");
        postalContainer.add(btnDetailsYesCheckBox).add(btnDetailsNoCheckBox);

        SpanLabel lblStep8Title2 = new SpanLabel("Is the Location address \nsame as business address");
        lblStep8Title2.setTextUIID("LabelBlackCenter");
        Container locationAddressContainer = new Container(new GridLayout(1, 2));
        RadioButton btnLocationYesCheckBox = new RadioButton("Yes");
        RadioButton btnLocationNoCheckBox = new RadioButton("No");
        locationAddressContainer.add(btnLocationYesCheckBox).add(btnLocationNoCheckBox);

        Button btnNext = new Button("Next");

        cont.add(Spacer).add(lblStep2Title2).add(txtStreet).add(lblStep3Title2).add(txtCity).add(lblStep4Title2).add(txtPostalCode).add(lblStep6Title2).add(Country).add(lblStep7Title2).add(Region).add(lblStep10Title2).add(postalContainer).add(lblStep8Title2).add(locationAddressContainer).add(btnNext);
    }

    /**
     * Appends the founding information layout to cont. The financial year end and share count
     * pickers each offer a single fixed choice.
     */
    public void displayStep2() {

        Label Spacer = new Label(" ");

        SpanLabel lblStep1Title1 = new SpanLabel("In compliance with the Companies Act and Standard Memorandum of Incorporation (MoI). You will need to provide us with founding inofrmation for the company.");
        lblStep1Title1.setTextUIID("LabelBlackCenter");
        SpanLabel lblStep2Title1 = new SpanLabel("Which Month will the company\n financial year end");
        lblStep2Title1.setTextUIID("LabelBlackCenter");

        Picker pkFinancialYearEnd = new Picker();
        pkFinancialYearEnd.setStrings("February");
        SpanLabel lblStep5Title1 = new SpanLabel("How many authorised shares will be issued");
        lblStep5Title1.setTextUIID("LabelBlackCenter");
        Picker pkNumberOfShares = new Picker();
        pkNumberOfShares.setStrings("100 shares");
        SpanLabel lblStep4Title1 = new SpanLabel("Enterprise Email");
        lblStep4Title1.setTextUIID("LabelBlackCenter");
        TextField txtEnterpriseEmail = new TextField();
        SpanLabel lblStep3Title1 = new SpanLabel("Enterprise Contact Number");
        lblStep3Title1.setTextUIID("LabelBlackCenter");
        TextField txtEnterpriseContact = new TextField();
        SpanLabel lblCustomerEmail = new SpanLabel("Customer Email");
        lblCustomerEmail.setTextUIID("LabelBlackCenter");
        TextField txtCustomerEmail = new TextField();
        // The customer email field starts with a preset address.
        txtCustomerEmail.setText("user@gmail.com");
        Button btnNext = new Button("Next");

        cont.add(Spacer).add(lblStep1Title1).add(lblStep2Title1).add(pkFinancialYearEnd).add(lblStep5Title1).add(pkNumberOfShares).add(lblStep4Title1).add(txtEnterpriseEmail).add(lblStep3Title1).add(txtEnterpriseContact).add(lblCustomerEmail).add(txtCustomerEmail).add(btnNext);
    }

    /**
     * Appends the company type choice and a picker of the user's approved name reservations to
     * cont. Choosing a reservation adds a Next button that moves to the next registration form.
     */
    public void displayStep1() {

        Label Spacer = new Label(" ");
        SpanLabel lblStep1Title1 = new SpanLabel("Please select the type of company you would like to register from the dropdown list below. Private companies must have at least one (1) director.");
        lblStep1Title1.setTextUIID("LabelBlackCenter");
        SpanLabel lblStep2Title1 = new SpanLabel("What company type would you like to register?");
        lblStep2Title1.setTextUIID("LabelBlackCenter");
        Picker pkCompanyType = new Picker();
        pkCompanyType.setStrings("Select Company Type", "Private Company (Pty) Ltd");
        pkCompanyType.setSelectedStringIndex(0);
        SpanLabel lblStep4Title1 = new SpanLabel("Select Name Reservation Number");
        lblStep4Title1.setTextUIID("LabelBlackCenter");
        Picker pkRegNo = new Picker();
        pkRegNo.setStrings("Select Existing Name Reservation Number");
        Button btnNext = new Button("Continue Without Name");
        final Button btnNext2 = new Button("Apply For a Name");
        final Container contButtons = new Container(BoxLayout.y());
        contButtons.add(btnNext).add(btnNext2);
        // Fetches the user's name reservations as a JSON array keyed by the signed-in email. A
        // null result is treated as an empty array below.
        JSONArray jsonArr = new NameReservationService().getUserNames(CIPC.USER_EMAIL, 0, 1);
        Log.p("userNames=" + jsonArr, Log.DEBUG);
        // Index 0 holds the prompt, approved reservations follow it
        String arrNames[] = new String[] {"Select Existing Name Reservation Number"};
        // The array is sized for every reservation plus the prompt. Entries that are skipped leave
        // trailing slots, which are trimmed after the loop.
        if (jsonArr != null && jsonArr.length() > 0) {
            arrNames = new String[jsonArr.length() + 1];
            arrNames[0] = "Select Existing Name Reservation Number";
        }

        try {
            int count = jsonArr != null ? jsonArr.length() : 0;
            // Walks from the last element to the first, so the picker lists reservations in
            // reverse service order. For example, with 3 items idx takes 2, 1 and 0.
            int idx = count - 1;
            int nameIdx = 1;

            while (idx >= 0) {
                JSONObject serviceItem = jsonArr.getJSONObject(idx);
                String status = serviceItem.getString("Status");
                String createdDate = serviceItem.getString("CreatedDate") + "Z";
                String names1 = serviceItem.getString("names");
                String refNo = serviceItem.getString("Reference");
                // "names" holds a JSON array encoded as a string. Only its first entry is parsed,
                // and only that entry's status1 decides whether the reservation is listed. A
                // reservation whose names cannot be read is skipped, and the others are still listed.
                JSONObject name;
                try {
                    name = new JSONArray(names1).getJSONObject(0);
                } catch (JSONException ex) {
                    Log.e(ex);
                    idx = idx - 1;
                    continue;
                }
                String name1 = name.getString("name1");
                String status1 = name.getString("status1");

                if (status1 != null && status1.equals("Approved")) {
                    // Entries read as the reference followed by the name in brackets. nameIdx
                    // counts the prompt plus every approved entry so far.
                    arrNames[nameIdx++] = refNo + " (" + name1 + ")";
                }

                Log.p("serviceItem=" + serviceItem, Log.DEBUG);
                idx = idx - 1;
            }
            // Copies only the filled slots. For example, 3 reservations with one approved give
            // nameIdx 2, so the picker gets the prompt and one entry.
            String nNames[] = new String[nameIdx];
            int nIdx = 0;
            while (nIdx < nameIdx) {
                nNames[nIdx] = arrNames[nIdx];
                nIdx = nIdx + 1;
            }

            pkRegNo.setStrings(nNames);
            pkRegNo.setSelectedStringIndex(0);

            pkRegNo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evd) {
                    // Any choice other than the prompt inserts another Next button at the top of
                    // contButtons. Choosing again adds one more each time.
                    if (pkRegNo.getSelectedStringIndex() > 0) {
                        String regCompany = pkRegNo.getSelectedString();
                        // Logs the text up to the first space, which is the reference when the
                        // reference itself holds no space.
                        Log.p(":" + regCompany.substring(0, regCompany.indexOf(' ')).trim() + ":", Log.DEBUG);
                        Button btnNextx = new Button("Next");
                        contButtons.addComponent(0, btnNextx);
                        // The form is revalidated so the newly inserted button is laid out and
                        // shown.
                        thisForm.revalidate();
                        btnNextx.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                FormNavigator.companyRegistration5(true);
                            }
                        });
                    }
                }
            });

        } catch (JSONException jSONException) {
            Log.e(jSONException);
        }
        cont.add(Spacer).add(lblStep1Title1).add(lblStep2Title1).add(pkCompanyType).add(lblStep4Title1).add(pkRegNo).add(contButtons);

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void sendData() {
        Log.p("Login sendData", Log.DEBUG);

    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);

    }

}
