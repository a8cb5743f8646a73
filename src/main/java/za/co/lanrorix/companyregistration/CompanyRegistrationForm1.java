/*
 * Builds the first company registration step, where the user picks a company type and can choose
 * one of their existing name reservations before moving on to step two. buildUserInterface sets up
 * the toolbar, the back command and a scrolling centre container, then calls display. display
 * fetches the user's reservations from NameReservationService and fills the pickers and buttons.
 * The chosen reservation reference passes through the shared static CIPC.name2: the reservation
 * picker's listener sets it and the Next button reads it, storing it in
 * Const.COMPANY_REGISTRATION.NameReservationRef before FormNavigator opens step two. Continue
 * Without Name stores an empty reference instead.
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
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.spinner.Picker;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import userclasses.Const;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class CompanyRegistrationForm1 extends SuperForm implements FormInterface {

    Container cont;
    Container contCenter;
    Container contNorth;

    /**
     * Sets thisForm so the reservation picker's listener in display can revalidate this form.
     */
    public CompanyRegistrationForm1() {
        super("Company Reg Names");
        hasBackButton = false;
        hasTitle = true;
        thisForm = this;

    }

    @Override
    public void buildUserInterface() {

        Log.p("Login buildUserInterface", Log.DEBUG);
        this.setUIID("Background");

        this.getToolbar().setUIID("Label");
        this.setScrollableX(false);
        this.setScrollableY(false);

        Toolbar tb = this.getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            this.setToolbar(tb);

        }

        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");

        // Back returns to the company registration dashboard, not to the previous form, and
        // setBackCommand below makes it the form's back action.
        physicalBackButton = new Command("Back") {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);
                FormNavigator.companyRegistrationDashboard(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);

        this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        contNorth = new Container(new BoxLayout(BoxLayout.Y_AXIS));

        // contCenter is the only container added to the form, and it scrolls vertically because
        // scrolling is turned off in both directions on the form itself.
        contCenter = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        contCenter.setUIID("ContainerWhite");
        contCenter.setScrollableY(true);

        this.addComponent(contCenter);

        // display must run after contCenter exists, because display adds all of its content there.
        display();

    }

    public void display() {

        // The reservation list is fetched synchronously while the form is built. A null or empty
        // result leaves the reservation picker with only its placeholder.
        JSONArray res = new NameReservationService().getUserNames(CIPC.USER_EMAIL, 1, 1);
        Log.p("userNames=" + res, Log.DEBUG);

        Label lblBlank1 = new Label(" ");

        SpanLabel lblPageDescription1 = new SpanLabel("Please select the type of company you would like to register from the dropdown list below. Private companies must have at least one (1) director.");
        lblPageDescription1.setTextUIID("LabelBlackCenter");

        SpanLabel lblQCompTypeQ = new SpanLabel("What company type would you like to register?");
        lblQCompTypeQ.setTextUIID("LabelBlackCenter");

        // Index 0 is a placeholder that both navigation buttons reject. In the simulator the
        // picker starts on the single real company type.
        Picker pkCompanyType = new Picker();
        pkCompanyType.setStrings("Select Company Type", "Private Company (Pty) Ltd");
        pkCompanyType.setSelectedStringIndex(0);
        if (Display.getInstance().isSimulator()) {
            pkCompanyType.setSelectedStringIndex(1);
        }
        SpanLabel lblQNameReservationNumber = new SpanLabel("Select Name Reservation Number");
        lblQNameReservationNumber.setTextUIID("LabelBlackCenter");

        final Picker pkNameReservation = new Picker();
        pkNameReservation.setStrings("Select Existing Name Reservation Number");

        Button btnNextNoName = new Button("Continue Without Name");
        Button btnNameReservation = new Button("Apply For a Name");

        btnNameReservation.addActionListener(e -> FormNavigator.nameReservationNew(true));

        // Only the company type is checked here. Any reservation selection is ignored and the
        // stored reference is cleared.
        btnNextNoName.addActionListener(e -> {
            int index = pkCompanyType.getSelectedStringIndex();
            if (index == 0) {
                Dialog.show("Enterprise Type Error", "Please select company type.", "Ok", null);
                return;
            }
            Const.COMPANY_REGISTRATION.NameReservationRef = ""; //none
            FormNavigator.companyRegistration2(true);
        });

        Button btnNext = new Button("Next");

        // Both pickers must be off their placeholder at index 0. The reference comes from
        // CIPC.name2, which the reservation picker's listener below sets, so it holds the last
        // real reservation the user picked.
        btnNext.addActionListener(e -> {
            int index = pkCompanyType.getSelectedStringIndex();
            int nameIndex = pkNameReservation.getSelectedStringIndex();
            if (index == 0) {
                Dialog.show("Enterprise Type Error", "Please select company type.", "Ok", null);
                return;
            }
            if (nameIndex == 0) {
                Dialog.show("Name Reservation Error", "Please select an existing Name Reservation or Register without a name.", "Ok", null);
                return;
            }
            try {

                Log.p("btnNext reference=" + CIPC.name2, Log.DEBUG);
                Const.COMPANY_REGISTRATION.NameReservationRef = CIPC.name2;
                FormNavigator.companyRegistration2(true);
            } catch (Exception ex) {
                Log.e(ex);
            }
        });

        Container contButton = new Container(new BoxLayout(BoxLayout.Y_AXIS));

        Container contNext = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        contNext.add(btnNext);

        contNext.setHidden(false);

        contButton.add(contNext).add(btnNextNoName).add(btnNameReservation);

        //add reservation numbers based on user login
        String[] values = null;

        // values has one slot for each returned reservation plus the placeholder at index 0. When
        // nothing came back, values stays null, the loop below does not run and the picker keeps
        // its first placeholder entry.
        if ((res != null) && (res.length() > 0)) {
            values = new String[res.length() + 1];
            values[0] = "Select Existing Name Reservation Number";
        }

        try {
            int reservationCount = 1;
            // Walks the results from last to first, so the picker lists them in the reverse of the
            // service's order, and reservationCount is the next free slot in values. For example,
            // with three results where only items 2 and 0 qualify, values ends as placeholder,
            // item 2, item 0 and reservationCount ends at 3.
            for (int i = (res != null ? res.length() : 0) - 1; i >= 0; i--) {
                JSONObject serviceItem = res.getJSONObject(i);

                String status = serviceItem.getString("Status");
                String createdDate = serviceItem.getString("CreatedDate");
                createdDate += "Z";
                String names = serviceItem.getString("names");
                String reference = serviceItem.getString("Reference");

                // The names field holds JSON text that is parsed on its own. Only the first
                // element's name1 is shown. A reservation whose names cannot be read is skipped,
                // and the others are still listed.
                JSONArray nameArray;
                String name1;
                try {
                    nameArray = new JSONArray(names);
                    name1 = nameArray.getJSONObject(0).getString("name1");
                } catch (JSONException ex) {
                    Log.e(ex);
                    continue;
                }

                // Only reservations whose Status is Approved or Payment Pending are offered.
                // Rejected ones, and ones skipped for unreadable names, leave no gap, because
                // reservationCount only moves on a match.
                if ((status != null) && ((status.equals("Approved")) || (status.equals("Payment Pending")))) {

                    values[reservationCount] = reference + " (" + name1 + ")";
                    reservationCount++;

                }

                Log.p("serviceItem=" + serviceItem, Log.DEBUG);
            }
            //Add reservation numbers to picker

            String[] values1 = new String[reservationCount];
            // values1 keeps just the reservationCount filled slots, so the picker gets no empty
            // trailing entries. If no result qualified, it holds only the placeholder.
            if (values != null) {
                for (int i = 0; i < reservationCount; i++) {
                    values1[i] = values[i];
                }

                pkNameReservation.setStrings(values1);
                pkNameReservation.setSelectedStringIndex(0);
                // Start listening to events.
                pkNameReservation.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        // Choosing the placeholder leaves CIPC.name2 unchanged. Entries read as
                        // reference, space, then the name in brackets, so the text before the
                        // first space is the reference; for example, "ABC123 (My Co)" gives
                        // "ABC123".
                        if (pkNameReservation.getSelectedStringIndex() > 0) {

                            // keep only the reference number before the name in brackets
                            String str = pkNameReservation.getSelectedString();
                            int indexOfSpace = str.indexOf(' ');
                            str = str.substring(0, indexOfSpace).trim();
                            Log.p(":" + str + ":", Log.DEBUG);
                            CIPC.name2 = str;
                            thisForm.revalidate();
                        }
                    }
                });
            }
        } catch (JSONException ex) {
            // A JSON error while reading a reservation's fields ends the whole loop and skips
            // filling the reservation picker, but the components are still added below.
            Log.e(ex);
        }

        Container contCenterX = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        contCenterX.setUIID("ContainerCompReg1");

        contCenterX.add(lblBlank1).add(lblPageDescription1).add(" ").add(lblQCompTypeQ).add(pkCompanyType).add(" ").add(lblQNameReservationNumber).add(pkNameReservation);

        // The question fields go into contCenterX and the buttons follow it, all inside the
        // scrolling contCenter.
        contCenter.add(contCenterX).add(contButton);

    }

    /**
     * Only logs. This step stores its result through the button handlers instead.
     */
    @Override
    public void sendData() {
        Log.p("Login sendData", Log.DEBUG);

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void postShow() {
        Log.p(this.getClass().getName() + " post show", Log.DEBUG);
    }
}
