package app.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Commits the text when the editor loses the focus.
 */
final class FocusHandler extends FocusAdapter {

    private final TextItemEditor editor;

    FocusHandler(TextItemEditor editor) {
        this.editor = editor;
    }

    public void focusLost(FocusEvent e) {
        // Shares the commit on focus loss with FocusMouseListener through TextItemEditor.
        TextItemEditor.dispatchFocusLost(editor, e);
    }
}
