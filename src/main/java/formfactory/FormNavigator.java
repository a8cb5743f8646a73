/*
 * Routes the app between its screens. Each static method builds a fresh instance of one screen
 * class and displays it. A few routes also hand the screen a customer, a payment URL and button,
 * or a Parse record. The boolean forward argument picks the transition: show() when moving on to a
 * screen and showBack() when returning, so the caller decides which way the change animates. Two
 * routes, covid2Booking and customerWriteRating, read the platform name from Display to choose
 * between a device screen and a web screen. No screen is cached; the only stored state is the
 * lazily created singleton.
 */
package formfactory;

import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Display;
import com.parse4cn1.ParseObject;

import za.co.lanrorix.ChangeOfAddressForm1;
import za.co.lanrorix.ChangeOfAddressForm2;
import za.co.lanrorix.ConversionsForm;
import za.co.lanrorix.DefensiveNameNewForm2;
import za.co.lanrorix.DirectorChangeForm1;
import za.co.lanrorix.DirectorChangeForm2;
import za.co.lanrorix.DirectorChangeForm3;
import za.co.lanrorix.DirectorChangeForm3Add;
import za.co.lanrorix.DirectorChangeForm4;
import za.co.lanrorix.DirectorChangeForm5;
import za.co.lanrorix.DocumentGenerationForm;
import za.co.lanrorix.LoginForm;
import za.co.lanrorix.NameReservationDashboardForm;
import za.co.lanrorix.NameReservationNewForm;
import za.co.lanrorix.NamesTransferForm;
import za.co.lanrorix.PaymentForm;
import za.co.lanrorix.ProfileForm;
import za.co.lanrorix.RegistrationForm;
import za.co.lanrorix.SplashForm;
import za.co.lanrorix.cipcmanager.CIPCManagerBookingReports;
import za.co.lanrorix.cipcmanager.CIPCManagerMainMenuForm;
import za.co.lanrorix.cipcmanager.CIPCManagerRatingReports;
import za.co.lanrorix.cipcmanager.CIPCManagerRatingReportsView;
import za.co.lanrorix.companyregistration.CartDashboard;
import za.co.lanrorix.companyregistration.CompanyRegistrationDashboard;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm1;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm2;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm3;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm4;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm5;
import za.co.lanrorix.companyregistration.CompanyRegistrationForm6;
import za.co.lanrorix.customer.CancelBooking;
import za.co.lanrorix.customer.Covid1CaptureForm;
import za.co.lanrorix.customer.CovidCreateBookingForm;
import za.co.lanrorix.customer.CovidCreateBookingFormWeb;
import za.co.lanrorix.customer.CovidMainMenuForm;
import za.co.lanrorix.customer.Customer;
import za.co.lanrorix.customer.CustomerViewBooking;
import za.co.lanrorix.customer.CustomerWriteRating;
import za.co.lanrorix.customer.CustomerWriteRatingWeb;
import za.co.lanrorix.customer.NewBookingChatBot;
import za.co.lanrorix.customer.NewLogin;
import za.co.lanrorix.custreg.CustRegUserRegistration;
import za.co.lanrorix.manager.Covid19Guidelines;
import za.co.lanrorix.manager.ManagerCovidMainMenuForm;
import za.co.lanrorix.manager.ManagerMaintainBookingSlots;
import za.co.lanrorix.manager.ManagerMaintainNewBookingSlots;
import za.co.lanrorix.manager.ManagerViewBookings;
import za.co.lanrorix.manager.ManagerViewRatings;
import za.co.lanrorix.manager.SelfServiceStationLocations;
import za.co.lanrorix.manager.ServiceCentreReportView;
import za.co.lanrorix.manager.ServiceCentreReports;

/**
 * Holds static routing methods plus a singleton accessor. Because the constructor is private, the
 * only FormNavigator object is the one getInstance creates.
 */
public class FormNavigator {
    /**
     * Stays null until getInstance is first called, then keeps that single object for the rest of
     * the run.
     */
    private static FormNavigator INSTANCE = null;
    /**
     * Private so callers cannot create instances of their own; since every route is static, code
     * outside this class has no use for one anyway.
     */
    private FormNavigator(){
    }

    /**
     * Opens the login screen. With forward true it uses the normal entering transition, and with
     * false the reversed one from showBack(); almost every route below repeats this same two-way
     * choice.
     */
    public static void login(boolean forward){
        // A new LoginForm is built on every call, so anything typed into an earlier login screen
        // is not carried over when the user comes back.
        LoginForm lf = new LoginForm();
        if(forward){
            lf.show();
        }else {
            lf.showBack();
        }
    }

