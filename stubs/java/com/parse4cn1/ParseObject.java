/*
 * Stand-in for the Parse client library com.parse4cn1 (see Parse): an object of a Parse class,
 * created, fetched or found, and saved or deleted through the REST API. Dates travel as Parse
 * Dates and objects put as values as Pointers; a Pointer read back is an object holding only its
 * class and id, unless the query included it whole.
 */
package com.parse4cn1;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ParseObject {
    final String className;
    private String objectId;
    private Date createdAt;
    private Date updatedAt;
    private final Map<String, Object> data = new HashMap<>();
    /** Keys put since the last save: what the next save sends. */
    private final Set<String> changed = new LinkedHashSet<>();

    ParseObject(String className) {
        this.className = className;
    }

    public static ParseObject create(String className) {
        return new ParseObject(className);
    }

    public static ParseObject fetch(String className, String objectId) throws ParseException {
        ParseObject object = new ParseObject(className);
        object.read(Parse.call("GET", "classes/" + className + "/" + objectId, null, null));
        return object;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getString(String key) {
        return get(key, String.class);
    }

    public Date getDate(String key) {
        return get(key, Date.class);
    }

    public Integer getInt(String key) {
        Number value = get(key, Number.class);
        return value == null ? null : value.intValue();
    }

    public ParseObject getParseObject(String key) {
        return get(key, ParseObject.class);
    }

    public ParseFile getParseFile(String key) {
        return get(key, ParseFile.class);
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
        changed.add(key);
    }

    public void save() throws ParseException {
        JSONObject body = new JSONObject();
        for (String key : changed) {
            body.put(key, encode(data.get(key)));
        }
        String path = "classes/" + className;
        read(objectId == null ? Parse.call("POST", path, null, body) : Parse.call("PUT", path + "/" + objectId, null, body));
        changed.clear();
    }

    public void delete() throws ParseException {
        Parse.call("DELETE", "classes/" + className + "/" + objectId, null, null);
    }

    @Override
    public String toString() {
        return className + " " + objectId + " " + data;
    }

    private <V> V get(String key, Class<V> type) {
        Object value = data.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Takes in the fields of a reply: a found, fetched or saved object, or a Pointer. */
    void read(JSONObject json) {
        for (String key : json.keySet()) {
            Object value = json.get(key);
            switch (key) {
                case "objectId":
                    objectId = (String) value;
                    break;
                case "createdAt":
                    createdAt = Parse.date((String) value);
                    break;
                case "updatedAt":
                    updatedAt = Parse.date((String) value);
                    break;
                case "__type":
                case "className":
                case "ACL":
                    break;
                default:
                    data.put(key, decode(value));
            }
        }
    }

    static Object encode(Object value) {
        if (value instanceof Date) {
            return new JSONObject().put("__type", "Date").put("iso", Parse.iso((Date) value));
        }
        if (value instanceof ParseObject) {
            ParseObject object = (ParseObject) value;
            return new JSONObject().put("__type", "Pointer").put("className", object.className).put("objectId", object.objectId);
        }
        return value;
    }

    static Object decode(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            switch (json.optString("__type")) {
                case "Date":
                    return Parse.date(json.getString("iso"));
                case "Pointer":
                case "Object":
                    ParseObject object = new ParseObject(json.getString("className"));
                    object.read(json);
                    return object;
                case "File":
                    return new ParseFile(json.optString("url", null));
                default:
            }
        }
        return value == JSONObject.NULL ? null : value;
    }
}
