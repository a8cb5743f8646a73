/*
 * Wraps one director change for an enterprise: the platform and e-mail sending it, the reason, the
 * enterprise number and the directors to add. toJSON nests each director's own JSON object, in
 * list order, into a listDirectors array.
 */
package za.co.zalmebex.pojos;

import ca.weblite.codename1.json.JSONArray;
import ca.weblite.codename1.json.JSONException;
import ca.weblite.codename1.json.JSONObject;

import java.util.ArrayList;

public class AddLocalDirectorRequest {
    String platform;
    String email;
    String changeReason;
    String entNumber;
    ArrayList<AddDirectorObject> listDirectors;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setEntNumber(String entNumber) {
        this.entNumber = entNumber;
    }

    public void setListDirectors(ArrayList<AddDirectorObject> listDirectors) {
        this.listDirectors = listDirectors;
    }

    /** The request as the services read it: one key per field. */
    public JSONObject toJSON() throws JSONException {
        JSONArray directors = new JSONArray();
        // setListDirectors must have run before toJSON, because the loop reads the list directly;
        // an empty list gives an empty array.
        for (AddDirectorObject director : listDirectors) {
            directors.put(director.toJSON());
        }
        return new JSONObject()
                .put("platform", platform)
                .put("email", email)
                .put("changeReason", changeReason)
                .put("entNumber", entNumber)
                .put("listDirectors", directors);
    }
}
