package app.editor;

import app.format.Formatter;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.JTextField;

/**
 * A single-line text editor. The value is converted through the converter; with a display
 * formatter, the text is shown through it while the field has no focus.
 */
class FormattedTextEditor extends TextEditorBase {

    private Formatter display;

    FormattedTextEditor(EditorContext context, Map options) {
        // Five columns set the preferred width; the layout may still stretch the field.
        this(context, options, new JTextField(5));
    }

    FormattedTextEditor(EditorContext context, Map options, JTextField component) {
        super(context, options, component);
        component.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // On focus, the raw text replaces the display form, so the user edits text the
                // converter can read.
                textComponent.setText(text);
            }

            public void focusLost(FocusEvent e) {
                // Leaving the field puts the display form back.
                showText();
            }
        });
    }

    /**
     * Sets the formatter that shows the value while the field has no focus.
     */
    void setFormatter(Formatter display) {
        this.display = display;
        showText();
    }

    public void setValue(Object value) {
        super.setValue(value);
        showText();
    }

    private void showText() {
        Object value = getValue();
        // Skipped while focused, so the display form is not committed as typed text, and while
        // undefined, so that state stays visible.
        if (display != null && value != null && !textComponent.hasFocus() && !isEditing()) {
            // Formatted according to the value's own class.
            textComponent.setText(display.format(value, value.getClass()));
        }
    }
}
