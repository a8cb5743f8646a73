/*
 * Stand-in for the CN1JSON library (ca.weblite.codename1.json), which no registry serves: a JSON
 * object over org.json. getString gives the text of any value, "null" for a JSON null.
 */
package ca.weblite.codename1.json;

public class JSONObject {
    final org.json.JSONObject o;

    JSONObject(org.json.JSONObject o) {
        this.o = o;
    }

    public JSONObject() {
        this(new org.json.JSONObject());
    }

    public JSONObject(String source) throws JSONException {
        try {
            o = new org.json.JSONObject(source);
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    /** Our wrappers for org.json's nested objects and arrays; other values as they are. */
    static Object wrap(Object v) {
        // Every get and remove builds a new wrapper around the nested org.json value. So a
        // JSONObject or JSONArray that was put comes back equal in content but as a different
        // instance, unlike CN1JSON, which hands back the same object that was put.
        if (v instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) v);
        }
        if (v instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) v);
        }
        return v;
    }

    static Object unwrap(Object v) {
        if (v instanceof JSONObject) {
            return ((JSONObject) v).o;
        }
        if (v instanceof JSONArray) {
            return ((JSONArray) v).a;
        }
        return v;
    }

    public Object get(String key) throws JSONException {
        try {
            return wrap(o.get(key));
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public String getString(String key) throws JSONException {
        return get(key).toString();
    }

    public int getInt(String key) throws JSONException {
        try {
            return o.getInt(key);
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public double getDouble(String key) throws JSONException {
        try {
            return o.getDouble(key);
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        try {
            return new JSONObject(o.getJSONObject(key));
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        try {
            return new JSONArray(o.getJSONArray(key));
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public boolean has(String key) {
        return o.has(key);
    }

    public boolean isNull(String key) {
        return o.isNull(key);
    }

    public JSONObject put(String key, Object value) throws JSONException {
        try {
            o.put(key, unwrap(value));
            return this;
        } catch (RuntimeException e) {
            throw JSONException.of(e);
        }
    }

    public Object remove(String key) {
        return wrap(o.remove(key));
    }

    public int length() {
        return o.length();
    }

    @Override
    public String toString() {
        return o.toString();
    }
}
