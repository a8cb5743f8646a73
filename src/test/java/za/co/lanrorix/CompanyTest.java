package za.co.lanrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.lanrorix.NameReservationTest.atPayment;
import static za.co.lanrorix.NameReservationTest.pay;
import static za.co.lanrorix.NameReservationTest.reserve;
import static za.co.lanrorix.NameReservationTest.service;
import static za.co.lanrorix.NameReservationTest.signIn;

import cipcservices.StandIn;

import com.codename1.ui.Form;

import formfactory.FormNavigator;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Driver;
import testsupport.Screens;

import userclasses.Const;

import za.co.lanrorix.companyregistration.CartDashboard;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm5;
import za.co.zalmebex.pojos.CompanyRegistration;

/** The company jobs: registration and its cart, change of name, of address and of directors. */
public class CompanyTest {
    @BeforeClass
    public static void start() throws Exception {
        NameReservationTest.start();
    }

    @Before
    public void newRegistration() {
        // The registration is static and register sends it, so a fresh one with an empty director
        // list keeps one test's directors out of the next.
        Const.COMPANY_REGISTRATION = new CompanyRegistration();
        Const.COMPANY_REGISTRATION.Directors = new ArrayList<>();
    }

    @After
    public void leave() {
        // Also called mid-test to drop the current screen before a dashboard is opened anew.
        Driver.run(() -> new Form().show());
    }

    /** A company of the signed-in customer registered with the reservation, paid when asked. */
    static String register(String reference, boolean paid) throws Exception {
        Const.COMPANY_REGISTRATION.NameReservationRef = reference;
        service.companyRegistration(reference);
        // Index 0 is taken as the new company; each test here signs in with its own email, so its
        // dashboard holds only its own companies.
        String number = service.companyDashboard(CIPC.USER_EMAIL).getJSONObject(0).getString("EnterpriseNumber");
        if (paid) {
            // Type 4 with service type 4 matches the company line that shows as ':4' in the cart's
            // payment items.
            pay(number, 4, 4);
        }
        return number;
    }

    @Test
    public void registerACompanyThenPayThroughTheCart() throws Exception {
        signIn("j7@mail.example");
        String name = reserve("India Holdings", true);
        Driver.run(() -> FormNavigator.companyRegistrationDashboard(true));
        // Each click returns the messages it raised; an empty list means the step passed without
        // any.
        assertEquals(List.of(), Driver.click("New Company"));
        Driver.pick(0, 1);
        Driver.pick(1, 1);
        assertEquals(List.of(), Driver.click("Next"));
        Driver.pick(0, 2);
        Driver.pick(1, 1);
        Driver.type(0, "info@india.example");
        Driver.type(1, "0110000000");
        Driver.type(2, CIPC.USER_EMAIL);
        assertTrue(Driver.click("Next", 0, "No").get(0).startsWith("Domicilium Aknowledge:"));
        assertTrue(Driver.click("Next").get(0).endsWith("Email: info@india.example"));
        // The business address, then a postal address of its own.
        Driver.click("No");
        for (int i = 0; i < 8; i++) {
            Driver.type(i, new String[] {"1 Main Road", "Central", "Pretoria", "0001", "PO Box 12", "Lynnwood", "Polokwane", "0700"}[i]);
        }
        Driver.pick(1, 4);
        Driver.pick(3, 5);
        Driver.click("Next");

        // The Home Affairs ID check, then the director's contacts and address.
        Driver.type(0, "800101580008");
        // A 12-digit ID with blank names gives all three errors in one message.
        assertEquals(List.of("Error: [The ID number must have 13 digits., Please enter the full names., Please enter the surname.]"),
                Driver.click("Next"));
        Driver.type(0, "8001015800085");
        Driver.type(1, "Ivy");
        Driver.type(2, "Indlovu");
        // Thirteen digits with a wrong check digit is refused on its own.
        assertEquals(List.of("Error: [The ID number is not valid: its check digit is wrong.]"), Driver.click("Next"));
        Driver.type(0, "8001015800089");
        // GregorianCalendar months count from 0, so this is 1 February 1980, which clashes with
        // the ID's 800101; month 0 below gives 1 January and passes.
        Driver.pick(1, new GregorianCalendar(1980, 1, 1).getTime());
        assertEquals(List.of("Error: [The date of birth does not match the ID number.]"), Driver.click("Next"));
        Driver.pick(1, new GregorianCalendar(1980, 0, 1).getTime());
        assertEquals(List.of(), Driver.click("Next"));
        Driver.type(3, "0820000000");
        Driver.type(4, "ivy@mail.example");
        Driver.click("Next", 1);
        Driver.type(5, "2 Side Street");
        Driver.pick(6, 4);
        assertEquals(List.of("Added: Director Added"), Driver.click("Add Director", 1));
        assertTrue(Driver.text().contains("1 Ivy Indlovu"));
        Driver.click("Next", 2);

        assertNotNull(Screens.waitFor(CompanyRegistrationForm5.class, 5000));
        Driver.type(0, "111111");
        // No auditor is found for 111111, so search shows an error and the form stays; 736333 is
        // then found.
        assertEquals(List.of("Error: Error whilst trying to fetch details of auditor"), Driver.click("Search"));
        Driver.type(0, "736333");
        assertEquals(List.of(), Driver.click("Search"));
        assertTrue(Driver.text().contains("Auditor Name: Example Audit Partners Inc"));
        assertEquals(List.of(), Driver.click("Proceed to Payment", 1));

        assertNotNull(Screens.waitFor(CartDashboard.class, 5000));
        // The screen text is the failure message, so a failed check shows what the cart listed.
        assertTrue(Driver.text(), Driver.text().contains("Enterprise Name: India Holdings") && Driver.text().contains("In progress"));
        assertEquals(List.of(), Driver.click("Checkout"));
        String number = service.companyDashboard(CIPC.USER_EMAIL).getJSONObject(0).getString("EnterpriseNumber");
        // Checkout of the cart puts the new company on a payment as item type 4.
        atPayment(number + ":4\n");
        leave();
        Driver.run(() -> FormNavigator.companyRegistrationDashboard(true));
        // No payment is made, so after leaving, the dashboard still lists the company as In
        // progress.
        assertTrue(Driver.text(), Driver.text().contains("Enterprise Name: India Holdings\n") && Driver.text().contains("EnterpriseStatus: In progress\n"));
        // Directors comes back as a JSON array string holding the one director added.
        assertEquals("[\"Ivy Indlovu\"]", service.companyDashboard(CIPC.USER_EMAIL).getJSONObject(0).getString("Directors"));
        String sent = StandIn.registration(number);
        // The postal street and suburb are those typed after No, so the entity's postal address
        // was sent apart from its business address.
        assertTrue(sent, sent.contains("\"EntPostAddressStreet\":\"PO Box 12\"") && sent.contains("\"EntPostAddressSuburb\":\"Lynnwood\"")
                && sent.contains("\"EntPostAddressRegion\":\"3372\"") && sent.contains("\"ResidentialAddressRegion\":\"3371\""));
        assertTrue(service.getUserNames(CIPC.USER_EMAIL, 1, 1).length() == 0 && !name.isEmpty());
    }

