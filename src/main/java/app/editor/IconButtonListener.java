package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the image popup when the image editor's button is pressed.
 */
final class IconButtonListener implements ActionListener {

    private final IconOptionEditor editor;
    private final OptionItemHost host;

    IconButtonListener(IconOptionEditor editor, OptionItemHost host) {
        this.editor = editor;
        this.host = host;
    }

    /**
     * Each press asks the editor to show its popup for the host; the event itself is not read.
     */
    public void actionPerformed(ActionEvent e) {
        IconOptionEditor.showPopupFor(editor, host);
    }
}
