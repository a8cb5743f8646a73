package za.co.lanrorix.customer;

import com.codename1.io.Log;
import com.codename1.ui.Display;

/**
 * Messages to customers about their bookings.
 */
public class Utility {
    /**
     * Sends the message by SMS without asking the user. A device that cannot send it only logs
     * the failure, so the booking change that caused it still stands.
     */
    public static void sendSMS(String cellphoneNumber, String message) {
        try {
            Display.getInstance().sendSMS(cellphoneNumber, message);
        } catch (java.io.IOException ex) {
            Log.e(ex);
        }
    }
}
