/*
 * Builds the second company registration step, which collects the financial year end month, the
 * number of authorised shares and the enterprise and customer contact details. buildUserInterface
 * sets up the toolbar and a back command to step one, adds the container cont and calls display to
 * fill it. The Next handler first asks the user to accept the enterprise email as the address for
 * legal notices. It then checks the fields, gathering every problem into one message, and on
 * success writes the values into the shared Const.COMPANY_REGISTRATION before FormNavigator opens
 * step three. In the simulator the fields start pre-filled.
 */
package za.co.lanrorix.companyregistration;

import com.codename1.components.SpanLabel;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Label;
import com.codename1.ui.TextField;
import com.codename1.ui.Toolbar;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.spinner.Picker;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import userclasses.Const;

import za.co.lanrorix.SuperForm;

public class CompanyRegistrationForm2 extends SuperForm implements FormInterface {

    Container cont;

    public CompanyRegistrationForm2() {
        super("Company Reg MoI");
        hasBackButton = false;
        hasTitle = true;
        thisForm = this;
    }

    @Override
    public void buildUserInterface() {

        Log.p("Login buildUserInterface", Log.DEBUG);
        this.setUIID("Background");

        this.getToolbar().setUIID("Label");

        Toolbar tb = this.getToolbar();
        if (tb == null) {
            tb = new Toolbar();
            this.setToolbar(tb);

        }

        tb.setTitle("");
        tb.getTitleComponent().setUIID("LabelWhite");

        // Back goes to step one. Nothing typed on this step is kept, because only the Next handler
        // writes to Const.COMPANY_REGISTRATION.
        physicalBackButton = new Command("Back") {
            public void actionPerformed(ActionEvent ev) {
                super.actionPerformed(ev);

               FormNavigator.companyRegistration1(false);
            }
        };

        this.getToolbar().setBackCommand(physicalBackButton);

        this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        // cont holds every field and the Next button, and display must run after cont is created
        // because display fills it.
        cont = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        cont.setUIID("Blur");

        this.add(cont);

        display();

    }

