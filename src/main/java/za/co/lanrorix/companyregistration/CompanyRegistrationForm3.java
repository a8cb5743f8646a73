/*
 * Builds the business-address step of a company registration flow, with optional postal and
 * location address blocks. buildUserInterface loads the region list into static fields shared by
 * every instance of the form. It then sets up the toolbar and a back command to step 2, creates
 * the outer container and calls display. display builds the field blocks and wires two Yes/No
 * radio pairs that show or hide the extra blocks. Its Next button writes the address into
 * Const.COMPANY_REGISTRATION and opens step 4. The region pickers read arrRegions, so the lookup
 * must finish before display runs.
 */
package za.co.lanrorix.companyregistration;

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

import java.util.Hashtable;

import userclasses.Const;

import webservice.NameReservationService;

import za.co.lanrorix.SuperForm;

public class CompanyRegistrationForm3 extends SuperForm implements FormInterface {
    /**
     * Labels shown by every region picker: slot 0 is the placeholder and the region descriptions
     * follow in the order the service returned them, so picker index i (for i ≥ 1) is service item
     * i - 1.
     */
    static String[] arrRegions;
    /**
     * Maps each picker label to its region id as a string, with the placeholder mapped to "-1". If
     * two items share a description, the later id replaces the earlier one here, while arrRegions
     * still lists the label twice.
     */
    static Hashtable hashRegions;
    /**
     * Outer content container; it is assigned in buildUserInterface before display fills it, so
     * display must not run first.
     */
    Container cont;

    /**
     * These flags and thisForm are set before any UI is built; thisForm is what the radio
     * listeners revalidate after showing or hiding a block.
     */
    public CompanyRegistrationForm3() {
        super("Enterprise Business Address");
        hasBackButton = false;
        hasTitle = true;
        thisForm = this;
    }


    @Override
    public void buildUserInterface() {
        Log.p("Login buildUserInterface", Log.DEBUG);

        setUIID("Background");

        // style the toolbar for this form
        super.getToolbar().setUIID("Label");


        // regions are looked up once and cached for all instances
        if (hashRegions == null) {
            // If parsing throws, or "items" is null, hashRegions stays null, so the next build
            // runs the lookup again; meanwhile the user is told and only the placeholder can be
            // picked.
            try {
                // Returns the raw JSON text that is parsed below; a parse failure lands in the
                // JSONException handler.
                String xdata = new NameReservationService().regionlookup();


                JSONObject jsonData = new JSONObject(xdata);
                Log.p("xdata=" + jsonData, Log.DEBUG);

                JSONArray items = jsonData.getJSONArray("items");
                if (items != null) {

                    hashRegions = new Hashtable();
                    hashRegions.put("Select a Regions", "-1");
                    // One extra slot for the placeholder: for example, 9 items give an array of
                    // length 10, and item i is stored at i + 1.
                    arrRegions = new String[items.length() + 1];
                    arrRegions[0] = "Select a Regions";

                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // The id is stored under the visible description so the Next handler can
                        // turn the picked label back into an id.
                        hashRegions.put(item.getString("regiondescription"), item.getString("id"));
                        arrRegions[i + 1] = item.getString("regiondescription");

                        Log.p("item=" + item, Log.DEBUG);
                    }
                }

            } catch (JSONException ex) {
                Log.e(ex);
                Dialog.show("Error", "The regions could not be loaded. Please try again later.", "Ok", null);
                // Single-entry fallback so the pickers still have an arrRegions[0] to show.
                // hashRegions stays null, which the Next handler turns into a region of "-1".
                arrRegions = new String[] {"Select a Regions"};
            }
        }

