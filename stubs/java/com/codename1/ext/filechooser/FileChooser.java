/*
 * Stand-in for the file-chooser cn1lib, which no registry serves. It hands on to Codename One's
 * gallery picker, whose event source is the path of the chosen file, or null when nothing was
 * chosen.
 */
package com.codename1.ext.filechooser;

import com.codename1.ui.Display;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

public class FileChooser {
    public static boolean isAvailable() {
        return true;
    }

    /**
     * The accepted types are a hint only: the gallery offers every file.
     */
    public static boolean showOpenDialog(String accept, ActionListener<ActionEvent> response) {
        Display.getInstance().openGallery(response, Display.GALLERY_ALL);
        return true;
    }
}
