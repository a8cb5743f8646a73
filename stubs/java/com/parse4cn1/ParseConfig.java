/*
 * Stand-in for the Parse client library com.parse4cn1 (see Parse): the app's Parse Config.
 */
package com.parse4cn1;

import org.json.JSONObject;

public class ParseConfig {
    private final JSONObject params;

    private ParseConfig(JSONObject params) {
        this.params = params;
    }

    public static ParseConfig getInstance() throws ParseException {
        return new ParseConfig(Parse.call("GET", "config", null, null).getJSONObject("params"));
    }

    public String getString(String key) {
        Object value = params.opt(key);
        return value instanceof String ? (String) value : null;
    }
}
