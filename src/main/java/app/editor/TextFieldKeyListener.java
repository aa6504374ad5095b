/*
 * Commits the field-with-button editor's text when Enter is pressed; every other key is ignored
 * here and left to the field.
 */
package app.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter applies the text of a field-with-button editor.
 */
final class TextFieldKeyListener extends KeyAdapter {

    private final TextFieldWithButtonEditor editor;

    TextFieldKeyListener(TextFieldWithButtonEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.commitText();
        }
    }
}
