package app.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds only a whole number: digits, after an optional minus sign. Other input is
 * refused.
 */
final class NumberDocument extends PlainDocument {

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        String result = getText(0, offset) + text + getText(offset, getLength() - offset);
        // The whole resulting text is checked, so a minus may come only first. Empty text and a
        // lone minus pass.
        if (result.matches("-?[0-9]*")) {
            super.insertString(offset, text, attributes);
        }
    }
}
