package userclasses;

import za.co.zalmebex.pojos.CompanyRegistration;

/**
 * All the constants that will be shared across the different classes
 *
 */
public class Const {
    
    /** 
     * Application name
     */
    public static final String APP_NAME = "CIPC Mobile App";
    
    /** 
     * How many milli seconds the splash screen should run
     */    
    public static final int SPLASH_MILLI_SECONDS = 5000;
    
    /** 
     * Title of the Splash Screen
     */    
    public static final String FORM_SPLASH = "CIPC Mobile App";
    
    /** 
     * Title of the Home Form
     */
    public static final String FORM_HOME = "Home";
    
    /** 
     * Title of the Login Form
     */
    public static final String FORM_LOGIN = "Login";
    
    /** 
     * Title of the Registration Form
     */
    public static final String FORM_REGISTRATION = "Registration";
    
    /** 
     * Title of the Profile Form
     */
    public static final String FORM_PROFILE = "Profile";
    
    /** 
     * This constant specifies how the loading dialog will read.
     */
    public static final String LOADING_TEXT = "Processing...";
    
    /** 
     * This is used during the simulator only. This is to avoid having to retype a test username.
     */    
    public static final String TEST_USERNAME = "testuser";
    
    /** 
     * This is used during the simulator only. This is to avoid having to retype a test password.
     */   
    public static final String TEST_PASSWORD = "YOUR_TEST_PASSWORD";
    
    /** 
     * CIPC Main Menu
     */   
    public static final String FORM_CIPC_MAINMENU = "CIPC Manager Main Menu";
    
    /** 
     * New Dashboard
     */   
    public static final String FORM_NewDashboard = "New Dashboard";
    
    /** 
     * Change of Name form
     */   
    
    public static final String FORM_CHANGE_OF_NAME = "Change of Name";
    /** 
     * Name Transfer form 
     */   
    
    public static final String FORM_NAME_TRANSFER = "Name Transfer";
    /** 
     * Name Reservation form 
     */    
    public static final String FORM_NAME_RESERVATION = "New Name Reservation";
    /** 
     * Name Reservation Dashboard
     */
    public static final String FORM_NAME_RESERVATION_DASHBOARD = "Name Reservation Dashboard";
    
    /** 
     * New Defensive Name Reservation
     */   
    public static final String FORM_NAME_RESERVATION_DEFENSIVE = "New Defensive Name Reservation";
    /** 
     * Defensive Name Reservation form
     */   
    
    public static final String FORM_NAME_DEFENSIVE_RESERVATION = "Defensive Reservation";
    /** 
     * Company Registration form
     */   
    
    public static final String FORM_COMPANY_REGISTRATION = "Company Reg Names";
    
    /**
     * Title of the Company Registration Dashboard form.
     */
    public static final String FORM_COMPANY_REGISTRATION_Dashboard = "Company Registration Dashboard";
    
    /**
     * Titles of the later company registration forms. The number after the name gives the form's
     * position in the sequence, starting at 2.
     */
    public static final String FORM_COMPANY_REGISTRATION2 = "Company Reg MoI";
    
    public static final String FORM_COMPANY_REGISTRATION3 = "Enterprise Business Address";
    
    public static final String FORM_COMPANY_REGISTRATION4 = "Company Reg Directors";
    
    public static final String FORM_COMPANY_REGISTRATION5 = "Company Reg Auditors";
    
    /**
     * The title ends with a space. Any code that compares against this title must include that
     * space.
     */
    public static final String FORM_COMPANY_REGISTRATION6 = "Company Reg ";
    
    /** 
     * Change Of Address
     */   
    
    public static final String FORM_CHANGE_OF_ADDRESS = "Change Of Address";
    
    /** 
     * Director Changes
     */   
    
    public static final String FORM_DIRECTOR_CHANGES = "Director Changes";
    
    /** 
     * Add Director
     */   
    
    public static final String FORM_ADD_DIRECTOR = "Add Director";
    
    /** 
     * Annual Returns
     */   
    
