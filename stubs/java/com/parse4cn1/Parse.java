/*
 * Stand-in for the Parse client library com.parse4cn1, which no registry serves: the members the
 * app calls, speaking Parse Server's REST API over Codename One's networking. Calls are
 * synchronous (NetworkManager.addToQueueAndWait), as the app makes them on the EDT. This class
 * holds the server settings and the one REST call the others go through.
 */
package com.parse4cn1;

import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkManager;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class Parse {
    static String apiEndpoint;
    static String applicationId;
    static String clientKey;

    public static void initialize(String apiEndpoint, String applicationId, String clientKey) {
        Parse.apiEndpoint = apiEndpoint;
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }

    /**
     * One REST call to the path under the endpoint, with query arguments (GET) or a JSON body.
     * Returns the JSON reply; a Parse error reply or a failed connection throws ParseException
     * with the server's message.
     */
    static JSONObject call(String method, String path, Map<String, String> args, JSONObject body) throws ParseException {
        Exception[] failure = new Exception[1];
        ConnectionRequest request = new ConnectionRequest() {
            @Override
            protected void handleErrorResponseCode(int code, String message) {
                // the reply's JSON carries the error; no dialog
            }

            @Override
            protected void handleException(Exception err) {
                failure[0] = err;
            }
        };
        request.setUrl(apiEndpoint + "/" + path);
        request.setPost(body != null);
        request.setHttpMethod(method);
        request.setReadResponseForErrors(true);
        request.setDuplicateSupported(true);
        request.addRequestHeader("X-Parse-Application-Id", applicationId);
        request.addRequestHeader("X-Parse-REST-API-Key", clientKey);
        ParseUser user = ParseUser.getCurrent();
        if (user != null && user.sessionToken != null) {
            request.addRequestHeader("X-Parse-Session-Token", user.sessionToken);
        }
        if (args != null) {
            args.forEach(request::addArgument);
        }
        if (body != null) {
            request.setContentType("application/json");
            request.setRequestBody(body.toString());
        }
        NetworkManager.getInstance().addToQueueAndWait(request);
        byte[] data = request.getResponseData();
        if (failure[0] != null || data == null) {
            throw new ParseException(failure[0] != null ? failure[0].toString() : "No reply from " + apiEndpoint);
        }
        JSONObject reply;
        try {
            reply = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new ParseException("Not a Parse reply (" + request.getResponseCode() + ") from " + apiEndpoint);
        }
        if (request.getResponseCode() >= 400) {
            throw new ParseException(reply.optString("error", "HTTP " + request.getResponseCode()));
        }
        return reply;
    }

    static String iso(Date date) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(date);
        return String.format("%tFT%<tT.%<tLZ", utc);
    }

    static Date date(String iso) {
        return Date.from(Instant.parse(iso));
    }
}
