/*
 * Wraps a remote JSON web service behind one Java method per remote operation, each returning a
 * parsed or defaulted value. The constructor reads the base URL once, and every public method
 * funnels into the private call(String, JSONObject), which posts synchronously and yields the
 * reply text or null. Caller values become a body either through fields(...) plus a "platform"
 * entry or as a ready JSONObject sent unchanged. The helpers text, array and object then turn a
 * null or malformed reply into "", an empty array or an empty object, so most callers never see
 * null.
 */
package webservice;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.io.ConnectionRequest;
import com.codename1.io.Log;
import com.codename1.io.NetworkManager;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.ui.Display;
import com.codename1.ui.TextField;
import com.codename1.ui.spinner.Picker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import userclasses.Const;

import za.co.lanrorix.CIPC;
import za.co.lanrorix.companyregistration.RefItem;
import za.co.zalmebex.pojos.AddLocalDirectorRequest;
import za.co.zalmebex.pojos.CompanyRegistration;
import za.co.zalmebex.pojos.Director;
import za.co.zalmebex.pojos.GetDirectorsRequest;

/**
 * Client of CIPC's web services. Every call is a synchronous POST of a JSON body to
 * api/&lt;method&gt; under the base URL of the cipc.services.url setting; it may run on the EDT.
 * A call that fails or that the services refuse gives the method's empty answer (null, "", an
 * empty array or object), as each caller expects.
 */
public class NameReservationService {
    private final String url;

    public NameReservationService() {
        // The setting is read only here, so a change to it takes effect only for instances built
        // afterwards.
        url = Display.getInstance().getProperty("cipc.services.url", "https://cipcservices.zalmebex.co.za/");
        // This is a side effect on shared static state: the payment URL prefix elsewhere reflects
        // the base URL of the most recently constructed instance.
        CIPC.urlPayment = url + "Runtime/Runtime/Form/CIPC.Payment.Form.iVeri.External.Payment/?guid=";
    }

    /** The reply text, or null when the call failed or was refused. */
    private String call(String method, JSONObject body) {
        // The overrides log errors and exceptions instead of letting the request report them
        // itself, so a failure surfaces to callers only as a null reply.
        ConnectionRequest request = new ConnectionRequest() {
            @Override
            protected void handleErrorResponseCode(int code, String message) {
                Log.p(method + ": " + code + " " + message, Log.DEBUG);
            }

            @Override
            protected void handleException(Exception err) {
                Log.e(err);
            }
        };
        request.setUrl(url + "api/" + method);
        request.setPost(true);
        request.setContentType("application/json");
        request.setRequestBody(body.toString());
        // Blocks the calling thread until the request completes.
        NetworkManager.getInstance().addToQueueAndWait(request);
        // Only status 200 counts as an answer; any other code, including other 2xx codes, is
        // treated like a failure and gives null.
        byte[] data = request.getResponseCode() == 200 ? request.getResponseData() : null;
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (IOException e) {
            // The UTF-8 decode can only fail with UnsupportedEncodingException, which is an
            // IOException; it is reported as a failed call.
            return null;
        }
    }

