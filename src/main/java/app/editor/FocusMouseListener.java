package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Selects the whole text when the editor gains the focus or is clicked, and commits it when the
 * focus is lost.
 */
final class FocusMouseListener extends MouseAdapter implements FocusListener {

    private final TextItemEditor editor;

    FocusMouseListener(TextItemEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {
        // With all the text selected, typing replaces the whole value.
        editor.textComponent.selectAll();
    }

    public void focusLost(FocusEvent e) {
        TextItemEditor.dispatchFocusLost(editor, e);
    }

    public void mouseClicked(MouseEvent e) {
        // Selected again on a click, since the click may place the caret and drop the selection.
        editor.textComponent.selectAll();
    }
}
