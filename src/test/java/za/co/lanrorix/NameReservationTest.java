package za.co.lanrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ca.weblite.codename1.json.JSONObject;

import cipcservices.StandIn;

import com.codename1.ui.Dialog;
import com.codename1.ui.Form;
import com.codename1.ui.Label;

import formfactory.FormNavigator;

import helper.DateTime;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Driver;
import testsupport.Screens;

import webservice.NameReservationService;

import za.co.lanrorix.companyregistration.RefItem;

/** The name jobs: reserve, history and extension, defensive names, conversions, transfers. */
public class NameReservationTest {
    /**
     * Static, so the other test classes reuse this one service through static imports.
     */
    static NameReservationService service;

    @BeforeClass
    public static void start() throws Exception {
        StandIn.start();
        Screens.display();
        service = new NameReservationService();
    }

    static void signIn(String email) {
        CIPC.USER_EMAIL = email;
        CIPC.USER_CUSTOMERCODE = email.substring(0, 4).toUpperCase();
    }

    /** A reservation of the signed-in customer for the name, paid when asked. */
    static String reserve(String name, boolean paid) throws Exception {
        // The first of the four slots holds the name and the other three are filled with Nothing.
        String reference = service.createNameRequest(new String[] {name, "Nothing", "Nothing", "Nothing"}, CIPC.USER_CUSTOMERCODE);
        if (paid) {
            // Type 1 with service type 1 settles the reservation, which the history later shows as
            // Approved.
            pay(reference, 1, 1);
        }
        return reference;
    }

    static void pay(String reference, int type, int serviceType) throws Exception {
        String guid = new JSONObject(service.externalPaymentJsn(List.of(new RefItem(reference, type)), null, null, CIPC.USER_CUSTOMERCODE, serviceType)).getString("p_guid");
        StandIn.pay(guid);
    }

    /** The payment form is showing, for the payment of these items, and it is unpaid. */
    static void atPayment(String items) {
        assertNotNull(Screens.waitFor(PaymentForm.class, 5000));
        Driver.run(() -> { });
        // Items are one reference:type line each, e.g. a checkout of a new reservation gives the
        // reference, ':1' and a line break.
        assertEquals(items, StandIn.items(CIPC.global_guiid));
        assertFalse(service.externalPaymentOutcome(CIPC.global_guiid).contains("\"ResponseCode\":\"4\""));
    }

    /** The dialogs that the shown payment form's own polling raises once the payment is paid. */
    static List<String> paid() {
        // Waits up to 15 s, since only the form's polling raises the dialog, then returns the
        // messages an empty run collects.
        assertNotNull(Screens.waitFor(Dialog.class, 15000));
        return Driver.run(() -> { });
    }

    @After
    public void leave() {
        // Shows a blank form so the next test does not start on this one's screen.
        Driver.run(() -> new Form().show());
    }

    @Test
    public void reserveNamesAndReachPayment() {
        signIn("j1@mail.example");
        Driver.run(() -> FormNavigator.nameReservationNew(true));
        Driver.type(0, "Acme Trading");
        assertEquals(List.of(), Driver.click("Add"));
        Driver.type(0, "Acme Holdings");
        assertEquals(List.of(), Driver.click("Add"));
        assertEquals(List.of(), Driver.click("Checkout"));

        // Pulls the reference out of the JSON text; the greedy leading .* takes the last Reference
        // in the text, and text with no match comes back whole.
        String reference = service.getUserNames(CIPC.USER_EMAIL, 0, 1).toString().replaceAll(".*\"Reference\":\"(\\d+)\".*", "$1");
        atPayment(reference + ":1\n");
        String names = service.getUserNames(CIPC.USER_EMAIL, 0, 1).toString();
        // The second name added is stored as name2, and the request waits for payment.
        assertTrue(names, names.contains("\"name2\":\"Acme Holdings\"") && names.contains("\"Status\":\"Payment Pending\""));
    }

