/*
 * Stand-in for the Parse client library com.parse4cn1, which no registry serves. Shell until
 * issue 5 brings its behaviour in.
 */
package com.parse4cn1;

import java.util.Date;

public class ParseObject {
    static UnsupportedOperationException todo() {
        return new UnsupportedOperationException("issue 5: Parse client");
    }

    public static ParseObject create(String className) {
        throw todo();
    }

    public static ParseObject fetch(String className, String objectId) throws ParseException {
        throw todo();
    }

    public String getObjectId() {
        throw todo();
    }

    public Date getCreatedAt() {
        throw todo();
    }

    public Date getUpdatedAt() {
        throw todo();
    }

    public String getString(String key) {
        throw todo();
    }

    public Date getDate(String key) {
        throw todo();
    }

    public Integer getInt(String key) {
        throw todo();
    }

    public ParseObject getParseObject(String key) {
        throw todo();
    }

    public ParseFile getParseFile(String key) {
        throw todo();
    }

    public boolean containsKey(String key) {
        throw todo();
    }

    public void put(String key, Object value) {
        throw todo();
    }

    public void save() throws ParseException {
        throw todo();
    }

    public void delete() throws ParseException {
        throw todo();
    }
}