    /**
     * Unlike every other route it takes no direction flag, so the splash screen always appears
     * with the forward transition.
     */
    public static void splash(){
        SplashForm sf = new SplashForm();
        sf.show();
    }

    public static void registration(boolean forward) {
        // Like every route here, this builds a new form per call; state kept in the form's own
        // fields lasts only until the next navigation.
        RegistrationForm rf = new RegistrationForm();
        if(forward){
            rf.show();
        }else {
            rf.showBack();
        }
    }


    /**
     * Builds NewLogin, the same screen newLogin opens, so home(x) and newLogin(x) behave
     * identically.
     */
    public static void home(boolean forward) {
        NewLogin nl = new NewLogin();
        if(forward){
            nl.show();
        }else {
            nl.showBack();
        }
    }
    public static void profile(boolean forward) {
        ProfileForm pf = new ProfileForm();
        if(forward){
            pf.show();
        }else {
            pf.showBack();
        }
    }

    /**
     * The url and button go straight into the PaymentForm constructor; what the form does with
     * them is decided there. This method only chooses the transition.
     */
    public static void payment(String url, boolean forward, Button button) {
        PaymentForm pf = new PaymentForm(url, button);
        if(forward){
            pf.show();
        }else {
            pf.showBack();
        }
    }


    /**
     * Builds DefensiveNameNewForm2 with no arguments; whatever the screen needs, it gathers for
     * itself.
     */
    public static void defensiveNameNew(boolean forward) {
        DefensiveNameNewForm2 dnn2 = new DefensiveNameNewForm2();
        if(forward){
            dnn2.show();
        }else {
            dnn2.showBack();
        }

    }

