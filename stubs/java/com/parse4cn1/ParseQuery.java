/*
 * Stand-in for the Parse client library com.parse4cn1, which no registry serves. Shell until
 * issue 5 brings its behaviour in.
 */
package com.parse4cn1;

import java.util.List;

public class ParseQuery<T extends ParseObject> {
    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> whereGreaterThan(String key, Object value) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> whereLessThan(String key, Object value) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> addAscendingOrder(String key) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> addDescendingOrder(String key) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> orderByDescending(String key) {
        throw ParseObject.todo();
    }

    public ParseQuery<T> include(String key) {
        throw ParseObject.todo();
    }

    public List<T> find() throws ParseException {
        throw ParseObject.todo();
    }
}