    public static final String FORM_ANNUAL_RETURNS = "Annual Returns";
    
    /** 
     * Document Generation menu
     */   
    
    public static final String FORM_DOCUMENT_GENERATION = "";
    
    /** 
     * PI Score Calculation
     */   
    
    public static final String FORM_PI_SCORE_CALCULATION = "PI Score Calculation";
    
    /** 
     * COVID Main Menu
     */   
    
    public static final String FORM_COVID_OPTIONS = "CIPC Self Service Bookings";
    
    /** 
     * Guideline page
     */   
    
    public static final String FORM_COVID_COVID19_GUIDELINES = "COVID 19 Guidelines";
    
    /** 
     * Make a Booking
     */   
    
    public static final String FORM_COVID_BOOKING = "Make a Booking";
    
    /**
     * Title of the chatbot booking form.
     */
    public static final String FORM_COVID_NEWBOOKINGCHATBOT = "New CIPC Chatbot";
    
    /** 
     * Capture Details
     */   
    
    public static final String FORM_COVID_CAPTURE = "Capture Details";
    
    /** 
     * Maintain Booking Slots
     */   
    
    public static final String FORM_COVID_MANAGER_MAINTAINBOOKINGSSLOTS = "Maintain Booking Slots";
    
    /**
     * Title of the form for adding a new booking slot.
     */
    public static final String FORM_COVID_MANAGER_MAINTAINBOOKINGSSLOTS_NEW = "New Maintain Booking Slots";
    
    /**
     * Title of the form for editing an existing booking slot.
     */
    public static final String FORM_COVID_MANAGER_MAINTAINBOOKINGSSLOTS_UPDATE = "Update Booking Slot";
    
    /** 
     * View Bookings
     */  
    
    public static final String FORM_COVID_MANAGER_VIEWBOOKINGS = "View Bookings";
    
    /** 
     * Manager SST
     */  
    
    public static final String FORM_COVID_MANAGER_OPTIONS = "Manager SST";
    
    /** 
     * Customer Cancel Booking
     */  
    
    public static final String FORM_CUSTOMER_CANCELBOOKING = "Cancel Booking";
    
    /**
     * Titles of the self service reports, ratings and station forms. Each constant should stay
     * distinct so the forms can be told apart by title.
     */
    public static final String FORM_COVID_REPORTS = "SST Reports";
    
    public static final String FORM_COVID_RATINGS = "Ratings";
    
    public static final String FORM_COVID_REPORTVIEW = "SST Report View";
    
    /**
     * Titles of the manager report views for bookings and ratings.
     */
    public static final String FORM_MANAGER_BOOKINGS_REPORTVIEW = "Bookings Report View";
    
    public static final String FORM_MANAGER_RATINGS_REPORTVIEW = "Ratings Report View";
    
    public static final String FORM_COVID_SELFSERVICE_STATIONS = "Self Service Stations";
    
    /** 
     * View Booking
     */  
    
    public static final String FORM_CUSTOMERVIEWBOOKING = "Customer View Booking";
    
    /** 
     * Profile Migration
     */  
    
    public static final String FORM_CUST_MIGRATION = "Profile Migration";
    
    /** 
     * Customer Registration
     */  
    
    public static final String FORM_CUST_CUSTOMER_REGISTRATION = "Customer Registration";
    
    /** 
     * Cart
     */  
    
    public static final String FORM_Cart_Dashboard = "Cart Dashboard";

    /** 
     * Parse server settings
     */  
    
    public static final String PARSE_APP_NAME = "CIPCBOOKINGS";
    
    
    /**
     * Parse application id. It must match the id configured on the Parse server the app connects
     * to.
     */
    public static final String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
    
    /**
     * Development Parse server endpoint. The path ends in /parse, where Parse Server is mounted.
     */
    public static final String PARSE_URL_DEV = "https://10.21.132.63:8081/parse";

    /**
     * The company registration that the registration steps fill in, one screen after another.
     */
    public static CompanyRegistration COMPANY_REGISTRATION;

}
