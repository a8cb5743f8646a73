/*
 * Stand-in for the CN1JSON library (ca.weblite.codename1.json), which no registry serves: a JSON
 * array over org.json. getString gives the text of any value, "null" for a JSON null.
 */
package ca.weblite.codename1.json;

public class JSONArray {
    final org.json.JSONArray a;

    JSONArray(org.json.JSONArray a) {
        this.a = a;
    }

    public JSONArray() {
        this(new org.json.JSONArray());
    }

    public JSONArray(String source) throws JSONException {
        try {
            a = new org.json.JSONArray(source);
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public Object get(int index) throws JSONException {
        try {
            return JSONObject.wrap(a.get(index));
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public String getString(int index) throws JSONException {
        return get(index).toString();
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(a.getJSONObject(index));
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public JSONArray put(Object value) {
        a.put(JSONObject.unwrap(value));
        return this;
    }

    public int length() {
        return a.length();
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
