package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Shows the color chooser dialog.
 */
final class ColorDialogs {

    private ColorDialogs() {
    }

    /**
     * Shows a modal color chooser, placed by the option's placement attributes ({@link WindowPlacement}), and
     * returns the color chosen, or null when it was cancelled.
     */
    static Color showColorChooser(JComponent parent, String title, Color initial, EditorContext option) {
        // A null initial color opens the chooser on white; cancelling still returns null.
        final JColorChooser chooser = new JColorChooser(initial != null ? initial : Color.WHITE);
        // The array lets the OK listener store the color. Cancel never runs that listener, so its
        // result stays null.
        final Color[] result = new Color[1];
        JDialog dialog = JColorChooser.createDialog(parent, title, true, chooser, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                result[0] = chooser.getColor();
            }
        }, null);
        // The dialog is placed before it is shown, so it opens in position.
        WindowPlacement.placeWindow(option, parent, dialog);
        // Modal: this returns only once OK or cancel has closed the dialog.
        dialog.setVisible(true);
        // A new dialog is built on each call, so each one is disposed after use.
        dialog.dispose();
        return result[0];
    }
}
