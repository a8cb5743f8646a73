/*
 * Stand-in for the Android implementation of NativeCodeScanner (the code-scanner cn1lib's native
 * interface), which is not served for this build. There is no camera here, so it is not supported.
 */
package com.codename1.ext.codescan;

public class NativeCodeScannerStub implements NativeCodeScanner {
    public boolean isSupported() {
        return false;
    }
}
