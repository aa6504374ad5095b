/*
 * A base class for text editors built on a JTextField. It keeps the field as input and picks the
 * TextField.background or TextField.inactiveBackground color according to the enabled state.
 */
package app.editor;

import java.awt.Color;
import java.util.Map;

import javax.swing.JTextField;

/**
 * A text editor on a text field.
 */
abstract class TextEditorBase extends TextItemEditor {

    protected final JTextField input;

    TextEditorBase(EditorContext context, Map options, JTextField field) {
        super(context, options, field);
        this.input = field;
    }

    Color getBackgroundColor(boolean enabled) {
        return EditorColors.getColor(enabled ? "TextField.background" : "TextField.inactiveBackground");
    }
}
