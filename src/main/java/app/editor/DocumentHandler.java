/*
 * Listens to a text document; any insert or removal clears the editor's editing flag if it is set,
 * while attribute-only changes leave it alone.
 */
package app.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Typing into an editor whose value is undefined ends that state.
 */
final class DocumentHandler implements DocumentListener {

    private final TextItemEditor editor;

    DocumentHandler(TextItemEditor editor) {
        this.editor = editor;
    }

    public void insertUpdate(DocumentEvent e) {
        typed();
    }

    public void removeUpdate(DocumentEvent e) {
        typed();
    }

    /**
     * Style or attribute changes are not typing, so the undefined state stays.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    private void typed() {
        if (editor.isEditing()) {
            editor.setEditing(false);
        }
    }
}