    @Test
    public void addRefusesEmptyFifthDuplicateAndTakenNames() throws Exception {
        signIn("rules@mail.example");
        reserve("Delta Taken", false);
        Driver.run(() -> FormNavigator.nameReservationNew(true));
        Driver.type(0, "");
        assertEquals(List.of("Error: Please type in a Proposed Name."), Driver.click("Add"));
        // Checkout with no names added gives its own notice.
        assertEquals(List.of("Add a Name: Please enter and add a Proposed Name before clicking on Add To Cart."), Driver.click("Checkout"));
        Driver.type(0, "delta TAKEN");
        // The taken name was reserved as Delta Taken, so the check ignores case, and the message
        // repeats the name as typed.
        assertEquals(List.of("Error: The name delta TAKEN is already reserved or registered. Please try another name."), Driver.click("Add"));
        for (String name : new String[] {"Delta One", "Delta Two", "Delta Three", "Delta Four"}) {
            Driver.type(0, name);
            assertEquals(List.of(), Driver.click("Add"));
        }
        Driver.type(0, "DELTA ONE");
        // A fifth name is refused for the limit before any duplicate check against Delta One.
        assertEquals(List.of("Error: You may only submit up to four Proposed Names."), Driver.click("Add"));
        Driver.click("Remove");
        Driver.type(0, "delta two");
        // Remove leaves Delta Two in the list, so its lower-case copy is still caught as a
        // duplicate.
        assertEquals(List.of("Error: You have already added the Proposed Name. Please try another name."), Driver.click("Add"));
    }

    @Test
    public void historyPaysAnExtensionOrAnOutstandingReservation() throws Exception {
        signIn("j2@mail.example");
        // Two names on one request: payment approves the first and rejects the second, which the
        // history shows in red.
        String approved = service.createNameRequest(new String[] {"Bravo Works", "Bravo Wares", "Nothing", "Nothing"}, CIPC.USER_CUSTOMERCODE);
        pay(approved, 1, 1);
        String pending = reserve("Bravo Foods", false);
        Driver.run(() -> FormNavigator.nameReservationDashboard(true));
        assertTrue(Driver.text(), Driver.text().contains("Bravo Works Approved\n") && Driver.text().contains("Bravo Foods Payment Pending\n"));
        assertTrue(Driver.all(Driver.root(Driver.current()), Label.class).stream()
                .anyMatch(l -> l.getText().equals("Bravo Wares Rejected") && l.getUIID().equals("LabelRed")));

        assertEquals(List.of("Name Extension Notice: Please click Name Extension Payment to proceed to pay for name extension"),
                Driver.tap("Reference: " + approved, "Cancel"));
        assertTrue(Screens.current() instanceof NameReservationDashboardForm);
        Driver.tap("Reference: " + approved, "Name Extension Payment");
        // An extension is paid as item type 2.
        atPayment(approved + ":2\n");
        StandIn.pay(CIPC.global_guiid);
        assertEquals(List.of("Success: Payment Successfully Processed."), paid());
        leave();
        Driver.run(() -> FormNavigator.nameReservationDashboard(true));
        // the paid extension adds six months to the six the reservation had
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MONTH, 12);
        assertTrue(Driver.text(), Driver.text().contains("Expiry Date: " + new DateTime(expiry.getTime()).getDate() + "\n"));
        assertEquals(List.of(), Driver.tap("Reference: " + pending));
        // Tapping an unpaid reservation opens its outstanding payment as item type 3, not 1 as at
        // checkout.
        atPayment(pending + ":3\n");

