/*
 * Stand-in for the Android implementation of ParsePushNative (the Parse client library's native
 * push interface), which is not served for this build. The Parse client here speaks Parse's REST
 * API and has no native SDK, so it is not supported.
 */
package com.parse4cn1.nativeinterface;

public class ParsePushNativeStub implements ParsePushNative {
    public boolean isSupported() {
        return false;
    }
}
