/*
 * Shows the payment page in a browser that fills the form and polls the payment outcome every five
 * seconds until it reports success. The page URL and every outcome query read the static
 * CIPC.global_guiid; the constructor argument is kept only in the guiid field. postShow starts a
 * repeating UITimer that calls checkPaymentStatus. Once the outcome text contains
 * "ResponseCode":"4", stop is set, the timer is cancelled, a success dialog is shown and
 * FormNavigator.home is called. Each page load outside the confirmation page also fetches the
 * outcome, but only logs it.
 */
package newapps;

import com.codename1.io.Log;
import com.codename1.ui.BrowserComponent;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.util.UITimer;
import com.codename1.util.EasyThread;

import formfactory.FormInterface;
import formfactory.FormNavigator;

import webservice.NameReservationService;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.SuperForm;

public class PaymentForm extends SuperForm implements FormInterface {

	UITimer timer;
	EasyThread e = null;
	/**
	 * Latched to true by the first successful outcome and never reset.
	 */
	boolean stop = false;
	String guiid;
	
	public PaymentForm(String guiid) {
		super("Payment");
		this.hasBackButton = false;
        this.hasTitle=false;
        this.guiid = guiid;
	}
	

	@Override
	public void buildUserInterface() {
		super.getToolbar().setUIID("Label");
    	String url = CIPC.urlPayment+CIPC.global_guiid;
    	
    	Log.p("payment url = "+url, Log.DEBUG);
    	final BrowserComponent gui_Payment = new BrowserComponent();
		// The user agent is set before setURL, so the first request already carries it.
		gui_Payment.setProperty("useragent","Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.45 Safari/535.19");
		gui_Payment.setURL(url);
        gui_Payment.setScrollableX(false);
        gui_Payment.setScrollableY(false);
		gui_Payment.setPinchToZoomEnabled(false);
        setScrollableX(false);
        setScrollableY(false);
        
		// A one-cell grid with all scrolling off makes the browser fill the form exactly.
		setLayout(new GridLayout(1,1));
        add(gui_Payment);
        
        gui_Payment.addWebEventListener(BrowserComponent.onLoad,
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    Log.p("onLoad: " +gui_Payment.getURL(), Log.DEBUG);
                    // Only a match after index 0 counts. On the confirmation page nothing is
                    // queried; on every other loaded page the outcome is fetched and logged.
                    if (gui_Payment.getURL().indexOf("Runtime/Runtime/Form/CIPC.Payment.Form.iVeri.External.Confirmation")>0) {
                    	NameReservationService service = new NameReservationService();
                    } else {
                    	NameReservationService service = new NameReservationService();
                    	
                    	String externalPaymentOutcome2 = service.externalPaymentOutcome(CIPC.global_guiid);
                    	Log.p("externalPaymentOutcome before="+externalPaymentOutcome2, Log.DEBUG);
                    }
                }

     			  
            });
        
        gui_Payment.addWebEventListener(BrowserComponent.onError,
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    Log.p("onError "+gui_Payment.getURL(), Log.DEBUG);
                }
            });		

	}

	/**
	 * Searches the raw response text rather than parsing it; e.g. {"ResponseCode":"4",...}
	 * matches, but a space after the colon would not. Returns stop, which becomes true only after
	 * success.
	 */
	public boolean checkPaymentStatus() {
    	NameReservationService service = new NameReservationService();
    	String externalPaymentOutcome2 = service.externalPaymentOutcome(CIPC.global_guiid);
    	
    	if (externalPaymentOutcome2.indexOf("\"ResponseCode\":\"4\"")>-1)//Payment was Successful
    	{
    		stop = true;
    		Log.p("checkPaymentStatus() externalPaymentOutcome stop???" +externalPaymentOutcome2, Log.DEBUG);
			// The null check lets this public method run even before postShow has created the
			// timer.
			if (timer!=null) {
				timer.cancel();
	    	}
			Dialog.show("Success", "Payment Successfully Processed.", "Ok", null);
			FormNavigator.home(false);
    		
    	}
		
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
		timer = new UITimer(new Runnable() {
			@Override
            public void run() {
				// A tick that arrives after success cancels the timer instead of querying again.
				if (!stop) {
					checkPaymentStatus();
				} else {
					Log.p("cancelling the timer", Log.DEBUG);
					if (timer!=null) {
						timer.cancel();
			    	}
				}
            }
        });
		// Repeats every 5000 ms and is bound to this form, so the ticks run on the UI thread while
		// the form is showing.
		timer.schedule(5000, true, this);
	}

}
