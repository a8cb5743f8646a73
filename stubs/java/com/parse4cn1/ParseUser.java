/*
 * Stand-in for the Parse client library com.parse4cn1 (see Parse): a user who signs in with a
 * username and password. The signed-in user is the current one, whose session token goes with
 * every call until logout.
 */
package com.parse4cn1;

import org.json.JSONObject;

public class ParseUser extends ParseObject {
    private static ParseUser current;
    private String username;
    private String password;
    String sessionToken;

    private ParseUser() {
        super("_User");
    }

    public static ParseUser create(String username, String password) {
        ParseUser user = new ParseUser();
        user.username = username;
        user.password = password;
        return user;
    }

    public static ParseUser getCurrent() {
        return current;
    }

    public void login() throws ParseException {
        JSONObject reply = Parse.call("POST", "login", null, new JSONObject().put("username", username).put("password", password));
        sessionToken = (String) reply.remove("sessionToken");
        read(reply);
        current = this;
    }

    public void logout() throws ParseException {
        try {
            Parse.call("POST", "logout", null, new JSONObject());
        } finally {
            sessionToken = null;
            if (current == this) {
                current = null;
            }
        }
    }

    public boolean isAuthenticated() {
        return sessionToken != null && getObjectId() != null;
    }
}
