/*
 * Builds a text editor on a five-column JTextField whose action event goes to the listener from
 * createActionListener. Because that overridable method runs during construction, an override runs
 * before subclass fields are set.
 */
package app.editor;

import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JTextField;

class TextFieldEditor
        extends TextEditorBase {
    TextFieldEditor(EditorContext context, Map attributes)
    {
        super(context, attributes, new JTextField(5));

        input.addActionListener(createActionListener());
    }

    protected ActionListener createActionListener()
    {
        return new CommitActionListener(this);
    }
}
