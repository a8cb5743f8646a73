package webservice;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONObject;

import com.codename1.ui.TextField;
import com.codename1.ui.spinner.Picker;

import java.util.Date;
import java.util.List;

import za.co.lanrorix.companyregistration.RefItem;
import za.co.zalmebex.pojos.AddLocalDirectorRequest;
import za.co.zalmebex.pojos.GetDirectorsRequest;

/**
 * Client of CIPC's web services. Shell until issue 3 brings its behaviour in.
 */
public class NameReservationService {
    public NameReservationService() {
    }

    private static UnsupportedOperationException todo() {
        return new UnsupportedOperationException("issue 3: CIPC web services");
    }

    public JSONArray getExternalCartItem(String customerCode) { throw todo(); }
    public String namesearch(String proposedName) { throw todo(); }
    public String getScore(String proposedName) { throw todo(); }
    public String createNameRequest(String[] names, String customerCode) { throw todo(); }
    public String externalPayment(String reference, String customerCode, int serviceTypeCode) { throw todo(); }
    public String externalPaymentJsn(List<RefItem> items, String a, String b, String customerCode, int type) { throw todo(); }
    public String externalPaymentOutcome(String guid) { throw todo(); }
    public JSONArray getUserNames(String email, int a, int b) { throw todo(); }
    public int nameextensioncount(String reference) { throw todo(); }
    public JSONObject getAddressDetails(String enterpriseNumber) { throw todo(); }
    public String regionlookup() { throw todo(); }
    public void updatecompanyaddress(JSONObject request) { throw todo(); }
    public JSONArray getActiveCompanies(String email) { throw todo(); }
    public JSONArray getApprovedNames(String email) { throw todo(); }
    public JSONObject createNameChange(JSONObject request) { throw todo(); }
    public JSONArray listNames(String kind, String email) { throw todo(); }
    public String convertDN(String reference, String email) { throw todo(); }
    public String convertPN(String reference, String email) { throw todo(); }
    public String getrequestid(String nameReference) { throw todo(); }
    public void uploaddoc(JSONObject doc) throws java.io.IOException { throw todo(); }
    public JSONArray getdirectors(GetDirectorsRequest request) { throw todo(); }
    public String getDateString(Date date) { throw todo(); }
    public void addLocalDirector(AddLocalDirectorRequest request) { throw todo(); }
    public String checkuserdoccredits(String email, String reference) { throw todo(); }
    public String emailuserrequest(String email, String reference) { throw todo(); }
    public String getuserlist(String email, String docTypeCode) { throw todo(); }
    public JSONObject loaduserdoccredits(String email, String reference) { throw todo(); }
    public JSONArray companyDashboard(String email) { throw todo(); }
    public List<String> checkDHA(String idNumber, Picker dob, Picker dateIssued, Picker idType, TextField fullNames, TextField surname) { throw todo(); }
    public void companyRegistration(String nameReservationRef) { throw todo(); }
    public JSONObject getAuditorDetail(String practiceNumber) { throw todo(); }
    public String transferName(JSONObject request) { throw todo(); }
    public JSONObject updateEmail(String idNumber, String newEmail, String password) { throw todo(); }
}
