/*
 * Stand-in for the Parse client library com.parse4cn1, which no registry serves. Shell until
 * issue 5 brings its behaviour in.
 */
package com.parse4cn1;

public class ParseUser extends ParseObject {
    public static ParseUser create(String username, String password) {
        throw todo();
    }

    public static ParseUser getCurrent() {
        throw todo();
    }

    public void login() throws ParseException {
        throw todo();
    }

    public void logout() throws ParseException {
        throw todo();
    }

    public boolean isAuthenticated() {
        throw todo();
    }
}
