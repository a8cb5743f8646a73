/*
 * Stand-in for the Parse client library com.parse4cn1, which no registry serves. Shell until
 * issue 5 brings its behaviour in.
 */
package com.parse4cn1;

public class Parse {
    static String apiEndpoint;
    static String applicationId;
    static String clientKey;

    public static void initialize(String apiEndpoint, String applicationId, String clientKey) {
        Parse.apiEndpoint = apiEndpoint;
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
