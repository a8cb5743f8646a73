package services;

import com.codename1.l10n.SimpleDateFormat;
import com.codename1.ui.Display;
import com.codename1.ui.spinner.Picker;

/**
 * Shared helpers for form widgets.
 */
public class Utility {
    /**
     * Makes the picker a date picker that shows its date as day-month-year, for example
     * 05-Mar-2020, keeping the date already set on it.
     */
    public static void standardDate(Picker picker) {
        picker.setType(Display.PICKER_TYPE_DATE);
        picker.setFormatter(new SimpleDateFormat("dd-MMM-yyyy"));
    }
}
