/*
 * Builds a word-wrapping, scrollable comment editor on a JTextArea, sized by rows and columns
 * derived from the source and options. The editor exposes the scroll pane, not the area, as its
 * component. The public constructors create the area, then apply editability and an optional font
 * size taken from the source's parameters.
 */
package app.editor;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Comment Area Editor
 * for comment configurations.
 * */
class CommentAreaEditor extends TextItemEditor {

    private JScrollPane scrollPane;

    /** Class Constructor - creates an editable comment area. */
    public CommentAreaEditor(final EditorContext source, final Map expressionParameters) {
        this(source, expressionParameters, true);
    }

    public CommentAreaEditor(final EditorContext source, final Map expressionParameters,
            final boolean editable) {
        this(source, expressionParameters, new JTextArea(getRows(source, expressionParameters),
                getColumns(source, expressionParameters)));
        textComponent.setEditable(editable);
        if (!editable) {
            // In Swing, a null background makes the read-only area take its parent's background.
            textComponent.setBackground(null);
        }

        final Object fontSize = source.getParameter("CommentOptionItem.fontSize");
        // Only a Number parameter changes the font. For example, 14 derives a 14-point version of
        // the current font, and any other value leaves the font as it is.
        if (fontSize instanceof Number) {
            textComponent.setFont(textComponent.getFont()
                    .deriveFont(((Number) fontSize).floatValue()));
        }
    }

    CommentAreaEditor(final EditorContext source, final Map expressionParameters,
            final JTextArea comment) {
        super(source, expressionParameters, comment);

        comment.setLineWrap(true);
        comment.setWrapStyleWord(true);
        scrollPane = new JScrollPane(comment);

        // The enabled state is copied from the source once the scroll pane exists.
        setComponentEnabled(source.isEnabled());
    }

    Color getBackgroundColor(final boolean enabled) {
        return enabled ? EditorColors.getColor("TextArea.background") : EditorColors
                .getColor("TextArea.inactiveBackground");
    }

    /**
     * Callers place the scroll pane, not the bare text area.
     */
    public JComponent getComponent() {
        return scrollPane;
    }
}
