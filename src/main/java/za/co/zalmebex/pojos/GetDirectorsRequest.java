/*
 * Holds the enterprise number, member code and platform for a directors look-up, and turns them
 * into a three-key JSON object whose keys are the field names.
 */
package za.co.zalmebex.pojos;

import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

public class GetDirectorsRequest {
    String entnumber;
    String membercode;
    String platform;

    public void setEntnumber(String entnumber) {
        this.entnumber = entnumber;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** The request as the services read it: one key per field. */
    public JSONObject toJSON() throws JSONException {
        // Fields never set are still null here; nothing checks them.
        return new JSONObject()
                .put("entnumber", entnumber)
                .put("membercode", membercode)
                .put("platform", platform);
    }
}
