/*
 * Stand-in for the Parse client library com.parse4cn1 (see Parse): a query on one class. The
 * where, order, include and limit methods change the query and return it; find() runs it with
 * the server's default limit unless a limit is set.
 */
package com.parse4cn1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final JSONObject where = new JSONObject();
    private String order = "";
    private String include = "";
    private int limit = -1;

    private ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, ParseObject.encode(value));
        return this;
    }

    public ParseQuery<T> whereGreaterThan(String key, Object value) {
        return where(key, "$gt", value);
    }

    public ParseQuery<T> whereLessThan(String key, Object value) {
        return where(key, "$lt", value);
    }

    public ParseQuery<T> whereDoesNotExist(String key) {
        return where(key, "$exists", false);
    }

    public ParseQuery<T> addAscendingOrder(String key) {
        order += (order.isEmpty() ? "" : ",") + key;
        return this;
    }

    public ParseQuery<T> addDescendingOrder(String key) {
        return addAscendingOrder("-" + key);
    }

    public ParseQuery<T> orderByDescending(String key) {
        order = "-" + key;
        return this;
    }

    public ParseQuery<T> include(String key) {
        include += (include.isEmpty() ? "" : ",") + key;
        return this;
    }

    /** The most results find() returns; a negative limit leaves the server's default. */
    public ParseQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws ParseException {
        Map<String, String> args = new LinkedHashMap<>();
        args.put("where", where.toString());
        if (!order.isEmpty()) {
            args.put("order", order);
        }
        if (!include.isEmpty()) {
            args.put("include", include);
        }
        if (limit >= 0) {
            args.put("limit", String.valueOf(limit));
        }
        JSONArray results = Parse.call("GET", "classes/" + className, args, null).getJSONArray("results");
        List<T> found = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            ParseObject object = new ParseObject(className);
            object.read(results.getJSONObject(i));
            found.add((T) object);
        }
        return found;
    }

    /** Adds an operator ($gt, $lt, $exists) to the key's constraints. */
    private ParseQuery<T> where(String key, String operator, Object value) {
        JSONObject constraints = where.optJSONObject(key);
        if (constraints == null || constraints.has("__type")) {
            constraints = new JSONObject();
            where.put(key, constraints);
        }
        constraints.put(operator, ParseObject.encode(value));
        return this;
    }
}
