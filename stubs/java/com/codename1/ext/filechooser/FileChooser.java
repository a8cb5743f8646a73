/*
 * Stand-in for the file-chooser cn1lib, which no registry serves. It hands on to Codename One's
 * gallery picker for files of the accepted types, whose event source is the path of the chosen
 * file, or null when nothing was chosen.
 */
package com.codename1.ext.filechooser;

import com.codename1.ui.Display;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

public class FileChooser {
    /** The JavaSE port's gallery of files of the types in its javase.openGallery.accept property. */
    private static final int GALLERY_FILES = -9999;

    public static boolean isAvailable() {
        return true;
    }

    /**
     * The accepted types are file extensions such as ".doc, .pdf".
     */
    public static boolean showOpenDialog(String accept, ActionListener<ActionEvent> response) {
        Display.getInstance().setProperty("javase.openGallery.accept", accept.replace(" ", "").replace(".", ""));
        Display.getInstance().openGallery(response, GALLERY_FILES);
        return true;
    }
}
