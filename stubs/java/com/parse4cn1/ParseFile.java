/*
 * Stand-in for the Parse client library com.parse4cn1 (see Parse): a file field, as the server
 * describes it.
 */
package com.parse4cn1;

public class ParseFile {
    private final String url;

    ParseFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
