package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A click on the radio button of a choice makes that choice the editor's value.
 */
final class RadioSelectionListener implements ActionListener {

    private final RadioGroupItemEditor editor;
    private final int index;

    RadioSelectionListener(RadioGroupItemEditor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    public void actionPerformed(ActionEvent e) {
        // The index is the choice's position when the button was made. The editor's values are
        // read at click time, so they must keep that order.
        editor.setValue(RadioGroupItemEditor.getValues(editor).get(index));
    }
}
