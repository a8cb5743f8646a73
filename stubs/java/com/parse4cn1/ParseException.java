/*
 * Stand-in for the Parse client library com.parse4cn1 (see Parse): a failed call, with the
 * server's message.
 */
package com.parse4cn1;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