        StandIn.pay(CIPC.global_guiid);
        leave();
        Driver.run(() -> FormNavigator.nameReservationDashboard(true));
        assertTrue(Driver.text(), Driver.text().contains("Bravo Foods Approved\n"));
    }

    @Test
    public void defensiveNameWithItsDocument() throws Exception {
        signIn("j3@mail.example");
        Driver.run(() -> FormNavigator.defensiveNameNew(true));
        Driver.type(0, "Echo Brand");
        assertEquals(List.of(), Driver.click("Add"));
        // Checkout stays closed until a document is uploaded.
        assertEquals(List.of("Error: Please upload document first."), Driver.click("Checkout"));
        List<String> shown = Driver.click("Upload Supporting Documents");
        // The upload step creates the request first, and its reference comes in the
        // createNameRequestResponse message.
        String reference = shown.get(0).replace("createNameRequestResponse: ", "");

        File proof = File.createTempFile("trademark", ".pdf");
        // A non-empty file uploads, unlike the empty file in the next test.
        Files.writeString(proof.toPath(), "a scan of the trade mark certificate");
        Driver.chooseFile(proof);
        assertNotNull(Screens.waitFor(Dialog.class, 5000));
        assertEquals(List.of("Success: Document uploaded."), Driver.run(() -> { }));
        assertEquals(List.of(), Driver.click("Checkout"));
        // This defensive name is paid as item type 3.
        atPayment(reference + ":3\n");

        StandIn.pay(CIPC.global_guiid);
        // After payment, the DN listing for this email holds the name.
        assertTrue(service.listNames("DN", CIPC.USER_EMAIL).toString().contains("Echo Brand"));
    }

    @Test
    public void aDocumentThatFailsToUploadKeepsCheckoutClosed() throws Exception {
        signIn("j3b@mail.example");
        Driver.run(() -> FormNavigator.defensiveNameNew(true));
        Driver.type(0, "Echo Empty");
        Driver.click("Add");
        Driver.click("Upload Supporting Documents");
        // A new temp file is empty, and that upload fails with the IOException message below.
        Driver.chooseFile(File.createTempFile("empty", ".pdf"));
        assertNotNull(Screens.waitFor(Dialog.class, 5000));
        assertEquals(List.of("IOException Base64: e=java.io.IOException: The document was not uploaded."), Driver.run(() -> { }));
        assertEquals(List.of("Error: Please upload document first."), Driver.click("Checkout"));
    }

    @Test
    public void conversionsBetweenProposedAndDefensiveNames() throws Exception {
        signIn("j4@mail.example");
        String proposed = reserve("Foxtrot Labs", true);
        Driver.run(() -> FormNavigator.conversionsForm(true));
        // No defensive names exist yet, so only proposed names are offered.
        assertTrue(Driver.text().contains("You don't have any existing Defensive Names that can be converted."));
        assertEquals(List.of("Conversion: Please confirm if you would like to convert your Proposed Name into a Defensive Name."),
                Driver.tap("Reference Number: " + proposed, "No"));
        // Answering No leaves the customer with the one reservation.
        assertEquals(1, service.getUserNames(CIPC.USER_EMAIL, 0, 1).length()); // No converts nothing
        Driver.tap("Reference Number: " + proposed);
        // Confirming creates the defensive name, whose reference is the payment item with its ':1'
        // line cut off.
        String defensive = StandIn.items(CIPC.global_guiid).replace(":1\n", "");
        atPayment(defensive + ":1\n");
        leave();

        StandIn.pay(CIPC.global_guiid);
        Driver.run(() -> FormNavigator.conversionsForm(true));
        // After the conversion is paid, no proposed name is left to convert.
        assertTrue(Driver.text().contains("You don't have any existing Names Reservations that can be converted."));
        Driver.tap("Reference Number: " + defensive, "No");
        // Declining again adds nothing to the two names.
        assertEquals(2, service.getUserNames(CIPC.USER_EMAIL, 0, 1).length());
        Driver.tap("Reference Number: " + defensive);
        // Converting a defensive name back is paid as item type 32.
        assertTrue(StandIn.items(CIPC.global_guiid), StandIn.items(CIPC.global_guiid).endsWith(":32\n"));
    }

    @Test
    public void transferAPaidReservation() throws Exception {
        signIn("j5@mail.example");
        String paid = reserve("Golf Estates", true);
        String unpaid = reserve("Golf Greens", false);
        Driver.run(() -> FormNavigator.namesTransfer(true));
        Driver.type(0, "");
        Driver.type(1, "");
        // Both blank fields are reported together in one message.
        assertEquals(List.of("Error: Please enter an existing reference that has been paid for.\n"
                + "Please enter an email address of the person you would like to transfer to.\n"), Driver.click("Transfer"));
        Driver.type(0, unpaid);
        Driver.type(1, "buyer@mail.example");
        // An unpaid reference is refused by the service.
        assertEquals(List.of("Error: There was an error when tyring to transfer your name reference. Please contact the CIPC."),
                Driver.click("Transfer"));
        Driver.type(0, paid);
        assertEquals(List.of(), Driver.click("Transfer"));
        assertNotNull(Screens.waitFor(PaymentForm.class, 5000));
        // A transfer is paid as item type 9.
        assertTrue(StandIn.items(CIPC.global_guiid).endsWith(":9\n"));

        StandIn.pay(CIPC.global_guiid);
        // Once paid, the reference moves from this customer to the buyer.
        assertTrue(service.getUserNames("buyer@mail.example", 0, 1).toString().contains(paid));
        assertFalse(service.getUserNames(CIPC.USER_EMAIL, 0, 1).toString().contains(paid));
    }
}
