/*
 * Stand-in for CIPC's customer services and customer web forms (an area of ServicesServer).
 * Customers are kept in memory for real: registration, look-up by ID number or customer code in
 * the shape of pojos.GetUserDetailsResponse, one-time PINs and the e-mail update. A plain stand-in
 * for the SMS gateway: each one-time PIN is written to the server's log.
 *
 * Calls (POST /api/<name>, JSON): getuserdetails {username}, sendotp {username},
 * verifyotp {username, otp}, registercustomer {the customer's fields, password},
 * updateEmail {idNumber, email, password}.
 * Pages: the registration form, the profile migration entrance (an existing profile without
 * e-mail), and Account/Login, where both end once the customer is created.
 */
package cipcservices;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class Customers {
    static final String REGISTRATION = "Runtime/Runtime/Form/CIPC.Customer.Form.iVeri.External.IndividualCustomer/";
    /** The entrance's link to registration; the app opens its own registration screen for it. */
    static final String REGISTRATION_LINK = "Runtime/Runtime/Form/CIPC.Customer.Form.IndividualCustomer/";
    static final String MIGRATION = "Customers/Runtime/Form/CIPC.Customer.Form.iVeri.External.CustomerRegistrationPortalEntrance/";
    static final String SIGN_IN = "Account/Login";

    static final String[] FIELDS = {"fullname", "surname", "identification", "dateofbirth", "iddateofissue",
            "gender", "demographics", "diability", "countryoforigion", "passportexpirydate", "customercode",
            "emailaddress", "emailaddressverified", "cellphonenumber", "telephonenumber",
            "physicaladdressstreet", "physicaladdresscity", "physicaladdressregion", "physicaladdresscountry",
            "physicaladdresspostalcode", "postaladdressstreet", "postaladdresscity", "postaladdressregion",
            "postaladdresscountry", "postaladdresspostalcode"};

    private final Map<String, JSONObject> byId = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> byCode = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Customers(ServicesServer server) {
        server.api("getuserdetails", r -> {
            JSONObject c = find(r.optString("username"));
            return c == null ? new JSONObject().put("message", "No customer found") : c;
        });
        server.api("sendotp", r -> {
            String username = key(r.optString("username"));
            String otp = String.format("%06d", random.nextInt(1000000));
            otps.put(username, otp);
            JSONObject c = find(username);
            ServicesServer.LOG.info("SMS to " + (c == null ? username : c.getString("cellphonenumber"))
                    + ": Your CIPC one-time PIN is " + otp);
            return new JSONObject().put("message", "OTP sent");
        });
        server.api("verifyotp", r -> {
            String username = key(r.optString("username"));
            boolean valid = r.optString("otp").trim().equals(otps.get(username));
            if (valid) {
                otps.remove(username);
            }
            return new JSONObject().put("valid", valid);
        });
        server.api("registercustomer", r -> {
            try {
                return new JSONObject().put("customercode", register(r, null)).put("message", "Registered");
            } catch (IllegalArgumentException e) {
                return new JSONObject().put("message", e.getMessage());
            }
        });
        server.api("updateEmail", this::updateEmail);
        server.page(REGISTRATION, f -> form(f, null));
        server.page(REGISTRATION_LINK, f -> form(f, null));
        server.page(MIGRATION, f -> form(f, "customercode"));
        server.page(SIGN_IN, f -> ServicesServer.html("Sign in", "<p>Your CIPC profile is ready. Sign in on the app with"
                + " your ID number or customer code.</p>"));
    }

    /** The customer with this ID number or customer code, or null. */
    private JSONObject find(String username) {
        String k = key(username);
        JSONObject c = byId.get(k);
        return c != null ? c : byCode.get(k);
    }

    private static String key(String username) {
        return username.trim().toUpperCase();
    }

    /**
     * Creates the customer from the request's fields and returns the customer code: a new one, or
     * the existing code given under codeField by a migrated profile.
     */
    private synchronized String register(JSONObject r, String codeField) {
        JSONObject c = new JSONObject();
        for (String f : FIELDS) {
            c.put(f, r.optString(f).trim());
        }
        String id = c.getString("identification");
        String email = c.getString("emailaddress");
        if (c.getString("fullname").isEmpty() || c.getString("surname").isEmpty()
                || c.getString("cellphonenumber").isEmpty() || r.optString("password").isEmpty()) {
            throw new IllegalArgumentException("Please enter your names, cellphone number and password.");
        }
        if (!id.matches("\\d{13}")) {
            throw new IllegalArgumentException("The ID number must have 13 digits.");
        }
        if (byId.containsKey(id)) {
            throw new IllegalArgumentException("This ID number is already registered.");
        }
        if (!email.isEmpty() && emailTaken(email, null)) {
            throw new IllegalArgumentException("This email address is already registered.");
        }
        String code = codeField == null ? "" : key(r.optString(codeField));
        if (codeField != null && (code.isEmpty() || byCode.containsKey(code))) {
            throw new IllegalArgumentException("Please enter your existing customer code; this one is empty or in use.");
        }
        while (code.isEmpty() || byCode.containsKey(code)) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append((char) ('A' + random.nextInt(26)));
            }
            code = b.toString();
        }
        if (c.getString("postaladdressstreet").isEmpty()) {
            for (String part : new String[]{"street", "city", "region", "country", "postalcode"}) {
                c.put("postaladdress" + part, c.getString("physicaladdress" + part));
            }
        }
        c.put("customercode", code).put("emailaddressverified", "N").put("rsacitizen", 1);
        byId.put(id, c);
        byCode.put(code, c);
        passwords.put(id, r.getString("password"));
        ServicesServer.LOG.info("Customer " + code + " registered");
        return code;
    }

    private boolean emailTaken(String email, String exceptId) {
        for (JSONObject c : byId.values()) {
            if (c.getString("emailaddress").equalsIgnoreCase(email) && !c.getString("identification").equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    private synchronized JSONObject updateEmail(JSONObject r) {
        String id = r.optString("idNumber").trim();
        String email = r.optString("email").trim();
        JSONObject c = byId.get(id);
        String message;
        if (c == null || email.isEmpty()) {
            message = "Email update failed: no customer has this ID number, or the email is empty.";
        } else if (!r.optString("password").equals(passwords.get(id))) {
            message = "Password is incorrect";
        } else if (emailTaken(email, id)) {
            message = "Email already exists";
        } else {
            c.put("emailaddress", email);
            message = "Email is updated";
        }
        return new JSONObject().put("message", message);
    }

    /**
     * The registration form, or with codeField the migration of an existing profile (its customer
     * code, no e-mail). A submitted form creates the customer and ends on Account/Login, which the
     * app's registration and migration screens watch for.
     */
    private String form(Map<String, String> f, String codeField) {
        String error = "";
        if (f.containsKey("identification")) {
            try {
                register(new JSONObject(f), codeField);
                return ServicesServer.html("Registered", "<meta http-equiv=\"refresh\" content=\"0;url=/" + SIGN_IN
                        + "?ReturnUrl=%2F\"><p>Registered.</p>");
            } catch (IllegalArgumentException e) {
                error = "<p class=\"error\">" + escape(e.getMessage()) + "</p>";
            }
        }
        StringBuilder b = new StringBuilder(error).append("<form method=\"post\">");
        String[][] inputs = codeField == null
                ? new String[][]{{"fullname", "First names"}, {"surname", "Surname"}, {"identification", "ID number"},
                        {"emailaddress", "Email"}, {"cellphonenumber", "Cellphone number"},
                        {"physicaladdressstreet", "Street address"}, {"physicaladdresscity", "City"},
                        {"physicaladdresspostalcode", "Postal code"}, {"password", "Password"}}
                : new String[][]{{"customercode", "Existing customer code"}, {"fullname", "First names"},
                        {"surname", "Surname"}, {"identification", "ID number"},
                        {"cellphonenumber", "Cellphone number"}, {"password", "Your current CIPC password"}};
        for (String[] in : inputs) {
            b.append("<p><label>").append(in[1]).append("<br><input name=\"").append(in[0])
                    .append("\" type=\"").append(in[0].equals("password") ? "password" : "text")
                    .append("\" value=\"").append(in[0].equals("password") ? "" : escape(f.getOrDefault(in[0], "")))
                    .append("\"></label></p>");
        }
        b.append("<p><button type=\"submit\">").append(codeField == null ? "Register" : "Migrate profile")
                .append("</button></p></form>");
        if (codeField != null) {
            b.append("<p>New to CIPC? <a href=\"/").append(REGISTRATION_LINK).append("\">Register as a customer</a></p>");
        }
        return ServicesServer.html(codeField == null ? "Customer Registration" : "Profile Migration", b.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