        Toolbar tb = this.getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            this.setToolbar(tb);
        }

        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");
        // back button
        physicalBackButton = new Command("Back") {
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                FormNavigator.companyRegistration2(false);
            }
        };

        super.getToolbar().setBackCommand(physicalBackButton);

        setLayout(BoxLayout.y());

        cont = new Container(BoxLayout.y());
        cont.setUIID("Blur");
        this.add(cont);


        // Runs last because it adds into cont and reads arrRegions, both set above.
        display();

    }

    /**
     * Creates a fresh set of fields on each call and adds them to cont. The field values are read
     * only inside the Next listener's closure, so no state is kept on the form.
     */
    public void display() {
        // cont5 and cont2 start empty. They act as slots that receive the postal block (cont3) and
        // the location block (cont4) only after the user answers No, so neither block shows at
        // first.
        Container cont2 = new Container(BoxLayout.y());
        Container cont3 = new Container(BoxLayout.y());
        Container cont4 = new Container(BoxLayout.y());
        Container cont5 = new Container(BoxLayout.y());


        SpanLabel lbHead = new SpanLabel("Postal Address", "LabelBlack");
        SpanLabel lbHead2 = new SpanLabel("Location Address", "LabelBlack");
        cont3.add(lbHead);
        cont4.add(lbHead2);


        Label lbSpace = new Label(" ");

        SpanLabel lbStretName = new SpanLabel("Street");
        lbStretName.setTextUIID("LabelBlackCenter");
        TextField txtStreetName1 = new TextField();

        SpanLabel lbCity = new SpanLabel("City");
        lbCity.setTextUIID("LabelBlackCenter");
        TextField txtCity1 = new TextField();

        SpanLabel lbPostCode = new SpanLabel("Postal Code");
        lbPostCode.setTextUIID("LabelBlackCenter");
        TextField txtPostCode1 = new TextField();

        SpanLabel lbSuburb = new SpanLabel("Suburb");
        lbSuburb.setTextUIID("LabelBlackCenter");
        TextField txtSubrub1 = new TextField("");

        SpanLabel lbCompanyCountry = new SpanLabel("Country");
        lbCompanyCountry.setTextUIID("LabelBlackCenter");
        Picker pickercompanyCountry = new Picker();
        pickercompanyCountry.setStrings("South Africa");

        pickercompanyCountry.setSelectedStringIndex(0);
        // The first block's country is fixed and not editable; the later country pickers have the
        // same single entry but stay enabled.
        pickercompanyCountry.setEnabled(false);

        SpanLabel lbRegion = new SpanLabel("Region");
        lbRegion.setTextUIID("LabelBlackCenter");
        Picker pikerRegion1 = new Picker();
        // The placeholder text is set before the strings so the picker shows "Select a Regions"
        // until the user picks.
        pikerRegion1.setText(arrRegions[0]);
        pikerRegion1.setStrings(arrRegions);
        pikerRegion1.setSelectedStringIndex(0);

        // POSTAL ADDRESS ENTRIES
        SpanLabel lbStretName1 = new SpanLabel("Street");
        lbStretName1.setTextUIID("LabelBlackCenter");
        TextField txtStretName2 = new TextField();

        SpanLabel lbCity1 = new SpanLabel("City");
        lbCity1.setTextUIID("LabelBlackCenter");
        TextField txtCity2 = new TextField();

        SpanLabel lbPostCode1 = new SpanLabel("Postal Code");
        lbPostCode1.setTextUIID("LabelBlackCenter");
        TextField txtPostCode2 = new TextField();

        if (Display.getInstance().isSimulator()) {
            txtStreetName1.setText("Midrand Street");
            txtSubrub1.setText("Vorna Valley");
            txtCity1.setText("Midrand");
            txtPostCode1.setText("1685");
            // Simulator-only test data: index 3 selects the third region after the placeholder.
            pikerRegion1.setSelectedStringIndex(3);
        }

        SpanLabel lbSuburb2 = new SpanLabel("Suburb");
        lbSuburb2.setTextUIID("LabelBlackCenter");
        TextField txtSubrub2 = new TextField("");

        SpanLabel lbCompanyCountry2 = new SpanLabel("Country");
        lbCompanyCountry2.setTextUIID("LabelBlackCenter");
        Picker pickercompanyCountry2 = new Picker();
        pickercompanyCountry2.setStrings("South Africa");

        pickercompanyCountry2.setSelectedStringIndex(0);

        SpanLabel lbRegion2 = new SpanLabel("Region");
        lbRegion2.setTextUIID("LabelBlackCenter");
        Picker pikerRegion2 = new Picker();
        pikerRegion2.setText(arrRegions[0]);
        pikerRegion2.setStrings(arrRegions);
        pikerRegion2.setSelectedStringIndex(0);


        // LOCATION ADDRESS
        SpanLabel lbStretName2 = new SpanLabel("Street");
        lbStretName2.setTextUIID("LabelBlackCenter");
        TextField txtStretName3 = new TextField();

        SpanLabel lbCity2 = new SpanLabel("City");
        lbCity2.setTextUIID("LabelBlackCenter");
        TextField txtCity3 = new TextField();

        SpanLabel lbPostCode2 = new SpanLabel("Postal Code");
        lbPostCode2.setTextUIID("LabelBlackCenter");
        TextField txtPostCode3 = new TextField();

        SpanLabel lbSuburb3 = new SpanLabel("Suburb");
        lbSuburb3.setTextUIID("LabelBlackCenter");
        TextField txtSubrub3 = new TextField("");

        SpanLabel lbCompanyCountry3 = new SpanLabel("Country");
        lbCompanyCountry3.setTextUIID("LabelBlackCenter");
        Picker pickercompanyCountry3 = new Picker();
        pickercompanyCountry3.setStrings("South Africa");

        pickercompanyCountry3.setSelectedStringIndex(0);

        SpanLabel lbRegion3 = new SpanLabel("Region");
        lbRegion3.setTextUIID("LabelBlackCenter");
        Picker pikerRegion3 = new Picker();
        pikerRegion3.setText(arrRegions[0]);
        pikerRegion3.setStrings(arrRegions);
        pikerRegion3.setSelectedStringIndex(0);


        // IS POSTAL SAME
        SpanLabel lbIsPostSame = new SpanLabel("Is the Postal address \nsame as business address");
        lbIsPostSame.setTextUIID("LabelBlackCenter");
        Container contIsPostSame = new Container(new GridLayout(1, 2));
        RadioButton rbIsPostSame = new RadioButton("Yes");
        RadioButton rbIsPostSame1 = new RadioButton("No");


        SpanLabel lbIsLocationSame = new SpanLabel("Is the Location address \nsame as business address");
        lbIsLocationSame.setTextUIID("LabelBlackCenter");
        Container contIsLocationSame = new Container(new GridLayout(1, 2));
        RadioButton rbIsLocationSame = new RadioButton("Yes");
        RadioButton rbIsLocationSame1 = new RadioButton("No");


        // if no, add the postal address entries
        rbIsPostSame1.addActionListener((ActionEvent evt) -> {
                    if (rbIsPostSame1.isSelected()) {
                        // user responded "no". He has a postal
                        if (cont5.getComponentCount() == 0) {
                            cont5.addComponent(cont3);
                            thisForm.revalidate();
                        }
                    }

                }
        );


        // if yes, remove the postal address entries
        rbIsPostSame.addActionListener((ActionEvent evt) -> {
            if (rbIsPostSame.isSelected()) {
                // Only removes when the block is currently shown, so Yes pressed first, or pressed
                // twice, changes nothing.
                if (cont5.getComponentCount() == 1) {
                    cont5.removeComponent(cont3);
                    thisForm.revalidate();
                }
            }
        });

        // if no, add the location address entries
        rbIsLocationSame1.addActionListener((ActionEvent evt) -> {
            if (rbIsLocationSame1.isSelected()) {
                // Same guard as the postal slot: cont4 is added only when cont2 is empty.
                if (cont2.getComponentCount() == 0) {
                    cont2.addComponent(cont4);
                    thisForm.revalidate();
                }
            }
        });

        // if yes, remove the location address entries
        rbIsLocationSame.addActionListener((ActionEvent evt) -> {
            if (rbIsLocationSame.isSelected()) {
                if (cont2.getComponentCount() == 1) {
                    cont2.removeComponent(cont4);
                    thisForm.revalidate();
                }
            }
        });


        contIsPostSame.add(rbIsPostSame).add(rbIsPostSame1);
        contIsLocationSame.add(rbIsLocationSame).add(rbIsLocationSame1);

        // The groups make each Yes/No pair mutually exclusive. Neither button starts selected, so
        // pressing Next with no answer behaves like Yes and uses the first block.
        ButtonGroup bgIsPostSame = new ButtonGroup(rbIsPostSame, rbIsPostSame1);
        ButtonGroup bgIsLocationSame = new ButtonGroup(rbIsLocationSame, rbIsLocationSame1);

        final Button btnSendData = new Button("Next");
        btnSendData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The first block's fields are copied to the shared registration record before
                // moving to step 4, or the postal block's when the user answered that the postal
                // address differs. The record has no location address, so that block is not read.
                Const.COMPANY_REGISTRATION.EntPostAddressStreet = txtStreetName1.getText();
                Const.COMPANY_REGISTRATION.EntPostAddressSuburb = txtSubrub1.getText();
                Const.COMPANY_REGISTRATION.EntPostAddressCity = txtCity1.getText();
                // The selected label is mapped back to its id, so the placeholder yields "-1"; the
                // same "-1" is used when the lookup failed and the map is null.
                Const.COMPANY_REGISTRATION.EntPostAddressRegion = hashRegions == null ? "-1" : (String) hashRegions.get(pikerRegion1.getSelectedString());
                Const.COMPANY_REGISTRATION.EntPostAddressPostalCode = txtPostCode1.getText();
                // All five fields are overwritten together, so the postal block fully replaces the
                // first block's values and never merges with them.
                if (rbIsPostSame1.isSelected()) {
                    Const.COMPANY_REGISTRATION.EntPostAddressStreet = txtStretName2.getText();
                    Const.COMPANY_REGISTRATION.EntPostAddressSuburb = txtSubrub2.getText();
                    Const.COMPANY_REGISTRATION.EntPostAddressCity = txtCity2.getText();
                    Const.COMPANY_REGISTRATION.EntPostAddressRegion = hashRegions == null ? "-1" : (String) hashRegions.get(pikerRegion2.getSelectedString());
                    Const.COMPANY_REGISTRATION.EntPostAddressPostalCode = txtPostCode2.getText();
                }

                FormNavigator.companyRegistration4(true);
            }
        });


        // Only the text fields of the first block go in here; its country and region pickers, and
        // both questions, go into cont6 below.
        cont.add(lbSpace).add(lbStretName).add(txtStreetName1)
                .add(lbSuburb).add(txtSubrub1)
                .add(lbCity).add(txtCity1)
                .add(lbPostCode).add(txtPostCode1);

        Container cont6 = new Container(BoxLayout.y());
        cont6.setUIID("ContainerCompReg3");
        cont6.add(lbCompanyCountry).add(pickercompanyCountry)
                .add(lbRegion).add(pikerRegion1)
                .add(lbIsPostSame)
                .add(contIsPostSame)
                .add(lbIsLocationSame)
                .add(contIsLocationSame);

        cont3.setUIID("ContainerCompReg3");
        cont3.add(" ")
                .add(lbStretName1).add(txtStretName2)
                .add(lbSuburb2).add(txtSubrub2)
                .add(lbCity1).add(txtCity2)
                .add(lbPostCode1).add(txtPostCode2)
                .add(lbCompanyCountry2).add(pickercompanyCountry2)
                .add(lbRegion2).add(pikerRegion2);

        cont4.setUIID("ContainerCompReg3");
        // The location block has no suburb row.
        cont4.add(" ")
                .add(lbStretName2).add(txtStretName3)
                .add(lbCity2).add(txtCity3)
                .add(lbPostCode2).add(txtPostCode3)
                .add(lbCompanyCountry3).add(pickercompanyCountry3)
                .add(lbRegion3).add(pikerRegion3);

        // The add order fixes the screen order: questions first, then the postal slot, then the
        // location slot, with Next last. Inserting into the slots later keeps the blocks in these
        // positions.
        cont.add(cont6).add(cont5).add(cont2);
        cont.add(btnSendData);
    }


    @Override
    public void sendData() {
        Log.p("Login sendData", Log.DEBUG);

    }

    @Override
    public void fetchData() {
    }

    @Override
    public void postShow() {
        Log.p(getClass().getName() + " post show", Log.DEBUG);


    }


}
