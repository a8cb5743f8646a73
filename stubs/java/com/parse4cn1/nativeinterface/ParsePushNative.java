/*
 * Stand-in for the Parse client library's native push interface, which is not served for this
 * build. CIPCStub only registers it with NativeLookup; nothing calls it.
 */
package com.parse4cn1.nativeinterface;

import com.codename1.system.NativeInterface;

public interface ParsePushNative extends NativeInterface {
}
