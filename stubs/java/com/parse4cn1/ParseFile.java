/*
 * Stand-in for the Parse client library com.parse4cn1, which no registry serves. Shell until
 * issue 5 brings its behaviour in.
 */
package com.parse4cn1;

public class ParseFile {
    public String getUrl() {
        throw ParseObject.todo();
    }
}
