package za.co.lanrorix;

import za.co.lanrorix.customer.Customer;

/**
 * The signed-in customer and the values the e-services screens hand to each other. This is a
 * separate store from za.co.zalmebex.app.CIPC.
 */
public class CIPC {
    public static Customer CUSTOMER;

    public static String USER_EMAIL = "";
    public static String USER_CUSTOMERCODE = "";

    /**
     * The GUID of the last payment request. The payment page is urlPayment followed by it.
     */
    public static String global_guiid = "";
    public static String urlPayment = "";

    public static String DOC_GEN_REF = "";
    /** The enterprise number that a director change is for. */
    public static String ENT_NUMBER = "";
    public static boolean isDocGenPaid;

    public static String name2 = "";
}
