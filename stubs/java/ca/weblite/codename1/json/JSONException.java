/*
 * Stand-in for the CN1JSON library (ca.weblite.codename1.json), which no registry serves. These
 * classes hand the work on to org.json. Unlike org.json's, this exception is checked.
 */
package ca.weblite.codename1.json;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }

    static JSONException of(RuntimeException e) {
        return new JSONException(e.getMessage());
    }
}
