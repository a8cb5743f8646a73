package za.co.lanrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static za.co.lanrorix.NameReservationTest.atPayment;
import static za.co.lanrorix.NameReservationTest.pay;
import static za.co.lanrorix.NameReservationTest.paid;
import static za.co.lanrorix.NameReservationTest.reserve;
import static za.co.lanrorix.NameReservationTest.signIn;

import cipcservices.StandIn;

import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Form;

import formfactory.FormNavigator;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Driver;
import testsupport.Screens;

import za.co.lanrorix.customer.NewBookingChatBot;

/** Documents bought through the payment stand-in or from credits, and the chatbot page. */
public class DocumentTest {
    @BeforeClass
    public static void start() throws Exception {
        NameReservationTest.start();
    }

    @After
    public void leave() {
        Driver.run(() -> new Form().show());
    }

    /** The text of the page in the current form's browser, once it holds the text wanted. */
    static String page(String wanted) {
        // Takes the first browser on the current screen; the script returns an empty string while
        // the page has no body yet.
        BrowserComponent browser = Driver.all(Driver.root(Screens.current()), BrowserComponent.class).get(0);
        String text = "";
        // Polls every 300 ms for up to 15 s and returns the last text even when the wanted words
        // never appeared, so the caller's assert does the check.
        for (long end = System.currentTimeMillis() + 15000; !text.contains(wanted) && System.currentTimeMillis() < end; Driver.pause(300)) {
            text = String.valueOf(browser.executeAndReturnString("document.body ? document.body.innerText : ''"));
        }
        return text;
    }

    @Test
    public void aDocumentPaidForIsEmailed() throws Exception {
        signIn("j11@mail.example");
        String reference = reserve("Mike Media", true);
        Driver.run(() -> FormNavigator.documentGeneration(true));
        Driver.pick(0, 1);
        assertEquals(List.of(), Driver.tap("Reference Number: " + reference));
        // A document is paid as item type 32.
        atPayment(reference + ":32\n");
        assertTrue(Driver.text().contains("Document Generation\n"));

        // The payment page takes no payment: it stays unpaid, and so does the outcome.
        assertTrue(page("Unpaid").contains("Status: Unpaid"));
        // Clicks the page's own pay input inside the browser.
        Driver.run(() -> Driver.all(Driver.root(Driver.current()), BrowserComponent.class).get(0)
                .execute("document.querySelector('input[name=pay]').click()"));
        assertTrue(page("declined").contains("Payment declined."));

        // Counting emailed documents first means exactly one more after payment proves one email
        // was sent.
        int sent = StandIn.documentsSent();
        StandIn.pay(CIPC.global_guiid);
        List<String> shown = paid();
        // Only the first two messages raised by the form's polling are checked.
        assertEquals(shown.toString(), List.of("Success: Payment Successfully Processed.",
                "Success: The document for reference number " + reference + " has been emailed to you"), shown.subList(0, 2));
        assertEquals(sent + 1, StandIn.documentsSent());

        // A later payment in the session offers Home.
        Driver.run(() -> FormNavigator.nameReservationDashboard(true));
        Driver.tap("Reference: " + reference, "Name Extension Payment");
        atPayment(reference + ":2\n");
        // The payment screen's whole text is then just Home.
        assertEquals("Home\n", Driver.text());
    }

    @Test
    public void documentsFromCreditsAndOfOtherTypes() throws Exception {
        signIn("credits@mail.example");
        String reference = reserve("November Books", true);
        // One document is paid up front with type 32 and service type 4; the request below then
        // goes straight to email without a payment form.
        pay(reference, 32, 4);
        Driver.run(() -> FormNavigator.documentGeneration(true));
        // Choice 0 is refused as soon as it is picked.
        assertEquals(List.of("Error: Please select the type of document you would like to request."), Driver.pick(0, 0));
        Driver.pick(0, 3);
        // Type 3 shows no reference list.
        assertFalse(Driver.text().contains("Reference Number: "));
        Driver.pick(0, 4);
        Driver.pick(0, 4); // picked again, one press still sends one request
        Driver.type(0, "");
        assertEquals(List.of("Error: Please enter a reference number."), Driver.click("Request Document"));
        Driver.type(0, "99999999999"); // no such reference: nothing to pay for
        // An unknown reference fails while the payment is prepared, and the user stays on the
        // form.
        assertEquals(List.of("Server Error: Something went wrong when we were preparing your payment."), Driver.click("Request Document"));
        assertTrue(Screens.current() instanceof DocumentGenerationForm);

        int sent = StandIn.documentsSent();
        Driver.type(0, reference);
        List<String> shown = Driver.click("Request Document");
        assertEquals("Success: The document for reference number " + reference + " has been emailed to you", shown.get(0));
        assertEquals(sent + 1, StandIn.documentsSent());
        leave();
        Driver.run(() -> FormNavigator.documentGeneration(true));
        for (int i = 0; i < 6; i++) { // one press of "Document Generation" opens it, every time
            Driver.pick(0, 1);
            Driver.tap("Reference Number: " + reference);
            atPayment(reference + ":32\n");
            // Returning through the payment screen's Document Generation button must land on the
            // form in every round.
            Driver.click("Document Generation");
            assertTrue(Screens.current() instanceof DocumentGenerationForm);
        }
    }

    @Test
    public void theChatbotPage() {
        Driver.run(() -> FormNavigator.newBookingChatBot(true));
        assertNotNull(Screens.waitFor(NewBookingChatBot.class, 5000));
        assertTrue(page("chatbot").contains("stand-in for CIPC's chatbot"));
    }
}
