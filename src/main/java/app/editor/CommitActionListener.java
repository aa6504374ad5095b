package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Commits the text of a text field editor.
 */
final class CommitActionListener implements ActionListener {

    private final TextFieldEditor editor;

    CommitActionListener(TextFieldEditor editor) {
        this.editor = editor;
    }

    /**
     * A JTextField fires its action on Enter, so Enter commits the typed text.
     */
    public void actionPerformed(ActionEvent e) {
        editor.commitText();
    }
}
