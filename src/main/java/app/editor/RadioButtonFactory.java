package app.editor;

import javax.swing.JRadioButton;

/**
 * Makes a radio button per choice, labelled with the choice's localized text.
 */
final class RadioButtonFactory implements ButtonFactory {

    private final ItemEditorContext strings;

    RadioButtonFactory(RadioGroupItemEditor editor, ItemEditorContext strings) {
        this.strings = strings;
    }

    public JRadioButton createRadioButton(Object value) {
        // A null choice becomes the text "null" and is looked up like any other key.
        String text = String.valueOf(value);
        return new JRadioButton(strings != null ? strings.getString(text) : text);
    }
}
