package stylefactory;

import com.codename1.ui.util.Resources;

/**
 * Holds the theme resource that StateMachine loads at start, so forms can take its images.
 */
public class StyleManager {
    private static Resources theme;

    public static Resources getTheme() {
        return theme;
    }

    public static void setTheme(Resources res) {
        theme = res;
    }
}