    public static void documentGeneration(boolean forward) {
         DocumentGenerationForm form = new DocumentGenerationForm();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void nameReservationNew(boolean forward) {
         NameReservationNewForm form = new NameReservationNewForm();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * The Customer is passed into the form's constructor. The flag comes first here but second in
     * covid2Booking and covid2BookingWeb, so check the argument order when switching one call for
     * another.
     */
    public static void covid1Capture(boolean forward,Customer customer) {
         Covid1CaptureForm form = new Covid1CaptureForm(customer);
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    

    /**
     * Example: on an Android device getPlatformName() returns "and", so CovidCreateBookingForm is
     * built; on any platform whose name is not exactly "ios" or "and", CovidCreateBookingFormWeb
     * is used instead.
     */
    public static void covid2Booking(Customer customer, boolean forward) {
        // Only one of these two locals is assigned, depending on which branch the platform test
        // takes; the other stays unassigned and unused.
        CovidCreateBookingForm form;
        CovidCreateBookingFormWeb formweb;
        // native form on iOS/Android devices, web variant everywhere else
        if (Display.getInstance().getPlatformName().equals("ios") || Display.getInstance().getPlatformName().equals("and")) {   
            form = new CovidCreateBookingForm(customer); 
            if(forward){
                form.show();
            }else {
                form.showBack();
            }
        } else {        
            // The web variant gets the same Customer, so both branches start from the same data.
            formweb = new CovidCreateBookingFormWeb(customer);
            if(forward){
                formweb.show();
            }else {
                formweb.showBack();
            }                            
        }     
    } 
    
    /**
     * Skips the platform test and always shows the web booking form, even on iOS or Android
     * devices.
     */
    public static void covid2BookingWeb(Customer customer, boolean forward) {
        CovidCreateBookingFormWeb formweb = new CovidCreateBookingFormWeb(customer);
        if(forward){
            formweb.show();
        }else {
            formweb.showBack();
        }
    }
    
    
    /**
     * Opens the customer main menu; the manager menu has a separate route, managerMainMenu.
     */
    public static void customerMainMenu(boolean forward) {
         CovidMainMenuForm form = new CovidMainMenuForm();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void managerMainMenu(boolean forward) {
         ManagerCovidMainMenuForm form = new ManagerCovidMainMenuForm();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * Builds the manager's bookings list fresh on each call, so any data it loads in its
     * constructor is fetched again when the manager navigates back to it.
     */
    public static void managerViewBookings(boolean forward) {
         ManagerViewBookings form = new ManagerViewBookings();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void managerViewRatings(boolean forward) {
         ManagerViewRatings form = new ManagerViewRatings();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    
    
    /**
     * Opens the screen of self-service station locations.
     */
    public static void serviceStationLocations(boolean forward) {
         SelfServiceStationLocations form = new SelfServiceStationLocations();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void covid19Guidelines(boolean forward) {
         Covid19Guidelines form = new Covid19Guidelines();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    /**
     * Opens the chatbot screen used for starting a new booking.
     */
    public static void newBookingChatBot(boolean forward) {
         NewBookingChatBot form = new NewBookingChatBot();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * Uses the same platform test as covid2Booking. The string comparison is case-sensitive, so
     * only the exact names "ios" and "and" select CustomerWriteRating; any other name gets
     * CustomerWriteRatingWeb.
     */
    public static void customerWriteRating(boolean forward) {
        CustomerWriteRating form;
        CustomerWriteRatingWeb formweb;
        // native form on iOS/Android devices, web variant everywhere else
        if (Display.getInstance().getPlatformName().equals("ios") || Display.getInstance().getPlatformName().equals("and")) {   
            form = new CustomerWriteRating(); 
            if(forward){
                form.show();
            }else {
                form.showBack();
            }
        } else {        
            formweb = new CustomerWriteRatingWeb();
            if(forward){
                formweb.show();
            }else {
                formweb.showBack();
            }                            
        } 
        
    }

    /**
     * Opens the booking cancellation screen with no booking passed in.
     */
    public static void customerCancelBooking(boolean forward) { 
        CancelBooking form = new CancelBooking();
        if(forward){
           form.show();
        }else {
           form.showBack();
        }
    }

    
    /**
     * The customer booking screen gets no Customer argument, unlike the two covid booking routes.
     */
    public static void customerViewBooking(boolean forward) {
         CustomerViewBooking form = new CustomerViewBooking();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * Opens the service centre reports screen; managerReportsView opens the related report view
     * screen.
     */
    public static void managerReports(boolean forward) {
         ServiceCentreReports form = new ServiceCentreReports();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void managerReportsView(boolean forward) {
         ServiceCentreReportView form = new ServiceCentreReportView();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }


    /**
     * Opens the CIPC manager's main menu, which is separate from the one opened by
     * managerMainMenu.
     */
    public static void managerCIPCMainMenu(boolean forward) {
         CIPCManagerMainMenuForm form = new CIPCManagerMainMenuForm();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * The CIPC bookings report screen is built with no arguments.
     */
    public static void managerCIPCBookingsReport(boolean forward) {
         CIPCManagerBookingReports form = new CIPCManagerBookingReports();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * Opens the ratings report screen; managerCIPCRatingsReportView opens the view screen that
     * goes with it.
     */
    public static void managerCIPCRatingsReport(boolean forward) {
         CIPCManagerRatingReports form = new CIPCManagerRatingReports();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * Opens the booking-slot maintenance screen with no record passed in; compare
     * managerNewMaintainBookingSlots.
     */
    public static void managerMaintainBookingSlots(boolean forward) {
         ManagerMaintainBookingSlots form = new ManagerMaintainBookingSlots();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    /**
     * This is the only route that hands a record to its form through a setter rather than the
     * constructor. The sSTDayAllocation record is attached before the form is shown.
     */
    public static void managerNewMaintainBookingSlots(boolean forward, ParseObject sSTDayAllocation) {
        // Logged at DEBUG level; string concatenation turns a null record into the text "null"
        // instead of throwing, so this line does not fail on null.
        Log.p("managerNewMaintainBookingSlots sSTDayAllocation=" + sSTDayAllocation, Log.DEBUG);
         ManagerMaintainNewBookingSlots form = new ManagerMaintainNewBookingSlots();
         // Must come before show()/showBack() so the record is already in place when the form
         // first becomes visible. The value, null included, is passed on unchanged.
         form.setDataObject(sSTDayAllocation);
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void managerCIPCRatingsReportView(boolean forward) {
         CIPCManagerRatingReportsView form = new CIPCManagerRatingReportsView();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    //*****************************************************************************************************************************//
    //*************Company Registration**************Company Registration**************Company Registration**************//
    //*****************************************************************************************************************************//
    
    public static void companyRegistrationDashboard(boolean forward) {
         // Opens the dashboard screen for company registration.
         CompanyRegistrationDashboard form = new CompanyRegistrationDashboard();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    /**
     * Each numbered route from 1 to 6 opens the company registration form with the matching
     * number. Which step follows which is decided by the callers, not here.
     */
    public static void companyRegistration1(boolean forward) {
         CompanyRegistrationForm1 form = new CompanyRegistrationForm1();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void companyRegistration2(boolean forward) {
         CompanyRegistrationForm2 form = new CompanyRegistrationForm2();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void companyRegistration3(boolean forward) {
         CompanyRegistrationForm3 form = new CompanyRegistrationForm3();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void companyRegistration4(boolean forward) {
         CompanyRegistrationForm4 form = new CompanyRegistrationForm4();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void companyRegistration5(boolean forward) {
         CompanyRegistrationForm5 form = new CompanyRegistrationForm5();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    public static void companyRegistration6(boolean forward) {
         CompanyRegistrationForm6 form = new CompanyRegistrationForm6();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }    
    
    /**
     * Opens the cart dashboard from the company registration package.
     */
    public static void cartDashboard(boolean forward) {
         CartDashboard form = new CartDashboard();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }

    /**
     * Same screen as home; both build a new NewLogin.
     */
    public static void newLogin(boolean forward) {
         NewLogin form = new NewLogin();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
  
    //*****************************************************************************************************************************//
    //*************Customer Registration**************Customer Registration**************Customer Registration**************//
    //*****************************************************************************************************************************//    
    
    public static void customerRegistration(boolean forward) {
         // Opens the user registration screen from the custreg package. This is separate from the
         // screen opened by registration.
         CustRegUserRegistration form = new CustRegUserRegistration();
         if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    //*****************************************************************************************************************************//
    //*************Name Transfer **************Name Transfer**************MameTransfer**************//
    //*****************************************************************************************************************************//    
    
    public static void namesTransfer(boolean forward) {        
        // Opens the screen for name transfers.
        NamesTransferForm form = new NamesTransferForm();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    //*****************************************************************************************************************************//
    //*************Director Change **************Director Change**************Director Change**************//
    //*****************************************************************************************************************************//    
    
    public static void directorChange6(boolean forward) {        
        // Builds DirectorChangeForm5 even though the method is named directorChange6; look up
        // these routes by the form they build, not by the number in the method name.
        DirectorChangeForm5 form = new DirectorChangeForm5();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }    
    
    public static void directorChange4(boolean forward) {        
        // The routes in this block are listed in descending order. For each of directorChange1 to
        // directorChange4 the number in the name matches the form it builds.
        DirectorChangeForm4 form = new DirectorChangeForm4();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void directorChange3Add(boolean forward) {        
        // Opens DirectorChangeForm3Add, which sits alongside DirectorChangeForm3 as a separate
        // screen.
        DirectorChangeForm3Add form = new DirectorChangeForm3Add();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void directorChange3(boolean forward) {        
        DirectorChangeForm3 form = new DirectorChangeForm3();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void directorChange2(boolean forward) {        
        DirectorChangeForm2 form = new DirectorChangeForm2();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void directorChange1(boolean forward) {        
        DirectorChangeForm1 form = new DirectorChangeForm1();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    
    //*****************************************************************************************************************************//
    //*************Change of Address **************Change of Address**************Change of Address**************//
    //*****************************************************************************************************************************//        
    
    public static void changeOfAddress2(boolean forward) {        
        // ChangeOfAddressForm2 is given null for its only constructor argument, so the form starts
        // without whatever that argument would otherwise provide.
        ChangeOfAddressForm2 form = new ChangeOfAddressForm2(null);
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    public static void changeOfAddress1(boolean forward) {        
        // The first change-of-address form takes no arguments, unlike the second.
        ChangeOfAddressForm1 form = new ChangeOfAddressForm1();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    //*****************************************************************************************************************************//
    //*************Conversions **************Conversions**************Conversions**************//
    //*****************************************************************************************************************************//            
    
    public static void conversionsForm(boolean forward) {
        // Opens the conversions screen.
        ConversionsForm form = new ConversionsForm();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }    
    
    public static void nameReservationDashboard(boolean forward) {
        // Opens the name reservation dashboard; nameReservationNew opens the form for a new
        // reservation.
        NameReservationDashboardForm form = new NameReservationDashboardForm();
        if(forward){
            form.show();
        }else {
            form.showBack();
        }
    }
    
    

    /**
     * Creates the FormNavigator on the first call and returns that same object on every later
     * call. All routes are static, so the object holds no navigation state of its own.
     */
    public static FormNavigator getInstance(){
        // True only on the first call; after that INSTANCE keeps the object created here.
        if(INSTANCE == null){
            INSTANCE = new FormNavigator();
        }

        return INSTANCE;
    }


}
