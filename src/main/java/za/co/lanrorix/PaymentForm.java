/*
 * Shows the external payment page for the guid held in a static field inside an embedded browser,
 * and watches for the payment to finish in two ways. Each page load is checked for a confirmation
 * path. The first time that path appears after a build, it triggers the document credit load and
 * email and then goes home; any other page load just logs the current payment outcome. Once the
 * form is shown, a repeating five-second UI timer calls checkPaymentStatus until the outcome reply
 * contains ResponseCode 4, which sets stop and cancels the timer. The documentPayment flag, read
 * once from StateMachine.LAST_FORM while building, decides which button sits at the bottom and
 * whether checkPaymentStatus does the document follow-up.
 */
package za.co.lanrorix;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.io.Log;
import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Button;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.util.UITimer;
import com.codename1.util.EasyThread;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import userclasses.StateMachine;

import webservice.NameReservationService;

import za.co.lanrorix.customer.NewLogin;

public class PaymentForm extends SuperForm implements
        FormInterface
{

    String guiid;
    /**
     * Static, so creating any new PaymentForm replaces this value for every instance.
     */
    static Button navigateTo;
    UITimer timer;
    /** Read from StateMachine.LAST_FORM, which is then cleared, as the form is built: no initialiser. */
    boolean documentPayment;

    public PaymentForm(String _guiid, Button _navigateTo) {
        super("Payment");

        hasBackButton = false;
        hasTitle = false;
        guiid = _guiid;
        navigateTo = _navigateTo;
    }
    /**
     * Reset on each build and set on the first confirmation page load, so the document follow-up
     * runs only once even if the confirmation page loads again.
     */
    boolean isConfirmedAlready;

    @Override
    public void buildUserInterface() {

        isConfirmedAlready = false;

        Log.p("navigateTo=" + navigateTo, Log.DEBUG);

        //toolbar
        super.getToolbar().setUIID("Label");

        //content
        String url = CIPC.urlPayment + CIPC.global_guiid;
        // The URL is built from the static guid, not from the guiid field passed to the
        // constructor.
        Log.p("payment url = " + url, Log.DEBUG);

        BrowserComponent browserComponent = new BrowserComponent();
        String ua = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.45 Safari/535.19";
        // The user agent is set before the URL, so the page is requested with this header.
        browserComponent.setProperty("useragent", ua);
        browserComponent.setURL(url);

        browserComponent.setScrollableX(false);
        browserComponent.setScrollableY(false);
        browserComponent.setPinchToZoomEnabled(false);
        setScrollableX(false);
        setScrollableY(false);

        setLayout(new BorderLayout());
        Button btnHome = new Button("Home");
        btnHome.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                new NewLogin().showBack();
            }
        });

        // LAST_FORM is cleared right after it is read, so a later payment that doesn't come from
        // document generation gets the Home button.
        documentPayment = "DOCUMENT_GENERATION".equals(StateMachine.LAST_FORM);
        StateMachine.LAST_FORM = null;
        if (documentPayment) {
            Button btnDocumentGeneration = new Button("Document Generation");
            btnDocumentGeneration.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Dialog.show returns true only when the first button, "Ok", is chosen; Cancel
                    // leaves the user on the payment page.
                    if (Dialog.show("Notice", "Are you sure that you would like to navigate back to the Document Generation Screen? Please ensure payment for requested document is completed before navigating back to Document Generation Screen.", "Ok", "Cancel")) {
                        FormNavigator.documentGeneration(false);
                    }
                }
            });
            add(BorderLayout.SOUTH, btnDocumentGeneration);
        } else {
            add(BorderLayout.SOUTH, btnHome);
        }

        add(BorderLayout.CENTER, browserComponent);

        browserComponent.addWebEventListener(BrowserComponent.onLoad, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("onLoad: " + browserComponent.getURL(), Log.DEBUG);

                NameReservationService nameReservationService = new NameReservationService();

                // indexOf > 0 needs the confirmation path to appear after the start of the URL,
                // which a full URL with a scheme and host always satisfies. This branch runs
                // whether or not documentPayment is set.
                if (browserComponent.getURL().indexOf("/Runtime/Runtime/Form/CIPC.Payment.Form.iVeri.External.Confirmation/") > 0 && !isConfirmedAlready) {
                    Log.p("Payment Form Confirmation", Log.DEBUG);
                    isConfirmedAlready = true;

                    JSONObject loadUserDocCredits = nameReservationService.loaduserdoccredits(CIPC.USER_EMAIL, CIPC.DOC_GEN_REF);

                    try {
                        // Success needs p_message "success" and an email reply containing
                        // "Sent</string>". A miss on either shows the failure notice. After any
                        // outcome, including a JSON error, the app goes home.
                        if (loadUserDocCredits.getString("p_message").equals("success")) {
                            String emailStatus = nameReservationService.emailuserrequest(CIPC.USER_EMAIL, CIPC.DOC_GEN_REF);
                            if (emailStatus.indexOf("Sent</string>") > 0) {
                                Dialog.show("Success", "The document for reference number " + CIPC.DOC_GEN_REF + " has been emailed to you", "Ok", null);
                            } else {
                                failed();
                            }
                        } else {
                            failed();
                        }
                    } catch (JSONException ex) {
                        Log.e(ex);
                    }
                    // Reached after every confirmation outcome, including a JSON error that was
                    // only logged.
                    FormNavigator.home(false);

                } else {
                    // Every other page load queries the payment outcome for the static guid and
                    // only logs it.
                    Log.p("externalPaymentOutcome before=" + nameReservationService.externalPaymentOutcome(CIPC.global_guiid), Log.DEBUG);
                }
            }
        });

        browserComponent.addWebEventListener(BrowserComponent.onError, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Log.p("onError " + browserComponent.getURL(), Log.DEBUG);
            }
        });
    }

    private void failed() {
        Dialog.show("Notice", "The request for the document to be generated failed.", "Ok", null);
    }
    /**
     * Becomes true once a completed payment is seen; the next timer tick then cancels polling.
     */
    boolean stop = false;
    EasyThread e = null;

    public boolean checkPaymentStatus() {
        NameReservationService nameReservationService = new NameReservationService();
        String externalPaymentOutcome2 = nameReservationService.externalPaymentOutcome(CIPC.global_guiid);
        // Matches the exact text "ResponseCode":"4" including the quotes. For example,
        // {"ResponseCode":"4",...} matches, but {"ResponseCode": "4"} with a space does not, and
        // polling continues.
        if (externalPaymentOutcome2.indexOf("\"ResponseCode\":\"4\"") > -1) {
            stop = true;
            Log.p("checkPaymentStatus() externalPaymentOutcome stop???" + externalPaymentOutcome2, Log.DEBUG);
            // Cancelling here, as well as in the timer callback, ends polling straight away
            // instead of on the next tick.
            if (timer != null) {
                timer.cancel();
            }
            Dialog.show("Success", "Payment Successfully Processed.", "Ok", null);

            // The document follow-up runs only for document payments. On success it goes to
            // document generation and returns early; any failure or JSON error falls through to
            // home. Other payments stay on this form after the success dialog.
            if (documentPayment) {
                JSONObject loadUserDocCredits = nameReservationService.loaduserdoccredits(CIPC.USER_EMAIL, CIPC.DOC_GEN_REF);
                try {
                    if (loadUserDocCredits.getString("p_message").equals("success")) {
                        String emailuserrequest = nameReservationService.emailuserrequest(CIPC.USER_EMAIL, CIPC.DOC_GEN_REF);
                        if (emailuserrequest.indexOf("Sent</string>") > 0) {

                            Dialog.show("Success", "The document for reference number " + CIPC.DOC_GEN_REF + " has been emailed to you", "Ok", null);

                            FormNavigator.documentGeneration(false);
                            return stop;
                        } else {
                            failed();
                        }
                    } else {
                        failed();
                    }
                } catch (JSONException ex) {
                    Log.e(ex);
                }
                FormNavigator.home(false);
            }
        }
        // Returns true only after the completed-payment marker has been seen; before that it
        // returns false and nothing else happens.
        return stop;
    }

    @Override
    public void fetchData() {
        Log.p("Splash fetchData", Log.DEBUG);
    }

    @Override
    public void sendData() {
        Log.p("Splash sendData", Log.DEBUG);
    }

    @Override
    public void postShow() {
        // The timer is tied to this form, and its callback runs on the UI thread. Each tick either
        // polls the payment outcome or, once stop is set, cancels itself.
        timer = new UITimer(new Runnable() {
            @Override
            public void run() {
                if (!stop) {
                    checkPaymentStatus();
                } else {
                    Log.p("cancelling the timer", Log.DEBUG);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        });
        int delay = 5000; // 5 seconds
        // Repeats every 5000 ms, so the payment outcome service is queried about every five
        // seconds while the form is showing.
        timer.schedule(delay, /* repeating = */ true, this);
    }
}
