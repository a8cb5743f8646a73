/*
 * Stand-in for the code-scanner cn1lib's native interface, which is not served for this build.
 * CIPCStub only registers it with NativeLookup; nothing calls it.
 */
package com.codename1.ext.codescan;

import com.codename1.system.NativeInterface;

public interface NativeCodeScanner extends NativeInterface {
}
