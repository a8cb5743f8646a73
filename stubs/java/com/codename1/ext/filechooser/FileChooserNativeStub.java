/*
 * Stand-in for the Android implementation of FileChooserNative (the file-chooser cn1lib's native
 * interface), which is not served for this build. FileChooser hands on to Codename One's gallery
 * instead, so it is not supported.
 */
package com.codename1.ext.filechooser;

public class FileChooserNativeStub implements FileChooserNative {
    public boolean isSupported() {
        return false;
    }
}
