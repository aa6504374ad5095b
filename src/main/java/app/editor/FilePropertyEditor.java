package app.editor;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.swing.JFileChooser;

/**
 * Editor of a file option: a text field with the path and a button that opens a file chooser. A
 * URL option holds a URL, typed as text; text that is no URL is refused.
 */
final class FilePropertyEditor extends TextFieldWithButtonEditor {

    private JFileChooser chooser;

    FilePropertyEditor(EditorContext context, Map options) {
        super(context, options, FlagKeys.createTextField());
        // Decided once from the initial value: a URL option converts between text and URL.
        if (context.getValue() instanceof URL) {
            setConverter(new UrlConverter());
        }
        fieldComponent.getButton().setActionCommand(actionCommand);
        fieldComponent.getButton().addActionListener(new FileChooserListener(this));
    }

    /**
     * Made on first use and kept until closeChooser drops it.
     */
    static JFileChooser getChooser(FilePropertyEditor editor) {
        if (editor.chooser == null) {
            editor.chooser = new JFileChooser();
        }
        return editor.chooser;
    }

    /**
     * Starts the chooser at the file of the current path.
     */
    static void prepareChooser(FilePropertyEditor editor, JFileChooser chooser) {
        // Text that cannot be read as a file leaves the chooser's selection as it was.
        File file = editor.toFile(editor.fieldComponent.getTextField().getText());
        if (file != null) {
            chooser.setSelectedFile(file);
        }
    }

    static int showChooser(FilePropertyEditor editor, JFileChooser chooser) {
        // Blocks until the dialog closes and returns a JFileChooser option such as APPROVE_OPTION.
        return chooser.showOpenDialog(editor.fieldComponent);
    }

    static TextFieldHolder getPathField(FilePropertyEditor editor) {
        return editor.fieldComponent;
    }

    /**
     * Returns the text for a chosen path: the path itself, or its URL for a URL option.
     */
    String toDisplayPath(String path) {
        if (!(converter instanceof UrlConverter)) {
            return path;
        }
        try {
            // On Unix, the path /tmp/a b becomes file:/tmp/a%20b.
            return new File(path).toURI().toURL().toString();
        } catch (MalformedURLException e) {
            // Falls back to the plain path if no URL can be made from it.
            return path;
        }
    }

    static void commitSelection(FilePropertyEditor editor) {
        editor.commitText();
    }

    /**
     * Drops the chooser; the next one starts afresh.
     */
    static void closeChooser(FilePropertyEditor editor) {
        editor.chooser = null;
    }

    private File toFile(String text) {
        // Empty text means no file, so the chooser starts where it would by default.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            // A URL option's text must be a file URL; bad text or another scheme throws, and null
            // is returned.
            return converter instanceof UrlConverter ? new File(new URL(text).toURI()) : new File(text);
        } catch (Exception e) {
            return null;
        }
    }
}
