package app.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Enter commits the text of a single-line field; Escape puts the last committed text back.
 */
final class EditorKeyListener extends KeyAdapter {

    private final TextItemEditor editor;

    EditorKeyListener(TextItemEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        // Only single-line fields commit on Enter; in a text area, Enter is left to the area.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && editor.textComponent instanceof JTextField) {
            editor.commitText();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Puts the last committed text back without committing anything.
            editor.textComponent.setText(editor.text);
        }
    }
}