    @Test
    public void cartChecksOutWhatIsPending() throws Exception {
        signIn("j8@mail.example");
        Driver.run(() -> FormNavigator.cartDashboard(true));
        // With nothing unpaid for this customer, Checkout only shows a notice.
        assertEquals(List.of("Notice: You do not have any CIPC services that are pending payment. Please reserve a new name or create a new company."),
                Driver.click("Checkout"));
        String pending = reserve("Juliet Stores", false);
        String company = register("", false);
        leave();
        Driver.run(() -> FormNavigator.cartDashboard(true));
        assertEquals(List.of(), Driver.click("Checkout"));
        // Both pending items go on one payment, the reservation as type 1 and then the company as
        // type 4.
        atPayment(pending + ":1\n" + company + ":4\n");
    }

    @Test
    public void changeTheNameOfACompany() throws Exception {
        signIn("j6@mail.example");
        String number = register(reserve("Kilo Mining", true), true);
        reserve("Kilo Resources", true);
        Driver.run(() -> new ChangeOfNameForm().show());
        // Submitting with neither picker set lists both errors in one message.
        assertEquals(List.of("Error: Please select Approved Name.\nPlease select Approved Company.\n"), Driver.click("Submit"));
        Driver.pick(0, 1);
        Driver.pick(1, 1);
        assertEquals(List.of(), Driver.click("Submit"));
        assertNotNull(Screens.waitFor(PaymentForm.class, 5000));
        // The change of name is paid as item type 11.
        assertTrue(StandIn.items(CIPC.global_guiid).endsWith(":11\n"));

        StandIn.pay(CIPC.global_guiid);
        // After payment the active company keeps its number but carries the second reserved name.
        assertEquals("Kilo Resources", service.getActiveCompanies(CIPC.USER_EMAIL).getJSONObject(0).getString("enterprisename"));
        assertEquals(number, service.getActiveCompanies(CIPC.USER_EMAIL).getJSONObject(0).getString("enterprisenumber"));
    }

