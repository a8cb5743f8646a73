/*
 * Stand-in for Firebase's instance id, which is not served for this build. The token is a random
 * id made once for this install and kept in the app's preferences.
 */
package com.google.firebase.iid;

import com.codename1.io.Preferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        String token = Preferences.get("firebase.iid.token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            Preferences.set("firebase.iid.token", token);
        }
        return token;
    }
}
