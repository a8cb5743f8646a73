/*
 * The application's lifecycle class for a Codename One app. init points the Parse client at a
 * server and installs a look-and-feel that hides container scrollbars. start creates the
 * StateMachine for "/theme", sets the radio button tick images and prepares an empty company
 * registration, while stop saves the visible form so that a later start only shows it again.
 * Public statics hold user, name-reservation, rating and payment values that other classes share.
 * The push callbacks accept their arguments and do nothing.
 */
package za.co.zalmebex.app;

import com.codename1.io.Log;
import com.codename1.push.PushCallback;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Image;
import com.codename1.ui.plaf.DefaultLookAndFeel;
import com.codename1.ui.plaf.UIManager;
import com.codename1.ui.util.Resources;
import com.parse4cn1.Parse;
import com.parse4cn1.ParseObject;

import java.util.ArrayList;
import java.util.List;

import stylefactory.StyleManager;

import userclasses.Const;
import userclasses.StateMachine;

import webservice.NameReservationService;

import za.co.zalmebex.pojos.CompanyRegistration;
import za.co.lanrorix.customer.Customer;

public class CIPC implements PushCallback {
    public static String title;
    private Form current;
    private Resources theme;
    public static Customer CUSTOMER;

    public static String USER_EMAIL = "";
    public static String USER_CUSTOMERCODE = "";

    public static String global_guiid = "";
    public static int ratingNumber;

    public static String name2 = "";
    public static String name3 = "";
    public static String name4 = "";
    public static String nameReferenceNumber;
    public static String urlServices = "";
    public static String urlPayment = "";
    public static String paymentReference = "";
    public static String checkStatusResponse = "";

    public static ParseObject sSTDayAllocation;

    public static List<ParseObject> ratings;


    private static int count = 0;

    public void init(Object context) {
        // The server URL comes from the "parse.url" display property and falls back to the given
        // URL when that property is not set.
        Parse.initialize(Display.getInstance().getProperty("parse.url", "https://parse-server.example:8081/parse"), "YOUR_PARSE_APP_ID", "YOUR_PARSE_REST_API_KEY");
        // Hide scrollbars on all containers
        UIManager.getInstance().setLookAndFeel(new DefaultLookAndFeel(UIManager.getInstance()) {
            @Override
            public void  bind(Component c) {
                // This override runs for each component the look-and-feel binds, and it changes
                // only Containers.
                if (c instanceof Container) {
                    c.setScrollVisible(false);
                }
            }
        });

    }

    public void start() {
        // A non-null current means stop ran earlier, so the saved form is shown again and no new
        // StateMachine or registration is created.
        if (current != null) {
            current.show();
            return;
        }

        new StateMachine("/theme");
        // The cast works because init installed a DefaultLookAndFeel subclass. The normal and
        // focus states use the same images, and the unselected and disabled states share
        // transparent_holder.png.
        DefaultLookAndFeel unified =  (DefaultLookAndFeel) UIManager.getInstance().getLookAndFeel();
            Image unselectedTick = StyleManager.getTheme().getImage("transparent_holder.png");
            Image selectedTick = StyleManager.getTheme().getImage("Check-Box_Press.png");
            Image disabledTick = StyleManager.getTheme().getImage("transparent_holder.png");

            unified.setRadioButtonImages(selectedTick, unselectedTick, disabledTick, disabledTick);
            unified.setRadioButtonFocusImages(selectedTick, unselectedTick, disabledTick, disabledTick);

        // Each cold start gets a fresh registration whose Directors list is empty but not null, so
        // code that adds directors need not check for null.
        Const.COMPANY_REGISTRATION = new CompanyRegistration();
        Const.COMPANY_REGISTRATION.Directors = new ArrayList<>();

        // In the simulator, logging is set to debug and test customer data is filled in before
        // StateMachine.THIS.createNewRegistration runs.
        if (Display.getInstance().isSimulator()) {
            // Test data for running in the simulator
            Log.setLevel(Log.DEBUG);
            // These assignments go to the statics of za.co.lanrorix.CIPC, so CUSTOMER,
            // USER_EMAIL and USER_CUSTOMERCODE on this class keep their earlier values.
            za.co.lanrorix.CIPC.CUSTOMER = new Customer();
            za.co.lanrorix.CIPC.CUSTOMER.setFirstName("Test 9");
            za.co.lanrorix.CIPC.CUSTOMER.setSurname("User 9");
            za.co.lanrorix.CIPC.CUSTOMER.setIdNumber("9001010000000");
            za.co.lanrorix.CIPC.CUSTOMER.setCellPhoneNumber("0000000000");
            za.co.lanrorix.CIPC.USER_EMAIL = "TEST.USER@MAIL.EXAMPLE";
            za.co.lanrorix.CIPC.USER_CUSTOMERCODE = "NEWLNE";
            new NameReservationService();
            StateMachine.THIS.createNewRegistration();

        }

        if (!Display.getInstance().isSimulator())
        {


            // Push registration is requested only on a real iOS device, queued onto the EDT with
            // callSerially; on Android, CIPCStub fetches the FCM token instead.
            if (Display.getInstance().getPlatformName().equals("ios")) {
                Display.getInstance().callSerially(() -> Display.getInstance().registerPush());
            }
        }
    }

    public void stop() {
        // Saving the form here is what lets the next start show it again instead of rebuilding the
        // UI.
        current = Display.getInstance().getCurrent();
        // A dialog on top is disposed rather than saved, so the form beneath it becomes current
        // and is the one start shows later.
        if (current instanceof Dialog) {
            ((Dialog) current).dispose();
            current = Display.getInstance().getCurrent();
        }
    }

    public void destroy() {
    }

    @Override
    public void push(String value) {

    }

    @Override
    public void registeredForPush(String deviceKey) {

    }

    @Override
    public void pushRegistrationError(String errorMessage, int errorCode) {

    }
}
