package za.co.zalmebex.webservices;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkManager;
import com.codename1.ui.Display;

import java.io.IOException;

import za.co.zalmebex.pojos.GetUserDetailsResponse;

/**
 * Client of CIPC's customer services: look-up, one-time PIN and registration. Each call posts a
 * JSON body to the services' api/<name> and waits for the reply, so it runs on the EDT like the
 * app's other service calls. The services' base URL is the cipc.services.url setting.
 */
public class UserWebServices {
    private final String url = Display.getInstance().getProperty("cipc.services.url", "https://cipcservices.zalmebex.co.za/");

    /** The customer with this ID number or customer code, or null when there is none. */
    public GetUserDetailsResponse getUserDetails(String username) throws IOException {
        JSONObject o = call("getuserdetails", "username", username);
        if (!o.has("customercode")) {
            return null;
        }
        GetUserDetailsResponse c = new GetUserDetailsResponse();
        c.setFullname(text(o, "fullname"));
        c.setSurname(text(o, "surname"));
        c.setIdentification(text(o, "identification"));
        c.setDateofbirth(text(o, "dateofbirth"));
        c.setIddateofissue(text(o, "iddateofissue"));
        c.setGender(text(o, "gender"));
        c.setDemographics(text(o, "demographics"));
        c.setDiability(text(o, "diability"));
        c.setCountryoforigion(text(o, "countryoforigion"));
        c.setPassportexpirydate(text(o, "passportexpirydate"));
        c.setCustomercode(text(o, "customercode"));
        c.setEmailaddress(text(o, "emailaddress"));
        c.setEmailaddressverified(text(o, "emailaddressverified"));
        c.setCellphonenumber(text(o, "cellphonenumber"));
        c.setTelephonenumber(text(o, "telephonenumber"));
        c.setPhysicaladdressstreet(text(o, "physicaladdressstreet"));
        c.setPhysicaladdresscity(text(o, "physicaladdresscity"));
        c.setPhysicaladdressregion(text(o, "physicaladdressregion"));
        c.setPhysicaladdresscountry(text(o, "physicaladdresscountry"));
        c.setPhysicaladdresspostalcode(text(o, "physicaladdresspostalcode"));
        c.setPostaladdressstreet(text(o, "postaladdressstreet"));
        c.setPostaladdresscity(text(o, "postaladdresscity"));
        c.setPostaladdressregion(text(o, "postaladdressregion"));
        c.setPostaladdresscountry(text(o, "postaladdresscountry"));
        c.setPostaladdresspostalcode(text(o, "postaladdresspostalcode"));
        try {
            c.setRsacitizen(o.has("rsacitizen") ? o.getInt("rsacitizen") : 0);
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
        return c;
    }

    /** Asks the services to send a one-time PIN to the customer's cellphone. */
    public void sendOtp(String username) throws IOException {
        call("sendotp", "username", username);
    }

    public boolean verifyOtp(String username, String otp) throws IOException {
        return "true".equals(text(call("verifyotp", "username", username, "otp", otp), "valid"));
    }

    /**
     * Registers the customer with this password and returns the new customer code. A refusal
     * throws an IOException with the services' reason.
     */
    public String register(GetUserDetailsResponse c, String password) throws IOException {
        JSONObject o = call("registercustomer", "fullname", c.getFullname(), "surname", c.getSurname(),
                "identification", c.getIdentification(), "dateofbirth", c.getDateofbirth(),
                "emailaddress", c.getEmailaddress(), "cellphonenumber", c.getCellphonenumber(),
                "telephonenumber", c.getTelephonenumber(), "physicaladdressstreet", c.getPhysicaladdressstreet(),
                "physicaladdresscity", c.getPhysicaladdresscity(), "physicaladdressregion", c.getPhysicaladdressregion(),
                "physicaladdresscountry", c.getPhysicaladdresscountry(),
                "physicaladdresspostalcode", c.getPhysicaladdresspostalcode(),
                "postaladdressstreet", c.getPostaladdressstreet(), "password", password);
        if (!o.has("customercode")) {
            throw new IOException(text(o, "message"));
        }
        return text(o, "customercode");
    }

    /** Posts the key, value pairs as a JSON object to api/<name> and returns the reply. */
    private JSONObject call(String name, String... pairs) throws IOException {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                body.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
            }
            ConnectionRequest req = new ConnectionRequest(url + "api/" + name, true);
            req.setContentType("application/json");
            req.setRequestBody(body.toString());
            req.setFailSilently(true);
            req.setDuplicateSupported(true);
            NetworkManager.getInstance().addToQueueAndWait(req);
            if (req.getResponseCode() != 200 || req.getResponseData() == null) {
                throw new IOException("The CIPC services did not answer " + name + " (" + req.getResponseCode() + ")");
            }
            return new JSONObject(new String(req.getResponseData(), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    private static String text(JSONObject o, String key) throws IOException {
        try {
            return o.has(key) ? o.getString(key) : "";
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
}