    public void display() {

        Label lblBlank = new Label(" ");

        SpanLabel lblPageDescription = new SpanLabel("In compliance with the Companies Act and Standard Memorandum of Incorporation (MoI). "
                + "You will need to provide us with founding inofrmation for the company.");
        lblPageDescription.setTextUIID("LabelBlackCenter");
    

        SpanLabel lblQFinancialMonth = new SpanLabel("Which Month will the company\n financial year end");
        lblQFinancialMonth.setTextUIID("LabelBlackCenter");

        // Index 0 is the placeholder, so indices 1 to 12 match the month numbers. The index itself
        // is what gets stored; for example, March is index 3 and is saved as "3".
        Picker pkFinancialMonth = new Picker();
        pkFinancialMonth.setStrings("Select Financial Year End Month", "January", "February", "March", "April", "May",
                "June", "July", "August", "September", "October", "November", "December");
        pkFinancialMonth.setSelectedStringIndex(0);

        SpanLabel lblQShares = new SpanLabel("How many authorised shares will be issued");
        lblQShares.setTextUIID("LabelBlackCenter");

        // The Next handler maps these options to share counts: index 1 to 100 and index 2 to 1000.
        // Index 0 is rejected.
        Picker pkShares = new Picker();
        pkShares.setStrings("Select Amount of Shares", "100 Shares", "1 000 Shares");
        pkShares.setSelectedStringIndex(0);

        SpanLabel lblQEnterpriseEmail = new SpanLabel("Enterprise Email");
        lblQEnterpriseEmail.setTextUIID("LabelBlackCenter");

        TextField txtQEnterpriseEmail = new TextField();

        SpanLabel lblQServiceContactNumber = new SpanLabel("Enterprise Contact Number");
        lblQServiceContactNumber.setTextUIID("LabelBlackCenter");

        TextField txtQServiceContactNumber = new TextField();

        SpanLabel lblQCustomerEmail = new SpanLabel("Customer Email");
        lblQCustomerEmail.setTextUIID("LabelBlackCenter");

        TextField txtQCustomerEmail = new TextField();

        SpanLabel lblQTax = new SpanLabel("Will you be responsible for company tax?");
        lblQTax.setTextUIID("LabelBlackCenter");

        // Has no placeholder entry, so it always holds a valid choice and starts on No.
        Picker pkTax = new Picker();
        pkTax.setStrings("No", "Yes");
        pkTax.setSelectedStringIndex(0);

        //if running on Simulator - hack to preset values
        if (Display.getInstance().isSimulator()) {
            // Presets March, 100 shares and sample contact values, so every check in Next passes
            // without typing.
            pkFinancialMonth.setSelectedStringIndex(2);
            pkShares.setSelectedStringIndex(1);
            txtQEnterpriseEmail.setText("applicant@mail.example");
            txtQServiceContactNumber.setText("0711111111");
            txtQCustomerEmail.setText("applicant@mail.example");

        }

        Button btnNext = new Button("Next");

        btnNext.addActionListener(new ActionListener() {

            public void actionPerformed(com.codename1.ui.events.ActionEvent event) {

                // This dialog is modal. Only "Yes" goes on to the checks below; "No" stays on this
                // step.
                if (!Dialog.show("Domicilium Aknowledge", "This email address is regarded as domicilium citandi et "
                        + "executandi, for purposes of all legal notices to be served by CIPC on the company."
                        + "\n\nEmail: " + txtQEnterpriseEmail.getText(), "Yes", "No")) {
                    return;
                }

                // Every check runs before any return, so msg lists all problems at once. For
                // example, a missing month and a missing email give both sentences in one dialog.
                int FinancialMonth = pkFinancialMonth.getSelectedStringIndex();

                int CapNoOfShares = pkShares.getSelectedStringIndex();

                String EnterpriseEmail = txtQEnterpriseEmail.getText();

                String ServiceContactNumber = txtQServiceContactNumber.getText();

                String CustomerEmail = txtQCustomerEmail.getText();

                String msg = "";

                if (FinancialMonth == 0) {
                    msg += "Please select Financial Year End Month. ";
                }

                // CapType stays 0 only when index 0 has already added an error, so any value that
                // is stored is 100 or 1000.
                int CapType = 0; // 100 shares or 1000 shares
                switch (CapNoOfShares) {
                    case 0:
                        msg += "Please select number of Authorised shares to be issued. ";
                        break;
                    case 1:
                        CapType = 100;
                        break;
                    case 2:
                        CapType = 1000;
                        break;
                }

                // Each text field is checked only for being null or empty.
                if ((EnterpriseEmail == null) || (EnterpriseEmail.length() == 0)) {
                    msg += "Please enter Enterprise Email. ";
                }

                if ((ServiceContactNumber == null) || (ServiceContactNumber.length() == 0)) {
                    msg += "Please enter Enterprise Contact Number. ";
                }
                if ((CustomerEmail == null) || (CustomerEmail.length() == 0)) {
                    msg += "Please enter Customer Email. ";
                }

                if (msg.length() > 0) {
                    Dialog.show("Error", msg, "Ok", null);
                    return;
                }

                // Nothing is stored unless every check passed. The cap type option and the number
                // of shares both get the same count, and the financial year end is stored as the
                // month index in text form.
                Const.COMPANY_REGISTRATION.CapTypeOptionId = "" + CapType;
                Const.COMPANY_REGISTRATION.CapNoShares = "" + CapType;
                Const.COMPANY_REGISTRATION.FinancialYearEnd = "" + FinancialMonth;
                Const.COMPANY_REGISTRATION.EnterpriseContactNumber = ServiceContactNumber;
                Const.COMPANY_REGISTRATION.EnterpriseEmail = EnterpriseEmail;
                Const.COMPANY_REGISTRATION.CustomerEmail = CustomerEmail;

                FormNavigator.companyRegistration3(true);

            }

        });

        Container contCenter = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        contCenter.setUIID("ContainerCompReg1");

        // The pickers sit in a styled inner container, and the text fields and the Next button are
        // added directly to cont after it.
        contCenter.add(lblBlank).add(lblPageDescription).add(lblQFinancialMonth)
                .add(pkFinancialMonth).add(lblQShares).add(pkShares)
                .add(lblQTax).add(pkTax);
        cont.add(contCenter)
                .add(lblQEnterpriseEmail).add(txtQEnterpriseEmail)
                .add(lblQServiceContactNumber).add(txtQServiceContactNumber)
                .add(lblQCustomerEmail).add(txtQCustomerEmail)
                .add(btnNext);

    }

    /**
     * Only logs. This step's data leaves the form through the Next handler.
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