    /**
     * Arguments must alternate String key and value, e.g. fields("a", 1, "b", 2) gives
     * {"a":1,"b":2}; an odd count throws ArrayIndexOutOfBoundsException and a non-String key
     * throws ClassCastException.
     */
    private static JSONObject fields(Object... keysAndValues) {
        JSONObject fields = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put stops the loop, so the returned object holds only the pairs before it.
            Log.e(e);
        }
        return fields;
    }

    /** Sends "platform":"mobile" and the given keys and values. */
    private String call(String method, Object... keysAndValues) {
        JSONObject body = fields(keysAndValues);
        try {
            // Put after the caller's pairs, so a caller-supplied "platform" key would be replaced
            // by "mobile".
            body.put("platform", "mobile");
        } catch (JSONException e) {
            Log.e(e);
        }
        // Methods that pass a single JSONObject bind to the other overload, since Java prefers a
        // non-varargs match, so their bodies get no "platform" entry.
        return call(method, body);
    }

    private static String text(String reply) {
        return reply == null ? "" : reply;
    }

    private static JSONArray array(String reply) {
        try {
            // A null reply becomes "", which is not a valid array, so failed calls land in the
            // catch as well.
            return new JSONArray(text(reply));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static JSONObject object(String reply) {
        try {
            return new JSONObject(text(reply));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray items(List<RefItem> refs) {
        JSONArray items = new JSONArray();
        for (RefItem ref : refs) {
            // Each reference becomes {"reference":…, "requesttype":…}, in list order.
            items.put(fields("reference", ref.getReference(), "requesttype", ref.getRequestType()));
        }
        return items;
    }

    public JSONArray getExternalCartItem(String customerCode) {
        return array(call("getExternalCartItem", "customercode", customerCode));
    }

    public String namesearch(String proposedName) {
        return call("namesearch", "name", proposedName);
    }

    public String getScore(String proposedName) {
        return call("getScore", "name", proposedName);
    }

    public String createNameRequest(String[] names, String customerCode) {
        JSONArray list = new JSONArray();
        for (String name : names) {
            list.put(name);
        }
        // The names array keeps the order of the given array.
        return text(call("createNameRequest", "names", list, "customercode", customerCode, "useremail", CIPC.USER_EMAIL));
    }

    public String externalPayment(String reference, String customerCode, int serviceTypeCode) {
        List<RefItem> refs = new ArrayList<>();
        // The service type code is used twice: as the single item's request type and again as the
        // top-level servicetypecode.
        refs.add(new RefItem(reference, serviceTypeCode));
        return text(call("externalPayment", "items", items(refs), "customercode", customerCode, "servicetypecode", serviceTypeCode, "useremail", CIPC.USER_EMAIL));
    }

    public String externalPaymentJsn(List<RefItem> items, String a, String b, String customerCode, int type) {
        return text(call("externalPaymentJsn", "items", items(items), "customercode", customerCode, "servicetypecode", type, "useremail", CIPC.USER_EMAIL));
    }

    public String externalPaymentOutcome(String guid) {
        return text(call("externalPaymentOutcome", "guid", guid));
    }

    /** filter 1 lists only the reservations that no company uses yet; page is the page of the list. */
    public JSONArray getUserNames(String email, int filter, int page) {
        return array(call("getUserNames", "email", email, "filter", filter, "page", page));
    }

    /** The number of paid extensions of the reservation, or -1 when unknown. */
    public int nameextensioncount(String reference) {
        try {
            // Trimming lets replies such as " 2\n" parse as 2; a failed call gives "", which
            // throws and yields -1.
            return Integer.parseInt(text(call("nameextensioncount", "reference", reference)).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public JSONObject getAddressDetails(String enterpriseNumber) {
        return object(call("getAddressDetails", "entnumber", enterpriseNumber));
    }

    public String regionlookup() {
        // No pairs are given, so the body holds only the "platform" entry.
        return text(call("regionlookup"));
    }

    public void updatecompanyaddress(JSONObject request) {
        // The reply is discarded, so a failed update is only visible in the log.
        call("updatecompanyaddress", request);
    }

    public JSONArray getActiveCompanies(String email) {
        return array(call("getActiveCompanies", "email", email));
    }

    public JSONArray getApprovedNames(String email) {
        return array(call("getApprovedNames", "email", email));
    }

    public JSONObject createNameChange(JSONObject request) {
        return object(call("createNameChange", request));
    }

    public JSONArray listNames(String kind, String email) {
        return array(call("listNames", "kind", kind, "email", email));
    }

    public String convertDN(String reference, String email) {
        return text(call("convertDN", "reference", reference, "email", email));
    }

    public String convertPN(String reference, String email) {
        return text(call("convertPN", "reference", reference, "email", email));
    }

    public String getrequestid(String nameReference) {
        return text(call("getrequestid", "reference", nameReference));
    }

    /**
     * Any 200 reply counts as success, even an empty one; only a failed call raises the
     * IOException.
     */
    public void uploaddoc(JSONObject doc) throws IOException {
        if (call("uploaddoc", doc) == null) {
            throw new IOException("The document was not uploaded.");
        }
    }

    public JSONArray getdirectors(GetDirectorsRequest request) {
        try {
            // toJSON may throw JSONException, which is logged and answered with an empty array,
            // the same as a failed call.
            return array(call("getdirectors", request.toJSON()));
        } catch (JSONException e) {
            Log.e(e);
            return new JSONArray();
        }
    }

    /** The date as day-month-year, for example 05-MAR-2020; "" for no date. */
    public String getDateString(Date date) {
        // The month abbreviation is upper-cased after formatting, so "05-Mar-2020" becomes
        // "05-MAR-2020".
        return date == null ? "" : new SimpleDateFormat("dd-MMM-yyyy").format(date).toUpperCase();
    }

    /** The service's answer (p_code, p_message), or an empty object when the call failed. */
    public JSONObject addLocalDirector(AddLocalDirectorRequest request) {
        try {
            return object(call("addLocalDirector", request.toJSON()));
        } catch (JSONException e) {
            Log.e(e);
            return new JSONObject();
        }
    }

    public String checkuserdoccredits(String email, String reference) {
        String credits = call("checkuserdoccredits", "email", email, "reference", reference);
        // Unlike most methods here, a failure gives "-1" rather than "", and any 200 reply is
        // returned unparsed.
        return credits == null ? "-1" : credits;
    }

    public String emailuserrequest(String email, String reference) {
        return text(call("emailuserrequest", "email", email, "reference", reference));
    }

    public String getuserlist(String email, String docTypeCode) {
        return text(call("getuserlist", "email", email, "type", docTypeCode));
    }

    public JSONObject loaduserdoccredits(String email, String reference) {
        return object(call("loaduserdoccredits", "email", email, "reference", reference));
    }

    public JSONArray companyDashboard(String email) {
        return array(call("companyDashboard", "email", email));
    }

    /** The Home Affairs ID check of a director's details: the errors found, none when they pass. */
    public List<String> checkDHA(String idNumber, Picker dob, Picker dateIssued, Picker idType, TextField fullNames, TextField surname) {
        // Dates go out in the getDateString form; a Picker with no date sends "".
        String reply = call("checkDHA", "idnumber", idNumber, "dateofbirth", getDateString(dob.getDate()),
                "dateissued", getDateString(dateIssued.getDate()), "idtype", idType.getSelectedString(),
                "fullnames", fullNames.getText(), "surname", surname.getText());
        List<String> errors = new ArrayList<>();
        // A failed call adds one message; array(null) is then empty, so the list holds exactly
        // that message.
        if (reply == null) {
            errors.add("The ID check could not be made.");
        }
        // A 200 reply that is not a JSON array parses to an empty array, giving an empty error
        // list, which callers read as a pass.
        JSONArray list = array(reply);
        try {
            for (int i = 0; i < list.length(); i++) {
                errors.add(list.getString(i));
            }
        } catch (JSONException e) {
            Log.e(e);
        }
        return errors;
    }

    /** Submits the registration held in Const.COMPANY_REGISTRATION for the signed-in customer. */
    public void companyRegistration(String nameReservationRef) {
        // The shared registration must be filled in before this is called; a null Directors list
        // throws NullPointerException in the loop below.
        CompanyRegistration r = Const.COMPANY_REGISTRATION;
        JSONArray directors = new JSONArray();
        for (Director d : r.Directors) {
            // The keys must match what the service expects, including "DirectoBirthDate" as
            // spelled.
            directors.put(fields("DirectorIDNumber", d.DirectorIDNumber, "DirectorFirstNames", d.DirectorFirstNames,
                    "DirectorSurname", d.DirectorSurname, "DirectoBirthDate", d.DirectoBirthDate,
                    "DirectorCellNumber", d.DirectorCellNumber, "DirectorEmail", d.DirectorEmail,
                    "ResidentialAddressStreet", d.ResidentialAddressStreet, "ResidentialAddressSuburb", d.ResidentialAddressSuburb,
                    "ResidentialAddressCity", d.ResidentialAddressCity, "ResidentialAddressPostalCode", d.ResidentialAddressPostalCode,
                    "ResidentialAddressRegion", d.ResidentialAddressRegion));
        }
        // The reply is discarded, so callers cannot tell from this method whether the submission
        // was accepted.
        call("companyRegistration", "NameReservationRef", nameReservationRef, "CapTypeOptionId", r.CapTypeOptionId,
                "CapNoShares", r.CapNoShares, "FinancialYearEnd", r.FinancialYearEnd,
                "EnterpriseContactNumber", r.EnterpriseContactNumber, "EnterpriseEmail", r.EnterpriseEmail,
                "CustomerEmail", r.CustomerEmail, "EntPostAddressStreet", r.EntPostAddressStreet,
                "EntPostAddressSuburb", r.EntPostAddressSuburb, "EntPostAddressCity", r.EntPostAddressCity,
                "EntPostAddressRegion", r.EntPostAddressRegion, "EntPostAddressPostalCode", r.EntPostAddressPostalCode,
                "auditorlinkid", r.auditorlinkid, "practicenumber", r.practicenumber, "Directors", directors,
                "useremail", CIPC.USER_EMAIL);
    }

    /** The auditor with this practice number, or null when there is none. */
    public JSONObject getAuditorDetail(String practiceNumber) {
        String reply = call("getAuditorDetail", "practicenumber", practiceNumber);
        // Null means the call failed; a 200 reply that is not a JSON object gives an empty object
        // instead.
        return reply == null ? null : object(reply);
    }

    /** The reference of the transfer to pay for, or null when it was refused. */
    public String transferName(JSONObject request) {
        // The reply is returned raw, without the "" default, so null still marks a failed or
        // refused call.
        return call("transferName", request);
    }

    public JSONObject updateEmail(String idNumber, String newEmail, String password) {
        String reply = call("updateEmail", "idNumber", idNumber, "email", newEmail, "password", password);
        // As with getAuditorDetail, null marks a failed call while an unparsable reply gives an
        // empty object.
        return reply == null ? null : object(reply);
    }
}
