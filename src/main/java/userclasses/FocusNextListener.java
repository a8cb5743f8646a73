/*
 * Reacts to data changes in a text field by calling StateMachine.focusNextWhenFilled with the
 * field, a position and a second field captured at creation.
 */
package userclasses;

import com.codename1.ui.TextField;
import com.codename1.ui.events.DataChangedListener;

final class FocusNextListener implements DataChangedListener {
    private final TextField textField;
    private final int position;
    private final TextField nextField;

    private FocusNextListener(TextField textField, int position, TextField nextField) {
        this.textField = textField;
        this.position = position;
        this.nextField = nextField;
    }

    public static DataChangedListener create(TextField textField, int position, TextField nextField) {
        return new FocusNextListener(textField, position, nextField);
    }

    @Override
    public void dataChanged(int type, int index) {
        // The change type and index come from the event; position stays the same for every call.
        StateMachine.focusNextWhenFilled(this.textField, this.position, this.nextField, type, index);
    }
}