    @Test
    public void changeTheAddressOfACompany() throws Exception {
        signIn("j9@mail.example");
        // Neither the reservation nor the company is paid, yet the company number is enough for
        // the address search.
        String number = register(reserve("Lima Logistics", false), false);
        Driver.run(() -> FormNavigator.changeOfAddress1(true));
        Driver.type(0, number);
        assertEquals(List.of("Entity Found: We have found your company details. Company Name: Lima Logistics.\n\n"
                + "Would you like to continue to change the address of your Company."), Driver.click("Search"));
        assertNotNull(Screens.waitFor(ChangeOfAddressForm2.class, 5000));
        Driver.type(1, "0120000000");
        String shown = Driver.click("Save").get(0);
        // Only the phone is typed, so the errors begin with the email and the street.
        assertTrue(shown, shown.startsWith("Error: Please enter Business Email Address.\nPlease enter Street Name."));
        Driver.click("No");
        for (int i = 0; i < 10; i++) {
            Driver.type(i, new String[] {"office@lima.example", "0120000000", "5 Dock Road", "Harbour", "Durban", "4001",
                "PO Box 5", "Berea", "Polokwane", "0700"}[i]);
        }
        // The business region pick comes back as KwaZulu-Natal and the postal one as Limpopo in
        // the saved address.
        Driver.pick(2, 4);
        Driver.pick(4, 5);
        assertEquals(List.of("Location Saved: Your new company address has been updated. You will also receive an email from CIPC."),
                Driver.click("Save"));
        String address = service.getAddressDetails(number).toString();
        assertTrue(address, address.contains("\"placeOfBusAddressStreet\":\"5 Dock Road\"") && address.contains("KwaZulu-Natal"));
        assertTrue(address, address.contains("\"entPostAddressStreet\":\"PO Box 5\"") && address.contains("\"entPostAddressSuburb\":\"Berea\"")
                && address.contains("\"entPostAddressRegion\":\"Limpopo\""));
    }

    @Test
    public void addADirectorToACompany() throws Exception {
        signIn("j10@mail.example");
        // The director is put on the shared registration before register sends it, so the company
        // starts with Mike Mokoena, shown after Next.
        Const.COMPANY_REGISTRATION.Directors.add(new za.co.zalmebex.pojos.Director());
        Const.COMPANY_REGISTRATION.Directors.get(0).DirectorFirstNames = "Mike";
        Const.COMPANY_REGISTRATION.Directors.get(0).DirectorSurname = "Mokoena";
        String number = register("", false);
        Driver.run(() -> FormNavigator.directorChange1(true));
        Driver.type(0, number);
        assertEquals(1, Driver.click("Search").size());
        assertEquals(List.of(), Driver.click("Next"));
        assertTrue(Driver.text(), Driver.text().contains("First Names: Mike\n"));
        assertEquals(List.of(), Driver.click("Add"));
        Driver.pick(0, 0);
        // Choice 0 of the type picker counts as no type.
        assertEquals(List.of("Error: Select Type.\n"), Driver.click("Save"));
        Driver.pick(0, 1);
        // A type alone, with no person details, is refused.
        assertTrue(Driver.click("Save").get(0).startsWith("Error: Something went wrong"));
        Driver.type(0, "9002025800087");
        Driver.type(1, "Nandi");
        Driver.type(2, "Ngcobo");
        // Month 1 is February, so this is 2 February 1990, matching the ID's 900202.
        Driver.pick(3, new GregorianCalendar(1990, 1, 2).getTime());
        // The director's address, the postal address the same; then a postal address of its own.
        for (int i = 6; i < 10; i++) {
            Driver.type(i, new String[] {"3 Oak Lane", "Morningside", "Durban", "4001"}[i - 6]);
        }
        Driver.pick(5, 4);
        Driver.click("Yes");
        assertEquals(List.of("Success: New Director added"), Driver.click("Save"));
        Driver.click("No");
        for (int i = 10; i < 14; i++) {
            Driver.type(i, new String[] {"PO Box 9", "Glenwood", "Polokwane", "0700"}[i - 10]);
        }
        Driver.pick(7, 5);
        assertEquals(List.of("Success: New Director added"), Driver.click("Save"));
        String sent = StandIn.directors(number);
        assertTrue(sent, sent.contains("\"residentialAddressRegion\":\"3371\"") && sent.contains("\"postalAddressStreet\":\"3 Oak Lane\"")
                && sent.contains("\"postalAddressRegion\":\"3371\""));
        assertTrue(sent, sent.contains("\"postalAddressSuburb\":\"Glenwood\"") && sent.contains("\"postalAddressRegion\":\"3372\""));
        leave();
        // The third step of the director change lists the added director.
        Driver.run(() -> FormNavigator.directorChange3(true));
        assertTrue(Driver.text(), Driver.text().contains("First Names: Nandi\n") && Driver.text().contains("Surname: Ngcobo\n"));
    }
}
